// Stand-in for the EChat customer-service SDK (outside service, not served; the app keeps its own service.UploadService): runtime data from the chat server's handshake.
// No chat server is reached here, so the upload server list stays unset.
package com.landaria.echatsdk;

import com.landaria.echatsdk.model.UploadServiceData;

public class EChatRuntime {

    private static final UploadServiceData UPLOAD_SERVICE_DATA = new UploadServiceData();

    public static UploadServiceData getUploadServiceData() {
        return UPLOAD_SERVICE_DATA;
    }
}
