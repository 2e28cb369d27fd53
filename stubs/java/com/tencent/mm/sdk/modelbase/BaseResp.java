// A plain stand-in for the WeChat SDK's BaseResp: WeChat's answer, with its type and error code
// (0 done, -2 cancelled by the user).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
