/*
 * The game's only Activity. It starts the SDK in onCreate with a pay callback that prints each
 * result. Every lifecycle step, activity result and new intent is forwarded to the SDKInner
 * singleton after the matching super call.
 */
package com.telrodor.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.open.SGCallback;

/**
 * The game's Activity: starts the SDK with its pay callback and hands it the lifecycle.
 */
public class MainActivity extends Activity {

    /**
     * Held in a field so the SDK gets one callback object for the activity's lifetime; it prints
     * the result, paycode, order id and message.
     */
    private final SGCallback payCallback = new SGCallback() {
        @Override
        public void sgCallback(int result, String paycode, String orderId, String msg) {
            System.out.println("pay callback: result=" + result + " paycode=" + paycode + " orderId=" + orderId
                    + " msg=" + msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init runs in onCreate, so the SDK holds the pay callback before the forwarded onStart
        // and onResume calls arrive.
        SDKInner.getInstance().init(this, payCallback);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKInner.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKInner.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKInner.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKInner.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKInner.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKInner.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ExampleRunner.idle delivers started pages' results here; this call is the only way those
        // results reach the SDK.
        SDKInner.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents delivered to this running activity reach the SDK only through this forward.
        SDKInner.getInstance().onNewIntent(intent);
    }
}
