/* Stand-in for the Xiaomi game center SDK's OnLoginProcessListener, for tests and the example only. */
package com.xiaomi.gamecenter.sdk;

public interface OnLoginProcessListener {

    /**
     * @param code 0 when signed in
     */
    void finishLoginProcess(int code, String uid);
}
