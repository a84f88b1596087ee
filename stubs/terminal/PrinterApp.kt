// Stand-in for the terminal's printer app (a device): it answers the cielo.retro.PRINT_* intents,
// keeps a line for what it printed, and reports back to the intent's callbackId.
package terminal

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import org.json.JSONArray
import org.json.JSONObject

class PrinterApp(private val context: Context) {
    var hasPaper = true
    val printed = mutableListOf<String>()

    fun print(intent: Intent) {
        val answer = Intent(intent.getStringExtra("callbackId"))
        val job = runCatching { render(intent) }
        when {
            job.isFailure -> answer.putExtra("printerClientOperationResult", "Error")
                .putExtra("errorDetails", job.exceptionOrNull()!!.message)
            !hasPaper -> answer.putExtra("printerClientOperationResult", "WithoutPaper")
            else -> {
                printed += job.getOrThrow()
                answer.putExtra("printerClientOperationResult", "Success")
            }
        }
        context.sendBroadcast(answer)
    }

    private fun render(intent: Intent): String = when (intent.action) {
        "cielo.retro.PRINT_TEXT" -> "${intent.getStringExtra("text")} ${JSONObject(intent.getStringExtra("styleMapString")!!)}"
        "cielo.retro.PRINT_MULTIPLE_COLUMN_TEXT" -> {
            val columns = intent.getStringArrayExtra("stringArray")!!
            val styles = JSONArray(intent.getStringExtra("styleListString")!!)
            require(columns.size == styles.length()) { "Um estilo por coluna: ${columns.size} colunas, ${styles.length()} estilos." }
            columns.joinToString(" | ")
        }
        "cielo.retro.PRINT_IMAGE" -> {
            val path = intent.getStringExtra("imageBitmapPath")
            val image = BitmapFactory.decodeFile(path) ?: throw IllegalArgumentException("Imagem ilegível: $path")
            "imagem ${image.width}x${image.height} ${JSONObject(intent.getStringExtra("styleMapString")!!)}"
        }
        "cielo.retro.PRINT_BARCODE" -> with(intent) {
            "código de barras ${getStringExtra("text")} ${getIntExtra("width", 0)}x${getIntExtra("height", 0)}" +
                (if (getBooleanExtra("showContent", false)) " com texto" else "")
        }
        "cielo.retro.PRINT_QRCODE" -> "QR code ${intent.getStringExtra("text")} ${intent.getIntExtra("size", 0)}"
        else -> throw IllegalArgumentException("Comando desconhecido: ${intent.action}")
    }
}
