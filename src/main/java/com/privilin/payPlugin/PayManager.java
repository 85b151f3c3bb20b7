/*
 * Gives the pay plugin one shared entry point: a lazily created singleton holds the order,
 * activity and recharge managers and, after init, the protocol holder. The static call method does
 * the blocking server request that those managers run on their own threads. runOnMain hands each
 * result back to the main thread for the listener.
 */
package com.privilin.payPlugin;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.privilin.lib.config.ProtocolType;
import com.privilin.loginplugin.encrypt.util.ZHEngyptor;
import com.privilin.loginplugin.protocols.BaseProtocol;
import com.privilin.loginplugin.protocols.PayProtocol;
import com.privilin.payPlugin.callback.OnPayCancelListener;
import com.privilin.payPlugin.manager.ActivityManager;
import com.privilin.payPlugin.manager.OrderManager;
import com.privilin.payPlugin.manager.RechargeManager;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 支付插件入口: 协议、订单、活动、充值
 */
public final class PayManager {
    private static PayManager instance;
    /**
     * Bound to the main looper when the class loads, so runOnMain can be called from any thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Protocols protocols;
    private final OrderManager orderManager = new OrderManager();
    private final ActivityManager activityManager = new ActivityManager();
    private final RechargeManager rechargeManager = new RechargeManager();
    private final Vector<OnPayCancelListener> payCancelListeners = new Vector<>();

    /**
     * Synchronized so that two threads calling it first at the same moment still get the same
     * object.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) instance = new PayManager();
        return instance;
    }

    public void init(Application application) {
        // Only the first call creates the protocol holder, and later calls keep it, even when they
        // pass another Application; before any call, getProtocols returns null.
        if (protocols == null) protocols = new Protocols(new PayProtocol(application));
    }

    public Protocols getProtocols() { return protocols; }
    public OrderManager getOrderManager() { return orderManager; }
    public ActivityManager getActivityManager() { return activityManager; }
    public RechargeManager getRechargeManager() { return rechargeManager; }

    public void setPayCancelListener(OnPayCancelListener listener) {
        // Null and a listener already present (by equals) are ignored, so each listener is kept
        // once.
        if (listener != null && !payCancelListeners.contains(listener)) payCancelListeners.add(listener);
    }

    public void removePayCancelListener(OnPayCancelListener listener) {
        payCancelListeners.remove(listener);
    }

    /** 向支付服务器请求 action(明文), 其余参数逐个编码; 应答码非 1000 时返回 null */
    public static JSONObject call(String action, String... pairs) throws Exception {
        List data = new ArrayList();
        // Arguments are read as key, value pairs: ("token", "t1") adds one pair, and a trailing
        // key with no value after it is skipped.
        for (int i = 0; i + 1 < pairs.length; i += 2) ParamUtils.addOptionalParam(data, pairs[i], pairs[i + 1]);
        List params = ZHEngyptor.encrypt(data);
        // Added after ZHEngyptor.encrypt has run, so the action goes out as given under key a.
        params.add(new BasicNameValuePair("a", action));
        JSONObject json = new JSONObject(BaseProtocol.post(ProtocolType.PAY.getUrl(), params));
        // getInt throws when code is missing or not a number, so in that case callers get an
        // exception rather than null.
        return json.getInt("code") == 1000 ? json : null;
    }

    public static void runOnMain(Runnable r) {
        mainHandler.post(r);
    }

    public static final class Protocols {
        private final PayProtocol payProtocol;

        Protocols(PayProtocol payProtocol) {
            this.payProtocol = payProtocol;
        }

        public PayProtocol getPayProtocol() {
            return payProtocol;
        }
    }
}
