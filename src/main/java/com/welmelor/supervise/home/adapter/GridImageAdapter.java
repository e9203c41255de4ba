/*
 * Maps positions to the picture list: indexes 0 to size-1 show pictures, and index size is the add
 * cell, which exists only while fewer than selectMax pictures are held. Tapping the add cell calls
 * the listener, and tapping a delete control removes that entry and redraws. setSelectMax changes
 * the limit without a redraw.
 */
package com.welmelor.supervise.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.welmelor.supervise.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the chosen pictures, each with a delete control, followed by an add cell while fewer
 * than selectMax are chosen. The list is held by reference, so a delete also removes the picture
 * from the caller's list.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Nine pictures unless setSelectMax is called; once the list reaches that count the add cell
     * disappears.
     */
    private int selectMax = 9;
    private Context mContext;
    private LayoutInflater mInflater;
    private onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = listener;
    }

    /**
     * If the list already holds at least the new maximum, no add cell is shown and nothing is
     * trimmed.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Does not refresh; the callers call notifyDataSetChanged.
     */
    public void setList(List<LocalMedia> list) {
        // A null list is ignored, and the previous one is kept.
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public int getItemCount() {
        // With 3 pictures and a maximum of 9 this is 4, the extra item being the add cell; with 9
        // pictures it is 9.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full no position equals its size, so every cell is a picture.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use one layout; onBindViewHolder sets it up as either the add cell or a
        // picture.
        return new ViewHolder(mInflater.inflate(R.layout.activity_grid_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.ivImg.setImageResource(R.mipmap.main_imgadd);
            holder.tvDel.setVisibility(View.INVISIBLE);
            holder.ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // Returning here keeps the add cell from getting a picture or a delete listener.
            return;
        }
        // A recycled holder may have been the add cell, so its click listener is cleared.
        holder.ivImg.setOnClickListener(null);
        holder.tvDel.setVisibility(View.VISIBLE);
        String path = list.get(position).getPath();
        // Uploaded pictures are URLs; one just picked or taken is a local file.
        if (path.startsWith("http")) {
            Picasso.with(mContext).load(path).placeholder(R.mipmap.main_imgdefault).into(holder.ivImg);
        } else {
            Picasso.with(mContext).load(new File(path)).placeholder(R.mipmap.main_imgdefault).into(holder.ivImg);
        }
        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time because earlier deletes shift positions; NO_POSITION means
                // the item is being removed or laid out, so the tap is ignored.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    list.remove(index);
                    // A full refresh also redraws the add cell, which reappears once the count
                    // drops below selectMax.
                    notifyDataSetChanged();
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;
        private TextView tvDel;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.ivImg);
            tvDel = itemView.findViewById(R.id.tvDel);
        }
    }
}
