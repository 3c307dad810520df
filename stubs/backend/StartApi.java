package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The backend's endpoints for the splash, photo mode and the member's profile. */
class StartApi {

    static void register(Backend b) {
        b.on("api/admin_details.php", r -> {
            JsonObject o = Backend.reply("success", "");
            o.add("admin Details", b.withImageUrls(b.list("admin Details"), "qr_code"));
            return o;
        });
        b.on("api/getFunImages.php", r -> {
            JsonArray images = new JsonArray();
            for (JsonElement name : b.list("funImages")) {
                images.add(b.imageUrl(name.getAsString()));
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", images.size() > 0 ? 200 : 204);
            o.add("images", images);
            return o;
        });
        b.on("api/membeProfileDetails.php", r -> {
            JsonObject m = b.member(r.get("member_id"));
            if (m == null) {
                return Backend.reply("failure", "No such member");
            }
            JsonObject p = new JsonObject();
            p.addProperty("member_wallet_balance", m.get("wallet").getAsString());
            p.addProperty("member_name", m.get("name").getAsString());
            p.addProperty("member_mobile", m.get("mobile").getAsString());
            p.addProperty("member_status", m.get("member_status").getAsString());
            p.addProperty("member_bettingstatus", m.get("member_bettingstatus").getAsString());
            p.addProperty("member_transferstatus", "Active");
            for (String key : PAYMENT_KEYS) {
                p.addProperty(key, m.has(key) ? m.get(key).getAsString() : "");
            }
            JsonArray details = new JsonArray();
            details.add(p);
            JsonObject o = Backend.reply("success", "");
            o.add("profile_details", details);
            return o;
        });
    }

    /** The payment details a member may keep: bank account and UPI numbers. */
    static final String[] PAYMENT_KEYS = {"account_no", "bank_name", "ifsc_code", "ac_holder_name", "branch_name", "paytm_no", "google_pay_no", "phone_pay_no"};
}
