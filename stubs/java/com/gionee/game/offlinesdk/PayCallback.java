/* Stand-in for the Amigo (Gionee) offline game SDK's PayCallback, for tests and the example only. */
package com.gionee.game.offlinesdk;

public interface PayCallback {

    void onSuccess();

    void onFail(String code, String msg);
}
