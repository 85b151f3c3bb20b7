/*
 * Finishes the system-rules request by caching the returned settings in UserPreferences and then
 * opening the login screen with the flags stored on the manager. Failure skips the caching but
 * still opens the screen, so the login flow goes on either way.
 */
package com.elsavex.h.usercenter;

import com.elsavex.model.entity.network.base.ResponseInfo;
import com.elsavex.model.entity.user.HMSystemRuleInfoBean;
import com.elsavex.model.enums.LoginType;
import com.elsavex.network.callback.RequestCallback;
import com.elsavex.util.UserPreferences;

class SystemRuleCallback implements RequestCallback {

    final UserCenterManager manager;

    SystemRuleCallback(UserCenterManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        // The loading dialog is closed before either branch opens the next screen.
        manager.showLoadingDialog(false);

        HMSystemRuleInfoBean infoBean = (HMSystemRuleInfoBean) responseInfo.getData();

        UserPreferences.getInstance().setInviteCodeEnabled(infoBean.isActiveCode());
        // valueOf needs the login mode to be the exact name of a LoginType constant; otherwise it
        // throws IllegalArgumentException.
        UserPreferences.getInstance().setLoginType(LoginType.valueOf(infoBean.getLoginMode()));
        UserPreferences.getInstance().setShareInfo(infoBean.getPatters().get("m_share_info_1"));
        UserPreferences.getInstance().setFeedback(infoBean.getPatters().get("m_feed_back_1"));
        UserPreferences.getInstance().setActCode(infoBean.getPatters().get("m_actcode_1"));
        UserPreferences.getInstance().setForgetPwd(infoBean.getPatters().get("m_forget_pwd_1"));

        manager.startLoginActivity(manager.landscape, manager.inCloudPlay, manager.fromRegister);
    }

    @Override
    public void onFailure(ResponseInfo responseInfo) {
        manager.showLoadingDialog(false);

        // 获取系统规则信息失败，也要跳过去
        manager.startLoginActivity(manager.landscape, manager.inCloudPlay, manager.fromRegister);
    }
}
