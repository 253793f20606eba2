// Stand-in for the EChat customer-service SDK (outside service, not served; the app keeps its own service.UploadService): the chat message store, kept in memory on this device.
package com.landaria.echatsdk.data.source;

import com.landaria.echatsdk.model.WebSocketMessage;
import com.landaria.echatsdk.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class WebSocketMessageDataSource {

    public interface GetMessageIdCallback {
        void onLoaded(Long id);
    }

    private final List<WebSocketMessage> messages = new ArrayList<>();
    private long nextId = 1;

    /** The stored messages whose data names this client file id. */
    public synchronized List<WebSocketMessage> getWebSocketMessagesBySyncInClientFileId(String clientFileId) {
        List<WebSocketMessage> result = new ArrayList<>();
        for (WebSocketMessage message : messages) {
            if (clientFileId != null && clientFileId.equals(JsonUtil.fromJson(message.getData()).optString("clientFileId", null))) {
                result.add(message);
            }
        }
        return result;
    }

    public void save(WebSocketMessage message, GetMessageIdCallback callback) {
        Long id;
        synchronized (this) {
            if (message.getId() == null) {
                message.setId(nextId++);
            }
            if (!messages.contains(message)) {
                messages.add(message);
            }
            id = message.getId();
        }
        if (callback != null) {
            callback.onLoaded(id);
        }
    }
}
