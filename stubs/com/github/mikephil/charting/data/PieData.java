// Stand-in for MPAndroidChart: the data of a PieChart (one data set); value text settings are stored only.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

/**
 * MPAndroidChart passes these value settings on to each of its data sets; here no PieDataSet
 * receives them.
 */
public class PieData {
    private final PieDataSet dataSet;
    private boolean drawValues = true;
    private PercentFormatter formatter;
    private float valueTextSize;
    private int valueTextColor;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        this.formatter = formatter;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }
}
