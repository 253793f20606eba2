/*
 * Holds the contact-list reply: an error code and text, a success flag, and a data wrapper with a
 * count and a list of fans.
 */
package com.caltetra.mjzww.modular.message.contact.entity;

import com.caltetra.mjzww.modular.message.contact.ContactResultBean;

import java.util.List;

public class ContactResultEntity {

    public String errorCode;
    public String errorInfo;
    public boolean success;
    public ContactResultWrapBean data;

    public static class ContactResultWrapBean {
        public int count;
        public List<ContactResultBean> fansListModels;
    }
}
