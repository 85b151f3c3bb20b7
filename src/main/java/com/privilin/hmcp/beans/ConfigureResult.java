/*
 * Response with code and msg from BaseResult, plus lists of metas, switches, resolutions, tips,
 * intro videos and speed-test entries.
 */
package com.privilin.hmcp.beans;

import java.util.List;

public class ConfigureResult extends BaseResult {
    public List<CommonMeta> setDataInfo, interactiveTalkInfo;
    public List<SwitchInfo> switchInfo;
    public List<ResolutionInfo> resolutionInfo;
    public List<TipsInfo> tipsInfo;
    public List<IntroVideoInfo> introAnimationInfo;
    public List<SpeedTestInfo> speedMeasurementInfo;
}
