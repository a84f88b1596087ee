/*
 * Converts order domain objects into their parcelable AIDL counterparts. Order.toParcelable copies
 * its fields in constructor order and maps its items and payments through the two extensions
 * below. Credentials are optional: when null, the client ID and access token are passed as null.
 */
package cielo.sdk.order.utils

import cielo.orders.aidl.ParcelableItem
import cielo.orders.aidl.ParcelableOrder
import cielo.orders.aidl.ParcelableTransaction
import cielo.orders.domain.Credentials
import cielo.orders.domain.Item
import cielo.orders.domain.Order
import cielo.sdk.order.payment.Payment
import com.google.gson.Gson

fun Order.toParcelable(
    credentials: Credentials?
) = ParcelableOrder(
    id, number, reference, status, credentials?.clientID, credentials?.accessToken, createdAt, releaseDate, updatedAt,
    items.map { it.toParcelable() }, notes, payments.map { it.toParcelable() }, price, pendingAmount, paidAmount, type
)

fun Item.toParcelable() = ParcelableItem(
    id, sku, name, description, unitPrice, amount, quantity, unitOfMeasure, details, reference
)

fun Payment.toParcelable(): ParcelableTransaction {
    // paymentFields is flattened into a single JSON string so the transaction can carry it as one
    // field.
    val paymentFieldsJson = Gson().toJson(paymentFields)
    return ParcelableTransaction(
        id,
        externalId,
        description,
        cieloCode,
        authCode,
        brand,
        mask,
        terminal,
        amount,
        paymentFieldsJson,
        discountedAmount,
        accessKey
    )
}
