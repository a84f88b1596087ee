/*
 * Holds the data for cancelling a payment and can only be created through the nested Builder,
 * because the constructor is private. The Builder's setters each return the same builder so calls
 * chain, and build copies whatever was set into the request.
 */
package cielo.orders.domain

import java.util.HashMap

class CancellationRequest private constructor(val orderId: String?,
                                              val amount: Long,
                                              val ec: String?,
                                              val cieloCode: String?,
                                              val authCode: String?,
                                              val options: HashMap<String, Any>?) {



    class Builder {
        private var orderId: String? = null
        private var authCode: String? = null
        private var cieloCode: String? = null
        private var amount: Long = 0L
        private var options: HashMap<String, Any>? = null
        private var ec: String? = null

        fun orderId(orderId: String): Builder = apply { this.orderId = orderId }
        fun authCode(authCode: String): Builder = apply { this.authCode = authCode }
        fun cieloCode(cieloCode: String): Builder = apply { this.cieloCode = cieloCode }
        /**
         * This setter is named value but sets amount.
         */
        fun value(amount: Long): Builder = apply { this.amount = amount }
        fun ec(ec: String): Builder = apply { this.ec = ec }
        /**
         * The map is stored by reference, so later changes by the caller show up in the built
         * request.
         */
        fun options(options: HashMap<String, Any>): Builder = apply { this.options = options }

        /**
         * Nothing is validated here, so unset fields stay null and amount stays 0.
         */
        fun build(): CancellationRequest {
            return CancellationRequest(orderId, amount, ec, cieloCode, authCode, options)
        }
    }

}
