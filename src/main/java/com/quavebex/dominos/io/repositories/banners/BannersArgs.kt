package com.quavebex.dominos.io.repositories.banners

/** Asks BannerRepository for the home banners. */
class BannersArgs
