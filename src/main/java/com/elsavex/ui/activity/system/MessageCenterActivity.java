/*
 * Shows the signed-in user's system messages and, on leaving, broadcasts whether any of them are
 * still unread. onCreate creates a MessageCenterPresenter, and initList then asks it for messages
 * using the stored user id and login token. Results arrive in showSystemMessages, failures in
 * onLoadError, and progress in setLoading as a LoadingDialog. The messages list and the adapter
 * are package-visible so MessageItemClickListener can mark a tapped message read and
 * MessageRetryClickListener can rerun the load.
 */
package com.elsavex.ui.activity.system;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavex.R;
import com.elsavex.adapter.manage.MessageListAdapter;
import com.elsavex.model.entity.system.HMSystemMessage;
import com.elsavex.model.enums.MessageReadType;
import com.elsavex.presenter.download.MessageCenterPresenter;
import com.elsavex.presenter.setting.ReportPresenter;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.ui.callback.system.MessageCenterView;
import com.elsavex.util.UserPreferences;
import com.elsavex.view.CustomToast;
import com.elsavex.view.LoadView;
import com.elsavex.view.dialog.LoadingDialog;

import java.util.List;

public class MessageCenterActivity extends BaseActivity implements MessageCenterView {

    /**
     * Recomputed from scratch each time sendReadStatusBroadcast runs; it only carries that
     * method's result to its broadcast choice.
     */
    private boolean allRead = false;
    ReportPresenter presenter;
    /**
     * Assigned only when a load returns at least one message, so it stays null until then and
     * keeps the previous list if a later load comes back empty.
     */
    List<HMSystemMessage> messages;
    MessageListAdapter adapter;
    LoadView loadView;
    private LoadingDialog loadingDialog;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor("#d82d2d");
        setContentView(R.layout.activity_message_center);
        // Created before initViews and initList because initList starts the load through it
        // straight away.
        presenter = new MessageCenterPresenter(this);
        initViews();
        initList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The broadcast is skipped when no messages were ever loaded, so leaving an empty or
        // failed screen sends nothing.
        if (messages != null && messages.size() > 0) {
            sendReadStatusBroadcast();
        }
        presenter.detach();
        presenter = null;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText(R.string.my_message);
        findViewById(R.id.backView).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        loadView = (LoadView) findViewById(R.id.loadView);
    }

    /**
     * 初始化消息列表
     */
    private void initList() {
        presenter.loadDetail(this, String.valueOf(UserPreferences.getInstance().getUserId()), UserPreferences.getInstance().getLoginToken());
        adapter = new MessageListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    /**
     * 屏幕退出时，发送消息阅读状态的广播
     */
    private void sendReadStatusBroadcast() {
        // The loop breaks at the first unread message with allRead false, and each read message
        // before that sets it true; read, unread, read gives false, while read, read gives true.
        // An empty list would leave allRead unchanged, which is why onDestroy checks the size
        // first.
        for (HMSystemMessage message : messages) {
            if (MessageReadType.READ_NO.getType() == message.getIsRead()) {
                allRead = false;
                break;
            }else{
                allRead = true;
            }
        }
        // The all-read and has-unread states go out as two distinct broadcast actions, which
        // receivers elsewhere act on.
        if (allRead) {
            sendBroadcast(new Intent("android.intent.action.read_message"));//已读
        } else {
            sendBroadcast(new Intent("android.intent.action.new_message"));//未读
        }
    }

    @Override
    public void onLoadError(final int errorCode, final String errorMessage) {
        loadView.showError(errorMessage);
        loadView.setClickListener(new MessageRetryClickListener(this));
        CustomToast.fromText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSystemMessages(List<HMSystemMessage> messages) {
        loadView.hide();
        // A null or empty result shows the no-data image and the no_message text and leaves the
        // adapter untouched.
        if (messages != null && messages.size() > 0) {
            this.messages = messages;
            adapter.setMessages(messages);
        } else {
            loadView.setNoDataId(R.mipmap.load_show_off);
            loadView.showNoData(getString(R.string.no_message));
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            // A fresh dialog is made each time loading starts; the stop branch dismisses it and
            // clears the field, so a second stop does nothing.
            loadingDialog = new LoadingDialog(this, null);
            loadingDialog.show();
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backView:
                finish();
                break;
            default:
                break;
        }
    }
}
