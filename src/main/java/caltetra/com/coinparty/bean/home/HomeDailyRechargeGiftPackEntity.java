/*
 * Describes daily recharge gift packs inside the BaseEntity envelope and derives from their flags
 * whether a pack counts as recharged and whether the charge entry may show.
 */
package caltetra.com.coinparty.bean.home;

import java.util.List;

import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import com.caltetra.mjzww.common.base.BaseEntity;

public class HomeDailyRechargeGiftPackEntity extends BaseEntity<HomeDailyRechargeGiftPackEntity.HomeDailyRechargeGiftPackBean> {

    public static class HomeDailyRechargeGiftPackBean {
        public int rechargeFlag;//	int	供跳转充值时展示默认的充值档位
        public int rechargeSort;//	int	获取当前可充值的档位排序

        public RechargeTypeListEntity.DataBean.AmountListBean rechargeAmountModel;
        public List<PackageGiftBean> packageModels;
        public long lessTime;

        //检查是否满足充值条件
        public boolean recharged() {
            // True when rechargeFlag is 1 or rechargeSort is above 1; e.g. flag 0 with sort 2
            // counts, flag 0 with sort 1 does not.
            return rechargeFlag == 1 || rechargeSort > 1;
        }
    }

    public static class PackageGiftBean {
        public String desc;
        public String amount; //amount String 重要：gift coin
        public int sort;
        public boolean recharged;
        public int coin;
    }

    /**
     * Returns true as soon as any pack has rechargeFlag 0; an empty list gives false, and a null
     * list throws NullPointerException in the loop.
     */
    public static boolean canShowChargeMain(List<HomeDailyRechargeGiftPackBean> rechargeGiftPacks) {
        boolean right = false;
        for(HomeDailyRechargeGiftPackBean bean: rechargeGiftPacks) {
            if(bean.rechargeFlag == 0) {
                right = true;
                break;
            }
        }
        return right;
    }
}
