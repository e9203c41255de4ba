package com.welmelor.supervise.home.mpandroid;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart: one line per entry of dataList, value j at xValues[j]; x value i is labelled
 * labels[i]. The first line is blue and the second orange, as company and industry are on the
 * radar chart.
 */
public class LineChartManager {

    private static final int[] COLORS = {Color.parseColor("#529dfe"), Color.parseColor("#ff6600")};

    private LineChart lineChart;

    public LineChartManager(LineChart lineChart) {
        this.lineChart = lineChart;
    }

    public void showLineChart(List<Float> xValues, List<List<Float>> dataList, String[] labels) {
        List<LineDataSet> sets = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            List<Entry> entries = new ArrayList<>();
            for (int j = 0; j < dataList.get(i).size(); j++) {
                entries.add(new Entry(xValues.get(j), dataList.get(i).get(j)));
            }
            LineDataSet set = new LineDataSet(entries, null);
            set.setColor(COLORS[i % COLORS.length]);
            sets.add(set);
        }
        lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
        lineChart.setData(new LineData(sets));
    }
}
