/*
 * Lists NewsType entries as rows showing each entry's columnName. Every row view shares this
 * adapter as its click handler. The RecyclerView saved on attach turns a clicked view back into
 * its current position. The registered OnItemClickListener then gets that position, the row's id
 * and its NewsType. setList replaces the entries, keeping the old ones when given null, and
 * redraws every row.
 */
package com.welmelor.supervise.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmelor.supervise.R;
import com.welmelor.supervise.home.bean.NewsType;

import java.util.List;

public class NewsTypeAdapter extends RecyclerView.Adapter<NewsTypeAdapter.ViewHolder> implements View.OnClickListener
{

    /**
     * Null until a non-null list is supplied; getItemCount treats that as zero rows.
     */
    private List<NewsType>         list;
    private Context                mContext;
    private LayoutInflater         mInflater;
    private NewsTypeAdapter.OnItemClickListener mListener;
    private RecyclerView           mRecyclerView;

    public NewsTypeAdapter(Context ctx, List<NewsType> list)
    {
        if (list != null)
        {
            this.list = list;
        }
        mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<NewsType> list)
    {
        if (list != null)
        {
            this.list = list;
        }
        // Runs even when the argument was null, so the visible rows are rebound from the list
        // already held.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView        textName;

        public ViewHolder(View itemView)
        {
            super(itemView);
            textName = itemView.findViewById(R.id.textName);
        }
    }

    @Override
    public NewsTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = mInflater.inflate(R.layout.activity_interact_list_newstype, parent, false);
        // The handler is set once per created view, so recycled views keep it; which entry was hit
        // is only worked out at click time.
        v.setOnClickListener(this);
        return new NewsTypeAdapter.ViewHolder(v);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cleared on detach so clicks no longer resolve through a RecyclerView the adapter has
        // left.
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
        void onItemClickListener(RecyclerView parent, View view, int position, long id, NewsType item);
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
            // Returns NO_POSITION for a view whose position is unknown, for example while it is
            // being removed or before the next layout after a data change; such clicks are
            // dropped.
            int pos = mRecyclerView.getChildAdapterPosition(view);
            if (pos == RecyclerView.NO_POSITION) return;
            mListener.onItemClickListener(mRecyclerView, view, pos, getItemId(pos), list.get(pos));
        }
    }

    public void addData(int position, String item)
    {
        // Signals an insertion at position to the RecyclerView, which then rebinds and animates
        // rows from that index onward.
        notifyItemInserted(position);
    }

    public void removeData(int position)
    {
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(NewsTypeAdapter.ViewHolder holder, int position)
    {

        // Only the column name of the entry at this position is shown, with no formatting.
        holder.textName.setText(list.get(position).columnName);
    }

    @Override
    public int getItemCount()
    {
        return list == null ? 0 : list.size();
    }
}
