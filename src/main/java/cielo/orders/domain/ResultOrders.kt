/*
 * Wraps one page of parcelable order results by copying the paging counters and converting each
 * parcelable order into an Order. The converted orders keep their source order in results.
 */
package cielo.orders.domain

import cielo.orders.aidl.ParcelableResultOrders

class ResultOrders(resultOrders: ParcelableResultOrders) {

    val currentPage: Int = resultOrders.currentPage

    val totalItems: Int = resultOrders.totalItems

    val totalPages: Int = resultOrders.totalPages

    val results: MutableList<Order> = ArrayList()

    init {

        resultOrders.results.forEach {
            results.add(Order(it))
        }
    }
}
