package cielo.orders.domain

/**
 * Class representing a client ID and access token pair.
 */
data class Credentials(val clientID: String, val accessToken: String)
