package com.pelnenix.util.coroutines

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatchers the app's coroutines run on.
 */
object Dispatchers
{
    val IO: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO

    val Main: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main
}
