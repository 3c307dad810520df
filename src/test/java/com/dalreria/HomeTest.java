/*
 * Robolectric tests drive the home page, its market list, the notification list, the referral
 * screen and the navigation drawer against the inherited backend. They check what each screen
 * shows and which activity or fragment a tap opens. Most tests start from the home helper, which
 * stores a member, runs the splash and waits for a HomeFragment in the nav host. Others call logIn
 * and launch a screen directly. Tests read static HomeFragment fields (view, marketListRecycler,
 * marketId, roomViewModel) and SwipeRefreshLayout's private listener by reflection, so renaming
 * any of these breaks them. Backend JSON data and handlers are edited in place before launch to
 * steer the app into each branch.
 */
package com.dalreria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalreria.Activity.GaliDeshawarBidHistoryActivity;
import com.dalreria.Activity.GaliDeshawarWinningHistoryActivity;
import com.dalreria.Activity.GameCategoriesActivity;
import com.dalreria.Activity.HomePageActivity;
import com.dalreria.Activity.LoginActivity;
import com.dalreria.Activity.MumbaiGameActivity;
import com.dalreria.Activity.NotificationActivity;
import com.dalreria.Activity.PlayGaliDeshawarActivity;
import com.dalreria.Activity.ReferallActivity;
import com.dalreria.Chat.ChatActivity;
import com.dalreria.Colorbet.ColorbetMarketActivity;
import com.dalreria.NavigationPackage.AddFundsFragment;
import com.dalreria.NavigationPackage.HomeFragment;
import com.dalreria.NavigationPackage.TransectionHistory;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import backend.Backend;

/** The home page, its market list, notifications, the referral screen and the drawer (J9-J13). */
public class HomeTest extends AppTest {

    /** The way a stored member arrives: the splash keeps the admin settings and opens the home page. */
    private HomePageActivity home(String memberId) {
        // The member is stored before the splash runs so the splash and the home page see it. The
        // wait ends only once the nav host holds a HomeFragment, so callers can read
        // HomeFragment's static fields straight after this returns.
        logIn(memberId);
        HomePageActivity home = launch(HomePageActivity.class, runSplash());
        waitFor("the profile", () -> home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof HomeFragment);
        return home;
    }

    /**
     * Opens one of the app's private preference files by name, such as AppData or CustomerDetails,
     * so tests can read what the app saved there.
     */
    private static android.content.SharedPreferences prefs(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The rows a list shows, once laid out. */
    private static String rows(RecyclerView list) {
        // Lays the list out first so the adapter's rows are bound into child views before textOf
        // reads them. Without this step a fresh or updated adapter can show old rows or none.
        layOut(list);
        return textOf(list);
    }

    /**
     * Gives the class name of the activity the home page started, which tells the caller which
     * screen a tap opened.
     */
    private static String startedClass(HomePageActivity home) {
        return waitForStarted(home).getComponent().getClassName();
    }

    private static void select(NavigationView nav, int item) {
        // performIdentifierAction fires the drawer's item listener as a tap would. The main looper
        // is then idled so any navigation or activity start the listener posts has run before the
        // caller asserts.
        nav.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the member's pull does: SwipeRefreshLayout calls its refresh listener. */
    private static void pullToRefresh() throws Exception {
        // The listener has no public getter, so it is read from the private mListener field and
        // called directly. This skips the spinner but runs the same reload code. If the library
        // renames the field, getDeclaredField throws NoSuchFieldException and the test fails.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(HomeFragment.view.findViewById(R.id.homePageSwipe))).onRefresh();
    }

    private static void idleFor(long millis) {
        // Moves the main looper's clock forward by the given time and runs every message due in
        // that span, so delayed callbacks fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // J9
    @Test
    public void homePageShowsTheMemberSendsTheTokenAndOpensNotificationsAndWallet() {
        // Member 1 is approved, so the toolbar and drawer header show a balance of 5000 and the
        // full menu includes Add Funds.
        HomePageActivity home = home("1");
        View toolbar = home.findViewById(R.id.toolbar);
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertTrue(textOf(toolbar).contains("5000"));
        String header = textOf(nav.getHeaderView(0));
        assertTrue(header, header.contains("Ravi Kumar") && header.contains("Mobile: 9876543210") && header.contains("₹ 5000"));
        assertNotNull(nav.getMenu().findItem(R.id.nav_addFunds));

        // The admin settings arrive asynchronously, so the test waits for the mobile number in
        // AppData before it reads the WhatsApp number. The app keeps that number in a separate
        // AppData1 file under the key spelled whatesappNumber.
        waitFor("the admin numbers", () -> prefs("AppData").getString("mobileNumber", "").equals("9000000001"));
        assertEquals("9000000002", prefs("AppData1").getString("whatesappNumber", ""));
        // The token stored for the member must equal the one Firebase Messaging gives locally,
        // which shows the home page uploads the device token.
        waitFor("the push token", () -> backend.member("1").has("token"));
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), backend.member("1").get("token").getAsString());

        // The notification icon starts a separate activity. The wallet icon instead swaps the nav
        // host to the TransectionHistory fragment inside the same activity.
        click(toolbar, R.id.notification_icon);
        assertEquals(NotificationActivity.class.getName(), startedClass(home));
        click(toolbar, R.id.wallet);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof TransectionHistory);
    }

    @Test
    public void pendingMemberGetsThePendingMenuAndSeesNoMarkets() {
        // Member 2 is pending approval. The drawer gets a reduced three-item menu that has Game
        // Rate but no Add Funds, and both the drawer and the wallet icon are hidden.
        HomePageActivity home = home("2");
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals(3, nav.getMenu().size());
        assertNotNull(nav.getMenu().findItem(R.id.nav_gameRate));
        assertNull(nav.getMenu().findItem(R.id.nav_addFunds));
        assertEquals(View.GONE, nav.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.wallet).getVisibility());

        // The fragment root is taken from the static HomeFragment.view. The market section stays
        // hidden, and the pending text in the view spelled paddingUserText fills in only after the
        // profile reply is handled, hence the wait.
        View root = HomeFragment.view;
        assertEquals(View.GONE, root.findViewById(R.id.front_market).getVisibility());
        waitFor("the pending text", () -> textOf(root.findViewById(R.id.paddingUserText)).contains("Your account is waiting for approval"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.paddingUserText).getVisibility());
    }

    // J10
    @Test
    public void homeListsTheMarketsAndOpensAnOpenOne() {
        HomePageActivity home = home("1");
        // Three rows are expected, matching the three markets under the mumbai entry of the
        // backend data.
        RecyclerView list = HomeFragment.marketListRecycler;
        waitForRows(list, 3);
        String shown = rows(list);
        assertTrue(shown, shown.contains("KALYAN MORNING") && shown.contains("MILAN DAY") && shown.contains("RAJDHANI NIGHT"));

        // Row 0 is active and opens GameCategoriesActivity with its id, name, status and close
        // time. Row 1 also opens, but passes status Close and its own close time. Row 2 cannot be
        // played, so the tap vibrates for 500 ms and starts nothing.
        list.getChildAt(0).performClick();
        Intent open = waitForStarted(home);
        assertEquals(GameCategoriesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("marketId"));
        assertEquals("KALYAN MORNING", open.getStringExtra("marketName"));
        assertEquals("active", open.getStringExtra("marketStatus"));
        assertEquals("11:00 AM", open.getStringExtra("close_time"));

        list.getChildAt(1).performClick();
        open = waitForStarted(home);
        assertEquals("Close", open.getStringExtra("marketStatus"));
        assertEquals("02:00 PM", open.getStringExtra("close_time"));

        list.getChildAt(2).performClick();
        // Idling first lets any work posted by the tap finish before the test checks that it
        // vibrated and started no activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(500, shadowOf(context().getSystemService(Vibrator.class)).getMilliseconds());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void homeFollowsTheAdminSwitchesShowsOffersAndRefreshesTheCachedList() throws Exception {
        // The admin object is edited in place before launch, so the home page reads these switches
        // when the settings are fetched. The second, third and fourth game slots are set to gali,
        // color and mumbai, and the starline section is turned off.
        JsonObject admin = backend.admin();
        admin.addProperty("second_game_status", "gali");
        admin.addProperty("third_game_status", "color");
        admin.addProperty("fourth_game_status", "mumbai");
        admin.addProperty("starline_status", "Inactive");
        HomePageActivity home = home("1");
        View root = HomeFragment.view;
        assertEquals(View.GONE, root.findViewById(R.id.startLineLayout).getVisibility());
        // Each game slot's tile opens the screen its status names, and the floating button opens
        // chat.
        click(root, R.id.roulatteGame);
        assertEquals(PlayGaliDeshawarActivity.class.getName(), startedClass(home));
        click(root, R.id.colorgamell);
        assertEquals(ColorbetMarketActivity.class.getName(), startedClass(home));
        click(root, R.id.mumbaigamell);
        assertEquals(MumbaiGameActivity.class.getName(), startedClass(home));
        click(root, R.id.fab);
        assertEquals(ChatActivity.class.getName(), startedClass(home));

        // A TextView scrolls a marquee only when it is single-line, has MARQUEE ellipsizing and is
        // selected, so the offer text needs all three.
        TextView offer = root.findViewById(R.id.ti);
        waitFor("the offer", () -> offer.getText().toString().equals("Get 5% bonus on every deposit above 1000"));
        assertEquals(TextUtils.TruncateAt.MARQUEE, offer.getEllipsize());
        assertTrue(offer.isSelected() && offer.isSingleLine());
        // Waits until one banner view has been added to the slider, then checks that the slider is
        // visible.
        SliderView slider = root.findViewById(R.id.slider);
        waitFor("the slider", () -> slider.getChildCount() == 1);
        assertEquals(View.VISIBLE, slider.getVisibility());

        waitForRows(HomeFragment.marketListRecycler, 3);
        // The first mumbai market is renamed in the backend data before the pull. The new name
        // showing up proves the refresh reloads from the server and not only from the cached list.
        // The view model's cached list then holds exactly one entry.
        backend.data.getAsJsonObject("markets").getAsJsonArray("mumbai").get(0).getAsJsonObject().addProperty("marketName", "KALYAN NIGHT");
        pullToRefresh();
        waitFor("the new list", () -> rows(HomeFragment.marketListRecycler).contains("KALYAN NIGHT"));
        assertEquals(1, HomeFragment.roomViewModel.getmAllMarketList().getValue().size());

        // The add-point button swaps the nav host to AddFundsFragment without starting a new
        // activity.
        click(root, R.id.btn_addpoint);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof AddFundsFragment);

        // A second home page is built from a new splash with the switches flipped. An Inactive
        // gali slot hides its tile, and an Active starline status shows the starline section.
        admin.addProperty("second_game_status", "Inactive");
        admin.addProperty("starline_status", "Active");
        home = home("1");
        assertEquals(View.GONE, HomeFragment.view.findViewById(R.id.roulatteGame).getVisibility());
        assertEquals(View.VISIBLE, HomeFragment.view.findViewById(R.id.startLineLayout).getVisibility());
    }

    @Test
    public void galiHomeListsTheDelhiMarketsAndOpensTheTappedOne() throws Exception {
        // With front_game_status set to gali, the home list shows the two Delhi markets instead of
        // the mumbai ones.
        backend.admin().addProperty("front_game_status", "gali");
        HomePageActivity home = home("1");
        RecyclerView list = HomeFragment.marketListRecycler;
        waitForRows(list, 2);
        assertTrue(rows(list), rows(list).contains("DESAWAR"));
        // the refresh reloads the Mumbai list too; the tap must still index the Delhi list shown
        HomeFragment.marketId = null;
        pullToRefresh();
        // marketId is cleared first so the wait ends only after the Mumbai reply sets it to "1".
        // The tap afterwards must still give the Delhi id 11, not the Mumbai one.
        waitFor("the Mumbai reply", () -> "1".equals(HomeFragment.marketId));
        list.getChildAt(0).performClick();
        Intent open = waitForStarted(home);
        assertEquals("11", open.getStringExtra("marketId"));
        assertEquals("DESAWAR", open.getStringExtra("marketName"));
        assertEquals("05:00 AM", open.getStringExtra("close_time"));
    }

    // J11
    @Test
    public void notificationsListNewestFirstAndPageInOnScroll() {
        // Notifications arrive in pages. The first page fills five rows plus a loading row, six
        // items in all. Scrolling to position 5 reaches the loading row and brings in the next
        // page, for seven items. Each poll also moves the looper clock half a second so delayed
        // work the screen posts gets its turn.
        logIn("1");
        NotificationActivity screen = launch(NotificationActivity.class, new Intent(context(), NotificationActivity.class));
        RecyclerView list = screen.findViewById(R.id.list_notification);
        waitFor("the first page and the loading row", () -> {
            idleFor(500);
            return list.getAdapter().getItemCount() == 6;
        });
        String shown = rows(list);
        // Newest first: the wallet credit comes first as title, body and timestamp lines, and the
        // oldest welcome notice is not on the first page.
        assertTrue(shown, shown.startsWith("Wallet credited\nYour wallet was credited with 500\n2024-05-07 10:00:00\n"));
        assertTrue(!shown.contains("Welcome to Dalreria"));

        list.scrollToPosition(5);
        waitFor("the second page", () -> {
            idleFor(500);
            return list.getAdapter().getItemCount() == 7;
        });
        // Scrolling to the last position binds that row so its text can be read.
        list.scrollToPosition(6);
        idleFor(500);
        assertTrue(rows(list).contains("Welcome to Dalreria, play responsibly"));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_default).getVisibility());
    }

    @Test
    public void noNotificationsShowTheDefaultLayout() {
        // Member 2 has no notifications, so the screen hides the list and shows the default
        // layout.
        logIn("2");
        NotificationActivity screen = launch(NotificationActivity.class, new Intent(context(), NotificationActivity.class));
        waitFor("the default layout", () -> screen.findViewById(R.id.layout_default).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.list_notification).getVisibility());
    }

    // J12
    @Test
    public void referralScreenShowsTheCodeAndJoinedMembersAndShares() {
        HomePageActivity home = home("1");
        // Choosing Refer in the drawer starts ReferallActivity. The intent the home page started
        // is passed to launch so the screen runs with whatever extras it was given.
        select(home.findViewById(R.id.nav_view), R.id.nav_Refer);
        ReferallActivity screen = launch(ReferallActivity.class, waitForStarted(home));
        // textOf ends each text it finds with a newline, so the code reads RAVI1 followed by one
        // newline.
        waitFor("the code", () -> textOf(screen.findViewById(R.id.Referal)).equals("RAVI1\n"));
        RecyclerView joined = screen.findViewById(R.id.referalLRv);
        waitForRows(joined, 1);
        assertEquals("Sunil Shah\n9876543211\n", rows(joined));

        // Share wraps its send intent in a chooser. The inner intent under EXTRA_INTENT carries a
        // bonus line, the referral code and the app link on the local backend.
        click(screen.getWindow().getDecorView(), R.id.share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("First deposit bonus\nRefer Code:- RAVI1\nhttp://127.0.0.1:8080/app", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void referralWithoutJoinedMembersStillShowsTheCodeToShare() {
        logIn("3");
        ReferallActivity screen = launch(ReferallActivity.class, new Intent(context(), ReferallActivity.class));
        waitFor("the code", () -> textOf(screen.findViewById(R.id.Referal)).equals("MOHAN3\n"));
        // With no joined members the list never gets an adapter, yet the code still shows and
        // sharing still carries it.
        assertNull(((RecyclerView) screen.findViewById(R.id.referalLRv)).getAdapter());
        click(screen.getWindow().getDecorView(), R.id.share);
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Refer Code:- MOHAN3"));
    }

    // J13
    @Test
    public void drawerOpensEachScreenListsGameRatesAndLogsOut() {
        // Each in-app drawer item must move the NavController to the destination whose id equals
        // the menu item id. The loop ends on Game Rate, whose fragment lists seven rate rows.
        HomePageActivity home = home("1");
        NavigationView nav = home.findViewById(R.id.nav_view);
        NavController navController = Navigation.findNavController(home, R.id.nav_host_fragment);
        for (int item : new int[]{R.id.nav_addFunds, R.id.nav_wallet_history, R.id.nav_withdrawFunds, R.id.nav_home, R.id.nav_gameRate}) {
            select(nav, item);
            assertEquals(item, navController.getCurrentDestination().getId());
        }
        RecyclerView rates = home.findViewById(R.id.gameRateRecycler);
        waitForRows(rates, 7);
        String shown = rows(rates);
        // Each rate renders as a game name line and then a min - max line, from Single Digit 10 -
        // 95 through Full Sangam 10 - 150000.
        assertTrue(shown, shown.startsWith("Single Digit\n10 - 95\nJodi\n10 - 950\n") && shown.endsWith("Full Sangam\n10 - 150000\n"));

        // These items start activities instead of moving to fragment destinations, so they are
        // checked through the started intent.
        select(nav, R.id.nav_bidHistory);
        assertEquals(GaliDeshawarBidHistoryActivity.class.getName(), startedClass(home));
        select(nav, R.id.nav_deshawar_win_history);
        assertEquals(GaliDeshawarWinningHistoryActivity.class.getName(), startedClass(home));
        select(nav, R.id.nav_chat);
        assertEquals(ChatActivity.class.getName(), startedClass(home));

        // Logout first asks in a dialog and leaves the stored CustomerId alone. Only the positive
        // button clears it to an empty string and starts LoginActivity.
        select(nav, R.id.nav_logout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1", prefs("CustomerDetails").getString("CustomerId", ""));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", prefs("CustomerDetails").getString("CustomerId", ""));
        assertEquals(LoginActivity.class.getName(), startedClass(home));
    }

    @Test
    public void profileArrivingWhileAwayShowsHomeOnReturn() {
        logIn("1");
        // The controller is driven by hand so the page can be paused and stopped while its
        // requests are in flight. waitForReplies lets the replies land while the page is stopped,
        // and after start and resume the HomeFragment must still appear. The activity is destroyed
        // at the end.
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class, runSplash()).create().start().resume();
        home.pause().stop();
        waitForReplies();
        home.start().resume();
        waitFor("the profile", () -> home.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof HomeFragment);
        home.pause().stop().destroy();
    }

    @Test
    public void notificationsRecoverFromAFailedPage() {
        logIn("1");
        // Every notification request throws inside the backend, so the screen must show the
        // failure toast and leave no progress dialog showing.
        backend.on("api/getNotificationList.php", r -> {
            throw new IllegalStateException("down");
        });
        launch(NotificationActivity.class, new Intent(context(), NotificationActivity.class));
        waitForToast("Something Went Wrong");
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // The port is kept so the restarted backend answers at the base URL the app already holds.
        int port = backend.port();
        restart(port);
        ShadowToast.reset();
        NotificationActivity screen = launch(NotificationActivity.class, new Intent(context(), NotificationActivity.class));
        RecyclerView list = screen.findViewById(R.id.list_notification);
        waitFor("the first page and the loading row", () -> {
            idleFor(500);
            return list.getAdapter().getItemCount() == 6;
        });
        // With the backend stopped, reaching the loading row makes the page fetch fail. After the
        // restart, scrolling away and back to position 5 must fetch again, and the second page
        // must still arrive.
        backend.stop();
        list.scrollToPosition(5);
        waitForToast("Something Went Wrong");
        restart(port);
        list.scrollToPosition(0);
        idleFor(500);
        list.scrollToPosition(5);
        waitFor("the second page", () -> {
            idleFor(500);
            return list.getAdapter().getItemCount() == 7;
        });
    }

    /** A new backend on the same port, as a server back from an outage. */
    private void restart(int port) {
        // The old server is stopped before a new one binds the same port. The new instance loads
        // its data from DATA_FILE, and handlers registered with on() on the old instance do not
        // carry over. An IOException, such as the port still being busy, fails the test as an
        // AssertionError.
        backend.stop();
        try {
            backend = new Backend(port, Paths.get(Backend.DATA_FILE));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void refreshForAMemberWithNoSavedPaymentDetails() throws Exception {
        // The payment details reply carries an empty array. The pull to refresh must still
        // complete and leave all three markets listed.
        backend.on("api/fetchMemberPaymentDetails.php", r -> {
            JsonObject o = Backend.reply("success", "");
            o.add("member_payment_details", new JsonArray());
            return o;
        });
        home("1");
        pullToRefresh();
        waitForReplies();
        waitForRows(HomeFragment.marketListRecycler, 3);
    }
}
