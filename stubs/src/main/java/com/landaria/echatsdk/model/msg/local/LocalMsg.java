// Stand-in for the EChat customer-service SDK (outside service, not served; the app keeps its own service.UploadService): a message as the app side holds it.
package com.landaria.echatsdk.model.msg.local;

import com.landaria.echatsdk.utils.JsonUtil;

public class LocalMsg {
    public String clientFileId;
    public int sendStatus;
    public String originMediaTokenMsgJson;
    public boolean isUploading;
    public int fileType;
    public String localFile;
    public int progress;

    public String getClientFileId() {
        return clientFileId;
    }

    @Override
    public String toString() {
        return JsonUtil.toJSON(this);
    }
}
