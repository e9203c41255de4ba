/*
 * Builds a reusable title bar: it inflates a layout holding a left image, a centre title and a
 * right image, then applies XML attributes to them. The constructors chain into one that inflates
 * the child views first and then reads the attributes, because attribute handling writes into
 * those views. Public setters later change text, color, size, images, click listeners and
 * visibility at runtime. Visibility is toggled between VISIBLE and GONE, so hidden parts give up
 * their space in the layout.
 */
package com.welmelor.supervise.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmelor.supervise.R;

public class TitleNavigatorBar extends RelativeLayout {

    private ImageView leftImage1;
    private ImageView rightImage1;
    private TextView midText;

    public TitleNavigatorBar(Context context) {
        this(context, null);
    }

    public TitleNavigatorBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each constructor ends up here, so inflation and attribute parsing happen exactly once per
     * instance.
     */
    public TitleNavigatorBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iniView(context);
        initOneType(context, attrs);
    }

    private void iniView(Context context) {
        // With attachToRoot true, the inflated children are added to this RelativeLayout, and the
        // returned view is this layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.titlebarlayout, this, true);
        leftImage1 = view.findViewById(R.id.leftimg1);
        midText = view.findViewById(R.id.midtitle);
        rightImage1 = view.findViewById(R.id.rightimg1);
    }

    private void initOneType(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomNavigatorBar);
        int typedArrayCount = typedArray.getIndexCount();
        // getIndexCount covers only attributes actually set in the XML, so any attribute left out
        // keeps whatever the inflated layout defines.
        for (int i = 0; i < typedArrayCount; i++) {
            int typedArrayIndex = typedArray.getIndex(i);
            // indices within the CustomNavigatorBar styleable
            switch (typedArrayIndex) {
                case R.styleable.CustomNavigatorBar_titleText:
                    midText.setText(typedArray.getString(typedArrayIndex));
                    break;
                case R.styleable.CustomNavigatorBar_titleColor:
                    midText.setTextColor(typedArray.getColor(typedArrayIndex, Color.WHITE));
                    break;
                case R.styleable.CustomNavigatorBar_titleSize:
                    // The 20sp fallback becomes pixels through the scaled density; at a scale of
                    // 2.0 that is 40px. The text size is then set in PX because
                    // getDimensionPixelSize already returns pixels, and setting it in SP would
                    // scale it twice.
                    int defaultSize = (int) sp2px(context, 20F);
                    int midSize = typedArray.getDimensionPixelSize(typedArrayIndex, defaultSize);
                    midText.setTextSize(TypedValue.COMPLEX_UNIT_PX, midSize);
                    break;
                case R.styleable.CustomNavigatorBar_titleVisiable:
                    getVisible(typedArray, midText, typedArrayIndex);
                    break;
                case R.styleable.CustomNavigatorBar_leftImage:
                    leftImage1.setImageDrawable(typedArray.getDrawable(typedArrayIndex));
                    break;
                case R.styleable.CustomNavigatorBar_leftImageVisiable:
                    getVisible(typedArray, leftImage1, typedArrayIndex);
                    break;
                case R.styleable.CustomNavigatorBar_rightImage:
                    rightImage1.setImageDrawable(typedArray.getDrawable(typedArrayIndex));
                    break;
                case R.styleable.CustomNavigatorBar_rightImageVisiable:
                    getVisible(typedArray, rightImage1, typedArrayIndex);
                    break;
                case R.styleable.CustomNavigatorBar_backgroundColor:
                    int backgroundColor = typedArray.getColor(typedArrayIndex, Color.GREEN);
                    setBackgroundColor(backgroundColor);
                    break;
                default:
                    break;
            }
        }

        // Recycling hands the array back to the framework, so it must come after the loop and must
        // not be read afterwards.
        typedArray.recycle();
    }

    /**
     * An attribute value that cannot be read as a boolean falls back to false, which makes the
     * view GONE.
     */
    private void getVisible(TypedArray typedArray, View view, int typedArrayIndex) {
        boolean visible = typedArray.getBoolean(typedArrayIndex, false);
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void setVisible(View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * A null listener is ignored, so this cannot clear a listener that was set earlier.
     */
    public void setLeftImage1OnClickListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            leftImage1.setOnClickListener(onClickListener);
        }
    }

    public void setRightImage1OnClickListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            rightImage1.setOnClickListener(onClickListener);
        }
    }


    /**
     * A null title is ignored and the current text stays.
     */
    public void setTitleText(String title) {
        if (title != null) {
            midText.setText(title);
        }
    }

    /**
     * @param color1 text color
     * @param Alp    factor applied to the color's alpha
     */
    public void setMidTextColor(int color1, float Alp) {
        // For example, color 0x80336699 with Alp 0.5 gets alpha 128 * 0.5 = 64, giving 0x40336699.
        midText.setTextColor(mixtureColor(color1, Alp));
    }

    public void setTitleBarBackground(int colorId) {
        // The argument is passed straight through as an ARGB color value.
        this.setBackgroundColor(colorId);
    }

    public void setLeft1Drawable(int img) {
        if (this.leftImage1 != null) {
            this.leftImage1.setImageResource(img);
        }
    }

    public void setRight1Drawable(int img) {
        if (this.rightImage1 != null) {
            this.rightImage1.setImageResource(img);
        }
    }

    public void setTitleTextSize(int dimenSize) {
        if (this.midText != null) {
            // This runtime setter treats the number as sp, while the XML titleSize path sets the
            // size in pixels.
            this.midText.setTextSize(TypedValue.COMPLEX_UNIT_SP, dimenSize);
        }
    }

    public void setLeftImage1Visible(boolean visible) {
        setVisible(this.leftImage1, visible);
    }


    public void setRightImage1Visible(boolean visible) {
        setVisible(this.rightImage1, visible);
    }


    public void setMidTextVisible(boolean visible) {
        setVisible(this.midText, visible);
    }


    private float sp2px(Context context, float spValue) {
        // The sp conversion follows the user's font scale, so the same sp value can give different
        // pixel counts on the same screen.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    private float dp2px(Context context, float dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());

    }

    /**
     * Overload resolution picks this version for int arguments and the TypedValue version for
     * float ones. For example, 10 dp at density 1.5 gives 10 * 1.5 + 0.5 = 15.5.
     */
    private float dp2px(Context context, int dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (float) (dipValue * scale + 0.5);
    }

    //mixture color
    public int mixtureColor(int color1, float alp) {
        // A color with zero alpha is treated as fully opaque before scaling, so alp 0.5 turns
        // 0x00FF0000 into 0x7FFF0000 (255 * 0.5 = 127). Keep alp within 0..1 so alpha stays within
        // 0..255.
        int alpha = (int) (((color1 & 0xff000000) == 0 ? 0xff : color1 >>> 24) * alp);
        // The low 24 bits keep the original RGB, and the computed alpha fills the top byte.
        return (alpha << 24) | (0x00ffffff & color1);
    }
}
