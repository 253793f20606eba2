/*
 * Plain holder of one cloud game user's values, read and written directly through public fields,
 * with no logic.
 */
package caltetra.com.coinparty.modular.cloud.bean;

public class CloudGameUserBean {
    public int timeLimit;
    public String userId;
    public int amount;
    public int balance;
    public int level;
    public long endTime;
    public long nowTime;
    public int sex;
    public String portrait;
    public String nickName;
}
