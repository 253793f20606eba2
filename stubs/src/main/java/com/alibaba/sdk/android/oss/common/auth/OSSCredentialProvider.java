// Stand-in for the Aliyun OSS SDK (cloud storage, outside service, not served): credentials source.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
