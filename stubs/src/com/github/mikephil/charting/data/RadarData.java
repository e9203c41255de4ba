// Stand-in for MPAndroidChart's RadarData (com.github.mikephil.charting.data.RadarData): the series
// a RadarChart draws.
package com.github.mikephil.charting.data;

import java.util.List;

public class RadarData extends ChartData<RadarDataSet> {

    public RadarData(RadarDataSet... dataSets) {
        super(dataSets);
    }

    public RadarData(List<RadarDataSet> dataSets) {
        super(dataSets);
    }
}
