// Stand-in for MPAndroidChart's RadarDataSet (com.github.mikephil.charting.data.RadarDataSet): one
// series of a RadarChart.
package com.github.mikephil.charting.data;

import java.util.List;

public class RadarDataSet extends DataSet<RadarEntry> {

    public RadarDataSet(List<RadarEntry> entries, String label) {
        super(entries, label);
    }
}
