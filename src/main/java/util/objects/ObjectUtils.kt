/*
 * Adds two extensions to any object: a full-class-name@hashCode label, with the hash in decimal,
 * and a Koin TypeQualifier for its runtime class.
 */
package util.objects

import org.koin.core.qualifier.TypeQualifier
import org.koin.ext.getFullName

val Any.objInfo get() = "${this::class.getFullName()}@${this.hashCode()}"

val Any.kClass get() = TypeQualifier(this::class)
