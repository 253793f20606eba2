/*
 * Response envelope whose data is a plain list of ready-made notice strings, with no nested bean.
 * The list is null when data is missing.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

public class DispatchNoticeEntity {

    /**
     * data : ["恭喜82****7用户兑换了","恭喜47****1用户兑换了","恭喜64****4用户兑换了","恭喜29****7用户兑换了","恭喜88****1用户兑换了","恭喜63****7用户兑换了","恭喜55****2用户兑换了","恭喜15****7用户兑换了","恭喜07****5用户兑换了","恭喜26****7用户兑换了","恭喜15****3用户兑换了","恭喜72****0用户兑换了","恭喜70****7用户兑换了","恭喜49****5用户兑换了","恭喜78****1用户兑换了","恭喜43****8用户兑换了","恭喜27****0用户兑换了","恭喜65****6用户兑换了","恭喜99****1用户兑换了","恭喜20****7用户兑换了"]
     * success : true
     * errorCode :
     * errorInfo :
     */

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public List<String> data;
}
