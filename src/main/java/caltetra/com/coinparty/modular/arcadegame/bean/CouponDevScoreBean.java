/*
 * Serializable holder for two score values, both stored as strings rather than numbers.
 */
package caltetra.com.coinparty.modular.arcadegame.bean;

import java.io.Serializable;

public class CouponDevScoreBean implements Serializable {

    public String monsterScore;

    public String bonusPoint;


}
