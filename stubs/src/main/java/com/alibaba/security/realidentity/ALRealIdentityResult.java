// Stand-in for the Alibaba real-person verification SDK (face check, outside service, not served): audit results.
package com.alibaba.security.realidentity;

public enum ALRealIdentityResult {
    AUDIT_PASS(1), AUDIT_NOT(2);

    public final int audit;

    ALRealIdentityResult(int audit) {
        this.audit = audit;
    }
}
