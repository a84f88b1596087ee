/*
 * Builds a serializable record of a cancelled payment from one flat JSON object. The init block
 * parses the JSON into a string map with Gson. It then copies each known Portuguese-keyed entry
 * into an English-named property, so every property is set once at construction and never changes.
 */
package cielo.sdk.order.cancellation

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.Serializable
import java.lang.reflect.Type

class CanceledPayment(jsonString: String) : Serializable {

    val responseCode: String
    val authCode: String
    val primaryCode: String
    val primaryCodeName: String
    val secondaryCode: String
    val secondaryCodeName: String
    val requestDate: String
    val serverDate: String
    val merchantCode: String
    val transactionId: String
    val cieloCode: String
    val reference: String
    /**
     * The amount stays a string exactly as found in the JSON; it is never parsed into a number.
     */
    val value: String

    init {
        // The TypeToken subclass keeps HashMap<String, String> available at runtime, so Gson knows
        // both keys and values are strings. A nested object or array as a value makes the parse
        // throw. An empty jsonString makes fromJson return null, which then fails the non-null
        // declaration below.
        val type: Type = object : TypeToken<HashMap<String, String>>() {}.type
        val paymentFields: HashMap<String, String> = Gson().fromJson(jsonString, type)
        // A missing key, or one whose JSON value is null, becomes an empty string, so no property
        // is ever null.
        responseCode = paymentFields["retornoAplicacao"] ?: ""
        authCode = paymentFields["codAutorizacao"] ?: ""
        primaryCode = paymentFields["codProdutoMatriz"] ?: ""
        primaryCodeName = paymentFields["nomeProdutoMatriz"] ?: ""
        secondaryCode = paymentFields["codProdutoSecundario"] ?: ""
        secondaryCodeName = paymentFields["nomeProdutoSecundario"] ?: ""
        requestDate = paymentFields["dataRequisicao"] ?: ""
        serverDate = paymentFields["dataServidor"] ?: ""
        merchantCode = paymentFields["estVenda"] ?: ""
        transactionId = paymentFields["idTransacao"] ?: ""
        cieloCode = paymentFields["nsu"] ?: ""
        reference = paymentFields["referencia"] ?: ""
        value = paymentFields["valor"] ?: ""
    }
}
