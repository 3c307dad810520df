/*
 * Robolectric tests that drive the login screen and the screens it opens against the in-process
 * backend inherited from AppTest. They type into fields, click views, and wait for toasts or
 * started activities. Each test checks both what the screen shows and what the backend and the
 * CustomerDetails preferences hold afterwards, such as the stored CustomerId after a login. The
 * helpers here wrap AppTest's launch, click and wait methods, and the tests rely on the members
 * and admin entry the backend starts with, such as member 1 with mobile 9876543210.
 */
package com.dalreria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreria.Activity.ForgatePasscodeActivity;
import com.dalreria.Activity.HomePageActivity;
import com.dalreria.Activity.LoginActivity;
import com.dalreria.Activity.PinLoginActivity;
import com.dalreria.Activity.ReplaceActivity;
import com.dalreria.Activity.Termsandconditionactivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Log in, registration, forgot password and PIN login (J5-J8), reached from the login screen. */
public class AccountTest extends AppTest {

    /**
     * A null default means this returns null when no login has been stored, which several tests
     * assert.
     */
    private static String customerId() {
        return context().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", null);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Checks only the target class of an intent, not its extras.
     */
    private static void assertStarted(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private static LoginActivity login() {
        return launch(LoginActivity.class, new Intent(context(), LoginActivity.class));
    }

    /** Follows one of the login screen's links to the ReplaceActivity it opens. */
    private static ReplaceActivity follow(int link) {
        LoginActivity login = login();
        click(login.getWindow().getDecorView(), link);
        // waitForStarted returns the intent the login screen started. That intent is then launched
        // for real, so the test can drive the opened screen.
        Intent intent = waitForStarted(login);
        assertStarted(ReplaceActivity.class, intent);
        return launch(ReplaceActivity.class, intent);
    }

    private String otpOf(String mobile) {
        // Reads the OTP the backend kept for that mobile, so a test can type the right code.
        JsonObject kept = backend.find("otps", "mobile", mobile);
        return kept.get("otp").getAsString();
    }

    /**
     * Waits for the next started activity and returns its intent, so it suits logins expected to
     * succeed.
     */
    private static Intent logInWith(String mobile, String password) {
        LoginActivity login = login();
        type(login, R.id.phone_num_login, mobile);
        type(login, R.id.password_login, password);
        click(login.getWindow().getDecorView(), R.id.loginBtn);
        return waitForStarted(login);
    }

    /**
     * Does not wait for anything, so the caller can check toasts or field errors for a refused
     * login on the same screen.
     */
    private static void tryLogin(LoginActivity login, String mobile, String password) {
        type(login, R.id.phone_num_login, mobile);
        type(login, R.id.password_login, password);
        click(login.getWindow().getDecorView(), R.id.loginBtn);
    }

    /**
     * The password is always "pass99", which the registration test later finds in the backend. The
     * terms box is ticked so the form gets past that check.
     */
    private static void fillRegistration(Activity a, String name, String mobile, String referral) {
        type(a, R.id.nameRegistration, name);
        type(a, R.id.phone_num_registration, mobile);
        type(a, R.id.pass_registration, "pass99");
        type(a, R.id.Referal, referral);
        ((CheckBox) a.findViewById(R.id.termcond)).setChecked(true);
    }

    @Test
    public void memberLogsInAndReachesHome() {
        assertStarted(HomePageActivity.class, logInWith("9876543210", "secret1"));
        waitForToast("Login Successfully");
        // Member 1 is the member with this mobile and password in the backend's data.
        assertEquals("1", customerId());
    }

    @Test
    public void loginRefusesEmptyShortWrongAndSuspended() {
        LoginActivity login = login();
        tryLogin(login, "", "secret1");
        assertEquals("Please enter mobile number", ((EditText) login.findViewById(R.id.phone_num_login)).getError().toString());
        tryLogin(login, "987654321", "secret1");
        waitForToast("Enter valid mobile number");
        tryLogin(login, "9876543210", "wrong");
        waitForToast("Please Enter Valid Details!");
        tryLogin(login, "9876543212", "secret3");
        waitForToast("Account has been suspended by admin");
        // None of the refused attempts starts an activity or stores an id.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(customerId());
    }

    @Test
    public void newMemberRegistersWithOtpAndReachesHome() {
        ReplaceActivity screen = follow(R.id.newRegistrationTextView);
        View root = screen.getWindow().getDecorView();
        // With the admin's OTP setting as the backend starts, the send-OTP button is the one
        // shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sendOtpRegistration).getVisibility());
        fillRegistration(screen, "Asha Rao", "9123456789", "RAVI1");
        click(root, R.id.sendOtpRegistration);
        waitForToast("Otp Send Successfully");
        // After the OTP is sent, the form is swapped for the OTP entry.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutOPT).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layoutInformation).getVisibility());

        type(screen, R.id.registerPinOtp, otpOf("9123456789"));
        click(root, R.id.verifyotpRegistration);
        assertStarted(HomePageActivity.class, waitForStarted(screen));
        JsonObject member = backend.memberByMobile("9123456789");
        assertEquals("Asha Rao", member.get("name").getAsString());
        // The new member gets passcode 1234 and wallet 0, though neither was typed.
        assertEquals("1234", member.get("passcode").getAsString());
        assertEquals("0", member.get("wallet").getAsString());
        assertEquals("RAVI1", member.get("referred_by").getAsString());
        assertEquals(member.get("member_id").getAsString(), customerId());
        assertEquals("pass99", member.get("password").getAsString());
        // The stored status of a new member is "pending".
        assertEquals("pending", context().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerStatus", null));
    }

    @Test
    public void registrationWithoutOtpWhenTheAdminTurnsItOff() {
        // Turns OTP off in the admin entry before the splash reads it.
        backend.admin().addProperty("OTP_status", "Inactive");
        // the member came by a referral link that carries member 1's id
        assertStarted(LoginActivity.class, runSplash(launcherIntent().setData(Uri.parse("https://dalreria.page.link/refer*1"))));

        ReplaceActivity screen = follow(R.id.newRegistrationTextView);
        assertEquals(View.GONE, screen.findViewById(R.id.sendOtpRegistration).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sendwithoutOtpRegistration).getVisibility());
        // The referral field is left empty; the referral recorded below comes from the link the
        // splash was started with.
        fillRegistration(screen, "Deepak Jain", "9000012345", "");
        click(screen.getWindow().getDecorView(), R.id.sendwithoutOtpRegistration);
        assertStarted(HomePageActivity.class, waitForStarted(screen));
        assertEquals(backend.memberByMobile("9000012345").get("member_id").getAsString(), customerId());
        assertEquals("RAVI1", backend.memberByMobile("9000012345").get("referred_by").getAsString());
        // No OTP is stored on this path.
        assertEquals(0, backend.list("otps").size());
    }

    @Test
    public void registrationRefusesBadReferralTakenMobileAndWrongOtp() {
        ReplaceActivity screen = follow(R.id.newRegistrationTextView);
        View root = screen.getWindow().getDecorView();
        // The refusals come in this order: an unknown referral, unticked terms, then a mobile
        // already registered.
        fillRegistration(screen, "Asha Rao", "9123456789", "NOBODY");
        click(root, R.id.sendOtpRegistration);
        waitForToast("Referral is incorrect");
        type(screen, R.id.Referal, "");
        ((CheckBox) screen.findViewById(R.id.termcond)).setChecked(false);
        click(root, R.id.sendOtpRegistration);
        waitForToast("Please Accept terms and conditions");
        fillRegistration(screen, "Asha Rao", "9876543210", "");
        click(root, R.id.sendOtpRegistration);
        waitForToast("Mobile Number All Ready Register");
        // None of the refused sends stores an OTP.
        assertEquals(0, backend.list("otps").size());

        fillRegistration(screen, "Asha Rao", "9123456789", "");
        click(root, R.id.sendOtpRegistration);
        waitForToast("Otp Send Successfully");
        // Picks a code sure to differ from the stored one: 1111 unless that is the stored code, in
        // which case 2222.
        String wrong = otpOf("9123456789").equals("1111") ? "2222" : "1111";
        type(screen, R.id.registerPinOtp, wrong);
        click(root, R.id.verifyotpRegistration);
        waitForToast("Otp Incorrect");
        // A two-digit code gets a different toast from a wrong four-digit one.
        type(screen, R.id.registerPinOtp, "12");
        click(root, R.id.verifyotpRegistration);
        waitForToast("Enter Valid Otp");
        // After both wrong codes, no member was created and no screen was started.
        assertNull(backend.memberByMobile("9123456789"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void termsLinkShowsTheAdminTerms() {
        ReplaceActivity screen = follow(R.id.newRegistrationTextView);
        click(screen.getWindow().getDecorView(), R.id.txttermsandcondition);
        Intent intent = waitForStarted(screen);
        assertStarted(Termsandconditionactivity.class, intent);
        Termsandconditionactivity terms = launch(Termsandconditionactivity.class, intent);
        // The terms text shown is the admin entry's app_content.
        String expected = backend.admin().get("app_content").getAsString();
        TextView text = terms.findViewById(R.id.txtTermsContent);
        // The text arrives asynchronously, so the test polls for it instead of asserting at once.
        waitFor("the terms", () -> expected.equals(text.getText().toString()));
    }

    @Test
    public void forgottenPasswordIsResetWithOtpThenWorks() {
        ReplaceActivity screen = follow(R.id.forgatePasswordTextView);
        View root = screen.getWindow().getDecorView();
        type(screen, R.id.phone_num_forgate, "9876543210");
        click(root, R.id.sendOtpForgate);
        waitForToast("Otp Send Successfully");
        type(screen, R.id.forgatePinOtp, otpOf("9876543210"));
        click(root, R.id.verifyOtpForgate);
        // The new-password field appears only after the OTP is verified.
        waitFor("the new password field", () -> screen.findViewById(R.id.layoutPasswordForgate).getVisibility() == View.VISIBLE);
        type(screen, R.id.new_pass_forgate, "fresh7");
        click(root, R.id.submitForgatePassword);
        assertStarted(LoginActivity.class, waitForStarted(screen));
        // The reset changes member 1's stored password.
        assertEquals("fresh7", backend.member("1").get("password").getAsString());

        // The new password then works through the normal login.
        assertStarted(HomePageActivity.class, logInWith("9876543210", "fresh7"));
        assertEquals("1", customerId());
    }

    @Test
    public void forgotPasswordChecksMobileAndOtp() {
        ReplaceActivity screen = follow(R.id.forgatePasswordTextView);
        View root = screen.getWindow().getDecorView();
        // An empty mobile is flagged as a field error, with no toast.
        click(root, R.id.sendOtpForgate);
        assertEquals("Please enter phone number", ((EditText) screen.findViewById(R.id.phone_num_forgate)).getError().toString());
        type(screen, R.id.phone_num_forgate, "98765");
        click(root, R.id.sendOtpForgate);
        waitForToast("Please enter valide phone number");
        type(screen, R.id.phone_num_forgate, "9111111111");
        click(root, R.id.sendOtpForgate);
        waitForToast("Mobile Number Not Register");
        // None of these refusals stores an OTP.
        assertEquals(0, backend.list("otps").size());

        // This mobile belongs to another registered member, so the OTP is sent.
        type(screen, R.id.phone_num_forgate, "9876543211");
        click(root, R.id.sendOtpForgate);
        waitForToast("Otp Send Successfully");
        type(screen, R.id.forgatePinOtp, "123");
        click(root, R.id.verifyOtpForgate);
        waitForToast("Enter Valid Otp");
        type(screen, R.id.forgatePinOtp, otpOf("9876543211").equals("1111") ? "2222" : "1111");
        click(root, R.id.verifyOtpForgate);
        waitForToast("Otp Incorrect");
        // After both bad codes, the new-password field stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.layoutPasswordForgate).getVisibility());
    }

    private static void press(PinLoginActivity pin, String digits) {
        // Index i holds the id of key i, so c - '0' maps a digit character to its key; for
        // example, '7' - '0' is 7. Only digits may be passed, because other characters fall
        // outside the array.
        int[] keys = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
                R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};
        for (char c : digits.toCharArray()) {
            click(pin.getWindow().getDecorView(), keys[c - '0']);
        }
    }

    @Test
    public void storedMemberEntersPinAndReachesHome() {
        logIn("1");
        PinLoginActivity pin = launch(PinLoginActivity.class, new Intent(context(), PinLoginActivity.class));
        // Two nines followed by back-space leave one 9. Three more nines make four digits, which
        // are checked, refused as wrong, and cleared from the field.
        press(pin, "99");
        click(pin.getWindow().getDecorView(), R.id.btn_bakcpress);
        assertEquals("9", ((TextView) pin.findViewById(R.id.edtPin)).getText().toString());
        press(pin, "999");
        waitForToast("Enter Valid Passcode");
        assertEquals("", ((TextView) pin.findViewById(R.id.edtPin)).getText().toString());
        // 1234 is member 1's passcode in the backend's data.
        press(pin, "1234");
        assertStarted(HomePageActivity.class, waitForStarted(pin));
    }

    @Test
    public void forgottenPasscodeIsResetWithThePasswordAndBackToLoginClears() {
        logIn("1");
        PinLoginActivity pin = launch(PinLoginActivity.class, new Intent(context(), PinLoginActivity.class));
        click(pin.getWindow().getDecorView(), R.id.txtForgot);
        // Reads the started intent at once, without waiting.
        Intent intent = shadowOf(pin).getNextStartedActivity();
        assertStarted(ForgatePasscodeActivity.class, intent);
        ForgatePasscodeActivity forgot = launch(ForgatePasscodeActivity.class, intent);
        type(forgot, R.id.password_forgate_passcode, "secret1");
        // A two-digit passcode is refused first, whatever the password.
        type(forgot, R.id.new_passcode, "56");
        click(forgot.getWindow().getDecorView(), R.id.submitForgatePasscode);
        waitForToast("Enter 4 digit passcode");
        type(forgot, R.id.password_forgate_passcode, "wrong");
        type(forgot, R.id.new_passcode, "5678");
        click(forgot.getWindow().getDecorView(), R.id.submitForgatePasscode);
        waitForToast("Please Enter Valid Password");
        // A wrong password leaves the stored passcode unchanged.
        assertEquals("1234", backend.member("1").get("passcode").getAsString());
        type(forgot, R.id.password_forgate_passcode, "secret1");
        click(forgot.getWindow().getDecorView(), R.id.submitForgatePasscode);
        waitForToast("Passcode Change Successfully");
        assertTrue(forgot.isFinishing());
        assertEquals("5678", backend.member("1").get("passcode").getAsString());

        // Back on the PIN screen that is still open, the new passcode now works.
        press(pin, "5678");
        assertStarted(HomePageActivity.class, waitForStarted(pin));
        click(pin.getWindow().getDecorView(), R.id.txtBackLogin);
        assertStarted(LoginActivity.class, shadowOf(pin).getNextStartedActivity());
        // Going back to login clears the stored member id.
        assertNull(customerId());
    }

    @Test
    public void loginScreenStaysWhenTheAdminListIsEmpty() {
        Intent next = runSplash();
        // Removes the first admin entry after the splash has run but before the login screen
        // loads.
        backend.list("admin Details").remove(0);
        LoginActivity login = launch(LoginActivity.class, next);
        waitForReplies();
        // The text built from the admin entry is then just the newline, and the screen still
        // opens.
        assertEquals("\n", textOf(login.findViewById(R.id.txtwhatspno)));
    }

    @Test
    public void otpCheckTheServerFailsHidesTheProgressAndSaysSo() {
        ReplaceActivity screen = follow(R.id.newRegistrationTextView);
        View root = screen.getWindow().getDecorView();
        fillRegistration(screen, "Asha Rao", "9123456789", "");
        click(root, R.id.sendOtpRegistration);
        waitForToast("Otp Send Successfully");
        String otp = otpOf("9123456789");
        // From here on, the verification endpoint throws, which reaches the app as a failed call.
        backend.on("api/otpVerificationRegistration.php", r -> {
            throw new IllegalStateException("down");
        });
        type(screen, R.id.registerPinOtp, otp);
        click(root, R.id.verifyotpRegistration);
        waitForToast("Network Connection Failure");
        // The failure path must hide the progress dialog as well as show the toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
