/*
 * Drives the wallet screens under Robolectric against the in-process backend, and checks both what
 * the screens show and what the backend stores. Most tests start from home(), which logs member 1
 * in, launches HomePageActivity and waits until HomeFragment and the admin settings are in place.
 * open() then taps a home button and waits until the target fragment shows loaded text. Payments
 * leave the app as started intents that the test inspects and, where needed, launches itself. The
 * UPI outcome is a static field set by reflection and put back to failure after each test.
 * Endpoints are replaced with backend.on to force refusals, HTTP 500 errors or slow replies, and
 * wallet() reads member 1's balance from the backend record.
 */
package com.dalreria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Activity.HomePageActivity;
import com.dalreria.Activity.QrCodeActivity;
import com.dalreria.Mvvm.FetchDataRepository;
import com.dalreria.NavigationPackage.AddFundsFragment;
import com.dalreria.NavigationPackage.HomeFragment;
import com.dalreria.NavigationPackage.TransectionHistory;
import com.dalreria.NavigationPackage.WithdrawPointsFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Backend;

/** Wallet jobs J40-J44: add funds by a UPI app, by Qpay and by QR, wallet history, withdraw. */
public class WalletTest extends AppTest {

    /**
     * Set by home() and read by find() and the started-activity checks; it is null until home()
     * runs, so find() must not be called before it.
     */
    private HomePageActivity home;

    /** The payment app's answer; the stand-in has no setter, so that only a test pays. */
    private static void upiAnswer(TransactionStatus status) throws ReflectiveOperationException {
        // The field is static, so a value set here outlasts the test that sets it; unpaid relies
        // on this to reset it.
        Field answer = EasyUpiPayment.class.getDeclaredField("answer");
        answer.setAccessible(true);
        answer.set(null, status);
    }

    /**
     * JUnit runs this after every test, passed or failed, so a SUCCESS set by one test never makes
     * the next test's payment succeed.
     */
    @After
    public void unpaid() throws ReflectiveOperationException {
        upiAnswer(TransactionStatus.FAILURE);
    }

    /** The member's home page, its admin settings and HomeFragment loaded. */
    private HomePageActivity home() {
        // Member 1 is the account whose balance wallet() reads; the tests take that balance as
        // 5000 at the start.
        logIn("1");
        home = launch(HomePageActivity.class, new Intent(context(), HomePageActivity.class));
        // the profile's reply puts a new HomeFragment in the host: wait for it, or it replaces the
        // screen a button opens; and for the admin settings the screens read when they open
        waitFor("home page", () -> HomePageActivity.Qpay_CreateOrderAPi.startsWith(backend.baseUrl())
                && home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof HomeFragment
                && find(HomeFragment.class) != null
                && FetchDataRepository.admindetailmodel != null && FetchDataRepository.admindetailmodel.getValue() != null);
        return home;
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T find(Class<T> type) {
        // The unchecked cast holds because the search below returns a fragment only when
        // type.isInstance was true for it.
        return (T) find(home.getSupportFragmentManager(), type);
    }

    /**
     * Searches depth-first through the manager's fragments in their order, descending into each
     * fragment's child manager. A fragment matches only once its view exists, so one not yet
     * created or already torn down is passed over and its children are searched instead. Gives
     * null when nothing matches, which the waitFor conditions treat as "not yet".
     */
    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            Fragment found = type.isInstance(f) && f.getView() != null ? f : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the home screen's button and gives the fragment it opens, once it shows its data. */
    private <T extends Fragment> View open(int button, Class<T> type, int filledView, String filledText) {
        // Taps inside HomeFragment's view, so home() must already have waited for that fragment.
        click(find(HomeFragment.class).getView(), button);
        waitFor(type.getSimpleName(), () -> find(type) != null);
        // The view is taken once; if the fragment is replaced later, the test keeps checking the
        // old view.
        View view = find(type).getView();
        // Waiting for filledText, and not only for the fragment, means the screen has filled its
        // data before the test acts on it.
        waitFor(filledText, () -> textOf(view.findViewById(filledView)).contains(filledText));
        return view;
    }

    private View addFunds() {
        home();
        // Waiting for the label with the 100 minimum means the fragment has filled it before the
        // tests type amounts and check the limit toasts.
        return open(R.id.btn_addpoint, AddFundsFragment.class, R.id.txt_minamount, "Minimum Deposit Amount ₹100");
    }

    /**
     * Sets the text directly, with no key events and no change of focus.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private double wallet() {
        // Reads the balance from the backend's member record, not from the screen; Backend.amount
        // stores a whole value as "5200", which parses to 5200.0.
        return Double.parseDouble(backend.member("1").get("wallet").getAsString());
    }

    @Test
    public void j40_addFundsByUpiApp() throws ReflectiveOperationException {
        View view = addFunds();
        assertEquals(View.VISIBLE, view.findViewById(R.id.layoutGoogle).getVisibility());
        type(view, R.id.wallet_amount_add, "200");
        click(view, R.id.layoutGoogle);
        // The payment app is not really opened: Robolectric only records the started intent. Its
        // data URI carries the request, with the amount 200 written as 200.0 and a transaction
        // reference that starts with TXN1.
        Intent upi = waitForStarted(home);
        Uri uri = upi.getData();
        assertEquals("upi", uri.getScheme());
        assertEquals("200.0", uri.getQueryParameter("am"));
        assertTrue(uri.getQueryParameter("tr").startsWith("TXN1"));
        // The payment answer is still not SUCCESS here, so neither a credit nor a transaction may
        // follow.
        waitForToast("Failed");
        assertEquals(5000, wallet(), 0);
        assertEquals(0, backend.list("transactions").size());

        // From here the payment answers SUCCESS. The next tap goes through a different method
        // button, and the stored transaction names that method; 5000 + 200 gives 5200.
        upiAnswer(TransactionStatus.SUCCESS);
        click(view, R.id.layoutOther);
        waitForToast("Add Money Request has been successfully send");
        assertEquals(View.VISIBLE, view.findViewById(R.id.successAddmoneyCard).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.layout_addFunds).getVisibility());
        assertEquals(5200, wallet(), 0);
        // Backend.credit appends one transaction per call, so with none stored before, the deposit
        // is entry 0.
        JsonObject deposit = backend.list("transactions").get(0).getAsJsonObject();
        assertEquals("Add money by Other", deposit.get("remark").getAsString());
        assertTrue(deposit.get("transection_id").getAsString().startsWith("TXN1"));
    }

    @Test
    public void j40_amountRules() {
        View view = addFunds();
        // Each rule is tried through a different method button (empty, 50 below the minimum, 60000
        // above the maximum); none may start an activity, as the last assert checks.
        click(view, R.id.layoutPhonepe);
        assertEquals("enter amount", ((EditText) view.findViewById(R.id.wallet_amount_add)).getError().toString());
        type(view, R.id.wallet_amount_add, "50");
        click(view, R.id.layoutPaytm);
        waitForToast("Minimum Deposit Amount is ₹100");
        type(view, R.id.wallet_amount_add, "60000");
        click(view, R.id.addmoney);
        waitForToast("Maximum Deposit Amount is ₹50000");
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Chooses Qpay for the amount and gives the payment screen the fragment starts. */
    private WebViewPayment qpay(View addFunds, String amount) {
        type(addFunds, R.id.wallet_amount_add, amount);
        click(addFunds, R.id.layoutqpay);
        // Robolectric only records the started intent, so the payment screen is launched here from
        // that same intent, extras included.
        Intent intent = waitForStarted(home);
        assertEquals(WebViewPayment.class.getName(), intent.getComponent().getClassName());
        return launch(WebViewPayment.class, intent);
    }

    /** The gateway's page sends the member back to the redirect URL the order was made with. */
    private static void redirect(WebViewPayment payment) {
        WebView web = payment.findViewById(R.id.webView);
        // Calls the WebViewClient the screen installed, as if the gateway page had navigated to a
        // URL on the redirect host.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://www.google.co.in/?order=done", null);
    }

    @Test
    public void j41_addFundsByQpay() {
        View view = addFunds();
        assertEquals(View.VISIBLE, view.findViewById(R.id.layoutqpay).getVisibility());
        WebViewPayment payment = qpay(view, "300");
        // list returns the backend's own JsonArray, and Gson hands back the stored objects, so
        // order is the live record; later reads see what the backend writes into it, such as
        // reported.
        JsonObject order = backend.list("qpayOrders").get(0).getAsJsonObject();
        String id = order.get("order_id").getAsString();
        assertEquals(backend.baseUrl() + "qpay/pay?order_id=" + id, shadowOf((WebView) payment.findViewById(R.id.webView)).getLastLoadedUrl());
        redirect(payment);
        // With no txnStatus on the order, the payment counts as not completed: the screen closes
        // and the wallet stays at 5000.
        waitForToast("Payment not completed");
        assertTrue(payment.isFinishing());
        assertEquals("PENDING", order.get("reported").getAsString());
        assertEquals(5000, wallet(), 0);

        WebViewPayment paid = qpay(view, "300");
        JsonObject paidOrder = backend.list("qpayOrders").get(1).getAsJsonObject();
        // Setting txnStatus on the live record before the redirect is the only difference from the
        // first order; the test then expects 5000 + 300 = 5300.
        paidOrder.addProperty("txnStatus", "SUCCESS");
        redirect(paid);
        waitForToast("Money added to wallet");
        assertTrue(paid.isFinishing());
        assertEquals("SUCCESS", paidOrder.get("reported").getAsString());
        assertEquals(5300, wallet(), 0);
    }

    private QrCodeActivity qrScreen() {
        View view = addFunds();
        assertEquals(View.VISIBLE, view.findViewById(R.id.layoutQr).getVisibility());
        click(view, R.id.layoutQr);
        Intent intent = waitForStarted(home);
        assertEquals(QrCodeActivity.class.getName(), intent.getComponent().getClassName());
        QrCodeActivity qr = launch(QrCodeActivity.class, intent);
        ImageView code = qr.findViewById(R.id.qr_code_image);
        // Waits until the image view holds a drawable before the test goes on.
        waitFor("the QR code", () -> code.getDrawable() != null);
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // The tap sits inside the condition, so it is repeated on every check until the clip holds
        // the expected UPI id; a single tap made too early would otherwise never be retried.
        waitFor("the UPI id copied", () -> {
            click(qr.getWindow().getDecorView(), R.id.upi_id);
            return "dalreria@upi".contentEquals(clipboard.getPrimaryClip().getItemAt(0).getText());
        });
        return qr;
    }

    @Test
    public void j42_depositByQr() {
        QrCodeActivity qr = qrScreen();
        View root = qr.getWindow().getDecorView();
        // An amount without a transaction id is refused first; the accepted request is then looked
        // up in the backend by its transaction id.
        type(root, R.id.amt, "500");
        click(root, R.id.request);
        waitForToast("Please Enter Transaction id");
        type(root, R.id.txn_id, "UTR777");
        click(root, R.id.request);
        waitForToast("Request sent to admin");
        assertTrue(qr.isFinishing());
        JsonObject request = backend.find("qrRequests", "transaction_id", "UTR777");
        assertEquals("500", request.get("amount").getAsString());
        assertEquals("1", request.get("member_id").getAsString());
    }

    @Test
    public void j42_repeatedTransactionIdIsRefused() {
        QrCodeActivity qr = qrScreen();
        View root = qr.getWindow().getDecorView();
        // Sends the same id and amount twice: the first is accepted and the second refused.
        // Afterwards the id field is expected to be blank and the backend to hold just the one
        // request.
        for (String expected : new String[]{"Request sent to admin", "Transaction id already used"}) {
            type(root, R.id.txn_id, "UTR888");
            type(root, R.id.amt, "400");
            click(root, R.id.request);
            waitForToast(expected);
        }
        assertEquals("", textOf(root.findViewById(R.id.txn_id)).trim());
        assertEquals(1, backend.list("qrRequests").size());
    }

    @Test
    public void j43_walletHistory() {
        home();
        // From 5000, the credit of 500 gives 5500, the debit of 200 gives 5300 and the debit of 10
        // gives 5290. Member 2's credit must not appear, so the list has three rows, newest first.
        JsonObject m = backend.member("1");
        backend.credit(m, 500, "Add money by Google Pay");
        backend.debit(m, 200, "Withdrawal request");
        backend.debit(m, 10, "Bid KALYAN MORNING Single Digit");
        backend.credit(backend.member("2"), 70, "Add money by Paytm");
        click(home.getWindow().getDecorView(), R.id.wallet);
        waitFor("wallet history", () -> find(TransectionHistory.class) != null);
        RecyclerView list = find(TransectionHistory.class).getView().findViewById(R.id.transectionHistoryRecyclerView);
        waitForRows(list, 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(textOf(list.getChildAt(0)).contains("Bid KALYAN MORNING Single Digit\n- ₹10\n"));
        assertTrue(textOf(list.getChildAt(1)).contains("Withdrawal request\n- ₹200\n"));
        assertTrue(textOf(list.getChildAt(2)).contains("Add money by Google Pay\n+ ₹500\n"));
        // Each transaction keeps the wallet as it was right after it, so the oldest row shows
        // 5500.
        assertTrue(textOf(list.getChildAt(2)).contains("Balance ₹5500"));
    }

    private View withdraw() {
        home();
        // Set before the fragment opens, so the payment details it loads can include this number.
        backend.member("1").addProperty("paytm_no", "9812345678");
        return open(R.id.btn_withdrawlpoints, WithdrawPointsFragment.class, R.id.txtWalletBalance, "₹ 5000");
    }

    @Test
    public void j44_withdraw() {
        View view = withdraw();
        waitFor("payment details", () -> textOf(view.findViewById(R.id.txt_payment_details)).contains("Paytm: 9812345678"));
        assertEquals("Withdrawals are paid within 24 hours\n", textOf(view.findViewById(R.id.txt_withdrawal_note)));
        // 6000 exceeds the 5000 balance and must leave it unchanged; 1000 then gives 4000, both on
        // screen and in the backend.
        type(view, R.id.withdraw_amount, "6000");
        click(view, R.id.btn_withdraw);
        waitForToast("Insufficient wallet balance");
        assertEquals(5000, wallet(), 0);
        type(view, R.id.withdraw_amount, "1000");
        click(view, R.id.btn_withdraw);
        waitForToast("Withdrawal request sent");
        waitFor("the new wallet", () -> textOf(view.findViewById(R.id.txtWalletBalance)).contains("₹ 4000"));
        assertEquals(4000, wallet(), 0);
        assertEquals("1000", backend.list("withdrawals").get(0).getAsJsonObject().get("amount").getAsString());
    }

    @Test
    public void j44_amountRules() {
        View view = withdraw();
        // Typing and tapping inside the condition repeats the attempt on every check until the 100
        // minimum is enforced, so the test does not depend on when the limits reach the fragment.
        waitFor("admin limits", () -> {
            type(view, R.id.withdraw_amount, "50");
            click(view, R.id.btn_withdraw);
            return "Minimum Withdrawal Amount is ₹100".equals(ShadowToast.getTextOfLatestToast());
        });
        // An empty amount shows as an error on the field rather than as a toast.
        type(view, R.id.withdraw_amount, "");
        click(view, R.id.btn_withdraw);
        assertEquals("enter amount", ((EditText) view.findViewById(R.id.withdraw_amount)).getError().toString());
        type(view, R.id.withdraw_amount, "60000");
        click(view, R.id.btn_withdraw);
        waitForToast("Maximum Withdrawal Amount is ₹50000");
        // None of the three refused taps may have stored a withdrawal.
        assertFalse(backend.list("withdrawals").size() > 0);
    }

    @Test
    public void j42_downloadBeforeTheAdminDetailsIsRefused() {
        logIn("1");
        // An endpoint that throws makes Backend.handle reply HTTP 500 with a failure status, so
        // the admin details never arrive.
        backend.on("api/admin_details.php", r -> {
            throw new IllegalStateException("down");
        });
        // Launched directly, without home(), so the screen opens without the home page having
        // loaded the admin settings first.
        QrCodeActivity qr = launch(QrCodeActivity.class, new Intent(context(), QrCodeActivity.class));
        waitForReplies();
        click(qr.getWindow().getDecorView(), R.id.download_qr);
        waitForToast("Failed to download image.");
    }

    @Test
    public void addFundsRefusedOrFailedKeepsTheFormAndHidesTheProgress() throws ReflectiveOperationException {
        View view = addFunds();
        type(view, R.id.wallet_amount_add, "200");
        upiAnswer(TransactionStatus.SUCCESS);
        // The replacement answers with status failure and also a Message field; the screen is
        // expected to show that text.
        backend.on("api/addMoney.php", r -> {
            JsonObject o = Backend.reply("failure", "Deposit refused");
            o.addProperty("Message", "Deposit refused");
            return o;
        });
        click(view, R.id.layoutOther);
        waitForToast("Deposit refused");
        // Now the call fails with HTTP 500, which the screen reports as a connection failure;
        // after both failures, the form must still show and the success card stay hidden.
        backend.on("api/addMoney.php", r -> {
            throw new IllegalStateException("down");
        });
        click(view, R.id.layoutOther);
        waitForToast("Connection Failure");
        assertEquals(View.GONE, view.findViewById(R.id.successAddmoneyCard).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_addFunds).getVisibility());

        // Clears the recorded toasts, so the next wait cannot be met by the identical toast from
        // the step above.
        ShadowToast.reset();
        // With the transaction-id endpoint broken, the Google tap must fail, close its dialog and
        // leave the wallet at 5000.
        backend.on("api/transectionId.php", r -> {
            throw new IllegalStateException("down");
        });
        click(view, R.id.layoutGoogle);
        waitForToast("Connection Failure");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5000, wallet(), 0);
    }

    @Test
    public void qrOptionFollowsTheAdminSettingsThatArriveLater() {
        // the home page loaded settings without a QR status; the admin has switched QR on since
        backend.admin().remove("qr_status");
        home();
        // Changed on the backend's live admin record after home() has loaded the settings without
        // it, so the option can only appear if the screen reads the settings again.
        backend.admin().addProperty("qr_status", "Active");
        View view = open(R.id.btn_addpoint, AddFundsFragment.class, R.id.txt_minamount, "Minimum Deposit Amount ₹100");
        waitFor("the QR option", () -> view.findViewById(R.id.layoutQr).getVisibility() == View.VISIBLE);
    }

    @Test
    public void qpayOrderWaitsForTheGatewayOffTheScreensThread() {
        View view = addFunds();
        // the gateway is slow to make the order: the screen must not wait for it
        CountDownLatch answer = new CountDownLatch(1);
        AtomicBoolean asked = new AtomicBoolean();
        // Backend runs each endpoint while holding its own lock, so no other request is answered
        // while this one waits; the 20-second limit keeps a stuck test from hanging forever.
        backend.on("qpay/create_order", r -> {
            asked.set(true);
            answer.await(20, TimeUnit.SECONDS);
            JsonObject result = new JsonObject();
            result.addProperty("payment_url", backend.baseUrl() + "qpay/pay");
            JsonObject o = new JsonObject();
            o.add("result", result);
            return o;
        });
        type(view, R.id.wallet_amount_add, "300");
        click(view, R.id.layoutqpay);
        // The latch is released only after the request was seen, so the payment screen can only
        // start from the reply that follows.
        waitFor("the gateway asked", asked::get);
        answer.countDown();
        assertEquals(WebViewPayment.class.getName(), waitForStarted(home).getComponent().getClassName());
    }
}
