// Stand-in for the WeChat open SDK: the registry serves com.tencent.mm.opensdk:wechat-sdk-android:6.8.0,
// but by the project's policy (deps.md) it stays a stand-in, since the real one talks to the WeChat app and servers.
// No WeChat app is present here: it reports not installed, a request is not sent, and no response comes back to handle.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    class NotInstalled implements IWXAPI {
        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }
    }
}
