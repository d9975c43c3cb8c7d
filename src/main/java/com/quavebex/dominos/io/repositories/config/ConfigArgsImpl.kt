package com.quavebex.dominos.io.repositories.config

/** Asks ConfigRepository for the app configuration. */
class ConfigArgsImpl : ConfigArgs()
