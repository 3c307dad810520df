package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.time.temporal.ChronoUnit;

/** The backend's endpoints for market lists, charts, bid history and winning history. */
class MarketApi {

    static void register(Backend b) {
        b.on("api/getMarketDetails.php", r -> marketList(b, "mumbai"));
        b.on("api/getDelhiMarket.php", r -> {
            JsonObject o = marketList(b, "delhi");
            o.addProperty("DelhiRate", b.data.getAsJsonObject("markets").get("DelhiRate").getAsString());
            return o;
        });
    }

    /**
     * The markets of one kind as the admin set them, each with the minutes left until it closes
     * today and the message of its status.
     */
    static JsonObject marketList(Backend b, String kind) {
        JsonArray list = new JsonArray();
        for (JsonElement e : b.data.getAsJsonObject("markets").getAsJsonArray(kind)) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            String status = m.get("marketActiveStatus").getAsString();
            m.addProperty("opening_date", Backend.today());
            m.addProperty("market_type", kind);
            m.addProperty("activestatus", status);
            m.addProperty("Duration", Math.max(0, LocalTime.now().until(LocalTime.parse(m.get("closeAt").getAsString()), ChronoUnit.MINUTES)));
            m.addProperty("message", status.equalsIgnoreCase("Betting") ? "Betting is closed for today" : "Betting is running");
            list.add(m);
        }
        JsonObject o = Backend.reply(list.size() > 0 ? "success" : "failure", "");
        o.add("marketList", list);
        return o;
    }
}
