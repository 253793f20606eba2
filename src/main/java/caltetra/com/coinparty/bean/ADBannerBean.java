/*
 * Carries one banner entry, which is an id, a link type and URL, a picture, a title and a params
 * string, and prints all six fields in a readable form for logging.
 */
package caltetra.com.coinparty.bean;

import java.io.Serializable;

public class ADBannerBean implements Serializable {
    public int bannerId;
    public int bannerLinkType;
    public String bannerLinkUrl;
    public String bannerPic;
    public String bannerTitle;
    public String params;

    @Override
    public String toString() {
        return "ADBannerBean{" +
                "bannerId=" + bannerId +
                ", bannerLinkType=" + bannerLinkType +
                ", bannerLinkUrl='" + bannerLinkUrl + '\'' +
                ", bannerPic='" + bannerPic + '\'' +
                ", bannerTitle='" + bannerTitle + '\'' +
                ", params='" + params + '\'' +
                '}';
    }
}
