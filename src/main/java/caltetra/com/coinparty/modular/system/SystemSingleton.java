package caltetra.com.coinparty.modular.system;

import java.util.List;

import caltetra.com.coinparty.bean.AppVideoWebRtcBean;
import com.caltetra.mjzww.modular.system.bean.SystemInfoEntity;

/**
 * Process-wide holder of the system settings the server sends (app/system/info) and of the
 * WebRTC stream list of the current video configuration.
 */
public class SystemSingleton {
    private static final SystemSingleton sInstance = new SystemSingleton();

    /** The WebRTC sub streams of the video configuration; null when the rooms play Zego. */
    public List<AppVideoWebRtcBean> webRtcBeans;

    private SystemInfoEntity.DataBean mSystemInfo;

    private SystemSingleton() {
    }

    public static SystemSingleton getInstance() {
        return sInstance;
    }

    /**
     * Null until the system settings have been loaded.
     */
    public SystemInfoEntity.DataBean getSystemInfo() {
        return mSystemInfo;
    }

    public void setSystemInfo(SystemInfoEntity.DataBean systemInfo) {
        mSystemInfo = systemInfo;
    }
}
