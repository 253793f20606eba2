// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): user profile service; an update cannot reach the server, so it fails.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.Map;

public interface UserService {

    InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields);

    class Local implements UserService {
        @Override
        public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
            return InvocationFuture.failed(ResponseCode.RES_UNREACHABLE);
        }
    }
}
