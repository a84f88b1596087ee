/*
 * Sends each kind of print job through PrinterManager to the Terminal's simulated printer, which
 * records one text line per job in printed and answers when terminal.answer() runs. As the
 * recorded lines show, styles go out as JSON. The listener turns success, errors and a missing
 * paper into strings in events.
 */
package cielo.sdk.printer

import android.graphics.Bitmap
import cielo.sdk.order.PrinterListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import terminal.Terminal

@RunWith(RobolectricTestRunner::class)
class PrinterManagerTest {

    private val terminal = Terminal()
    private val printer = PrinterManager(terminal.app)
    private val events = mutableListOf<String>()
    /**
     * Gson keeps this map's key order, so it serialises as
     * {"key_attributes_align":0,"key_attributes_textsize":20} in the recorded lines.
     */
    private val style = mapOf("key_attributes_align" to 0, "key_attributes_textsize" to 20)

    private val listener = object : PrinterListener {
        override fun onPrintSuccess() { events += "success" }
        override fun onError(e: Throwable?) { events += "error: ${e?.message}" }
        override fun onWithoutPaper() { events += "no paper" }
    }

    @After
    fun close() = terminal.close()

    @Test
    fun `every kind of print reaches the printer`() {
        printer.printText("Total: R$ 12,50", style, listener)
        printer.printMultipleColumnText(arrayOf("Café", "R$ 5,00"), listOf(style, style), listener)
        printer.printImage(Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888), style, listener)
        printer.printBarCode("7891234567895", 0, 300, 80, true, listener)
        printer.printQrCode("https://loja.example/pedido/1", 0, 200, listener)
        terminal.answer()

        // All five jobs succeed and are recorded in the order they were sent; the column job
        // records its texts joined by " | ", without the styles.
        assertEquals(List(5) { "success" }, events)
        val printed = terminal.printer.printed
        assertEquals("Total: R$ 12,50 {\"key_attributes_align\":0,\"key_attributes_textsize\":20}", printed[0])
        assertEquals("Café | R$ 5,00", printed[1])
        assertEquals("imagem 8x4 {\"key_attributes_align\":0,\"key_attributes_textsize\":20}", printed[2])
        assertEquals("código de barras 7891234567895 300x80 com texto", printed[3])
        assertEquals("QR code https://loja.example/pedido/1 200", printed[4])
    }

    @Test
    fun `a printer without paper or refusing the job says so`() {
        // Two column texts with only one style are refused with an error naming both counts, and
        // nothing is recorded.
        printer.printMultipleColumnText(arrayOf("Café", "R$ 5,00"), listOf(style), listener)
        terminal.answer()
        // With hasPaper false, the printer reports onWithoutPaper and does not record the text.
        terminal.printer.hasPaper = false
        printer.printText("Total", style, listener)
        terminal.answer()
        assertEquals(listOf("error: Um estilo por coluna: 2 colunas, 1 estilos.", "no paper"), events)
        assertEquals(emptyList<String>(), terminal.printer.printed)
    }
}
