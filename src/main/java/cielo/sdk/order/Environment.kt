/*
 * Lists the two target environments: production and sandbox.
 */
package cielo.sdk.order

enum class Environment {
    PRODUCTION, SANDBOX
}
