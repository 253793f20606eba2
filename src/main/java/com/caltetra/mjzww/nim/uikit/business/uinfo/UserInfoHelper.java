/*
 * Turns an account id into a display name from the UIKit user info provider's local data.
 */
package com.caltetra.mjzww.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.caltetra.mjzww.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 用户显示名
 */
public class UserInfoHelper {

    /**
     * 会话标题：有资料且有昵称时显示昵称，否则显示账号
     */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (id == null) {
            // A null id gives an empty string rather than null.
            return "";
        }
        // Synchronous cache lookup only; a user who is not cached, or who has an empty name, falls
        // back to the id.
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(id);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            return userInfo.getName();
        }
        return id;
    }
}
