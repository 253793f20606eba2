package com.caltetra.mjzww.nim.uikit.api.model.user;

import com.caltetra.mjzww.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * 用户资料提供者
 */
public interface IUserInfoProvider {

    /**
     * 同步获取本地缓存的用户资料，没有时返回 null
     */
    UserInfo getUserInfo(String account);

    /**
     * 异步获取用户资料（本地没有时从服务器取）
     */
    void getUserInfoAsync(List<String> accounts, SimpleCallback<List<UserInfo>> callback);
}
