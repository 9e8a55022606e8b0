package com.pelnenix.bearing.client.util

import android.view.View

/**
 * Shows the view when visible is true, else takes it out of the layout.
 */
fun setViewVisibility(view: View, visible: Boolean)
{
    view.visibility = if (visible) View.VISIBLE else View.GONE
}
