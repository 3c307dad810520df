package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The backend's endpoints for deposits, QR requests, wallet history and withdrawals, and the Qpay
 * gateway stand-in (a billing service: its orders stay unpaid unless a test marks one "SUCCESS").
 */
class WalletApi {

    static void register(Backend b) {
        b.admin().addProperty("Qpay_CreateOrderAPi", b.baseUrl() + "qpay/create_order");
        b.admin().addProperty("Qpay_Check_OrderstatusApi", b.baseUrl() + "qpay/check_order_status");

        b.on("api/transectionId.php", r -> {
            if (b.member(r.get("member_id")) == null) {
                return reply("failure", "No such member");
            }
            JsonObject o = reply("success", "");
            o.addProperty("transection_id", "TXN" + r.get("member_id") + b.newId());
            return o;
        });
        b.on("api/addMoney.php", r -> {
            JsonObject m = b.member(r.get("member_id"));
            double amount = Backend.number(r.get("amount"));
            if (m == null || amount <= 0 || r.get("transection_id").isEmpty()) {
                return reply("failure", "Invalid deposit");
            }
            if (b.find("transactions", "transection_id", r.get("transection_id")) != null) {
                return reply("failure", "Transaction id already used");
            }
            deposit(b, m, amount, r.get("transection_id"), "Add money by " + r.get("PaymentType"));
            return reply("success", "Money added to wallet");
        });
        b.on("api/addMoney_qpay.php", r -> {
            JsonObject m = b.member(r.get("member_id"));
            JsonObject order = b.find("qpayOrders", "order_id", r.get("transection_id"));
            if (m == null || order == null || order.has("member_id")) {
                return reply("failure", "No such order");
            }
            order.addProperty("member_id", r.get("member_id"));
            order.addProperty("reported", r.get("status"));
            if (!r.get("status").equals("SUCCESS") || !order.get("txnStatus").getAsString().equals("SUCCESS")) {
                return reply("failure", "Payment not completed");
            }
            deposit(b, m, Backend.number(order.get("amount").getAsString()), r.get("transection_id"), "Add money by Qpay");
            return reply("success", "Money added to wallet");
        });
        b.on("api/qrcode.php", r -> {
            JsonObject o = new JsonObject();
            if (b.member(r.get("member_id")) == null || Backend.number(r.get("amount")) <= 0) {
                o.addProperty("status", 400);
                o.addProperty("message", "Invalid request");
            } else if (b.find("qrRequests", "transaction_id", r.get("transaction_id")) != null) {
                o.addProperty("status", 409);
                o.addProperty("message", "Transaction id already used");
            } else {
                JsonObject q = new JsonObject();
                q.addProperty("member_id", r.get("member_id"));
                q.addProperty("amount", r.get("amount"));
                q.addProperty("transaction_id", r.get("transaction_id"));
                q.addProperty("status", "pending");
                q.addProperty("date", Backend.now());
                b.list("qrRequests").add(q);
                o.addProperty("status", 200);
                o.addProperty("message", "Request sent to admin");
            }
            return o;
        });
        b.on("api/GetWalletTransactionHistory.php", r -> {
            JsonArray all = b.list("transactions");
            JsonArray history = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).getAsJsonObject().get("member_id").getAsString().equals(r.get("member_id"))) {
                    history.add(all.get(i));
                }
            }
            JsonObject o = reply("success", "");
            o.add("TransectionHistoryList", history);
            return o;
        });
        b.on("api/withdrawalrequest_new.php", r -> {
            JsonObject m = b.member(r.get("member_id"));
            double amount = Backend.number(r.get("amount"));
            if (m == null || amount <= 0) {
                return reply("failure", "Invalid request");
            }
            if (!b.debit(m, amount, "Withdrawal request")) {
                return reply("failure", "Insufficient wallet balance");
            }
            JsonObject w = new JsonObject();
            w.addProperty("member_id", r.get("member_id"));
            w.addProperty("amount", Backend.amount(amount));
            w.addProperty("status", "pending");
            w.addProperty("date", Backend.now());
            b.list("withdrawals").add(w);
            JsonObject o = reply("success", "Withdrawal request sent");
            o.addProperty("newbalance", m.get("wallet").getAsString());
            return o;
        });

        // the Qpay gateway stand-in
        b.on("qpay/create_order", r -> {
            JsonObject order = new JsonObject();
            order.addProperty("order_id", r.get("order_id"));
            order.addProperty("amount", r.get("amount"));
            order.addProperty("customer_mobile", r.get("customer_mobile"));
            order.addProperty("redirect_url", r.get("redirect_url"));
            order.addProperty("txnStatus", "PENDING");
            b.list("qpayOrders").add(order);
            JsonObject result = new JsonObject();
            result.addProperty("orderId", r.get("order_id"));
            result.addProperty("payment_url", b.baseUrl() + "qpay/pay?order_id=" + r.get("order_id"));
            JsonObject o = new JsonObject();
            o.addProperty("status", true);
            o.addProperty("message", "Order Created");
            o.add("result", result);
            return o;
        });
        b.on("qpay/pay", r -> b.find("qpayOrders", "order_id", r.get("order_id")));
        b.on("qpay/check_order_status", r -> {
            JsonObject order = b.find("qpayOrders", "order_id", r.get("order_id"));
            JsonObject result = new JsonObject();
            result.addProperty("orderId", r.get("order_id"));
            result.addProperty("txnStatus", order == null ? "FAILURE" : order.get("txnStatus").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("status", order != null);
            o.add("result", result);
            return o;
        });
    }

    /** Credits the wallet and marks the transaction with the deposit's id. */
    static void deposit(Backend b, JsonObject member, double amount, String transectionId, String remark) {
        b.credit(member, amount, remark);
        JsonArray transactions = b.list("transactions");
        transactions.get(transactions.size() - 1).getAsJsonObject().addProperty("transection_id", transectionId);
    }

    /** A reply the app reads through DataResponse, whose message key is "Message". */
    static JsonObject reply(String status, String message) {
        JsonObject o = Backend.reply(status, message);
        o.addProperty("Message", message);
        return o;
    }
}
