/*
 * Adapter that shows HeadList entries as rows from one layout, each with a name, the functionaryNo
 * value and a role badge. Click handling matches ApplyAdapter: every row root uses the adapter as
 * click listener, and onClick resolves the position through the RecyclerView kept from
 * onAttachedToRecyclerView before passing the item to the registered OnItemClickListener. The
 * caller's list is held by reference and replaced through setList.
 */
package com.welmelor.supervise.center.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmelor.supervise.R;
import com.welmelor.supervise.home.bean.HeadList;

import java.util.List;

public class HeadAdapter extends RecyclerView.Adapter<HeadAdapter.ViewHolder> implements View.OnClickListener {
    private LayoutInflater mInflater;
    private List<HeadList> list;
    private Context mContext;
    /**
     * Non-null only between attach and detach; onClick depends on it.
     */
    private RecyclerView mRecyclerView;

    public HeadAdapter(Context mContext, List<HeadList> list) {
        if (list!=null){
            this.list=list;
        }
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<HeadList> list) {
        if (list!=null){
            this.list=list;
        }
        // Redraws every row, even when a null argument was ignored.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.activity_headlist_item, parent, false);
        // Shared listener; the row's position is resolved when it is clicked, since recycling
        // moves a view between positions.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.mRecyclerView = null;
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
    private HeadAdapter.OnItemClickListener mListener;
    @Override
    public void onClick(View view) {
        if(mListener!=null){
            int pos=mRecyclerView.getChildAdapterPosition(view);
            // Skips clicks on views that currently have no adapter position, such as rows being
            // removed.
            if (pos == RecyclerView.NO_POSITION) return;
            // id is RecyclerView.NO_ID because getItemId keeps the base behavior.
            mListener.onItemClickListener(mRecyclerView,view,pos,getItemId(pos),list.get(pos));
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(RecyclerView parent, View view, int position, long id, HeadList model);
    }

    /**
     * Notification only; insert into the shared list at position before calling.
     */
    public void addData(int position,String value) {
        notifyItemInserted(position);
    }

    /**
     * Notification only; remove from the shared list before calling.
     */
    public void removeData(int position) {
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.tvName.setText("姓名："+list.get(position).functionaryName);
        holder.tvContent.setText("身份证号："+list.get(position).functionaryNo);

        // functionaryType 1 gives the headlist_type1 badge labelled 管理员, and 2 gives
        // headlist_type2 labelled 操作员; null or any other value sets no badge, leaving whatever a
        // recycled holder last showed.
        if(list.get(position).functionaryType!=null){
            if(list.get(position).functionaryType.equals("1")){
                holder.rlType.setBackgroundResource(R.drawable.headlist_type1);
                holder.ivType.setImageResource(R.mipmap.headlist_type_img1);
                holder.tvType.setBackgroundResource(R.drawable.headlist_type1_1);
                holder.tvType.setText("管理员");
            }else if(list.get(position).functionaryType.equals("2")){
                holder.rlType.setBackgroundResource(R.drawable.headlist_type2);
                holder.ivType.setImageResource(R.mipmap.headlist_type_img2);
                holder.tvType.setBackgroundResource(R.drawable.headlist_type2_1);
                holder.tvType.setText("操作员");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows while the list is null.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the five row views once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvType;
        private TextView tvContent;
        private ImageView ivType;
        private RelativeLayout rlType;

        public ViewHolder(View view) {
            super(view);
            rlType=view.findViewById(R.id.rlType);
            ivType=view.findViewById(R.id.ivType);
            tvName = view.findViewById(R.id.tvName);
            tvType = view.findViewById(R.id.tvType);
            tvContent = view.findViewById(R.id.tvContent);
        }
    }


}
