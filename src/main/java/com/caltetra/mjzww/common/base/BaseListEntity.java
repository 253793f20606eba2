/*
 * Generic server response wrapper whose data holds a list of items.
 */
package com.caltetra.mjzww.common.base;

import java.util.List;

public class BaseListEntity<T> {

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public List<T> data = null;

}
