// Stand-in for the Aliyun OSS SDK (cloud storage, outside service, not served): a failure answered by the server (never here).
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
