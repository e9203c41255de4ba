/*
 * Shows DayCheckList records in a RecyclerView, one inflated row per record with score, type name,
 * creation date and status. The caller owns the list: setList swaps the reference and redraws,
 * while addData and removeData only signal a change the caller has already made to that same list.
 * Row taps go through the shared onClick, which needs the RecyclerView saved in
 * onAttachedToRecyclerView to turn the tapped view into a position before calling the item
 * listener.
 */
package com.welmelor.supervise.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmelor.supervise.R;
import com.welmelor.supervise.home.bean.DayCheckList;
import com.welmelor.supervise.util.DateUtils;

import java.util.Date;
import java.util.List;

public class DayCheckAdapter extends RecyclerView.Adapter<DayCheckAdapter.ViewHolder> implements View.OnClickListener{
    private List<DayCheckList> list;
    private LayoutInflater mInflater;
    private Context mContext;
    private RecyclerView mRecyclerView;

    /**
     * A null dts leaves list null; getItemCount then reports 0 rows until setList gets a non-null
     * list.
     */
    public DayCheckAdapter(Context context, List<DayCheckList> dts){
        if(dts != null){
            this.list = dts;
        }
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * A null argument keeps the current list, but the full redraw still runs.
     */
    public void setList(List<DayCheckList> dts){
        if(dts != null){
            this.list = dts;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.activity_takelog_list_daycheck, parent, false);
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
        mRecyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null){
            // The position is looked up from the view at click time, so a row moved by inserts or
            // removals still reports its own item.
            int position = mRecyclerView.getChildAdapterPosition(v);
            // NO_POSITION is returned while the view is being removed or a data change awaits
            // layout; such a tap is dropped instead of indexing the list with -1.
            if (position == RecyclerView.NO_POSITION) return;
            mListener.onItemClickListener(mRecyclerView, v, position, getItemId(position), list.get(position));
        }
    }

    private OnItemClickListener mListener;
    public interface OnItemClickListener{
        void onItemClickListener(RecyclerView parent, View view, int position, long id, DayCheckList item);
    }

    /**
     * The list is not touched here; the caller must already have inserted the item at position, or
     * the row count and the announced insertion disagree.
     */
    public void addData (int position, String data){
        notifyItemInserted(position);
    }

    public void removeData(int position){
        notifyItemRemoved(position);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // createTime is turned into a Date and printed back with only the yyyy-MM-dd part, so the
        // time of day is not shown.
        Date date = DateUtils.strToDateLong(list.get(position).createTime);
        holder.tvGrade.setText(list.get(position).score);
        holder.tvType.setText(list.get(position).superviseTypeName);
        holder.tvDate.setText(DateUtils.DateToString(date,"yyyy-MM-dd"));
        holder.tvNum.setText(list.get(position).status);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends  RecyclerView.ViewHolder{

        private TextView tvGrade;
        private TextView tvType;
        private TextView tvDate;
        private TextView tvNum;

        public ViewHolder(View itemView) {
            super(itemView);
            tvGrade = itemView.findViewById(R.id.tvGrade);
            tvType = itemView.findViewById(R.id.tvType);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvNum = itemView.findViewById(R.id.tvNum);
        }
    }

}
