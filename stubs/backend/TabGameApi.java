package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

/** The backend's endpoints for jantari, crossing, andar, bahar and sangam bets, star line and roulette. */
class TabGameApi {

    static void register(Backend b) {
        // Jantari, crossing, andar and bahar: a jodi or digit bet needs the market's open session.
        b.on("api/jantari_betting.php", r -> {
            JsonObject bet = new JsonParser().parse(r.get("jantari_bet_details")).getAsJsonObject();
            JsonObject market = BetApi.market(b, BetApi.text(bet, "MarketId"));
            if (market == null || !BetApi.text(market, "marketActiveStatus").equalsIgnoreCase("active")) {
                return Backend.reply("closed", "Market Betting closed");
            }
            return bids(b, BetApi.text(bet, "Memberid"), "jantari", bet.getAsJsonArray("Lottries"), "LottryNumber", "Lottryamount",
                    "market_id", BetApi.text(market, "marketId"), "market_name", BetApi.text(market, "marketName"),
                    "game_id", BetApi.text(bet, "GameId"), "game_name", BetApi.text(bet, "GameName"));
        });
        b.on("api/sangamBat.php", r -> {
            JsonObject market = BetApi.market(b, r.get("market_id"));
            if (market == null || !BetApi.text(market, "marketActiveStatus").equalsIgnoreCase("active")) {
                return Backend.reply("closed", "Market Betting closed");
            }
            return bids(b, r.get("member_id"), "sangam", one(r.get("bat_number_sangam_one") + "-" + r.get("bat_number_sangam_second"), r.get("bat_amount")),
                    "number", "amount", "market_id", r.get("market_id"), "market_name", BetApi.text(market, "marketName"),
                    "game_id", r.get("game_id"), "choice_id", r.get("choice_id"), "game_name", r.get("game_name"), "bet_type", r.get("bet_type"));
        });
        b.on("api/starLineMarketList.php", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : section(b).getAsJsonArray("starLine")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("market_date", Backend.today());
                m.addProperty("Duration", minutesUntil(m.get("market_time").getAsString()));
                list.add(m);
            }
            JsonObject o = Backend.reply(list.size() > 0 ? "success" : "failure", "");
            o.add("starLineMarketList", list);
            return o;
        });
        b.on("api/startLineBid.php", r -> {
            JsonObject bet = new JsonParser().parse(r.get("star_line_bid")).getAsJsonObject();
            String time = BetApi.text(bet, "star_line_bat_time");
            JsonObject market = find(section(b).getAsJsonArray("starLine"), "market_time", time);
            if (market == null || !market.get("active_status").getAsString().equalsIgnoreCase("Active")) {
                return Backend.reply("closed", "Star line market is closed");
            }
            return bids(b, BetApi.text(bet, "MemberId"), "starline", bet.getAsJsonArray("openGame"), "number", "amount",
                    "market_time", time, "game_id", BetApi.text(bet, "GameId"), "game_name", BetApi.text(bet, "GameName"));
        });
        b.on("api/rouletteGameList.php", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : section(b).getAsJsonArray("roulette")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.addProperty("Duration", minutesUntil(g.get("gameCloseTime").getAsString()));
                list.add(g);
            }
            JsonObject o = Backend.reply(list.size() > 0 ? "success" : "failure", "");
            o.add("routtetGameList", list);
            return o;
        });
        b.on("api/rouletteBat.php", r -> {
            JsonObject game = find(section(b).getAsJsonArray("roulette"), "gameid", r.get("gameid"));
            if (game == null || !game.get("gameActiveStatus").getAsString().equalsIgnoreCase("Active")) {
                return Backend.reply("closed", "Roulette game is closed");
            }
            return bids(b, r.get("member_id"), "roulette", one(r.get("bat_number"), r.get("bat_amount")), "number", "amount",
                    "game_id", r.get("gameid"), "open_time", r.get("bat_open_time"), "close_time", r.get("bat_close_time"));
        });
    }

    static JsonObject section(Backend b) {
        return b.data.getAsJsonObject("tabgames");
    }

    static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            if (BetApi.text(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Minutes from now until the time of day ("11:00 PM"), 0 once it has passed. */
    static long minutesUntil(String time) {
        return Math.max(0, LocalTime.now().until(LocalTime.parse(time, DateTimeFormatter.ofPattern("hh:mm a", Locale.US)), ChronoUnit.MINUTES));
    }

    /** A single bet as the list bids() reads. */
    static JsonArray one(String number, String amount) {
        JsonObject bet = new JsonObject();
        bet.addProperty("number", number);
        bet.addProperty("amount", amount);
        JsonArray list = new JsonArray();
        list.add(bet);
        return list;
    }

    /**
     * Takes the whole stake from the wallet and keeps one bid per number with the given fields
     * (name, value, name, value ...); "failure" without a member, without a stake or when the
     * wallet holds less.
     */
    static JsonObject bids(Backend b, String memberId, String kind, JsonArray bets, String numberKey, String amountKey, String... fields) {
        JsonObject member = b.member(memberId);
        double total = 0;
        for (JsonElement e : bets) {
            total += Backend.number(BetApi.text(e.getAsJsonObject(), amountKey));
        }
        if (member == null || total <= 0) {
            return Backend.reply("failure", "No bet");
        }
        if (!b.debit(member, total, "Bet on " + kind)) {
            return Backend.reply("failure", "Insufficient Amount Wallet");
        }
        for (JsonElement e : bets) {
            JsonObject bid = new JsonObject();
            for (int i = 0; i < fields.length; i += 2) {
                bid.addProperty(fields[i], fields[i + 1]);
            }
            bid.addProperty("number", BetApi.text(e.getAsJsonObject(), numberKey));
            bid.addProperty("amount", BetApi.text(e.getAsJsonObject(), amountKey));
            b.bid(member, kind, bid);
        }
        return Backend.reply("success", "Bet placed");
    }
}
