/*
 * Builds the "my" tab. When logged in it shows the avatar, nickname, VIP count and coin balance;
 * otherwise it shows a reduced menu with login and register buttons. onCreateViewLazy inflates the
 * layout, creates the presenter, finds the views and registers a broadcast receiver for message
 * actions. onFragmentResume refreshes the user state on the first resume and whenever the stored
 * user id has changed. Login, logout and clear callbacks from UserCenterManager reset
 * loginInProgress and call refreshUserInfo, which picks the layout through updateUserView. The
 * coin balance also arrives asynchronously through onGetHMCoinSuccess. That method stores it in
 * privilinCoin and posts to CounterHandler, which is built with this fragment like
 * ManageMessageReceiver. privilinCoin, diamondCountView and messageReadIcon are package-visible.
 */
package com.elsavex.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privilin.loginplugin.ZHErrorInfo;
import com.privilin.loginplugin.ZHUserInfo;
import com.privilin.loginplugin.callback.OnGetHMCoinListener;
import com.elsavex.R;
import com.elsavex.config.AppConfig;
import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.entity.HMUserInfoBean;
import com.elsavex.model.enums.ActionType;
import com.elsavex.model.enums.PageCode;
import com.elsavex.presenter.account.PaymentPresenter;
import com.elsavex.presenter.impl.BindPresenter;
import com.elsavex.ui.activity.cloudplay.MyCloudPlayActivity;
import com.elsavex.ui.activity.system.DownloadManagerActivity;
import com.elsavex.ui.activity.system.MessageCenterActivity;
import com.elsavex.ui.activity.system.SettingActivity;
import com.elsavex.ui.activity.user.MyInviteCodeActivity;
import com.elsavex.ui.activity.user.UserInfoActivity;
import com.elsavex.ui.callback2.BindView;
import com.elsavex.ui.fragment.base.BaseFragment;
import com.elsavex.util.ImageLoaderUtils;
import com.elsavex.util.Logger;
import com.elsavex.util.UserPreferences;
import com.elsavex.h.usercenter.UserCenterCallback;
import com.elsavex.h.usercenter.UserCenterManager;
import com.elsavex.view.CustomToast;
import com.elsavex.view.dialog.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ManageFragment extends BaseFragment  implements OnGetHMCoinListener, UserCenterCallback, BindView  {

    // 设置
    private LinearLayout mySettingLayout;

    // 我的消息
    private LinearLayout myMessageLayout;

    // 下载管理
    private LinearLayout downManagerLayout;

    // 我的云游戏
    private LinearLayout myCloudGameLayout;

    // 我的帐号
    private LinearLayout myAccountLayout;

    // 邀请码
    private LinearLayout myInviteCodeLayout;

    // 头像
    private ImageView headImage;

    // 昵称
    private TextView nickNameView;
    
    // VIP数量
    private TextView vipCountView;
    
    // 海码数量
    TextView diamondCountView;
    
    private LinearLayout exitLayout;
    
    private LinearLayout loginLayout;

    private View downLine;

    private View inviteCodeLine;

    private View accountLine;

    private View messageLine;

    private View myCloudGameLine;
    
    ImageView messageReadIcon;

    private PaymentPresenter presenter;

    private LoadingDialog loadingDialog;
    
    /**
     * Last known coin balance, written by refreshUserInfo from getHMCoins and again by
     * onGetHMCoinSuccess.
     */
    float privilinCoin;
    
    /**
     * User id seen at the last refresh; onFragmentResume compares it with the stored id to notice
     * an account switch.
     */
    private long lastUserUpdate;

    /**
     * Stays false until the first onFragmentResume, so that first resume always refreshes.
     */
    private boolean hasLoaded;
    
    private LinearLayout vipLayout;
    
    private LinearLayout rechargeLayout;
    
    /**
     * Blocks a second user-center flow while one is open; each of onUserCleared, onLoginError,
     * onLoginSuccess and onLogout clears it.
     */
    private boolean loginInProgress = false;
    
    /**
     * Built when the fragment is constructed; registered in onCreateViewLazy and again on every
     * onFragmentResume, and unregistered in onDestroy.
     */
    private BroadcastReceiver messageReceiver = new ManageMessageReceiver(this);
    
    private Handler handler = new CounterHandler(this);
    

    /**
     * With login true, every menu row is shown and the invite-code row follows the preference
     * flag. With login false, the account, cloud game and invite-code rows and the logged-in
     * header are hidden and exitLayout is shown. Messages, settings and downloads stay visible in
     * both states, and the remaining arguments are only used when login is true.
     */
    private void updateUserView(boolean login, String name, float coins,
			int vip, String headUrl) {
    	if(login){
    		if(UserPreferences.getInstance().isInviteCodeEnabled()) {
    			myInviteCodeLayout.setVisibility(View.VISIBLE);
    			inviteCodeLine.setVisibility(View.VISIBLE);
    		} else {
    			myInviteCodeLayout.setVisibility(View.GONE);
    			inviteCodeLine.setVisibility(View.GONE);
    		}
			exitLayout.setVisibility(View.GONE);
			mySettingLayout.setVisibility(View.VISIBLE);
			downManagerLayout.setVisibility(View.VISIBLE);
			downLine.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.VISIBLE);
			myCloudGameLayout.setVisibility(View.VISIBLE);
			myCloudGameLine.setVisibility(View.VISIBLE);
			myAccountLayout.setVisibility(View.VISIBLE);
			accountLine.setVisibility(View.VISIBLE);
			myMessageLayout.setVisibility(View.VISIBLE);
			messageLine.setVisibility(View.VISIBLE);
			
			ImageLoader.getInstance().displayImage(headUrl,
					headImage, ImageLoaderUtils.getHeadOptions(90));
			nickNameView.setText(name);
			vipCountView.setText("" + vip);
			// Float text conversion is used, so a balance of 12f shows as "12.0".
			diamondCountView.setText("" + coins);
		} else {
			exitLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			myCloudGameLayout.setVisibility(View.GONE);
			myCloudGameLine.setVisibility(View.GONE);
			myInviteCodeLayout.setVisibility(View.GONE);
			inviteCodeLine.setVisibility(View.GONE);
			myAccountLayout.setVisibility(View.GONE);
			accountLine.setVisibility(View.GONE);
			myMessageLayout.setVisibility(View.VISIBLE);
			messageLine.setVisibility(View.VISIBLE);
			mySettingLayout.setVisibility(View.VISIBLE);
			downManagerLayout.setVisibility(View.VISIBLE);
			downLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Must run after setContentView. This fragment is the click listener for every clickable row,
	 * and onClick tells them apart by view id.
	 */
	private void initViews() {
        this.findViewById(R.id.registerBtn).setOnClickListener(this);
		this.findViewById(R.id.loginBtn).setOnClickListener(this);
        myMessageLayout = (LinearLayout) this
                .findViewById(R.id.myMessageLayout);
        mySettingLayout = (LinearLayout) this
                .findViewById(R.id.mySettingLayout);
        downManagerLayout = (LinearLayout) this
                .findViewById(R.id.downManagerLayout);
        myCloudGameLayout = (LinearLayout) this
                .findViewById(R.id.myCloudGameLayout);
        myAccountLayout = (LinearLayout) this.findViewById(R.id.myAccountLayout);
        myInviteCodeLayout = (LinearLayout) this.findViewById(R.id.myInviteCodeLayout);
        this.findViewById(R.id.editUserName).setOnClickListener(this);
        this.findViewById(R.id.nickNameTV).setOnClickListener(this);
        this.findViewById(R.id.headImage).setOnClickListener(this);
        messageReadIcon = (ImageView) this
                .findViewById(R.id.message_isread);
        headImage = (ImageView) this.findViewById(R.id.headImage);
        nickNameView = (TextView)this.findViewById(R.id.nickNameTV);
        vipCountView = (TextView)this.findViewById(R.id.vipCount);
        diamondCountView = (TextView)this.findViewById(R.id.diamondCount);
        
        exitLayout = (LinearLayout)this.findViewById(R.id.exitLayout);
        loginLayout = (LinearLayout)this.findViewById(R.id.loginLayout);
        downLine = this.findViewById(R.id.downLine);
        messageLine = this.findViewById(R.id.messageLine);
        accountLine = this.findViewById(R.id.accountLine);
        myCloudGameLine = this.findViewById(R.id.myCloudGameLine);
        inviteCodeLine = this.findViewById(R.id.inviteCodeLine);
        vipLayout = (LinearLayout)this.findViewById(R.id.vipLayout);
        rechargeLayout = (LinearLayout)this.findViewById(R.id.rechargeLayout);
        
        

        myMessageLayout.setOnClickListener(this);
        mySettingLayout.setOnClickListener(this);
        downManagerLayout.setOnClickListener(this);
        myCloudGameLayout.setOnClickListener(this);
        myInviteCodeLayout.setOnClickListener(this);
        myAccountLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
        
        vipLayout.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        
    }

	/**
	 * Handles three cases. If the user is logged in with cached info, the coin balance is
	 * requested with this fragment as listener and the header is filled at once. If the user is
	 * logged in without info, the user center is opened so the callbacks finish the work.
	 * Otherwise the logged-out layout is shown with empty values.
	 */
	private void refreshUserInfo() {
		// Recording the id here keeps the next onFragmentResume from refreshing again for the same
		// user, even when the refresh came from a login callback.
		lastUserUpdate = UserPreferences.getInstance().getUserId();
        if(AppConfig.enabled) {
        	messageReadIcon.setVisibility(View.VISIBLE);
        } else {
        	messageReadIcon.setVisibility(View.GONE);
        }
		if (UserCenterManager.isLoggedIn()) {
			if(UserCenterManager.hasUserInfo()) {
				privilinCoin = UserCenterManager.getHMCoins(false, this, getActivity());
				updateUserView(true, UserPreferences.getInstance().getUserNickName(), privilinCoin,
								UserPreferences.getInstance().getVip(),
								UserPreferences.getInstance().getUserHeadIcon());
			} else {
				// This path opens the user center without setting loginInProgress.
				UserCenterManager.openUserCenter(false, getActivity(), this, false, true, false);
			}
			
		} else {
			updateUserView(false, "", 0f, 0, "");
		}
		
		
	}
	
	/**
	 * Uses request code 1; onActivityResult reloads the header for any request or result code.
	 */
	private void openUserInfo(){
		Intent intent = new Intent();
 		intent.setClass(getActivity(), UserInfoActivity.class);
 		intent.putExtra("mobile", UserPreferences.getInstance().getMobile());
 		intent.putExtra("userName", UserPreferences.getInstance().getUserNickName());
 		intent.putExtra("headUrl", UserPreferences.getInstance().getUserHeadIcon());
 		startActivityForResult(intent, 1);
	}

	@Override
	public void onUserCleared() {
		loginInProgress = false;
		Logger.i("ManageParentFragment", "UserCenterUtil onLoginCancel");
		refreshUserInfo();
		// When invite codes are enabled, clearing the user also finishes the host activity after
		// the refresh.
		if(UserPreferences.getInstance().isInviteCodeEnabled()) {
			getActivity().finish();
		}
	}

	@Override
	public void onLoginError(int errorCode, String message) {
		loginInProgress = false;
		
	}

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
        // The order matters: the layout is inflated before initViews looks up views, and the
        // receiver is registered only after the views exist.
        this.setContentView(R.layout.fragment_manage);
        StatisticsManager.setSourcePageCode(PageCode.MY);
        // The field is declared as PaymentPresenter but holds a BindPresenter, which onDestroy
        // detaches.
        presenter = new BindPresenter(this);
        initViews();
        registerMessageReceiver();
	}

	@Override
	public void onLoginSuccess(HMUserInfoBean userInfo) {
		loginInProgress = false;
		Logger.i("ManageParentFragment", "UserCenterUtil onLoginSucceed");
		refreshUserInfo();
	}

	@Override
	public void onLogout() {
		loginInProgress = false;
		Logger.i("ManageParentFragment", "UserCenterUtil logout");
		refreshUserInfo();
		// When invite codes are enabled, a logout reopens the user center straight away, without
		// setting loginInProgress.
		if(UserPreferences.getInstance().isInviteCodeEnabled()) {
			UserCenterManager.openUserCenter(false, getActivity(), this, false, true, false);
		}
	}
	
	@Override
	public void showError(int code, String msg) {
		CustomToast.fromText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
	
 	@Override
 	public void showUserInfo(HMUserInfoBean userInfo) {
 	}
	
	
 	@Override
 	public void showBindUserError(int code, String msg) {
 	}

 	@Override
 	public void onBindSuccess() {
 	}
 	
 	@Override
	public void setLoading(boolean visible) {
		// Each true call creates and shows a new dialog; false dismisses the current one and
		// clears the field, so a later false does nothing.
		if (visible){
			Logger.d(ManageFragment.class.getSimpleName(), "showLoadingProgress true");
			loadingDialog = new LoadingDialog(getActivity(),null);
			loadingDialog.show();
		} else {
			if (loadingDialog != null){
				Logger.d(ManageFragment.class.getSimpleName(), "showLoadingProgress false");
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}
	}
 	
	public void onRefresh() {
	}
	
 	@Override
 	protected void onFragmentResume() {
 		super.onFragmentResume();
 		registerMessageReceiver();
 		// Refreshes on the first resume, or when the stored user id differs from the one seen
 		// last, for example after an account switch made in another screen.
 		if (!hasLoaded || lastUserUpdate != UserPreferences.getInstance().getUserId()) {
 			hasLoaded = true;
 			lastUserUpdate = UserPreferences.getInstance().getUserId();
 			refreshUserInfo();
 		}
 	}
 	
    protected void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.new_message");
        filter.addAction("android.intent.action.read_message");
        // Listens for the two message actions so the receiver can react to new or read messages.
        getActivity().registerReceiver(messageReceiver, filter);
    }

    protected void unregisterMessageReceiver() {
        if (messageReceiver != null) {
        	try {
        		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
        		// registered; the exception is caught and only printed.
        		getActivity().unregisterReceiver(messageReceiver);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
    }
    
 	@Override
 	public void onActivityResult(int requestCode, int resultCode, Intent data) {
 		super.onActivityResult(requestCode, resultCode, data);

		// Reloads the avatar and nickname from preferences whatever the result, so edits made in
		// UserInfoActivity appear here.
		ImageLoader.getInstance().displayImage(UserPreferences.getInstance().getUserHeadIcon(),
				headImage, ImageLoaderUtils.getHeadOptions(90));
		nickNameView.setText(UserPreferences.getInstance().getUserNickName());
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
		case R.id.loginBtn:
			// Login and register both open the user center and differ only in the last argument,
			// false for login and true for register.
			if (!loginInProgress) {
				loginInProgress = true;
				UserCenterManager.openUserCenter(false, getActivity(), this, false, true, false);
			}
			break;
        case R.id.headImage:
        	openUserInfo();
            break;
            
        case R.id.nickNameTV:
        	openUserInfo();
        	break;
			
		case R.id.editUserName:
        	openUserInfo();
            break;
            
		case R.id.registerBtn:
			if (!loginInProgress) {
				loginInProgress = true;
				UserCenterManager.openUserCenter(false, getActivity(), this, false, true, true);
			}
			break;
		case R.id.vipLayout:
			UserCenterManager.openVip(getActivity(), this);
			StatisticsManager.getInstance(this.getActivity()).saveStatistics(ActionType.USER_CLICK_VIP, false, null);
			break;
			
        case R.id.rechargeLayout:
            // 跳转到充值
			if(UserCenterManager.isLoggedIn() && UserCenterManager.hasUserInfo()) {
				// The callback is set before recharge so the user-center result comes back to this
				// fragment.
				UserCenterManager.setCallback(this);
				UserCenterManager.recharge(false, this.getActivity());
			} else {
				if (!loginInProgress) {
					loginInProgress = true;
					UserCenterManager.openUserCenter(false, this.getActivity(), this, false, true, false);
				}
			}
			StatisticsManager.getInstance(this.getActivity()).saveStatistics(ActionType.USER_CLICK_CHARGE_CENTER, false, null);
            break;

            // 我的云游戏
        case R.id.myCloudGameLayout:

        	// The intent variable declared in this case is reused by the later cases, because all
        	// cases of a switch share one scope.
        	Intent intent = new Intent();
            intent.setClass(getActivity(), MyCloudPlayActivity.class);
            startActivity(intent);
			StatisticsManager.getInstance(this.getActivity()).saveStatistics(ActionType.USER_CLICK_MY_CLOUD, false, null);
            break;
            // 下载管理
        case R.id.downManagerLayout:

        	intent = new Intent();
            intent.setClass(getActivity(), DownloadManagerActivity.class);
            startActivity(intent);
            break;
            // 我的邀请码
        case R.id.myInviteCodeLayout:
        	intent = new Intent();
        	intent.setClass(getActivity(), MyInviteCodeActivity.class);
        	startActivity(intent);
        	break;
        	
            // 管理我的帐号
        case R.id.myAccountLayout:

			// 管理我的账号
			if (UserCenterManager.isLoggedIn() && UserCenterManager.hasUserInfo()) {
				// Same rule as recharge: both a login and cached info are needed, or the login
				// flow starts, guarded by loginInProgress.
				UserCenterManager.setCallback(this);
				UserCenterManager.startUserCenter(false, getActivity());
			} else if (!loginInProgress) {
				loginInProgress = true;
				UserCenterManager.openUserCenter(false, this.getActivity(), this, false, true, false);
			}
			break;
			
            // 我的消息
        case R.id.myMessageLayout:

        	intent = new Intent();
            intent.setClass(getActivity(), MessageCenterActivity.class);
            startActivity(intent);
            break;
            // 设置
        case R.id.mySettingLayout:
        	intent = new Intent();
            intent.setClass(getActivity(), SettingActivity.class);
            startActivity(intent);
            break;

        default:
            break;
        }

    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The presenter is detached and cleared, then the receiver is unregistered, with any
		// exception caught and printed.
		if (presenter != null) {
			presenter.detach();
			presenter = null;
		}
		
    	try {
    		unregisterMessageReceiver();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}
    

	/* (non-Javadoc)   
	 * @see com.privilin.loginplugin.callback.OnGetHMCoinListener#onGetHMCoinFailed(com.privilin.loginplugin.ZHErrorInfo)   
	 */ 
	@Override
	public void onGetHMCoinFailed(ZHErrorInfo errorInfo) {
		Logger.i("ManageParentFragment", "getCoin failed");
	}

	@Override
	public void onGetHMCoinSuccess(ZHUserInfo userInfo) {
		// The balance is stored first, then an empty message with what 0 is sent to
		// CounterHandler.
		privilinCoin = userInfo.getPrivilinMoney();
		handler.sendEmptyMessage(0);
	}

}
