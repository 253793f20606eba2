/*
 * Serializable room-list response that Gson-style fields fill directly: the success flag,
 * errorCode and errorInfo, plus a data wrapper holding two room lists of the same entry type and
 * one list of BannerBean entries.
 */
package caltetra.com.coinparty.bean.room;

import caltetra.com.coinparty.bean.banner.BannerEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;

import java.io.Serializable;
import java.util.List;

public class RoomListPushCoinEntity implements Serializable {


    public String errorCode;
    public String errorInfo;
    public boolean success;
    public RoomListEntityWrapBean data;

    public static class RoomListEntityWrapBean implements Serializable{
        public List<RoomListEntity.DataBean> appRoomModelList;
        public List<com.caltetra.mjzww.modular.grabdoll.bean.BannerBean> pushVideoModels;
        public List<RoomListEntity.DataBean> appSportsRoomModels;//街机/竞技房间(类型 6、7)

    }
}
