/*
 * Serializable holder for a VIP configuration list of UserEffectBean entries.
 */
package caltetra.com.coinparty.modular.user.bean;

import java.io.Serializable;
import java.util.List;

public class RedPacketConfigBean implements Serializable {
    public List<UserEffectBean> vipConfigList;
}
