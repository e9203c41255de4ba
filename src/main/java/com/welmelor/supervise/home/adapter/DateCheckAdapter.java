/*
 * Shows a list of strings, one per row, and reports a tapped row's position and string to
 * OnItemClickListener. Every row shares the adapter as its click handler, and onClick resolves the
 * position through the RecyclerView stored on attach.
 */
package com.welmelor.supervise.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmelor.supervise.R;

import java.util.List;

/**
 * 日期
 */

public class DateCheckAdapter extends RecyclerView.Adapter<DateCheckAdapter.ViewHolder> implements View.OnClickListener {

    private List<String> list;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;
    private RecyclerView mRecyclerView;

    /**
     * A null list is ignored, leaving list null, so the adapter shows no rows until setList gets
     * one.
     */
    public DateCheckAdapter(Context context,List<String> mlist) {
        if (mlist != null) {
            list = mlist;
        }
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * A null argument keeps the current list, but the view is still refreshed.
     */
    public void setList(List<String> mlist) {
        if (mlist != null) {
            list = mlist;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.activity_honest_datecheck_item, parent, false);
        // The adapter is the single listener for every row; onClick works out which row was
        // tapped.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored so onClick can map a tapped view to its position; it is cleared again on detach.
        mRecyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            int position = mRecyclerView.getChildAdapterPosition(v);
            // Taps on a row with NO_POSITION, such as one being removed, are dropped before
            // list.get could fail.
            if (position == RecyclerView.NO_POSITION) return;
            // getItemId is not overridden, so the id passed is RecyclerView.NO_ID.
            mListener.onItemClickListener(mRecyclerView, v, position, getItemId(position), list.get(position));
        }
    }

    /**
     * Only notifies the view; the caller must already have inserted the string into the shared
     * list at this position.
     */
    public void addData(int position, String data) {
        notifyItemInserted(position);
    }

    public void removeData(int position) {
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The string is shown exactly as stored, with no formatting.
        holder.text.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text;

        public ViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(RecyclerView parent, View view, int position, long id, String item);
    }

}
