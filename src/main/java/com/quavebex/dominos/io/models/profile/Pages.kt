/*
 * Bodies of the information-page answers: pages whose content is HTML, plus the two shared links.
 */
package com.quavebex.dominos.io.models.profile

/** The information pages and the shared links (allergens file, loyalty terms). */
class PagesResponse : ProfileResponse() {
    val pages: List<Page>? = null
    /**
     * Starts as an empty Links, whose two items are null.
     */
    val links: Links = Links()
}

/** An information page; `content` is HTML. */
class Page(
    val title: String? = null,
    val content: String? = null
)

class Links(
    val allergens: LinkItem? = null,
    val moreTerms: LinkItem? = null
)

class LinkItem(
    val title: String? = null,
    val link: String? = null
)
