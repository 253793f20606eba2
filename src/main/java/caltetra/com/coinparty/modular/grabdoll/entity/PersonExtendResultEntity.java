/*
 * Serializable holder of a user id, a content string, an option byte and a result byte, all
 * public; toString quotes the two strings, so a null shows as 'null'.
 */
package caltetra.com.coinparty.modular.grabdoll.entity;

import java.io.Serializable;

public class PersonExtendResultEntity implements Serializable{
    public String userId;
    public String content;
    public byte option;
    public byte result;

    @Override
    public String toString() {
        return "PersonExtendResultEntity{" +
                "userId='" + userId + '\'' +
                ", content='" + content + '\'' +
                ", option=" + option +
                ", result=" + result +
                '}';
    }
}
