// Stand-in for the MSA OAID SDK (device id, not served): supplies the device's OAID.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
