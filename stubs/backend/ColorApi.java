package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The backend's endpoints for the colour game: the day's colour markets with their results, the
 * results chart, colour and lottery bids, the member's colour bids and the rates.
 */
class ColorApi {

    static void register(Backend b) {
        JsonObject color = b.data.getAsJsonObject("color");
        b.on("api/colorMarketList.php", r -> markets(color, true));
        b.on("api/colorChart.php", r -> markets(color, false));
        b.on("api/colorBid.php", r -> {
            JsonObject bid = new JsonParser().parse(r.get("star_line_bid")).getAsJsonObject();
            JsonObject member = b.member(bid.get("MemberId").getAsString());
            String time = bid.get("star_line_bat_time").getAsString();
            JsonObject market = null;
            for (JsonElement e : color.getAsJsonArray("markets")) {
                JsonObject m = e.getAsJsonObject();
                if (!m.has("marketDate") && m.get("marketTime").getAsString().equals(time)) {
                    market = m;
                }
            }
            if (member == null) {
                return Backend.reply("failure", "No such member");
            }
            if (market == null || !market.get("activeStatus").getAsString().equalsIgnoreCase("Active")) {
                return Backend.reply("closed", "Game is closed");
            }
            double total = 0;
            JsonArray bets = bid.getAsJsonArray("openGame");
            for (JsonElement e : bets) {
                total += e.getAsJsonObject().get("bet_amount").getAsDouble();
            }
            String game = bid.get("GameName").getAsString();
            if (bets.size() == 0 || !b.debit(member, total, game + " bid " + time)) {
                return Backend.reply("failure", "Insufficient balance");
            }
            for (JsonElement e : bets) {
                JsonObject fields = new JsonObject();
                fields.addProperty("game_name", game);
                fields.addProperty("game_id", bid.get("GameId").getAsString());
                fields.addProperty("bet_num", e.getAsJsonObject().get("bet_num").getAsString());
                fields.addProperty("bet_amount", e.getAsJsonObject().get("bet_amount").getAsString());
                fields.addProperty("market_time", time);
                b.bid(member, "color", fields);
            }
            return Backend.reply("success", "Bid placed");
        });
        b.on("api/colorTrasectionHistory.php", r -> {
            JsonArray history = new JsonArray();
            for (JsonElement e : b.list("bids")) {
                JsonObject bid = e.getAsJsonObject();
                if (bid.get("kind").getAsString().equals("color") && bid.get("member_id").getAsString().equals(r.get("member_id"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("transaction_id", bid.get("id").getAsString());
                    row.addProperty("transaction_amount", bid.get("bet_amount").getAsString());
                    row.addProperty("member_id", bid.get("member_id").getAsString());
                    row.addProperty("game_name", bid.get("game_name").getAsString());
                    row.addProperty("bat_number", bid.get("bet_num").getAsString());
                    row.addProperty("bat_date", bid.get("date").getAsString() + " " + bid.get("market_time").getAsString());
                    history.add(row);
                }
            }
            JsonObject reply = Backend.reply("success", history.size() + " bids");
            reply.add("starLineTransectionHistory", history);
            return reply;
        });
        b.on("api/colorRate.php", r -> {
            JsonObject reply = Backend.reply("success", "Color game rates");
            reply.add("starLineRateList", color.getAsJsonArray("rates"));
            return reply;
        });
    }

    /**
     * The day's markets (those the data file dates by their time only are today's), or every market
     * that has a result; each with its winning colour's name and code ("*" while it has none).
     */
    private static JsonObject markets(JsonObject color, boolean today) {
        JsonArray list = new JsonArray();
        for (JsonElement e : color.getAsJsonArray("markets")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            if (!m.has("marketDate")) {
                m.addProperty("marketDate", Backend.today());
            } else if (today) {
                continue;
            }
            String won = m.has("winningColorId") ? m.remove("winningColorId").getAsString() : "*";
            m.addProperty("winningNumberColor", won);
            m.addProperty("colorCode", "*");
            for (JsonElement c : color.getAsJsonObject("numbers").getAsJsonArray("color")) {
                if (c.getAsJsonObject().get("colorId").getAsString().equals(won)) {
                    m.addProperty("colorName", c.getAsJsonObject().get("colorName").getAsString());
                    m.addProperty("colorCode", c.getAsJsonObject().get("colorCode").getAsString());
                }
            }
            if (today || !won.equals("*")) {
                list.add(m);
            }
        }
        JsonObject reply = Backend.reply("success", list.size() + " markets");
        reply.add("colormarket", list);
        return reply;
    }
}
