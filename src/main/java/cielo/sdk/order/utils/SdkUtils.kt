/*
 * Resolves a payment code to catalogue product codes, and reads the LIO device version from a
 * system property. getPaymentCodes rejects a null code and delegates to getPaymentMethod. That
 * function loads the catalogue through getPaymentTypes, picks the matching primary and secondary
 * product codes, and throws when either is missing.
 */
package cielo.sdk.order.utils

import android.content.Context
import android.net.Uri
import cielo.orders.domain.product.PrimaryProduct
import cielo.sdk.order.payment.PaymentCode
import cielo.sdk.order.payment.PaymentMethod
import cielo.sdk.ordermanager.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.security.InvalidParameterException
import java.util.NoSuchElementException

/**
 * The property defaults to V1 when unset, so both checks are false unless it is set to exactly V2
 * or V3.
 */
internal fun isLioV2() = System.getProperty("cielo.lio.version", "V1")?.let { it == "V2" } ?: false
internal fun isLioV3() = System.getProperty("cielo.lio.version", "V1")?.let { it == "V3" } ?: false

fun getPaymentCodes(context: Context, code: PaymentCode?): PaymentMethod {
    if (code == null) {
        throw InvalidParameterException("Código de pagamento não deve ser nulo.")
    }
    return getPaymentMethod(context, code.primary, code.secondary, code.codePrimary, code.codeSecondary)
}

private fun getPaymentMethod(
    context: Context,
    primary: String,
    secondary: String,
    codePrimary: String,
    codeSecondary: String
): PaymentMethod {
    val lstPaymentTypes = getPaymentTypes(context)
    val paymentMethod = PaymentMethod()

    lstPaymentTypes.forEach {
        // Matching is a case-insensitive equality test on name or code, so a label that is part of
        // another product's name (AUTO in AUTOMOTIVO) does not match it.
        if ((it.name.equals(primary, true) || it.code.equals(codePrimary, true))) {
            // A later matching product overwrites an earlier one, so the last match in catalogue
            // order wins; secondary products are searched only under a matched primary.
            paymentMethod.primaryCode = it.code
            it.secondaryProducts.forEach {
                if (it.name.equals(secondary, true) || it.code.equals(codeSecondary, true)) {
                    paymentMethod.secondaryCode = it.code
                }
            }
        }
    }

    // Fails unless both a primary product and, beneath it, a secondary product were matched.
    if (paymentMethod.primaryCode.isEmpty() || paymentMethod.secondaryCode.isEmpty()) {
        throw NoSuchElementException(context.getString(R.string.payment_method_exception))
    }

    return paymentMethod
}

// Reads the product catalogue published by the products content provider.
fun getPaymentTypes(context: Context): List<PrimaryProduct> {
    val productsUri = Uri.parse("content://cielo.products.consult.provider/productInfo");
    var lstProducts: List<PrimaryProduct> = ArrayList();

    // use closes the cursor; a null cursor or an empty result leaves the empty list. Only the
    // first row's PRODUCTS_DATA JSON column is parsed.
    context.contentResolver.query(productsUri, null, null, null, null).use { cursor ->
        if (cursor != null && cursor.moveToFirst()) {
            var productsDataStr = cursor.getString(cursor.getColumnIndex("PRODUCTS_DATA"))
            val gson = Gson()
            val listType = object : TypeToken<List<PrimaryProduct?>?>() {}.type
            lstProducts = gson.fromJson(productsDataStr, listType)
        }
    }
    return lstProducts
}
