// Stand-in for MPAndroidChart: percent value formatter (values are not drawn by this stand-in).
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
