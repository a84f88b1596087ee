package cielo.sdk.printer

import android.content.Context
import android.graphics.Bitmap
import cielo.sdk.order.PrinterListener
import cielo.sdk.printer.network.PrinterService

/**
 * Each print call gets its own adapter, so results go to the PrinterListener passed with that
 * call.
 */
class PrinterManager( private val context: Context ) {
    /**
     * Impressão de um texto livre com configuração de estilo.
     *
     * @param text String - Texto para impressão.
     * @param style Map<String, Int> Configuração do texto a ser impresso.
     */
    fun printText(text: String, style: Map<String, Int>, printerListener: PrinterListener) = PrinterService.printText(context, text, style, setPrinterServiceListener(printerListener))

    /**
     * Impressão de um texto formatado em colunas.
     *
     * @param stringArray Array<String> - Texto para impressão.
     * @param style List<Map<String, Int>> - Configuração do texto a ser impresso, uma por coluna.
     */
    fun printMultipleColumnText(
        stringArray: Array<String>,
        style: List<Map<String, Int>>,
        printerListener: PrinterListener,
    ) = PrinterService.printMultipleColumnText(context, stringArray, style, setPrinterServiceListener(printerListener))

    /**
     * Impressão de uma imagem que está armazenada em um bitmap.
     *
     * @param image Bitmap - Imagem que será impressa.
     * @param style Map<String, Int> - Configuração da imagem que será impressa.
     */
    fun printImage(
        image: Bitmap,
        style: Map<String, Int>,
        printerListener: PrinterListener,
    ) = PrinterService.printImage(context, image, style, setPrinterServiceListener(printerListener))

    /**
     * Impressão de uma imagem de um código de barras.
     *
     * @param text String - Texto que será convertido em código de barras para impressão.
     * @param align Int - Alinhamento da imagem do código de barras.
     * @param width Int - Largura da imagem do código de barras.
     * @param height Int - Altura da imagem do código de barras.
     * @param showContent Boolean - Habilitar imprimir o texto junto com a imagem do código de barras.
     */
    fun printBarCode(
        text: String,
        align: Int,
        width: Int,
        height: Int,
        showContent: Boolean,
        printerListener: PrinterListener,
    ) = PrinterService.printBarCode(context, text, align, width, height, showContent, setPrinterServiceListener(printerListener))

    /**
     * Impressão de uma imagem de um código de barras tipo QR Code.
     *
     * @param text String - Texto que será impresso em QR Code.
     * @param align Int - Alinhamento da imagem do códido de barras.
     * @param size Int - Tamanho da imagem do código de barras.
     */
    fun printQrCode(text: String, align: Int, size: Int, printerListener: PrinterListener) = PrinterService.printQrCode(context, text, align, size, setPrinterServiceListener(printerListener))

    /**
     * Wraps the public PrinterListener in the PrinterServiceListener that PrinterService takes,
     * passing all three callbacks through unchanged.
     */
    private fun setPrinterServiceListener(printerListener: PrinterListener): PrinterServiceListener {
        return object : PrinterServiceListener {
            override fun onPrintSuccess() {
                printerListener.onPrintSuccess()
            }

            /**
             * The Throwable may be null, and it is forwarded as it is.
             */
            override fun onError(e: Throwable?) {
                printerListener.onError(e)
            }

            override fun onWithoutPaper() {
                printerListener.onWithoutPaper()
            }
        }
    }
}
