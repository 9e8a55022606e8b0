package com.pelnenix.bearing.client.eventguide.guide.view

import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

/**
 * The items of a VerticalListContent side by side in one horizontally scrolling row, without
 * dividers.
 */
class HorizontalListContent(private val itemLayoutId: Int, private val variableId: Int, private val dataSet: List<Any>)
    : VerticalListContent(itemLayoutId, variableId, dataSet) {

    override fun bindToParent(parent: ViewGroup) {
        val row = LinearLayout(parent.context)

        dataSet.forEach {
            BaseContent(itemLayoutId, variableId, it).bindToParent(row)
        }

        val scrollView = HorizontalScrollView(parent.context)
        scrollView.addView(row)
        parent.addView(scrollView)
    }
}
