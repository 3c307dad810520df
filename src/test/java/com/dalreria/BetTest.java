/*
 * Drives the game categories screen and the five digit and pana betting screens against the
 * per-test backend from AppTest. Before each test, member "1" is logged in, the jantri setting is
 * stored as Active, and the repository's shared numbers and admin settings are loaded. Each test
 * opens a market's categories, taps a game to get a ReplaceActivity, stakes amounts in the grid or
 * adds them through the list dialog, and submits. It then checks the toast, the success card, and
 * the wallet and bids the backend kept. With jantri Active the screens show the grid; with
 * Inactive the grid is gone and the tests use the list dialog instead.
 */
package com.dalreria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Activity.GameCategoriesActivity;
import com.dalreria.Activity.ReplaceActivity;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.FetchDataRepository;
import com.dalreria.TabFragments.CategoriesGameFragment;
import com.dalreria.TabFragments.OpenGameFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import okhttp3.OkHttpClient;

/** Game categories and the digit and pana bets (J16-J21). */
public class BetTest extends AppTest {

    /** The ids of one betting screen: number picker, points, Open choice, submit, success card. */
    static final class Game {
        /**
         * The text of the game's tile in the categories list, which open() searches for.
         */
        final String name;
        /**
         * View ids; an open of 0 means the screen has no Open choice, and open() then taps
         * nothing.
         */
        final int number, points, open, submit, success;

        Game(String name, int number, int points, int open, int submit, int success) {
            this.name = name;
            this.number = number;
            this.points = points;
            this.open = open;
            this.submit = submit;
            this.success = success;
        }
    }

    /**
     * Single Digit and Jodi share one submit id but have different number pickers, points fields
     * and success cards.
     */
    static final Game SINGLE_DIGIT = new Game("Single Digit", R.id.SingleDigitetextView, R.id.edtSinglePoints, R.id.radioBtnOpenSingleDigite, R.id.submitSingleDigite, R.id.successSingleDigiteBat);
    /**
     * Jodi has no Open radio button here, so its bets are sent as "open" without a tap.
     */
    static final Game JODI = new Game("Jodi", R.id.DoubleDigiteNumbertextView, R.id.doubledigitPoints, 0, R.id.submitSingleDigite, R.id.successDoubleDigiteBat);
    static final Game SINGLE_PANA = new Game("Single Pana", R.id.SinglePanaNumbertextView, R.id.edtSinglePanaPoints, R.id.radioBtnOpenSinglePana, R.id.submitSinglePana, R.id.successSinglePanaBat);
    /**
     * Double and Triple Pana reuse Single Pana's number picker and points field ids, but each has
     * its own Open choice, submit button and success card.
     */
    static final Game DOUBLE_PANA = new Game("Double Pana", R.id.SinglePanaNumbertextView, R.id.edtSinglePanaPoints, R.id.radioBtnOpenDoublePana, R.id.submitDoublePana, R.id.successDoublePanaBat);
    static final Game TRIPLE_PANA = new Game("Triple Pana", R.id.SinglePanaNumbertextView, R.id.edtSinglePanaPoints, R.id.radioBtnOpenTriplePana, R.id.submitTriplePana, R.id.successTriplePanaBat);

    /**
     * The betting screen the last open() started; tests check it is finishing after its success
     * button is tapped.
     */
    ReplaceActivity screen;

    @Before
    public void memberOnHome() {
        // Gives every media source a 100 ms duration and no preparation delay, so sounds the
        // screens play can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Member "1" is the one bids() requires on every stored bid and whose wallet wallet()
        // reads.
        logIn("1");
        // Active by default, so betting screens open on the grid unless a test calls
        // jantri("Inactive").
        jantri("Active");
        // what the home screen has loaded before a member reaches a market
        new FetchDataRepository(context());
        // AppTest cleared the repository's static data, so it is filled again here, as the home
        // screen does before a member reaches a market.
        FetchDataRepository.getAdminDetailsall();
        settle();
    }

    /** Waits until every request sent has been answered and its reply handled. */
    void settle() {
        // Only the OkHttp dispatcher knows which of the app's Retrofit calls are still running.
        OkHttpClient client = (OkHttpClient) AppConfig.getRetrofit().callFactory();
        // Each round idles the main looper again before it checks, so a request sent while an
        // earlier reply was being handled is also waited for. Only running calls are counted, not
        // queued ones.
        for (int i = 0; i < 3; i++) {
            waitFor("replies", () -> client.dispatcher().runningCallsCount() == 0);
        }
    }

    /** The admin jantri setting, as the splash stores it. */
    void jantri(String status) {
        // Changes the admin object the backend serves as well as the stored copy, so a later fetch
        // of the admin settings keeps the same status.
        backend.admin().addProperty("jantri_status", status);
        // Stores the whole admin JSON under AdminData "data", the key the splash fills and
        // runSplash waits on.
        context().getSharedPreferences("AdminData", 0).edit().putString("data", backend.admin().toString()).commit();
    }

    /**
     * The extras the categories screen reads; the first test checks they are passed on to the
     * betting screen unchanged, with close_time fixed at "11:00 AM".
     */
    static Intent market(String id, String name, String status) {
        return new Intent(context(), GameCategoriesActivity.class).putExtra("marketId", id).putExtra("marketName", name)
                .putExtra("marketStatus", status).putExtra("close_time", "11:00 AM");
    }

    /**
     * With open true this returns the Open Games tab's list; with false it returns the other
     * CategoriesGameFragment, the Games tab.
     */
    static RecyclerView gameList(GameCategoriesActivity categories, boolean open) {
        for (Fragment f : categories.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoriesGameFragment && (f instanceof OpenGameFragment) == open) {
                return f.getView().findViewById(R.id.gameListRecycler);
            }
        }
        // Reached when no matching fragment is attached yet, for example if a market's screen
        // failed to set up its tabs.
        throw new AssertionError("no games tab");
    }

    /** The member opens the market's categories and taps the game: the betting screen's view. */
    View open(Intent market, Game game) {
        // Launched through AppTest, so the screen is destroyed after the test.
        GameCategoriesActivity categories = launch(GameCategoriesActivity.class, market);
        settle();
        RecyclerView games = gameList(categories, false);
        // Rows exist as children only after layout; waiting for seven makes sure every tile up to
        // Full Sangam can be found.
        waitForRows(games, 7);
        ((View) find(games, game.name).getParent()).performClick();
        // The intent the categories screen started is launched by hand, because Robolectric does
        // not start it.
        screen = launch(ReplaceActivity.class, waitForStarted(categories));
        settle();
        View view = screen.getSupportFragmentManager().findFragmentById(R.id.replaceMainActivity).getView();
        // For a Close market the Open choice is disabled; it is then left as it is so the test can
        // pick Close itself.
        if (game.open != 0 && view.findViewById(game.open).isEnabled()) {
            click(view, game.open);
        }
        return view;
    }

    /** Types an amount into the number's cell of the grid. */
    static void stake(View view, String number, String amount) {
        View grid = view.findViewById(R.id.grid_rv);
        // Lays the grid out so that its cells exist as children and can be searched.
        layOut(grid);
        // Any text view showing the number matches, so "05" and "5" are different cells.
        View label = find(grid, number);
        assertTrue("no cell " + number, label != null);
        ((EditText) ((View) label.getParent()).findViewById(R.id.jan_enumber)).setText(amount);
    }

    /** Picks the number in the list dialog, enters the points and taps Add. */
    static void add(View view, Game game, String number, String points) {
        // Tapping the number picker shows the searchable list dialog, which is taken as the latest
        // dialog.
        click(view, game.number);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView numbers = dialog.findViewById(R.id.searchList);
        layOut(numbers);
        // Throws a NullPointerException if the number is not in the list, for example before the
        // numbers have arrived.
        find(numbers, number).performClick();
        ((EditText) view.findViewById(game.points)).setText(points);
        // Add puts the number and points into the screen's list; a number already in the list is
        // refused with "Number is already present".
        click(view, R.id.add);
    }

    void submit(View view, Game game) {
        // The click only queues the request; settle lets the reply and its toast land before the
        // caller checks them.
        click(view, game.submit);
        settle();
    }

    String wallet() {
        // Read from the backend, not the screen; every test starts at "5000".
        return backend.member("1").get("wallet").getAsString();
    }

    /** The member's bids kept by the backend, as "game number amount type". */
    List<String> bids() {
        List<String> bids = new ArrayList<>();
        for (JsonElement e : backend.list("bids")) {
            JsonObject bid = e.getAsJsonObject();
            // Every bid must belong to the logged-in member.
            assertEquals("1", bid.get("member_id").getAsString());
            bids.add(bid.get("game_name").getAsString() + " " + bid.get("number").getAsString() + " "
                    + bid.get("amount").getAsString() + " " + bid.get("bet_type").getAsString());
        }
        // Natural order, so the check does not depend on the order the screen sent the bids in;
        // "Double digite 17 40 open" sorts before "Double digite 42 30 open".
        bids.sort(null);
        return bids;
    }

    void assertPlaced(View view, Game game, String wallet, String... bids) {
        waitForToast("Open Game Bet Success");
        // A placed bet shows the game's success card and hides the betting form.
        assertEquals(View.VISIBLE, view.findViewById(game.success).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.layout_main).getVisibility());
        assertEquals(wallet, wallet());
        assertEquals(Arrays.asList(bids), bids());
        // Empties the backend's stored bids, so a second submit in the same test is checked
        // against only its own bids.
        while (backend.list("bids").size() > 0) {
            backend.list("bids").remove(0);
        }
    }

    /** The market closes for one submit, which is refused, and opens again for the next. */
    void placedAfterARefusal(View view, Game game, String wallet, String... bids) {
        // The first market in the backend's "mumbai" list, which the tests open as market id 1.
        JsonObject kalyan = backend.data.getAsJsonObject("markets").getAsJsonArray("mumbai").get(0).getAsJsonObject();
        // The backend refuses bets while this status is "Betting".
        kalyan.addProperty("marketActiveStatus", "Betting");
        submit(view, game);
        assertEquals("Market Betting closed", ShadowToast.getTextOfLatestToast());
        kalyan.addProperty("marketActiveStatus", "active");
        // The second submit must store each bid exactly once; a bid kept from the refused attempt
        // would show up twice in bids().
        submit(view, game);
        assertPlaced(view, game, wallet, bids);
    }

    @Test
    public void categoriesShowTheMarketsTabsAndOpenTheChosenGame() {
        GameCategoriesActivity categories = launch(GameCategoriesActivity.class, market("1", "KALYAN MORNING", "active"));
        settle();
        TabLayout tabs = categories.findViewById(R.id.tabLayout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTabAt(i).getText()).append('|');
        }
        // The six tabs in order; each title is followed by '|'.
        assertEquals("Games|Open Games|Jantari|Crossing|Andar|Bahar|", titles.toString());
        // One entry for each two-digit number from "00" to "99", so index 7 holds "07".
        assertEquals(100, GameCategoriesActivity.countingList.size());
        assertEquals("07", GameCategoriesActivity.countingList.get(7));
        RecyclerView games = gameList(categories, false);
        waitForRows(games, 7);
        // The Games tab lists eight games, the Open Games tab only four.
        assertEquals("Single Digit\nJodi\nSingle Pana\nDouble Pana\nTriple Pana\nHalf Sangam\nFull Sangam\nRoulette\n", textOf(games));
        waitForRows(gameList(categories, true), 4);
        assertEquals("Single Digit\nSingle Pana\nDouble Pana\nTriple Pana\n", textOf(gameList(categories, true)));

        ((View) find(games, "Single Pana").getParent()).performClick();
        Intent next = waitForStarted(categories);
        assertEquals(ReplaceActivity.class.getName(), next.getComponent().getClassName());
        // Checks the ids and market details the categories screen puts into the betting screen's
        // intent, joined with '|' so one assertion covers them all.
        assertEquals("5|1|3|1|KALYAN MORNING|active|11:00 AM|market", next.getStringExtra("typeId") + "|" + next.getStringExtra("gameId") + "|"
                + next.getStringExtra("gameChoiceId") + "|" + next.getStringExtra("marketId") + "|" + next.getStringExtra("marketName") + "|"
                + next.getStringExtra("marketStatus") + "|" + next.getStringExtra("close_time") + "|" + next.getStringExtra("status"));
        // The game's icon link is built on the backend's base URL.
        assertTrue(next.getStringExtra("gameicon").startsWith(backend.baseUrl()));
        View view = launch(ReplaceActivity.class, next).getSupportFragmentManager().findFragmentById(R.id.replaceMainActivity).getView();
        assertEquals("Single Pana", ((TextView) view.findViewById(R.id.toolbarTitle)).getText().toString());

        // A market id the backend does not know makes the categories screen show "Fetch Error".
        categories = launch(GameCategoriesActivity.class, market("99", "NOWHERE", "active"));
        settle();
        assertEquals("Fetch Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singleDigitBetsFromTheGrid() {
        View view = open(market("1", "KALYAN MORNING", "active"), SINGLE_DIGIT);
        assertEquals("₹5000", ((TextView) view.findViewById(R.id.wallet_balanceToolbar)).getText().toString());
        stake(view, "3", "50");
        stake(view, "7", "20");
        // 50 on 3 plus 20 on 7 gives 70.
        assertEquals("70", ((TextView) view.findViewById(R.id.openGameTotalAmount)).getText().toString());
        submit(view, SINGLE_DIGIT);
        // 5000 - 70 = 4930; single digit bids are stored as "SingleDigit" with type "Open".
        assertPlaced(view, SINGLE_DIGIT, "4930", "SingleDigit 3 50 Open", "SingleDigit 7 20 Open");
        click(view, R.id.succesBtnSingleDigite);
        // The success card's button closes the betting screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void jodiBetsFromTheGridAndFromTheList() {
        View view = open(market("1", "KALYAN MORNING", "active"), JODI);
        stake(view, "05", "100");
        stake(view, "99", "10");
        submit(view, JODI);
        // 5000 - (100 + 10) = 4890; Jodi bids are stored as "Double digite" with type "open".
        assertPlaced(view, JODI, "4890", "Double digite 05 100 open", "Double digite 99 10 open");

        jantri("Inactive");
        view = open(market("1", "KALYAN MORNING", "active"), JODI);
        // With jantri Inactive the grid is hidden and numbers are added through the list dialog.
        assertEquals(View.GONE, view.findViewById(R.id.grid_rv).getVisibility());
        add(view, JODI, "42", "30");
        add(view, JODI, "17", "40");
        // Adding 17 a second time is refused and the list keeps three rows.
        add(view, JODI, "17", "40");
        assertEquals("Number is already present", ShadowToast.getTextOfLatestToast());
        add(view, JODI, "88", "25");
        RecyclerView rows = view.findViewById(R.id.game_list_recycler);
        waitForRows(rows, 3);
        // 30 + 40 + 25 = 95.
        assertEquals("95", ((TextView) view.findViewById(R.id.openGameTotalAmount)).getText().toString());
        // delete the 88 row: its delete view carries its position
        rows.getChildAt(2).findViewById(R.id.deleteMultiList).performClick();
        // Removing the 25 on 88 leaves 95 - 25 = 70.
        assertEquals("70", ((TextView) view.findViewById(R.id.openGameTotalAmount)).getText().toString());
        submit(view, JODI);
        // The wallet carries over from the first submit: 4890 - 70 = 4820.
        assertPlaced(view, JODI, "4820", "Double digite 17 40 open", "Double digite 42 30 open");
    }

    @Test
    public void singlePanaBetsFromTheGridAndFromTheList() {
        View view = open(market("1", "KALYAN MORNING", "active"), SINGLE_PANA);
        stake(view, "128", "10");
        stake(view, "890", "40");
        assertEquals("50", ((TextView) view.findViewById(R.id.totalAmountSinglePana)).getText().toString());
        submit(view, SINGLE_PANA);
        // 5000 - (10 + 40) = 4950.
        assertPlaced(view, SINGLE_PANA, "4950", "Single Pana 128 10 Open", "Single Pana 890 40 Open");

        jantri("Inactive");
        view = open(market("1", "KALYAN MORNING", "active"), SINGLE_PANA);
        add(view, SINGLE_PANA, "137", "15");
        add(view, SINGLE_PANA, "560", "35");
        submit(view, SINGLE_PANA);
        // 4950 - (15 + 35) = 4900.
        assertPlaced(view, SINGLE_PANA, "4900", "Single Pana 137 15 Open", "Single Pana 560 35 Open");
    }

    @Test
    public void doublePanaBetsFromTheGridAndFromTheList() {
        View view = open(market("1", "KALYAN MORNING", "active"), DOUBLE_PANA);
        stake(view, "100", "60");
        stake(view, "899", "40");
        submit(view, DOUBLE_PANA);
        // 5000 - (60 + 40) = 4900.
        assertPlaced(view, DOUBLE_PANA, "4900", "Double Pana 100 60 Open", "Double Pana 899 40 Open");

        jantri("Inactive");
        view = open(market("1", "KALYAN MORNING", "active"), DOUBLE_PANA);
        add(view, DOUBLE_PANA, "112", "20");
        add(view, DOUBLE_PANA, "558", "30");
        submit(view, DOUBLE_PANA);
        // 4900 - (20 + 30) = 4850.
        assertPlaced(view, DOUBLE_PANA, "4850", "Double Pana 112 20 Open", "Double Pana 558 30 Open");
    }

    @Test
    public void triplePanaBetsFromTheGridAndFromTheListAndDoneCloses() {
        View view = open(market("1", "KALYAN MORNING", "active"), TRIPLE_PANA);
        stake(view, "000", "25");
        stake(view, "777", "75");
        submit(view, TRIPLE_PANA);
        assertPlaced(view, TRIPLE_PANA, "4900", "Triple Pana 000 25 Open", "Triple Pana 777 75 Open");

        jantri("Inactive");
        view = open(market("1", "KALYAN MORNING", "active"), TRIPLE_PANA);
        add(view, TRIPLE_PANA, "111", "10");
        add(view, TRIPLE_PANA, "555", "60");
        add(view, TRIPLE_PANA, "999", "70");
        RecyclerView rows = view.findViewById(R.id.game_list_recycler_singlePana);
        waitForRows(rows, 3);
        rows.getChildAt(2).findViewById(R.id.deleteMultiList).performClick();
        // 10 + 60 + 70 = 140, minus the deleted 70 on 999, leaves 70.
        assertEquals("70", ((TextView) view.findViewById(R.id.openGameTotalAmount)).getText().toString());
        submit(view, TRIPLE_PANA);
        // 4900 - 70 = 4830.
        assertPlaced(view, TRIPLE_PANA, "4830", "Triple Pana 111 10 Open", "Triple Pana 555 60 Open");
        click(view, R.id.succesBtnTriplePana);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyBetsAndAmountsAboveTheMaximumAreRefused() {
        View view = open(market("1", "KALYAN MORNING", "active"), SINGLE_DIGIT);
        submit(view, SINGLE_DIGIT);
        // Submitting with nothing staked is refused before any request is sent.
        assertEquals("Please make some betting", ShadowToast.getTextOfLatestToast());
        stake(view, "4", "1001");
        submit(view, SINGLE_DIGIT);
        // The default single digit maximum is 1000, so 1001 is refused and the message names the
        // number.
        assertEquals("Please enter amount less than 1000 for 4", ShadowToast.getTextOfLatestToast());

        view = open(market("1", "KALYAN MORNING", "active"), SINGLE_PANA);
        submit(view, SINGLE_PANA);
        assertEquals("Please make some betting", ShadowToast.getTextOfLatestToast());
        stake(view, "123", "5");
        submit(view, SINGLE_PANA);
        // The pana grid has a minimum, and 5 is below it.
        assertEquals("Please enter amount greater than 10 for 123", ShadowToast.getTextOfLatestToast());

        view = open(market("1", "KALYAN MORNING", "active"), DOUBLE_PANA);
        submit(view, DOUBLE_PANA);
        // Double Pana reports an empty bet as an error on the points field, not as a toast.
        assertEquals("Please make some betting", ((EditText) view.findViewById(R.id.edtSinglePanaPoints)).getError().toString());

        backend.admin().addProperty("maximum_bid_jodi", "500");
        // The new Jodi maximum reaches the app only after the admin settings are fetched again.
        FetchDataRepository.getAdminDetailsall();
        settle();
        jantri("Inactive");
        view = open(market("1", "KALYAN MORNING", "active"), JODI);
        add(view, JODI, "12", "501");
        assertEquals("Maximum Betting amount is 500", ShadowToast.getTextOfLatestToast());
        add(view, JODI, "12", "5");
        // The list dialog also enforces a minimum of 10.
        assertEquals("Minimum Betting amount is 10", ShadowToast.getTextOfLatestToast());
        view = open(market("1", "KALYAN MORNING", "active"), TRIPLE_PANA);
        add(view, TRIPLE_PANA, "222", "1001");
        // Triple Pana keeps the 1000 maximum, because only the Jodi setting was changed.
        assertEquals("Maximum Betting amount is 1000", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts stored a bid or changed the wallet.
        assertEquals(0, backend.list("bids").size());
        assertEquals("5000", wallet());
    }

    @Test
    public void aTotalAboveTheWalletIsRefused() {
        backend.member("1").addProperty("wallet", "100");
        View view = open(market("1", "KALYAN MORNING", "active"), SINGLE_DIGIT);
        stake(view, "1", "60");
        stake(view, "2", "50");
        // 60 + 50 = 110 is more than the 100 in the wallet, so the screen refuses before sending.
        submit(view, SINGLE_DIGIT);
        assertEquals("Insufficient Amount Wallet", ShadowToast.getTextOfLatestToast());

        jantri("Inactive");
        view = open(market("1", "KALYAN MORNING", "active"), DOUBLE_PANA);
        add(view, DOUBLE_PANA, "112", "80");
        add(view, DOUBLE_PANA, "225", "30");
        submit(view, DOUBLE_PANA);
        assertEquals("Insufficient Amount Wallet", ShadowToast.getTextOfLatestToast());
        // the backend refuses too when the wallet shrank after the screen loaded
        RecyclerView rows = view.findViewById(R.id.game_list_recycler_singlePana);
        waitForRows(rows, 2);
        // Deleting the second row leaves 80, within the 100 the screen loaded, but the backend now
        // holds only 70 and must refuse.
        rows.getChildAt(1).findViewById(R.id.deleteMultiList).performClick();
        backend.member("1").addProperty("wallet", "70");
        submit(view, DOUBLE_PANA);
        // After the backend's refusal the success card stays hidden and nothing is stored or
        // charged.
        assertEquals(View.GONE, view.findViewById(DOUBLE_PANA.success).getVisibility());
        assertEquals(0, backend.list("bids").size());
        assertEquals("70", wallet());
    }

    @Test
    public void aClosedMarketTakesNoOpenBets() {
        Intent milan = market("2", "MILAN DAY", "Close");
        View view = open(milan, JODI);
        stake(view, "05", "100");
        submit(view, JODI);
        // A market whose status is "Close" refuses Open bets in the grid and in the list alike.
        assertEquals("This Market Betting has been closed", ShadowToast.getTextOfLatestToast());

        jantri("Inactive");
        view = open(milan, JODI);
        add(view, JODI, "05", "100");
        add(view, JODI, "06", "50");
        submit(view, JODI);
        assertEquals("This Market Betting has been closed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.list("bids").size());

        // a Close bet is still taken
        view = open(milan, SINGLE_PANA);
        // The Open choice is disabled for a closed market, so the test picks Close itself.
        assertTrue(!view.findViewById(R.id.radioBtnOpenSinglePana).isEnabled());
        click(view, R.id.radioBtnCloseSinglePana);
        add(view, SINGLE_PANA, "123", "10");
        add(view, SINGLE_PANA, "456", "20");
        submit(view, SINGLE_PANA);
        // 5000 - (10 + 20) = 4970, and both bids are typed "Close".
        assertPlaced(view, SINGLE_PANA, "4970", "Single Pana 123 10 Close", "Single Pana 456 20 Close");

        // a market that stops taking bets while its screen is open
        jantri("Active");
        view = open(market("1", "KALYAN MORNING", "active"), SINGLE_DIGIT);
        // Only the backend changes; the screen still thinks the market is active and sends the
        // bet.
        backend.data.getAsJsonObject("markets").getAsJsonArray("mumbai").get(0).getAsJsonObject().addProperty("marketActiveStatus", "Betting");
        stake(view, "5", "10");
        submit(view, SINGLE_DIGIT);
        assertEquals("Market Betting closed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.list("bids").size());
        // The refused single digit bet left the wallet at the 4970 from the Close bets.
        assertEquals("4970", wallet());
    }

    @Test
    public void jodiListRefusesAnEmptyBetAndADeactivatedMember() {
        jantri("Inactive");
        View view = open(market("1", "KALYAN MORNING", "active"), JODI);
        submit(view, JODI);
        assertEquals("Please make some betting", ShadowToast.getTextOfLatestToast());
        // The backend's betting status for the member; the screen opened next must show the
        // deactivation message after a submit.
        backend.member("1").addProperty("member_bettingstatus", "Inactive");
        view = open(market("1", "KALYAN MORNING", "active"), JODI);
        add(view, JODI, "42", "30");
        submit(view, JODI);
        assertEquals("You Betting has been deactivated.Please Contact Admin to reactivate your Betting", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.list("bids").size());
    }

    @Test
    public void aSubmitBeforeTheNumbersHaveArrivedIsRefused() {
        // the numbers the home screen asked for never came, and the screen's own request fails
        FetchDataRepository.doubledigitmodel = new MutableLiveData<>();
        // Fresh empty LiveData stands for numbers that never arrived, and the failing endpoint
        // keeps the screen's own request from filling them.
        FetchDataRepository.doublepanamodel = new MutableLiveData<>();
        backend.on("api/bat_number_game_new.php", r -> {
            throw new IllegalStateException("no numbers");
        });
        View view = open(market("1", "KALYAN MORNING", "active"), JODI);
        submit(view, JODI);
        assertEquals("Please make some betting", ShadowToast.getTextOfLatestToast());
        view = open(market("1", "KALYAN MORNING", "active"), DOUBLE_PANA);
        submit(view, DOUBLE_PANA);
        assertEquals("Please make some betting", ((EditText) view.findViewById(R.id.edtSinglePanaPoints)).getError().toString());
    }

    @Test
    public void anErrorStatusHidesTheProgressSaysSoAndTheShownTotalWasSent() {
        List<String> sent = new ArrayList<>();
        // Records the bet details the screen posted, then fails the request as a server error.
        backend.on("api/openGamenew.php", r -> {
            sent.add(r.get("openGame_bet_datails"));
            throw new IllegalStateException("down");
        });
        String[][] stakes = {{"4", "50"}, {"05", "100"}, {"128", "10"}, {"100", "60"}, {"111", "40"}};
        Game[] games = {SINGLE_DIGIT, JODI, SINGLE_PANA, DOUBLE_PANA, TRIPLE_PANA};
        for (int i = 0; i < games.length; i++) {
            View view = open(market("1", "KALYAN MORNING", "active"), games[i]);
            stake(view, stakes[i][0], stakes[i][1]);
            // Cleared so the toast checked below can only come from this submit.
            ShadowToast.reset();
            submit(view, games[i]);
            assertEquals(games[i].name, "Network Connection Failure", ShadowToast.getTextOfLatestToast());
            // The progress dialog the submit showed must be hidden again after the failure.
            assertTrue(games[i].name, !ShadowDialog.getLatestDialog().isShowing());
            // Each screen got one stake, so the total it sent must equal that stake; sent.get(i)
            // assumes one request per submit.
            assertEquals(games[i].name, stakes[i][1], new JsonParser().parse(sent.get(i)).getAsJsonObject().get("totalAmountGame").getAsString());
        }
    }

    @Test
    public void doublePanaSendsItsTotalAndARetrySendsEachBetOnce() {
        List<JsonObject> sent = new ArrayList<>();
        backend.on("api/openGamenew.php", r -> {
            sent.add(new JsonParser().parse(r.get("openGame_bet_datails")).getAsJsonObject());
            // Every submit is answered as refused, so nothing is placed and the screen keeps its
            // list.
            return Backend.reply("closed", "Market Betting closed");
        });
        jantri("Inactive");
        View view = open(market("1", "KALYAN MORNING", "active"), DOUBLE_PANA);
        add(view, DOUBLE_PANA, "112", "20");
        add(view, DOUBLE_PANA, "558", "30");
        submit(view, DOUBLE_PANA);
        assertEquals("Market Betting closed", ShadowToast.getTextOfLatestToast());
        submit(view, DOUBLE_PANA);
        // One request per tap.
        assertEquals(2, sent.size());
        assertEquals("50", sent.get(1).get("totalAmountGame").getAsString());
        // The retry sends the same two bets and their total, 20 + 30 = 50, not the first attempt's
        // bets added a second time.
        assertEquals(2, sent.get(1).getAsJsonArray("openGame").size());
    }

    @Test
    public void bettingScreensComeBackAfterARotation() {
        // The two Sangam games need only their names, because open() skips an Open choice whose id
        // is 0.
        for (Game game : new Game[]{SINGLE_DIGIT, JODI, SINGLE_PANA, DOUBLE_PANA, TRIPLE_PANA, new Game("Half Sangam", 0, 0, 0, 0, 0), new Game("Full Sangam", 0, 0, 0, 0, 0)}) {
            open(market("1", "KALYAN MORNING", "active"), game);
            // A second screen is built from the same intent and destroyed by hand, since it is not
            // in AppTest's list of screens.
            ActivityController<ReplaceActivity> rotated = Robolectric.buildActivity(ReplaceActivity.class, screen.getIntent()).setup();
            settle();
            // Recreating stands in for a rotation; the fragment must come back with its title.
            rotated.recreate();
            settle();
            View view = rotated.get().getSupportFragmentManager().findFragmentById(R.id.replaceMainActivity).getView();
            // The toolbar uses the names the bids are stored under, such as "SingleDigit" and
            // "Double digite".
            assertEquals(game.name.replace("Single Digit", "SingleDigit").replace("Jodi", "Double digite"), ((TextView) view.findViewById(R.id.toolbarTitle)).getText().toString());
            rotated.pause().stop().destroy();
        }
    }

    @Test
    public void singleDigitBeforeItsNumbersWithNewLimitsAndAfterARefusal() {
        JsonObject numbers = backend.data.getAsJsonObject("bets").getAsJsonObject("numbers");
        JsonElement digits = numbers.remove("singledigitlist");
        // The shared single digit numbers are emptied, and the backend can no longer serve them,
        // so the grid opens with nothing to bet on.
        FetchDataRepository.singledigitmodel.setValue(null);
        View view = open(market("1", "KALYAN MORNING", "active"), SINGLE_DIGIT);
        submit(view, SINGLE_DIGIT);
        assertEquals("Please make some betting", ShadowToast.getTextOfLatestToast());
        numbers.add("singledigitlist", digits);
        // The numbers are restored and fetched again while the screen stays open.
        FetchDataRepository.getGameNumbers();
        settle();
        // the admin lowers the maximum while the grid is open
        backend.admin().addProperty("maximum_bid_ank", "500");
        FetchDataRepository.getAdminDetailsall();
        settle();
        stake(view, "4", "600");
        submit(view, SINGLE_DIGIT);
        // The lowered maximum of 500 is applied to a grid that was already open.
        assertEquals("Please enter amount less than 500 for 4", ShadowToast.getTextOfLatestToast());

        stake(view, "4", "50");
        // Overwriting the cell replaces the 600; 5000 - 50 = 4950.
        placedAfterARefusal(view, SINGLE_DIGIT, "4950", "SingleDigit 4 50 Open");
    }

    @Test
    public void singlePanaPicksNumbersThatCameLateAndSendsEachBetOnce() {
        jantri("Inactive");
        JsonObject numbers = backend.data.getAsJsonObject("bets").getAsJsonObject("numbers");
        JsonElement panas = numbers.remove("singlepanalist");
        FetchDataRepository.singlepanamdoel.setValue(null);
        View view = open(market("1", "KALYAN MORNING", "active"), SINGLE_PANA);
        click(view, SINGLE_PANA.number);
        // The dialog was opened while the list was empty; the numbers that arrive later must still
        // be offered the next time it opens.
        ShadowDialog.getLatestDialog().dismiss();
        numbers.add("singlepanalist", panas);
        FetchDataRepository.getGameNumbers();
        settle();
        add(view, SINGLE_PANA, "137", "15");

        // 5000 - 15 = 4985.
        placedAfterARefusal(view, SINGLE_PANA, "4985", "Single Pana 137 15 Open");
    }

    @Test
    public void triplePanaSendsEachBetOnceAfterARefusal() {
        View view = open(market("1", "KALYAN MORNING", "active"), TRIPLE_PANA);
        stake(view, "000", "25");
        stake(view, "777", "75");
        // 5000 - (25 + 75) = 4900, with each bid stored once despite the refused first submit.
        placedAfterARefusal(view, TRIPLE_PANA, "4900", "Triple Pana 000 25 Open", "Triple Pana 777 75 Open");
    }
}
