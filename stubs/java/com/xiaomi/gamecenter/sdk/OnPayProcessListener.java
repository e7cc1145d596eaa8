/* Stand-in for the Xiaomi game center SDK's OnPayProcessListener, for tests and the example only. */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {

    /**
     * @param code 0 paid, -18004 cancelled, any other failed
     */
    void finishPayProcess(int code);
}
