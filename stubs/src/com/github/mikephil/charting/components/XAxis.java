// Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting.components.XAxis): the labels
// along a chart's x axis (a radar chart's spokes), numbers unless a formatter is set.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis {

    private ValueFormatter valueFormatter;

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** The label at place x. */
    public String getFormattedLabel(float x) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(x);
        }
        return x == (int) x ? String.valueOf((int) x) : String.valueOf(x);
    }
}
