/*
 * Shows a two-level list of FeedBack2List group items, each with its own rectifyList of sub items,
 * on top of SecondaryListAdapter, which calls the group and sub create and bind methods here.
 * Group and sub rows are bound the same way: the title from superviseName, an optional resultValue
 * tag, and a status tag labelled 修改 for status "3" or 反馈 for status "2", each with its own
 * background. Tapping that status tag hands the item's subId to the OnFeedBackListener at either
 * level. setList passes the list on through notifyNewData, so the base class and this adapter work
 * from the same groups.
 */
package com.welmelor.supervise.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmelor.supervise.R;
import com.welmelor.supervise.home.bean.FeedBack2List;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetTextI18n")
public class FeedBack2Adapter extends SecondaryListAdapter<FeedBack2Adapter.GroupItemViewHolder, FeedBack2Adapter.SubItemViewHolder> {
    /**
     * Starts as an empty list, so a null list in the constructor leaves zero groups instead of a
     * null reference.
     */
    private List<FeedBack2List.groupItem> dts = new ArrayList<>();
    private Context mContext;
    private RecyclerView mRecyclerView;

    public FeedBack2Adapter(Context context, List<FeedBack2List.groupItem> dts){
        if(dts != null){
            this.dts = dts;
        }
        this.mContext = context;
    }

    /**
     * A null argument keeps the current groups; the base class is still notified with them.
     */
    public void setList(List<FeedBack2List.groupItem> dts){
        if(dts != null){
            this.dts = dts;
        }
        notifyNewData(this.dts);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // mRecyclerView is only the parent handed to the listener; a tag click after detach would
        // pass null as that parent.
        mRecyclerView = null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup groupItemViewGroup) {
        // attachToRoot is false because RecyclerView adds the row itself; attaching here would
        // give the view a parent too early.
        View view = LayoutInflater.from(groupItemViewGroup.getContext()).inflate(R.layout.activity_feedback2_list_item1, groupItemViewGroup, false);
        return new GroupItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup subItemViewGroup) {
        View view = LayoutInflater.from(subItemViewGroup.getContext()).inflate(R.layout.activity_feedback2_list_item2, subItemViewGroup, false);
        return new SubItemViewHolder(view);
    }

    @Override
    public void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, final int groupItemIndex) {
        GroupItemViewHolder groupItemViewHolder = (GroupItemViewHolder) holder;
        groupItemViewHolder.textTitle.setText(dts.get(groupItemIndex).superviseName);
        // A null resultValue takes the tag out of the layout with GONE; otherwise the tag shows
        // the value.
        if(dts.get(groupItemIndex).resultValue == null){
            groupItemViewHolder.textType1.setVisibility(View.GONE);
        }
        else {
            groupItemViewHolder.textType1.setVisibility(View.VISIBLE);
            groupItemViewHolder.textType1.setText(dts.get(groupItemIndex).resultValue);
        }
        // null status hides the action tag with INVISIBLE, which keeps its space; "3" shows 修改 on
        // the bg3 background and "2" shows 反馈 on the bg1 background.
        if(dts.get(groupItemIndex).status == null){
            groupItemViewHolder.textType2.setVisibility(View.INVISIBLE);
        }
        else if (dts.get(groupItemIndex).status.equals("3")){
            groupItemViewHolder.textType2.setVisibility(View.VISIBLE);
            groupItemViewHolder.textType2.setBackgroundResource(R.drawable.main_texttype_bg3);
            groupItemViewHolder.textType2.setText("修改");
        }
        else if (dts.get(groupItemIndex).status.equals("2")){
            groupItemViewHolder.textType2.setVisibility(View.VISIBLE);
            groupItemViewHolder.textType2.setBackgroundResource(R.drawable.main_texttype_bg1);
            groupItemViewHolder.textType2.setText("反馈");
        }

        // A new listener per bind captures groupItemIndex from this bind, so the row must be
        // rebound after the groups change for the index to stay current.
        groupItemViewHolder.textType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    // Passes the group index as position and the group's own subId.
                    mListener.onFeedBackListener(mRecyclerView, v, groupItemIndex, getItemId(groupItemIndex), dts.get(groupItemIndex).subId);
                }
            }
        });
    }

    /**
     * No extra work on a group tap; this adapter's action sits on the status tag.
     */
    @Override
    public void onGroupItemClick(Boolean isExpand, GroupItemViewHolder groupItemViewHolder, int groupItemViewIndex) {
    }

    @Override
    public void onSubItemClick(SubItemViewHolder subItemViewHolder, int groupItemViewIndex, int subItemViewIndex) {
    }

    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, final int groupItemIndex, final int subItemIndex) {
        SubItemViewHolder subItemViewHolder = (SubItemViewHolder) holder;
        // Sub rows read from the group's rectifyList at subItemIndex; the base class supplies both
        // indexes.
        subItemViewHolder.textTitle.setText(dts.get(groupItemIndex).rectifyList.get(subItemIndex).superviseName);
        if(dts.get(groupItemIndex).rectifyList.get(subItemIndex).resultValue == null){
            subItemViewHolder.textType1.setVisibility(View.GONE);
        }
        else {
            subItemViewHolder.textType1.setVisibility(View.VISIBLE);
            subItemViewHolder.textType1.setText(dts.get(groupItemIndex).rectifyList.get(subItemIndex).resultValue);
        }
        if(dts.get(groupItemIndex).rectifyList.get(subItemIndex).status == null){
            subItemViewHolder.textType2.setVisibility(View.INVISIBLE);
        }
        else if (dts.get(groupItemIndex).rectifyList.get(subItemIndex).status.equals("3")){
            subItemViewHolder.textType2.setVisibility(View.VISIBLE);
            subItemViewHolder.textType2.setBackgroundResource(R.drawable.main_texttype_bg3);
            subItemViewHolder.textType2.setText("修改");
        }
        else if (dts.get(groupItemIndex).rectifyList.get(subItemIndex).status.equals("2")){
            subItemViewHolder.textType2.setVisibility(View.VISIBLE);
            subItemViewHolder.textType2.setBackgroundResource(R.drawable.main_texttype_bg1);
            subItemViewHolder.textType2.setText("反馈");
        }

        subItemViewHolder.textType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    // Position and id are taken from subItemIndex, the index inside the group,
                    // while subId comes from the matching rectify entry.
                    mListener.onFeedBackListener(mRecyclerView, v, subItemIndex, getItemId(subItemIndex),
                            dts.get(groupItemIndex).rectifyList.get(subItemIndex).subId);
                }
            }
        });
    }

    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        TextView textTitle;
        TextView textType1;
        TextView textType2;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.textTitle);
            textType1 = itemView.findViewById(R.id.textType1);
            textType2 = itemView.findViewById(R.id.textType2);
        }
    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        TextView textTitle;
        TextView textType1;
        TextView textType2;

        public SubItemViewHolder(View itemView) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.textTitle);
            textType1 = itemView.findViewById(R.id.textType1);
            textType2 = itemView.findViewById(R.id.textType2);
        }
    }

    /**
     * Shared by group and sub tag clicks; while it is null, tag taps do nothing.
     */
    private  OnFeedBackListener mListener;

    public void setOnFeedBackListener(OnFeedBackListener listener){
        mListener = listener;
    }

    public interface OnFeedBackListener{
        /**
         * subId identifies the group or sub item whose status tag was tapped.
         */
        void onFeedBackListener(RecyclerView parent, View view, int position, long id, String subId);
    }
}
