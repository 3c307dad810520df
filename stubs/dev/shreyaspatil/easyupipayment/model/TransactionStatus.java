package dev.shreyaspatil.easyupipayment.model;

/** Stand-in for the EasyUpiPayment library's transaction outcome (not served). */
public enum TransactionStatus {
    SUCCESS, FAILURE, SUBMITTED
}
