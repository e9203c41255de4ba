// Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting.data.LineData): the series
// a LineChart draws.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {

    public LineData(LineDataSet... dataSets) {
        super(dataSets);
    }

    public LineData(List<LineDataSet> dataSets) {
        super(dataSets);
    }
}
