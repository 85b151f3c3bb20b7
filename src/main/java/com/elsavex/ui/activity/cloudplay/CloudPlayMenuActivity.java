/*
 * Shows the in-game menu as a separate fullscreen activity and reports the user's choice to the
 * caller through a result code before finishing. onCreate reads the app bean, the resolution list,
 * the current rate and the feature flags from the launching intent, and finishes at once if the
 * bean is missing. initViews binds the user info, builds one tappable TextView per resolution, and
 * shows or hides the download and more-game entries. onClick maps each button to its own result
 * code and returns a chosen resolution id as "currentRateKey" in the data intent.
 */
package com.elsavex.ui.activity.cloudplay;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilin.hmcp.beans.ResolutionInfo;
import com.elsavex.R;
import com.elsavex.manager.DownloadManager;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.enums.LocalAppStatus;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.util.DeviceUtils;
import com.elsavex.util.ImageLoaderUtils;
import com.elsavex.util.Logger;
import com.elsavex.util.UserPreferences;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CloudPlayMenuActivity extends BaseActivity {

  public static final String TAG = CloudPlayMenuActivity.class.getSimpleName();

  private boolean landscape;

  private TextView moreGameView;
  private ImageView redDotView;
  private TextView downloadView;
  private TextView feedbackView;
  private TextView exitView;
  private TextView closeView;
  private LinearLayout resolutionLayout;
  private RelativeLayout menuContainer;
  private LinearLayout resolutionContainer;
  private LinearLayout userLayout;
  private LinearLayout leftLayout;
  private LinearLayout rightLayout;
  private TextView userView;
  private TextView chargeView;
  private TextView nicknameView;
  private ImageView avatarView;

  private HMAppInfoBean appInfo;
  private List<ResolutionInfo> resolutions;
  /**
   * When false, the resolution entries are dimmed and get no listener, and the current one uses
   * the disabled highlight.
   */
  private boolean switchEnabled;
  /**
   * Compared case-insensitively with each resolution's peakBitRate to pick the highlighted entry;
   * when null, no entry matches.
   */
  private String currentRate;
  /**
   * Only decides whether moreGameView is shown.
   */
  private boolean installApkEnabled;
  /**
   * Only decides whether downloadView is shown; its label is set either way.
   */
  private boolean downloadEnabled;

  @Override
  protected boolean isSwipeEnabled() {
    return false;
  }

  @Override
  protected void initStatusBar() {
    DeviceUtils.setTranslucentStatusBar(this);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Window features are requested before super.onCreate and setContentView, since they cannot be
    // added once content exists.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);

    landscape = getIntent().getBooleanExtra("isLandscape", true);
    if (landscape) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    setContentView(R.layout.activity_cloud_play_menu_dialog);

    appInfo = (HMAppInfoBean) getIntent().getSerializableExtra("hmAppBean");
    if (appInfo == null) {
      Logger.log(TAG, "invalid appInfo");
      // Finishing here skips initViews, so no view gets bound and no listener is set.
      finish();
    } else {
      resolutions = (ArrayList<ResolutionInfo>) getIntent().getSerializableExtra("resolutionKey");
      if (resolutions == null) {
        // An absent list becomes empty, so the build loop runs zero times and the resolution
        // container is made invisible.
        resolutions = new ArrayList<>();
      }

      installApkEnabled = getIntent().getBooleanExtra("installApk", false);
      currentRate = getIntent().getStringExtra("currentRateKey");
      switchEnabled = getIntent().getBooleanExtra("switchEnabled", false);
      downloadEnabled = getIntent().getBooleanExtra("downloadEnabled", false);

      initViews();
    }

  }

  /**
   * Description: 初始化view
   */
  private void initViews() {
    moreGameView = (TextView) findViewById(R.id.cp_menu_tv_more_game);
    redDotView = (ImageView) findViewById(R.id.cp_menu_red);
    downloadView = (TextView) findViewById(R.id.cp_menu_btn_download);
    feedbackView = (TextView) findViewById(R.id.cp_menu_btn_feedback);
    exitView = (TextView) findViewById(R.id.cp_menu_btn_exit);
    closeView = (TextView) findViewById(R.id.cp_menu_btn_close);
    userView = (TextView) findViewById(R.id.cp_menu_btn_user);
    chargeView = (TextView) findViewById(R.id.cp_menu_btn_charge);

    resolutionLayout = (LinearLayout) findViewById(R.id.cp_menu_ll_resolution);

    menuContainer = (RelativeLayout) findViewById(R.id.cp_menu_container);
    resolutionContainer = (LinearLayout) findViewById(R.id.cp_menu_ll_resolution_container);
    userLayout = (LinearLayout) findViewById(R.id.cp_menu_rl_user);

    leftLayout = (LinearLayout) findViewById(R.id.cp_menu_left_layout);
    rightLayout = (LinearLayout) findViewById(R.id.cp_menu_right_layout);

    nicknameView = (TextView) findViewById(R.id.cp_menu_nickname);
    avatarView = (ImageView) findViewById(R.id.cp_menu_avatar);

    // 绑定原始信息
    nicknameView.setText(UserPreferences.getInstance().getUserNickName());
    // The avatar is loaded asynchronously through Universal Image Loader using the shared avatar
    // display options.
    ImageLoader.getInstance().displayImage(
        UserPreferences.getInstance().getUserHeadIcon(),
        avatarView,
        ImageLoaderUtils.getAvatarOptions());

    moreGameView.setOnClickListener(this);
    downloadView.setOnClickListener(this);
    feedbackView.setOnClickListener(this);
    exitView.setOnClickListener(this);
    closeView.setOnClickListener(this);
    userView.setOnClickListener(this);
    chargeView.setOnClickListener(this);

    // menuContainer is not listed in onClick's ignore branch and is not a TextView, so tapping it
    // just finishes with no result set; taps on the four inner layouts are ignored and keep the
    // menu open.
    menuContainer.setOnClickListener(this);
    userLayout.setOnClickListener(this);
    leftLayout.setOnClickListener(this);
    rightLayout.setOnClickListener(this);
    resolutionLayout.setOnClickListener(this);

    // Margins and paddings are converted from dp once, outside the loop, and shared by every
    // entry.
    int verticalMargin = DeviceUtils.dip2px(this, 5.0F);
    int horizontalMargin = DeviceUtils.dip2px(this, 14.0F);
    int p1 = DeviceUtils.dip2px(this, 3.0F);
    int p2 = DeviceUtils.dip2px(this, 5.0F);
    for (int i = 0; i < resolutions.size(); i++) {
      ResolutionInfo resolutionInfo = resolutions.get(i);
      TextView rateView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_cp_resolution_item, null);
      rateView.setText(resolutionInfo.name);
      if (switchEnabled) {
        rateView.setTextColor(getResources().getColor(R.color.white_ff));
        rateView.setOnClickListener(this);
      } else {
        // Without a listener, disabled entries never reach onClick, so result 106 can only come
        // from an enabled entry.
        rateView.setOnClickListener(null);
        rateView.setTextColor(getResources().getColor(R.color.white_30));
      }

      if (resolutionInfo.peakBitRate.equalsIgnoreCase(currentRate)) {
        if (switchEnabled) {
          rateView.setBackgroundDrawable(getResources().getDrawable(R.drawable.cp_resolution_select_item_bg));
        } else {
          rateView.setBackgroundDrawable(getResources().getDrawable(R.drawable.cp_resolution_select_item_disabled_bg));
        }
      } else {
        rateView.setBackgroundDrawable(null);
      }
      // The tag carries the resolution id that onClick returns to the caller as the chosen rate.
      rateView.setTag(resolutionInfo.id);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rateView.getLayoutParams();
      // A view inflated with a null parent has no layout params, so new wrap-content params are
      // made before the margins are set.
      if (layoutParams == null) {
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
      rateView.setPadding(p2, p1, p2, p1);
      rateView.setLayoutParams(layoutParams);
      resolutionLayout.addView(rateView);
    }

    if (resolutions.size() > 0) {
      resolutionContainer.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the container's space in the layout when there are no
      // resolutions.
      resolutionContainer.setVisibility(View.INVISIBLE);
    }

    moreGameView.setVisibility(installApkEnabled ? View.VISIBLE : View.GONE);
    // 隐藏红点
    redDotView.setVisibility(View.GONE);
    // The label depends on whether the game is installed with this app id, package and version.
    LocalAppStatus localAppStatus = DownloadManager.getInstance().getLocalAppStatus(appInfo.getAppId(), appInfo.getPkg(), appInfo.getVersion());
    if (localAppStatus == LocalAppStatus.INSTALLED) {
      downloadView.setText(getString(R.string.cloud_play_menu_open_game));
    } else {
      downloadView.setText(getString(R.string.cloud_play_menu_download));
    }
    downloadView.setVisibility(downloadEnabled ? View.VISIBLE : View.GONE);

  }

  @Override
  public void onClick(View v) {
    // More-game and close set no result, so the caller receives the activity's default canceled
    // result when finish runs below.
    if (v.equals(moreGameView)) {
      // 仅关闭菜单
    } else if (v.equals(downloadView)) {
      setResult(102);
    } else if (v.equals(feedbackView)) {
      setResult(103);
    } else if (v.equals(exitView)) {
      setResult(107);
    } else if (v.equals(closeView)) {
      // 仅关闭菜单
    } else if (v.equals(userView)) {
      setResult(104);
    } else if (v.equals(chargeView)) {
      setResult(105);
    } else if (v.equals(userLayout) || v.equals(leftLayout) || v.equals(rightLayout) || v.equals(resolutionLayout)) {
      // Returning skips finish, so taps on the panel areas around the buttons do not close the
      // menu.
      return;
    } else {
      // 切换分辨率
      if (v instanceof TextView) {
        // A TextView reaching this branch is a resolution entry, and its tag is the String id
        // placed in the result data.
        if (switchEnabled) {
          Intent data = new Intent();
          data.putExtra("currentRateKey", (String) v.getTag());
          setResult(106, data);
        }
      }
    }

    // Every click path except the ignored layouts ends here, so a handled click always closes the
    // menu.
    finish();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Only logs the new orientation; the layout is not rebuilt.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      Logger.print("landscape");
    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      Logger.print("portrait");
    }
  }


}
