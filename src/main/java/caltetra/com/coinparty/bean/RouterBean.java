/*
 * Carries the title, URL and extra parameters for a navigation jump, plus type flags.
 * WEB_TYPE_INVITE is one webType value.
 */
package caltetra.com.coinparty.bean;

import java.io.Serializable;

/**
 * 跳转相关类
 */
public class RouterBean implements Serializable {

    public RouterBean() {
    }

    /**
     * The arguments come in the order title, then url.
     */
    public RouterBean(String title, String url) {
        this.url = url;
        this.title = title;
    }

    public final static int WEB_TYPE_INVITE = 1;
    public String title, url, parameters;
    public int webType;//默认值为0
    public int puzzleRoomType;//0表示娃娃房,1表示畅玩房
    public int mxzH5GameType;//虚拟猫猫H5活动来源
}
