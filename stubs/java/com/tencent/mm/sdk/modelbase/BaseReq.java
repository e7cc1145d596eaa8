/* Stand-in for the WeChat SDK's BaseReq, for tests and the example only. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
