// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): user profile service; an update or a fetch cannot reach the server, so it fails.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.Map;

public interface UserService {

    InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields);

    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);

    class Local implements UserService {
        @Override
        public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
            return InvocationFuture.failed(ResponseCode.RES_UNREACHABLE);
        }

        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
            return InvocationFuture.failed(ResponseCode.RES_UNREACHABLE);
        }
    }
}
