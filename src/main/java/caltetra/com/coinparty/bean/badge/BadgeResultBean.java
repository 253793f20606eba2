/*
 * Groups badges into three lists, named grab, normal and push.
 */
package caltetra.com.coinparty.bean.badge;

import java.util.List;

public class BadgeResultBean {
    public List<BadgeItemBean> grabList;
    public List<BadgeItemBean> normalList;
    public List<BadgeItemBean> pushList;
}
