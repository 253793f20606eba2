// Stand-in for the WeChat open SDK: the registry serves com.tencent.mm.opensdk:wechat-sdk-android:6.8.0,
// but by the project's policy (deps.md) it stays a stand-in, since the real one talks to the WeChat app and servers.
// Opening a mini program.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {
    public static class Req extends BaseReq {
        public String userName;
        public String path;
        public int miniprogramType;
    }
}
