/*
 * Serializable holder of coupon usage limits, the activated card, and two card lists split by
 * count limit and hour limit.
 */
package caltetra.com.coinparty.modular.arcadegame.bean;

import java.io.Serializable;
import java.util.List;

import caltetra.com.coinparty.bean.CouponBean;

public class CouponNumTimeInfoBean implements Serializable {

    public int onceLimit;
    public int dayLimit;
    public int dayUseCount;
    public long regTime;
    public CouponNTActiveBean activate;

    public List<CouponBean> limitCountCardList;
    public List<CouponBean> limitHoursCardList;

}
