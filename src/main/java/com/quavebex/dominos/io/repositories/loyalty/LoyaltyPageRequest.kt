package com.quavebex.dominos.io.repositories.loyalty

/** The loyalty pages shown on [page] (for example "profile"). */
class LoyaltyPageRequest(val page: String)
