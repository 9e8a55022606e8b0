/*
 * Support Toolbar subclass with only the attribute constructor used by layout inflation.
 */
package com.pelnenix.view;

import android.content.Context;
import android.util.AttributeSet;

public class StyledToolbar extends android.support.v7.widget.Toolbar {

    public StyledToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
