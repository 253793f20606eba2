package caltetra.com.coinparty.modular.user.bean;

/**
 * One VIP privilege on a VIP page: name, description, its icon and the grey icon shown while it is
 * locked, and whether the user's level has unlocked it.
 */
public class VipPrivilegeBean {
    public String name;
    public String desc;
    public int icon;
    public int iconUnable;
    public boolean enable;

    public VipPrivilegeBean(String name, String desc, int icon, int iconUnable, boolean enable) {
        this.name = name;
        this.desc = desc;
        this.icon = icon;
        this.iconUnable = iconUnable;
        this.enable = enable;
    }
}
