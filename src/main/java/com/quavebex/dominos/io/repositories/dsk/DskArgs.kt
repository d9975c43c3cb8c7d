/*
 * An argument class with no fields; instances differ only by identity.
 */
package com.quavebex.dominos.io.repositories.dsk

class DskArgs
