package cache

import com.bumptech.glide.load.engine.DiskCacheStrategy

object CacheStrategy {
    /** Glide keeps what suits each image: the source of remote ones, the result of local ones. */
    val DEFAULT: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC
}
