/*
 * Defines two order types, each carrying a string identifier, and from turns a string back into a
 * type.
 */
package cielo.orders.domain

enum class OrderType(internal var value: String) {
    PAYMENT("PAYMENT"),
    AUTHORIZATION("AUTHORIZATION");

    fun identifier(): String {
        return value
    }

    companion object {
        fun from(type: String?): OrderType {
            // Only an exact, case-sensitive match on the AUTHORIZATION identifier selects it. null
            // and every other string give PAYMENT.
            return if(type != null && AUTHORIZATION.identifier() == type ){
                AUTHORIZATION
            }else{
                PAYMENT
            }
        }
    }
}
