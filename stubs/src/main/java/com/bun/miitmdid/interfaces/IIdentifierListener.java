// Stand-in for the MSA OAID SDK (device id, not served): receives whether the device offers an OAID.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
