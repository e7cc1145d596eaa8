/*
 * Decides whether a given SDK should act at a given POSITION_ value: application, activity, exit,
 * share, more-game or pay. handleBySDK turns a numeric id into a name, then handle lowercases the
 * name, appends "Handler", finds that private static method by reflection and returns its boolean.
 * Each handler reads ChammdBean's flags on every call and nothing is cached, so answers follow
 * those flags as they change. Handlers compare position with == against single values, never as
 * bit masks.
 */
package com.telrodor.sdk.core;

import com.telrodor.pluginx.utils.TelrodorUtils;

import java.lang.reflect.Method;

/**
 * To add an SDK, add a private static boolean method taking one int, named exactly as its
 * lowercased SDK name plus "Handler". Nothing calls these methods directly, so a misspelled name
 * still compiles and handle just returns false for it.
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
        // Starts false, so a null name, a name with no handler, or any failure in reflection or in
        // the handler all give false.
        boolean shouldHandle = false;
        if (sdkName != null) {
            try {
                // 按名称反射调用对应的 xxxHandler 方法
                String handlerName = sdkName.toLowerCase() + "Handler";
                // Finds only methods declared in this class that take exactly one int. For
                // "WoPlusSMS" it looks up woplussmsHandler(int); a name with no such method throws
                // NoSuchMethodException, which the catch below logs.
                Method method = InitHandler.class.getDeclaredMethod(handlerName, int.class);
                method.setAccessible(true);
                // The method is static, so the target passed to invoke is null. The Boolean result
                // is unboxed into shouldHandle.
                shouldHandle = (Boolean) method.invoke(null, position);
            } catch (Exception e) {
                // Catches everything, including an exception thrown inside a handler, which invoke
                // wraps in InvocationTargetException. The result then stays false.
                TelrodorUtils.printExceptionLog(e);
            }
        }

        return shouldHandle;
    }

    /**
     * True whenever MM is enabled, except at POSITION_APPLICATION or POSITION_ACTIVITY while UC is
     * also enabled. With both MM and UC on, 0x400 gives false and POSITION_PAY gives true.
     */
    private static boolean mmHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitMM()) {
            boolean isUCSDK = false;
            if (POSITION_APPLICATION == position || POSITION_ACTIVITY == position) {// 如果是主要位置(Application,Activity)
                if (ChammdBean.getInitUC()) {// 接入UC,暂不处理
                    isUCSDK = true;
                }
            }
            shouldHandle = !isUCSDK;
        }

        return shouldHandle;
    }

    /**
     * When Cmgame is enabled the answer depends on position. At application or activity it is true
     * only if UC is off. At exit or more-game it is true only if the configured choice is exactly
     * SDK_NAME_CMGAME. At share, pay or any other value it is true.
     */
    private static boolean cmgameHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitCmgame()) {
            if (POSITION_APPLICATION == position || POSITION_ACTIVITY == position) {
                shouldHandle = !ChammdBean.getInitUC();// 接入UC,暂不处理
            } else if (POSITION_EXIT == position) {
                // equals is called on the configured value, so if getShowExit() returned null this
                // would throw; handle would then log it and return false.
                shouldHandle = ChammdBean.getShowExit().equals(Constants.SDK_NAME_CMGAME);// 判断显示退出
            } else if (POSITION_MOREGAME == position) {
                shouldHandle = ChammdBean.getShowMoreGame().equals(Constants.SDK_NAME_CMGAME);// 判断显示精品推荐
            } else {
                shouldHandle = true;
            }
        }

        return shouldHandle;
    }

    /**
     * Follows mmHandler's rule, using WoStore's own enable flag.
     */
    private static boolean wostoreHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitWoStore()) {
            boolean isUCSDK = false;
            if (POSITION_APPLICATION == position || POSITION_ACTIVITY == position) {
                if (ChammdBean.getInitUC()) {// 接入UC,暂不处理
                    isUCSDK = true;
                }
            }

            shouldHandle = !isUCSDK;
        }

        return shouldHandle;
    }

    /**
     * Ignores position, so the answer is just whether WoMusic is enabled. Many handlers below
     * follow this same pattern and never look at position.
     */
    private static boolean womusicHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitWoMusic()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    /**
     * Follows cmgameHandler's position rules, but the exit and more-game choices are checked
     * against SDK_NAME_EGAME.
     */
    private static boolean egameHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitEgame()) {
            if (POSITION_APPLICATION == position || POSITION_ACTIVITY == position) {
                shouldHandle = !ChammdBean.getInitUC();// 接入UC,暂不处理
            } else if (POSITION_EXIT == position) {
                shouldHandle = ChammdBean.getShowExit().equals(Constants.SDK_NAME_EGAME);// 判断显示退出
            } else if (POSITION_MOREGAME == position) {
                shouldHandle = ChammdBean.getShowMoreGame().equals(Constants.SDK_NAME_EGAME);// 判断显示精品推荐
            } else {
                shouldHandle = true;
            }
        }

        return shouldHandle;
    }

    private static boolean lyhtghHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitLyhtgh()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    private static boolean woplusHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitWoPlus()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    private static boolean woplussmsHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitWoPlusSMS()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    private static boolean dnpayHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitDnPay()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    private static boolean jrHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitJR()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    private static boolean sgHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitSG()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    private static boolean wechatHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitWeChat()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    private static boolean skyHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitSky()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    private static boolean migameHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitMigame()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    /**
     * mmHandler, cmgameHandler, wostoreHandler and egameHandler return false at application and
     * activity when UC is on, but this one returns true there. At exit it is true only when the
     * exit choice is SDK_NAME_UC, and it never checks the more-game choice.
     */
    private static boolean ucHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitUC()) {
            if (POSITION_EXIT == position) {
                shouldHandle = ChammdBean.getShowExit().equals(Constants.SDK_NAME_UC);
            } else {
                shouldHandle = true;
            }
        }

        return shouldHandle;
    }

    private static boolean huaweiHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitHuawei()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    /**
     * Only exit depends on the configured choice. POSITION_MOREGAME returns true whenever Qihoo is
     * enabled, unlike in cmgameHandler.
     */
    private static boolean qihooHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitQihoo()) {
            if (POSITION_EXIT == position) {
                shouldHandle = ChammdBean.getShowExit().equals(Constants.SDK_NAME_QIHOO);
            } else {
                shouldHandle = true;
            }
        }

        return shouldHandle;
    }

    private static boolean ehooHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitEhoo()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    private static boolean joloHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitJolo()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    private static boolean mangoHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitMango()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    private static boolean mstoreHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitMStore()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    private static boolean meituHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitMeitu()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    private static boolean marioHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitMario()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    /**
     * Follows qihooHandler's exit-only rule, checked against SDK_NAME_OPPO.
     */
    private static boolean oppoHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitOPPO()) {
            if (POSITION_EXIT == position) {
                shouldHandle = ChammdBean.getShowExit().equals(Constants.SDK_NAME_OPPO);
            } else {
                shouldHandle = true;
            }
        }

        return shouldHandle;
    }

    private static boolean moeHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitMoe()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    private static boolean msdkHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitMSDK()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    private static boolean alipayHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitAlipay()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    private static boolean amigoHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitAmigo()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    private static boolean m4399Handler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitM4399()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    private static boolean gcHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitGC()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    private static boolean pushHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitPush()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    private static boolean hsHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitHS()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    /**
     * At POSITION_APPLICATION this is true only when Cmgame is off; at activity and every other
     * position it is true whenever MG is enabled. With both MG and Cmgame on, 0x400 gives false
     * and 0x800 gives true.
     */
    private static boolean mgHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitMG()) {
            if (POSITION_APPLICATION == position) {
                if (!ChammdBean.getInitCmgame()) {
                    shouldHandle = true;
                }
            } else {
                shouldHandle = true;
            }
        }

        return shouldHandle;
    }

    private static boolean mimopayHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitMimopay()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    /**
     * QuickSDK's name is in SDK_ARRAY_ONLINE rather than the single list, but handle finds this
     * method the same way, from the lowercased name "quicksdk".
     */
    private static boolean quicksdkHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitQuickSDK()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    private static boolean jesgooHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitJesgoo()) {

            shouldHandle = true;
        }

        return shouldHandle;
    }

    /**
     * Follows qihooHandler's exit-only rule, checked against SDK_NAME_DKSINGLE.
     */
    private static boolean dksingleHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitDKSingle()) {
            if (POSITION_EXIT == position) {
                shouldHandle = ChammdBean.getShowExit().equals(Constants.SDK_NAME_DKSINGLE);
            } else {
                shouldHandle = true;
            }
        }

        return shouldHandle;
    }

    /**
     * Follows qihooHandler's exit-only rule, checked against SDK_NAME_GIONEE.
     */
    private static boolean gioneeHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitGionee()) {
            if (POSITION_EXIT == position) {
                shouldHandle = ChammdBean.getShowExit().equals(Constants.SDK_NAME_GIONEE);
            } else {
                shouldHandle = true;
            }
        }

        return shouldHandle;
    }
    
    /**
     * Follows qihooHandler's exit-only rule, checked against SDK_NAME_KUGOU, the one statistics
     * name.
     */
    private static boolean kugouHandler(int position) {
        boolean shouldHandle = false;
        if (ChammdBean.getInitKugou()) {
            if (POSITION_EXIT == position) {
                shouldHandle = ChammdBean.getShowExit().equals(Constants.SDK_NAME_KUGOU);
            } else {
                shouldHandle = true;
            }
        }

        return shouldHandle;
    }

}
