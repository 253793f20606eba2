/*
 * Lists game type tabs and marks as selected the tab whose subType equals selectType.
 * setSelectType changes that value and rebinds every row, so the old tab loses its selected state.
 */
package caltetra.com.coinparty.modular.arcadegame.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import caltetra.com.coinparty.common.base.BaseAdapter;
import caltetra.com.coinparty.bean.UnifiedGameBean;
import caltetra.com.coinparty.databinding.ItemUnifiedGameTypeBinding;

public class UnifiedGameTypeAdapter extends BaseAdapter<ItemUnifiedGameTypeBinding, UnifiedGameBean> {

    /**
     * Compared with each item's subType; it is set at construction and by setSelectType.
     */
    private int selectType;

    public UnifiedGameTypeAdapter(int selectType) {
        this.selectType = selectType;
    }

    @Override
    protected ItemUnifiedGameTypeBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return ItemUnifiedGameTypeBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void bindViewHolder(int position, @NonNull ViewHolder holder, UnifiedGameBean item) {
        holder.binding.txt.setText(item.name);
        holder.binding.txt.setSelected(selectType == item.subType);
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
        // A full refresh is used because no previous selection position is tracked, and both the
        // old and new tabs must rebind.
        notifyDataSetChanged();
    }

}
