/*
 * Singleton that forwards application and activity lifecycle events to each SDK listed in
 * Constants.SDK_ARRAY_SINGLE, and picks which SDK handles a payment, falling back along a chain.
 * An SDK takes part only where InitHandler enables it for the given position, and is then found by
 * reflection in getSingle. init must run before activity-level calls and pay, since it stores the
 * activity, creates the Service and hands the game's SGCallback to CallbackHandler. A payment runs
 * pay, then choicePay (which sets sdkFlag), then a 7050 message, then handlerPay. The retry
 * methods re-enter choicePay while sdkCount is non-null, and that whole chain shares payCode,
 * orderId, sdkFlag and sdkCount.
 */
package com.telrodor.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.pluginx.utils.ContextUtils;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.open.SGShareCallback;
import com.telrodor.sdk.open.ShareInfo;
import com.telrodor.sdk.store.qihoo.Qihoo;

import java.util.Properties;
import java.util.UUID;

public class SingleInner implements Single {

    private static SingleInner sdk;

    // -1 表示尚未确定计费SDK.
    private int sdkFlag = -1;

    /**
     * Last paycode accepted by pay or choiceOtherPay; callbackFailureIteratePay retries with it
     * because it receives no paycode of its own.
     */
    private String payCode;
    /** 真实计费编码 */
    private String realCode;
    private String price;
    /**
     * Created once as a random UUID with its hyphens removed (36 characters become 32), then
     * reused by every later pay until setOrderId replaces it.
     */
    private String orderId;
    private String extendParam;
    private String address;

    /**
     * Created only in init; pay and choiceOtherPay call it to check the paycode.
     */
    private Service service = null;

    /**
     * Position in the fallback chain: 0 at the start of pay, then the next key to read from the
     * paycode properties, and null once the chain has ended, which makes the retry methods report
     * failure instead of retrying.
     */
    private Integer sdkCount;
    /**
     * Stored by init and used as the context for every activity-level lookup and for the paycode
     * file and SIM checks.
     */
    private Activity activity = null;

    /**
     * Creates the instance on the first call without locking; because the handler field is built
     * during construction, the thread making that first call decides which Looper runs handlerPay.
     */
    public static SingleInner getInstance() {
        if (null == sdk) {
            sdk = new SingleInner();
        }
        return sdk;
    }

    private SingleInner() {

    }

    @Override
    public void appAttachBase(Application app) {
        Single single = null;
        for (String sdkName : Constants.SDK_ARRAY_SINGLE) {
            // The Application position is the gate passed to InitHandler; SDKs not enabled
            // for it are skipped.
            single = getSingle(app, sdkName, InitHandler.POSITION_APPLICATION);
            if (null != single) {
                single.appAttachBase(app);
            }
        }
    }

    @Override
    public void appInit(Application app) {
        Single single = null;
        for (String sdkName : Constants.SDK_ARRAY_SINGLE) {
            single = getSingle(app, sdkName, InitHandler.POSITION_APPLICATION);
            if (null != single) {
                single.appInit(app);
            }
        }
    }

    @Override
    public void init(Activity context, final SGCallback sgCallback) {
        activity = context;
        service = new Service();
        CallbackHandler.getInstance().setSgCallback(sgCallback);
        Single single = null;
        for (String sdkName : Constants.SDK_ARRAY_SINGLE) {
            // The Activity position is the gate; the same position is used for every
            // forwarded lifecycle event below.
            single = getSingle(context, sdkName, InitHandler.POSITION_ACTIVITY);
            if (null != single) {
                single.init(context, CallbackHandler.getInstance());
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {
        Single single = null;
        for (String sdkName : Constants.SDK_ARRAY_SINGLE) {
            // Uses the activity stored by init; each lifecycle method below repeats this same
            // loop.
            single = getSingle(activity, sdkName, InitHandler.POSITION_ACTIVITY);
            if (null != single) {
                single.onRestart();
            }
        }
    }

    @Override
    public void onResume() {
        Single single = null;
        for (String sdkName : Constants.SDK_ARRAY_SINGLE) {
            single = getSingle(activity, sdkName, InitHandler.POSITION_ACTIVITY);
            if (null != single) {
                single.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        Single single = null;
        for (String sdkName : Constants.SDK_ARRAY_SINGLE) {
            single = getSingle(activity, sdkName, InitHandler.POSITION_ACTIVITY);
            if (null != single) {
                single.onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        Single single = null;
        for (String sdkName : Constants.SDK_ARRAY_SINGLE) {
            single = getSingle(activity, sdkName, InitHandler.POSITION_ACTIVITY);
            if (null != single) {
                single.onDestroy();
            }
        }
    }

    @Override
    public void onStop() {
        Single single = null;
        for (String sdkName : Constants.SDK_ARRAY_SINGLE) {
            single = getSingle(activity, sdkName, InitHandler.POSITION_ACTIVITY);
            if (null != single) {
                single.onStop();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Single single = null;
        for (String sdkName : Constants.SDK_ARRAY_SINGLE) {
            single = getSingle(activity, sdkName, InitHandler.POSITION_ACTIVITY);
            if (null != single) {
                single.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Single single = null;
        for (String sdkName : Constants.SDK_ARRAY_SINGLE) {
            single = getSingle(activity, sdkName, InitHandler.POSITION_ACTIVITY);
            if (null != single) {
                single.onNewIntent(intent);
            }
        }
    }

    @Override
    public void pay(final String paycode) {
        // 如果传入的计费代码不合法，则提示用户，并放弃接下来一切行为.
        if (!service.verifyPaycode(paycode)) {
            handlerPaycodeError(paycode);
        } else {
            if (null == orderId) {
                orderId = UUID.randomUUID().toString().replaceAll("-", "");
            }
            this.payCode = paycode;
            // Resetting to 0 makes choicePay ask the server first, even if an earlier payment left
            // the chain ended.
            sdkCount = 0;
            choicePay(paycode);
        }
    }

    /**
     * 选择第三方
     * @param paycode 计费编码
     */
    public void choiceOtherPay(final String paycode) {
        if (!service.verifyPaycode(paycode)) {
            handlerPaycodeError(paycode);
        } else {
            this.payCode = paycode;
            if (null == orderId) {
                orderId = UUID.randomUUID().toString().replaceAll("-", "");
            }

            // Third-party payment skips the fallback chain and goes straight to the SDK named by
            // ChammdBean.getDefaultOTHER(), so its failure is not retried along the chain.
            sdkCount = null;
            String otherSDK = ChammdBean.getDefaultOTHER();
            // Only checks that the configured name maps to a flag; whether that SDK is enabled for
            // paying is checked later in handlerPay, where a failure is reported at once because
            // sdkCount is null.
            sdkFlag = service.getSDKFlagBySDKName(otherSDK);
            if (sdkFlag == -1) {
                Logger.e("TelroDorSDK", "SingleInner -> SG doesn't have the ability to provide third-party payment.");
                CallbackHandler.getInstance().sgCallback(Constants.RESULT_FAILURE, paycode, "", "获取第三方支付能力失败.");
            } else {
                Message message = new Message();
                message.what = 7050;
                message.obj = paycode;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 处理非法计费编码.
     * @param paycode 计费编码
     */
    private void handlerPaycodeError(final String paycode) {
        Logger.w("TelroDorSDK", "Paycode throw NullPointerException.");
        CallbackHandler.getInstance().sgCallback(Constants.RESULT_FAILURE, paycode, "", "请传入内部计费点.");
    }

    /**
     * 选择支付方式.
     */
    private void choicePay(final String paycode) {
        // 重置计费flag -> 数据清理.
        sdkFlag = -1;

        // Only the first round of a payment asks PluginController for the server's choice; after
        // it sdkCount is 1, so the first properties key read below is "1".
        if (0 == sdkCount) {
            Logger.d("TelroDorSDK", "SingleInner -> Get payment way from the server.");
            sdkFlag = PluginController.getInstance(activity).getCurrentSDK();
            ++sdkCount;
        }

        // 如果首次计费，则去调用预设的计费方式(在渠道包获取不到正式支付的情况下).
        if (!InitHandler.handle(Service.getSDKNameBySDKFlag(sdkFlag), InitHandler.POSITION_PAY)) {
            // The server choice is kept only if InitHandler enables it for paying; otherwise the
            // chain continues from the paycode properties file.
            Properties paymentProper = service.getPaycodeFile(activity);
            // The properties step is skipped when the SIM type check gives an empty result, the
            // file cannot be loaded, or sdkCount is null; sdkFlag then stays -1 and the operator
            // default below is used.
            if ("".equals(ContextUtils.getSimCardType(activity)) || null == paymentProper || null == sdkCount) {
                // 预留计费方式未准备好...
            } else {
                Logger.d("TelroDorSDK", "SingleInner -> Iteration to obtain payment.");
                sdkFlag = -1;

                // Keys are round numbers: with sdkCount 2 this reads key "2" and leaves sdkCount 3
                // for the next retry; a missing key leaves sdkFlag at -1.
                String sdkName = paymentProper.getProperty(String.valueOf(sdkCount++), null);
                if (null != sdkName) {
                    sdkFlag = service.getSDKFlagBySDKName(sdkName);
                }
            }

            if (sdkFlag == -1) {
                // 获取预留计费方式.
                Logger.d("TelroDorSDK", "SingleInner -> Get the default payment according to the operators.");
                // Reached when neither the server nor the properties gave a usable SDK, for
                // example once the keys run out; the SIM operator decides the default.
                String defaultSDK = service.judgeOperatorBySimCard(activity);
                this.sdkFlag = service.getSDKFlagBySDKName(defaultSDK);
                // Setting null makes this default the last attempt: a later failure reaches the
                // callback instead of another round.
                sdkCount = null;
                if (this.sdkFlag == -1) {
                    Logger.e("TelroDorSDK", "SingleInner -> SG does not provide the ability to pay.");
                    CallbackHandler.getInstance().sgCallback(Constants.RESULT_FAILURE, paycode, "", "获取默认支付能力失败.");
                    return;
                }
            }
        }

        // The actual pay call is posted rather than made directly, so it runs on the handler's
        // Looper after choicePay and its caller have returned.
        Message message = new Message();
        message.what = 7050;
        message.obj = paycode;
        handler.sendMessage(message);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7050:
                    handlerPay(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * 处理计费.
     */
    private void handlerPay(final String paycode) {
        Logger.d("TelroDorSDK", "SingleInner -> Get the real payment.");
        String sdkName = Service.getSDKNameBySDKFlag(sdkFlag);
        // The chosen SDK is checked again at the pay position; when getSingle gives null,
        // uninitIteratePay moves the chain on.
        Single single = getSingle(activity, sdkName, InitHandler.POSITION_PAY);
        if (null != single) {
            single.pay(paycode);
        } else {
            uninitIteratePay(paycode);
        }
    }

    /**
     * 计费未初始化的一次轮询.
     */
    private void uninitIteratePay(final String paycode) {
        Logger.d("TelroDorSDK", "SingleInner -> Payment：" + sdkFlag + " ,Message: Uninit.");
        // Retries with the next candidate while the chain is open; once sdkCount is null the
        // failure goes to the game with sdkFlag in the message.
        if (null != sdkCount) {
            choicePay(paycode);
        } else {
            CallbackHandler.getInstance().sgCallback(Constants.RESULT_FAILURE, paycode, "", "计费SDK：" + sdkFlag + "未初始化.");
        }
    }

    /**
     * 获取真实计费编码失败的一次轮询.
     */
    public void noGetPaycodeIteratePay(final String paycode) {
        Logger.d("TelroDorSDK", "SingleInner -> Payment：" + sdkFlag + " ,Message: Failed to get the real paycode.");
        // Same retry rule as uninitIteratePay, for an SDK that could not obtain its real paycode.
        if (null != sdkCount) {
            choicePay(paycode);
        } else {
            CallbackHandler.getInstance().sgCallback(Constants.RESULT_FAILURE, paycode, "", "获取计费编码失败.");
        }
    }

    /**
     * 扣费失败的一次轮询.
     */
    public boolean callbackFailureIteratePay(int resultCode, String msg) {
        boolean isRetried;
        // Success never retries, and a failure retries only while the chain is open; true means a
        // new round was started with the stored payCode.
        if (Constants.RESULT_SUCCESS != resultCode && null != sdkCount) {
            Logger.e("TelroDorSDK", "SingleInner -> Payment：" + sdkFlag + " Pay failed. Retrun Code："
                    + resultCode + ", Error Message：" + msg);
            choicePay(payCode);
            isRetried = true;
        } else {
            isRetried = false;
        }
        return isRetried;
    }

    @Override
    public boolean showExit(SGExitCallback sgExitCallback) {
        boolean isExit;
        // The exit callback is registered before any check, so it is replaced even when false is
        // returned.
        CallbackHandler.getInstance().setSgExitCallback(sgExitCallback);
        String exitSDK = ChammdBean.getShowExit();
        // "-1" from ChammdBean means no exit SDK is configured; false is also returned when that
        // SDK is not enabled at the exit position or its own showExit returns false.
        if ("-1".equals(exitSDK)) {
            isExit = false;
        } else {
            Single single = getSingle(activity, exitSDK, InitHandler.POSITION_EXIT);
            if (null != single) {
                isExit = single.showExit(CallbackHandler.getInstance());
            } else {
                isExit = false;
            }
        }
        return isExit;
    }

    @Override
    public boolean showMoreGame() {
        boolean isShow;
        String moreGameSDK = ChammdBean.getShowMoreGame();
        // Same "-1" rule and gating as showExit, at the more-games position.
        if ("-1".equals(moreGameSDK)) {
            isShow = false;
        } else {
            Single single = getSingle(activity, moreGameSDK, InitHandler.POSITION_MOREGAME);
            if (null != single) {
                isShow = single.showMoreGame();
            } else {
                isShow = false;
            }
        }
        return isShow;
    }

    public boolean show(ShareInfo shareInfo, SGShareCallback callback) {
        boolean isSuccess;
        // Sharing goes only through Qihoo, and only when Qihoo is enabled at the share position.
        if (InitHandler.handleBySDK(Constants.SDK_QIHOO, InitHandler.POSITION_SHARE)) {
            isSuccess = Qihoo.getInstance().qihooDoSdkShare(shareInfo, callback);
        } else {
            isSuccess = false;
            Logger.d("TelroDorSDK", "SingleInner -> SG share status is closed...");
        }
        return isSuccess;
    }

    /**
     * 判断第三方支付是否存在
     * @return 存在返回true，否则返回false
     */
    public boolean otherPayExist() {
        boolean isExist;
        String otherSDK = ChammdBean.getDefaultOTHER();
        // Only reads the configuration and does not consult InitHandler, so choiceOtherPay can
        // still fail after this returns true.
        if ("-1".equals(otherSDK)) {
            isExist = false;
        } else {
            isExist = true;
        }
        return isExist;
    }

    /**
     * Loads com.telrodor.sdk.store.<lower-case name>.<name> through the given class loader and
     * calls its static getInstance. Returns null when the SDK is not enabled at initPosition, so
     * no class is loaded.
     */
    private Single getSingle(Context context, String sdkName, int initPosition) {
        Single single = null;
        if (InitHandler.handle(sdkName, initPosition)) {
            // Null argument types and values make this a no-argument static call; nothing is
            // cached, so every forwarded event repeats the gate check and the lookup.
            single = (Single) PluginUtils
                .invokeStaticMethod(context.getClassLoader(), "com.telrodor.sdk.store." + sdkName.toLowerCase()
                    + "." + sdkName, "getInstance", null, null);
        }
        return single;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRealCode() {
        return realCode;
    }

    public void setRealCode(String realCode) {
        this.realCode = realCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getExtendParam() {
        return extendParam;
    }

    public void setExtendParam(String extendParam) {
        this.extendParam = extendParam;
    }

    /**
     * -1 until a payment has chosen an SDK, and again whenever choicePay starts a round.
     */
    public int getSdkFlag() {
        return sdkFlag;
    }
}
