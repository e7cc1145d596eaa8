package com.telrodor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.telrodor.sdk.core.ChammdBean;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.open.SGInitCallback;
import com.telrodor.sdk.open.SGLoginCallback;
import com.telrodor.sdk.open.SGLogoutCallback;
import com.telrodor.sdk.open.SGOnlineCallback;
import com.telrodor.sdk.open.SGShareCallback;
import com.telrodor.sdk.open.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Test helpers: a fresh SDK for each test (the SDK keeps singletons across Robolectric tests), the
 * channel settings of one test, and a game callback that records what it hears.
 */
public final class SdkTestSupport {

    /**
     * These are cleared by reset(). SDKInner stays, and only its activity field is reset.
     */
    private static final String[] SINGLETONS = {
            "com.telrodor.sdk.core.SingleInner", "com.telrodor.sdk.core.OnlineInner",
            "com.telrodor.sdk.core.PlatformInner", "com.telrodor.sdk.core.StatisticsInner",
            "com.telrodor.sdk.core.ShareInner", "com.telrodor.sdk.core.CallbackHandler",
            "com.telrodor.pluginx.controller.PluginController"};

    /**
     * AsyncTasks (WeChat's unified order) wait here until idle() runs them; a new one each test.
     */
    private static PausedExecutorService background;

    private SdkTestSupport() {
    }

    /**
     * Forgets every SDK singleton, sets a SIM of the given operator ("" for none) and starts a
     * plain Activity with the SDK's stand-alone init and the given channel settings.
     */
    public static Activity start(String simOperator, Recorder recorder, String... chammd) throws Exception {
        reset();
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperator(simOperator);
        // An empty operator stands for no SIM at all.
        shadowOf(telephony).setSimState(simOperator.isEmpty() ? TelephonyManager.SIM_STATE_ABSENT
                : TelephonyManager.SIM_STATE_READY);
        SDKInner.getInstance().appAttachBase(RuntimeEnvironment.getApplication());
        // Overrides go in after appAttachBase and before appInit, so appInit runs with them.
        chammd(chammd);
        SDKInner.getInstance().appInit(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cast picks the stand-alone init overload, because Recorder implements every callback
        // type.
        SDKInner.getInstance().init(activity, (SGCallback) recorder);
        return activity;
    }

    public static void reset() throws Exception {
        for (String name : SINGLETONS) {
            clearSingleton(Class.forName(name));
        }
        for (String[] group : new String[][]{Constants.SDK_ARRAY_SINGLE, Constants.SDK_ARRAY_ONLINE,
                Constants.SDK_ARRAY_PLATFORM, Constants.SDK_ARRAY_STATISTICS}) {
            for (String sdk : group) {
                // Identity comparison holds because group is the very array from Constants.
                String kind = group == Constants.SDK_ARRAY_SINGLE ? "store" : group == Constants.SDK_ARRAY_ONLINE
                        ? "online" : group == Constants.SDK_ARRAY_PLATFORM ? "platform" : "statistics";
                try {
                    // For example, "WeChat" in the single array gives
                    // com.telrodor.sdk.store.wechat.WeChat.
                    clearSingleton(Class.forName("com.telrodor.sdk." + kind + "." + sdk.toLowerCase() + "." + sdk));
                } catch (ClassNotFoundException absent) {
                    // this SDK has no adapter
                }
            }
        }
        // This way a test never reaches the Activity of the test before it.
        Field activity = SDKInner.class.getDeclaredField("activity");
        activity.setAccessible(true);
        activity.set(SDKInner.getInstance(), null);
        ShadowLog.clear();
        if (background != null) {
            // Drops AsyncTasks that the previous test queued but never ran.
            background.shutdownNow();
        }
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    private static void clearSingleton(Class<?> clazz) throws Exception {
        for (Field field : clazz.getDeclaredFields()) {
            // Only static fields of the class's own type, the instance holders, are cleared; other
            // statics keep their values.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == clazz) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    /**
     * Overrides channel settings for this test, as "key=value".
     */
    public static void chammd(String... settings) throws Exception {
        Field field = ChammdBean.class.getDeclaredField("chammd");
        field.setAccessible(true);
        Properties properties = (Properties) field.get(null);
        for (String setting : settings) {
            // The split is at the first '=', so a value may contain '='. A setting without '='
            // throws StringIndexOutOfBoundsException.
            int at = setting.indexOf('=');
            properties.setProperty(setting.substring(0, at), setting.substring(at + 1));
        }
    }

    /**
     * Writes the game's payment ways into the app's files directory, where they take precedence
     * over the bundled payment.properties: ways("MM") leaves MM as the only numbered way.
     */
    public static void ways(Context context, String... sdkNames) throws Exception {
        StringBuilder text = new StringBuilder();
        // ways(ctx, "MM", "Cmgame") writes "1=MM\n2=Cmgame\n". With no names the file is empty and
        // there is no numbered way.
        for (int i = 0; i < sdkNames.length; i++) {
            text.append(i + 1).append('=').append(sdkNames[i]).append('\n');
        }
        java.nio.file.Files.write(new java.io.File(context.getFilesDir(), "payment.properties").toPath(),
                text.toString().getBytes("UTF-8"));
    }

    /**
     * Runs what is queued on the main thread and in the background until both are empty.
     */
    public static void idle() {
        // Background tasks can post to the main thread and the reverse, so the loop repeats until
        // a pass runs no background task.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background != null && background.runAll() > 0);
    }

    /**
     * The SDK's log lines that contain the text, in order.
     */
    public static List<String> logs(String text) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Constants.TAG)) {
            if (item.msg.contains(text)) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    /**
     * The charges that PluginX received, as "code state".
     */
    public static List<String> charges() {
        List<String> charges = new ArrayList<String>();
        for (String line : logs("PluginX -> charge")) {
            // "... code=v_gem_60, tradeId=t1, state=88888888, ..." gives "v_gem_60 88888888". A
            // line that does not match stays whole.
            charges.add(line.replaceAll(".*code=(\\S*), tradeId=.*, state=(\\S*), .*", "$1 $2"));
        }
        return charges;
    }

    /**
     * A game's callbacks, each call recorded as one line.
     */
    public static class Recorder implements SGCallback, SGExitCallback, SGInitCallback, SGOnlineCallback,
            SGLoginCallback, SGLogoutCallback, SGADCallback, SGShareCallback {

        public final List<String> calls = new ArrayList<String>();

        @Override
        public void sgCallback(int result, String paycode, String orderId, String msg) {
            // The order ID is not recorded.
            calls.add("pay " + result + " " + paycode + " " + msg);
        }

        @Override
        public void sgExitCallback(int result) {
            calls.add("exit " + result);
        }

        @Override
        public void sgInitCallback(int result, String msg) {
            calls.add("init " + result + " " + msg);
        }

        @Override
        public void sgOnlineCallback(int result, String orderId, String msg) {
            calls.add("online " + result + " " + orderId + " " + msg);
        }

        @Override
        public void sgLoginCallback(int result, UserInfo userInfo, String msg) {
            // Without a user the line shows "null" where the uid would be.
            calls.add("login " + result + " " + (userInfo == null ? null : userInfo.getUid()) + " " + msg);
        }

        @Override
        public void sgLogoutCallback(int result, String msg) {
            calls.add("logout " + result + " " + msg);
        }

        @Override
        public void sgADCallback(int state, String msg) {
            calls.add("ad " + state + " " + msg);
        }

        @Override
        public void sgShareCallback(int result, String msg) {
            calls.add("share " + result + " " + msg);
        }
    }
}
