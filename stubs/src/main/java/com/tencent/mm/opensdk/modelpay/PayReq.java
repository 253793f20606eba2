// Stand-in for the WeChat open SDK: the registry serves com.tencent.mm.opensdk:wechat-sdk-android:6.8.0,
// but by the project's policy (deps.md) it stays a stand-in, since the real one talks to the WeChat app and servers.
// A payment request (never sent here, so nothing is paid).
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String extData;
}
