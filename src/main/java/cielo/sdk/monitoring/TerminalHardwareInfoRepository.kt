/*
 * Abstracts the source from which the terminal serial number is read.
 */
package cielo.sdk.monitoring

interface TerminalHardwareInfoRepository {

    fun retrieveSerialNumber(): String
}
