/*
 * Arguments for the history calls, under a sealed base: one for the past-order list and one to
 * reorder.
 */
package com.quavebex.dominos.io.repositories.history

import com.quavebex.dominos.io.models.history.ReorderRequest

sealed class HistoryArgs

/** The user's past orders. */
class LastOrdersArgs : HistoryArgs()

/** Makes a past order again, for the store and address in [request]. */
class ReorderArgs(val request: ReorderRequest) : HistoryArgs()
