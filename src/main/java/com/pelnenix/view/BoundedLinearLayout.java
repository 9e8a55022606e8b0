/*
 * Plain LinearLayout subclass with only the two-argument constructor that XML inflation uses.
 */
package com.pelnenix.view;

import android.content.Context;
import android.util.AttributeSet;

public class BoundedLinearLayout extends android.widget.LinearLayout {

    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
