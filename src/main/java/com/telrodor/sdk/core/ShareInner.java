/*
 * Share delegate that stores the share request, registers the caller's callbacks on the shared
 * CallbackHandler, and forwards the share to SingleInner with that handler in place of the
 * caller's callback. Exit handling goes to a share plugin named by ChammdBean. The plugin is
 * loaded by reflection only after InitHandler accepts the name for the exit position. Application
 * and lifecycle hooks are empty.
 */
package com.telrodor.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.extend.Share;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.open.SGShareCallback;
import com.telrodor.sdk.open.ShareInfo;

public class ShareInner implements Share {

    private static final String TAG = "TelroDorSDK";

    /**
     * Created lazily on the first getInstance call, without locking.
     */
    private static ShareInner share;
    private Activity activity;
    private ShareInfo shareInfo;

    public static ShareInner getInstance() {
        if (share == null) {
            share = new ShareInner();
        }
        return share;
    }

    private ShareInner() {
    }

    @Override
    public void appAttachBase(Application application) {
    }

    @Override
    public void appInit(Application application) {

    }

    @Override
    public void init(Activity activity) {
        // SDKInner calls this only for the first non-null activity it sees. The stored activity
        // later supplies the class loader for exit plugins.
        this.activity = activity;
    }

    @Override
    public boolean show(ShareInfo shareInfo, SGShareCallback sgShareCallback) {
        this.shareInfo = shareInfo;
        // The callback is registered before the checks, so it replaces any earlier one even when
        // the share is then refused.
        CallbackHandler.getInstance().setSgShareCallback(sgShareCallback);
        Logger.d(TAG, "ShareInner -> ShareInfo:" + shareInfo);
        // A null shareInfo or disabled sharing returns false without calling SingleInner.
        // SingleInner receives CallbackHandler rather than the caller's callback.
        return shareInfo != null
                && SDKInner.getInstance().shareEnabled()
                && SingleInner.getInstance().show(shareInfo, CallbackHandler.getInstance());
    }

    @Override
    public boolean showExit(SGExitCallback sgExitCallback) {
        CallbackHandler.getInstance().setSgExitCallback(sgExitCallback);
        // A value of "-1" turns off plugin exit. Any other value is the plugin name, so Foo loads
        // com.telrodor.sdk.share.foo.Foo.
        if (!"-1".equals(ChammdBean.getShowExit())) {
            Share sdk = getShare(activity, ChammdBean.getShowExit(), InitHandler.POSITION_EXIT);
            if (sdk != null) {
                return sdk.showExit(CallbackHandler.getInstance());
            }
        }
        return false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    private Share getShare(Context context, String sdkName, int position) {
        Share share = null;
        // Returns null when InitHandler rejects the name for this position, and showExit then
        // returns false.
        if (InitHandler.handle(sdkName, position)) {
            ClassLoader classLoader;
            if (context != null) {
                classLoader = context.getClassLoader();
            } else {
                // Without a context, this fallback needs SDKInner to already hold an activity.
                classLoader = SDKInner.getInstance().getActivity().getClassLoader();
            }
            // The plugin class is expected at com.telrodor.sdk.share.<name lower-case>.<Name>
            // and must expose a static getInstance.
            String clazzName = "com.telrodor.sdk.share." + sdkName.toLowerCase() + "." + sdkName;
            share = (Share) PluginUtils.invokeStaticMethod(classLoader, clazzName, "getInstance", null, null);
        }
        return share;
    }
}
