// Stand-in for the Alibaba real-person verification SDK (face check, outside service, not served): result callback.
package com.alibaba.security.realidentity;

public interface ALRealIdentityCallback {
    void onAuditResult(ALRealIdentityResult result, String message);
}
