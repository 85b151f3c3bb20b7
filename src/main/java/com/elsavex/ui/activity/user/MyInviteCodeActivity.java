/*
 * Shows the user's invite codes in a list. onCreate creates the presenter before loadData.
 * loadData sends the request with the getUserPrivilin and getLoginToken values, then attaches an
 * empty adapter. The presenter answers through the CommentView callbacks: setLoading shows or
 * hides a dialog, onInviteCodesLoaded fills the adapter, and onLoadError shows the message in the
 * load view. onDestroy detaches the presenter and clears the reference.
 */
package com.elsavex.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.adapter.InviteCodeAdapter;
import com.elsavex.model.entity.user.HMInviteCode;
import com.elsavex.presenter.account.CommentPresenter;
import com.elsavex.presenter.impl.VerifyCodePresenter;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.ui.callback2.CommentView;
import com.elsavex.util.UserPreferences;
import com.elsavex.view.LoadView;
import com.elsavex.view.dialog.LoadingDialog;

import java.util.List;

/**
 * 我的邀请码页面
 */
public class MyInviteCodeActivity extends BaseActivity implements CommentView {
	
	private ListView listView;
	private InviteCodeAdapter adapter;
	CommentPresenter presenter;
	private LoadingDialog loadingDialog;
	private LoadView loadView;
	
	private void initViews() {
		((TextView)findViewById(R.id.titleView)).setText(R.string.my_invitecode);
		findViewById(R.id.backView).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView);
		loadView = (LoadView) findViewById(R.id.loadView);
	}
	
	/**
	 * 请求数据
	 */
	private void loadData(){
		presenter.sendVerifyCode(this, UserPreferences.getInstance().getUserPrivilin(), UserPreferences.getInstance().getLoginToken());
		// onInviteCodesLoaded writes into this adapter, so it must exist by the time results are
		// delivered.
		adapter = new InviteCodeAdapter(this);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onLoadError(int errorCode, String errorMsg) {
		loadView.showError(errorMsg);
		// A new click listener is attached on each error and receives this activity.
		loadView.setClickListener(new MyInviteCodeClickListener(this));
	}
	
	@Override
	public void onInviteCodesLoaded(List<HMInviteCode> list) {
		// A null or empty list shows the no-data message and leaves the adapter untouched.
		if(list!=null && list.size()>0){
			adapter.setCodes(list);
		}else{
			loadView.showNoData("暂未获取激活码哟～");
		}
	}
	
	@Override
	public void setLoading(boolean loading) {
		if(loading) {
			// Each true call builds a new dialog. A false call dismisses it and drops the
			// reference, so a second false call does nothing.
			loadingDialog = new LoadingDialog(this,null);
			loadingDialog.show();
		} else {
			if(loadingDialog != null){
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int viewId = v.getId();
		switch (viewId) {
		case R.id.backView:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarColor("#d82d2d");
		setContentView(R.layout.activity_my_invitecode);
		presenter = new VerifyCodePresenter(this);
		initViews();
		loadData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.detach();
		presenter = null;
	}
	
}
