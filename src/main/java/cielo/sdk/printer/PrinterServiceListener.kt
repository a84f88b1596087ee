/*
 * Callback contract for print results: success, error, or out of paper.
 */
package cielo.sdk.printer

interface PrinterServiceListener {
    fun onPrintSuccess()
    fun onError(e: Throwable?)
    fun onWithoutPaper()
}
