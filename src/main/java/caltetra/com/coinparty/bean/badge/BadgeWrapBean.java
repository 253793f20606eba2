/*
 * Groups badge series under a category code and a title resource, and gathers every owned badge
 * across a list of groups.
 */
package caltetra.com.coinparty.bean.badge;

import java.util.ArrayList;
import java.util.List;

public class BadgeWrapBean {
    public static final int BADGE_TYPE_COIN_PUSHER = 0;
    public static final int BADGE_TYPE_CRANE_MACHINE = 1;
    public static final int BADGE_TYPE_OTHER = 2;

    public int titleRes;
    public List<BadgeSubItemBean> subItemBeans;
    public int type;
    public BadgeWrapBean(int badgeType, int titleRes) {
        this.titleRes = titleRes;
        this.type = badgeType;
    }

    /**
     * Walks groups, series and items in list order and keeps each item with flag 1, duplicates
     * included. Each group needs subItemBeans assigned, since the constructor leaves it null, and
     * each series needs itemLists, or the loops throw NullPointerException.
     */
    public static List<BadgeItemBean> getGotList(List<BadgeWrapBean> wrapBeans) {
        List<BadgeItemBean> gotList = new ArrayList<>();
        for (int i = 0; i < wrapBeans.size(); i++) {
            BadgeWrapBean badgeWrapBean = wrapBeans.get(i);
            for (int j = 0; j < badgeWrapBean.subItemBeans.size(); j++) {
                BadgeSubItemBean subItemBean = badgeWrapBean.subItemBeans.get(j);
                for (int k = 0; k < subItemBean.itemLists.size(); k++) {
                    if (subItemBean.itemLists.get(k).flag == 1) {
                        gotList.add(subItemBean.itemLists.get(k));
                    }
                }
            }
        }
        return gotList;
    }
}
