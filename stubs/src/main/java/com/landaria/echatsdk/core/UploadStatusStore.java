// Stand-in for the EChat customer-service SDK (outside service, not served; the app keeps its own service.UploadService): upload states by client file id, kept in memory.
package com.landaria.echatsdk.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadStatusStore {

    private final Map<String, Object> values = new HashMap<>();

    public synchronized void putInteger(String key, Integer value) {
        values.put(key, value);
    }

    public synchronized void putStringList(String key, List<String> value) {
        values.put(key, new ArrayList<>(value));
    }

    public synchronized void remove(String key) {
        values.remove(key);
    }
}
