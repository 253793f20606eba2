/*
 * Pairs an SDP text with a stream URL, both given to the constructor.
 */
package caltetra.com.coinparty.bean;

public class SRSRequestBean {
    public String sdp;
    public String streamurl;
    public SRSRequestBean(String sdp, String streamurl) {
        this.sdp = sdp;
        this.streamurl = streamurl;
    }
}
