/*
 * Callbacks for a print job: success, an error with an optional cause, or running out of paper.
 */
package cielo.sdk.order

interface PrinterListener {
    fun onPrintSuccess()
    fun onError(e: Throwable?)
    fun onWithoutPaper()
}
