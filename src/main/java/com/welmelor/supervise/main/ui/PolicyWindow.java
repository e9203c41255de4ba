/*
 * Shows the full-screen policy layout in a popup that dims the activity to 0.5 alpha while it is
 * open and closes on the first finger lift anywhere on it.
 */
package com.welmelor.supervise.main.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.welmelor.supervise.R;

public class PolicyWindow extends PopupWindow  {
    private Context context;
    private View view;
    private RelativeLayout rlPolicy;

    public PolicyWindow(Context context) {
        super(context);
        this.context=context;
        view=LayoutInflater.from(context).inflate(R.layout.window_policy,null);
        rlPolicy=view.findViewById(R.id.rlPolicy);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

        // Returning true consumes every touch event, so nothing under the popup receives them, and
        // only ACTION_UP triggers dismiss.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP){
                    dismiss();
                }
                return true;
            }
        });


    }

    /**
     * context must be an Activity, because this method and the dismiss listener both cast it to
     * reach its window. The listener restores alpha 1 however the popup is closed.
     */
    public void showWindow(View parent){
        WindowManager.LayoutParams params=((Activity) context).getWindow().getAttributes();
        params.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(params);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params=((Activity) context).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(params);
            }
        });
        showAtLocation(parent, Gravity.CENTER,0,0);

    }


}
