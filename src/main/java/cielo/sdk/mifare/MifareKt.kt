package cielo.sdk.mifare

/**
 * Prefixo das actions do serviço Mifare
 */
private const val SERVICE_PACKAGE = "cielo.lio.cashless.mifare"
