/*
 * Holds a switch, a status and a link. showQyWeChat needs switch 1, status 0, a non-empty URL and
 * a 64-bit device, and status starts at 1, so the entry stays hidden until status is set.
 */
package caltetra.com.coinparty.bean;

import android.text.TextUtils;

import caltetra.com.coinparty.common.utils.SystemUtils;

public class HuoKeBean {

    /**
     * qyStatus 1不显示，0显示
     */
    public int qySwitch, qyStatus = 1;
    public String huokeUrl;
    public String qyGift;

    public boolean showQyWeChat() {
        return qySwitch == 1 && qyStatus == 0 && !TextUtils.isEmpty(huokeUrl) && SystemUtils.is64bit();
    }
}
