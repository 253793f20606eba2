/*
 * Pairs a game sub type with its display name, both set by the constructor.
 */
package caltetra.com.coinparty.bean;

public class UnifiedGameBean {
    public int subType;
    public String name;

    public UnifiedGameBean(int subType, String name) {
        this.subType = subType;
        this.name = name;
    }
}
