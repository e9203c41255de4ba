/*
 * Lists DisinfectInfo records, each row showing the enterprise name, the disinfection time, a
 * round-cropped photo loaded by Picasso and a delete control. setList swaps the caller's list and
 * redraws, and addData or removeData only send notifications for changes the caller already made
 * to that list. There are two click paths: a tap on the whole row goes through onClick to
 * onItemClickListener, while the delete control calls onDeleteListener, so a listener implements
 * both methods.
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
import com.welmelor.supervise.home.bean.DisinfectInfo;
import com.welmelor.supervise.main.weight.CircleTransform;
import com.welmelor.supervise.util.DateUtils;

import java.util.List;

public class DisinfectAdapter extends RecyclerView.Adapter<DisinfectAdapter.ViewHolder> implements View.OnClickListener{
    private List<DisinfectInfo> list;
    private LayoutInflater mInflater;
    private Context mContext;
    private RecyclerView mRecyclerView;

    /**
     * With a null dts, list stays null and getItemCount returns 0 until setList gets a real list.
     */
    public DisinfectAdapter(Context context, List<DisinfectInfo> dts){
        if(dts != null){
            this.list = dts;
        }
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * A null argument keeps the old list but still forces a full redraw.
     */
    public void setList(List<DisinfectInfo> dts){
        if(dts != null){
            this.list = dts;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.activity_disinfect_item, parent, false);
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
            // Relies on mRecyclerView, which is set only between onAttachedToRecyclerView and
            // onDetachedFromRecyclerView.
            int position = mRecyclerView.getChildAdapterPosition(v);
            // A tap during removal or before a pending layout has no adapter position and is
            // ignored.
            if (position == RecyclerView.NO_POSITION) return;
            mListener.onItemClickListener(mRecyclerView, v, position, getItemId(position), list.get(position));
        }
    }

    private OnItemClickListener mListener;
    public interface OnItemClickListener{
        void onItemClickListener(RecyclerView parent, View view, int position, long id, DisinfectInfo item);
        /**
         * Receives the position read when the delete control is tapped, together with the item at
         * that position.
         */
        void onDeleteListener(int position,DisinfectInfo item);
    }

    public void addData (int position, String data){
        notifyItemInserted(position);
    }

    public void removeData(int position){
        notifyItemRemoved(position);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.tvName.setText("企业：" + list.get(position).nodeName);
            // tvContent is set in both branches, so a recycled row never keeps the time of the
            // item it showed before; with no disinfectTime only the label appears.
            if(list.get(position).disinfectTime != null){
                DateUtils.strToDateLong(list.get(position).disinfectTime);
                holder.tvContent.setText("时间："+ list.get(position).disinfectTime);
            }
            else {
                holder.tvContent.setText("时间：");
            }
        // The URL is the image base plus pic. The placeholder shows until the load
        // finishes, and the result goes through CircleTransform.
        Picasso.with(mContext)
                .load(URLConstant.IMG_URL+list.get(position).pic)
                .placeholder(R.mipmap.body_camera)
                .transform(new CircleTransform())
                .into(holder.ivPic);

        // The listener is replaced on every bind. It reads the row's position at click time, so a
        // row shifted by addData or removeData reports its own item.
        holder.tvDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION comes back while the row is being removed, so a second tap on delete
                // during the removal is dropped rather than reading list index -1.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) return;
                mListener.onDeleteListener(index, list.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends  RecyclerView.ViewHolder{

        private TextView tvDelect;
        private ImageView ivPic;
        private TextView tvName;
        private TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDelect = itemView.findViewById(R.id.tvDelect);
            ivPic = itemView.findViewById(R.id.ivPic);
            tvName = itemView.findViewById(R.id.tvName);
            tvContent = itemView.findViewById(R.id.tvContent);
        }
    }

}
