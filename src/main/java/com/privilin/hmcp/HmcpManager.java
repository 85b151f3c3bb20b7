/*
 * Singleton that starts the SDK and holds the data its callbacks deliver. init stores the caller's
 * callback and points the advert directory in both AppConfig and DialogWadManager at the app's
 * files dir. It then starts a request manager with this object as its Listener. onReceiveMetaInfos
 * stores metas, tips and resolutions, and onResponse reports success or failure to the init
 * callback once. The getters return null until a Color.GREEN meta delivery has arrived.
 */
package com.privilin.hmcp;

import android.content.Context;
import android.graphics.Color;

import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.listeners.OnInitCallBackListener;
import com.privilin.hmcp.manager.Listener;
import com.privilin.hmcp.manager.HmcpRequestManager;
import com.privilin.hmcp.utils.Logger;

import java.util.HashMap;
import java.util.List;

/**
 * Entry point of the SDK. init fetches the device id and the configuration (104, 108) and keeps
 * the metas, tips and resolutions that the player views read.
 */
public class HmcpManager implements Listener {
    private static final String TAG = "HmcpManager";
    /**
     * Created lazily in getInstance; the synchronized method keeps two threads from creating two
     * instances.
     */
    private static HmcpManager instance;
    /**
     * Stays null until onReceiveMetaInfos is called with Color.GREEN.
     */
    private HashMap<String, String> metaInfos;
    private List<TipsInfo> tipsInfos;
    private List<ResolutionInfo> resolutionInfos;
    /**
     * Held only until the first onResponse, which clears it.
     */
    private OnInitCallBackListener callBack;

    public static synchronized HmcpManager getInstance() {
        if (instance == null) {
            instance = new HmcpManager();
        }
        return instance;
    }

    public void init(Context context, OnInitCallBackListener listener) {
        Logger.info(TAG, "==init==");
        callBack = listener;
        // The chained assignment gives both config classes the same directory: the files dir path
        // plus "/hmcp/".
        AppConfig.advertDir = DialogWadManager.DOWNLOAD_PATH = context.getFilesDir().getPath() + "/hmcp/";
        // its own request manager, so the listener of the factory's one stays the player view
        new HmcpRequestManager(context, this).start();
    }

    public HashMap<String, String> getTips(int code) {
        // Returns the metas only when the caller passes Color.GREEN; any other code gets null.
        // getTipsInfos below works the same way.
        return code == Color.GREEN ? metaInfos : null;
    }

    public List<TipsInfo> getTipsInfos(int code) {
        return code == Color.GREEN ? tipsInfos : null;
    }

    public List<ResolutionInfo> getResolutionDatas() {
        // No code check here, unlike the two getters above.
        return resolutionInfos;
    }

    /**
     * Left empty, as are the other empty callbacks below; init uses only onResponse and
     * onReceiveMetaInfos.
     */
    @Override
    public void showRetryPrompt(String key) {
    }

    @Override
    public void onResponse(int responseCode, String extraInfo) {
        OnInitCallBackListener l = callBack;
        // Cleared before calling out, so any later response finds null and returns; the listener
        // hears at most once per init.
        callBack = null;
        if (l == null) {
            return;
        }
        // Code 0 means success; any other code passes extraInfo to fail.
        if (responseCode == 0) {
            l.success();
        } else {
            l.fail(extraInfo);
        }
    }

    @Override
    public void onGetCloudServiceSuccess(String resolutionId, boolean start) {
    }

    @Override
    public void handleMessage(String message) {
    }

    @Override
    public void onReceiveMetaInfos(int color, HashMap<String, String> keyValueMap, List<TipsInfo> tipsInfo, List<ResolutionInfo> resolutionInfo) {
        // Calls with any other color are ignored, and earlier values are kept.
        if (color == Color.GREEN) {
            metaInfos = keyValueMap;
            tipsInfos = tipsInfo;
            resolutionInfos = resolutionInfo;
        }
    }
}
