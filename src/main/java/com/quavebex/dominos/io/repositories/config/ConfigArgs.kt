/*
 * Sealed base type that ConfigRepository casts fetch arguments to.
 */
package com.quavebex.dominos.io.repositories.config

sealed class ConfigArgs {
}
