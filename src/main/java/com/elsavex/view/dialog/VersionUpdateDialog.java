/*
 * Offers an app update described by an UpdateInfoBean and lets DownloadButton widgets fetch it.
 * The constructor wraps the update in an HMAppInfoBean for this app's own package. onCreate
 * inflates the layout and binds the views, with the update type choosing a manual layout that has
 * a cancel option or an automatic one that does not. Between binding and dismissal the dialog is
 * an EventBus subscriber.
 */
package com.elsavex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.system.UpdateInfoBean;
import com.elsavex.model.message.MessageToDownloadUI;
import com.elsavex.view.download.DownloadButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 版本升级提示Dialog
 */
public class VersionUpdateDialog extends Dialog implements View.OnClickListener {
    private TextView versionView;
    private TextView sizeView;
    private TextView descriptionView;
    private TextView cancelUpdateView;
    private DownloadButton handUpdateButton;
    private DownloadButton autoUpdateButton;
    private ImageView closeView;
    private LinearLayout handUpdateLayout;
    private LinearLayout autoUpdateLayout;
    private Context context;
    private UpdateInfoBean updateInfo;
    private HMAppInfoBean appInfo;
    /**
     * Tracks EventBus registration so that register and unregister each run once; EventBus rejects
     * a second register of the same subscriber.
     */
    private boolean registered;

    public VersionUpdateDialog(Context context, int style, UpdateInfoBean update) {
        super(context, style);
        this.context = context;
        updateInfo = update;
        appInfo = new HMAppInfoBean();
        appInfo.setSize(update.getSize());
        // onMessageToDownloadUIReceived matches this -1 id to tell messages about this update from
        // other downloads.
        appInfo.setAppId(-1L);
        appInfo.setAppName(context.getResources().getString(R.string.app_name));
        appInfo.setBigGame(0);
        appInfo.setPkg(context.getPackageName());
        appInfo.setVersion(update.getVersion());
        appInfo.setStar("10");
        appInfo.setDownloadUrl(update.getDownloadUrl());
    }

    private void initViews() {
        closeView = (ImageView) findViewById(R.id.closeDialog);
        versionView = (TextView) findViewById(R.id.versionCodeTV);
        sizeView = (TextView) findViewById(R.id.appSizeTV);
        descriptionView = (TextView) findViewById(R.id.descrpteTV);

        handUpdateLayout = (LinearLayout) findViewById(R.id.handUpdateLayout);
        cancelUpdateView = (TextView) findViewById(R.id.cancleUpdateTV);
        handUpdateButton = (DownloadButton) findViewById(R.id.handUpdateTV);

        autoUpdateLayout = (LinearLayout) findViewById(R.id.autoUpdateLayout);
        autoUpdateButton = (DownloadButton) findViewById(R.id.autoUpdateTV);

    }

    private void bindData() {
        versionView.setText(context.getString(R.string.version_hint) + updateInfo.getVersion());
        sizeView.setText(context.getString(R.string.size_hint)
                + updateInfo.getSize());
        descriptionView.setText(updateInfo.getDescription());
        closeView.setOnClickListener(this);

        // Type 1 shows the manual layout with a working cancel. Type 2 shows only the automatic
        // layout, leaving the close icon as the only way out. Any other value changes neither
        // layout and binds no button.
        if (1 == updateInfo.getUpdateType()) {
            handUpdateButton.bind(appInfo, 0);
            handUpdateLayout.setVisibility(View.VISIBLE);
            autoUpdateLayout.setVisibility(View.GONE);
            cancelUpdateView.setOnClickListener(this);

        } else if (2 == updateInfo.getUpdateType()) {
            handUpdateLayout.setVisibility(View.GONE);
            autoUpdateLayout.setVisibility(View.VISIBLE);
            autoUpdateButton.bind(appInfo, 0);
        }
        // The guard keeps a repeated bindData from registering the same subscriber twice.
        if(!registered){
        	EventBus.getDefault().register(this);
        	registered = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_update_dialog);
        initViews();
        bindData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Both the close icon and the cancel text just dismiss, which also unregisters from
        // EventBus.
        case R.id.closeDialog:
            dismiss();
            break;
        case R.id.cancleUpdateTV:
            dismiss();
            break;
        default:
            break;
        }
    }
    
    @Override
	public void dismiss() {
    	// Unregistering before super.dismiss stops a closed dialog from receiving more download
    	// messages.
    	if(registered){
		    EventBus.getDefault().unregister(this);
		    registered = false;
    	}
		super.dismiss();
	}
    
    @Subscribe
    public void onMessageToDownloadUIReceived(MessageToDownloadUI message){
    	// Only manual-mode dialogs close here; in automatic mode the same message leaves the
    	// dialog open. The message's app id must be non-null, because longValue is called on it.
    	if(message.getAppId().longValue()==-1L && updateInfo.getUpdateType()==1){
    		dismiss();
    	}
    }
}
