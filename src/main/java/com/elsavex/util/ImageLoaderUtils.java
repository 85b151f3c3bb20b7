/*
 * Builds Universal Image Loader display-option presets and the loader's global configuration.
 * initImageLoader calls init on the shared ImageLoader singleton, so it has to run once before any
 * view asks that singleton to display an image. The loader's disk cache lives in the folder that
 * StorageUtils.getCacheDir chooses. Each options getter builds a new DisplayImageOptions on every
 * call, all with ImageScaleType.EXACTLY and caching both in memory and on disk. They differ only
 * in their placeholder drawables, in whether a loading image is set, and in the displayer
 * (fade-in, rounded corners or none).
 */
package com.elsavex.util;

import android.content.Context;

import com.elsavex.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;

/**
 * 图片加载工具类
 *
 */
public class ImageLoaderUtils {

    private static final String TAG = ImageLoaderUtils.class.getSimpleName();

    /**
     * Private so that this holder of static methods is never instantiated.
     */
    private ImageLoaderUtils() {

    }

    /**
     * 获取系默认的DisplayImageOptions
     *
     */
    public static DisplayImageOptions getDefaultOptions() {
        // One small loading drawable covers all three states: an empty URI, the load in progress
        // and a failed load.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.image_loading_small).showImageOnLoading(R.drawable.image_loading_small).imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.drawable.image_loading_small).cacheInMemory(true).cacheOnDisk(true)
                .build();
        return options;
    }

    /**
     * 获取淡入淡出效果的DisplayImageOptions
     *
     */
    public static DisplayImageOptions getFadeInOptions(int res) {
        // res covers the empty, loading and failed states; once the bitmap arrives,
        // FadeInBitmapDisplayer fades it in over 1500 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(res).showImageOnLoading(res).displayer(new FadeInBitmapDisplayer(1500))
                .imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(res).cacheInMemory(true).cacheOnDisk(true)
                .build();
        return options;
    }


    /**
     * 默认配置
     *
     */
    public static void initImageLoader(Context context) {
        // getCacheDir creates the folder if it is absent, so the disk cache follows whichever base
        // directory had enough free space at the moment this runs.
        File cacheDir = new File(StorageUtils.getCacheDir(context));
        // Uses three download threads at priority 3 and keeps only one size of each image in a
        // weak-reference memory cache. Disk file names are MD5 hashes made by
        // Md5FileNameGenerator, and LIFO runs the most recently queued task first. The downloader
        // waits up to 5000 ms to connect and 30000 ms to read.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(100)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .build();
        // This configures the process-wide singleton; the library rejects display calls made on a
        // loader that has not been initialised.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 加载用户头像的option
     */
    public static DisplayImageOptions getAvatarOptions() {
        // No loading image is set, so the default avatar appears only for an empty URI or a failed
        // load.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.player_default_avatar).imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.mipmap.player_default_avatar).cacheInMemory(true).cacheOnDisk(true)
                .build();
        return options;
    }

    /**
     * 设置圆角图标
     *
     * @param roundPixels 圆角大小
     */
    public static DisplayImageOptions getRoundedOptions(int roundPixels) {
        // roundPixels is the corner radius in pixels that RoundedBitmapDisplayer applies;
        // icon_default covers the empty, loading and failed states.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.icon_default).showImageOnLoading(R.mipmap.icon_default)
                .displayer(new RoundedBitmapDisplayer(roundPixels))
                .imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.icon_default)
                .cacheInMemory(true).cacheOnDisk(true)
                .build();
        return options;
    }

    /**
     * 获取圆形头像的DisplayImageOptions
     */
    public static DisplayImageOptions getHeadOptions(int roundPixels) {
        // Like getRoundedOptions but with default_head and no loading image; how round the result
        // looks depends only on the roundPixels the caller passes.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.default_head)
                .displayer(new RoundedBitmapDisplayer(roundPixels))
                .imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.default_head)
                .cacheInMemory(true).cacheOnDisk(true)
                .build();
        return options;
    }

    /**
     * 以res为占位图的DisplayImageOptions
     */
    public static DisplayImageOptions getOptions(int res) {
        // Same as getDefaultOptions except that the caller picks the single placeholder used for
        // the empty, loading and failed states.
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(res).showImageOnLoading(res).imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(res).cacheInMemory(true).cacheOnDisk(true)
                .build();
    }
}
