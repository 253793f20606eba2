package standin;

import java.io.File;

/**
 * Starts the stand-in servers once per test JVM and points the app at them through its setting (the system
 * properties caltetra.server and caltetra.mpush.key). HostRunner starts them before any app class loads, and keeps
 * this package out of Robolectric's sandbox so that tests see the same servers.
 */
public final class StandIns {
    public static final ApiStandIn API;
    public static final MPushStandIn MPUSH;

    static {
        try {
            MPUSH = new MPushStandIn().start();
            API = new ApiStandIn(0, new File("stubs/server/data"), "YOUR_API_SIGN_KEY", "YOUR_PARAM_KEY_VALUE").start();
            API.setPushAddress("127.0.0.1:" + MPUSH.port());
            MPUSH.setApi(API);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("caltetra.server", API.baseUrl());
        System.setProperty("caltetra.mpush.key", MPUSH.publicKeyBase64());
        // the IM server's accounts online (the IM stand-in's data): the friend list's online friend, unless a run names others
        System.setProperty("caltetra.nim.online", System.getProperty("caltetra.nim.online", "acc100002"));
    }

    private StandIns() {
    }

    /** Makes sure the servers run and the setting is in place. */
    public static void up() {
    }
}
