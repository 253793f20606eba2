// Stand-in for the UMeng SDK (analytics, share and sign-in; outside service, not served): share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, FACEBOOK, MORE
}
