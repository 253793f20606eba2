/*
 * Lists profile tags and, unless built in show-only mode, toggles each tag's selected flag on tap,
 * with a cap of six selected tags. State is the selected field of each bean in mList.
 * getSelectedList and getCurrentSelectIDs scan that list, and the listener receives the new count
 * after each toggle. The constructor works on a Gson round-trip copy of the given list, while
 * setData and getList share lists directly.
 */
package com.caltetra.mjzww.modular.user.personlinfo.tag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoResultBean;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoTagAdapter extends RecyclerView.Adapter<PersonInfoTagAdapter.ViewHolder> {

    /**
     * When true, every tag is drawn unselected and taps change nothing.
     */
    private boolean mOnlyShow;

    //最多只能标记6个
    private static final int MAX_SELECTED_COUNT = 6;

    private List<PersonalInfoResultBean.TagListBean> mList;
    private OnTagSelectedChangeListener mOnTagSelectedChangeListener;

    public PersonInfoTagAdapter(boolean onlyShow) {
        this(onlyShow, new ArrayList<>());
    }

    public PersonInfoTagAdapter(boolean onlyShow, List<PersonalInfoResultBean.TagListBean> list) {
        mOnlyShow = onlyShow;
        mList = new ArrayList<>();
        Gson gson = ApplicationEntrance.getInstance().getGson();
        // Serializing and parsing back creates new bean objects, so toggles here leave the beans
        // in the passed list unchanged.
        List<PersonalInfoResultBean.TagListBean> deepList = gson.fromJson(gson.toJson(list), new TypeToken<List<PersonalInfoResultBean.TagListBean>>(){}.getType());
        mList.addAll(deepList);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_info_tag, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PersonalInfoResultBean.TagListBean item = mList.get(position);
        // Show-only mode ignores the stored flag, so no tag looks highlighted.
        if (mOnlyShow) {
            holder.mTxt.setSelected(false);
        } else {
            holder.mTxt.setSelected(item.selected == 1);
        }
        holder.mTxt.setText(item.name);
        holder.mViewRoot.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!mOnlyShow) {
                    // Only new selections are blocked at the cap, so deselecting always goes
                    // through. With six selected, tapping an unselected tag shows a toast and
                    // changes nothing.
                    if (item.selected == 0 && getSelectedList().size() == MAX_SELECTED_COUNT) {
                        Toaster.toast(ApplicationEntrance.getInstance().getString(R.string.personal_info_edit_tag_max_count, MAX_SELECTED_COUNT));
                        return;
                    }
                    // Flips 1 to 0 and 0 to 1; this relies on selected holding only those two
                    // values.
                    item.selected = 1 - item.selected;
                    holder.mTxt.setSelected(item.selected == 1);
                    if (mOnTagSelectedChangeListener != null) {
                        // The count is recomputed after the flip, so it already includes this tap.
                        mOnTagSelectedChangeListener.onTagSelectedChange(getSelectedList().size(), MAX_SELECTED_COUNT);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //拿到所有已经选中的
    public List<PersonalInfoResultBean.TagListBean> getSelectedList() {
        List<PersonalInfoResultBean.TagListBean> total = new ArrayList<>();
        for (PersonalInfoResultBean.TagListBean tag : mList) {
            if (tag.selected == 1) {
                total.add(tag);
            }
        }
        return total;
    }

    public List<Long> getCurrentSelectIDs() {
        return getSelectedIDs(mList);
    }

    /**
     * Static, so a caller can pull the selected tagIds from any tag list, not only this adapter's.
     */
    public static List<Long> getSelectedIDs(List<PersonalInfoResultBean.TagListBean> list) {
        List<Long> ids = new ArrayList<>();
        for (PersonalInfoResultBean.TagListBean tag : list) {
            if (tag.selected == 1) {
                ids.add(tag.tagId);
            }
        }
        return ids;
    }

    public void setStringData(List<String> data) {
        mList.clear();
        // Each string becomes a bean through its single-string constructor, and any earlier
        // selection is discarded.
        mList.addAll(stringList2TagList(data));
        notifyDataSetChanged();
    }

    public void setData(List<PersonalInfoResultBean.TagListBean> data){
        mList.clear();
        // Unlike the constructor, this adds the given beans without copying, so toggles change the
        // caller's objects.
        mList.addAll(data);
        notifyDataSetChanged();
    }

    //添加标签
    public void addData(String data,Long id){
        PersonalInfoResultBean.TagListBean tagListBean = new PersonalInfoResultBean.TagListBean();
        tagListBean.tagId = id;
        tagListBean.name = data;
        //添加的标签默认选中
        int selectedCount = getSelectedList().size();
        if (selectedCount < MAX_SELECTED_COUNT){
            tagListBean.selected = 1;
        }
        mList.add(tagListBean);
        // Only the new last row is inserted, and the selection listener is not called here.
        notifyItemInserted(mList.size() - 1);
    }

    public List<PersonalInfoResultBean.TagListBean> stringList2TagList(List<String> data) {
        List<PersonalInfoResultBean.TagListBean> list = new ArrayList<>();
        for (String value : data) {
            list.add(new PersonalInfoResultBean.TagListBean(value));
        }
        return list;
    }


    /**
     * Returns the live backing list; changes made through it need a notify call before they show.
     */
    public List<PersonalInfoResultBean.TagListBean> getList() {
        return mList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View mViewRoot;
        TextView mTxt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxt = itemView.findViewById(R.id.txt);
            mViewRoot = itemView.findViewById(R.id.fyt_root);
        }
    }

    public void setOnTagSelectedChangeListener(OnTagSelectedChangeListener onTagSelectedChangeListener) {
        mOnTagSelectedChangeListener = onTagSelectedChangeListener;
    }

    public interface OnTagSelectedChangeListener {
        /**
         * @param selectedCount 选中标签的个数
         * @param maxSelectedCount 最大允许标签个数
         * */
        void onTagSelectedChange(int selectedCount, int maxSelectedCount);
    }

    /**
     * Exposes the cap so a screen can show it without an adapter instance.
     */
    public static int getMaxSelectedCount() {
        return MAX_SELECTED_COUNT;
    }
}
