/*
 * Shows MessageBean entries as a simple list, one inflated row per entry filled with the entry's
 * message text. setList swaps in new data and redraws all rows.
 */
package com.welmelor.supervise.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmelor.supervise.R;
import com.welmelor.supervise.home.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder>
{

    /**
     * Stays null when the constructor gets null; getItemCount reports zero rows for that case.
     */
    private List<MessageBean> messageBeanList;
    private Context           mContext;
    private LayoutInflater    mInflater;

    public MessageAdapter(Context ctx, List<MessageBean> list)
    {
        if (list != null)
        {
            this.messageBeanList = list;
        }
        mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * A null argument leaves the old list in place but still triggers a full rebind of the visible
     * rows.
     */
    public void setList(List<MessageBean> list)
    {
        if (list != null)
        {
            this.messageBeanList = list;
        }
        notifyDataSetChanged();
    }

    //重写RecyclerView的三个重要方法
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = mInflater.inflate(R.layout.activity_video_msg_list, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        MessageBean bean=messageBeanList.get(position);
        // Each row's content view receives the message text of the entry at the same index.
        holder.content.setText(bean.message);

    }

    @Override
    public int getItemCount()
    {
        return messageBeanList == null ? 0 : messageBeanList.size();
    }


    /**
     * Declared as a non-static inner class, so each holder keeps a reference to its enclosing
     * adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView name;
        private TextView content;
        public MyViewHolder(View itemView)
        {
            super(itemView);
            name= itemView.findViewById(R.id.name);
            content= itemView.findViewById(R.id.content);
        }

    }

}
