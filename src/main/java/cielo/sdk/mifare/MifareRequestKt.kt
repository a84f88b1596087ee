package cielo.sdk.mifare

/**
 * Valor zero
 */
private val ZERO: Byte = 0
