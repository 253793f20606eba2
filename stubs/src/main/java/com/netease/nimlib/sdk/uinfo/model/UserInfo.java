// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): user profile.
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public interface UserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();
}
