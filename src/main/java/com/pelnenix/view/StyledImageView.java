/*
 * AppCompatImageView subclass adding only the constructor that layout inflation calls with
 * attributes.
 */
package com.pelnenix.view;

import android.content.Context;
import android.util.AttributeSet;

public class StyledImageView extends android.support.v7.widget.AppCompatImageView {

    public StyledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
