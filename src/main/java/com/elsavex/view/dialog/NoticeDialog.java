/*
 * Shows an HMSystemMessage's titles and creation time with cancel and detail buttons, and records
 * statistics on open and close. onCreate inflates notice_dialog, looks the views up in initViews,
 * then fills them in bindData, which needs that order because it uses those fields directly. show
 * and dismiss are overridden so every call, from a caller or from the close listener, logs through
 * StatisticsManager.
 */
package com.elsavex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.entity.system.HMSystemMessage;
import com.elsavex.model.enums.ActionType;

public class NoticeDialog extends Dialog {
    /**
     * Package-visible, and must be non-null by onCreate, since bindData reads it without a check.
     */
    HMSystemMessage message;
    private ImageView noticeImage;
    private TextView shortTitleView;
    private TextView longTitleView;
    private TextView createTimeView;
    private TextView cancelView;
    private TextView detailView;

    public NoticeDialog(Context context, int style,
            HMSystemMessage message) {
        super(context, style);
        this.message = message;
    }

    private void initViews() {
        noticeImage = (ImageView) findViewById(R.id.noticeImage);
        shortTitleView = (TextView) findViewById(R.id.shortTitle);
        longTitleView = (TextView) findViewById(R.id.longTitle);
        createTimeView = (TextView) findViewById(R.id.createTime);
        cancelView = (TextView) findViewById(R.id.cancelBtn);
        detailView = (TextView) findViewById(R.id.detailBtn);

    }

    private void bindData() {
        shortTitleView.setText(message.getShortTitle());
        longTitleView.setText(message.getLongTitle());
        createTimeView.setText(message.getCreateTime());
        cancelView.setOnClickListener(new NoticeCloseListener(this));
        detailView.setOnClickListener(new NoticeDetailListener(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_dialog);
        initViews();
        bindData();
    }

    @Override
    public void show() {
        super.show();
        // Logged after super.show(), so on the first show it follows onCreate and view binding.
        StatisticsManager.getInstance(getContext()).saveStatistics(ActionType.NOTICE_OPEN, false,
                null);
    }

    @Override
    public void dismiss() {
        // Runs on each call to dismiss, with no check of whether the dialog was showing.
        super.dismiss();
        StatisticsManager.getInstance(getContext()).saveStatistics(ActionType.NOTICE_CLOSE, false,
                null);
    }
}
