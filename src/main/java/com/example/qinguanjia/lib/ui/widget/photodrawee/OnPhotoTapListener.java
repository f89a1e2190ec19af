package com.example.qinguanjia.lib.ui.widget.photodrawee;

import android.view.View;

/**
 * Single tap on a PhotoDraweeView. x and y are fractions (0..1) of the shown image.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
