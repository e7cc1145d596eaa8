package com.telrodor.sdk.core;

import com.telrodor.pluginx.utils.TelrodorUtils;

import java.lang.reflect.Method;

/**
 * Decides, per SDK and per call site, whether that SDK should be handled. Each call site is given
 * as a POSITION_ value.
 */
public class InitHandler {

    /**
     * 初始化位置.
     */
    public static final int POSITION_APPLICATION = 0x400;
    public static final int POSITION_ACTIVITY = 0x800;
    public static final int POSITION_EXIT = 0x1000;
    public static final int POSITION_SHARE = 0x2000;
    public static final int POSITION_MOREGAME = 0x4000;
    public static final int POSITION_PAY = 0x8000;

    public static final int POSITION_SHARE_ACTIVITY = 0x8000;

    /**
     * 根据渠道标识符查找SDK名称并调用对应的处理方法,返回其结果.
     *
     * @param sdkFlag
     * @param position
     */
    public static boolean handleBySDK(int sdkFlag, int position) {
        // Maps a numeric SDK id to its name and returns the matching handler's result. When the id
        // has no name, no handler runs and the result is false.
        new Service();
        String sdkName = Service.getSDKNameBySDKFlag(sdkFlag);
        if (sdkName != null) {
            return handle(sdkName, position);
        }

        return false;
    }

    /**
     * 根据sdkName及位置,判断是否需要处理.
     *
     * @param sdkName
     * @param position
     */
    public static boolean handle(String sdkName, int position) {
        // Looks up the private method named lowercased sdkName + "Handler" and returns its result.
        // A null name gives false. An unknown name, or any exception the handler throws, is logged
        // and also gives false, so renaming a handler method fails without an error.
        boolean withFields = false;
        if (sdkName != null) {
            try {
                // 按名称反射调用对应的 xxxHandler 方法
                String methodForInitString = sdkName.toLowerCase() + "Handler";
                // The parameter type must be the primitive int.class. A handler declared with an
                // Integer parameter would not be found.
                Method method = InitHandler.class.getDeclaredMethod(methodForInitString, int.class);
                method.setAccessible(true);
                // The method is static, so the target passed to invoke is null. The Boolean result
                // is unboxed into withFields.
                withFields = (Boolean) method.invoke(null, position);
            } catch (Exception e) {
                TelrodorUtils.printExceptionLog(e);
            }
        }

        return withFields;
    }

    /**
     * Returns true only when MM is enabled, except at the Application or Activity positions while
     * UC is also enabled.
     */
    private static boolean mmHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitMM()) {
            boolean isUCSDK = false;
            if (POSITION_APPLICATION == position || POSITION_ACTIVITY == position) {// 如果是主要位置(Application,Activity)
                if (ChammdBean.getInitUC()) {// 接入UC,暂不处理
                    isUCSDK = true;
                }
            }
            withFields = !isUCSDK;
        }

        return withFields;
    }

    /**
     * At the Application and Activity positions, the result is false while UC is enabled. At the
     * exit and more-game positions, Cmgame applies only if it is the configured SDK name. Every
     * other position returns true.
     */
    private static boolean cmgameHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitCmgame()) {
            if (POSITION_APPLICATION == position || POSITION_ACTIVITY == position) {
                withFields = !ChammdBean.getInitUC();// 接入UC,暂不处理
            } else if (POSITION_EXIT == position) {
                // Exact, case-sensitive comparison with "Cmgame". getShowExit() is dereferenced
                // here, so it must not return null when Cmgame is enabled.
                withFields = ChammdBean.getShowExit().equals(Constants.SDK_NAME_CMGAME);// 判断显示退出
            } else if (POSITION_MOREGAME == position) {
                withFields = ChammdBean.getShowMoreGame().equals(Constants.SDK_NAME_CMGAME);// 判断显示精品推荐
            } else {
                withFields = true;
            }
        }

        return withFields;
    }

    private static boolean wostoreHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitWoStore()) {
            boolean isUCSDK = false;
            if (POSITION_APPLICATION == position || POSITION_ACTIVITY == position) {
                if (ChammdBean.getInitUC()) {// 接入UC,暂不处理
                    isUCSDK = true;
                }
            }

            withFields = !isUCSDK;
        }

        return withFields;
    }

    private static boolean womusicHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitWoMusic()) {

            withFields = true;
        }

        return withFields;
    }

    /**
     * Follows the same rules as cmgameHandler, but compares against the "Egame" name.
     */
    private static boolean egameHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitEgame()) {
            if (POSITION_APPLICATION == position || POSITION_ACTIVITY == position) {
                withFields = !ChammdBean.getInitUC();// 接入UC,暂不处理
            } else if (POSITION_EXIT == position) {
                withFields = ChammdBean.getShowExit().equals(Constants.SDK_NAME_EGAME);// 判断显示退出
            } else if (POSITION_MOREGAME == position) {
                withFields = ChammdBean.getShowMoreGame().equals(Constants.SDK_NAME_EGAME);// 判断显示精品推荐
            } else {
                withFields = true;
            }
        }

        return withFields;
    }

    private static boolean lyhtghHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitLyhtgh()) {

            withFields = true;
        }

        return withFields;
    }

    private static boolean woplusHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitWoPlus()) {

            withFields = true;
        }

        return withFields;
    }

    private static boolean woplussmsHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitWoPlusSMS()) {

            withFields = true;
        }

        return withFields;
    }

    private static boolean dnpayHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitDnPay()) {

            withFields = true;
        }

        return withFields;
    }

    private static boolean jrHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitJR()) {

            withFields = true;
        }

        return withFields;
    }

    private static boolean sgHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitSG()) {

            withFields = true;
        }

        return withFields;
    }

    private static boolean wechatHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitWeChat()) {

            withFields = true;
        }

        return withFields;
    }

    private static boolean skyHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitSky()) {

            withFields = true;
        }

        return withFields;
    }

    private static boolean migameHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitMigame()) {

            withFields = true;
        }

        return withFields;
    }

    /**
     * At the exit position, UC applies only when it is the configured exit SDK. At every other
     * position, being enabled is enough.
     */
    private static boolean ucHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitUC()) {
            if (POSITION_EXIT == position) {
                withFields = ChammdBean.getShowExit().equals(Constants.SDK_NAME_UC);
            } else {
                withFields = true;
            }
        }

        return withFields;
    }

    private static boolean huaweiHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitHuawei()) {

            withFields = true;
        }

        return withFields;
    }

    /**
     * Follows the same exit rule as ucHandler, but uses the Qihoo name.
     */
    private static boolean qihooHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitQihoo()) {
            if (POSITION_EXIT == position) {
                withFields = ChammdBean.getShowExit().equals(Constants.SDK_NAME_QIHOO);
            } else {
                withFields = true;
            }
        }

        return withFields;
    }

    private static boolean ehooHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitEhoo()) {

            withFields = true;
        }

        return withFields;
    }

    private static boolean joloHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitJolo()) {

            withFields = true;
        }

        return withFields;
    }

    private static boolean mangoHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitMango()) {

            withFields = true;
        }

        return withFields;
    }

    private static boolean mstoreHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitMStore()) {

            withFields = true;
        }

        return withFields;
    }

    private static boolean meituHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitMeitu()) {

            withFields = true;
        }

        return withFields;
    }

    private static boolean marioHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitMario()) {

            withFields = true;
        }

        return withFields;
    }

    /**
     * Follows the same exit rule as ucHandler, but uses the OPPO name.
     */
    private static boolean oppoHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitOPPO()) {
            if (POSITION_EXIT == position) {
                withFields = ChammdBean.getShowExit().equals(Constants.SDK_NAME_OPPO);
            } else {
                withFields = true;
            }
        }

        return withFields;
    }

    private static boolean moeHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitMoe()) {

            withFields = true;
        }

        return withFields;
    }

    private static boolean msdkHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitMSDK()) {

            withFields = true;
        }

        return withFields;
    }

    private static boolean alipayHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitAlipay()) {

            withFields = true;
        }

        return withFields;
    }

    private static boolean amigoHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitAmigo()) {

            withFields = true;
        }

        return withFields;
    }

    private static boolean m4399Handler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitM4399()) {

            withFields = true;
        }

        return withFields;
    }

    private static boolean gcHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitGC()) {

            withFields = true;
        }

        return withFields;
    }

    private static boolean pushHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitPush()) {

            withFields = true;
        }

        return withFields;
    }

    private static boolean hsHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitHS()) {

            withFields = true;
        }

        return withFields;
    }

    /**
     * At the Application position, MG is skipped while Cmgame is enabled. At every other position,
     * being enabled is enough.
     */
    private static boolean mgHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitMG()) {
            if (POSITION_APPLICATION == position) {
                if (!ChammdBean.getInitCmgame()) {
                    withFields = true;
                }
            } else {
                withFields = true;
            }
        }

        return withFields;
    }

    private static boolean mimopayHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitMimopay()) {

            withFields = true;
        }

        return withFields;
    }

    /**
     * QuickSDK has no position rules. Being enabled is the whole condition.
     */
    private static boolean quicksdkHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitQuickSDK()) {

            withFields = true;
        }

        return withFields;
    }

    private static boolean jesgooHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitJesgoo()) {

            withFields = true;
        }

        return withFields;
    }

    /**
     * DKSingle, Gionee and Kugou each apply at the exit position only when they are named as the
     * exit SDK. Elsewhere, being enabled is enough.
     */
    private static boolean dksingleHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitDKSingle()) {
            if (POSITION_EXIT == position) {
                withFields = ChammdBean.getShowExit().equals(Constants.SDK_NAME_DKSINGLE);
            } else {
                withFields = true;
            }
        }

        return withFields;
    }

    private static boolean gioneeHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitGionee()) {
            if (POSITION_EXIT == position) {
                withFields = ChammdBean.getShowExit().equals(Constants.SDK_NAME_GIONEE);
            } else {
                withFields = true;
            }
        }

        return withFields;
    }
    
    private static boolean kugouHandler(int position) {
        boolean withFields = false;
        if (ChammdBean.getInitKugou()) {
            if (POSITION_EXIT == position) {
                withFields = ChammdBean.getShowExit().equals(Constants.SDK_NAME_KUGOU);
            } else {
                withFields = true;
            }
        }

        return withFields;
    }

}
