package caltetra.com.coinparty.common.baseBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Server envelope {success, errorCode, errorInfo, data} parsed from a raw body with data of type T.
 */
public class CommonResponse<T> {
    public boolean success;
    public String errorCode;
    public String errorInfo;
    public T data;

    public static <T> CommonResponse<T> fromJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, TypeToken.getParameterized(CommonResponse.class, clazz).getType());
    }

    public T getData() {
        return data;
    }
}
