package backend;

import com.google.gson.JsonObject;

import java.util.Random;

/** The backend's endpoints for log in, registration, OTPs, passwords and passcodes. */
class AccountApi {

    private static final Random RANDOM = new Random();

    static void register(Backend b) {
        b.on("api/userLogin.php", r -> {
            JsonObject m = b.memberByMobile(r.get("mobileNum"));
            if (m == null || !m.get("password").getAsString().equals(r.get("password"))) {
                return Backend.reply("failure", "Invalid mobile number or password");
            }
            if (m.get("member_status").getAsString().equalsIgnoreCase("suspended")) {
                return Backend.reply("suspended", "Account suspended");
            }
            return memberReply(m);
        });
        b.on("api/otpVerificationRegistration.php", r -> otp(b, r, b.memberByMobile(r.get("mobileNum")) == null, "allReadyExist"));
        b.on("api/otpVerificationForgatePass.php", r -> otp(b, r, b.memberByMobile(r.get("mobileNum")) != null, "notRegister"));
        b.on("api/checkReferralExists.php", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", b.find("members", "refer_code", r.get("referralcode")) != null ? 200 : 204);
            return o;
        });
        b.on("api/userRegistration.php", r -> {
            if (!verified(b, r.get("mobileNum"))) {
                return Backend.reply("Otp Not Verified", "Verify the OTP first");
            }
            b.list("otps").remove(b.find("otps", "mobile", r.get("mobileNum")));
            return registration(b, r);
        });
        b.on("api/userRegistration_wotp.php", r -> registration(b, r));
        b.on("api/forgatePassword.php", r -> {
            JsonObject m = b.memberByMobile(r.get("mobileNum"));
            if (m == null || !verified(b, r.get("mobileNum")) || r.get("password").isEmpty()) {
                return Backend.reply("failure", "Verify the OTP first");
            }
            b.list("otps").remove(b.find("otps", "mobile", r.get("mobileNum")));
            m.addProperty("password", r.get("password"));
            return Backend.reply("success", "Password changed");
        });
        b.on("api/passcode.php", r -> {
            JsonObject m = b.member(r.get("memberId"));
            boolean right = m != null && m.get("passcode").getAsString().equals(r.get("passcode"));
            return right ? Backend.reply("success", "") : Backend.reply("failure", "Wrong passcode");
        });
        b.on("api/forgatePasscode.php", r -> {
            JsonObject m = b.member(r.get("member_id"));
            if (m == null || !m.get("password").getAsString().equals(r.get("memberPassword"))
                    || !r.get("member_passcode").matches("\\d{4}")) {
                return Backend.reply("failure", "Wrong password");
            }
            m.addProperty("passcode", r.get("member_passcode"));
            return Backend.reply("success", "Passcode changed");
        });
    }

    /**
     * Status "0" makes a new 4-digit OTP for the mobile, keeps it in the list "otps" and logs it in
     * place of the text message (refused with the given status when the mobile may not have one);
     * status "1" checks the OTP and marks the mobile verified.
     */
    private static JsonObject otp(Backend b, Backend.Request r, boolean allowed, String refused) {
        String mobile = r.get("mobileNum");
        JsonObject kept = b.find("otps", "mobile", mobile);
        if (r.get("status").equals("1")) {
            if (kept == null || !kept.get("otp").getAsString().equals(r.get("otp"))) {
                return Backend.reply("Incorrect", "Wrong OTP");
            }
            kept.addProperty("verified", true);
            return Backend.reply("success", "OTP verified");
        }
        if (!allowed) {
            return Backend.reply(refused, "");
        }
        if (!mobile.matches("\\d{10}")) {
            return Backend.reply("failure", "Invalid mobile number");
        }
        if (kept == null) {
            kept = new JsonObject();
            kept.addProperty("mobile", mobile);
            b.list("otps").add(kept);
        }
        kept.addProperty("otp", String.valueOf(1000 + RANDOM.nextInt(9000)));
        kept.addProperty("verified", false);
        b.log("SMS to " + mobile + ": your OTP is " + kept.get("otp").getAsString());
        return Backend.reply("success", "OTP sent");
    }

    private static boolean verified(Backend b, String mobile) {
        JsonObject kept = b.find("otps", "mobile", mobile);
        return kept != null && kept.get("verified").getAsBoolean();
    }

    /** Makes the member: passcode as sent, wallet 0, pending until the admin approves. */
    private static JsonObject registration(Backend b, Backend.Request r) {
        String mobile = r.get("mobileNum");
        if (b.memberByMobile(mobile) != null) {
            return Backend.reply("Mobile Number All Ready Register", "");
        }
        String code = r.get("referralcode");
        if (!code.isEmpty() && b.find("members", "refer_code", code) == null) {
            return Backend.reply("Referral is incorrect", "");
        }
        if (r.get("name").isEmpty() || !mobile.matches("\\d{10}") || r.get("password").isEmpty()) {
            return Backend.reply("Please Enter Valid Details", "");
        }
        // A referral link carries the referring member's id.
        JsonObject referrer = b.member(r.get("referid"));
        if (code.isEmpty() && referrer != null) {
            code = referrer.get("refer_code").getAsString();
        }
        JsonObject m = new JsonObject();
        String id = b.newId();
        m.addProperty("member_id", id);
        m.addProperty("name", r.get("name"));
        m.addProperty("mobile", mobile);
        m.addProperty("password", r.get("password"));
        m.addProperty("passcode", r.get("member_passcode"));
        m.addProperty("wallet", "0");
        m.addProperty("member_status", "pending");
        m.addProperty("member_bettingstatus", "Active");
        m.addProperty("refer_code", "DAL" + id);
        m.addProperty("referred_by", code);
        b.list("members").add(m);
        return memberReply(m);
    }

    private static JsonObject memberReply(JsonObject m) {
        JsonObject o = Backend.reply("success", "");
        o.addProperty("member_id", m.get("member_id").getAsString());
        o.addProperty("name", m.get("name").getAsString());
        o.addProperty("mobile", m.get("mobile").getAsString());
        o.addProperty("MemberStatus", m.get("member_status").getAsString());
        return o;
    }
}
