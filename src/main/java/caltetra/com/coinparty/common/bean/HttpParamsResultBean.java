/*
 * Holds the fields of a server reply; isSuccessFul returns only the success flag, so the error
 * fields go unread here.
 */
package caltetra.com.coinparty.common.bean;

import java.io.Serializable;

/**
 * Server envelope: {success, errorCode, errorInfo, data}.
 */
public class HttpParamsResultBean<T> implements Serializable {
    public boolean success;
    public String errorCode;
    public String errorInfo;
    public T data;

    public boolean isSuccessFul() {
        return success;
    }
}
