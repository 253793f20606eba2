/*
 * Response envelope for a room list call. It holds an error code and text, a success flag, and a
 * data wrapper with room entries and video models, both typed from shared grabdoll entities.
 */
package com.caltetra.mjzww.modular.home.entity;

import com.caltetra.mjzww.modular.grabdoll.entity.BannerEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomListEntity;

import java.io.Serializable;
import java.util.List;

public class RoomListPushCoinEntity implements Serializable {


    public String errorCode;
    public String errorInfo;
    public boolean success;
    public RoomListEntityWrapBean data;

    public static class RoomListEntityWrapBean implements Serializable{
        public List<RoomListEntity.DataBean> appRoomModelList;
        public List<BannerEntity.DataBean.BannerRedisModelsBean> pushVideoModels;

    }
}
