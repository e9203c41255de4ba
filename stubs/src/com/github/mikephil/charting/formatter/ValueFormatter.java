// Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting.formatter): turns a
// place on an axis into its label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
