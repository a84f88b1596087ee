package cielo.sdk.repository.remote.retrofit

import cielo.sdk.repository.remote.retrofit.entity.ApplicationInfo
import io.reactivex.Observable
import retrofit2.http.GET

/**
 * Validates the Access-Token header that every request carries.
 */
interface AccessTokenManagementApi {
    /**
     * Relative path: Retrofit resolves it against the client's base URL.
     */
    @GET("access-token/validation")
    fun accessTokenValidation(): Observable<ApplicationInfo>
}
