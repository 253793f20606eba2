/*
 * Checks a reward list with ListUtils.isEmpty and, when it has entries, obtains an iterator
 * without using it, leaving the list unchanged.
 */
package caltetra.com.coinparty.common.utils;

import java.util.List;

import caltetra.com.coinparty.bean.task.GoCustomerTaskRewardBean;
import com.caltetra.mjzww.common.utils.ListUtils;

public class RechargeNewbieGiftPackagePresenter {

    public static void checkFilterNotSupportGame(List<GoCustomerTaskRewardBean> list) {
        if (!ListUtils.isEmpty(list)) {
            list.iterator();
        }
    }
}
