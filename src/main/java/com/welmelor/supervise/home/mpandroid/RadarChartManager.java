/*
 * Turns lists of values into radar-chart series and sets them on the given chart, with each spoke
 * labelled from names through the x-axis formatter.
 */
package com.welmelor.supervise.home.mpandroid;

import android.content.Context;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar chart: one spoke per name, one series per entry of dataList, each with the name and colour
 * at the same index.
 */
public class RadarChartManager {

    private RadarChart radarChart;

    public RadarChartManager(Context context, RadarChart radarChart) {
        this.radarChart = radarChart;
    }

    public void showRadarChart(List<String> names, List<List<Float>> dataList, List<String> colorNames, List<Integer> colors) {
        List<RadarDataSet> sets = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            List<RadarEntry> entries = new ArrayList<>();
            for (Float value : dataList.get(i)) {
                entries.add(new RadarEntry(value));
            }
            // colorNames and colors are read at index i, so each needs at least dataList.size()
            // entries or get throws IndexOutOfBoundsException.
            RadarDataSet set = new RadarDataSet(entries, colorNames.get(i));
            set.setColor(colors.get(i));
            sets.add(set);
        }
        // Spoke k is labelled names.get(k), and the value at position k of every series lands on
        // spoke k.
        radarChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(names));
        radarChart.setData(new RadarData(sets));
    }
}
