/*
 * AppCompatButton subclass with only the attribute constructor used when inflating from XML
 * layouts.
 */
package com.pelnenix.view;

import android.content.Context;
import android.util.AttributeSet;

public class StyledMaterialButton extends android.support.v7.widget.AppCompatButton {

    public StyledMaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
