/*
 * Response envelope whose data is a primitive int, so a missing or null data key reads as 0 rather
 * than null.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

public class CommonResultEntity {

    /**
     * data : 1
     * success : true
     * errorCode :
     * errorInfo :
     */

    public int data;
    public boolean success;
    public String errorCode;
    public String errorInfo;

}
