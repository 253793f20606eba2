// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): user profile fields.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name, AVATAR
}
