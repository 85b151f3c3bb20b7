/*
 * Shows a single picture from a ZHMessageInfo passed in the intent extra messageInfo. It picks the
 * horizontal or vertical URL by ZHLoginSDK.orientation and downloads the image on a background
 * thread. A tap anywhere closes the activity, and closing sets the SDK's pendingAction.
 */
package com.privilin.loginplugin.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.privilin.loginplugin.ZHLoginSDK;
import com.privilin.loginplugin.bean.ZHMessageInfo;

import java.io.InputStream;
import java.net.URL;

/**
 * 图文消息弹框; 关闭后继续执行其间暂存的登录
 */
public class ImageAndTextDialog extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZHMessageInfo info = (ZHMessageInfo) getIntent().getSerializableExtra("messageInfo");
        // An orientation of 0 picks the horizontal picture URL; any other value picks the vertical
        // one.
        final String url = ZHLoginSDK.orientation == 0 ? info.getImageAndTextMessage().gethPictrueUrl()
                : info.getImageAndTextMessage().getvPictrueUrl();
        final ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(this);
        setContentView(image);
        new Thread() {
            @Override
            public void run() {
                // A failed download or decode only prints the stack trace, leaving the image
                // empty. decodeStream returns null for data it cannot decode.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    runOnUiThread(() -> image.setImageBitmap(bitmap));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, whether from a tap or from the system.
        ZHLoginSDK.getInstance().pendingAction = 2;
    }
}
