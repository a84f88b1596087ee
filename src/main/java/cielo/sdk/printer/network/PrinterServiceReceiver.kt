/*
 * Hands the result of one print request to its listener. It acts only on a broadcast whose action
 * equals its id, maps the result string to one of three listener callbacks, and then unregisters
 * itself.
 */
package cielo.sdk.printer.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cielo.sdk.printer.PrinterServiceListener
import cielo.sdk.printer.network.model.PrinterIntentDataResponse

class PrinterServiceReceiver(
    private val id: String, private val printerServiceListener: PrinterServiceListener,
) :
    BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let { receivedIntent ->
            if (receivedIntent.action == id) {
                // Missing extras become empty strings, so a reply without a result falls through
                // to onError, with an empty message if errorDetails is also missing.
                PrinterIntentDataResponse(
                    receivedIntent.getStringExtra("printerClientOperationResult") ?: "",
                    receivedIntent.getStringExtra("errorDetails") ?: ""
                )
                    .let { response ->
                        when (response.printerClientOperationResult) {
                            "WithoutPaper" -> printerServiceListener.onWithoutPaper()
                            "Success" -> printerServiceListener.onPrintSuccess()
                            else -> printerServiceListener.onError(Throwable(response.errorDetails))
                        }
                    }
            }
        }
        // Unregistering after the first delivery makes the receiver single-use, so later
        // broadcasts never reach this listener.
        context?.unregisterReceiver(this)
    }
}
