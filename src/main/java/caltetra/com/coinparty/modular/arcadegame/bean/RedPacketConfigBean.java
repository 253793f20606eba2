/*
 * Serializable wrapper around a single list of user effect entries used as VIP configuration.
 */
package caltetra.com.coinparty.modular.arcadegame.bean;

import java.io.Serializable;
import java.util.List;

import caltetra.com.coinparty.modular.user.bean.UserEffectBean;

public class RedPacketConfigBean implements Serializable {
    public List<UserEffectBean> vipConfigList;
}
