/*
 * Exercises the colour game's screens against the fake `backend`, always as member "1" with every
 * media source given a fixed duration. markets() opens the market list, whose row 0 is a closed
 * market with a result and row 1 the open 11:00 PM market. play() opens a play screen from row 1
 * and waits until its wallet and grid have settled; bet() types amounts into grid rows, and
 * submitted() or submitRefused() press submit and wait for the success card or a toast. Each test
 * then reads the backend's bids and wallet to check what was actually stored or left untouched.
 */
package com.dalreria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Activity.HomePageActivity;
import com.dalreria.Colorbet.ColorBetHistory;
import com.dalreria.Colorbet.ColorChartActivity;
import com.dalreria.Colorbet.ColorRateActivity;
import com.dalreria.Colorbet.ColorWinningNumberHistory;
import com.dalreria.Colorbet.ColorbetMarketActivity;
import com.dalreria.Colorbet.PlayColor;
import com.dalreria.Colorbet.PlayLottery;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Locale;

import backend.Backend;

/** The colour game from HomeFragment's tile: markets, colour and lottery bets, history, results, rates (J33-J39). */
public class ColorTest extends AppTest {

    @Before
    public void member() {
        // MediaInfo(100, 0) gives every source a duration of 100 and no preparation delay, so
        // sounds the screens play need no registered source.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        logIn("1");
    }

    /** The colour market screen, opened as the home tile opens it, with its four markets shown. */
    private ColorbetMarketActivity markets() {
        ColorbetMarketActivity markets = launch(ColorbetMarketActivity.class, new Intent(context(), ColorbetMarketActivity.class));
        // Only rows 0 and 1 are used by the tests, so two rows are enough to go on.
        waitForRows(markets.findViewById(R.id.starLineMarketRecyclerView), 2);
        return markets;
    }

    private static void click(Activity screen, int id) {
        click(screen.getWindow().getDecorView(), id);
    }

    private static View row(Activity screen, int list, int position) {
        RecyclerView rv = screen.findViewById(list);
        // Waiting for position + 1 rows first is needed because findViewHolderForAdapterPosition
        // returns null for a position not yet laid out.
        waitForRows(rv, position + 1);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the screen a button of the market screen starts, and gives its list once filled. */
    private static <T extends Activity> RecyclerView open(Activity from, int button, Class<T> type, int list, int rows) {
        click(from, button);
        Intent intent = waitForStarted(from);
        // Checking the target class before launching makes a wrong button fail here, not later as
        // a list that never fills.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        RecyclerView rv = launch(type, intent).findViewById(list);
        waitForRows(rv, rows);
        return rv;
    }

    /** A play screen opened by the open market's icon, once the wallet, limits and numbers are in. */
    private <T extends Activity> T play(int icon, Class<T> type) {
        ColorbetMarketActivity markets = markets();
        layOutWindow(markets);
        View market = row(markets, R.id.starLineMarketRecyclerView, 1);
        assertTrue("icon shown", shown(market.findViewById(icon)));
        click(market, icon);
        Intent intent = waitForStarted(markets);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The open market's intent carries today's date and its 11:00 PM time, which the play
        // screen uses for its countdown.
        assertEquals(Backend.today(), intent.getStringExtra("date"));
        assertEquals("11:00 PM", intent.getStringExtra("time"));
        T screen = launch(type, intent);
        String wallet = "₹" + backend.member("1").get("wallet").getAsString();
        TextView toolbar = screen.findViewById(R.id.wallet_balanceToolbar);
        RecyclerView grid = screen.findViewById(R.id.grid_rv);
        // One-element arrays because the lambda can only capture effectively final locals; they
        // hold the last adapter seen and when it appeared.
        Object[] adapter = {null};
        long[] since = {0};
        waitFor("the grid", () -> {
            if (grid.getAdapter() != adapter[0]) {
                adapter[0] = grid.getAdapter();
                since[0] = System.currentTimeMillis();
            }
            // Ready only once an adapter exists, the toolbar shows the wallet, and that same
            // adapter has stayed for over 500 ms; if an adapter set at 0 ms is replaced at 300 ms,
            // the wait ends only after 800 ms.
            return adapter[0] != null && wallet.equals(toolbar.getText().toString()) && System.currentTimeMillis() - since[0] > 500;
        });
        // All rows of the final adapter are laid out, so bet() can reach any position.
        waitForRows(grid, grid.getAdapter().getItemCount());
        return screen;
    }

    private static void bet(Activity screen, int position, String amount) {
        EditText field = row(screen, R.id.grid_rv, position).findViewById(R.id.jan_enumber);
        field.setText(amount);
    }

    private static void submitRefused(Activity screen, String toast) {
        click(screen, R.id.submitSingleDigite);
        waitForToast(toast);
    }

    private void submitted(Activity screen) {
        click(screen, R.id.submitSingleDigite);
        waitFor("the success card", () -> screen.findViewById(R.id.successSingleDigiteBat).getVisibility() == View.VISIBLE);
    }

    private JsonObject bidOn(String number) {
        JsonArray bids = backend.list("bids");
        for (int i = 0; i < bids.size(); i++) {
            JsonObject bid = bids.get(i).getAsJsonObject();
            if (bid.get("bet_num").getAsString().equals(number)) {
                return bid;
            }
        }
        // The failure message includes the whole bid list, so a wrong bet number shows what was
        // stored instead.
        throw new AssertionError("no bid on " + number + " in " + bids);
    }

    @Test
    public void j33_homeTileOpensTheMarketsWithTheirResults() {
        HomePageActivity home = launch(HomePageActivity.class, runSplash());
        // The tile must both exist and be visible before it can be clicked.
        waitFor("the colour tile", () -> home.findViewById(R.id.colorgamell) != null && home.findViewById(R.id.colorgamell).getVisibility() == View.VISIBLE);
        click(home, R.id.colorgamell);
        ColorbetMarketActivity markets = launch(ColorbetMarketActivity.class, waitForStarted(home));

        // Row 0 is the closed 09:00 AM market showing its result, Red and 7, in a visible colour
        // box; row 1 is the open market with no result yet, shown as N/A.
        View closed = row(markets, R.id.starLineMarketRecyclerView, 0);
        String shown = textOf(closed);
        assertTrue(shown, shown.contains(Backend.today() + " 09:00 AM") && shown.contains("Closed") && shown.contains("Red") && shown.contains("7"));
        assertEquals(View.VISIBLE, closed.findViewById(R.id.color_box).getVisibility());
        shown = textOf(row(markets, R.id.starLineMarketRecyclerView, 1));
        assertTrue(shown, shown.contains(Backend.today() + " 11:00 PM") && shown.contains("Active") && shown.contains("N/A"));

        click(closed, R.id.starLineIcon);
        waitForToast("Game is closed");
        click(closed, R.id.colorbetIcon);
        waitForToast("Game is closed");
        // Both icons on the closed row only toast, and no screen was started.
        assertEquals(null, shadowOf(markets).getNextStartedActivity());

        View open = row(markets, R.id.starLineMarketRecyclerView, 1);
        click(open, R.id.starLineIcon);
        // On the open row, starLineIcon starts PlayColor and colorbetIcon starts PlayLottery.
        assertEquals(PlayColor.class.getName(), waitForStarted(markets).getComponent().getClassName());
        click(open, R.id.colorbetIcon);
        assertEquals(PlayLottery.class.getName(), waitForStarted(markets).getComponent().getClassName());
    }

    @Test
    public void j34_colourBetOnTwoColoursIsHeldWithTheLowerWallet() {
        PlayColor screen = play(R.id.starLineIcon, PlayColor.class);
        assertTrue(textOf(screen.findViewById(R.id.grid_rv)).contains("Dark Blue"));
        bet(screen, 0, "100");
        bet(screen, 2, "250");
        // Rows 0 and 2 add up to 100 + 250 = 350 in the total field.
        assertEquals("350", textOf(screen.findViewById(R.id.openGameTotalAmount)).trim());
        submitted(screen);

        // The 350 total is taken from the wallet, leaving 4650, with one stored bid per filled
        // row.
        assertEquals("4650", backend.member("1").get("wallet").getAsString());
        assertEquals(2, backend.list("bids").size());
        // Grid row 0 (Red) is stored as bet number 5001 and row 2 as 5003.
        JsonObject red = bidOn("5001");
        assertEquals("100", red.get("bet_amount").getAsString());
        assertEquals("color", red.get("kind").getAsString());
        assertEquals("Color", red.get("game_name").getAsString());
        assertEquals("250", bidOn("5003").get("bet_amount").getAsString());
        click(screen, R.id.succesBtnSingleDigite);
        // The success card's button closes the play screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void colourBetRefusals() {
        // The wallet is set before opening, so play() waits for "₹500" in the toolbar.
        backend.member("1").addProperty("wallet", "500");
        PlayColor screen = play(R.id.starLineIcon, PlayColor.class);
        submitRefused(screen, "Please make some betting");
        bet(screen, 0, "1001");
        // 1001 is over the upper limit of 1000, and 5 under the lower limit of 10; each toast
        // names the row's colour.
        submitRefused(screen, "Please enter amount less than 1000 for Red");
        bet(screen, 0, "5");
        submitRefused(screen, "Please enter amount greater than 10 for Red");
        bet(screen, 0, "300");
        bet(screen, 1, "300");
        // 300 + 300 = 600 is more than the 500 wallet, so nothing is sent.
        submitRefused(screen, "Insufficient Amount Wallet");
        assertEquals(0, backend.list("bids").size());

        // the market closes while the screen is open: the backend refuses the bet
        bet(screen, 1, "200");
        // Market index 3 in the backend data is the market row 1 opened; closing it there leaves
        // the screen's own checks passing, since 200 fits the 500 wallet.
        backend.data.getAsJsonObject("color").getAsJsonArray("markets").get(3).getAsJsonObject().addProperty("activeStatus", "Closed");
        submitRefused(screen, "No Bet");
        // After the backend's refusal the wallet and bids are unchanged.
        assertEquals("500", backend.member("1").get("wallet").getAsString());
        assertEquals(0, backend.list("bids").size());
    }

    @Test
    public void j35_lotteryBetOnTwoNumbersIsHeldWithTheLowerWallet() {
        PlayLottery screen = play(R.id.colorbetIcon, PlayLottery.class);
        // Lottery rows are stored by their position's number: rows 3 and 7 become bets "3" and
        // "7", and 40 + 60 = 100 leaves 4900.
        bet(screen, 3, "40");
        bet(screen, 7, "60");
        submitted(screen);

        assertEquals("4900", backend.member("1").get("wallet").getAsString());
        assertEquals("40", bidOn("3").get("bet_amount").getAsString());
        assertEquals("60", bidOn("7").get("bet_amount").getAsString());
        assertEquals("Lottery Type", bidOn("7").get("game_name").getAsString());
    }

    @Test
    public void lotteryBetRefusals() {
        // The admin's maximum_bid_ank becomes the lottery's upper limit, as the "less than 50"
        // toast shows.
        backend.admin().addProperty("maximum_bid_ank", "50");
        backend.member("1").addProperty("wallet", "80");
        PlayLottery screen = play(R.id.colorbetIcon, PlayLottery.class);
        submitRefused(screen, "Please make some betting");
        bet(screen, 2, "51");
        submitRefused(screen, "Please enter amount less than 50 for 2");
        bet(screen, 2, "50");
        bet(screen, 4, "50");
        // Two bets of 50 each pass the limit, but their total of 100 exceeds the 80 wallet.
        submitRefused(screen, "Insufficient Amount Wallet");
        assertEquals("80", backend.member("1").get("wallet").getAsString());
        assertEquals(0, backend.list("bids").size());
    }

    @Test
    public void j36_bidHistoryListsTheMembersColourBids() {
        ColorbetMarketActivity markets = markets();
        click(markets, R.id.historyStarLineBid);
        ColorBetHistory empty = launch(ColorBetHistory.class, waitForStarted(markets));
        // Opened before any bid exists, the history shows its empty notice.
        waitFor("the empty notice", () -> empty.findViewById(R.id.noListText).getVisibility() == View.VISIBLE);

        JsonObject fields = new JsonObject();
        fields.addProperty("game_name", "Color");
        fields.addProperty("bet_num", "5006");
        fields.addProperty("bet_amount", "120");
        fields.addProperty("market_time", "11:00 PM");
        // Of these three bids only member 1's colour bid should be listed: member 2's bid and the
        // single digit bid are left out.
        backend.bid(backend.member("1"), "color", fields);
        backend.bid(backend.member("2"), "color", fields);
        fields.addProperty("bet_num", "5");
        backend.bid(backend.member("1"), "single digit", fields);
        RecyclerView history = open(markets, R.id.historyStarLineBid, ColorBetHistory.class, R.id.starLineTransectionHistoryRecyclerView, 1);
        assertEquals(1, history.getAdapter().getItemCount());
        String shown = textOf(history.getChildAt(0));
        // Bet number 5006 is shown as Yellow, alongside the amount and today's date with the
        // market time.
        assertTrue(shown, shown.contains("Color") && shown.contains("Yellow") && shown.contains("120") && shown.contains(Backend.today() + " 11:00 PM"));
        assertEquals(View.GONE, ((Activity) history.getContext()).findViewById(R.id.noListText).getVisibility());
    }

    @Test
    public void j37_winningHistoryListsTheDaysResults() {
        RecyclerView results = open(markets(), R.id.starLineWinningNumberHistory, ColorWinningNumberHistory.class, R.id.starLineWinningHistory, 2);
        String shown = textOf(results.getChildAt(0));
        assertTrue(shown, shown.contains(Backend.today() + " 09:00 AM") && shown.contains("7"));
        // Only the first result row, the one with a colour result, shows its colour card.
        assertEquals(View.VISIBLE, results.getChildAt(0).findViewById(R.id.color_card).getVisibility());
        assertEquals(View.GONE, results.getChildAt(1).findViewById(R.id.color_card).getVisibility());
    }

    @Test
    public void j38_chartListsEveryResult() {
        RecyclerView chart = open(markets(), R.id.starlinemarket, ColorChartActivity.class, R.id.starLineWinningHistory, 3);
        assertEquals(3, chart.getAdapter().getItemCount());
        String shown = textOf(chart);
        assertTrue(shown, shown.contains("2024-06-01 10:00 AM") && shown.contains("2024-06-01 06:00 PM") && shown.contains(Backend.today() + " 09:00 AM"));
        // Each result number ends a line of the shown text, so "4\n" matches a number and not a
        // digit inside a date.
        assertTrue(shown, shown.contains("4\n") && shown.contains("8\n") && shown.contains("7\n"));
    }

    @Test
    public void j39_ratesListTheBackendsColourRates() {
        // Changing the rate before opening shows that the screen displays the backend's value.
        backend.data.getAsJsonObject("color").getAsJsonArray("rates").get(1).getAsJsonObject().addProperty("gameRate", "10 ka 95");
        RecyclerView rates = open(markets(), R.id.starLineRate, ColorRateActivity.class, R.id.starRateRecycler, 2);
        String shown = textOf(rates);
        // Each game name is followed on the next line by its rate.
        assertTrue(shown, shown.contains("Color\n10 ka 20") && shown.contains("Lottery Type\n10 ka 95"));
    }

    @Test
    public void marketWithNoStatusIsClosed() {
        // Without activeStatus the open market is treated as closed: both icons toast instead of
        // starting a play screen.
        backend.data.getAsJsonObject("color").getAsJsonArray("markets").get(3).getAsJsonObject().remove("activeStatus");
        View market = row(markets(), R.id.starLineMarketRecyclerView, 1);
        assertTrue(textOf(market).contains("N/A"));
        for (int icon : new int[]{R.id.starLineIcon, R.id.colorbetIcon}) {
            // Resetting per icon keeps the first toast from satisfying the second wait.
            ShadowToast.reset();
            click(market, icon);
            waitForToast("Game is closed");
        }
    }

    @Test
    public void playScreensRefuseASubmitBeforeTheirNumbersCome() {
        // With the numbers endpoint failing, both screens open with no grid to bet on.
        backend.on("api/bat_number_game_new.php", r -> { throw new IllegalStateException("numbers down"); });
        ColorbetMarketActivity markets = markets();
        View market = row(markets, R.id.starLineMarketRecyclerView, 1);
        click(market, R.id.starLineIcon);
        PlayColor colour = launch(PlayColor.class, waitForStarted(markets));
        click(market, R.id.colorbetIcon);
        PlayLottery lottery = launch(PlayLottery.class, waitForStarted(markets));
        // After all replies are handled, each screen still refuses a submit as an empty bet.
        waitForReplies();
        for (Activity screen : new Activity[]{colour, lottery}) {
            ShadowToast.reset();
            submitRefused(screen, "Please make some betting");
        }
    }

    @Test
    public void betsAnsweredWithAServerErrorFreeTheScreen() {
        backend.on("api/colorBid.php", r -> { throw new IllegalStateException("bids down"); });
        for (Activity screen : new Activity[]{play(R.id.starLineIcon, PlayColor.class), play(R.id.colorbetIcon, PlayLottery.class)}) {
            bet(screen, 1, "100");
            ShadowToast.reset();
            submitRefused(screen, "Network Connection Failure");
            // After the failed bid the latest dialog, the submit's spinner, is no longer showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals(0, backend.list("bids").size());
    }

    /** Opens the screen a button of the market screen starts and lets its request be answered: its spinner is gone. */
    private static void spinnerGone(Activity markets, int button, Class<? extends Activity> type, String toast) {
        ShadowToast.reset();
        click(markets, button);
        launch(type, waitForStarted(markets));
        waitForReplies();
        assertFalse(type.getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsAnsweredWithAServerErrorCloseTheirSpinner() {
        ColorbetMarketActivity markets = markets();
        // All four list endpoints throw; history and rates then toast a failure, while chart and
        // winning history close quietly.
        for (String path : new String[]{"api/colorTrasectionHistory.php", "api/colorRate.php", "api/colorChart.php", "api/colorMarketList.php"}) {
            backend.on(path, r -> { throw new IllegalStateException("lists down"); });
        }
        spinnerGone(markets, R.id.historyStarLineBid, ColorBetHistory.class, "Network Connection Failure");
        spinnerGone(markets, R.id.starLineRate, ColorRateActivity.class, "Network Connection Failure");
        spinnerGone(markets, R.id.starlinemarket, ColorChartActivity.class, null);
        spinnerGone(markets, R.id.starLineWinningNumberHistory, ColorWinningNumberHistory.class, null);
        // results the backend has none of
        for (String path : new String[]{"api/colorChart.php", "api/colorMarketList.php"}) {
            // A failure reply with no results is handled the same quiet way: the spinner closes
            // and no toast appears.
            backend.on(path, r -> Backend.reply("failure", "No results"));
        }
        spinnerGone(markets, R.id.starlinemarket, ColorChartActivity.class, null);
        spinnerGone(markets, R.id.starLineWinningNumberHistory, ColorWinningNumberHistory.class, null);
    }

    @Test
    public void longAmountsAreRefusedAsOverTheLimit() {
        PlayColor colour = play(R.id.starLineIcon, PlayColor.class);
        // An 11-digit amount, beyond the int range, is still refused with the ordinary over-limit
        // toast on both screens, and no bid is stored.
        bet(colour, 0, "12345678901");
        submitRefused(colour, "Please enter amount less than 1000 for Red");
        PlayLottery lottery = play(R.id.colorbetIcon, PlayLottery.class);
        bet(lottery, 2, "12345678901");
        submitRefused(lottery, "Please enter amount less than 1000 for 2");
        assertEquals(0, backend.list("bids").size());
    }

    @Test
    public void countdownRunsOnADeviceInAnotherLanguage() {
        Locale device = Locale.getDefault();
        Locale.setDefault(Locale.KOREA);
        try {
            for (Class<? extends Activity> type : new Class[]{PlayColor.class, PlayLottery.class}) {
                // Tomorrow's date makes the countdown positive, so a zero reading would mean it
                // failed to run.
                Intent intent = new Intent(context(), type).putExtra("date", LocalDate.now().plusDays(1).toString()).putExtra("time", "11:00 PM");
                TextView countdown = launch(type, intent).findViewById(R.id.digit);
                // Java's \d matches only ASCII digits by default, so this waits for a hh:mm:ss
                // reading in plain digits even under the Korean default locale.
                waitFor("the countdown", () -> countdown.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
                assertFalse(countdown.getText().toString(), countdown.getText().toString().equals("00:00:00"));
            }
        } finally {
            // The device locale is restored in finally, so later tests run under it even if this
            // one fails.
            Locale.setDefault(device);
        }
    }
}
