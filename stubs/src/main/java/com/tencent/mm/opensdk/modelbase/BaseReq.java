// Stand-in for the WeChat open SDK: the registry serves com.tencent.mm.opensdk:wechat-sdk-android:6.8.0,
// but by the project's policy (deps.md) it stays a stand-in, since the real one talks to the WeChat app and servers.
// A request to the WeChat app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
