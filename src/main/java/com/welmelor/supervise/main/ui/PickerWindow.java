/*
 * Shows a bottom popup for choosing an area four levels deep, with one header TextView per level
 * above a single list. showWindow dims the activity and loads the top level by requesting tag "0".
 * Tapping a level 1 to 3 item fills that level's header, records its tags and loads the next list
 * through areainfo, which refills the shared list and hands it to the adapter. Tapping a level 4
 * item sends the joined names and the four chosen tags to the checkListener and closes the popup.
 * Tapping a header reloads that level's choices and clears the deeper headers.
 */
package com.welmelor.supervise.main.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmelor.supervise.R;
import com.welmelor.supervise.api.netapi.HttpSubscribe;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultListener;
import com.welmelor.supervise.api.netutils.OnSuccessAndFaultSub;
import com.welmelor.supervise.base.BaseBody;
import com.welmelor.supervise.main.adapter.PickerAdapter;
import com.welmelor.supervise.main.bean.AreaInfo;
import com.welmelor.supervise.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the four headers and the close icon, and as the adapter's
 * item listener.
 */
public class PickerWindow extends PopupWindow implements View.OnClickListener, PickerAdapter.OnItemClickListener {
    private Activity context;
    private View view;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private ImageView locationClose;
    private RecyclerView recyclerview;
    private PickerAdapter adapter;
    private checkListener listener;
    /**
     * parentTagN holds the parentAreaTag of the item chosen at level N, so tapping header N reloads
     * the siblings of that choice. "0" is the tag showWindow loads for the top level.
     */
    private String parentTag1="0";
    private String parentTag2="0";
    private String parentTag3="0";
    private String parentTag4="0";
    /**
     * cityTagN holds the areaTag of the item chosen at level N; these four values are what
     * checkListener receives.
     */
    private String cityTag1="0";
    private String cityTag2="0";
    private String cityTag3="0";
    private String cityTag4="0";
    /**
     * The adapter's backing list; areainfo clears and refills this same object on each response
     * instead of replacing it.
     */
    private List<AreaInfo> list=new ArrayList<>();

    public PickerWindow(Activity context) {
        super(context);
        this.context=context;
        view=LayoutInflater.from(context).inflate(R.layout.window_picker,null);
        text1=view.findViewById(R.id.text1);
        text2=view.findViewById(R.id.text2);
        text3=view.findViewById(R.id.text3);
        text4=view.findViewById(R.id.text4);
        locationClose=view.findViewById(R.id.locationClose);
        recyclerview=view.findViewById(R.id.recyclerview);


        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);
        text4.setOnClickListener(this);
        locationClose.setOnClickListener(this);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(Utils.dip2px(context,480));
        setFocusable(true);
        // A non-null background lets a PopupWindow close on outside touches and the Back key on
        // older Android versions.
        setBackgroundDrawable(new BitmapDrawable());

        recyclerview.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        adapter=new PickerAdapter(context,list);
        adapter.setOnItemClickListener(this);
        recyclerview.setAdapter(adapter);
        adapter.setList(list);


    }

    @Override
    public void onClick(View v) {
        // Tapping header N reloads the siblings of the level N choice from parentTagN, and blanks
        // the headers and cityTags below N so that names and tags from the old branch are cleared.
        switch (v.getId()){
            case R.id.text1:
                areainfo(parentTag1);
                text2.setText("");
                text3.setText("");
                text4.setText("");
                cityTag2="";
                cityTag3="";
                cityTag4="";
                // reSelect greys every header first and the tapped header is highlighted
                // afterwards, so swapping these steps would undo the highlight.
                reSelect();
                text1.setTextColor(context.getResources().getColor(R.color.theme_blue));
                text1.setTextSize(20);
                break;
            case R.id.text2:
                areainfo(parentTag2);
                text3.setText("");
                text4.setText("");
                cityTag3="";
                cityTag4="";
                reSelect();
                text2.setTextColor(context.getResources().getColor(R.color.theme_blue));
                text2.setTextSize(20);
                break;
            case R.id.text3:
                areainfo(parentTag3);
                text4.setText("");
                cityTag4="";
                reSelect();
                text3.setTextColor(context.getResources().getColor(R.color.theme_blue));
                text3.setTextSize(20);
                break;
            case R.id.text4:
                areainfo(parentTag4);
                reSelect();
                text4.setTextColor(context.getResources().getColor(R.color.theme_blue));
                text4.setTextSize(20);
                break;
            case R.id.locationClose:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClickListener(RecyclerView parent, View view, int position, long id, AreaInfo data) {
        // The level comes from the tapped item's areaLevel string, not from the active header; any
        // value other than "1" to "4" changes nothing but the header styling.
        if (data.areaLevel.equals("1")){
            text1.setText(data.areaName);
            parentTag1=data.parentAreaTag;
            cityTag1=data.areaTag;
            // Requests the next list with the chosen item's own areaTag, the same call that
            // showWindow makes with "0".
            areainfo(data.areaTag);
        }else if (data.areaLevel.equals("2")){
            text2.setText(data.areaName);
            parentTag2=data.parentAreaTag;
            cityTag2=data.areaTag;
            areainfo(data.areaTag);
        }else if (data.areaLevel.equals("3")){
            text3.setText(data.areaName);
            parentTag3=data.parentAreaTag;
            cityTag3=data.areaTag;
            areainfo(data.areaTag);
        }else if (data.areaLevel.equals("4")){
            text4.setText(data.areaName);
            parentTag4=data.parentAreaTag;
            cityTag4=data.areaTag;
            // The names are joined with no separator, e.g. "A", "B", "C", "D" give "ABCD".
            // setCheckListener must have been called before a level 4 item can be tapped.
            listener.checkListener(text1.getText().toString()+text2.getText().toString()+text3.getText().toString()
            +text4.getText().toString(),cityTag1,cityTag2,cityTag3,cityTag4);
            dismiss();
        }
        // Runs after every item tap, so all headers go back to grey at size 18 with none
        // highlighted.
        reSelect();

    }



    /**
     * The dismiss listener restores alpha 1 whether the close icon or a level 4 choice called
     * dismiss.
     */
    public void showWindow(View parent){
        areainfo("0");
        WindowManager.LayoutParams params=context.getWindow().getAttributes();
        params.alpha = 0.6f;
        context.getWindow().setAttributes(params);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params=context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
        showAtLocation(parent, Gravity.BOTTOM,0,0);

    }

    public void areainfo(String areaTag ){
        // Only the area tag varies; the other six string arguments are always empty. On success
        // the body is cast to AreaInfo and its data list becomes the list's new contents.
        HttpSubscribe.areainfo("","","","",
                "","", areaTag,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(BaseBody baseBody){
                AreaInfo areaInfo = (AreaInfo) baseBody;
                List<AreaInfo> list1=areaInfo.data;
                list.clear();
                list.addAll(list1);
                adapter.setList(list);
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    public void setCheckListener(checkListener listener){
        this.listener=listener;
    }

    public interface checkListener{
        void checkListener(String text, String cityTag1, String cityTag2, String cityTag3, String cityTag4);
    }

    /**
     * Sets the unselected look, theme_gray at size 18, which onClick then overrides for the tapped
     * header.
     */
    public void reSelect(){
        text1.setTextColor(context.getResources().getColor(R.color.theme_gray));
        text2.setTextColor(context.getResources().getColor(R.color.theme_gray));
        text3.setTextColor(context.getResources().getColor(R.color.theme_gray));
        text4.setTextColor(context.getResources().getColor(R.color.theme_gray));
        text1.setTextSize(18);
        text2.setTextSize(18);
        text3.setTextSize(18);
        text4.setTextSize(18);
    }
}
