/*
 * Holds observable loading and card state for a data-bound guide screen, filled by loadCards from
 * a fetch run on the IO dispatcher.
 */
package com.pelnenix.bearing.client.eventguide.guide.viewmodel

import android.databinding.ObservableBoolean
import android.databinding.ObservableField

import com.pelnenix.arch.lifecycle.ScopedViewModel
import com.pelnenix.util.coroutines.Dispatchers

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GuideViewModel : ScopedViewModel()
{
    val loading = ObservableBoolean()

    val cards = ObservableField<List<GuideCard>>()

    val cardChangedPositions = ObservableField<Set<Int>>()

    fun loadCards() {
        uiScope.launch {
            // Raised before the IO switch and cleared only after cards are set, so observers see
            // loading end with the list already present.
            loading.set(true)
            val cardsData = withContext(Dispatchers.IO) {
                emptyList<GuideCard>()
            }
            cards.set(cardsData)
            loading.set(false)
        }
    }
}
