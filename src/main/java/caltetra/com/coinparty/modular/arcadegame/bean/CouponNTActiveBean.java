/*
 * Plain holder of one activated card's id, status, count limits and time limits.
 */
package caltetra.com.coinparty.modular.arcadegame.bean;

public class CouponNTActiveBean {

    public int id;
    public int status;
    public int limitCount;
    public int validCount;
    public int limitMinute;
    public int validMinute;
    public int validSecond;
    public int cardConfigType;

}
