// Stand-in for the EChat customer-service SDK (outside service, not served; the app keeps its own service.UploadService): a stored chat message; data is the message JSON.
package com.landaria.echatsdk.model;

public class WebSocketMessage {
    private Long id;
    private String data;
    private long time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
