// Stand-in for the EChat customer-service SDK (outside service, not served; the app keeps its own service.UploadService): upload servers by service type (set by the handshake).
package com.landaria.echatsdk.model;

import com.landaria.echatsdk.model.msg.receive.HandshakedMsg;

import java.util.Map;

public class UploadServiceData {
    public Map<Integer, HandshakedMsg.FileUploadInfoBean> datas;
}
