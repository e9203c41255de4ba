// Stand-in for MPAndroidChart's RadarEntry (com.github.mikephil.charting.data.RadarEntry): one
// value of a radar series; its axis is its index in the series.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {

    public RadarEntry(float value) {
        super(0, value);
    }

    public float getValue() {
        return getY();
    }
}
