/*
 * Lists InteractList records with a title, an update date, a column name and a picture fetched by
 * Picasso. setList replaces the caller's list and redraws, addData and removeData only notify
 * about changes the caller already made, and whole-row taps reach OnItemClickListener through
 * onClick, using the RecyclerView held between attach and detach.
 */
package com.welmelor.supervise.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welmelor.supervise.R;
import com.welmelor.supervise.api.netapi.URLConstant;
import com.welmelor.supervise.home.bean.InteractList;
import com.welmelor.supervise.util.DateUtils;

import java.util.Date;
import java.util.List;

public class InteractAdapter extends RecyclerView.Adapter<InteractAdapter.ViewHolder> implements View.OnClickListener{
    private List<InteractList> list;
    private LayoutInflater mInflater;
    private Context mContext;
    private RecyclerView mRecyclerView;

    /**
     * A null dts leaves list null, so the adapter shows no rows until setList.
     */
    public InteractAdapter(Context context, List<InteractList> dts){
        if(dts != null){
            this.list = dts;
        }
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * A null argument is ignored, but notifyDataSetChanged still rebinds every visible row.
     */
    public void setList(List<InteractList> dts){
        if(dts != null){
            this.list = dts;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.activity_interact_list_item, parent, false);
        // The adapter itself is the click listener of every row; the item is resolved from the
        // view when tapped.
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
            // getChildAdapterPosition gives the row's current position, which stays right after
            // inserts or removals; NO_POSITION, returned during removal, ends the tap.
            int position = mRecyclerView.getChildAdapterPosition(v);
            if (position == RecyclerView.NO_POSITION) return;
            mListener.onItemClickListener(mRecyclerView, v, position, getItemId(position), list.get(position));
        }
    }

    private OnItemClickListener mListener;
    public interface OnItemClickListener{
        void onItemClickListener(RecyclerView parent, View view, int position, long id, InteractList item);
    }

    /**
     * Only announces the insertion; the item must already be in the list at position.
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
        holder.textTitle.setText(list.get(position).title);

        // updateTime is turned into a Date and reprinted as yyyy-MM-dd after the 时间： label, so the
        // time of day is not shown.
        Date date = DateUtils.strToDateLong(list.get(position).updateTime);
        holder.textDate.setText("时间：" + DateUtils.DateToString(date, "yyyy-MM-dd"));

        // columnName follows the 类型： label.
        holder.textType.setText("类型：" + list.get(position).columnName);
        // The URL is the image base plus picTag, and the placeholder shows until loading
        // ends. Unlike the image in DisinfectAdapter, no transform is applied.
        Picasso.with(mContext).load(URLConstant.IMG_URL + list.get(position).picTag)
                .placeholder(R.mipmap.main_imgdefault)
                .into(holder.img);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends  RecyclerView.ViewHolder{

        private ImageView img;
        private TextView textTitle;
        private TextView textDate;
        private TextView textType;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            textTitle = itemView.findViewById(R.id.textTitle);
            textDate = itemView.findViewById(R.id.textDate);
            textType = itemView.findViewById(R.id.textType);
        }
    }

}
