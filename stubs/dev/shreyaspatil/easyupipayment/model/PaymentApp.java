package dev.shreyaspatil.easyupipayment.model;

/** Stand-in for the EasyUpiPayment library's choice of UPI app (not served). */
public enum PaymentApp {
    ALL, GOOGLE_PAY, PHONE_PE, PAYTM
}
