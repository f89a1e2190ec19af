// Stand-in for MPAndroidChart: a selected value (selection is not implemented by this stand-in).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
