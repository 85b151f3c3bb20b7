/*
 * Callbacks through which a request manager reports retry prompts, response codes, cloud service
 * results, raw messages and stream metadata back to its user.
 */
package com.privilin.hmcp.manager;

import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.TipsInfo;

import java.util.HashMap;
import java.util.List;

/**
 * HMCPRequestManager callback listener
 */

public interface Listener {
    void showRetryPrompt(String key);
    void onResponse(int responseCode, String extraInfo);
    void onGetCloudServiceSuccess(String resolutionId, boolean start);
    void handleMessage(String message);
    /**
     * Delivers a color value, key-value pairs, tips and resolution options together in one call.
     */
    void onReceiveMetaInfos(int color, HashMap<String, String> keyValueMap,
                            List<TipsInfo> tipsInfo, List<ResolutionInfo> resolutionInfo);
}
