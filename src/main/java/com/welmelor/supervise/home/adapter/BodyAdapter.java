/*
 * Lists BodyInfo2 items as rows of a name, an editable temperature and a circular picture loaded
 * from IMG_URL plus the item's pic. Taps on the picture area and edits to the temperature both go
 * to OnItemClickListener, each with the row's current position. Edits are also written back into
 * the item in the shared list. Each ViewHolder owns at most one CustomTextWatcher: it is created
 * on the first bind and removed in onViewRecycled, so a recycled EditText stops writing into its
 * old row.
 */
package com.welmelor.supervise.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welmelor.supervise.R;
import com.welmelor.supervise.api.netapi.URLConstant;
import com.welmelor.supervise.home.bean.BodyInfo2;
import com.welmelor.supervise.main.weight.CashierInputFilter;
import com.welmelor.supervise.main.weight.CircleTransform;

import java.util.List;

public class BodyAdapter extends RecyclerView.Adapter<BodyAdapter.ViewHolder> implements View.OnClickListener {

    private List<BodyInfo2> list;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;
    private RecyclerView mRecyclerView;
    /**
     * One filter array is shared by every row and applied to each temperature field on bind.
     */
    private InputFilter[] filters = {new CashierInputFilter()};


    /**
     * A null list is ignored, leaving list null, so getItemCount returns 0 until setList gets one.
     */
    public BodyAdapter(Context context, List<BodyInfo2> mlist) {
        if (mlist != null) {
            list = mlist;
        }
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<BodyInfo2> mlist) {
        if (mlist != null) {
            list = mlist;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.activity_body_list_item, parent, false);
        // Taps on the row itself reach onClick below, which does nothing; only llImg and etTem
        // report to mListener.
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

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only notifies the view; the caller must already have changed the shared list at this
     * position.
     */
    public void addData(int position, String data) {
        notifyItemInserted(position);
    }

    public void removeData(int position) {
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvName.setText(list.get(position).functionaryName);
        // The temperature is set before the watcher is attached in this bind.
        holder.etTem.setText(list.get(position).temperature);
        // The picture is cropped by CircleTransform, with the camera placeholder shown while it
        // loads.
        Picasso.with(mContext).load(URLConstant.IMG_URL+list.get(position).pic).placeholder(R.mipmap.body_camera).transform(new CircleTransform()).into(holder.ivImg);

        // A new listener replaces the old one on every bind. It reads the row's position at click
        // time, so a row shifted by addData or removeData reports its own item.
        holder.llImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = holder.getAdapterPosition();
                if (mListener != null && index != RecyclerView.NO_POSITION) {
                    mListener.onImgChangeListener(index,list.get(index));
                }
            }
        });
        // Each holder keeps one watcher. It reads its row's position at every edit, so edits go to
        // the item being shown, also after addData or removeData shifted the row.
        if (holder.customTextWatcher == null) {
            holder.customTextWatcher = new CustomTextWatcher(holder);
        }
        // Records the bound position, though afterTextChanged replaces index with
        // getAdapterPosition before using it.
        holder.customTextWatcher.setIndex(position);
        holder.etTem.setFilters(filters);
        holder.etTem.addTextChangedListener(holder.customTextWatcher);
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * A non-static inner class, so it reaches the adapter's list and mListener directly.
     */
    final class CustomTextWatcher implements TextWatcher {
        int index;
        private final ViewHolder holder;

        public CustomTextWatcher(ViewHolder holder) {
            this.holder = holder;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The trimmed text is stored in the item at the row's current index. Errors such as an
            // index past the end of a replaced list are printed and ignored.
            index = holder.getAdapterPosition();
            // A null Editable or a row with NO_POSITION, such as one being removed, is skipped.
            if (s != null && index != RecyclerView.NO_POSITION) {
                try {
                    // The item is changed in place, so the list given to the adapter already holds
                    // the new temperature when onTemChangeListener is called.
                    list.get(index).temperature = s.toString().trim();
                    if (mListener != null) {
                        mListener.onTemChangeListener(index,list.get(index));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView ivImg;
        private EditText etTem;
        private LinearLayout llImg;
        private CustomTextWatcher customTextWatcher;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            ivImg = view.findViewById(R.id.ivImg);
            etTem = view.findViewById(R.id.etTem);
            llImg = view.findViewById(R.id.llImg);

            // Null until the first bind creates the watcher, and set back to null on recycle.
            customTextWatcher = null;
        }
    }

    /**
     * onImgChangeListener is called for picture taps; onTemChangeListener is called after each
     * temperature edit with the updated item.
     */
    public interface OnItemClickListener {
        void onImgChangeListener(int position, BodyInfo2 bodyInfo2);

        void onTemChangeListener(int position, BodyInfo2 bodyInfo2);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        if (holder != null && holder.customTextWatcher != null) {
            holder.etTem.removeTextChangedListener(holder.customTextWatcher);
            holder.customTextWatcher = null;
        }
        super.onViewRecycled(holder);
    }
}
