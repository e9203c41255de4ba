// Stand-in for MPAndroidChart's BarEntry (com.github.mikephil.charting.data.BarEntry): one bar,
// its place on the x axis and its height.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
