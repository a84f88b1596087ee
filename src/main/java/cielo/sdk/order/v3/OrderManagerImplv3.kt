/*
 * Overrides order retrieval to fetch one page from the remote order service using the stored
 * client ID and access token, then wraps the parcelable result in ResultOrders.
 */
package cielo.sdk.order.v3

import android.content.Context

import cielo.orders.domain.Credentials
import cielo.orders.domain.ResultOrders
import cielo.sdk.order.v2.OrderManagerImplv2

open class OrderManagerImplv3(credentials: Credentials, context: Context) :
    OrderManagerImplv2(credentials, context) {

    override fun retrieveOrders(pageSize: Int, page: Int): ResultOrders? {
        var parcelableOrders =
            remoteOrderService?.retrieveOrders(
                pageSize,
                page,
                credentials.clientID,
                credentials.accessToken
            )
        // Null when the service is unbound or itself returns null.
        return parcelableOrders?.let { ResultOrders(parcelableOrders) }
    }

}
