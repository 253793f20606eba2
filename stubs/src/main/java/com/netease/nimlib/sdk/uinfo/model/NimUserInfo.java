// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): user profile with its extension field.
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo extends UserInfo {
    String getExtension();
}
