// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): user profile service; an update cannot reach
// the server, so it fails; no profile data is held here, so a fetched profile carries its account alone.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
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
            List<NimUserInfo> users = new ArrayList<>();
            for (final String account : accounts) {
                users.add(new NimUserInfo() {
                    @Override
                    public String getExtension() {
                        return null;
                    }

                    @Override
                    public String getAccount() {
                        return account;
                    }

                    @Override
                    public String getName() {
                        return null;
                    }

                    @Override
                    public String getAvatar() {
                        return null;
                    }
                });
            }
            return InvocationFuture.succeeded(users);
        }
    }
}
