package util.objects

import qualifier.ClassQualifier
import reflect.fullName

/**
 * The hash code is written in decimal, e.g. "pkg.Name@42", unlike Object.toString's hex.
 */
val Any.objInfo get() = "${this::class.fullName()}@${this.hashCode()}"

val Any.kClass get() = ClassQualifier(this::class)
