/*
 * Holds a list of room entries shown as recommendations in an online push.
 */
package caltetra.com.coinparty.bean.room;

import java.io.Serializable;
import java.util.List;

import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;

public class PushOnlineListBean implements Serializable {
    /**
     * 所有推荐列表
     */
    public List<RoomListEntity.DataBean> beanList;
}
