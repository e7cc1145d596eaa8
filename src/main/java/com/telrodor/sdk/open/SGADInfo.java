/*
 * Describes one ad request; Jesgoo.show reads its type and sends it to the SDK.
 */
package com.telrodor.sdk.open;

/**
 * 广告请求信息: 广告类型, 如 banner, interstitial.
 */
public class SGADInfo {

    /**
     * Passed to the SDK's showAd unchanged, with no check against known types.
     */
    private String adType;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    @Override
    public String toString() {
        return "SGADInfo{adType=" + adType + "}";
    }
}
