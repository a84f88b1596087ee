/*
 * Groups integer constants in a companion object, where @JvmStatic lets Java callers read each one
 * as a static member of LauncherVersionCode. Nothing in this file compares or changes them.
 */
package cielo.orders.domain

class LauncherVersionCode {

    companion object {
        @JvmStatic
        val sdkRelease: Int = 42

        @JvmStatic
        val accessKeyRelease: Int = 45

        @JvmStatic
        val newPaymentTypesRelease: Int = 53

        @JvmStatic
        val getOrdersRelease: Int = 55

        @JvmStatic
        val cieloIntegration: Int = 70

        @JvmStatic
        val checkoutWithEmail: Int = 79

        @JvmStatic
        val authorization: Int = 32400

        @JvmStatic
        val accessKey: Int = 1270000

        /**
         * multiMerchantCode and paymentCodes hold the same value, so a check against either gives
         * the same result.
         */
        @JvmStatic
        val multiMerchantCode: Int = 1310300

        @JvmStatic
        val paymentCodes: Int = 1310300

    }
}
