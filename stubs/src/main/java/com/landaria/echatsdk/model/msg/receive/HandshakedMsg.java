// Stand-in for the EChat customer-service SDK (outside service, not served; the app keeps its own service.UploadService): the handshake answer.
package com.landaria.echatsdk.model.msg.receive;

public class HandshakedMsg {
    public static class FileUploadInfoBean {
        public String fileUploadUrl;
        public String fileUploadHttpsUrl;
        public String fileUploadParam;
    }
}
