// Stand-in for the terminal's contactless card reader (a device) behind the
// cielo.lio.cashless.mifare.* intents: one MIFARE Classic 1K card, 16 sectors of 4 blocks of 16
// bytes, with key A FF FF FF FF FF FF. It answers to the intent's cbAction with result R00 on
// success, R01 for a sector, block or data out of range, R02 when the sector is not authenticated.
package terminal

import android.content.Context
import android.content.Intent
import java.nio.ByteBuffer
import java.nio.ByteOrder

class CardReader(private val context: Context) {
    private val blocks = Array(16 * 4) { ByteArray(16) }
    /**
     * One key serves every sector and sits apart from the blocks, so writing block 3 changes no
     * key here, unlike a MIFARE Classic sector trailer.
     */
    private val key = ByteArray(6) { -1 }
    private var authenticated: Int? = null

    fun handle(intent: Intent) {
        val answer = Intent(intent.getStringExtra("cbAction"))
        try {
            answer.putExtra("result", "R00").putExtra("detail", "OK")
                .putExtra("data", run(intent.action!!.substringAfterLast('.'), intent))
        } catch (error: CardException) {
            answer.putExtra("result", error.code).putExtra("detail", error.message)
        }
        context.sendBroadcast(answer)
    }

    private fun run(command: String, intent: Intent): ByteArray? {
        val sector = intent.getByteExtra("sector", -1).toInt()
        val block = { name: String -> dataBlock(sector, intent.getByteExtra(name, -1).toInt()) }
        when (command) {
            "DETECT" -> return byteArrayOf(0x04, 0x1A, 0x2B, 0x3C)
            "AUTHENTICATE" -> {
                inRange(sector, 0)
                if (intent.getCharExtra("keyType", ' ') != 'A' || !intent.getByteArrayExtra("key").contentEquals(key)) {
                    throw CardException("R02", "Chave recusada")
                }
                authenticated = sector
            }
            "READ" -> return blocks[block("block")].copyOf()
            "WRITE" -> {
                val data = intent.getByteArrayExtra("data") ?: ByteArray(0)
                if (data.size != 16) throw CardException("R01", "Um bloco tem 16 bytes")
                data.copyInto(blocks[block("block")])
            }
            "INCREMENT", "DECREMENT" -> {
                val value = intent.getByteExtra("value", 0) * if (command == "INCREMENT") 1 else -1
                val buffer = ByteBuffer.wrap(blocks[block("block")]).order(ByteOrder.LITTLE_ENDIAN)
                buffer.putInt(0, buffer.getInt(0) + value)
            }
            "BACKUP" -> blocks[block("block")].copyInto(blocks[block("destinationBlock")])
            "RESTORE" -> blocks[block("destinationBlock")].copyInto(blocks[block("block")])
            "DEACTIVATE" -> authenticated = null
            else -> throw CardException("R01", "Comando desconhecido: $command")
        }
        return null
    }

    private fun inRange(sector: Int, block: Int) {
        if (sector !in 0..15 || block !in 0..3) throw CardException("R01", "Setor $sector, bloco $block fora do cartão")
    }

    private fun dataBlock(sector: Int, block: Int): Int {
        inRange(sector, block)
        if (authenticated != sector) throw CardException("R02", "Setor $sector não autenticado")
        return sector * 4 + block
    }

    private class CardException(val code: String, message: String) : Exception(message)
}
