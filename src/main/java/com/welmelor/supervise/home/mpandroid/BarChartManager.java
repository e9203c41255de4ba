package com.welmelor.supervise.home.mpandroid;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.List;

/**
 * Bar chart: bar i in colors[i], named names[i].
 */
public class BarChartManager {

    private BarChart barChart;

    public BarChartManager(BarChart barChart) {
        this.barChart = barChart;
    }

    public void showBarChart(List<BarEntry> entries, String[] names, int[] colors) {
        BarDataSet set = new BarDataSet(entries, null);
        set.setColors(colors);
        // Bar i sits at x = i + 1, so its name moves one place to the right.
        String[] labels = new String[names.length + 1];
        System.arraycopy(names, 0, labels, 1, names.length);
        barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
        barChart.setData(new BarData(set));
    }
}
