/*
 * AppCompatTextView subclass with only the attribute constructor used when inflating from layouts.
 */
package com.pelnenix.view;

import android.content.Context;
import android.util.AttributeSet;

public class StyledTextView extends android.support.v7.widget.AppCompatTextView {

    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
