/*
 * Backs a reorderable grid of up to six profile images, each entry a URL or local path string.
 * While fewer than six images are held, an empty string sits at the end as the add slot; its cell
 * shows the add icon and tapping it calls onAdd. addData inserts before that slot or fills it, and
 * remove restores it. A drag helper calls isCanDrag and onMove to reorder, and the host reads
 * results back through getRealDatas or getRealWaitUploadDatas.
 */
package com.caltetra.mjzww.modular.user.personlinfo.edit;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.drag.DragItemTouchCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditPersonalAvatarsAdapter extends RecyclerView.Adapter<EditPersonalAvatarsAdapter.ViewHolder>
        implements DragItemTouchCallBack.OnItemTouchListener, DragItemTouchCallBack.CheckDragListener {

    private static final int MAX_COUNT = 6;
    /**
     * Image strings in display order, one per adapter position; an empty string stands for the add
     * slot.
     */
    private List<String> mList = new ArrayList<>();

    public EditPersonalAvatarsAdapter(List<String> datas) {
        mList.addAll(datas);
        // The add slot is appended only when there is room, so with six or more images passed in
        // no add slot is shown.
        if (mList.size() < MAX_COUNT) {
            mList.add("");
        }
    }

    public void addData(String url, boolean isNotify) {
        // Size six means five images plus the add slot or six images; either way the last index is
        // overwritten, filling the add slot or replacing the sixth image.
        if (mList.size() == MAX_COUNT) {
            mList.set(MAX_COUNT - 1, url);
            if (isNotify) {
                notifyItemChanged(MAX_COUNT - 1);
            }
        } else {
            // Inserts just before the trailing add slot, e.g. [a, b, ""] gives insertPosition 2
            // and becomes [a, b, url, ""].
            int insertPosition = mList.size() - 1;
            mList.add(insertPosition, url);
            if (isNotify) {
                notifyItemInserted(insertPosition);
            }
        }
    }

    public void addData(String url) {
        addData(url,true);
    }

    // 去掉list中的空元素
    public List<String> getNoEmptyList() {
        List<String> hasValueList = new ArrayList<>();
        for (String item : mList) {
            if (!TextUtils.isEmpty(item)) {
                hasValueList.add(item);
            }
        }
        return hasValueList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_personal_avatars, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        String item = mList.get(position);
        // An empty entry is the add slot: it shows a plain white image and the add icon, and only
        // this cell reacts to taps on the image.
        if (TextUtils.isEmpty(item)) {
            viewHolder.mImgAvatar.setImageDrawable(new ColorDrawable(Color.WHITE));
            viewHolder.mImgAvatar.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    if (mEditPersonalAvatarItemClickListener != null) {
                        mEditPersonalAvatarItemClickListener.onAdd();
                    }
                }
            });

            viewHolder.mImgAdd.setVisibility(View.VISIBLE);
            viewHolder.mImgDelete.setVisibility(View.GONE);

        } else {
            ViewHelper.display(item, viewHolder.mImgAvatar, R.drawable.iv_room_holder);
            viewHolder.mImgAvatar.setOnClickListener(null);
            viewHolder.mImgDelete.setVisibility(View.GONE);

            viewHolder.mImgDelete.setVisibility(View.VISIBLE);
            viewHolder.mImgAdd.setVisibility(View.GONE);
            viewHolder.mImgDelete.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    // The position is read at tap time because earlier removes or moves can shift
                    // this item after binding; remove ignores NO_POSITION.
                    int position = viewHolder.getAdapterPosition();
                    remove(position);
                }
            });
        }
    }

    private void remove(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The sixth slot is emptied in place rather than removed, turning it into the add slot and
        // keeping six entries.
        if (position == MAX_COUNT -1) {//最后一个置空以便于显示添加按钮
            mList.set(position, "");
            notifyItemChanged(position);

            if (mEditPersonalAvatarItemClickListener != null) {
                mEditPersonalAvatarItemClickListener.onDelete();
            }

            return;
        }

        // Checked before removing: six real images means there was no add slot, e.g. deleting
        // index 2 of six leaves five, so an empty entry is appended at index 5.
        boolean isAdd = getRealDatas().size() == MAX_COUNT ? true : false;

        mList.remove(position);
        notifyItemRemoved(position);
        if (isAdd) {
            mList.add("");//列表原本已满，删除后在末尾补回空位以显示添加按钮
            notifyItemInserted(MAX_COUNT - 1);
        }

        if (mEditPersonalAvatarItemClickListener != null) {
            mEditPersonalAvatarItemClickListener.onDelete();
        }
    }

    // 去掉集合中empty的item
    public List<String> getRealDatas() {
        List<String> realList = new ArrayList<>();
        for (String s : mList) {
            if (!TextUtils.isEmpty(s)) {
                realList.add(s);
            }
        }
        return realList;
    }

    public List<String> getRealWaitUploadDatas() {
        List<String> realList = new ArrayList<>();
        for (String s : mList) {
            if (isLocalImage(s)) {
                realList.add(s);
            }
        }
        return realList;
    }


    public static boolean isLocalImage(String image) {
        return !TextUtils.isEmpty(image) && !image.contains("http://") && !image.contains("https://");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // 排序
        if (fromPosition < toPosition) {
            // Adjacent swaps shift the items in between by one, so moving 0 to 2 turns [a, b, c]
            // into [b, c, a] rather than swapping the ends.
            for (int k = fromPosition; k < toPosition; k++) {
                Collections.swap(mList, k, k + 1);
            }
        } else {
            for (int k = fromPosition; k > toPosition; k--) {
                Collections.swap(mList, k, k - 1);
            }
        }

        notifyItemMoved(fromPosition, toPosition);

        if (mEditPersonalAvatarItemClickListener != null) {
            mEditPersonalAvatarItemClickListener.onMove();
        }
    }

    @Override
    public void onSwiped(int position) {
        // Removes the entry directly, with no add-slot bookkeeping and no listener call.
        mList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean isCanDrag(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        // Only in-range, non-empty entries can start a drag, so the add slot cannot be picked up.
        return mList.size() > position && !TextUtils.isEmpty(mList.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgAvatar;
        ImageView mImgDelete;
        ImageView mImgAdd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgAvatar = itemView.findViewById(R.id.img_avatar);
            mImgDelete = itemView.findViewById(R.id.img_delete);
            mImgAdd = itemView.findViewById(R.id.img_add);
        }
    }

    public void addData(List<String> list) {
        mList.clear();
        mList.addAll(list);
        // Replaces every entry, re-adds the add slot when under the limit, then redraws the whole
        // list.
        if (list.size() < MAX_COUNT) {
            mList.add("");
        }
        notifyDataSetChanged();
    }

    private EditPersonalAvatarItemClickListener mEditPersonalAvatarItemClickListener;

    public void setEditPersonalAvatarItemClickListener(EditPersonalAvatarItemClickListener listener) {
        this.mEditPersonalAvatarItemClickListener = listener;
    }

    public interface EditPersonalAvatarItemClickListener {
        void onAdd();

        void onDelete();

        void onMove();
    }

    public static int getMaxCount() {
        return MAX_COUNT;
    }
}
