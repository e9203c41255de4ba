/*
 * Shows each area of a list by its areaName. The adapter itself is the click listener of every
 * row: on a click it asks the RecyclerView it is attached to for the row's position and reports
 * that row's AreaInfo to the registered listener. The RecyclerView is kept only between attach and
 * detach.
 */
package com.welmelor.supervise.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmelor.supervise.R;
import com.welmelor.supervise.main.bean.AreaInfo;

import java.util.List;

/**
 * Lists the areas of one level by name; rows report clicks through OnItemClickListener.
 */
public class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.ViewHolder> implements View.OnClickListener {
    private LayoutInflater mInflater;
    private List<AreaInfo> list;
    /**
     * Set on attach and cleared on detach; onClick needs it to turn a row view into a position.
     */
    private RecyclerView mRecyclerView;
    private OnItemClickListener mListener;

    public PickerAdapter(Context mContext, List<AreaInfo> list) {
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<AreaInfo> list) {
        // A null list keeps the current one, but the view is still told to refresh.
        if (list != null) {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.window_picker_item, parent, false);
        // One listener serves every row, so the row is found by position at click time.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.mRecyclerView = null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            int pos = mRecyclerView.getChildAdapterPosition(view);
            // NO_POSITION comes back when the row was removed or the data changed and is not yet
            // laid out; such clicks are dropped.
            if (pos == RecyclerView.NO_POSITION) return;
            // getItemId is not overridden, so id is RecyclerView.NO_ID.
            mListener.onItemClickListener(mRecyclerView, view, pos, getItemId(pos), list.get(pos));
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(RecyclerView parent, View view, int position, long id, AreaInfo data);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(list.get(position).areaName);
    }

    @Override
    public int getItemCount() {
        // A null list, possible from the constructor, counts as empty.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
        }
    }
}
