/*
 * Builds a feedback form for a cloud-play session. onCreate fixes the orientation from the
 * "isLandscape" extra, binds the views, then asks the presenter for the option list, which comes
 * back through onOptionsLoaded or onOptionsError. Each loaded option becomes a tappable chip in an
 * AutoLineFeedLayout, except an option of prop type "12", which shows the free-text area instead.
 * When the chips wrap past one row, only the first row is shown until the view-all toggle expands
 * them. Submitting gathers the selected chip and any allowed text, and hands the list to the
 * presenter; onSubmitSuccess then closes the screen.
 */
package com.elsavex.ui.activity.cloudplay;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavex.R;
import com.elsavex.helper.api.FeedbackPresenter;
import com.elsavex.helper.impl.cloud.CloudPlayFeedbackPresenter;
import com.elsavex.model.entity.cloudplay.HMCloudPlayFeedbackOptionBean;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.ui.callback.cloud.CloudPlayFeedbackView;
import com.elsavex.util.DeviceUtils;
import com.elsavex.util.StringUtils;
import com.elsavex.util.UserPreferences;
import com.elsavex.view.AutoLineFeedLayout;
import com.elsavex.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class CloudPlayFeedbackActivity extends BaseActivity implements CloudPlayFeedbackView {

  private static final String TAG = CloudPlayFeedbackActivity.class.getSimpleName();

  private boolean landscape;
  private FeedbackPresenter presenter;

  private TextView submitView;
  private AutoLineFeedLayout optionLayout;
  private TextView viewAllView;
  private View lineView;
  private EditText contentEdit;
  private TextView qqView;
  private LinearLayout contentContainer;

  /**
   * Full list as delivered by the presenter, including the option that has no chip.
   */
  private List<HMCloudPlayFeedbackOptionBean> optionList;
  /**
   * The option of prop type "12"; if the list had none it stays null, and submitFeedback then
   * ignores typed text.
   */
  private HMCloudPlayFeedbackOptionBean customOption;
  /**
   * -1 means no chip is selected; otherwise this indexes both optionViews and chipOptions.
   */
  private int selectedIndex; // 下标
  /**
   * Chip views in load order; each view's tag holds its own index in this list, which onClick
   * casts back to find the option.
   */
  private List<TextView> optionViews;
  private List<HMCloudPlayFeedbackOptionBean> chipOptions; // 与 optionViews 下标一致
  /**
   * True while every chip is shown; only the view-all toggle changes it.
   */
  private boolean expanded;
  /**
   * Meaningful only after onOptionsLoaded found more than one row; the collapsed view re-adds
   * chips 0 through this index inclusive.
   */
  private int lastRow0Index; // 第一行最后一个选项的下标

  @Override
  protected void initStatusBar() {
    DeviceUtils.setTranslucentStatusBar(this);
  }

  @Override
  protected boolean isSwipeEnabled() {
    return false;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // The no-title feature and fullscreen flags are set before super.onCreate and setContentView,
    // because window features must be requested before any content is added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);

    // Defaults to landscape when the launching intent carries no such extra.
    landscape = getIntent().getBooleanExtra("isLandscape", true);
    if (landscape) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    setContentView(R.layout.activity_cloud_play_feedback);

    presenter = new CloudPlayFeedbackPresenter(this);

    initViews();

    // Must run after initViews, because the load callback adds chips to optionLayout and may
    // reveal viewAllView, lineView and contentContainer, which all have to be bound already.
    loadOptions();


  }

  /**
   * Description: 初始化View
   */
  private void initViews() {
    findViewById(R.id.backView).setOnClickListener(new FeedbackCloseClickListener(this));

    submitView = (TextView) findViewById(R.id.rightView);
    submitView.setText(getString(R.string.submit));
    submitView.setVisibility(View.VISIBLE);
    // Submit clicks go to this activity's onClick, which tells the submit view apart from the
    // toggle and the chips by identity.
    submitView.setOnClickListener(this);

    ((TextView) findViewById(R.id.titleView)).setText(getString(R.string.cloud_play_menu_feedback));

    optionLayout = (AutoLineFeedLayout) findViewById(R.id.cp_feedback_option_view);
    contentEdit = (EditText) findViewById(R.id.cp_feedback_et_content);
    viewAllView = (TextView) findViewById(R.id.cp_feedback_view_all);
    lineView = findViewById(R.id.cp_feedback_line);
    // The toggle, its divider and the text container start hidden; onOptionsLoaded reveals them
    // only on row overflow or when a custom option is present.
    viewAllView.setVisibility(View.GONE);
    lineView.setVisibility(View.GONE);
    qqView = (TextView) findViewById(R.id.cp_feedback_qq);
    qqView.setText(UserPreferences.getInstance().getFeedback());
    viewAllView.setOnClickListener(this);
    contentContainer = (LinearLayout) findViewById(R.id.cp_feedback_content_container);
    contentContainer.setVisibility(View.GONE);
  }

  private void loadOptions() {
    // Clears any old selection before the chip indexes are rebuilt by the load.
    selectedIndex = -1;
    presenter.loadFeedbackOptions(this);
  }

  @Override
  public void onOptionsLoaded(List<HMCloudPlayFeedbackOptionBean> options) {
    // A null or empty list returns before anything is built, so no chips appear and the text area
    // stays hidden.
    if (options == null || options.size() == 0) {
      return;
    }

    optionList = options;
    boolean hasCustomOption = false;
    optionViews = new ArrayList<>();
    chipOptions = new ArrayList<>();
    for (int i = 0; i < optionList.size(); i++) {
      HMCloudPlayFeedbackOptionBean optionBean = optionList.get(i);
      String type = optionBean.getPropType();
      // This option gets no chip; if several such options arrive, the last one becomes
      // customOption.
      if (type.equals("12")) { // 自定义提交
        customOption = optionBean;
        hasCustomOption = true;
      } else {
        TextView optionView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_feedback_unselect_item, null);
        optionView.setText(optionBean.getPropName());
        optionView.setOnClickListener(this);
        optionViews.add(optionView);
        chipOptions.add(optionBean);
        // optionViews and chipOptions grow together, so the tag matches both lists; e.g. for [A,
        // custom, B], A gets index 0 and B gets index 1, not 2.
        int index = optionViews.size() - 1;
        optionView.setTag(index);
        optionLayout.addView(optionView);
      }
    }

    // 预渲染, 选出最后一个出现在第一行的选项
    if (optionLayout.getRowCount() > 1) {
      // The layout is rebuilt with only the first-row chips so the form starts collapsed; e.g. 8
      // chips with lastRow0Index 3 keeps chips 0 to 3 visible.
      lastRow0Index = optionLayout.getLastIndexRow0();
      optionLayout.removeAllViews();
      for (int i = 0; i <= lastRow0Index; i++) {
        optionLayout.addView(optionViews.get(i));
      }
      viewAllView.setVisibility(View.VISIBLE);
      lineView.setVisibility(View.VISIBLE);
    }

    if (hasCustomOption) {
      contentContainer.setVisibility(View.VISIBLE);
    }

  }

  @Override
  public void onOptionsError(int errorCode, String msg) {
    // Hiding submit after a failed load leaves nothing to send from this screen.
    submitView.setVisibility(View.GONE);
    CustomToast.fromText(this, msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSubmitSuccess() {
    CustomToast.fromText(
        this,
        this.getResources().getString(R.string.cloud_play_feedback_succeed),
        Toast.LENGTH_SHORT)
        .show();
    finish();
  }

  @Override
  public void onSubmitError(int errorCode, String msg) {
    CustomToast.fromText(this, msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onClick(View v) {
    if (v.equals(viewAllView)) {
      if (expanded) {
        showCollapsed();
      } else {
        showExpanded();
      }
    } else if (v.equals(submitView)) {
      submitFeedback();
    } else {
      // Every other view routed here is a chip, whose tag is an Integer index set in
      // onOptionsLoaded.
      int index = (Integer) v.getTag();
      selectOption(index);
    }
  }

  private void showCollapsed() {
    // Removing and re-adding the same TextView instances keeps a selected chip's highlight across
    // collapse and expand.
    optionLayout.removeAllViews();
    for (int i = 0; i <= lastRow0Index; i++) {
      optionLayout.addView(optionViews.get(i));
    }

    viewAllView.setText(getResources().getString(R.string.view_all));
    expanded = false;
  }

  private void showExpanded() {
    optionLayout.removeAllViews();
    for (TextView optionView : optionViews) {
      optionLayout.addView(optionView);
    }

    viewAllView.setText(getResources().getString(R.string.shrink));
    expanded = true;
  }

  private void submitFeedback() {
    String content = contentEdit.getText().toString().trim();
    // content is already trimmed, so whitespace-only text counts as empty here.
    if (selectedIndex == -1 && StringUtils.isBlank(content)) {
      CustomToast.fromText(this,
          getResources().getString(R.string.cloud_play_feedback_empty_choice),
          Toast.LENGTH_SHORT)
          .show();
    } else {
      List<HMCloudPlayFeedbackOptionBean> feedbackList = new ArrayList<>();
      // Text is sent, as the custom option's value, only when the options included the custom
      // option; otherwise typed text is ignored. Its trimmed length must be 6 to 100 chars.
      if (!StringUtils.isBlank(content) && customOption != null) { // 自定义反馈
        // A length failure returns before the chip is added, so bad text also blocks a valid chip;
        // e.g. "slow" (4 chars) with a chip selected only shows the too-short toast.
        if (content.length() < 6) {
          CustomToast.fromText(this,
              getResources().getString(R.string.cloud_play_feedback_short_length),
              Toast.LENGTH_SHORT)
              .show();
          return;
        } else if (content.length() > 100) {
          CustomToast.fromText(this,
              getResources().getString(R.string.cloud_play_feedback_long_length),
              Toast.LENGTH_SHORT)
              .show();
          return;
        }
        customOption.setPropValue(content);
        feedbackList.add(customOption);
      }

      if (selectedIndex > -1) { // 选中状态
        HMCloudPlayFeedbackOptionBean optionBean = chipOptions.get(selectedIndex);
        // The chip is sent with value "1"; when both are present, the custom text option comes
        // first in the list.
        optionBean.setPropValue("1");
        feedbackList.add(optionBean);
      }

      // The presenter replies through onSubmitSuccess or onSubmitError; on error the form stays
      // open for another try.
      presenter.submitFeedback(this, feedbackList);
    }
  }

  private void selectOption(int index) {
    // Tapping the selected chip again does nothing, so a selection can be changed but never
    // cleared.
    if (selectedIndex == index) {
      return;
    }

    // Restores the previous chip's unselected look first, so at most one chip is highlighted at a
    // time.
    if (selectedIndex != -1) {
      TextView unSelectOption = optionViews.get(selectedIndex);
      unSelectOption.setBackgroundDrawable(getResources().getDrawable(R.drawable.cp_feedback_unselect_item_bg));
      unSelectOption.setTextColor(getResources().getColor(R.color.gray));
    }

    TextView selectOption = optionViews.get(index);
    selectOption.setBackgroundDrawable(getResources().getDrawable(R.drawable.cp_feedback_select_item_bg));
    selectOption.setTextColor(getResources().getColor(R.color.white_ff));

    selectedIndex = index;
  }
}
