/*
 * Enumerates exactly two environments, PRODUCTION and SANDBOX, carrying no other data.
 */
package cielo.orders.domain

enum class Environment {
    PRODUCTION,
    SANDBOX
}
