/* Stand-in for the Amigo (Gionee) offline game SDK's InitPluginCallback, for tests and the example only. */
package com.gionee.game.offlinesdk;

public interface InitPluginCallback {

    /**
     * @param status 0 when the plug-in is ready
     */
    void onEvent(int status);
}
