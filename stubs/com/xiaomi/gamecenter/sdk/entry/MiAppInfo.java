/* Stand-in for the Xiaomi game-center SDK's app info, not the real SDK. */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    private int appId;
    private String appKey;
    private MiGameType appType;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppType(MiGameType appType) {
        this.appType = appType;
    }
}
