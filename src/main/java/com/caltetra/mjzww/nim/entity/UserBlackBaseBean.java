/*
 * Serializable page of UserBlackBean entries plus an int count. Nothing keeps count equal to the
 * list size.
 */
package com.caltetra.mjzww.nim.entity;

import java.io.Serializable;
import java.util.List;

public class UserBlackBaseBean implements Serializable {
    public int count;
    public List<UserBlackBean> fansListModels;

    public UserBlackBaseBean() {
    }
}
