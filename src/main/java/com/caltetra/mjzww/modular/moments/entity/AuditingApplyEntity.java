/*
 * Wraps a response whose data list reuses CommentListEntity's reply bean, so each element has
 * reply fields such as replyId, content and audiStatus.
 */
package com.caltetra.mjzww.modular.moments.entity;

import java.util.List;

/**
 * 调用超管权限时
 */
public class AuditingApplyEntity {

    /**
     * success : true
     * errorCode :
     * errorInfo :
     * data : []
     */

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public List<CommentListEntity.DataBean.ReplyListBean> data;


}
