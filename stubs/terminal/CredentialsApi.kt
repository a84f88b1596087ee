// Stand-in for the credentials API (a sign-in service) that OrderManagerImplv1.validateCredentials
// calls: an HTTP server on 127.0.0.1 that accepts any access token that is not blank.
package terminal

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress

class CredentialsApi : AutoCloseable {
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.getHeader("Access-Token").isNullOrBlank()) MockResponse().setResponseCode(401)
                else MockResponse().setBody("{}")
        }
        start(InetAddress.getByName("127.0.0.1"), 0)
    }

    /** The base URL to hand to the library through the cielo.api.url property. */
    val url: String = server.url("/order-management-SDK/v1/").toString()

    override fun close() = server.shutdown()
}
