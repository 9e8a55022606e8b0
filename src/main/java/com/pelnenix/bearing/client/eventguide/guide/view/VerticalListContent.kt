/*
 * Inflates one data-bound row per data-set entry into a parent ViewGroup and sets every variable
 * in that entry's map. A divider view is added between neighbouring rows.
 */
package com.pelnenix.bearing.client.eventguide.guide.view

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelnenix.bearing.R
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.GuideCard

open class VerticalListContent: GuideCard.BindableContent {
    private val itemLayoutId: Int
    private val dataSet: List<Map<Int, Any>>

    /**
     * Each item is wrapped in a single-entry map keyed by variableId. For example, listOf("A",
     * "B") with BR.text becomes [{BR.text: "A"}, {BR.text: "B"}].
     */
    constructor(itemLayoutId: Int, variableId: Int, dataSet: List<Any>):this(itemLayoutId, dataSet.map { mapOf(variableId to it) })

    constructor(itemLayoutId: Int, dataSet: List<Map<Int, Any>>) {
        this.itemLayoutId = itemLayoutId
        this.dataSet = dataSet
    }

    override fun bindToParent(parent: ViewGroup) {

        val inflater = LayoutInflater.from(parent.context)

        // An empty data set adds no views at all. For n items, this adds n rows and n−1 dividers.
        dataSet.forEachIndexed { index, map ->

            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, itemLayoutId, parent, false)

            map.forEach {
                binding.setVariable(it.key, it.value)
            }

            // executePendingBindings applies the variables at once, before the row is attached,
            // instead of on the next frame.
            binding.executePendingBindings()

            parent.addView(binding.root)

            // divider between items, not after the last one
            if(index < dataSet.size-1) {
                parent.addView(inflater.inflate(R.layout.guide_card_vertical_list_divider, parent, false))
            }
        }
    }

}
