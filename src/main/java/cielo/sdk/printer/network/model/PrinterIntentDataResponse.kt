package cielo.sdk.printer.network.model

/**
 * The printer app's answer to one print intent.
 */
data class PrinterIntentDataResponse(val printerClientOperationResult: String, val errorDetails: String)
