/*
 * Channel configuration kept in one static Properties. initChammd replaces the empty default with
 * the table loaded through Service.getProperties, and every getter reads that table when called.
 * Switches parse as booleans and are false when missing. SDK-name keys fall back to "-1". Channel
 * and app id come back raw, or as null when absent. Until initChammd runs, every getter returns
 * these defaults.
 */
package com.telrodor.sdk.core;

import android.content.Context;

import java.util.Properties;

/**
 * 渠道配置, 由assets/telrodor/chammd.properties读取一次: 各SDK的开关init<Name>, 退出, 精品推荐和各运营商的默认支付SDK,
 * 分享, 网游转单机, 渠道号和应用号.
 */
public class ChammdBean {

    /**
     * Starts empty so that getters called before initChammd return defaults rather than failing on
     * a null table.
     */
    private static Properties chammd = new Properties();

    public static void initChammd(Context context) {
        chammd = Service.getProperties(context, Constants.PROPERTIES_CHAMMD, "Chammd");
    }

    private static boolean getBoolean(String key) {
        // A missing key reads as "false". The value is trimmed and parsed with parseBoolean, so "
        // TRUE " counts as true, while "yes" or "1" count as false.
        return Boolean.parseBoolean(chammd.getProperty(key, "false").trim());
    }

    private static String getSDKName(String key) {
        // A missing key yields "-1". A present value is only trimmed, so an entry left empty gives
        // "" rather than "-1".
        return chammd.getProperty(key, "-1").trim();
    }

    /**
     * Each init getter reads the key init plus the SDK's name through getBoolean: initMM=true
     * gives true, and a missing line gives false.
     */
    public static boolean getInitMM() {
        return getBoolean("initMM");
    }

    public static boolean getInitCmgame() {
        return getBoolean("initCmgame");
    }

    public static boolean getInitWoStore() {
        return getBoolean("initWoStore");
    }

    public static boolean getInitWoMusic() {
        return getBoolean("initWoMusic");
    }

    public static boolean getInitEgame() {
        return getBoolean("initEgame");
    }

    public static boolean getInitLyhtgh() {
        return getBoolean("initLyhtgh");
    }

    public static boolean getInitWoPlus() {
        return getBoolean("initWoPlus");
    }

    public static boolean getInitWoPlusSMS() {
        return getBoolean("initWoPlusSMS");
    }

    public static boolean getInitDnPay() {
        return getBoolean("initDnPay");
    }

    public static boolean getInitJR() {
        return getBoolean("initJR");
    }

    public static boolean getInitSG() {
        return getBoolean("initSG");
    }

    public static boolean getInitWeChat() {
        return getBoolean("initWeChat");
    }

    public static boolean getInitSky() {
        return getBoolean("initSky");
    }

    public static boolean getInitMigame() {
        return getBoolean("initMigame");
    }

    public static boolean getInitUC() {
        return getBoolean("initUC");
    }

    public static boolean getInitHuawei() {
        return getBoolean("initHuawei");
    }

    public static boolean getInitQihoo() {
        return getBoolean("initQihoo");
    }

    public static boolean getInitEhoo() {
        return getBoolean("initEhoo");
    }

    public static boolean getInitJolo() {
        return getBoolean("initJolo");
    }

    public static boolean getInitMango() {
        return getBoolean("initMango");
    }

    public static boolean getInitMStore() {
        return getBoolean("initMStore");
    }

    public static boolean getInitMeitu() {
        return getBoolean("initMeitu");
    }

    public static boolean getInitMario() {
        return getBoolean("initMario");
    }

    public static boolean getInitOPPO() {
        return getBoolean("initOPPO");
    }

    public static boolean getInitMoe() {
        return getBoolean("initMoe");
    }

    public static boolean getInitMSDK() {
        return getBoolean("initMSDK");
    }

    public static boolean getInitAlipay() {
        return getBoolean("initAlipay");
    }

    public static boolean getInitAmigo() {
        return getBoolean("initAmigo");
    }

    public static boolean getInitM4399() {
        return getBoolean("initM4399");
    }

    public static boolean getInitGC() {
        return getBoolean("initGC");
    }

    public static boolean getInitPush() {
        return getBoolean("initPush");
    }

    public static boolean getInitHS() {
        return getBoolean("initHS");
    }

    public static boolean getInitMG() {
        return getBoolean("initMG");
    }

    public static boolean getInitMimopay() {
        return getBoolean("initMimopay");
    }

    public static boolean getInitQuickSDK() {
        return getBoolean("initQuickSDK");
    }

    public static boolean getInitJesgoo() {
        return getBoolean("initJesgoo");
    }

    public static boolean getInitDKSingle() {
        return getBoolean("initDKSingle");
    }

    public static boolean getInitGionee() {
        return getBoolean("initGionee");
    }

    public static boolean getInitKugou() {
        return getBoolean("initKugou");
    }

    /**
     * This and the next five getters read their Constants keys through getSDKName, so each shares
     * the "-1" default.
     */
    public static String getShowExit() {
        return getSDKName(Constants.CHAMMD_SHOW_EXIT);
    }

    public static String getShowMoreGame() {
        return getSDKName(Constants.CHAMMD_SHOW_MOREGAME);
    }

    public static String getDefaultCMCC() {
        return getSDKName(Constants.CHAMMD_DEFAULT_CMCC);
    }

    public static String getDefaultUNICOM() {
        return getSDKName(Constants.CHAMMD_DEFAULT_UNICOM);
    }

    public static String getDefaultTELECOM() {
        return getSDKName(Constants.CHAMMD_DEFAULT_TELECOM);
    }

    public static String getDefaultOTHER() {
        return getSDKName(Constants.CHAMMD_DEFAULT_OTHER);
    }

    /**
     * The share switch also goes through getBoolean, so a missing or non-"true" value means false.
     */
    public static boolean getShowShare() {
        return getBoolean(Constants.CHAMMD_SHOW_SHARE);
    }

    /**
     * ExampleRunner prints this flag; it is false unless the table holds "true".
     */
    public static boolean getOnlineToSingle() {
        return getBoolean("onlineToSingle");
    }

    /**
     * Unlike the other getters this one has no default and no trim, so a missing key gives null
     * and surrounding spaces stay; getAppid behaves the same.
     */
    public static String getChannel() {
        return chammd.getProperty(Constants.CHANNELID);
    }

    public static String getAppid() {
        return chammd.getProperty(Constants.APPID);
    }
}
