/*
 * The single relay between the SDKs and the game. Each method forwards to the game's callback of
 * that kind when one is set, and otherwise drops the event. A pay failure for the paycode
 * SingleInner is paying is first offered to SingleInner.callbackFailureIteratePay, which can hold
 * it back from the game. A successful login or logout updates OnlineInner's user before the game
 * is told. Each setter replaces the stored callback, so the latest registration wins.
 */
package com.telrodor.sdk.core;

import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.open.SGInitCallback;
import com.telrodor.sdk.open.SGLoginCallback;
import com.telrodor.sdk.open.SGLogoutCallback;
import com.telrodor.sdk.open.SGOnlineCallback;
import com.telrodor.sdk.open.SGShareCallback;
import com.telrodor.sdk.open.UserInfo;

/**
 * The one callback that the Inner classes hand to every SDK. It keeps the game's callbacks and
 * forwards each result to the one set.
 */
public class CallbackHandler implements SGCallback, SGExitCallback, SGInitCallback, SGOnlineCallback,
        SGLoginCallback, SGLogoutCallback, SGADCallback, SGShareCallback {

    /**
     * Created lazily on the first getInstance; all eight of the game's callbacks live on this one
     * instance.
     */
    private static CallbackHandler callbackHandler;

    private SGCallback sgCallback;
    private SGExitCallback sgExitCallback;
    private SGInitCallback sgInitCallback;
    private SGOnlineCallback sgOnlineCallback;
    private SGLoginCallback sgLoginCallback;
    private SGLogoutCallback sgLogoutCallback;
    private SGADCallback sgADCallback;
    private SGShareCallback sgShareCallback;

    public static CallbackHandler getInstance() {
        if (callbackHandler == null) {
            callbackHandler = new CallbackHandler();
        }
        return callbackHandler;
    }

    private CallbackHandler() {
    }

    /**
     * A result other than success for the payment in progress first goes back to SingleInner,
     * which tries the next payment way; the game hears it only when no other attempt started.
     */
    @Override
    public void sgCallback(int result, String paycode, String orderId, String msg) {
        // The success check and paycode match come first, so callbackFailureIteratePay runs only
        // for a failure on the current paycode. For example, a failure for "101" while SingleInner
        // pays "101" goes to SingleInner; if that returns true, the game hears nothing now. A
        // success, a null paycode or another paycode goes straight to the game.
        if (Constants.RESULT_SUCCESS != result && paycode != null
                && paycode.equals(SingleInner.getInstance().getPayCode())
                && SingleInner.getInstance().callbackFailureIteratePay(result, msg)) {
            return;
        }
        if (sgCallback != null) {
            sgCallback.sgCallback(result, paycode, orderId, msg);
        }
    }

    @Override
    public void sgExitCallback(int result) {
        if (sgExitCallback != null) {
            sgExitCallback.sgExitCallback(result);
        }
    }

    @Override
    public void sgInitCallback(int result, String msg) {
        if (sgInitCallback != null) {
            sgInitCallback.sgInitCallback(result, msg);
        }
    }

    @Override
    public void sgOnlineCallback(int result, String orderId, String msg) {
        if (sgOnlineCallback != null) {
            sgOnlineCallback.sgOnlineCallback(result, orderId, msg);
        }
    }

    @Override
    public void sgLoginCallback(int result, UserInfo userInfo, String msg) {
        // The user is stored before the game callback runs, so by the time the game sees the
        // login, OnlineInner already holds that user.
        if (Constants.RESULT_SUCCESS == result) {
            OnlineInner.getInstance().setUserInfo(userInfo);
        }
        if (sgLoginCallback != null) {
            sgLoginCallback.sgLoginCallback(result, userInfo, msg);
        }
    }

    @Override
    public void sgLogoutCallback(int result, String msg) {
        // Only a successful logout clears the stored user; after a failed logout, OnlineInner
        // keeps it.
        if (Constants.RESULT_SUCCESS == result) {
            OnlineInner.getInstance().setUserInfo(null);
        }
        if (sgLogoutCallback != null) {
            sgLogoutCallback.sgLogoutCallback(result, msg);
        }
    }

    @Override
    public void sgADCallback(int state, String msg) {
        if (sgADCallback != null) {
            sgADCallback.sgADCallback(state, msg);
        }
    }

    @Override
    public void sgShareCallback(int result, String msg) {
        if (sgShareCallback != null) {
            sgShareCallback.sgShareCallback(result, msg);
        }
    }

    /**
     * Passing null stops this kind of result from being forwarded, since each relay method checks
     * for null first.
     */
    public void setSgCallback(SGCallback sgCallback) {
        this.sgCallback = sgCallback;
    }

    public void setSgExitCallback(SGExitCallback sgExitCallback) {
        this.sgExitCallback = sgExitCallback;
    }

    public void setSgInitCallback(SGInitCallback sgInitCallback) {
        this.sgInitCallback = sgInitCallback;
    }

    public void setSgOnlineCallback(SGOnlineCallback sgOnlineCallback) {
        this.sgOnlineCallback = sgOnlineCallback;
    }

    public void setSgLoginCallback(SGLoginCallback sgLoginCallback) {
        this.sgLoginCallback = sgLoginCallback;
    }

    public void setSgLogoutCallback(SGLogoutCallback sgLogoutCallback) {
        this.sgLogoutCallback = sgLogoutCallback;
    }

    public void setSgADCallback(SGADCallback sgADCallback) {
        this.sgADCallback = sgADCallback;
    }

    public void setSgShareCallback(SGShareCallback sgShareCallback) {
        this.sgShareCallback = sgShareCallback;
    }
}
