/*
 * Serializable carrier for a VIP privilege web page's level, type, url, title and content. It also
 * holds an effect entry and a dialog callback.
 */
package caltetra.com.coinparty.modular.user.bean;

import java.io.Serializable;

import caltetra.com.coinparty.base.ComDlgMMBack;

public class VipPrivilegeWebBean implements Serializable {
    public int level;
    public int type;
    public String url;
    public String title;
    public String buttonPos;
    public boolean effectClick;
    public String content;
    public UserEffectBean effectBean;
    public ComDlgMMBack dlgMMBack;
}
