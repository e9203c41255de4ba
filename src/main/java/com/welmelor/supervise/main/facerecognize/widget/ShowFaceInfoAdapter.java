/*
 * Shows each compare result as a list row with the user name and a head image read from local
 * storage. onCreateViewHolder inflates a row and keeps its two views in the holder.
 * onBindViewHolder fills those views for one position, and a null list counts as empty.
 */
package com.welmelor.supervise.main.facerecognize.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welmelor.supervise.R;
import com.welmelor.supervise.main.facerecognize.bean.CompareResult;
import com.welmelor.supervise.main.facerecognize.server.FaceServer;

import java.io.File;
import java.util.List;

public class ShowFaceInfoAdapter extends RecyclerView.Adapter<ShowFaceInfoAdapter.CompareResultHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied, so the caller's later edits to this list appear once the
     * RecyclerView is notified.
     */
    private List<CompareResult> compareResultList;

    public ShowFaceInfoAdapter(List<CompareResult> compareResultList, Context context) {
        inflater = LayoutInflater.from(context);
        this.compareResultList = compareResultList;
        this.context = context;
    }

    @Override
    public CompareResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_* attributes on the row's root view are not resolved
        // against the RecyclerView.
        View view = inflater.inflate(R.layout.activity_face_item_head, null, false);
        CompareResultHolder holder = new CompareResultHolder(view);
        holder.textView = view.findViewById(R.id.tv_item_name);
        holder.imageView = view.findViewById(R.id.iv_item_head_img);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CompareResultHolder holder, int position) {
        if (compareResultList == null)  return;
        File savedFile;
        // The image file is named after the user, so the name shown and the file must match: user
        // name alice gives ROOT_PATH/SAVE_IMG_DIR/alice.jpg.
        savedFile = new File(FaceServer.ROOT_PATH + File.separator + FaceServer.SAVE_IMG_DIR + File.separator + compareResultList.get(position).getUserName() + ".jpg");
        // Picasso decodes the file off the main thread and then sets the bitmap on this holder's
        // image view.
        Picasso.with(context).load(savedFile).into(holder.imageView);
        holder.textView.setText(compareResultList.get(position).getUserName());
    }

    @Override
    public int getItemCount() {
        return compareResultList == null ? 0 : compareResultList.size();
    }

    class CompareResultHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ImageView imageView;

        CompareResultHolder(View itemView) {
            super(itemView);
        }

    }

}
