/* Stand-in for the Amigo (Gionee) offline game SDK's AppInfo, for tests and the example only. */
package com.gionee.game.offlinesdk;

public class AppInfo {

    String apiKey;
    private String privateKey;
    private boolean specificPayMode;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setSpecificPayMode() {
        specificPayMode = true;
    }
}
