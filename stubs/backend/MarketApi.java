package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The backend's endpoints for market lists, charts, bid history and winning history. */
class MarketApi {

    static void register(Backend b) {
        b.on("api/getMarketDetails.php", r -> marketList(b, "mumbai"));
        b.on("api/getDelhiMarket.php", r -> {
            JsonObject o = marketList(b, "delhi");
            o.addProperty("DelhiRate", b.data.getAsJsonObject("markets").get("DelhiRate").getAsString());
            return o;
        });
        // The market's declared results, oldest first, one list per week (Monday to Sunday).
        b.on("api/getMarketChartList.php", r -> {
            JsonArray weeks = new JsonArray();
            JsonArray week = null;
            LocalDate monday = null;
            for (JsonObject result : results(b, r.get("market_id"))) {
                LocalDate date = LocalDate.parse(text(result, "date"));
                if (!date.with(DayOfWeek.MONDAY).equals(monday)) {
                    monday = date.with(DayOfWeek.MONDAY);
                    week = new JsonArray();
                    weeks.add(week);
                }
                JsonObject day = new JsonObject();
                day.addProperty("Date", date.toString());
                day.addProperty("panelfirst", text(result, "open_pana"));
                day.addProperty("panelsecond", text(result, "jodi"));
                day.addProperty("panelthird", text(result, "close_pana"));
                week.add(day);
            }
            JsonObject o = Backend.reply("success", "");
            o.add("MarketChartList", weeks);
            return o;
        });
        b.on("api/getdelhiBidHistory.php", r -> history(b, r, false));
        b.on("api/getDelhiWinningHistory.php", r -> history(b, r, true));
    }

    /** The member's bids from date_from to date_to, newest first; only the winning ones if asked. */
    static JsonObject history(Backend b, Backend.Request r, boolean winning) {
        JsonArray list = new JsonArray();
        JsonArray bids = b.list("bids");
        for (int i = bids.size() - 1; i >= 0; i--) {
            JsonObject bid = bids.get(i).getAsJsonObject();
            String date = text(bid, "date");
            if (text(bid, "member_id").equals(r.get("member_id")) && date.compareTo(r.get("date_from")) >= 0
                    && date.compareTo(r.get("date_to")) <= 0 && (!winning || wins(b, bid))) {
                JsonObject row = new JsonObject();
                row.addProperty("transaction_id", text(bid, "id"));
                row.addProperty("member_id", text(bid, "member_id"));
                row.addProperty("game_name", (text(bid, "market_name") + " " + text(bid, "game_name") + " " + text(bid, "bet_type")).trim());
                row.addProperty("bat_number", text(bid, "number"));
                row.addProperty("transaction_amount", text(bid, "amount"));
                row.addProperty("bat_date", text(bid, "time"));
                list.add(row);
            }
        }
        JsonObject o = Backend.reply("success", "");
        o.add("starLineTransectionHistory", list);
        return o;
    }

    /**
     * Whether the bid matches its market's result of its day: a digit the open (first) or close
     * (second) digit of the jodi, two digits the jodi, a pana the open or close pana.
     */
    static boolean wins(Backend b, JsonObject bid) {
        String number = text(bid, "number");
        boolean open = !text(bid, "bet_type").equalsIgnoreCase("Close");
        for (JsonObject result : results(b, text(bid, "market_id"))) {
            if (text(result, "date").equals(text(bid, "date"))) {
                String jodi = text(result, "jodi");
                String digit = jodi.length() == 2 ? jodi.substring(open ? 0 : 1, open ? 1 : 2) : "";
                return !number.isEmpty() && number.equals(number.length() == 1 ? digit : number.length() == 2 ? jodi : text(result, open ? "open_pana" : "close_pana"));
            }
        }
        return false;
    }

    /** The results the data file declares for a market ("markets"/"results"), by date. */
    static List<JsonObject> results(Backend b, String marketId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.data.getAsJsonObject("markets").getAsJsonArray("results")) {
            if (text(e.getAsJsonObject(), "market_id").equals(marketId)) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparing(o -> text(o, "date")));
        return list;
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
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
