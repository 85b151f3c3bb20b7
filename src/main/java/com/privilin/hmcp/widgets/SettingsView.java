/*
 * A draggable settings button that opens a popup holding up to six resolution choices, three per
 * radio group, plus an exit button. Touches go to a GestureDetector with DragGestureListener,
 * which moves the button and, on a single tap, calls showPopupWindow. Showing the popup hides the
 * button, and dismissing it shows the button again. updateResolutions fills the radio buttons and
 * stores each ResolutionInfo as that button's tag, which onCheckedChanged later reads to report
 * the choice to the SettingsClickListener. The button starts hidden and disabled until the caller
 * changes that.
 */
package com.privilin.hmcp.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.utils.AnalyticsUtils;
import com.privilin.hmcp.utils.DeviceUtils;
import com.privilin.hmcp.utils.Logger;

import java.util.List;

public class SettingsView extends ImageButton implements View.OnClickListener, View.OnTouchListener, PopupWindow.OnDismissListener, RadioGroup.OnCheckedChangeListener {
    static final String TAG = SettingsView.class.getSimpleName();
    /**
     * Package-visible so DragGestureListener can measure the screen.
     */
    Context context;
    private GestureDetector gestureDetector;
    private PopupWindow popupWindow;
    private RadioGroup resolutionGroup;
    private RadioGroup secondResolutionGroup;
    private SettingsClickListener clickListener;
    private List<ResolutionInfo> resolutions;
    /**
     * Last id passed to updateResolutions; onCheckedChanged records this earlier value, not the
     * newly chosen one.
     */
    private String selectedId;
    /**
     * While true, requests through setSettingsViewVisibility to make the button VISIBLE are
     * ignored; hiding still works.
     */
    public boolean visibilityLocked = false;
    /**
     * Set only by setPositionInPortrait; it makes DragGestureListener clamp horizontally to the
     * centred band.
     */
    boolean portrait;

    public SettingsView(Context context) {
        super(context);
        this.init();
    }

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public SettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    /**
     * Replaces the layout params, so any earlier margins are discarded; the button becomes a
     * square of the given size.
     */
    private void layoutButton(int dimens, int x, int y) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dimens, dimens);
        params.leftMargin = x;
        params.topMargin = y;
        this.setLayoutParams(params);
    }

    final void showPopupWindow(View parent) {
        Logger.info(TAG, "==showPopupWindow===");
        this.setVisibility(View.GONE);
        if (this.popupWindow != null) {
            // showAsDropDown places the popup below the anchor; shifting it up by the button
            // height lines the popup's top up with the button.
            this.popupWindow.showAsDropDown(parent, 0, -this.getHeight());
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void init() {
        Logger.info(TAG, "==init===");
        this.context = this.getContext();
        // The detector must exist before touches arrive, since onTouch forwards every event to it.
        this.gestureDetector = new GestureDetector(this.context, new DragGestureListener(this));
        this.setOnTouchListener(this);
        // Default spot: a 50dp square placed 14dp from the left and 182dp from the top.
        this.layoutButton((int) this.context.getResources().getDimension(R.dimen.common_50dp), (int) this.context.getResources().getDimension(R.dimen.common_14dp), (int) this.context.getResources().getDimension(R.dimen.common_182dp));
        this.setBackground(this.getResources().getDrawable(R.drawable.setting_btn_bg));
        this.setImageResource(R.mipmap.icon_settings);
        this.setSettingsViewVisibility(View.GONE);
        this.setSettingsViewEnable(false);
        this.initPopWindow();
    }

    private void initPopWindow() {
        Logger.info(TAG, "==initPopWindow===");
        View popupWindowView = LayoutInflater.from(this.context).inflate(R.layout.layout_pop_window, null);
        this.resolutionGroup = (RadioGroup) popupWindowView.findViewById(R.id.radioGroup);
        this.secondResolutionGroup = (RadioGroup) popupWindowView.findViewById(R.id.radioGroupSecond);
        Button btnExit = (Button) popupWindowView.findViewById(R.id.btnExit);
        btnExit.setOnClickListener(this);
        int width = (int) this.context.getResources().getDimension(R.dimen.common_249dp);
        int height = (int) this.context.getResources().getDimension(R.dimen.common_180dp);
        // The popup is focusable and outside-touchable with a background drawable. A touch outside
        // it or the back key therefore dismisses it, which runs onDismiss.
        this.popupWindow = new PopupWindow(popupWindowView, width, height, true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setOnDismissListener(this);
    }

    public void setPositionInPortrait() {
        Logger.info(TAG, "===setPositionInPortrait====");
        this.portrait = true;
        // The integer half-difference of screen height and width is added to 14dp. On a 1920 by
        // 1080 screen with 14dp at 42px, the left margin is 462 and the top is 30dp.
        this.layoutButton((int) this.context.getResources().getDimension(R.dimen.common_50dp), (int) ((float) ((DeviceUtils.getScreenHeight(this.context) - DeviceUtils.getScreenWidth(this.context)) / 2) + this.context.getResources().getDimension(R.dimen.common_14dp)), (int) this.context.getResources().getDimension(R.dimen.common_30dp));
    }

    // The first three resolutions go into the first group, the next three into the second group.
    public void updateResolutions(List<ResolutionInfo> resolutions, String selectedId) {
        ResolutionInfo resolution;
        RadioButton radioButton;
        int index;
        if (resolutions != null) {
            this.resolutions = resolutions;
            if (this.resolutionGroup != null && this.secondResolutionGroup != null) {
                // A new list only shows the selection; it switches nothing.
                this.resolutionGroup.setOnCheckedChangeListener(null);
                this.secondResolutionGroup.setOnCheckedChangeListener(null);

                // All slots are hidden and disabled first, so slots beyond a shorter list stay
                // unselectable.
                for (index = 0; index < this.secondResolutionGroup.getChildCount(); ++index) {
                    this.secondResolutionGroup.getChildAt(index).setVisibility(View.INVISIBLE);
                    this.secondResolutionGroup.getChildAt(index).setEnabled(false);
                }

                for (index = 0; index < this.resolutionGroup.getChildCount(); ++index) {
                    this.resolutionGroup.getChildAt(index).setVisibility(View.INVISIBLE);
                    this.resolutionGroup.getChildAt(index).setEnabled(false);
                }

                for (index = 0; index < this.resolutions.size(); ++index) {
                    resolution = this.resolutions.get(index);
                    if (index < 3) {
                        radioButton = (RadioButton) this.resolutionGroup.getChildAt(index);
                    } else {
                        // Entries past the sixth have no slot and are dropped.
                        if (index >= 6) {
                            break;
                        }

                        radioButton = (RadioButton) this.secondResolutionGroup.getChildAt(index - 3);
                    }

                    radioButton.setTag(resolution);
                    radioButton.setText(resolution.name);
                    // With selectedId null or unmatched, no button is checked. For a four-item
                    // list whose third item matches, slot 2 of the first group is checked and the
                    // fourth item fills slot 0 of the second group.
                    radioButton.setChecked(resolution.id.equals(selectedId));
                    radioButton.setEnabled(true);
                    radioButton.setVisibility(View.VISIBLE);
                }

                this.resolutionGroup.setOnCheckedChangeListener(this);
                this.secondResolutionGroup.setOnCheckedChangeListener(this);
            }
        } else if (this.resolutions != null) {

            // A null list only moves the check mark to selectedId among the buttons filled last
            // time, using the ResolutionInfo tags they carry.
            for (index = 0; index < this.resolutions.size(); ++index) {
                if (index < 3) {
                    radioButton = (RadioButton) this.resolutionGroup.getChildAt(index);
                    resolution = (ResolutionInfo) radioButton.getTag();
                } else {
                    if (index >= 6) {
                        break;
                    }

                    radioButton = (RadioButton) this.secondResolutionGroup.getChildAt(index - 3);
                    resolution = (ResolutionInfo) radioButton.getTag();
                }

                if (resolution != null && resolution.id.equals(selectedId)) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
            }
        }

        this.selectedId = selectedId;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // clearCheck reports -1, so this guard stops the other group's clearing below from being
        // handled as a new choice.
        if (checkedId > 0) {
            RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
            if (radioButton.isChecked()) {
                // The button stays disabled until the caller re-enables it with
                // setSettingsViewEnable.
                this.setSettingsViewEnable(false);
                ResolutionInfo resolution = (ResolutionInfo) radioButton.getTag();
                AnalyticsUtils.recordEventWithData("12010", "" + this.selectedId);
                if (this.clickListener != null) {
                    Logger.info(TAG, "==onSwitchResolution===" + resolution.id);
                    this.clickListener.onSwitchResolution(-16711936, resolution);
                }

                if (this.popupWindow != null) {
                    this.popupWindow.dismiss();
                }

                // Only one button across both groups may stay checked.
                if (group == this.secondResolutionGroup) {
                    this.resolutionGroup.clearCheck();
                } else {
                    this.secondResolutionGroup.clearCheck();
                }
            }
        }

    }

    /**
     * Registered only on the popup's exit button, so this handles exiting: it notifies the
     * listener, then closes the popup.
     */
    public void onClick(View view) {
        Logger.info(TAG, "==onClick===");
        if (this.clickListener != null) {
            this.clickListener.onExitGame();
        }

        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }

    }

    public void onDismiss() {
        Logger.info(TAG, "==PopWindow==onDismiss===");
        // Runs for every dismissal: after a choice, after exit, on an outside touch, or from
        // setSettingsViewVisibility.
        this.setVisibility(View.VISIBLE);
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.gestureDetector != null) {
            this.gestureDetector.onTouchEvent(motionEvent);
        }

        // Returning true consumes every event, so the ImageButton's own click handling never runs;
        // taps reach the popup only through DragGestureListener.
        return true;
    }

    public void setSettingsClickListener(SettingsClickListener clickListener) {
        Logger.info(TAG, "==setSettingsClickListener===");
        this.clickListener = clickListener;
    }

    public void setSettingsViewEnable(boolean enable) {
        Logger.info(TAG, "==setSettingsViewEnable===" + enable);
        // A disabled view does not pass touches to its OnTouchListener, so this also turns
        // dragging, and the tap that opens the popup, off and on.
        this.setEnabled(enable);
    }

    public void setSettingsViewVisibility(int visibility) {
        // For example, when locked, a VISIBLE request does nothing, while a GONE request dismisses
        // the popup and hides the button.
        if (!this.visibilityLocked || visibility != View.VISIBLE) {
            Logger.info(TAG, "==setSettingsViewVisibility===" + visibility);
            if (this.popupWindow != null && visibility == View.GONE) {
                this.popupWindow.dismiss();
            }
            // After the dismiss, whose onDismiss shows the button again.
            this.setVisibility(visibility);
        }

    }
}
