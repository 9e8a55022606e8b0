package com.pelnenix.bearing.client.eventguide.guide.view

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.GuideCard

/**
 * Inflates one binding of the layout into the parent, with the given variables set.
 */
class BaseContent(private val layoutId: Int, private val variables: Map<Int, Any>) : GuideCard.BindableContent {

    constructor(layoutId: Int, variableId: Int, value: Any) : this(layoutId, mapOf(variableId to value))

    override fun bindToParent(parent: ViewGroup) {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutId, parent, false)

        variables.forEach {
            binding.setVariable(it.key, it.value)
        }
        binding.executePendingBindings()

        parent.addView(binding.root)
    }
}
