package caltetra.com.coinparty.modular.user.vip;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import caltetra.com.coinparty.common.base.BaseAdapter;
import caltetra.com.coinparty.databinding.ItemVipPrivilegeBinding;
import caltetra.com.coinparty.modular.user.bean.VipPrivilegeBean;

/**
 * The privileges of one VIP page: icon (grey while locked), name and description.
 */
public class VipPrivilegeAdapter extends BaseAdapter<ItemVipPrivilegeBinding, VipPrivilegeBean> {

    /**
     * Number of privileges (in the order of the name array) that each level, 0 to
     * VipPrivilegeActivity.MAX_LEVEL, has: all eleven.
     */
    public static final int[] VIP_Privilege_ALL = {2, 3, 4, 6, 7, 8, 9, 10, 11, 11, 11, 11, 11, 11, 11};
    /**
     * The same without the onlooker privilege (the tenth), when watching rooms is not offered.
     */
    public static final int[] VIP_Privilege_NO_ONLOOKER = {2, 3, 4, 6, 7, 8, 9, 9, 10, 10, 10, 10, 10, 10, 10};
    /** The table in use; the VIP page picks it by the onlooker switch. */
    public static int[] VIP_Privilege = VIP_Privilege_ALL;

    @Override
    protected ItemVipPrivilegeBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return ItemVipPrivilegeBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void bindViewHolder(int position, BaseAdapter<ItemVipPrivilegeBinding, VipPrivilegeBean>.ViewHolder viewHolder, VipPrivilegeBean bean) {
        ItemVipPrivilegeBinding binding = viewHolder.binding;
        binding.imgIcon.setImageResource(bean.enable ? bean.icon : bean.iconUnable);
        binding.txtName.setText(bean.name);
        binding.txtDesc.setText(bean.desc);
        binding.imgIcon.setAlpha(bean.enable ? 1f : 0.6f);
    }
}
