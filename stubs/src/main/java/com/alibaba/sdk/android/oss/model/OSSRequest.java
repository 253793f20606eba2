// Stand-in for the Aliyun OSS SDK (cloud storage, outside service, not served): base request.
package com.alibaba.sdk.android.oss.model;

public abstract class OSSRequest {

    public enum CRC64Config {
        NULL, YES, NO
    }

    private CRC64Config crc64 = CRC64Config.NULL;

    public void setCRC64(CRC64Config crc64) {
        this.crc64 = crc64;
    }
}
