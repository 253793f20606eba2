/*
 * Holds the version 3 list response as a single result object. It combines notice entries, hot
 * topic activities, a post list that reuses MomentListEntity's post bean, two rank beans and a
 * notice count.
 */
package com.caltetra.mjzww.modular.moments.entity;

import com.caltetra.mjzww.modular.moments.bean.MomentsHotTopicBean;
import com.caltetra.mjzww.modular.moments.bean.MomentsRankBean;
import com.caltetra.mjzww.modular.moments.notice.MomentsNoticeBean;

import java.io.Serializable;
import java.util.List;

/**
 *  动态列表V3实体
 */
public class MomentListV3Entity implements Serializable {

    /**
     * Serialization ids are checked per class, so sharing this value with MomentListEntity links
     * nothing between the two.
     */
    private static final long serialVersionUID = 3640716897592006118L;

    /**
     * {
     * "success": true,
     * "errorCode": "",
     * "errorInfo": "",
     * "data": {
     * "groupActRedisModelList": [],
     * "groupPostListV2ModelList": [],
     * "likeRank": {
     * "appMainPortrait": "",
     * "likeNum": 366
     * },
     * "receiveRank": {
     * "appMainPortrait": "",
     * "likeNum": 253
     * },
     * "noticeNum": 6
     * }
     * }
     */

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public MomentsResultBean data;

    /**
     * Serializable, so every field type it holds, including the notice, topic and rank beans from
     * other packages, must also be Serializable for the whole response to serialize.
     */
    public static class MomentsResultBean implements Serializable {
       public List<MomentsNoticeBean> giveGoodsModelList;//红包信息
       public List<MomentsHotTopicBean> groupActRedisModelList;//热门话题活动
       public List<MomentListEntity.DataBean> groupPostListV2ModelList;//动态列表
       // 以下都是更新字段
       public MomentsRankBean receiveRank;
       public MomentsRankBean giveRank;
       public long noticeNum;//系统消息条数
    }

}
