package cielo.orders.domain

/**
 * Lifecycle of an order: a draft is edited and placed (ENTERED); an entered order is paid,
 * approved, rejected, cancelled or re-entered for edition; a paid order is closed or cancelled.
 */
enum class Status {
    DRAFT, ENTERED, PAID, CANCELED, REJECTED, APPROVED, CLOSED, RE_ENTERED;

    /**
     * Edition and entering share the same two states, so items change only while the order can
     * still be placed.
     */
    fun allowItemEdition() = this == DRAFT || this == RE_ENTERED
    fun allowEntering() = this == DRAFT || this == RE_ENTERED
    fun allowMarkAsPaid() = this == ENTERED || this == APPROVED
    fun allowCancellation() = this == ENTERED || this == APPROVED || this == PAID
    fun allowRejection() = this == ENTERED
    fun allowApproval() = this == ENTERED
    fun allowClosing() = this == PAID
    fun allowReEntering() = this == ENTERED || this == REJECTED
}
