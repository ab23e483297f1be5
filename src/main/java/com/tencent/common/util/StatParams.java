package com.tencent.common.util;

/**
 * Builds the QUA, the client id string every request carries, in the shape of AccountMgr's default
 * ("AMB_420_DEV/040000&NA/040000&android4.4&6711114&Nexus5&NA&NA&V3"):
 * AMB_app_sub/appbuild&NA/appbuild&os&channel&model&width*height&NA&V3. The setters take what
 * SystemInfo.getQua hands them (the os version comes in as setChannelId, the channel as setVersionCode).
 */
public class StatParams {

    private String deviceId = "NA";
    private String appCode = "NA";
    private String idSuffix = "";
    private String subCode = "NA";
    private String versionCode = "NA";
    private String channelId = "NA";
    private int screenWidth;
    private int screenHeight;

    public void setDeviceId(String deviceId) {
        this.deviceId = orNa(deviceId);
    }

    public void setAppCode(String appCode) {
        this.appCode = orNa(appCode);
    }

    public void setIdSuffix(String idSuffix) {
        this.idSuffix = idSuffix == null ? "" : idSuffix;
    }

    public void setSubCode(String subCode) {
        this.subCode = orNa(subCode);
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = orNa(versionCode);
    }

    public void setChannelId(String channelId) {
        this.channelId = orNa(channelId);
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String build() {
        String build = appCode + idSuffix;
        return "AMB_" + appCode + "_" + subCode + "/" + build + "&NA/" + build + "&" + channelId + "&" + versionCode
                + "&" + deviceId + "&" + screenWidth + "*" + screenHeight + "&NA&V3";
    }

    private static String orNa(String s) {
        return s == null || s.length() == 0 ? "NA" : s;
    }
}
