/*
 * Fills a two-level expandable list of TakeResult.groupItem entries through SecondaryListAdapter.
 * That class asks this one for group and sub-item holders and binds them by group position, or by
 * group and child position. Each group row shows its result value when present, its supervise
 * name, and its score beside its full score value. An arrow image is shown only when the group has
 * an infoTreeList of children, and sub rows show the same fields taken from that list. Clicking a
 * group flips its arrow between the down and up drawables, while sub-item clicks change nothing.
 */
package com.welmelor.supervise.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmelor.supervise.R;
import com.welmelor.supervise.home.bean.TakeResult;

import java.util.ArrayList;
import java.util.List;

public class Log3Adapter extends SecondaryListAdapter<Log3Adapter.GroupItemViewHolder, Log3Adapter.SubItemViewHolder>
{
    /**
     * Holder for a group row; imgOpen is the arrow whose current image records whether the group
     * is shown as open or closed.
     */
    public static class GroupItemViewHolder extends RecyclerView.ViewHolder
    {
        TextView               textType;
        TextView               textTitle;
        TextView               text1;
        TextView               text2;

        ImageView              imgOpen;

        public GroupItemViewHolder(View itemView)
        {
            super(itemView);
            textType = itemView.findViewById(R.id.textType);
            textTitle = itemView.findViewById(R.id.textTitle);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            imgOpen = itemView.findViewById(R.id.imgOpen);
        }
    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder
    {
        TextView               textType;
        TextView               textTitle;
        TextView               text1;
        TextView               text2;

        public SubItemViewHolder(View itemView)
        {
            super(itemView);
            textType = itemView.findViewById(R.id.textType);
            textTitle = itemView.findViewById(R.id.textTitle);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
        }
    }

    /**
     * Starts as an empty list, so binding code never sees null even when the constructor is given
     * null.
     */
    private List<TakeResult.groupItem> dts = new ArrayList<>();
    private Context         mContext;

    public Log3Adapter(Context ctx, List<TakeResult.groupItem> list)
    {
        if (list != null)
        {
            this.dts = list;
        }
        mContext = ctx;
    }

    public void setList(List<TakeResult.groupItem> list)
    {
        if (list != null)
        {
            this.dts = list;
        }
        // Hands the field, not the argument, to the base class, so a null call passes on the list
        // already held.
        notifyNewData(dts);
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_log3_list_item1, parent, false);
        return new GroupItemViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_log3_list_item2, parent, false);
        return new SubItemViewHolder(v);
    }

    /**
     * Binds the group row at position: text2 gets score and text1 gets a slash followed by
     * scoreValue, so a score of 8 with a scoreValue of 10 reads as 8 next to /10.
     */
    @Override
    public void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // A null resultValue hides the type label with GONE so the title takes its place;
        // otherwise the label is made visible again, which matters because a recycled holder may
        // still carry GONE from an earlier row.
        if (dts.get(position).resultValue == null)
        {
            ((GroupItemViewHolder) holder).textType.setVisibility(View.GONE);
        }
        else
        {
            ((GroupItemViewHolder) holder).textType.setVisibility(View.VISIBLE);
            ((GroupItemViewHolder) holder).textType.setText(dts.get(position).resultValue);
        }
        ((GroupItemViewHolder) holder).textTitle.setText(dts.get(position).superviseName);
        ((GroupItemViewHolder) holder).text2.setText(dts.get(position).score);
        ((GroupItemViewHolder) holder).text1.setText("/" + dts.get(position).scoreValue);
        // Only groups with a non-null infoTreeList get the arrow; INVISIBLE rather than GONE keeps
        // the arrow's space, so rows line up whether or not they can expand.
        if (dts.get(position).infoTreeList == null)
        {
            ((GroupItemViewHolder) holder).imgOpen.setVisibility(View.INVISIBLE);
        }
        else
        {
            ((GroupItemViewHolder) holder).imgOpen.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, final int groupPosition, final int childPosition)
    {
        // Reads the child straight from the group's infoTreeList and resets the label visibility
        // the same way as for groups, since sub holders are reused too.
        if (dts.get(groupPosition).infoTreeList.get(childPosition).resultValue == null)
        {
            ((SubItemViewHolder) holder).textType.setVisibility(View.GONE);
        }
        else
        {
            ((SubItemViewHolder) holder).textType.setVisibility(View.VISIBLE);
            ((SubItemViewHolder) holder).textType.setText(dts.get(groupPosition).infoTreeList.get(childPosition).resultValue);
        }
        ((SubItemViewHolder) holder).textTitle.setText(dts.get(groupPosition).infoTreeList.get(childPosition).superviseName);
        ((SubItemViewHolder) holder).text2.setText(dts.get(groupPosition).infoTreeList.get(childPosition).score);
        ((SubItemViewHolder) holder).text1.setText("/" + dts.get(groupPosition).infoTreeList.get(childPosition).scoreValue);
    }

    /**
     * isExpand is not consulted; the arrow's new image depends only on the drawable it currently
     * shows.
     */
    @Override
    public void onGroupItemClick(Boolean isExpand, GroupItemViewHolder holder, int position)
    {
        // Compares the constant state of the arrow's current drawable with that of main_item_down
        // loaded from resources. A match means the arrow points down and it switches to
        // main_item_up; any other image switches to main_item_down, so each click toggles between
        // the two.
        if (holder.imgOpen.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(mContext, R.drawable.main_item_down).getConstantState()))
        {
            holder.imgOpen.setImageResource(R.drawable.main_item_up);
        }
        else
        {
            holder.imgOpen.setImageResource(R.drawable.main_item_down);
        }
    }

    /**
     * Taps on sub rows have no effect here.
     */
    @Override
    public void onSubItemClick(SubItemViewHolder holder, final int groupPosition, final int childPosition)
    {
    }

}
