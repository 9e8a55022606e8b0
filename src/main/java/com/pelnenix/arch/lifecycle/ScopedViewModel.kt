package com.pelnenix.arch.lifecycle

import android.arch.lifecycle.ViewModel
import com.pelnenix.util.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * A ViewModel whose uiScope runs on the main thread and is cancelled when the model is cleared.
 */
abstract class ScopedViewModel : ViewModel()
{
    protected val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCleared()
    {
        super.onCleared()
        uiScope.cancel()
    }
}
