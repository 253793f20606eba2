/*
 * Wraps a single list of room beans.
 */
package caltetra.com.coinparty.modular.arcadegame.bean;

import java.util.List;

import caltetra.com.coinparty.bean.RoomBean;

public class UnifiedGameListBean {
    public List<RoomBean> roomBeans;
}
