/*
 * Checks that ResponseQueue.poll with a timeout returns an offered response, and returns null on
 * an empty queue once 10 ms have passed.
 */
package cielo.sdk.service

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.concurrent.TimeUnit

class ResponseQueueTest {

    @Test
    fun `the timed poll gives a response, or null once the time is up`() {
        val queue = ResponseQueue()
        queue.offer("ok")
        assertEquals("ok", queue.poll(10, TimeUnit.MILLISECONDS))
        assertNull(queue.poll(10, TimeUnit.MILLISECONDS))
    }
}
