package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The backend's endpoints for the push token, slider, offers, payment details, notifications, referrals and game rates. */
class HomeApi {

    /** Notifications sent per page of getNotificationList.php. */
    static final int PAGE = 5;

    static void register(Backend b) {
        b.on("api/sendNotficationDetails.php", r -> {
            JsonObject m = b.member(r.get("member_id"));
            if (m == null) {
                return Backend.reply("failure", "No such member");
            }
            m.addProperty("token", r.get("token"));
            return Backend.reply("success", "Token saved");
        });
        b.on("api/getSliderImages.php", r -> {
            JsonArray images = new JsonArray();
            for (JsonElement name : home(b).getAsJsonArray("sliderImages")) {
                images.add(b.imageUrl(name.getAsString()));
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", images.size() > 0 ? 200 : 204);
            o.add("slider_images", images);
            return o;
        });
        b.on("api/offers.php", r -> {
            JsonObject offer = home(b).getAsJsonObject("offer");
            JsonObject o = Backend.reply("success", "");
            o.add("title", offer.get("title"));
            o.add("sub_title", offer.get("sub_title"));
            o.add("padding_ac_txt", b.admin().get("pending_account_message"));
            return o;
        });
        b.on("api/fetchMemberPaymentDetails.php", r -> {
            JsonObject m = b.member(r.get("member_id"));
            if (m == null) {
                return Backend.reply("failure", "No such member");
            }
            JsonObject p = new JsonObject();
            for (String key : StartApi.PAYMENT_KEYS) {
                p.addProperty(key, m.has(key) ? m.get(key).getAsString() : "");
            }
            JsonArray list = new JsonArray();
            list.add(p);
            JsonObject o = Backend.reply("success", "");
            o.add("member_payment_details", list);
            return o;
        });
        b.on("api/getReferEarnDetail.php", r -> {
            JsonObject admin = b.admin();
            JsonObject d = new JsonObject();
            d.addProperty("status", "Active");
            d.add("appurl", admin.get("app_url"));
            d.addProperty("OfferTitle", "Refer and earn " + admin.get("refer_amount").getAsString());
            d.add("OfferDescription", admin.get("refer_description"));
            d.addProperty("Offerimage", b.imageUrl("refer"));
            d.add("youtubelink", admin.get("youtube_link"));
            JsonArray list = new JsonArray();
            list.add(d);
            JsonObject o = Backend.reply("success", "");
            o.add("ReferDetailList", list);
            return o;
        });
        b.on("api/getNotificationList.php", r -> {
            // Newest first; a page holds the PAGE notifications below lastid ("0": from the newest).
            double lastId = Backend.number(r.get("lastid"));
            JsonArray page = new JsonArray();
            int remaining = 0;
            JsonArray all = home(b).getAsJsonArray("notifications");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject n = all.get(i).getAsJsonObject();
                double id = Backend.number(n.get("notificationid").getAsString());
                if (n.get("member_id").getAsString().equals(r.get("memberid")) && (lastId == 0 || id < lastId)) {
                    if (page.size() < PAGE) {
                        page.add(n);
                    } else {
                        remaining++;
                    }
                }
            }
            if (page.size() == 0) {
                return Backend.reply("failure", "No notifications");
            }
            JsonObject o = Backend.reply("success", "");
            o.add("Notificationlist", page);
            o.add("LastId", page.get(page.size() - 1).getAsJsonObject().get("notificationid"));
            o.addProperty("TotalRemainingrows", String.valueOf(remaining));
            return o;
        });
        b.on("api/memberReferralDetails.php", r -> {
            JsonObject m = b.member(r.get("member_id"));
            JsonObject o = new JsonObject();
            if (m == null) {
                o.addProperty("status", 404);
                return o;
            }
            String code = m.get("refer_code").getAsString();
            JsonArray joined = new JsonArray();
            for (JsonElement e : b.list("members")) {
                JsonObject other = e.getAsJsonObject();
                if (other.has("referred_by") && other.get("referred_by").getAsString().equals(code)) {
                    JsonObject d = new JsonObject();
                    d.add("name", other.get("name"));
                    d.add("mobile", other.get("mobile"));
                    joined.add(d);
                }
            }
            o.addProperty("status", joined.size() > 0 ? 200 : 204);
            o.addProperty("referral_code", code);
            o.add("member_details", joined);
            return o;
        });
        b.on("api/gameRate.php", r -> {
            JsonArray rates = home(b).getAsJsonArray("gameRates");
            JsonObject o = Backend.reply(rates.size() > 0 ? "success" : "failure", "");
            o.add("gameRateList", rates);
            return o;
        });
    }

    static JsonObject home(Backend b) {
        return b.data.getAsJsonObject("home");
    }
}
