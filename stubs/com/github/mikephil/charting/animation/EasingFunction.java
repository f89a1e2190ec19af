// Stand-in for MPAndroidChart: easing curve passed to animate*.
package com.github.mikephil.charting.animation;

public interface EasingFunction {
    float getInterpolation(float input);
}
