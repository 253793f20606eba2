package caltetra.com.coinparty.common.base;

/**
 * Envelope for a single-object response. data is null until assigned.
 */
public class BaseEntity<T> {

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public T data = null;

}
