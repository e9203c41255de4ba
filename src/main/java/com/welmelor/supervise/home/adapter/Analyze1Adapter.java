/*
 * Shows AnalyzeList1 items as rows of a name and a percentage, with the percentage text coloured
 * by the item's colour string. Every row view shares one click handler, the adapter itself, which
 * uses the attached RecyclerView to find the row's position and passes the item to
 * OnItemClickListener. The list is kept by reference, and while it is null the adapter shows no
 * rows.
 */
package com.welmelor.supervise.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmelor.supervise.R;
import com.welmelor.supervise.home.bean.AnalyzeList1;

import java.text.NumberFormat;
import java.util.List;

public class Analyze1Adapter extends RecyclerView.Adapter<Analyze1Adapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<AnalyzeList1> list;
    private Analyze1Adapter.OnItemClickListener mListener;
    private RecyclerView mRecyclerView;

    /**
     * A null list is ignored, leaving list null, so getItemCount returns 0 until setList receives
     * a list.
     */
    public Analyze1Adapter(Context context,List<AnalyzeList1> mlist) {
        if (mlist != null) {
            list = mlist;
        }
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The percentFormat field initializer runs before this constructor body, so the format
        // already exists here. With at most two fraction digits, 0.1234 shows as "12.34%" and 0.5
        // as "50%" in a locale such as US.
        percentFormat.setMaximumFractionDigits(2);
    }

    private NumberFormat percentFormat = NumberFormat.getPercentInstance();

    /**
     * A null argument keeps the current list, but the view is still refreshed.
     */
    public void setList(List<AnalyzeList1> mlist) {
        if (mlist != null) {
            list = mlist;
        }
        notifyDataSetChanged();
    }

    @Override
    public Analyze1Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.activity_analyze_list_item1, parent, false);
        // The adapter is the single listener for every row; onClick works out which row was
        // tapped.
        view.setOnClickListener(this);
        return new Analyze1Adapter.ViewHolder(view);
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

    public void setOnItemClickListener(Analyze1Adapter.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            int position = mRecyclerView.getChildAdapterPosition(v);
            // NO_POSITION is returned for a row that is being removed or is not yet laid out, and
            // such taps are dropped.
            if (position == RecyclerView.NO_POSITION) return;
            // getItemId is not overridden, so the id passed is RecyclerView.NO_ID.
            mListener.onItemClickListener(mRecyclerView, v, position, getItemId(position), list.get(position));
        }
    }

    /**
     * Only notifies the view; the caller must already have inserted the item into the list given
     * to this adapter, at the same position.
     */
    public void addData(int position, String data) {
        notifyItemInserted(position);
    }

    public void removeData(int position) {
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(Analyze1Adapter.ViewHolder holder, int position) {
        holder.text1.setText(list.get(position).superviseName);

        holder.text2.setText(percentFormat.format(list.get(position).percent));
        // Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException
        // for an unknown colour, which would stop the bind.
        holder.text2.setTextColor(Color.parseColor(list.get(position).color));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text1;
        private TextView text2;

        public ViewHolder(View view) {
            super(view);
            text1 = view.findViewById(R.id.text1);
            text2 = view.findViewById(R.id.text2);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(RecyclerView parent, View view, int position, long id, AnalyzeList1 item);
    }

}
