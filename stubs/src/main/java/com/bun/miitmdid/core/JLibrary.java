// Stand-in for the MSA OAID SDK (device id, not served): its native entry needs nothing here.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
