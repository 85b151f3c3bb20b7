/*
 * Prepares a photo for the system crop screen. It decodes the file downscaled, turns it upright by
 * its EXIF rotation, overwrites the same file as JPEG at quality 100, then builds a crop intent
 * pointing at that file. The crop is square and its result goes to small.jpg at the external
 * storage root.
 */
package com.elsavex.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 描述：图片剪切工具类
 */
public class ImageCropHelper {

    public static Intent createCropIntent(String filePath, int height, int width) {

        Bitmap bitmap = null;
        // Both branches decode the same way; only a non-zero angle adds the rotation, and
        // rotateBitmap recycles the unrotated copy.
        int rotation = ImageUtils.readExifRotation(filePath);
        if (rotation != 0) {
            bitmap = ImageUtils.decodeSampledBitmap(filePath);
            bitmap = ImageUtils.rotateBitmap(bitmap, rotation);
        } else {
            bitmap = ImageUtils.decodeSampledBitmap(filePath);
        }

        OutputStream outStream = null;
        try {
            // Overwriting the source file means the crop screen receives the upright, downscaled
            // pixels rather than the original image.
            outStream = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                outStream.flush();
                outStream.close();
            }catch(Exception e) {
                e.printStackTrace();
            }
        }

        // 图片路径
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
        // 设置宽高比例
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 设置裁剪图片宽高
        intent.putExtra("outputX", width);
        // The method takes height before width, while outputX gets width and outputY gets height.
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true); // 是否保留比例
        // 输出
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg"));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        return intent;
    }

}
