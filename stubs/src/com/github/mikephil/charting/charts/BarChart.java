// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting.charts.BarChart): a bar per
// entry at its x place, in the entry's colour of its series, its value above and its x label below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = 0;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        if (maxY == minY) {
            maxY = minY + 1;
        }
        float size = textPaint.getTextSize();
        float top = area.top + size * 1.5f;
        float bottom = area.bottom - size * 1.5f;
        // one unit of x per slot, half a slot either side of the outer bars
        float slot = (area.right - area.left) / (maxX - minX + 1);
        float zero = bottom - (0 - minY) / (maxY - minY) * (bottom - top);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.LTGRAY);
        // Only the zero line is drawn, with no y axis or grid, while MPAndroidChart draws both
        // axes and grid lines by default.
        canvas.drawLine(area.left, zero, area.right, zero, paint);
        paint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntries().get(i);
                float cx = area.left + (e.getX() - minX + 0.5f) * slot;
                float y = bottom - (e.getY() - minY) / (maxY - minY) * (bottom - top);
                paint.setColor(set.getColor(i));
                // Bars take a fixed 0.8 of a slot; in MPAndroidChart, BarData sets the bar width,
                // 0.85 by default.
                canvas.drawRect(cx - slot * 0.4f, Math.min(y, zero), cx + slot * 0.4f, Math.max(y, zero), paint);
                canvas.drawText(format(e.getY()), cx, Math.min(y, zero) - size / 3, textPaint);
                CharSequence label = TextUtils.ellipsize(getXAxis().getFormattedLabel(e.getX()),
                        textPaint, slot, TextUtils.TruncateAt.END);
                canvas.drawText(label, 0, label.length(), cx, area.bottom, textPaint);
            }
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }
}
