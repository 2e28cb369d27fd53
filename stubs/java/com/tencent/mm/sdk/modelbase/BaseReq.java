// A plain stand-in for the WeChat SDK's BaseReq: the base of a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
