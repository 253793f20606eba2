// Stand-in for the Aliyun OSS SDK (cloud storage, outside service, not served): upload result (type only).
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
