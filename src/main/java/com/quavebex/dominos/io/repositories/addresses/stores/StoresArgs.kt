/*
 * Argument types that choose which store call StoresRepository makes.
 */
package com.quavebex.dominos.io.repositories.addresses.stores

/** The store calls of StoresRepository; its when covers exactly these three. */
sealed class StoresArgs

/** The store list; [query] is the list type the server filters by. */
class StoresListArgs(val query: String) : StoresArgs()

/**
 * Store messages with no list-type filter.
 */
class StoreMessagesArgs : StoresArgs()

/** The store messages for the list type [query]. */
class StoresMessagesArgs(val query: String) : StoresArgs()
