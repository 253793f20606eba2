/*
 * Describes one WebRTC pull stream: its URL, height, service name and codec, plus a decode flag.
 */
package caltetra.com.coinparty.bean;

import java.io.Serializable;

public class AppVideoWebRtcBean implements Serializable {
        public String pullUrl;
        public int height;
        public String serviceName;
        public String codec;

        public boolean hasDecode;//av相关的属性
}
