package dev.shreyaspatil.easyupipayment.model;

/** Stand-in for the EasyUpiPayment library's transaction result (not served). */
public class TransactionDetails {
    /**
     * Only the id and status are kept, while the library's result also carries the response code,
     * reference numbers and amount.
     */
    private final String transactionId;
    private final TransactionStatus transactionStatus;

    public TransactionDetails(String transactionId, TransactionStatus transactionStatus) {
        this.transactionId = transactionId;
        this.transactionStatus = transactionStatus;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    @Override
    public String toString() {
        return "TransactionDetails(transactionId=" + transactionId + ", transactionStatus=" + transactionStatus + ")";
    }
}
