/*
 * A sealed result type whose only case asks for the information pages.
 */
package com.quavebex.dominos.io.repositories.profile.info

sealed class ProfileInfoResult

/** The information pages and links. */
class ProfileInfoAction : ProfileInfoResult()
