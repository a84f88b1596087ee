package cielo.sdk.repository.remote.retrofit.entity

/**
 * The application that the credentials' access token belongs to.
 */
class ApplicationInfo(var clientId: String = "")
