/*
 * Lists FeedBackList records, each row showing the creation date, the supervise type name and a
 * pair of incomplete over total status counts. setList swaps the caller's list and redraws;
 * addData and removeData only notify about changes the caller already made to that list. Row taps
 * go through onClick, which maps the view to its adapter position using the RecyclerView kept from
 * onAttachedToRecyclerView.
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
import com.welmelor.supervise.home.bean.FeedBackList;
import com.welmelor.supervise.util.DateUtils;

import java.util.Date;
import java.util.List;

public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackAdapter.ViewHolder> implements View.OnClickListener{
    private List<FeedBackList> list;
    private LayoutInflater mInflater;
    private Context mContext;
    private RecyclerView mRecyclerView;

    /**
     * A null dts leaves list null; getItemCount reports 0 until setList supplies one.
     */
    public FeedBackAdapter(Context context, List<FeedBackList> dts){
        if(dts != null){
            this.list = dts;
        }
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * null keeps the old list; the redraw happens either way.
     */
    public void setList(List<FeedBackList> dts){
        if(dts != null){
            this.list = dts;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.activity_feedback_list_item, parent, false);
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
            // The position is looked up at click time, so rows shifted by addData or removeData
            // still report the right item; NO_POSITION during removal ends the tap.
            int position = mRecyclerView.getChildAdapterPosition(v);
            if (position == RecyclerView.NO_POSITION) return;
            // getItemId is not overridden, so the base adapter's default NO_ID is passed.
            mListener.onItemClickListener(mRecyclerView, v, position, getItemId(position), list.get(position));
        }
    }

    private OnItemClickListener mListener;
    public interface OnItemClickListener{
        void onItemClickListener(RecyclerView parent, View view, int position, long id, FeedBackList item);
    }

    public void addData (int position, String data){
        notifyItemInserted(position);
    }

    /**
     * The caller must remove the item from the list first, or getItemCount disagrees with the
     * announced removal.
     */
    public void removeData(int position){
        notifyItemRemoved(position);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Only the yyyy-MM-dd part of createTime is shown.
        Date date = DateUtils.strToDateLong(list.get(position).createTime);

        holder.tvDate.setText(DateUtils.DateToString(date,"yyyy-MM-dd"));
        holder.tvType.setText(list.get(position).superviseTypeName);

        // tvNum1 and tvNum2 sit side by side: unCompleteStatus "3" and allStatus "10" show as "3"
        // then "/10", reading 3/10.
        holder.tvNum1.setText(list.get(position).unCompleteStatus);

        holder.tvNum2.setText("/" + list.get(position).allStatus);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends  RecyclerView.ViewHolder{

        private TextView tvDate;
        private TextView tvType;
        private TextView tvNum1;
        private TextView tvNum2;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvType = itemView.findViewById(R.id.tvType);
            tvNum1 = itemView.findViewById(R.id.tvNum1);
            tvNum2 = itemView.findViewById(R.id.tvNum2);
        }
    }

}
