// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): login service; no IM server here, so login fails.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;

public interface AuthService {

    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();

    class Local implements AuthService {
        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            return InvocationFuture.failed(ResponseCode.RES_UNREACHABLE);
        }

        @Override
        public void logout() {
        }
    }
}
