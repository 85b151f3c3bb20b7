/*
 * Bitmap helpers for decoding large photos within a memory budget, turning them upright and
 * writing them out. decodeSampledBitmap first reads only the image bounds, then
 * computeRawSampleSize and calculateInSampleSize turn those bounds into a subsampling factor
 * before the real decode. readExifRotation and rotateBitmap together turn a photo upright, and
 * saveBitmapToCache and encodeFileToBase64 turn results into a cache file path or a Base64 string.
 */
package com.elsavex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

/**
 * 描述：图片工具类
 */
public class ImageUtils {

    /**
     * Rounds the raw factor up to a power of two when it is at most 8, and up to a multiple of 8
     * above that. Example: raw 3 becomes 4, raw 8 stays 8, raw 10 becomes 16, and raw 0 gives 1.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {

        int rawSize = computeRawSampleSize(options, reqWidth, reqHeight);

        int size;
        if (rawSize <= 8) {
            size = 1;
            while (size < rawSize) {
                size <<= 1;
            }
        } else {
            size = (rawSize + 7) / 8 * 8;
        }
        return size;
    }

    /**
     * If making the rotated copy runs out of memory, the source is returned unrotated; otherwise
     * the source is recycled, so callers must stop using it. The identity check keeps the source
     * alive when createBitmap hands back the same object.
     */
    public static Bitmap rotateBitmap(Bitmap source, int rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);

        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                    source.getHeight(), matrix, true);
        } catch (OutOfMemoryError ex) {
        }

        if (result == null) {
            result = source;
        }

        if (source != result) {
            source.recycle();
        }
        return result;
    }

    /**
     * Decodes for a 720 by 1280 target, so the shorter-side limit is 720.
     */
    public static Bitmap decodeSampledBitmap(String fileName) {
        return decodeSampledBitmap(fileName,
                720.0F,
                1280.0F);
    }

    public static Bitmap decodeSampledBitmap(String fileName, float width, float height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 首次解析将inJustDecodeBounds设置为true，来获取图片大小
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and allocates
        // no pixels; the sample size below is computed from them with a limit of 1048576 pixels.
        BitmapFactory.decodeFile(fileName, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options,
                (int) Math.min(width, height),
                1024 * 1024);
        // 载入到内存
        options.inJustDecodeBounds = false;
        // The SoftReference is read back at once, so the caller gets a plain strong reference;
        // decodeFile returns null for a file it cannot decode.
        return new SoftReference<Bitmap>(BitmapFactory.decodeFile(fileName, options)).get();
    }

    /**
     * Returns the absolute path of a new uniquely named JPEG in the cache directory, null if the
     * file cannot be opened, or an empty string for a null bitmap. After a successful write the
     * bitmap is recycled, so callers must not use it again.
     */
    public static String saveBitmapToCache(Context context, Bitmap bitmap) {
        if (bitmap != null) {
            String savePath;
            File filePic;
            StringBuilder picName = new StringBuilder();
            picName.append(StringUtils.generateUniqueId()).append(".jpg");
            FileOutputStream fos = null;
            try {
                filePic = new File(StorageUtils.getCacheDir(context) + File.separator, picName.toString());
                savePath = filePic.getAbsolutePath();
                fos = new FileOutputStream(filePic);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                bitmap.recycle();
                System.gc();
                return savePath;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
        return "";
    }

    /**
     * With minSide set, returns the larger of lower, the smallest factor keeping the pixel count
     * within maxNumOfPixels, and lowerBound, the factor bringing the shorter scaled side down to
     * minSide; -1 turns off a limit. Example: 3000 by 4000 with 720 and 1048576 gives lower
     * ceil(sqrt(12000000/1048576)) = 4 and lowerBound min(4, 5) = 4, so 4. A 500 by 500 image
     * gives lowerBound 0 and returns 1.
     */
    private static int computeRawSampleSize(
            BitmapFactory.Options options, int minSide, int maxNumOfPixels) {
        double under = options.outWidth;
        double upper = options.outHeight;

        int lower = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt((under * upper) / maxNumOfPixels));
        if (maxNumOfPixels == -1 && minSide == -1) {
            return lower;
        } else {
            int lowerBound = (minSide == -1) ? 128 : (int) Math.min(Math.floor(under / minSide), Math.floor(upper / minSide));
            if (lowerBound < lower) {
                return lower;
            }

            if (minSide == -1) {
                return lower;
            }

            return lowerBound;
        }
    }

    /**
     * Sizes the buffer from available() and fills it with a single read; flag 0 is Base64.DEFAULT,
     * which inserts line breaks. Returns null on an I/O error.
     */
    public static String encodeFileToBase64(String filePath){
        byte[] buffer = null;
        try {
            InputStream inputStream = new FileInputStream(filePath);
            int size = inputStream.available();
            buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Base64.encodeToString(buffer, 0);
    }

    /**
     * Maps the EXIF orientation tag to degrees for rotateBitmap; mirrored, missing or unreadable
     * orientations give 0.
     */
    public static int readExifRotation(String filepath) {
        int degress = 0;
        try {
            ExifInterface exifinterface = new ExifInterface(filepath);
            switch (exifinterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degress = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degress = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degress = 270;
                    break;
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        return degress;
    }

}
