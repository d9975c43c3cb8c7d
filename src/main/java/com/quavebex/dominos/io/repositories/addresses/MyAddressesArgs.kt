package com.quavebex.dominos.io.repositories.addresses

/** Asks MyAddressesRepository for the user's saved delivery addresses. */
class MyAddressesArgs
