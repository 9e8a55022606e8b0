/*
 * Describes one guide card: header and footer text, a footer click callback passed through by
 * onFooterClick, and an ordered list of content items that each attach themselves to a parent view
 * when bindContentsToParent runs.
 */
package com.pelnenix.bearing.client.eventguide.guide.viewmodel

import android.view.View
import android.view.ViewGroup

class GuideCard(val id: Int = -1,
                val header : String = "",
                val footer : String = "",
                val footerAction: (View) -> Unit = {})
{
    private val contents = ArrayList<BindableContent>()

    interface BindableContent
    {
        fun bindToParent(parent: ViewGroup)
    }

    fun onFooterClick(view: View)
    {
        footerAction.invoke(view)
    }

    fun addContent(content: BindableContent)
    {
        contents.add(content)
    }

    fun bindContentsToParent(parent: ViewGroup)
    {
        contents.forEach { content ->
            content.bindToParent(parent)
        }
    }

    companion object
}
