/*
 * Describes one badge for display, with its pictures, owned flag, progress values and level, and
 * builds the shown name from a string resource when a level is set.
 */
package caltetra.com.coinparty.bean.badge;

import android.content.Context;

import caltetra.com.coinparty.R;

public class BadgeItemBean {
    public String badgeName;
    public int badgeType;//0:通用勋章，1:成就勋章
    public int subType;//0-50代表勋章类型，51/52代表vip勋章
    public String photo;
    public String pic;
    public String bfPic;//动态勋章
    public String bfPhoto;//动态勋章
    public String titlePic;//称述性勋章
    public String bfTitlePic;//动态称述性勋章
    public String description;
    public int badgeCondition;
    public long rule;
    public long have;
    public int flag;//0:非未获得，1获得
    public int level;

    public long receiveTime;//获取时间
    public int sort;//排序

    public String jumpUrl;      //跳转链接

    /**
     * Level 0 returns the plain name; any other level formats R.string.badge_name_level with the
     * name and the level as arguments, e.g. level 3 passes the name and 3.
     */
    public String getBadgeName(Context context) {
        if (level == 0) {
            return badgeName;
        } else {
            return context.getString(R.string.badge_name_level, badgeName, level);
        }
    }
}
