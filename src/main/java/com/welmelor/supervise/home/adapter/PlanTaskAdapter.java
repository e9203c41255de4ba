/*
 * Lists PlanTaskList entries, each row showing its creation date as year-month-day and its plan
 * name. A single onClick is installed on every row view. It uses the RecyclerView kept between
 * attach and detach to find the clicked row's position. It passes that position, the item id and
 * the matching PlanTaskList to the listener registered with setOnItemClickListener. setList swaps
 * in new entries, keeping the old ones when given null, and redraws all rows.
 */
package com.welmelor.supervise.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmelor.supervise.R;
import com.welmelor.supervise.home.bean.PlanTaskList;
import com.welmelor.supervise.util.DateUtils;

import java.util.Date;
import java.util.List;

public class PlanTaskAdapter extends RecyclerView.Adapter<PlanTaskAdapter.ViewHolder> implements View.OnClickListener
{

    /**
     * Null until a list is supplied; getItemCount treats that as an empty list.
     */
    private List<PlanTaskList>         list;
    private Context                    mContext;
    private LayoutInflater             mInflater;
    private PlanTaskAdapter.OnItemClickListener mListener;
    private RecyclerView               mRecyclerView;

    public PlanTaskAdapter(Context ctx, List<PlanTaskList> list)
    {
        if (list != null)
        {
            this.list = list;
        }
        mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<PlanTaskList> list)
    {
        if (list != null)
        {
            this.list = list;
        }
        // Runs whether or not the argument was null, rebinding all visible rows from the list now
        // held.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView        tvDate;
        private TextView        tvName;

        public ViewHolder(View itemView)
        {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

    @Override
    public PlanTaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = mInflater.inflate(R.layout.activity_takelog_list_plantask, parent, false);
        // Installed once per created view; recycled views keep it, and the entry that was hit is
        // only worked out at click time.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cleared when the adapter leaves its RecyclerView, mirroring onAttachedToRecyclerView.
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
        void onItemClickListener(RecyclerView parent, View view, int position, long id, PlanTaskList item);
    }

    /** 设置item点击监听 */
    public void setOnItemClickListener(PlanTaskAdapter.OnItemClickListener l)
    {
        this.mListener = l;
    }

    @Override
    public void onClick(View view)
    {
        if (mListener != null)
        {
            // The current adapter position is requested per click, so shifts from inserts and
            // removals are respected; NO_POSITION cases are ignored.
            int pos = mRecyclerView.getChildAdapterPosition(view);
            if (pos == RecyclerView.NO_POSITION) return;
            // getItemId is not overridden in this adapter, so the id comes from the base
            // RecyclerView.Adapter.
            mListener.onItemClickListener(mRecyclerView, view, pos, getItemId(pos), list.get(pos));
        }
    }

    public void addData(int position, String item)
    {
        notifyItemInserted(position);
    }

    public void removeData(int position)
    {
        // Announces a removed row so the RecyclerView can shift the later rows up.
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(PlanTaskAdapter.ViewHolder holder, int position)
    {
        // createTime goes through DateUtils.strToDateLong and then the yyyy-MM-dd pattern, leaving
        // a four-digit year, a two-digit month and a two-digit day, with any time part dropped.
        Date date = DateUtils.strToDateLong(list.get(position).createTime);
        holder.tvDate.setText(DateUtils.DateToString(date, "yyyy-MM-dd"));
        holder.tvName.setText(list.get(position).planName);
    }

    @Override
    public int getItemCount()
    {
        return list == null ? 0 : list.size();
    }
}
