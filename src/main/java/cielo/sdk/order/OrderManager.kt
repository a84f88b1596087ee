package cielo.sdk.order

/**
 * Shared log tag for the whole package, since it is a top-level constant.
 */
const val TAG = "OrderManager"
