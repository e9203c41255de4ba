/*
 * Shows a list of TaskInfoList records, one row per record with its creation date as
 * year-month-day, its score, supervise type name and status. Every row view uses this adapter as
 * its click handler. The RecyclerView saved in onAttachedToRecyclerView turns a clicked view back
 * into its current position. The OnItemClickListener then receives that position together with the
 * matching record. Callers replace the data with setList, which redraws every row.
 */
package com.welmelor.supervise.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmelor.supervise.R;
import com.welmelor.supervise.home.bean.TaskInfoList;
import com.welmelor.supervise.util.DateUtils;

import java.util.Date;
import java.util.List;

public class Log2Adapter extends RecyclerView.Adapter<Log2Adapter.ViewHolder> implements View.OnClickListener
{

    /**
     * Stays null if the constructor gets null and no later setList supplies a list; getItemCount
     * reports zero rows for that case.
     */
    private List<TaskInfoList> list;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;
    private RecyclerView mRecyclerView;

    public Log2Adapter(Context ctx, List<TaskInfoList> list)
    {
        if (list != null)
        {
            this.list = list;
        }
        mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * A null argument keeps the current list, but notifyDataSetChanged still runs, so every
     * visible row is rebound either way.
     */
    public void setList(List<TaskInfoList> list)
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
        private TextView        tvGrade;
        private TextView        tvType;
        private TextView        tvNum;

        public ViewHolder(View itemView)
        {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvGrade = itemView.findViewById(R.id.tvGrade);
            tvType = itemView.findViewById(R.id.tvType);
            tvNum = itemView.findViewById(R.id.tvNum);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = mInflater.inflate(R.layout.activity_log2_list_item, parent, false);
        // One handler serves all rows, and the position is worked out at click time rather than
        // stored when the holder is made, because recycling changes which record a view shows.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView);
        // Dropping the reference means clicks no longer resolve through a RecyclerView the adapter
        // has left.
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
        void onItemClickListener(RecyclerView parent, View view, int position, long id, TaskInfoList item);
    }

    /** 设置item点击监听 */
    public void setOnItemClickListener(OnItemClickListener l)
    {
        this.mListener = l;
    }

    @Override
    public void onClick(View view)
    {
        if (mListener != null)
        {
            // Maps the clicked row view to its current adapter position through the attached
            // RecyclerView; NO_POSITION comes back when the view has no valid position right now,
            // and the click is then ignored.
            int pos = mRecyclerView.getChildAdapterPosition(view);
            if (pos == RecyclerView.NO_POSITION) return;
            // The id passed is whatever getItemId returns; this adapter does not override it, so
            // it comes from RecyclerView.Adapter.
            mListener.onItemClickListener(mRecyclerView, view, pos, getItemId(pos), list.get(pos));
        }
    }

    public void addData(int position, String item)
    {
        notifyItemInserted(position);
    }

    public void removeData(int position)
    {
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // createTime is parsed by DateUtils.strToDateLong and then formatted with yyyy-MM-dd, so
        // only a four-digit year, two-digit month and two-digit day are shown and any time part is
        // dropped.
        Date date = DateUtils.strToDateLong(list.get(position).createTime);
        holder.tvDate.setText(DateUtils.DateToString(date, "yyyy-MM-dd"));
        holder.tvGrade.setText(list.get(position).score);
        holder.tvType.setText(list.get(position).superviseTypeName);
        holder.tvNum.setText(list.get(position).status);
    }

    @Override
    public int getItemCount()
    {
        return list == null ? 0 : list.size();
    }
}
