/*
 * Holds one contact row as parsed from the list JSON, and orders rows so that online users come
 * first.
 */
package com.caltetra.mjzww.modular.message.contact;

public class ContactResultBean implements Comparable<ContactResultBean> {

    public String accId;
    public String userId;
    public String portrait;
    public String nickName;
    public int level;
    public int sex;
    public String birth;
    public String province;
    public String city;
    public boolean online;
    public int roomId;
    public int roomFollowStatus;
    public int relationType;

    public int effectClosed;

    public boolean canCall() {
        return online;
    }

    /**
     * Online contacts sort before offline ones, and two contacts with the same online state
     * compare equal.
     */
    @Override
    public int compareTo(ContactResultBean to) {
        if (to == this) {
            return 0;
        } else {
            return canCall() == to.canCall() ? 0 : (canCall() ? -1 : 1);
        }
    }
}
