package cielo.sdk.order.payment

import cielo.orders.aidl.ParcelableTransaction
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 * One transaction of an order; paymentFields is read from the transaction's JSON string, and an
 * empty string gives an empty map.
 */
class Payment(transaction: ParcelableTransaction) : Serializable {
    /**
     * The transaction itself is not kept, so serializing a Payment writes only the fields copied
     * here.
     */
    val id = transaction.id
    val externalId = transaction.externalId
    val description = transaction.description
    val cieloCode = transaction.cieloCode
    val authCode = transaction.authCode
    val brand = transaction.brand
    val mask = transaction.mask
    val terminal = transaction.terminal
    val amount = transaction.amount
    /**
     * Malformed JSON makes Gson throw, so construction fails; only empty input falls back to the
     * empty map.
     */
    val paymentFields: HashMap<String, String> =
        Gson().fromJson(transaction.paymentFields, object : TypeToken<HashMap<String, String>>() {}.type) ?: HashMap()
    val discountedAmount = transaction.discountedAmount
    val accessKey = transaction.accessKey
}
