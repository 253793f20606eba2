// Stand-in for the WeChat open SDK: the registry serves com.tencent.mm.opensdk:wechat-sdk-android:6.8.0,
// but by the project's policy (deps.md) it stays a stand-in, since the real one talks to the WeChat app and servers.
// A sign-in request to the WeChat app (never sent here: WeChat is not installed).
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
