/*
 * Shows AnalyzeList2 items as rows of a type name with this year's and last year's scores, each
 * printed with two decimals. Every row shares the adapter as its click handler, and onClick uses
 * the attached RecyclerView to turn the tapped view into a position and an item for
 * OnItemClickListener. The list is held by reference and a null list means no rows.
 */
package com.welmelor.supervise.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmelor.supervise.R;
import com.welmelor.supervise.home.bean.AnalyzeList2;

import java.text.DecimalFormat;
import java.util.List;

public class Analyze2Adapter extends RecyclerView.Adapter<Analyze2Adapter.ViewHolder> implements View.OnClickListener {

    private List<AnalyzeList2> list;
    private Context mContext;
    private LayoutInflater mInflater;
    private Analyze2Adapter.OnItemClickListener mListener;
    private RecyclerView mRecyclerView;

    /**
     * A null list is ignored, leaving list null, so the adapter reports zero rows until setList
     * gets one.
     */
    public Analyze2Adapter(Context context,List<AnalyzeList2> mlist) {
        if (mlist != null) {
            list = mlist;
        }
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The "0.00" pattern always prints two decimals, e.g. 3.14159 becomes "3.14" and 5 becomes
     * "5.00".
     */
    private DecimalFormat decimalFormat=new DecimalFormat("0.00");

    /**
     * A null argument keeps the current list, but the view is still refreshed.
     */
    public void setList(List<AnalyzeList2> mlist) {
        if (mlist != null) {
            list = mlist;
        }
        notifyDataSetChanged();
    }

    @Override
    public Analyze2Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.activity_analyze_list_item2, parent, false);
        // The adapter is the single listener for every row; onClick works out which row was
        // tapped.
        view.setOnClickListener(this);
        return new Analyze2Adapter.ViewHolder(view);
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

    public void setOnItemClickListener(Analyze2Adapter.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            int position = mRecyclerView.getChildAdapterPosition(v);
            // A row that is being removed or not yet laid out has NO_POSITION, and its tap is
            // dropped before list.get could fail.
            if (position == RecyclerView.NO_POSITION) return;
            // getItemId is not overridden here, so the id passed is RecyclerView.NO_ID.
            mListener.onItemClickListener(mRecyclerView, v, position, getItemId(position), list.get(position));
        }
    }

    /**
     * Only notifies the view; the caller must already have inserted the item into the shared list
     * at this position.
     */
    public void addData(int position, String data) {
        notifyItemInserted(position);
    }

    public void removeData(int position) {
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(Analyze2Adapter.ViewHolder holder, int position) {
        holder.text1.setText(list.get(position).superviseTypeName);
        // Both score columns go through the same two-decimal format; the third column shows last
        // year's score.
        holder.text2.setText(decimalFormat.format(list.get(position).thisYearScore));
        holder.text3.setText(decimalFormat.format(list.get(position).lastYearScore));
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text1;
        private TextView  text2;
        private TextView  text3;

        public ViewHolder(View view) {
            super(view);
            text1 = view.findViewById(R.id.text1);
            text2 = view.findViewById(R.id.text2);
            text3 = view.findViewById(R.id.text3);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(RecyclerView parent, View view, int position, long id, AnalyzeList2 item);
    }

}
