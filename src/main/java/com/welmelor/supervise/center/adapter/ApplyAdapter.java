/*
 * Adapter that renders a mixed list of ApplyList entries as rows of one layout, choosing per row
 * by norfType whether to show an apply card (a company node or a staff member, each with a status
 * badge) or a section header. Each row's root view gets the adapter itself as click listener;
 * onClick turns the clicked view into an adapter position through the RecyclerView remembered in
 * onAttachedToRecyclerView and hands the matching list item to the registered OnItemClickListener.
 * The list is held by reference and swapped through setList, which redraws every row.
 */
package com.welmelor.supervise.center.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmelor.supervise.R;
import com.welmelor.supervise.home.bean.ApplyList;
import com.welmelor.supervise.util.DateUtils;

import java.util.Date;
import java.util.List;

public class ApplyAdapter extends RecyclerView.Adapter<ApplyAdapter.ViewHolder> implements View.OnClickListener {
    private LayoutInflater mInflater;
    /**
     * The caller's list object itself, not a copy; a null argument to the constructor or setList
     * leaves the previous value in place.
     */
    private List<ApplyList> list;
    private Context mContext;
    /**
     * Set in onAttachedToRecyclerView and cleared on detach; onClick needs it to map a clicked
     * view back to a position.
     */
    private RecyclerView mRecyclerView;
    public ApplyAdapter(Context mContext, List<ApplyList> list) {
        if (list!=null){
            this.list=list;
        }
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<ApplyList> list) {
        if (list!=null){
            this.list=list;
        }
        // Notifies even when a null list was ignored, so every visible row is rebound from the
        // current list.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.activity_applylist_item, parent, false);
        // One listener serves every row; the position is looked up at click time because a
        // recycled view shows different positions over its life.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.mRecyclerView = null;
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
    private ApplyAdapter.OnItemClickListener mListener;
    @Override
    public void onClick(View view) {
        if(mListener!=null){
            int pos=mRecyclerView.getChildAdapterPosition(view);
            // During layout changes or removal animations a view can have no adapter position;
            // returning here avoids list.get(-1).
            if (pos == RecyclerView.NO_POSITION) return;
            // getItemId is not overridden, so id is the base default RecyclerView.NO_ID; tapping
            // the third row, for example, passes position 2 and list.get(2).
            mListener.onItemClickListener(mRecyclerView,view,pos,getItemId(pos),list.get(pos));
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(RecyclerView parent, View view, int position, long id, ApplyList model);
    }

    /**
     * Only fires the insertion notice; the caller must already have inserted the item into the
     * shared list at position.
     */
    public void addData(int position,String value) {
        notifyItemInserted(position);
    }

    /**
     * Only fires the removal notice; the shared list must already have lost that item, or the
     * adapter's count and the notices disagree.
     */
    public void removeData(int position) {
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // norfType picks the row kind: node and functionary show the apply card and hide the
        // header, while line shows only the header; any other value changes nothing in this bind.
        if (list.get(position).norfType.equals("node")){
            holder.rlResult.setVisibility(View.GONE);
            holder.rlApply.setVisibility(View.VISIBLE);
            holder.tvName.setText(list.get(position).companyNodeName);

                // Status codes map to three badge styles: 0 or 6 give apply_type2 with 已通过, 1, 2,
                // 3 or 5 give apply_type1 with 审核中, and 4 gives apply_type3 with 未通过; any other
                // code sets no badge, so a recycled holder keeps its earlier look.
                if(list.get(position).companyAduitType.equals("0")||list.get(position).companyAduitType.equals("6")){
                    holder.rlType.setBackgroundResource(R.drawable.apply_type2);
                    holder.tvType.setBackgroundResource(R.drawable.apply_type2_1);
                    holder.ivType.setImageResource(R.mipmap.applylist_type_img2);
                    holder.tvType.setText("已通过");
                }else if(list.get(position).companyAduitType.equals("1")||list.get(position).companyAduitType.equals("2")||list.get(position).companyAduitType.equals("3")||list.get(position).companyAduitType.equals("5")){
                    holder.rlType.setBackgroundResource(R.drawable.apply_type1);
                    holder.tvType.setBackgroundResource(R.drawable.apply_type1_1);
                    holder.tvType.setText("审核中");
                    holder.ivType.setImageResource(R.mipmap.applylist_type_img1);
                }else if(list.get(position).companyAduitType.equals("4")){
                    holder.rlType.setBackgroundResource(R.drawable.apply_type3);
                    holder.tvType.setBackgroundResource(R.drawable.apply_type3_1);
                    holder.tvType.setText("未通过");
                    holder.ivType.setImageResource(R.mipmap.applylist_type_img3);
                }

            // companyCreateTime is parsed by DateUtils, then reformatted with the pattern
            // yyyy-MM-dd, so only the day part appears after the label.
            Date d= DateUtils.strToDateLong(list.get(position).companyCreateTime);
            holder.tvContent.setText("变更时间："+ DateUtils.DateToString(d,"yyyy-MM-dd"));
        }else if (list.get(position).norfType.equals("functionary")){
            holder.rlResult.setVisibility(View.GONE);
            holder.rlApply.setVisibility(View.VISIBLE);
            holder.tvName.setText("姓名："+list.get(position).functionaryName);
            // Same code-to-badge mapping as the node branch, read from functionaryAduitType
            // instead.
            if(list.get(position).functionaryAduitType.equals("0")||list.get(position).functionaryAduitType.equals("6")){
                holder.rlType.setBackgroundResource(R.drawable.apply_type2);
                holder.tvType.setBackgroundResource(R.drawable.apply_type2_1);
                holder.tvType.setText("已通过");
                holder.ivType.setImageResource(R.mipmap.applylist_type_img2);
            }else if(list.get(position).functionaryAduitType.equals("1")||list.get(position).functionaryAduitType.equals("2")||list.get(position).functionaryAduitType.equals("3")||list.get(position).functionaryAduitType.equals("5")){
                holder.rlType.setBackgroundResource(R.drawable.apply_type1);
                holder.tvType.setBackgroundResource(R.drawable.apply_type1_1);
                holder.tvType.setText("审核中");
                holder.ivType.setImageResource(R.mipmap.applylist_type_img1);
            }else if(list.get(position).functionaryAduitType.equals("4")){
                holder.rlType.setBackgroundResource(R.drawable.apply_type3);
                holder.tvType.setBackgroundResource(R.drawable.apply_type3_1);
                holder.tvType.setText("未通过");
                holder.ivType.setImageResource(R.mipmap.applylist_type_img3);
            }
            holder.tvContent.setText("激活码："+list.get(position).functionaryKey);
        }else if (list.get(position).norfType.equals("line")) {
            holder.rlResult.setVisibility(View.VISIBLE);
            holder.rlApply.setVisibility(View.GONE);
            // Headers after position 0 get the staff title; the first header the company title.
            if (position>0){
                holder.tvTitle.setText("员工信息");
            }else {
                holder.tvTitle.setText("企业信息");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds every view of both row variants, looked up once per inflated row so that binding does
     * not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvType;
        private TextView tvContent;
        private ImageView ivType;
        private RelativeLayout rlApply;
        private RelativeLayout rlResult;
        private TextView tvTitle;
        private RelativeLayout rlType;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvType = view.findViewById(R.id.tvType);
            tvContent = view.findViewById(R.id.tvContent);
            ivType = view.findViewById(R.id.ivType);
            rlApply = view.findViewById(R.id.rlApply);
            rlResult = view.findViewById(R.id.rlResult);
            tvTitle = view.findViewById(R.id.tvTitle);
            rlType=view.findViewById(R.id.rlType);
        }
    }


}
