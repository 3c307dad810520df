/*
 * Robolectric tests cover the Mumbai and Gali market lists, the weekly result chart, and the bid
 * and winning histories, each launched directly against the inherited backend. Helpers write bids
 * and declared results straight into the backend's JSON data before a screen opens, so the screen
 * finds them on its first request. checkTaps holds the expectations both market lists share. An
 * active row opens its game categories, and a row closed to betting only vibrates. The graph icon
 * opens the chart with the market id, and two buttons open the bid and winning histories.
 */
package com.dalreria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalreria.Activity.ChartActivity;
import com.dalreria.Activity.GaliDeshawarBidHistoryActivity;
import com.dalreria.Activity.GaliDeshawarWinningHistoryActivity;
import com.dalreria.Activity.GameCategoriesActivity;
import com.dalreria.Activity.MumbaiGameActivity;
import com.dalreria.Activity.PlayGaliDeshawarActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;

/** The market screens, the chart and the bid and winning histories (J14, J15, J28-J30). */
public class MarketTest extends AppTest {

    /**
     * Finds the list by id and waits until it shows n rows, then returns it for taps or text
     * reads.
     */
    private static RecyclerView rows(Activity screen, int id, int n) {
        RecyclerView list = screen.findViewById(id);
        waitForRows(list, n);
        return list;
    }

    /** Taps the market row and gives the screen it started, or null. */
    private static Intent tapRow(Activity screen, RecyclerView list, int position, int id) {
        // Waiting for position + 1 rows makes sure the holder exists, since
        // findViewHolderForAdapterPosition gives null for rows not yet laid out. The view is
        // looked up by id inside the row, so the row body and the graph icon can be tapped
        // separately. Returns null when the tap started nothing.
        waitForRows(list, position + 1);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String startedClass(Activity screen, int id) {
        // If the click starts nothing, getComponent is called on null and the test fails with an
        // exception.
        click(screen.getWindow().getDecorView(), id);
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /** Checks what a market screen's rows and history buttons open. */
    private static void checkTaps(Activity screen, RecyclerView list, int active, String id, String close, int betting) {
        // The whole window is laid out first so the active row and its graph icon have sizes and
        // count as shown.
        layOutWindow(screen);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(active);
        assertTrue("row shown", row != null && shown(row.itemView) && shown(row.itemView.findViewById(R.id.img_graph)));
        Intent open = tapRow(screen, list, active, R.id.game_list_linear_layout);
        assertEquals(GameCategoriesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getStringExtra("marketId"));
        assertEquals("active", open.getStringExtra("marketStatus"));
        assertEquals(close, open.getStringExtra("close_time"));
        // The betting row must start nothing and vibrate for 500 ms. The same id is expected under
        // marketId in the game intent and under MarketId in the chart intent.
        assertNull(tapRow(screen, list, betting, R.id.game_list_linear_layout));
        assertEquals(500, shadowOf((Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(id, tapRow(screen, list, active, R.id.img_graph).getStringExtra("MarketId"));
        assertEquals(GaliDeshawarBidHistoryActivity.class.getName(), startedClass(screen, R.id.historyGaliDeshawar));
        assertEquals(GaliDeshawarWinningHistoryActivity.class.getName(), startedClass(screen, R.id.galiDeshawarWinningHistory));
    }

    /** The member's pull on the list: runs the listener the screen gave its SwipeRefreshLayout. */
    private static void pullToRefresh(Activity screen) throws Exception {
        // This is the same reflective call the home tests use, here on the screen's own
        // swipeRefreshLayout view.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    /**
     * Builds a bid for market 1, named KALYAN MORNING, or for any other id, named MILAN DAY. It
     * stores the bid for the member through backend.bid with the openGame kind. The returned
     * object stays live, so a caller can change its date afterwards.
     */
    private JsonObject bid(String member, String market, String game, String type, String number, String amount) {
        JsonObject fields = new JsonObject();
        fields.addProperty("market_id", market);
        fields.addProperty("market_name", market.equals("1") ? "KALYAN MORNING" : "MILAN DAY");
        fields.addProperty("game_name", game);
        fields.addProperty("bet_type", type);
        fields.addProperty("number", number);
        fields.addProperty("amount", amount);
        return backend.bid(backend.member(member), "openGame", fields);
    }

    private void declare(String market, String date, String open, String jodi, String close) {
        // Appends a declared result to the backend's results array; its open pana, jodi and close
        // pana are what the winning history matches bids against.
        JsonObject result = new JsonObject();
        result.addProperty("market_id", market);
        result.addProperty("date", date);
        result.addProperty("open_pana", open);
        result.addProperty("jodi", jodi);
        result.addProperty("close_pana", close);
        backend.data.getAsJsonObject("markets").getAsJsonArray("results").add(result);
    }

    private static <T extends Activity> String historyOf(Class<T> type, int n) {
        // Launches a history screen with no extras and returns the list text once n rows show;
        // both history screens use the bidHistoryRecyclerView id.
        T screen = launch(type, new Intent(context(), type));
        return textOf(rows(screen, R.id.bidHistoryRecyclerView, n));
    }

    @Test
    public void j14MumbaiMarketsOpenTheirGamesAndHistories() throws Exception {
        logIn("1");
        MumbaiGameActivity screen = launch(MumbaiGameActivity.class, new Intent(context(), MumbaiGameActivity.class));
        // The pull comes right after launch, and the list must still settle to the three markets.
        pullToRefresh(screen);
        RecyclerView list = rows(screen, R.id.recycleViewGaliDwshawar, 3);
        String shown = textOf(list);
        assertTrue(shown, shown.contains("KALYAN MORNING") && shown.contains("MILAN DAY") && shown.contains("RAJDHANI NIGHT"));
        // Row 0 is market 1, active and closing at 11:00 AM; row 2 cannot take bets; row 1 still
        // opens, but with status Close.
        checkTaps(screen, list, 0, "1", "11:00 AM", 2);
        Intent close = tapRow(screen, list, 1, R.id.game_list_linear_layout);
        assertEquals("Close", close.getStringExtra("marketStatus"));
        assertEquals("MILAN DAY", close.getStringExtra("marketName"));
    }

    @Test
    public void j15GaliMarketsShowTheRateAndOpenTheirGames() {
        logIn("1");
        PlayGaliDeshawarActivity screen = launch(PlayGaliDeshawarActivity.class, new Intent(context(), PlayGaliDeshawarActivity.class));
        RecyclerView list = rows(screen, R.id.recycleViewGaliDwshawar, 2);
        String shown = textOf(list);
        assertTrue(shown, shown.contains("DESAWAR") && shown.contains("GALI"));
        TextView rate = screen.findViewById(R.id.txt_delhirate);
        waitFor("the Delhi rate", () -> rate.getText().toString().equals("10 ka 900"));
        // On the Gali list, row 0 is market 11 closing at 05:00 AM and row 1 cannot take bets.
        checkTaps(screen, list, 0, "11", "05:00 AM", 1);
    }

    @Test
    public void j28ChartShowsTheDeclaredResultsByWeek() {
        // The chart needs no login. It groups market 1's declared results by week into two rows,
        // and each line is a date followed by open pana, jodi and close pana joined by dashes.
        ChartActivity chart = launch(ChartActivity.class, new Intent(context(), ChartActivity.class).putExtra("MarketId", "1"));
        RecyclerView weeks = rows(chart, R.id.chartRecyclerView, 2);
        assertEquals(2, weeks.getAdapter().getItemCount());
        assertEquals("2025-01-06  123-61-146\n2025-01-08  380-15-159\n", textOf(weeks.getChildAt(0)));
        assertEquals("2025-01-13  111-30-127\n", textOf(weeks.getChildAt(1)));
    }

    @Test
    public void j29BidHistoryListsTheMembersBidsOfTheDates() {
        logIn("1");
        // Member 1 bids twice today, member 2 once, and member 1 once more dated nine days back.
        // The default range shows only member 1's two bids from today, newest first, so the Jodi
        // bid placed second is listed first.
        bid("1", "1", "Single Digit", "Open", "6", "10");
        bid("1", "2", "Jodi", "", "61", "20");
        bid("2", "1", "Single Digit", "Open", "7", "30");
        bid("1", "1", "Single Pana", "Close", "146", "40").addProperty("date", LocalDate.now().minusDays(9).toString());
        GaliDeshawarBidHistoryActivity screen = launch(GaliDeshawarBidHistoryActivity.class, new Intent(context(), GaliDeshawarBidHistoryActivity.class));
        RecyclerView list = rows(screen, R.id.bidHistoryRecyclerView, 2);
        assertTrue(textOf(list.getChildAt(0)).startsWith("MILAN DAY Jodi\nNumber: 61\nAmount: 20\n" + LocalDate.now()));
        assertTrue(textOf(list.getChildAt(1)).startsWith("KALYAN MORNING Single Digit Open\nNumber: 6\nAmount: 10\n" + LocalDate.now()));
        assertEquals(2, list.getAdapter().getItemCount());

        // Picking a From date ten days back widens the range so the nine-day-old bid appears,
        // giving three rows. DatePickerDialog months count from zero, hence the minus one.
        click(screen.getWindow().getDecorView(), R.id.dateFrom);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate earlier = LocalDate.now().minusDays(10);
        picker.updateDate(earlier.getYear(), earlier.getMonthValue() - 1, earlier.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the older bid", () -> textOf(list).contains("Number: 146"));
        assertEquals(earlier.toString(), ((TextView) screen.findViewById(R.id.dateFrom)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void j30WinningHistoryListsTheBidsMatchingTheResult() {
        logIn("1");
        // Result 123-61-146 is declared for market 1 today, so the Jodi bid on 61 wins and the one
        // on 16 does not.
        declare("1", LocalDate.now().toString(), "123", "61", "146");
        bid("1", "1", "Jodi", "", "61", "20");
        bid("1", "1", "Jodi", "", "16", "20");
        String shown = historyOf(GaliDeshawarWinningHistoryActivity.class, 1);
        assertTrue(shown, shown.contains("Number: 61") && !shown.contains("Number: 16"));
    }

    @Test
    public void winningMatchesDigitsAndPanasOfTheirSessionOnTheirMarketAndDay() {
        logIn("1");
        // Amounts tag each bid. Amounts 10 to 13 match their own session: open digit 6 is the
        // digit sum of 123, close digit 1 is that of 146 (11 keeps 1), and the panas match too.
        // Amounts 14 and 15 use the other session's values, 16 is on market 2, 17 is a day old and
        // 18 belongs to member 2.
        declare("1", LocalDate.now().toString(), "123", "61", "146");
        bid("1", "1", "Single Digit", "Open", "6", "10");
        bid("1", "1", "Single Digit", "Close", "1", "11");
        bid("1", "1", "Single Pana", "Open", "123", "12");
        bid("1", "1", "Single Pana", "Close", "146", "13");
        bid("1", "1", "Single Digit", "Close", "6", "14");
        bid("1", "1", "Single Pana", "Close", "123", "15");
        bid("1", "2", "Single Digit", "Open", "6", "16");
        bid("1", "1", "Single Digit", "Open", "6", "17").addProperty("date", LocalDate.now().minusDays(1).toString());
        bid("2", "1", "Single Digit", "Open", "6", "18");
        String shown = historyOf(GaliDeshawarWinningHistoryActivity.class, 4);
        // The expected outcome is amount <= 13, so the loop checks both which bids appear and
        // which stay absent.
        for (int amount = 10; amount <= 18; amount++) {
            assertEquals("amount " + amount, amount <= 13, shown.contains("Amount: " + amount));
        }
    }

    @Test
    public void screensWithNothingToShowSaySo() {
        // Market 3 has no results and member 2 has no bids. The backend is stopped last and not
        // restarted, so the winning history must fail with a network toast.
        ChartActivity chart = launch(ChartActivity.class, new Intent(context(), ChartActivity.class).putExtra("MarketId", "3"));
        waitFor("no chart", () -> chart.findViewById(R.id.noListText).getVisibility() == View.VISIBLE);
        logIn("2");
        GaliDeshawarBidHistoryActivity history = launch(GaliDeshawarBidHistoryActivity.class, new Intent(context(), GaliDeshawarBidHistoryActivity.class));
        waitFor("no bids", () -> history.findViewById(R.id.noListText).getVisibility() == View.VISIBLE);
        backend.stop();
        launch(GaliDeshawarWinningHistoryActivity.class, new Intent(context(), GaliDeshawarWinningHistoryActivity.class));
        waitForToast("Network Connection Failure");
    }
}
