/*
 * Holds the data for starting a checkout payment and can only be created through the nested
 * Builder, because the constructor is private. The Builder's setters each return the same builder
 * so calls chain, and build rejects a missing order ID before copying the collected values into
 * the request.
 */
package cielo.orders.domain

import cielo.sdk.order.payment.PaymentCode

import java.security.InvalidParameterException
import java.util.HashMap

class CheckoutRequest private constructor(val orderId: String?,
                                          val amount: Long,
                                          val ec: String?,
                                          val email: String?,
                                          val paymentCode: PaymentCode?,
                                          val installments: Int,
                                          val options: HashMap<String, Any>?) {

    class Builder {
        private var orderId: String? = null
        private var email: String? = null
        private var amount: Long = 0L
        /**
         * Stays 0 unless installments is called.
         */
        private var installments: Int = 0
        private var paymentCode: PaymentCode? = null
        private var options: HashMap<String, Any>? = null
        private var ec: String? = null

        fun orderId(orderId: String): Builder = apply { this.orderId = orderId }
        fun email(email: String): Builder = apply { this.email = email }
        fun amount(amount: Long): Builder = apply { this.amount = amount }
        fun installments(installments: Int): Builder = apply { this.installments = installments }
        fun paymentCode(paymentCode: PaymentCode): Builder = apply { this.paymentCode = paymentCode }
        fun ec(ec: String): Builder = apply { this.ec = ec }
        /**
         * The map is stored by reference, not copied.
         */
        fun options(options: HashMap<String, Any>): Builder = apply { this.options = options }

        /**
         * orderId is the only field checked. Without it, InvalidParameterException is thrown with
         * a Portuguese message, while a missing email, ec, paymentCode or options passes through
         * as null.
         */
        fun build(): CheckoutRequest {
            if (orderId == null)
                throw InvalidParameterException("Order ID não pode ser nulo.")

            return CheckoutRequest(orderId, amount, ec, email, paymentCode, installments, options)
        }
    }

}
