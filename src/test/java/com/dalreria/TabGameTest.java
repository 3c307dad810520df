/*
 * Robolectric tests of the betting screens: jantari in list and grid modes, crossing, andar,
 * bahar, half and full sangam, star line and roulette. Each test starts with member "1" logged in,
 * the admin settings cached and the repository's admin fetch done. Helpers open the market's games
 * activity on a tab or a game, then pick numbers from the dialog, type amounts, stake grid cells
 * and submit. They wait with settle until OkHttp has no calls running, and then check toasts,
 * success cards, the backend's bid list and the member's wallet. Judging by the assertions, the
 * wallet starts at 5000 and each accepted bet takes its total from it.
 */
package com.dalreria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Activity.GameCategoriesActivity;
import com.dalreria.Activity.HomePageActivity;
import com.dalreria.Activity.ReplaceActivity;
import com.dalreria.Activity.StarLineMarketActivity;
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
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import okhttp3.OkHttpClient;

/** Jantari, crossing, andar, bahar and sangam bets, star line and roulette (J22-J27, J31, J32). */
public class TabGameTest extends AppTest {

    /**
     * The last betting screen opened by screen(); the sangam tests check that it finishes after
     * the success button.
     */
    ReplaceActivity screen;

    @Before
    public void memberOnHome() {
        // Gives every media source a 100 ms duration and no preparation delay, so sounds the
        // screens play can be prepared instead of failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        logIn("1");
        // what the splash and the home screen have stored and loaded before a member plays
        HomePageActivity.wallet_amt = "0";
        // The screens read the admin settings from these preferences, so any test that changes the
        // backend's admin record must write it here again to reach them.
        context().getSharedPreferences("AdminData", 0).edit().putString("data", backend.admin().toString()).commit();
        // The repository is constructed before its static getAdminDetailsall is called, then
        // settle waits for that fetch to be answered.
        new FetchDataRepository(context());
        FetchDataRepository.getAdminDetailsall();
        settle();
    }

    /** Waits until every request sent has been answered and its reply handled. */
    static void settle() {
        // Retrofit's call factory is the OkHttpClient, and its dispatcher counts the asynchronous
        // calls in flight.
        OkHttpClient client = (OkHttpClient) AppConfig.getRetrofit().callFactory();
        // The count can reach zero between a reply and a request its handler sends next, so
        // waiting three times in a row also covers such follow-up calls.
        for (int i = 0; i < 3; i++) {
            waitFor("replies", () -> client.dispatcher().runningCallsCount() == 0);
        }
    }

    /** Waits until the screens have the member's wallet as the backend holds it. */
    void walletLoaded() {
        // Screens copy the wallet into the static wallet_amt, and this waits until that copy
        // matches the backend.
        waitFor("wallet", () -> wallet().equals(HomePageActivity.wallet_amt));
    }

    /**
     * A fixed market intent; the status, "active" or "Close", decides whether screens take bets.
     */
    static Intent market(String status) {
        return new Intent(context(), GameCategoriesActivity.class).putExtra("marketId", "1").putExtra("marketName", "KALYAN MORNING")
                .putExtra("marketStatus", status).putExtra("close_time", "11:00 AM");
    }

    /** The member opens the market's games and goes to the tab: the tab's view. */
    View tab(String status, String title) {
        GameCategoriesActivity categories = launch(GameCategoriesActivity.class, market(status));
        settle();
        TabLayout tabs = categories.findViewById(R.id.tabLayout);
        int i = 0;
        // Walks the tabs until one's text equals the title; a title that is never found ends in a
        // null tab and an exception.
        while (!title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
            i++;
        }
        tabs.getTabAt(i).select();
        settle();
        walletLoaded();
        // The pager's fragments carry the tag "android:switcher:<pager id>:<position>", which
        // finds the selected tab's fragment.
        return categories.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView();
    }

    /** The member taps a game of the market's games tab: the betting screen's view. */
    View game(String name) {
        GameCategoriesActivity categories = launch(GameCategoriesActivity.class, market("active"));
        settle();
        for (Fragment f : categories.getSupportFragmentManager().getFragments()) {
            // Only the plain games-list fragment is used, skipping the OpenGameFragment subclass.
            // Its 7 rows must be laid out before the row holding the name can be clicked.
            if (f instanceof CategoriesGameFragment && !(f instanceof OpenGameFragment)) {
                RecyclerView games = f.getView().findViewById(R.id.gameListRecycler);
                waitForRows(games, 7);
                ((View) find(games, name).getParent()).performClick();
            }
        }
        // The click starts a screen, and its intent opens the betting screen.
        return screen(waitForStarted(categories));
    }

    View screen(Intent intent) {
        screen = launch(ReplaceActivity.class, intent);
        settle();
        // The betting screen hosts its game as the fragment in replaceMainActivity.
        return screen.getSupportFragmentManager().findFragmentById(R.id.replaceMainActivity).getView();
    }

    /** Opens the number picker and taps the number. */
    static void pick(View view, int picker, String number) {
        click(view, picker);
        RecyclerView numbers = ShadowDialog.getLatestDialog().findViewById(R.id.searchList);
        // The dialog's list has no child views until it is laid out, so find would see no numbers
        // before this.
        layOut(numbers);
        find(numbers, number).performClick();
    }

    static void type(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Types an amount into the number's cell of a grid. */
    static void stake(View view, String number, String amount) {
        stake(view, R.id.grid_rv, number, amount);
    }

    static void stake(View view, int gridId, String number, String amount) {
        View grid = view.findViewById(gridId);
        layOut(grid);
        ((EditText) ((View) find(grid, number).getParent()).findViewById(R.id.jan_enumber)).setText(amount);
    }

    /** Adds the crossing of 12 with 34 at the amount. */
    static void cross(View view, String amount) {
        // Crossing 12 with 34 gives 13, 14, 23 and 24, four bets of the amount each.
        type(view, R.id.firstnumber, "12");
        type(view, R.id.secondnumber, "34");
        type(view, R.id.amount, amount);
        click(view, R.id.Add);
    }

    static void submit(View view, int id) {
        click(view, id);
        settle();
    }

    String wallet() {
        return backend.member("1").get("wallet").getAsString();
    }

    /** The member's bids kept by the backend, as "kind game number amount", sorted. */
    String bids() {
        List<String> bids = new ArrayList<>();
        for (JsonElement e : backend.list("bids")) {
            JsonObject bid = e.getAsJsonObject();
            // Every bid must belong to member "1".
            assertEquals("1", bid.get("member_id").getAsString());
            // game_name is optional: roulette bids have none, giving "roulette 17 100".
            bids.add(bid.get("kind").getAsString() + " " + (bid.has("game_name") ? bid.get("game_name").getAsString() + " " : "")
                    + bid.get("number").getAsString() + " " + bid.get("amount").getAsString());
        }
        // Sorting in natural order makes the string independent of the order bets were sent.
        bids.sort(null);
        return String.join(", ", bids);
    }

    @Test
    public void jantariBetsOnTwoJodisAndAClosedMarketTakesNone() {
        View view = tab("active", "Jantari");
        // Submitting with nothing added is refused before any request is sent.
        submit(view, R.id.btn_continitue);
        assertEquals("please Enter Amount", ShadowToast.getTextOfLatestToast());
        pick(view, R.id.DoubleDigiteNumbertextView, "12");
        type(view, R.id.doubledigitPoints, "50");
        click(view, R.id.add);
        pick(view, R.id.DoubleDigiteNumbertextView, "34");
        type(view, R.id.doubledigitPoints, "70");
        click(view, R.id.add);
        // 50 + 70 = 120, and after success the wallet drops from 5000 to 4880.
        assertEquals("120", text(view, R.id.jan_total_amt));
        submit(view, R.id.btn_continitue);
        waitForToast("Success");
        assertEquals(View.VISIBLE, view.findViewById(R.id.jantari_card_view_success).getVisibility());
        assertEquals("jantari Jodi Bat 12 50, jantari Jodi Bat 34 70", bids());
        assertEquals("4880", wallet());

        // the admin's grid mode: an amount field for every jodi
        backend.admin().addProperty("jantri_status", "Active");
        context().getSharedPreferences("AdminData", 0).edit().putString("data", backend.admin().toString()).commit();
        view = tab("active", "Jantari");
        stake(view, R.id.countingRecycler, "03", "5");
        stake(view, R.id.countingRecycler, "05", "20");
        stake(view, R.id.countingRecycler, "99", "10");
        submit(view, R.id.btn_continitue);
        // "03" at 5 is under the minimum of 10, and the refusal names it as number 3. Clearing it
        // leaves 20 + 10 = 30, so the wallet goes from 4880 to 4850.
        assertEquals("Enter Minimum Betting 10 For Number 3", ShadowToast.getTextOfLatestToast());
        stake(view, R.id.countingRecycler, "03", "");
        assertEquals("30", text(view, R.id.jan_total_amt));
        submit(view, R.id.btn_continitue);
        waitForToast("Success");
        assertEquals("jantari Jodi Bat 05 20, jantari Jodi Bat 12 50, jantari Jodi Bat 34 70, jantari Jodi Bat 99 10", bids());
        assertEquals("4850", wallet());

        view = tab("Close", "Jantari");
        // On a closed market the submit shows exactly one toast and the backend still holds only
        // the 4 earlier bids.
        ShadowToast.reset();
        submit(view, R.id.btn_continitue);
        assertEquals("Betting has been close on today", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(4, backend.list("bids").size());
    }

    @Test
    public void crossingPairsEveryDigitOfTheFirstNumberWithEveryDigitOfTheSecond() {
        View view = tab("active", "Crossing");
        cross(view, "50");
        RecyclerView pairs = view.findViewById(R.id.crossing_rv);
        layOut(pairs);
        // The pairs list shows each number above its amount: four pairs at 50 make 200, and the
        // wallet goes from 5000 to 4800.
        assertEquals("13\n50\n14\n50\n23\n50\n24\n50\n", textOf(pairs));
        assertEquals("200", text(view, R.id.openGameTotalAmount));
        submit(view, R.id.submitSingleDigite);
        // The success toast's text starts with a space, so the match includes it.
        waitForToast(" Success");
        assertEquals(View.VISIBLE, view.findViewById(R.id.successDoubleDigiteBat).getVisibility());
        assertEquals("jantari Crossing 13 50, jantari Crossing 14 50, jantari Crossing 23 50, jantari Crossing 24 50", bids());
        assertEquals("4800", wallet());
    }

    void digitGrid(String tab, String game) {
        View view = tab("active", tab);
        // 100 + 50 = 150 on digits 5 and 7, leaving 4850; andar and bahar differ only in tab and
        // game name.
        stake(view, "5", "100");
        stake(view, "7", "50");
        assertEquals("150", text(view, R.id.openGameTotalAmount));
        submit(view, R.id.submitSingleDigite);
        waitForToast("Success");
        assertEquals(View.VISIBLE, view.findViewById(R.id.jantari_card_view_success).getVisibility());
        assertEquals("jantari " + game + " 5 100, jantari " + game + " 7 50", bids());
        assertEquals("4850", wallet());
    }

    @Test
    public void andarBetsOnDigits() {
        digitGrid("Andar", "Single Andar");
    }

    @Test
    public void baharBetsOnDigits() {
        digitGrid("Bahar", "Single Bahar");
    }

    void sangam(String game, String first, String second) {
        View view = game(game);
        assertEquals(game, text(view, R.id.toolbarTitle));
        walletLoaded();
        pick(view, R.id.firstNumbertextView, first);
        pick(view, R.id.secondNumbertextView, second);
        type(view, R.id.edtSangamPoints, "100");
        submit(view, R.id.submitSangam);
        waitForToast("Sangam Bet Success");
        assertEquals(View.VISIBLE, view.findViewById(R.id.successSangamBat).getVisibility());
        // The backend joins the two sangam numbers with '-'; 100 is taken, leaving 4900.
        assertEquals("sangam " + game + " " + first + "-" + second + " 100", bids());
        assertEquals("4900", wallet());
        click(view, R.id.succesBtnSangam);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void halfSangamBetsOnADigitAndAPana() {
        sangam("Half Sangam", "5", "128");
    }

    @Test
    public void fullSangamBetsOnTwoPanas() {
        sangam("Full Sangam", "123", "550");
    }

    @Test
    public void starLineBetsOnAnOpenMarketOnceAfterARefusalAndAClosedOneDoesNotOpen() {
        StarLineMarketActivity starLine = launch(StarLineMarketActivity.class, new Intent(context(), StarLineMarketActivity.class));
        settle();
        RecyclerView markets = starLine.findViewById(R.id.starLineMarketRecyclerView);
        waitForRows(markets, 2);
        // Row 0 is the closed 09:00 AM market and row 1 the open 11:00 PM one; the message shows
        // the rows' text if a check fails.
        assertTrue(textOf(markets), textOf(markets).contains("09:00 AM\nClose\n128-1\n"));
        assertTrue(textOf(markets), textOf(markets).contains("11:00 PM\nActive\n***-*\n"));

        markets.getChildAt(0).findViewById(R.id.starLineSinglePana).performClick();
        assertEquals("Market is closed", ShadowToast.getTextOfLatestToast());
        // peek leaves the intent in place; the closed market only shows a toast and starts no
        // screen.
        assertNull(shadowOf(starLine).peekNextStartedActivity());

        markets.getChildAt(1).findViewById(R.id.starLineSingleDigit).performClick();
        Intent next = waitForStarted(starLine);
        assertEquals("3|starLineMarket|11:00 PM|Active", next.getStringExtra("typeId") + "|" + next.getStringExtra("status") + "|"
                + next.getStringExtra("bettingTimeStarLine") + "|" + next.getStringExtra("marketStatus"));
        View view = screen(next);
        walletLoaded();
        stake(view, "5", "100");
        // a refused bet is sent once more, not twice, when the market opens again
        JsonObject market = backend.data.getAsJsonObject("tabgames").getAsJsonArray("starLine").get(1).getAsJsonObject();
        market.addProperty("active_status", "Close");
        submit(view, R.id.submitSingleDigite);
        assertEquals("No Bet", ShadowToast.getTextOfLatestToast());
        market.addProperty("active_status", "Active");
        submit(view, R.id.submitSingleDigite);
        waitFor("success card", () -> view.findViewById(R.id.successSingleDigiteBat).getVisibility() == View.VISIBLE);

        markets.getChildAt(1).findViewById(R.id.starLineSinglePana).performClick();
        View pana = screen(waitForStarted(starLine));
        walletLoaded();
        pick(pana, R.id.SinglePanaNumbertextView, "128");
        type(pana, R.id.edtSinglePanaPoints, "50");
        click(pana, R.id.add);
        market.addProperty("active_status", "Close");
        submit(pana, R.id.submitSinglePana);
        assertEquals("No Bet", ShadowToast.getTextOfLatestToast());
        market.addProperty("active_status", "Active");
        submit(pana, R.id.submitSinglePana);
        waitFor("success card", () -> pana.findViewById(R.id.successSinglePanaBat).getVisibility() == View.VISIBLE);
        assertEquals("starline Single Pana 128 50, starline SingleDigit 5 100", bids());
        // 5000 − 100 − 50 = 4850.
        assertEquals("4850", wallet());
    }

    @Test
    public void rouletteBetsOnAnOpenGame() {
        View view = game("Roulette");
        RecyclerView games = view.findViewById(R.id.routtetGameRecycler);
        waitForRows(games, 2);
        assertEquals("09:00 AM - 09:15 AM\nClose\n11:00 PM - 11:15 PM\nActive\n", textOf(games));
        // A closed game shows a toast and keeps the bet layout hidden, while the open one shows
        // it.
        games.getChildAt(0).performClick();
        assertEquals("Game is closed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view.findViewById(R.id.routtetBetLayout).getVisibility());
        games.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.routtetBetLayout).getVisibility());
        walletLoaded();
        type(view, R.id.routtetNumber, "17");
        type(view, R.id.routtetAmount, "100");
        submit(view, R.id.submitRouttet);
        waitForToast("Success");
        assertEquals(View.VISIBLE, view.findViewById(R.id.successRouttetBat).getVisibility());
        assertEquals("roulette 17 100", bids());
        assertEquals("4900", wallet());
    }

    @Test
    public void amountsAboveTheLimitsAreRefused() {
        View view = tab("active", "Crossing");
        // 1001 is one above the limit of 1000 and is refused when the crossing is added.
        cross(view, "1001");
        assertEquals("Maximum amount to bet is 1000", ShadowToast.getTextOfLatestToast());

        for (String tab : new String[]{"Andar", "Bahar"}) {
            view = tab("active", tab);
            stake(view, "5", "1001");
            submit(view, R.id.submitSingleDigite);
            assertEquals("Please enter amount less than 1000 for 5", ShadowToast.getTextOfLatestToast());
        }

        // The sangam limit is changed only on the backend's admin record and not in the cached
        // preferences, yet the 501 bet is refused against 500 and a bet of 5 against the minimum
        // of 10.
        backend.admin().addProperty("maximum_bid_sangam", "500");
        view = game("Half Sangam");
        walletLoaded();
        pick(view, R.id.firstNumbertextView, "5");
        pick(view, R.id.secondNumbertextView, "128");
        type(view, R.id.edtSangamPoints, "501");
        submit(view, R.id.submitSangam);
        assertEquals("Maximum Betting amount is 500", ShadowToast.getTextOfLatestToast());
        type(view, R.id.edtSangamPoints, "5");
        submit(view, R.id.submitSangam);
        assertEquals("Minimum Betting amount is 10", ShadowToast.getTextOfLatestToast());

        view = game("Roulette");
        RecyclerView games = view.findViewById(R.id.routtetGameRecycler);
        waitForRows(games, 2);
        games.getChildAt(1).performClick();
        type(view, R.id.routtetNumber, "17");
        type(view, R.id.routtetAmount, "1001");
        submit(view, R.id.submitRouttet);
        assertEquals("Maximum Betting amount is 1000", ShadowToast.getTextOfLatestToast());
        // Every refusal is local: no bid is stored and the wallet stays at 5000.
        assertEquals(0, backend.list("bids").size());
        assertEquals("5000", wallet());
    }

    @Test
    public void theBackendTakesNoBetOnceTheMarketOrGameHasClosed() {
        // All three screens are opened while the market and the game are open.
        View jantari = tab("active", "Jantari");
        View sangam = game("Full Sangam");
        View roulette = game("Roulette");
        RecyclerView games = roulette.findViewById(R.id.routtetGameRecycler);
        waitForRows(games, 2);
        games.getChildAt(1).performClick();
        // the admin closes the market and the game while the member is betting
        backend.data.getAsJsonObject("markets").getAsJsonArray("mumbai").get(0).getAsJsonObject().addProperty("marketActiveStatus", "Betting");
        backend.data.getAsJsonObject("tabgames").getAsJsonArray("roulette").get(1).getAsJsonObject().addProperty("gameActiveStatus", "Close");

        pick(jantari, R.id.DoubleDigiteNumbertextView, "12");
        type(jantari, R.id.doubledigitPoints, "50");
        click(jantari, R.id.add);
        submit(jantari, R.id.btn_continitue);
        waitForToast("Market is closed on today");

        pick(sangam, R.id.firstNumbertextView, "123");
        pick(sangam, R.id.secondNumbertextView, "550");
        type(sangam, R.id.edtSangamPoints, "100");
        submit(sangam, R.id.submitSangam);
        waitForToast("Market Betting closed");

        type(roulette, R.id.routtetNumber, "17");
        type(roulette, R.id.routtetAmount, "100");
        submit(roulette, R.id.submitRouttet);
        waitForToast("Game is closed");
        assertEquals(0, backend.list("bids").size());
        assertEquals("5000", wallet());
    }

    @Test
    public void jantariSaysWhenTheBackendAnswersWithAnError() {
        // A handler that throws makes the backend answer with an error.
        backend.on("api/jantari_betting.php", r -> {
            throw new IllegalStateException("down");
        });
        View view = tab("active", "Jantari");
        pick(view, R.id.DoubleDigiteNumbertextView, "12");
        type(view, R.id.doubledigitPoints, "50");
        click(view, R.id.add);
        submit(view, R.id.btn_continitue);
        assertEquals("Connection Failure", ShadowToast.getTextOfLatestToast());
        // After the error toast the progress dialog must be dismissed, in both list mode and grid
        // mode.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        backend.admin().addProperty("jantri_status", "Active");
        context().getSharedPreferences("AdminData", 0).edit().putString("data", backend.admin().toString()).commit();
        view = tab("active", "Jantari");
        stake(view, R.id.countingRecycler, "05", "20");
        ShadowToast.reset();
        submit(view, R.id.btn_continitue);
        assertEquals("Connection Failure", ShadowToast.getTextOfLatestToast());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void crossingSendsItsTotalAndDropsRepliesThatComeAfterTheMemberLeft() {
        List<JsonObject> sent = new ArrayList<>();
        Semaphore left = new Semaphore(0);
        // the first bet is answered, the second meets a broken reply, each once the member has left
        backend.on("api/jantari_betting.php", r -> {
            sent.add(new JsonParser().parse(r.get("jantari_bet_details")).getAsJsonObject());
            left.tryAcquire(15, TimeUnit.SECONDS);
            return sent.size() == 1 ? Backend.reply("success", "") : "no reply";
        });
        for (int i = 1; i <= 2; i++) {
            ActivityController<GameCategoriesActivity> categories = Robolectric.buildActivity(GameCategoriesActivity.class, market("active")).setup();
            settle();
            ((TabLayout) categories.get().findViewById(R.id.tabLayout)).getTabAt(3).select();
            settle();
            walletLoaded();
            View view = categories.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":3").getView();
            cross(view, "50");
            click(view, R.id.submitSingleDigite);
            // The loop index is copied to a final local so the lambda can use it.
            int bets = i;
            waitFor("the bet", () -> sent.size() == bets);
            // The sent total must be 4 × 50 = 200.
            assertEquals(200, sent.get(bets - 1).get("totalLotteriesAmount").getAsInt());
            // Destroying the activity before releasing the reply makes the reply arrive after the
            // member left; waitForReplies then lets it be handled.
            categories.pause().stop().destroy();
            left.release();
            waitForReplies();
        }
    }

    @Test
    public void starLineBetsAnsweredWithAnErrorEndTheWait() {
        StarLineMarketActivity starLine = launch(StarLineMarketActivity.class, new Intent(context(), StarLineMarketActivity.class));
        settle();
        RecyclerView markets = starLine.findViewById(R.id.starLineMarketRecyclerView);
        waitForRows(markets, 2);
        // Set after the market list loads, so only bet requests meet the error.
        backend.on("api/startLineBid.php", r -> {
            throw new IllegalStateException("down");
        });
        markets.getChildAt(1).findViewById(R.id.starLineSingleDigit).performClick();
        View digit = screen(waitForStarted(starLine));
        walletLoaded();
        stake(digit, "5", "100");
        submit(digit, R.id.submitSingleDigite);
        assertEquals("Network Connection Failure", ShadowToast.getTextOfLatestToast());
        // The dialog is dismissed after the failure for both single digit and single pana.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        markets.getChildAt(1).findViewById(R.id.starLineSinglePana).performClick();
        View pana = screen(waitForStarted(starLine));
        pick(pana, R.id.SinglePanaNumbertextView, "128");
        type(pana, R.id.edtSinglePanaPoints, "50");
        click(pana, R.id.add);
        ShadowToast.reset();
        submit(pana, R.id.submitSinglePana);
        assertEquals("Network Connection Failure", ShadowToast.getTextOfLatestToast());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void andarAndBaharShowAFailedReplyAndOneThatComesAfterTheMemberLeft() {
        for (String tab : new String[]{"Andar", "Bahar"}) {
            View view = tab("active", tab);
            backend.on("api/jantari_betting.php", r -> {
                throw new IllegalStateException("down");
            });
            stake(view, "5", "100");
            submit(view, R.id.submitSingleDigite);
            waitForToast("Connection Failure");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // the member leaves the screen while the bet is on its way
            CountDownLatch answer = new CountDownLatch(1);
            // The next reply waits on the latch for up to 20 seconds, so the bet is still in
            // flight while the fragment is removed at once with commitNow.
            backend.on("api/jantari_betting.php", r -> {
                answer.await(20, TimeUnit.SECONDS);
                return Backend.reply("success", "");
            });
            click(view, R.id.submitSingleDigite);
            Fragment game = FragmentManager.findFragment(view);
            game.getParentFragmentManager().beginTransaction().remove(game).commitNow();
            // Releasing the latch lets the success reply come back, and settle has it handled with
            // the fragment already gone.
            answer.countDown();
            settle();
        }
    }

    @Test
    public void theTabsComeBackAfterARotationAndTakeACrossingBet() {
        ActivityController<GameCategoriesActivity> categories = Robolectric.buildActivity(GameCategoriesActivity.class, market("active")).setup();
        settle();
        ((TabLayout) categories.get().findViewById(R.id.tabLayout)).getTabAt(3).select();
        settle();
        // recreate rebuilds the activity, and the tabs' fragments are found again by their pager
        // tags.
        categories.recreate();
        settle();
        walletLoaded();
        View view = categories.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":3").getView();
        cross(view, "50");
        submit(view, R.id.submitSingleDigite);
        waitForToast(" Success");
        assertEquals("jantari Crossing 13 50, jantari Crossing 14 50, jantari Crossing 23 50, jantari Crossing 24 50", bids());
        // the market's games tab lists its games again
        ((TabLayout) categories.get().findViewById(R.id.tabLayout)).getTabAt(0).select();
        settle();
        waitForRows(categories.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0").getView().findViewById(R.id.gameListRecycler), 7);
        categories.pause().stop().destroy();
    }
}
