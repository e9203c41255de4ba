// Stand-in for MPAndroidChart's BarData (com.github.mikephil.charting.data.BarData): the series
// a BarChart draws.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    public BarData(List<BarDataSet> dataSets) {
        super(dataSets);
    }
}
