package dev.shreyaspatil.easyupipayment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

/**
 * Stand-in for the EasyUpiPayment library (not served), a billing service: startPayment hands the
 * upi://pay request to the UPI app, then tells the listener the transaction failed (unpaid). The
 * answer has no setter: only test code changes it (SUCCESS for a paid one).
 */
public class EasyUpiPayment {

    /**
     * The listener always gets this fixed status, whatever the UPI app does; the library instead
     * reads the status from the UPI app's response.
     */
    private static TransactionStatus answer = TransactionStatus.FAILURE;

    private final Builder builder;
    private PaymentStatusListener listener;

    private EasyUpiPayment(Builder builder) {
        this.builder = builder;
    }

    public void setPaymentStatusListener(PaymentStatusListener listener) {
        this.listener = listener;
    }

    public void startPayment() {
        Uri uri = new Uri.Builder().scheme("upi").authority("pay")
                .appendQueryParameter("pa", builder.vpa).appendQueryParameter("pn", builder.name)
                .appendQueryParameter("tid", builder.transactionId).appendQueryParameter("tr", builder.refId)
                .appendQueryParameter("mc", builder.merchantCode).appendQueryParameter("tn", builder.description)
                .appendQueryParameter("am", builder.amount).appendQueryParameter("cu", "INR").build();
        try {
            // The PaymentApp from with() is ignored here, and the intent goes to any UPI app; the
            // library would send it to the chosen app.
            builder.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // no UPI app: the answer below stays unpaid
        }
        TransactionDetails details = new TransactionDetails(builder.transactionId, answer);
        // onTransactionCancelled is never called in this stub, even when no UPI app opens.
        new Handler(Looper.getMainLooper()).post(() -> listener.onTransactionCompleted(details));
    }

    public static class Builder {
        final Activity activity;
        PaymentApp app = PaymentApp.ALL;
        String vpa, name, transactionId, refId, merchantCode, description, amount;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder with(PaymentApp app) {
            this.app = app;
            return this;
        }

        public Builder setPayeeVpa_2(String vpa) {
            this.vpa = vpa;
            return this;
        }

        public Builder setPayeeName_2(String name) {
            this.name = name;
            return this;
        }

        public Builder setTransactionId_2(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public Builder setTransactionRefId_2(String refId) {
            this.refId = refId;
            return this;
        }

        public Builder setPayeeMerchantCode_2(String merchantCode) {
            this.merchantCode = merchantCode;
            return this;
        }

        public Builder setDescription_2(String description) {
            this.description = description;
            return this;
        }

        public Builder setAmount_2(String amount) {
            this.amount = amount;
            return this;
        }

        public EasyUpiPayment build() {
            return new EasyUpiPayment(this);
        }
    }
}
