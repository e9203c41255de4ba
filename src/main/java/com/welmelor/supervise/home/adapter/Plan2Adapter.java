/*
 * Shows PlanList2 entries, each row carrying the supervise type name and the supervise name. Every
 * row view uses this adapter as its click handler. On a click, the RecyclerView remembered since
 * onAttachedToRecyclerView maps the view to its current position. The listener from
 * setOnItemClickListener then receives that position, getItemId's value and the PlanList2 at that
 * index. setList swaps the data and rebinds every row, keeping the old list when given null.
 */
package com.welmelor.supervise.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmelor.supervise.R;
import com.welmelor.supervise.home.bean.PlanList2;

import java.util.List;

public class Plan2Adapter extends RecyclerView.Adapter<Plan2Adapter.ViewHolder> implements View.OnClickListener
{

    /**
     * Null unless a list has been supplied; getItemCount treats that as zero rows.
     */
    private List<PlanList2>         list;
    private Context                 mContext;
    private LayoutInflater          mInflater;
    private Plan2Adapter.OnItemClickListener mListener;
    private RecyclerView            mRecyclerView;

    public Plan2Adapter(Context ctx, List<PlanList2> list)
    {
        if (list != null)
        {
            this.list = list;
        }
        mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<PlanList2> list)
    {
        if (list != null)
        {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView        type;
        private TextView        name;

        public ViewHolder(View itemView)
        {
            super(itemView);
            type = itemView.findViewById(R.id.type);
            name = itemView.findViewById(R.id.name);
        }
    }

    @Override
    public Plan2Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = mInflater.inflate(R.layout.activity_plan2_list_item, parent, false);
        // Set here, once per created view, so recycled views keep the handler without it being set
        // again on each bind.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        // Remembered for onClick, which needs it to find a clicked view's adapter position.
        mRecyclerView = recyclerView;
    }

    /** item点击监听事件回调接口 */
    public interface OnItemClickListener
    {
        void onItemClickListener(RecyclerView parent, View view, int position, long id, PlanList2 item);
    }

    /** 设置item点击监听 */
    public void setOnItemClickListener(Plan2Adapter.OnItemClickListener l)
    {
        this.mListener = l;
    }

    @Override
    public void onClick(View view)
    {
        if (mListener != null)
        {
            // The position is looked up per click rather than stored in the holder, so a row moved
            // by inserts or removals still reports its current index.
            int pos = mRecyclerView.getChildAdapterPosition(view);
            if (pos == RecyclerView.NO_POSITION) return;
            mListener.onItemClickListener(mRecyclerView, view, pos, getItemId(pos), list.get(pos));
        }
    }

    public void addData(int position, String item)
    {
        notifyItemInserted(position);
    }

    public void removeData(int position)
    {
        // Signals a removal at position so the RecyclerView shifts the following rows up.
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(Plan2Adapter.ViewHolder holder, int position)
    {

        holder.type.setText(list.get(position).superviseTypeName);
        // The two fields go straight into the two TextViews without any formatting.
        holder.name.setText(list.get(position).superviseName);
    }

    @Override
    public int getItemCount()
    {
        return list == null ? 0 : list.size();
    }
}
