/*
 * Holds an integer status and an account id string, nothing else.
 */
package com.caltetra.mjzww.modular.user.bean;

public class CommSimpleBean {
    public int status;


    public String accId;
}
