// Stand-in for MPAndroidChart's RadarChart (com.github.mikephil.charting.charts.RadarChart): a web
// with a spoke per value, each spoke named by the x axis label of its index, and each series as a
// filled outline in its colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;

public class RadarChart extends Chart<RadarData> {

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        int n = 0;
        float max = 0;
        for (RadarDataSet set : data.getDataSets()) {
            n = Math.max(n, set.getEntryCount());
            for (RadarEntry e : set.getEntries()) {
                max = Math.max(max, e.getValue());
            }
        }
        if (n == 0) {
            return;
        }
        if (max <= 0) {
            max = 1;
        }
        float size = textPaint.getTextSize();
        float labelWidth = 0;
        for (int i = 0; i < n; i++) {
            labelWidth = Math.max(labelWidth, textPaint.measureText(getXAxis().getFormattedLabel(i)));
        }
        float cx = area.centerX(), cy = area.centerY();
        float radius = Math.min(area.width() / 2 - labelWidth - size / 2, area.height() / 2 - size * 1.5f);
        if (radius <= 0) {
            return;
        }

        // web: five rings and a spoke per value, the spoke's name beyond its tip
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.LTGRAY);
        for (int ring = 1; ring <= 5; ring++) {
            canvas.drawPath(outline(n, cx, cy, radius * ring / 5, null, max), paint);
        }
        for (int i = 0; i < n; i++) {
            double a = angle(i, n);
            float x = cx + (float) Math.cos(a) * radius, y = cy + (float) Math.sin(a) * radius;
            canvas.drawLine(cx, cy, x, y, paint);
            float c = (float) Math.cos(a);
            textPaint.setTextAlign(Math.abs(c) < 0.1f ? Paint.Align.CENTER : c > 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            canvas.drawText(getXAxis().getFormattedLabel(i), x + c * size / 2,
                    y + (float) Math.sin(a) * size + size / 3, textPaint);
        }
        textPaint.setTextAlign(Paint.Align.LEFT);

        // series
        for (RadarDataSet set : data.getDataSets()) {
            Path path = outline(n, cx, cy, radius, set, max);
            // The fill is always drawn, at alpha 0x50, and no values are written; in
            // MPAndroidChart a radar series is filled only after setDrawFilled(true), and values
            // show by default.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((set.getColor() & 0x00FFFFFF) | 0x50000000);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
        }
    }

    /** The first spoke points up, the rest follow clockwise. */
    private static double angle(int i, int n) {
        return -Math.PI / 2 + 2 * Math.PI * i / n;
    }

    /** A closed outline through the n spokes at radius, or at each value of set scaled by max. */
    private static Path outline(int n, float cx, float cy, float radius, RadarDataSet set, float max) {
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            float r = radius;
            if (set != null) {
                r = i < set.getEntryCount() ? radius * set.getEntries().get(i).getValue() / max : 0;
            }
            float x = cx + (float) Math.cos(angle(i, n)) * r, y = cy + (float) Math.sin(angle(i, n)) * r;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
