/*
 * Sends print jobs to a separate print service as intents, with one public method per kind of
 * output, each adding its own extras inside the lambda it passes to callService. callService first
 * registers a PrinterServiceReceiver whose filter and id are a fresh UUID, and sends that UUID as
 * "callbackId" so the reply can be routed back to this call's listener. Style maps and lists
 * travel as JSON strings, and an image travels as the string that saveBitmapToDownloads returns,
 * under "imageBitmapPath".
 */
package cielo.sdk.printer.network

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import cielo.sdk.printer.PrinterServiceListener
import cielo.sdk.utils.SendIntentHandler
import cielo.sdk.utils.saveBitmapToDownloads
import cielo.sdk.utils.toJsonString
import java.util.UUID

object PrinterService {

    fun printText(
        context: Context,
        text: String,
        styleMap: Map<String, Int>,
        printerServiceListener: PrinterServiceListener,
    ) {
        callService(context, "cielo.retro.PRINT_TEXT", printerServiceListener) { intent ->
            intent.putExtra("text", text)
            // The style map is flattened to a JSON string rather than a Bundle, so the receiving
            // side has to parse it back into key/int pairs.
            intent.putExtra("styleMapString", styleMap.toJsonString())
        }
    }

    fun printMultipleColumnText(
        context: Context,
        stringArray: Array<String>,
        styleList: List<Map<String, Int>>,
        printerServiceListener: PrinterServiceListener,
    ) {
        callService(
            context,
            "cielo.retro.PRINT_MULTIPLE_COLUMN_TEXT",
            printerServiceListener
        ) { intent ->
            intent.putExtra("stringArray", stringArray)
            // All column styles go together as one JSON list string, next to the plain string
            // array of column texts.
            intent.putExtra("styleListString", styleList.toJsonString())
        }
    }

    fun printImage(
        context: Context,
        image: Bitmap,
        styleMap: Map<String, Int>,
        printerServiceListener: PrinterServiceListener,
    ) {
        callService(context, "cielo.retro.PRINT_IMAGE", printerServiceListener) { intent ->
            intent.putExtra("styleMapString", styleMap.toJsonString())
            // The bitmap is written out first and only the returned string is put in the extras,
            // so the bitmap itself is never added to the intent.
            intent.putExtra(
                "imageBitmapPath",
                image.saveBitmapToDownloads()
            )
        }
    }

    fun printBarCode(
        context: Context,
        text: String, align: Int, width: Int, height: Int, showContent: Boolean,
        printerServiceListener: PrinterServiceListener,
    ) {
        callService(context, "cielo.retro.PRINT_BARCODE", printerServiceListener) { intent ->
            intent.putExtra("text", text)
            intent.putExtra("align", align)
            intent.putExtra("width", width)
            intent.putExtra("height", height)
            intent.putExtra("showContent", showContent)
        }
    }

    fun printQrCode(
        context: Context, text: String, align: Int, size: Int,
        printerServiceListener: PrinterServiceListener,
    ) {
        callService(context, "cielo.retro.PRINT_QRCODE", printerServiceListener) { intent ->
            intent.putExtra("text", text)
            intent.putExtra("align", align)
            intent.putExtra("size", size)
        }
    }

    // The result comes back as a broadcast whose action is the random callback id.
    private fun callService(
        context: Context,
        action: String,
        printerServiceListener: PrinterServiceListener,
        input: (Intent) -> Unit = {},
    ) {
        // The receiver is registered before the intent is sent, so even a quick reply finds it
        // listening. A new UUID per call gives each request its own receiver and listener.
        val id = UUID.randomUUID().toString()
            .also {
                context.registerReceiver(
                    PrinterServiceReceiver(it, printerServiceListener),
                    IntentFilter(it)
                )
            }

        // The lambda's extras are added after callbackId, so they sit in the same intent that
        // SendIntentHandler dispatches.
        val intent = Intent(action)
            .putExtra("callbackId", id)
            .also { input.invoke(it) }
        SendIntentHandler.callService(context, intent)

    }
}
