/*
 * An empty request type with no fields, so every instance is alike.
 */
package com.quavebex.dominos.io.repositories.sbis

class SbisRequest
