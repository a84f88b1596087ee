/*
 * Produces random UUID strings in standard text form via java.util.UUID.
 */
package orders.utils

import java.util.UUID

object SecureRandom {

    fun uuid(): String {
        return UUID.randomUUID().toString()
    }

}
