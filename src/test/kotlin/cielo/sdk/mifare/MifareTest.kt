/*
 * Runs Mifare requests against the Terminal's simulated card. Each call queues a request for the
 * shared callback, and terminal.answer() delivers the queued responses into responses in request
 * order. Results are therefore read only after answer(), and each test inspects the responses by
 * their position in that list.
 */
package cielo.sdk.mifare

import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import terminal.Terminal

@RunWith(RobolectricTestRunner::class)
class MifareTest {

    private val terminal = Terminal()
    private val mifare = Mifare(terminal.app)
    private val responses = mutableListOf<MifareResponse>()
    private val callback = object : MifareCallback {
        override fun onComplete(response: MifareResponse) { responses += response }
    }

    @After
    fun close() = terminal.close()

    /**
     * Builds a 16-byte block from the given leading bytes with zeros after them; block(10, 0, 0,
     * 0, 0x43) sets byte 0 to 10 and byte 4 to 0x43.
     */
    private fun block(vararg bytes: Int) = ByteArray(16).also { bytes.forEachIndexed { i, b -> it[i] = b.toByte() } }

    /**
     * Reads one block of sector 1 and returns the data of the newest response, so everything
     * queued before it must already have been answered.
     */
    private fun read(block: Byte): ByteArray? {
        mifare.readData(MifareRequest(sector = 1, block = block), callback)
        terminal.answer()
        return responses.last().data
    }

    @Test
    fun `a card is detected, authenticated, written, read, counted, backed up and restored`() {
        mifare.detect(callback)
        mifare.authenticate(MifareRequest(sector = 1, keyType = 'A', key = ByteArray(6) { -1 }), callback)
        mifare.writeData(MifareRequest(sector = 1, block = 0, data = block(10, 0, 0, 0, 0x43)), callback)
        terminal.answer()
        assertArrayEquals(block(10, 0, 0, 0, 0x43), read(0))

        // Byte 0 starts at 10, goes to 10 + 5 − 2 = 13 and is backed up to block 2; block 0 is
        // then zeroed and restored from block 2, so the read below shows 13 with byte 4 still at
        // 0x43.
        mifare.increment(MifareRequest(sector = 1, block = 0, value = 5), callback)
        mifare.decrement(MifareRequest(sector = 1, block = 0, value = 2), callback)
        mifare.backup(MifareRequest(sector = 1, block = 0, destinationBlock = 2), callback)
        mifare.writeData(MifareRequest(sector = 1, block = 0, data = block()), callback)
        mifare.restore(MifareRequest(sector = 1, block = 0, destinationBlock = 2), callback)
        terminal.answer()
        assertArrayEquals(block(13, 0, 0, 0, 0x43), read(0))

        mifare.deactivate(callback)
        terminal.answer()
        // Eleven responses are expected: detect, authenticate, two writes, two reads, increment,
        // decrement, backup, restore and deactivate.
        assertEquals(List(11) { true }, responses.map { it.isSuccessful() })
    }

    @Test
    fun `a request the card refuses is not successful`() {
        mifare.authenticate(MifareRequest(sector = 1, keyType = 'A', key = ByteArray(6) { -1 }), callback)
        mifare.readData(MifareRequest(sector = 1, block = 4), callback)
        mifare.authenticate(MifareRequest(sector = 2, keyType = 'A', key = ByteArray(6)), callback)
        mifare.readData(MifareRequest(sector = 2, block = 0), callback)
        terminal.answer()
        // The result codes arrive in request order; once the sector-2 authentication gives R02,
        // the read that follows gives R02 as well and counts as unsuccessful.
        assertEquals(listOf("R00", "R01", "R02", "R02"), responses.map { it.result })
        assertFalse(responses.last().isSuccessful())
    }
}
