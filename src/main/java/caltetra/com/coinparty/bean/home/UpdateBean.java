/*
 * Holds an update check result: update and force flags, version, download URL, notes and package
 * type.
 */
package caltetra.com.coinparty.bean.home;

import java.io.Serializable;

public class UpdateBean implements Serializable {
    public boolean update;
    public boolean force;
    public String version;
    public String url;
    public String content;
    public String market;      //apk包的类型
}
