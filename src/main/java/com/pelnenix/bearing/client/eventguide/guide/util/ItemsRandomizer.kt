package com.pelnenix.bearing.client.eventguide.guide.util

/**
 * Picks a few items at random.
 */
object ItemsRandomizer
{
    interface Identifiable
    {
        fun getId(): String
    }

    /**
     * Up to count items, distinct by id, picked at random and returned in their natural order.
     */
    fun <T> randomize(items: List<T>, count: Int): List<T> where T : Identifiable, T : Comparable<T>
    {
        return items.distinctBy { it.getId() }.shuffled().take(count).sorted()
    }
}
