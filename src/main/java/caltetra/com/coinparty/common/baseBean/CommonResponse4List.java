package caltetra.com.coinparty.common.baseBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Server envelope whose data is a list of T.
 */
public class CommonResponse4List<T> {
    public boolean success;
    public String errorCode;
    public String errorInfo;
    public List<T> data;

    public static <T> CommonResponse4List<T> fromJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, TypeToken.getParameterized(CommonResponse4List.class, clazz).getType());
    }

    public List<T> getData() {
        return data;
    }
}
