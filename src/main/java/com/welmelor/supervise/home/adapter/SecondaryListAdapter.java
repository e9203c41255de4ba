package com.welmelor.supervise.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welmelor.supervise.home.bean.DataTree;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Two-level list: each DataTree group is one row, followed, while it is open, by one row per entry
 * of its getSubItems() (null counts as none). Groups start closed; tapping a group opens or closes
 * it. Subclasses build and bind both kinds of row.
 */
public abstract class SecondaryListAdapter<GVH extends RecyclerView.ViewHolder, SVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_SUB = 1;

    private List<? extends DataTree> dts = new ArrayList<>();
    /**
     * The open groups themselves, so a group appended by a later page keeps the state of the others.
     */
    private Set<DataTree> openGroups = new HashSet<>();

    public void notifyNewData(List<? extends DataTree> data) {
        dts = data == null ? new ArrayList<DataTree>() : data;
        openGroups.retainAll(dts);
        notifyDataSetChanged();
    }

    public abstract RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent);

    public abstract void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupItemIndex);

    public abstract void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupItemIndex, int subItemIndex);

    public abstract void onGroupItemClick(Boolean isExpand, GVH holder, int groupItemIndex);

    public abstract void onSubItemClick(SVH holder, int groupItemIndex, int subItemIndex);

    private int subCount(DataTree group) {
        List subItems = group.getSubItems();
        return subItems == null || !openGroups.contains(group) ? 0 : subItems.size();
    }

    /**
     * Turns an adapter position into {group index, sub index}; the sub index is -1 on a group row.
     */
    private int[] locate(int position) {
        for (int i = 0; i < dts.size(); i++) {
            if (position == 0) {
                return new int[]{i, -1};
            }
            int count = subCount(dts.get(i));
            if (position <= count) {
                return new int[]{i, position - 1};
            }
            position -= count + 1;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = dts.size();
        for (DataTree group : dts) {
            count += subCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_SUB;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = viewType == TYPE_GROUP ? groupItemViewHolder(parent) : subItemViewHolder(parent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                int[] index = locate(position);
                if (index[1] >= 0) {
                    onSubItemClick((SVH) holder, index[0], index[1]);
                    return;
                }
                DataTree group = dts.get(index[0]);
                boolean isExpand = !openGroups.contains(group);
                // The rows below the group are inserted or removed; the group row is not rebound.
                if (isExpand) {
                    openGroups.add(group);
                    notifyItemRangeInserted(position + 1, subCount(group));
                } else {
                    int count = subCount(group);
                    openGroups.remove(group);
                    notifyItemRangeRemoved(position + 1, count);
                }
                onGroupItemClick(isExpand, (GVH) holder, index[0]);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] index = locate(position);
        if (index[1] < 0) {
            onGroupItemBindViewHolder(holder, index[0]);
        } else {
            onSubItemBindViewHolder(holder, index[0], index[1]);
        }
    }
}
