package com.elsavex.util;

import android.content.Context;

import com.elsavex.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.b.b;
import com.nostra13.universalimageloader.core.d_2;

import java.io.File;

/**
 * 图片加载工具类
 *
 */
public class ImageLoaderUtils {

    private static final String TAG = ImageLoaderUtils.class.getSimpleName();

    private ImageLoaderUtils() {

    }

    /**
     * 获取系默认的DisplayImageOptions
     *
     */
    public static d_2 getDefaultOptions() {
        d_2 options = new com.nostra13.universalimageloader.core.f()
                .b(R.drawable.image_loading_small).a(R.drawable.image_loading_small).a(ImageScaleType.EXACTLY)
                .c(R.drawable.image_loading_small).a(true).b(true)
                .a();
        return options;
    }

    /**
     * 获取淡入淡出效果的DisplayImageOptions
     *
     */
    public static d_2 getFadeInOptions(int res) {
        d_2 options = new com.nostra13.universalimageloader.core.f()
                .b(res).a(res).a(new b(1500))
                .a(ImageScaleType.EXACTLY).c(res).a(true).b(true)
                .a();
        return options;
    }


    /**
     * 默认配置
     *
     */
    public static void initImageLoader(Context context) {
        File cacheDir = new File(StorageUtils.getCacheDir(context));
        com.nostra13.universalimageloader.core.h config = new com.nostra13.universalimageloader.core.j(context)
                .a(3)
                .b(3)
                .a()
                .a(new com.nostra13.universalimageloader.a.b.a.c())
                .a(new com.nostra13.universalimageloader.a.a.b.c())
                .a(QueueProcessingType.LIFO)
                .c(100)
                .a(new com.nostra13.universalimageloader.a.a.a.b(cacheDir))
                .a(d_2.t())
                .a(new com.nostra13.universalimageloader.core.download.a_2(context, 5 * 1000, 30 * 1000))
                .b();
        com.nostra13.universalimageloader.core.g.a().a(config);
    }

    /**
     * 加载用户头像的option
     */
    public static d_2 getAvatarOptions() {
        d_2 options = new com.nostra13.universalimageloader.core.f()
                .b(R.mipmap.player_default_avatar).a(ImageScaleType.EXACTLY)
                .c(R.mipmap.player_default_avatar).a(true).b(true)
                .a();
        return options;
    }

    /**
     * 设置圆角图标
     *
     * @param roundPixels 圆角大小
     */
    public static d_2 getRoundedOptions(int roundPixels) {
        d_2 options = new com.nostra13.universalimageloader.core.f()
                .b(R.mipmap.icon_default).a(R.mipmap.icon_default)
                .a(new com.nostra13.universalimageloader.core.b.c(roundPixels))
                .a(ImageScaleType.EXACTLY).c(R.mipmap.icon_default)
                .a(true).b(true)
                .a();
        return options;
    }

    /**
     * 获取圆形头像的DisplayImageOptions
     */
    public static d_2 getHeadOptions(int roundPixels) {
        d_2 options = new com.nostra13.universalimageloader.core.f()
                .b(R.mipmap.default_head)
                .a(new com.nostra13.universalimageloader.core.b.c(roundPixels))
                .a(ImageScaleType.EXACTLY).c(R.mipmap.default_head)
                .a(true).b(true)
                .a();
        return options;
    }
}
