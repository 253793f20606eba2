/*
 * Holds a reply made of a code, an SDP text, a session id and a server.
 */
package caltetra.com.coinparty.bean;

public class SRSRepoBean {
    public int code;
    public String sdp;
    public String sessionid;
    public String server;
}
