// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts.LineChart): each
// series as a line through its points over a grid, the x labels under their places.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.TreeSet;

public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        TreeSet<Float> xs = new TreeSet<>();
        float minY = 0, maxY = 0;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xs.add(e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (xs.isEmpty()) {
            return;
        }
        if (maxY == minY) {
            maxY = minY + 1;
        }
        float size = textPaint.getTextSize();
        float left = area.left + textPaint.measureText(format(maxY)) + size / 2;
        float right = area.right - size;
        float bottom = area.bottom - size * 1.5f;
        float top = area.top + size / 2;
        float minX = xs.first(), spanX = xs.last() - minX;

        // grid and y labels
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.LTGRAY);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // The y labels go on the left only; MPAndroidChart draws labels on both the left and the
        // right axis by default.
        for (int i = 0; i <= 4; i++) {
            float y = bottom - (bottom - top) * i / 4;
            canvas.drawLine(left, y, right, y, paint);
            canvas.drawText(format(minY + (maxY - minY) * i / 4), left - size / 4, y + size / 3, textPaint);
        }
        // x labels
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (float x : xs) {
            float px = spanX == 0 ? (left + right) / 2 : left + (x - minX) / spanX * (right - left);
            canvas.drawText(getXAxis().getFormattedLabel(x), px, area.bottom, textPaint);
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        // series
        paint.setStrokeWidth(2 * density);
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            paint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntries().get(i);
                float px = spanX == 0 ? (left + right) / 2 : left + (e.getX() - minX) / spanX * (right - left);
                float py = bottom - (e.getY() - minY) / (maxY - minY) * (bottom - top);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
                // Each point gets a dot but no value text, while MPAndroidChart writes each value
                // by default.
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(px, py, 3 * density, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }
    }
}
