/*
 * Fetches a system service from the application context and passes it, cast to the caller's type,
 * to a callback.
 */
package com.caltetra.mjzww.common.utils;

import android.content.Context;

public class SystemServiceUtils {

    public static <T> void getSystemService(Context context, String name, SystemServiceCallBack<T> systemServiceCallBack) {
        Object systemService = context.getApplicationContext().getSystemService(name);
        if (systemService != null) {
            // The cast is unchecked, so a wrong T fails only where the callback uses the service.
            // A null service never reaches the callback.
            T t = (T) systemService;
            systemServiceCallBack.onGetSystemService(t);
        }

    }


    public interface SystemServiceCallBack<T> {
        void onGetSystemService(T systemService);
    }
}
