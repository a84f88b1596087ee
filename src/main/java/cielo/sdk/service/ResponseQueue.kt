/*
 * Wraps an unbounded blocking queue of response strings so that one thread can hand results to
 * another.
 */
package cielo.sdk.service

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class ResponseQueue {

    private val queue = LinkedBlockingQueue<String>()

    /**
     * Blocks until a response arrives; the timed variant returns null once the wait expires.
     */
    fun poll() : String = queue.take()

    fun poll(timeout: Long, unit: TimeUnit) : String? = queue.poll(timeout, unit)

    fun offer(response: String) {
        queue.offer(response)
    }

    fun offer(response: String, timeout: Long, unit: TimeUnit) {
        queue.offer(response, timeout, unit)
    }

    fun isEmpty(): Boolean {
        return queue.isEmpty()
    }
}
