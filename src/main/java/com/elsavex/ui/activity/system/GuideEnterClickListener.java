/*
 * Handles a tap on the guide's enter view and reaches the GuideActivity through the pager adapter.
 * When the activity's enterType equals "1", it picks the next screen, starts it and finishes the
 * guide; any other enterType only finishes the guide.
 */
package com.elsavex.ui.activity.system;

import android.content.Intent;
import android.view.View;

import com.elsavex.ui.activity.MainActivity;
import com.elsavex.ui.activity.app.AppDetailActivity;
import com.elsavex.ui.activity.user.UserLoginMaskActivity;
import com.elsavex.util.UserPreferences;

/**
 * 进入APP
 */

class GuideEnterClickListener implements View.OnClickListener {

    final GuidePagerAdapter adapter;

    GuideEnterClickListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.enterType.equals("1")) {

            // The invite-code check comes first, so when it is on, the login mask opens even if an
            // appId is set; appId is forwarded to the mask as an extra.
            if (UserPreferences.getInstance().isInviteCodeEnabled()) {
                Intent mask = new Intent(adapter.activity, UserLoginMaskActivity.class);
                mask.putExtra("appId", adapter.activity.appId);
                adapter.activity.startActivity(mask);
                adapter.activity.finish();
            } else if (adapter.activity.appId > 0) {//游戏详情
                Intent detail = new Intent(adapter.activity, AppDetailActivity.class);
                // Unlike the mask branch, the detail screen receives appId as a String, so 42
                // becomes "42", together with flag set to true.
                detail.putExtra("appId", String.valueOf(adapter.activity.appId));
                detail.putExtra("flag", true);
                adapter.activity.startActivity(detail);
                adapter.activity.finish();
            } else {//appId<=0，进入主页
                Intent intent = new Intent(adapter.activity, MainActivity.class);
                adapter.activity.startActivity(intent);
                adapter.activity.finish();
            }
        } else {
            adapter.activity.finish();
        }
    }
}
