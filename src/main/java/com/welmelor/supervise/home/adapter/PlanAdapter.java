/*
 * Lists PlanList entries, each row showing a short month-day creation date, the plan name and the
 * supervise type name. Row clicks all pass through one shared onClick. It needs the RecyclerView
 * stored by onAttachedToRecyclerView to map the clicked view to a position. It then calls the
 * listener given to setOnItemClickListener with that position and the PlanList at it. setList
 * replaces the data, ignoring null, and rebinds all rows.
 */
package com.welmelor.supervise.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmelor.supervise.R;
import com.welmelor.supervise.home.bean.PlanList;
import com.welmelor.supervise.util.DateUtils;

import java.util.Date;
import java.util.List;

public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.ViewHolder> implements View.OnClickListener
{

    /**
     * Null until a non-null list arrives; getItemCount returns zero for that case.
     */
    private List<PlanList>         list;
    private Context                mContext;
    private LayoutInflater         mInflater;
    private PlanAdapter.OnItemClickListener mListener;
    private RecyclerView           mRecyclerView;

    public PlanAdapter(Context ctx, List<PlanList> list)
    {
        if (list != null)
        {
            this.list = list;
        }
        mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * A null argument keeps the current entries while still forcing every visible row to rebind.
     */
    public void setList(List<PlanList> list)
    {
        if (list != null)
        {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView        tvDate;
        private TextView        tvNmae;
        private TextView        tvType;

        public ViewHolder(View itemView)
        {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvNmae = itemView.findViewById(R.id.tvNmae);
            tvType = itemView.findViewById(R.id.tvType);
        }
    }

    @Override
    public PlanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = mInflater.inflate(R.layout.activity_plan_list_item, parent, false);
        // The adapter is the handler for all rows; which entry was hit is resolved only when the
        // click happens.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cleared on detach, the counterpart of onAttachedToRecyclerView below.
        mRecyclerView = null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    /** item点击监听事件回调接口 */
    public interface OnItemClickListener
    {
        void onItemClickListener(RecyclerView parent, View view, int position, long id, PlanList item);
    }

    /** 设置item点击监听 */
    public void setOnItemClickListener(PlanAdapter.OnItemClickListener l)
    {
        this.mListener = l;
    }

    @Override
    public void onClick(View view)
    {
        if (mListener != null)
        {
            // Translates the clicked row view into its current adapter position; NO_POSITION means
            // the view has no valid position right now, and the click is skipped.
            int pos = mRecyclerView.getChildAdapterPosition(view);
            if (pos == RecyclerView.NO_POSITION) return;
            mListener.onItemClickListener(mRecyclerView, view, pos, getItemId(pos), list.get(pos));
        }
    }

    public void addData(int position, String item)
    {
        // Signals an insertion at position so the RecyclerView can animate rows from there.
        notifyItemInserted(position);
    }

    public void removeData(int position)
    {
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(PlanAdapter.ViewHolder holder, int position)
    {
        // createTime is parsed to a Date and reformatted with the MM-dd pattern, so only a
        // two-digit month and a two-digit day are shown and the year is left out, unlike the
        // yyyy-MM-dd used by the log and plan task lists.
        Date date = DateUtils.strToDateLong(list.get(position).createTime);
        holder.tvDate.setText(DateUtils.DateToString(date, "MM-dd"));
        holder.tvNmae.setText(list.get(position).planName);
        holder.tvType.setText(list.get(position).superviseTypeName);
    }

    @Override
    public int getItemCount()
    {
        return list == null ? 0 : list.size();
    }
}
