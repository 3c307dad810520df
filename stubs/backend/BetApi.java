package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/** The backend's endpoints for game tabs, games, number lists and the digit and pana bets. */
class BetApi {

    static void register(Backend b) {
        b.on("api/selectGame.php", r -> {
            if (market(b, r.get("market_id")) == null) {
                return Backend.reply("failure", "No such market");
            }
            JsonObject o = Backend.reply("success", "");
            o.add("tab_game_list", b.data.getAsJsonObject("bets").get("tabs"));
            return o;
        });
        b.on("api/game.php", r -> {
            JsonObject o = Backend.reply("success", "");
            o.add("gameList", b.withImageUrls(b.data.getAsJsonObject("bets").getAsJsonArray("games"), "game_icon"));
            return o;
        });
        // Every area keeps its number lists in its section's "numbers" object.
        b.on("api/bat_number_game_new.php", r -> {
            JsonObject o = Backend.reply("success", "");
            for (Map.Entry<String, JsonElement> section : b.data.entrySet()) {
                JsonElement numbers = section.getValue().isJsonObject() ? section.getValue().getAsJsonObject().get("numbers") : null;
                if (numbers != null && numbers.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> list : numbers.getAsJsonObject().entrySet()) {
                        o.add(list.getKey(), list.getValue());
                    }
                }
            }
            return o;
        });
        b.on("api/openGamenew.php", r -> {
            JsonObject bet = new JsonParser().parse(r.get("openGame_bet_datails")).getAsJsonObject();
            JsonObject member = b.member(text(bet, "MemberId"));
            JsonObject market = market(b, text(bet, "MarketId"));
            JsonArray bids = bet.has("openGame") ? bet.getAsJsonArray("openGame") : new JsonArray();
            if (member == null || market == null || bids.size() == 0) {
                return Backend.reply("failure", "No such member, market or bet");
            }
            String status = text(market, "marketActiveStatus");
            boolean open = text(bet, "BetType").equalsIgnoreCase("Open");
            if (!status.equalsIgnoreCase("active") && !(status.equalsIgnoreCase("Close") && !open)) {
                return Backend.reply("closed", "Market Betting closed");
            }
            double total = 0;
            for (JsonElement e : bids) {
                total += Backend.number(text(e.getAsJsonObject(), "amount"));
            }
            if (!b.debit(member, total, "Bet on " + text(bet, "MarketName") + " " + text(bet, "GameName"))) {
                return Backend.reply("failure", "Insufficient Amount Wallet");
            }
            for (JsonElement e : bids) {
                JsonObject fields = new JsonObject();
                fields.addProperty("market_id", text(bet, "MarketId"));
                fields.addProperty("market_name", text(bet, "MarketName"));
                fields.addProperty("game_id", text(bet, "GameId"));
                fields.addProperty("choice_id", text(bet, "GamechoiceId"));
                fields.addProperty("game_name", text(bet, "GameName"));
                fields.addProperty("bet_type", text(bet, "BetType"));
                fields.addProperty("number", text(e.getAsJsonObject(), "number"));
                fields.addProperty("amount", text(e.getAsJsonObject(), "amount"));
                b.bid(member, "openGame", fields);
            }
            return Backend.reply("success", "Bet placed");
        });
    }

    /** The market with this marketId in any list of the "markets" section, or null. */
    static JsonObject market(Backend b, String marketId) {
        for (Map.Entry<String, JsonElement> list : b.data.getAsJsonObject("markets").entrySet()) {
            if (list.getValue().isJsonArray()) {
                for (JsonElement e : list.getValue().getAsJsonArray()) {
                    if (e.isJsonObject() && text(e.getAsJsonObject(), "marketId").equals(marketId)) {
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
