/*
 * Checks whether a whole string matches Android's built-in email address pattern.
 */
package cielo.orders.domain.extension

import android.util.Patterns

fun String.isValidEmail() =
    Patterns.EMAIL_ADDRESS.matcher(this)
        .matches()
