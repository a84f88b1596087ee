/*
 * Open base class with a single mutable boolean status, false by default.
 */
package cielo.orders.domain

open class Purchase {

    var status: Boolean = false

}
