package caltetra.com.coinparty.main.game.arcade;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;

/**
 * Compares the old and new visible rows of a paged list: rooms are the same item when their
 * roomId matches, other rows when they are equal.
 */
public class DiffCallback<T> extends DiffUtil.Callback {
    private final List<T> mOldList;
    private final List<T> mNewList;

    public DiffCallback(List<T> oldList, List<T> newList) {
        this.mOldList = oldList;
        this.mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        return mOldList == null ? 0 : mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList == null ? 0 : mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        T oldItem = mOldList.get(oldItemPosition);
        T newItem = mNewList.get(newItemPosition);
        if (oldItem instanceof RoomListEntity.DataBean && newItem instanceof RoomListEntity.DataBean) {
            return ((RoomListEntity.DataBean) oldItem).roomId == ((RoomListEntity.DataBean) newItem).roomId;
        }
        return oldItem == null ? newItem == null : oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Room beans are replaced by each answer, so a room counts as changed when it is another
        // object.
        return mOldList.get(oldItemPosition) == mNewList.get(newItemPosition);
    }
}
