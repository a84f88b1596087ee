/*
 * Produces random UUID strings from java.util.UUID's version-4 generator.
 */
package cielo.sdk.order.utils

import java.util.UUID

object SecureRandom {
    fun uuid(): String = UUID.randomUUID().toString()
}
