/*
 * Holds one badge series and picks which of its items to display.
 */
package caltetra.com.coinparty.bean.badge;

import java.util.List;

public class BadgeSubItemBean {
    public int type;
    public List<BadgeItemBean> itemLists;

    // 根据规则，定位到具体显示的徽章
    public int getShowIndex() {
        // Scans from the last item down to index 1 and stops at the first with flag 1; e.g. flags
        // [1,0,1,0] give 2 and [0,0] give 0. An empty list also yields 0, so getShowData then
        // throws IndexOutOfBoundsException.
        int option = itemLists.size() - 1;
        while (option > 0) {
            if (itemLists.get(option).flag == 1) {
                break;
            }
            option--;
        }
        return Math.max(option, 0);
    }

    public BadgeItemBean getShowData() {
        return itemLists.get(getShowIndex());
    }
}
