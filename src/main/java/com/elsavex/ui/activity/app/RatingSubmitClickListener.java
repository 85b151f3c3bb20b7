/*
 * Submits the star rating from AppDetailActivity's rating dialog. Logged-in users pass account,
 * token, app id and rating to the activity's presenter; otherwise the user center is opened.
 */
package com.elsavex.ui.activity.app;

import android.view.View;
import android.widget.Toast;

import com.elsavex.R;
import com.elsavex.util.UserPreferences;
import com.elsavex.h.usercenter.UserCenterManager;
import com.elsavex.view.CustomToast;

class RatingSubmitClickListener implements View.OnClickListener {

    final AppDetailActivity activity;

    RatingSubmitClickListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(UserCenterManager.isLoggedIn()){
            String account = UserPreferences.getInstance().getAccount();
            String token = UserPreferences.getInstance().getLoginToken();
            // The cast truncates, so 0.5 stars becomes 0 and triggers the toast, and 3.5 becomes
            // 3.
            int rating = (int) activity.ratingDialog.getRatingBar().getRating();

            if(rating<1){
                CustomToast.fromText(activity.getApplicationContext(), activity.getString(R.string.rating_star_zero), Toast.LENGTH_SHORT).show();
            }else{
                activity.presenter.loadCloudAppList(activity.getApplication(), account, token, String.valueOf(activity.appInfo.getAppId()), rating);
            }
        }else{
            // No rating is sent when the user is logged out. Opening the user center is the only
            // action taken.
            UserCenterManager.openUserCenter(false, activity, null, false, false, false);
        }
    }

}
