/*
 * Holds the constants the SDK core shares: relative directory names, properties file names,
 * configuration key names, numeric and one-character SDK ids, SDK name strings grouped into arrays
 * by kind, and result and status codes. Nothing here runs; other classes read these values.
 * InitHandler lowercases an SDK name and appends "Handler" to find a private method, so the name
 * strings also serve as lookup keys. The numeric ids, the one-character flags and the name strings
 * give the same SDKs in parallel forms.
 */
package com.telrodor.sdk.core;

import java.io.File;

/**
 * Only static fields and no methods. The directory names and the four arrays are computed when the
 * class loads. The other String, char and int fields are compile-time constants, which the
 * compiler copies into the classes that use them, so changing one means recompiling those callers
 * too.
 */
public class Constants {

    /**
     * 配置文件目录
     */
    public static final String DIR_BASE = "telrodor";
    /**
     * Built with File.separator, so on Android this is "telrodor/store". Each directory is
     * relative to DIR_BASE, not an absolute path.
     */
    public static final String DIR_STORE = DIR_BASE + File.separator + "store" ;
    /**
     * Built the same way as DIR_STORE: DIR_BASE, the platform separator, then one fixed
     * subdirectory name.
     */
    public static final String DIR_PLATFORM = DIR_BASE + File.separator + "platform" ;
    public static final String DIR_STATISTICS = DIR_BASE + File.separator + "statistics";

    /**
     * Bare file names with no directory part, so each caller decides where a file is opened from.
     * Most join an SDK name from the SDK_NAME_ constants below with the suffix Paycode.properties;
     * for example, "WoPlusSMS" gives WoPlusSMSPaycode.properties. The pairing is written out by
     * hand, not computed.
     */
    public static final String PROPERTIES_PAYMENT = "payment.properties";
    public static final String PROPERTIES_MMPAYCODE = "MMPaycode.properties";
    public static final String PROPERTIES_CMGAMEPAYCODE = "CmgamePaycode.properties";
    public static final String PROPERTIES_WOSTOREPAYCODE = "WoStorePaycode.properties";
    public static final String PROPERTIES_WOMUSICPAYCODE = "WoMusicPaycode.properties";
    public static final String PROPERTIES_EGAMEPAYCODE = "EgamePaycode.properties";
    public static final String PROPERTIES_LYHTGHPAYCODE = "LyhtghPaycode.properties";
    public static final String PROPERTIES_WOPLUSPAYCODE = "WoPlusPaycode.properties";
    public static final String PROPERTIES_WOPLUSSMSPAYCODE = "WoPlusSMSPaycode.properties";
    public static final String PROPERTIES_JRPAYCODE = "JRPaycode.properties";
    public static final String PROPERTIES_SGPAYCODE = "SGPaycode.properties";
    public static final String PROPERTIES_WECHATPAYCODE = "WeChatPaycode.properties";
    public static final String PROPERTIES_DNPAYPAYCODE ="DnPayPaycode.properties";
    public static final String PROPERTIES_SKYPAYCODE = "SkyPaycode.properties";
    public static final String PROPERTIES_MIGAMEPAYCODE = "MigamePaycode.properties";
    public static final String PROPERTIES_UCPAYCODE = "UCPaycode.properties";
    public static final String PROPERTIES_HUAWEIPAYCODE = "HuaweiPaycode.properties";
    public static final String PROPERTIES_QIHOOPAYCODE = "QihooPaycode.properties";
    public static final String PROPERTIES_EHOOPAYCODE = "EhooPaycode.properties";
    public static final String PROPERTIES_JOLOPAYCODE = "JoloPaycode.properties";
    public static final String PROPERTIES_MANGOPAYCODE = "MangoPaycode.properties";
    public static final String PROPERTIES_MSTOREPAYCODE = "MStorePaycode.properties";
    public static final String PROPERTIES_MEITUPAYCODE = "MeituPaycode.properties";
    public static final String PROPERTIES_MARIOPAYCODE = "MarioPaycode.properties";
    public static final String PROPERTIES_OPPOPAYCODE = "OPPOPaycode.properties";
    public static final String PROPERTIES_MOEPAYCODE = "MoePaycode.properties";
    public static final String PROPERTIES_MSDKPAYCODE = "MSDKPaycode.properties";
    public static final String PROPERTIES_ALIPAYPAYCODE = "AlipayPaycode.properties";
    public static final String PROPERTIES_AMIGOPAYCODE = "AmigoPaycode.properties";
    public static final String PROPERTIES_M4399PAYCODE = "M4399Paycode.properties";
    public static final String PROPERTIES_GCPAYCODE = "GCPaycode.properties";
    public static final String PROPERTIES_PUSHPAYCODE = "PushPaycode.properties";
    public static final String PROPERTIES_HSPAYCODE = "HSPaycode.properties";
    public static final String PROPERTIES_MGPAYCODE = "MGPaycode.properties";
    public static final String PROPERTIES_MIMOPAYPAYCODE = "MimopayPaycode.properties";
    
    /**
     * The only file for the name in SDK_ARRAY_ONLINE; it has no Paycode suffix.
     */
    public static final String PROPERTIES_QUICKSDK_ONLINE = "QuickSDKOnline.properties";

    /**
     * These four files belong to the platform and statistics names and end in ADConfig or
     * StatsConfig. Two of the field names still say PAYCODE, so go by the string value, not the
     * field name.
     */
    public static final String PROPERTIES_JESGOOADCONFIG = "JesgooADConfig.properties";
    public static final String PROPERTIES_DKSINGLEPAYCODE = "DKSingleADConfig.properties";
    public static final String PROPERTIES_GIONEEPAYCODE = "GioneeADConfig.properties";
    public static final String PROPERTIES_KUGOUSTATSCONFIG = "KugouStatsConfig.properties";
    
    public static final String PROPERTIES_CHAMMD = "chammd.properties";
    public static final String TELRODOR_RECEIVER = "SmilegameReceiver.properties";

    /**
     * 特殊PAYCODE
     */
    public static final String PAYCODE = "pay_code";
    /**
     * Key strings used to look up settings, not the settings themselves. Any match on them is by
     * exact text, so a change in spelling or case changes which entry is found.
     */
    public static final String NOTIFY_URL = "notifyUrl";
    public static final String APPID = "appId";
    public static final String APPKEY = "appKey";

    /**
     * 应用配置
     */
    public static final String MERCHANTID = "merchantId";
    public static final String MERCHANTPASSWD = "merchantPasswd";
    public static final String APPNAME = "appName";
    public static final String COMPANY = "company";
    public static final String DEVELOPERSERVICEPHONE = "developerServicePhone";
    public static final String GAMETYPE = "gameType";
    public static final String APPVERSION = "appVersion";
    public static final String CPID = "cpId";
    public static final String CPKEY = "cpKey";
    public static final String CHANNELID = "channelId";
    public static final String CPCHANNELID = "channelId";
    public static final String SDKCHANNELID = "sdkChannelId";

    /**
     * Each product key starts with an underscore and none of the keys above does, so product keys
     * never collide with the app-level key names.
     */
    public static final String PRODUCTID = "_productId";
    public static final String PRODUCTNAME = "_productName";
    public static final String PRODUCTPRICE = "_productPrice";
    public static final String PRODUCTCOUNT = "_productCount";
    public static final String PRODUCTTYPE = "_productType";

    public static final String PRODUCTDESC = "_productDesc";
    public static final String PURCHASESKIN = "purchaseSkin";

    /**
     * WoMusic配置
     */
    public static final String WOMUSIC_CALLBACKSCHEME = "callbackScheme";
    public static final String WOMUSIC_CPID = "cpId";
    public static final String WOMUSIC_SERVERPHONE = "serverPhone";
    public static final String WOMUSIC_CALLBACKHOST = "callbackHost";
    public static final String WOMUSIC_APIHOST = "apiHost";
    public static final String WOMUSIC_PAYWAY = "payWay";
    public static final String WOMUSIC_TIMEOUT = "timeOut";
    public static final String WOMUSIC_PARTNERNAME = "partnerName";

    /**
     * 支付宝配置
     */
    public static final String ALIPAY_PARTNER = "partner";
    public static final String ALIPAY_SELLER = "seller";
    public static final String ALIPAY_RSA_PRIVATE = "rsaPrivate";

    /**
     * Mario配置
     */
    public static final String MARIO_SECURITYKEY = "securityKey";

    /**
     * Amigo配置
     */
    public static final String AMIGO_PRIVATEKEY = "privateKey";
    public static final String AMIGO_APIKEY = "apiKey";

    /**
     * Chammd配置
     */
    public static final String CHAMMD_SHOW_EXIT = "showExit";
    public static final String CHAMMD_SHOW_MOREGAME = "showMoreGame";
    public static final String CHAMMD_SHOW_SHARE = "showShare";
    public static final String CHAMMD_DEFAULT_CMCC = "defaultCMCC";
    public static final String CHAMMD_DEFAULT_UNICOM = "defaultUNICOM";
    public static final String CHAMMD_DEFAULT_TELECOM = "defaultTELECOM";
    public static final String CHAMMD_DEFAULT_OTHER = "defaultOTHER";

    /**
     * UC配置
     */
    public static final String UC_APPID = "app_id";
    public static final String UC_APPKEY = "app_key";
    public static final String UC_APPNAME = "app_name";
    public static final String UC_ORDERID = "cp_order_id";
    public static final String UC_ORDERDMOUNT = "order_amount";
    public static final String UC_PRODUCTNAME = "product_name";

    /**
     * 微信配置
     */
    public static final String WECHAT_APPID = "appId";
    public static final String WECHAT_MCHID = "mchId";
    public static final String WECHAT_APIKEY = "apiKey";

    /**
     * Jesgoo配置
     */
    public static final String JESGOO_APPID = "appid";
    public static final String JESGOO_SLOTID = "slotid";

    /**
     * 版本号
     */
    public static final String VERSION = "3.0.0";

    /**
     * PluginX SDK Flag
     */
    public static final int RESULT_PLUGINX_SUCCESS = 88888888;
    /**
     * Each flag is the base-36 digit of the matching SDK_ number below: '0' to '9' stand for 0 to
     * 9, then 'a' for 10 up to 'z' for 35. So Character.forDigit(SDK_MIMOPAY, 36) gives 'z', and
     * Character.digit('f', 36) gives 15, which is SDK_UC. Neither set defines 5. 35 is the largest
     * id that one such character can hold.
     */
    public static final char PLUGINX_SDK_FLAG_MM = '0';
    public static final char PLUGINX_SDK_FLAG_CMGAME = '1';
    public static final char PLUGINX_SDK_FLAG_WOSTORE = '2';
    public static final char PLUGINX_SDK_FLAG_WOMUSIC = '3';
    public static final char PLUGINX_SDK_FLAG_EGAME = '4';
    public static final char PLUGINX_SDK_FLAG_LYHTGH = '6';
    public static final char PLUGINX_SDK_FLAG_WOPLUS = '7';
    public static final char PLUGINX_SDK_FLAG_WOPLUSSMS = '8';
    public static final char PLUGINX_SDK_FLAG_DNPAY = '9';
    public static final char PLUGINX_SDK_FLAG_JR = 'a';
    public static final char PLUGINX_SDK_FLAG_SG = 'b';
    public static final char PLUGINX_SDK_FLAG_WECHAT = 'c';
    public static final char PLUGINX_SDK_FLAG_SKY = 'd';
    public static final char PLUGINX_SDK_FLAG_MIGAME = 'e';
    public static final char PLUGINX_SDK_FLAG_UC = 'f';
    public static final char PLUGINX_SDK_FLAG_HUAWEI = 'g';
    public static final char PLUGINX_SDK_FLAG_QIHOO = 'h';
    public static final char PLUGINX_SDK_FLAG_EHOO = 'i';
    public static final char PLUGINX_SDK_FLAG_JOLO = 'j';
    public static final char PLUGINX_SDK_FLAG_MANGO = 'k';
    public static final char PLUGINX_SDK_FLAG_MSTORE = 'l';
    public static final char PLUGINX_SDK_FLAG_MEITU = 'm';
    public static final char PLUGINX_SDK_FLAG_MARIO = 'n';
    public static final char PLUGINX_SDK_FLAG_OPPO = 'o';
    public static final char PLUGINX_SDK_FLAG_MOE = 'p';
    public static final char PLUGINX_SDK_FLAG_MSDK = 'q';
    public static final char PLUGINX_SDK_FLAG_ALIPAY = 'r';
    public static final char PLUGINX_SDK_FLAG_AMIGO = 's';
    public static final char PLUGINX_SDK_FLAG_M4399 = 't';
    public static final char PLUGINX_SDK_FLAG_GC = 'u';
    public static final char PLUGINX_SDK_FLAG_PUSH = 'w';
    public static final char PLUGINX_SDK_FLAG_HS = 'x';
    public static final char PLUGINX_SDK_FLAG_MG = 'y';
    public static final char PLUGINX_SDK_FLAG_MIMOPAY = 'z';
    
    /**
     * Declared after 'z', but 'v' is base-36 digit 31, which is SDK_QUICKSDK; only the character
     * matters, not the order of declarations.
     */
    public static final char PLUGINX_SDK_FLAG_QUICKSDK = 'v';

    // SDK标识
    public static final int SDK_MM = 0;
    public static final int SDK_CMGAME = 1;
    public static final int SDK_WOSTORE = 2;
    public static final int SDK_WOMUSIC = 3;
    public static final int SDK_EGAME = 4;
    public static final int SDK_LYHTGH = 6;
    public static final int SDK_WOPLUS = 7;
    public static final int SDK_WOPLUSSMS = 8;
    public static final int SDK_DNPAY = 9;
    public static final int SDK_JR = 10;
    public static final int SDK_SG = 11;
    public static final int SDK_WECHAT = 12;
    public static final int SDK_SKY = 13;
    public static final int SDK_MIGAME = 14;
    public static final int SDK_UC = 15;
    public static final int SDK_HUAWEI = 16;
    public static final int SDK_QIHOO = 17;
    public static final int SDK_EHOO = 18;
    public static final int SDK_JOLO = 19;
    public static final int SDK_MANGO = 20;
    public static final int SDK_MSTORE = 21;
    public static final int SDK_MEITU = 22;
    public static final int SDK_MARIO = 23;
    public static final int SDK_OPPO = 24;
    public static final int SDK_MOE = 25;
    public static final int SDK_MSDK = 26;
    public static final int SDK_ALIPAY = 27;
    public static final int SDK_AMIGO = 28;
    public static final int SDK_M4399 = 29;
    public static final int SDK_GC = 30;
    /**
     * Lies at 31 among the other ids, yet its name goes into SDK_ARRAY_ONLINE rather than
     * SDK_ARRAY_SINGLE.
     */
    public static final int SDK_QUICKSDK = 31;
    public static final int SDK_PUSH = 32;
    public static final int SDK_HS = 33;
    public static final int SDK_MG = 34;
    public static final int SDK_MIMOPAY = 35;

    // Single(34)
    public static final String SDK_NAME_MM = "MM";
    public static final String SDK_NAME_CMGAME = "Cmgame";
    public static final String SDK_NAME_WOSTORE = "WoStore";
    public static final String SDK_NAME_WOMUSIC = "WoMusic";
    public static final String SDK_NAME_EGAME = "Egame";
    public static final String SDK_NAME_LYHTGH = "Lyhtgh";
    public static final String SDK_NAME_WOPLUS = "WoPlus";
    public static final String SDK_NAME_WOPLUSSMS = "WoPlusSMS";
    public static final String SDK_NAME_DNPAY = "DnPay";
    public static final String SDK_NAME_JR = "JR";
    public static final String SDK_NAME_SG = "SG";
    public static final String SDK_NAME_WECHAT = "WeChat";
    public static final String SDK_NAME_SKY = "Sky";
    public static final String SDK_NAME_MIGAME = "Migame";
    public static final String SDK_NAME_UC = "UC";
    public static final String SDK_NAME_HUAWEI = "Huawei";
    public static final String SDK_NAME_QIHOO = "Qihoo";
    public static final String SDK_NAME_EHOO = "Ehoo";
    public static final String SDK_NAME_JOLO = "Jolo";
    public static final String SDK_NAME_MANGO = "Mango";
    public static final String SDK_NAME_MSTORE = "MStore";
    public static final String SDK_NAME_MEITU = "Meitu";
    public static final String SDK_NAME_MARIO = "Mario";
    public static final String SDK_NAME_OPPO = "OPPO";
    public static final String SDK_NAME_MOE = "Moe";
    public static final String SDK_NAME_MSDK = "MSDK";
    public static final String SDK_NAME_ALIPAY = "Alipay";
    public static final String SDK_NAME_AMIGO = "Amigo";
    public static final String SDK_NAME_M4399 = "M4399";
    public static final String SDK_NAME_GC = "GC";
    public static final String SDK_NAME_PUSH = "Push";
    public static final String SDK_NAME_HS = "HS";
    public static final String SDK_NAME_MG = "MG";
    public static final String SDK_NAME_MIMOPAY = "Mimopay";

    // Online(1)
    public static final String SDK_NAME_QUICKSDK = "QuickSDK";

    // Platform(3)
    public static final String SDK_NAME_JESGOO = "Jesgoo";
    public static final String SDK_NAME_DKSINGLE = "DKSingle";
    public static final String SDK_NAME_GIONEE = "Gionee";
    
    // Statistics(1)
    public static final String SDK_NAME_KUGOU = "Kugou";

    /**
     * Lists the 34 single names in ascending SDK_ id order, leaving out 5 and QuickSDK's 31. Only
     * the first five indexes equal their ids: SDK_NAME_JR sits at index 9 while SDK_JR is 10, and
     * SDK_NAME_PUSH sits at index 30 while SDK_PUSH is 32.
     */
    public static final String[] SDK_ARRAY_SINGLE = new String[] { SDK_NAME_MM, SDK_NAME_CMGAME, SDK_NAME_WOSTORE, SDK_NAME_WOMUSIC, SDK_NAME_EGAME, SDK_NAME_LYHTGH, SDK_NAME_WOPLUS, SDK_NAME_WOPLUSSMS, SDK_NAME_DNPAY, SDK_NAME_JR, SDK_NAME_SG, SDK_NAME_WECHAT, SDK_NAME_SKY, SDK_NAME_MIGAME, SDK_NAME_UC, SDK_NAME_HUAWEI, SDK_NAME_QIHOO, SDK_NAME_EHOO, SDK_NAME_JOLO, SDK_NAME_MANGO, SDK_NAME_MSTORE, SDK_NAME_MEITU, SDK_NAME_MARIO, SDK_NAME_OPPO, SDK_NAME_MOE, SDK_NAME_MSDK, SDK_NAME_ALIPAY, SDK_NAME_AMIGO, SDK_NAME_M4399, SDK_NAME_GC, SDK_NAME_PUSH, SDK_NAME_HS, SDK_NAME_MG, SDK_NAME_MIMOPAY };
    /**
     * Each of the remaining groups has its own array, matching the Online, Platform and Statistics
     * name groups above. The three platform names keep their declaration order.
     */
    public static final String[] SDK_ARRAY_ONLINE = new String[] { SDK_NAME_QUICKSDK };
    public static final String[] SDK_ARRAY_PLATFORM = new String[] { SDK_NAME_JESGOO, SDK_NAME_DKSINGLE, SDK_NAME_GIONEE };
    public static final String[] SDK_ARRAY_STATISTICS = new String[] { SDK_NAME_KUGOU };

    /**
     * 安全文件名
     */
    public static final String SECURITY_FILENAME = "telrodor.security";
    public static final String SECURITY_SIGN = "sign";

    /**
     * 安全密钥
     */

    public static final String SECURITY_KEY = "YOUR_SECURITY_KEY";

    public static final String TAG = "TelroDorSDK";

    /**
     * 支付结果状态
     */
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILURE = 2;
    public static final int RESULT_CANCEL = 3;

    /**
     * 登录相关
     */
    // 360
    public static final String QIHOO_APP_SERVER_URL_GET_USER = "server_url_get_user";

    /**
     * 平台回调状态
     */
    public static final int PLATFORM_RECEIVE_SUCCESS = 20001;
    public static final int PLATFORM_RECEIVE_FAILURE = 20002;
    public static final int PLATFORM_DISPLAY = 20003;
    public static final int PLATFORM_CLOSED = 20004;

    /**
     * 支付时卡类型
     */
    public static final String SIM_TYPE_CMCC = "00";
    public static final String SIM_TYPE_UNICOM = "01";
    public static final String SIM_TYPE_TELECOM = "02";

}
