/*
 * Sorts transactions newest first by parsing each one's paymentFields JSON and comparing its
 * requestDate as a number.
 */
package cielo.sdk.order.v1

import cielo.orders.aidl.ParcelableTransaction

import org.json.JSONObject

class RequestDateDescendingComparator : Comparator<ParcelableTransaction> {

    override fun compare(
        transactionA: ParcelableTransaction,
        transactionB: ParcelableTransaction
    ): Int {
        // compareValues(dateB, dateA) gives descending order: dates 200 and 100 put 200 first.
        val jsonObjectB = JSONObject(transactionB.paymentFields)
        // A missing requestDate counts as 0, so such transactions sort after any dated one; a date
        // that is not numeric makes toLong throw at the return.
        val requestDateB = if (jsonObjectB.has("requestDate")) jsonObjectB.getString("requestDate")
        else
            "0"

        val jsonObjectA = JSONObject(transactionA.paymentFields)
        val requestDateA = if (jsonObjectA.has("requestDate")) jsonObjectA.getString("requestDate")
        else
            "0"

        return compareValues(requestDateB.toLong(), requestDateA.toLong())
    }
}
