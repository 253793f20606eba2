/*
 * Supplies one GameRecordItemFragment per MainGameBean, created on demand by position, and only
 * the current page's fragment reaches the resumed state.
 */
package caltetra.com.coinparty.modular.user.game.record;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import caltetra.com.coinparty.bean.home.MainGameBean;

public class GameRecordViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<MainGameBean> mTypes;

    public GameRecordViewPagerAdapter(@NonNull FragmentManager fm, List<MainGameBean> types) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mTypes = types;
    }

    @Override
    @NonNull
    public Fragment getItem(int i) {
        return GameRecordItemFragment.newInstance(mTypes.get(i));
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so the list has to keep its order and length while
        // pages are shown.
        return mTypes.size();
    }

}
