/*
 * Supplies one VipPrivilegeFragment per VIP level to a pager, with the page position used as the
 * level.
 */
package caltetra.com.coinparty.modular.user.vip;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

public class VipPrivilegeViewPagerAdapter extends FragmentStatePagerAdapter {

    public VipPrivilegeViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity.getSupportFragmentManager());
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return VipPrivilegeFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // Shows pages up to one level above the user's, capped at MAX_LEVEL. A user at level 3
        // gets 5 pages, levels 0 to 4.
        return Math.min(VipPrivilegeActivity.MAX_LEVEL, UserUtils.getUserLevel(ApplicationEntrance.getInstance())+2);//页面展示到当前等级的下一级，且不超过最大等级
    }

}
