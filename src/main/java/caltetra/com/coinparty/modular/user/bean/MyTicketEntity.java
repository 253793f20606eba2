/*
 * Response envelope of a card page: success flag, error code and error text, with the page's cards
 * in data as CouponBean items. It is Serializable, and so is the nested DataBean, so both can go
 * through Java serialization.
 */
package caltetra.com.coinparty.modular.user.bean;

import java.io.Serializable;
import java.util.List;

public class MyTicketEntity implements Serializable {

    public String errorCode;
    public String errorInfo;
    public boolean success;
    /** The cards of the page, as CardListPresenter hands them to the list. */
    public List<caltetra.com.coinparty.bean.CouponBean> data;

    /**
     * One card record: its room and goods, config type, discount and name, counts and status, and
     * its create and expiry times as millis and as strings.
     */
    public static class DataBean implements Serializable {

        public String roomId;
        public int cardConfigType;
        public String cardConfigDisCount;
        public String cardConfigName;
        public long createDateTime;
        public long expirationDateTime;
        public String expirationDay;
        public int grabCount;
        public String currentTime;
        public String cardId;
        public String expirationDate;
        public int number;
        public int status;
        public String userId;
        public String valiedTime;
        public String goodsId;
        public String goodsName;
        public String createTime;
    }
}
