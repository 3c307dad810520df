/*
 * Runs the signed-in home screen. onCreate reads the stored customer id and the cached admin JSON,
 * then starts three asynchronous requests: admin settings, profile details and push-token
 * registration. Their callbacks fill the public static fields that other screens read. The profile
 * callback uses the member status to choose between the full drawer menu and the reduced pending
 * menu, rebuilds the drawer header and then shows the home fragment. The static methods reach the
 * activity only through the static context field and the static views, which onCreate assigns
 * right after enqueueing the requests. The Back button and the Logout drawer item both end in
 * confirmation dialogs.
 */
package com.dalreria.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.FetchDataRepository;
import com.dalreria.Mvvm.Models.AdminDetail;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.Mvvm.Models.ProfileDetailsModal;
import com.dalreria.NavigationPackage.HomeFragment;
import com.dalreria.NavigationPackage.TransectionHistory;
import com.dalreria.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These views are static so the static profileDetails callback can write the wallet balance
     * and toggle visibility without holding an activity reference.
     */
    public static TextView username;
    public static TextView mobile_number;
    public static TextView wallet_balanceToolbar;
    public static TextView wallet_amount;
    public static RelativeLayout wallet;

    /**
     * Filled by profileDetails from the first profile record. wallet_amt reads "0" until a profile
     * response has arrived.
     */
    public static String name = "";
    public static String mobile = "";
    public static String wallet_amt = "0";
    /**
     * appContent and the fields below are filled by getAdminDetails from the first admin record.
     * They keep their initial values if that request fails or reports no success.
     */
    public static String appContent;
    public static String upi_id = "";
    public static String adminName = "";
    public static String marchant_code = "";
    public static String appUrl = "";
    public static String member_status = "";
    /**
     * onBackPressed uses this to choose between returning to HomeFragment and asking to leave the
     * app. profileDetails sets it back to true each time it shows HomeFragment.
     */
    public static boolean isHomeFragment = true;
    /**
     * Assigned in onCreate. The static methods use it for preferences, dialogs, the fragment
     * manager and the NavController lookup.
     */
    public static HomePageActivity context;
    /**
     * Holds the records from the last successful profile response. Only the element at index 0 is
     * read.
     */
    public static List<ProfileDetailsModal> list;

    /**
     * Parsed in onCreate from the JSON cached under "data" in the "AdminData" preferences. When it
     * is null, setApprovedmembernavigation falls back to the shorter destination list.
     */
    static AdminDetail adminDetail;
    public static String DirectPay_status = "";
    public static String Qpay_status = "";
    public static String Qpay_Apitoken = "";
    public static String Qpay_WebHookUrl = "";
    public static String Qpay_CreateOrderAPi = "";
    public static String Qpay_Check_OrderstatusApi = "";
    public static String Update_App = "";
    public static String Update_ON = "";
    public static String Update_Direct = "";
    public static String Notice = "";
    public static String withdrawal_note= "";

    private static final int RC_APP_UPDATE = 100;

    /**
     * Reassigned every time profileDetails inflates a fresh drawer header, so these always point
     * at the current header's views.
     */
    static TextView walletAmountHeader;
    /**
     * token is set by generateToken immediately before insertToken sends it.
     */
    String token, referid, referstatus;
    static TextView headerMemberMobileNumber;
    static TextView userNameHeader;
    static DrawerLayout drawer;
    ImageView notification_icon;
    TextView toolbarTitle;
    /**
     * Read from "CustomerId" in onCreate before any request starts, because every request sends
     * it.
     */
    static String memberId;
    static NavigationView navigationView;
    /**
     * Rebuilt by each navigation setup method. onSupportNavigateUp passes it to NavigationUI, so
     * it has no value until one of those methods has run.
     */
    private static AppBarConfiguration mAppBarConfiguration;
    static ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // "CustomerDetails" holds the login id and, once profileDetails succeeds, the member
        // status. logout clears the whole file.
        SharedPreferences sharedPreferences = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        SharedPreferences adminDetails = getSharedPreferences("AdminData", Context.MODE_PRIVATE);
        String data = adminDetails.getString("data", "");

        adminDetail = new Gson().fromJson(data, AdminDetail.class);

        // Must be read before the three calls below, since each request captures memberId when it
        // is built.
        memberId = sharedPreferences.getString("CustomerId", "");
        progressBar = new ProgressBar(this);
        // All three calls return at once. Their callbacks later touch context, wallet,
        // wallet_balanceToolbar and navigationView, which are assigned below.
        getAdminDetails();
        profileDetails();
        generateToken();

        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        wallet = toolbar.findViewById(R.id.wallet);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        notification_icon = toolbar.findViewById(R.id.notification_icon);
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText(getString(R.string.app_name));

        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        // A null tint list leaves the drawer icons in their own drawable colours instead of
        // tinting them.
        navigationView.setItemIconTintList(null);

        // Both toolbar controls share the single onClick switch below, which tells them apart by
        // view id.
        notification_icon.setOnClickListener(this::onClick);
        wallet.setOnClickListener(this::onClick);
    }

    /**
     * Asks Firebase Messaging for this device's registration token. If the task fails nothing is
     * sent. On success the token is stored first, so insertToken always sends a set value.
     */
    private void generateToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                token = task.getResult();
                insertToken();
            }
        });
    }

    /**
     * Registers the device token with the server against memberId. A successful response triggers
     * no further action here. A transport failure shows a toast.
     */
    private void insertToken() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.sendNotificationDetails(memberId, token);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()){
                    String status  = response.body().getStatus();
                    String msg  = response.body().getMessage();
                    if (status.equalsIgnoreCase("success")){

                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(HomePageActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Replaces the drawer menu with the full menu and chooses the set of top-level destinations.
     * Top-level destinations show the drawer toggle instead of an Up arrow. It then wires the
     * action bar and the drawer to the NavController. It needs drawer, navigationView and context
     * to be set, so it is only reached from profileDetails after onCreate.
     */
    public static void setApprovedmembernavigation() {
        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.activity_main_drawer);

        if (adminDetail != null) {
            // The longer list adds the extra win-history destination. The first check ignores
            // case; the comparison with "gali" is case-sensitive.
            if (adminDetail.getSecondGameStatus().equalsIgnoreCase("Active") || adminDetail.getFrontGameStatus().equals("gali")) {
                mAppBarConfiguration = new AppBarConfiguration.Builder(
                        R.id.nav_home,
                        R.id.nav_manageBank,
                        R.id.nav_managePayment,
                        R.id.nav_addFunds,
                        R.id.nav_wallet_history,
                        R.id.nav_transferFunds,
                        R.id.nav_withdrawFunds,
                        R.id.nav_changePassword,
                        R.id.nav_bidHistory,
                        R.id.nav_gameRate,
                        R.id.nav_howToPlay,
                        R.id.nav_contactUs,
                        R.id.nav_chat,
                        R.id.nav_share,
                        R.id.nav_RateApp,
                        R.id.nav_logout,
                        R.id.nav_winning_history,
                        R.id.nav_Refer,
                        R.id.nav_deshawar_win_history,
                        R.id.nav_deshawar_win_history
              )
                        .setDrawerLayout(drawer)
                        .build();
            } else {
                mAppBarConfiguration = new AppBarConfiguration.Builder(
                        R.id.nav_home,
                        R.id.nav_manageBank,
                        R.id.nav_managePayment,
                        R.id.nav_addFunds,
                        R.id.nav_wallet_history,
                        R.id.nav_transferFunds,
                        R.id.nav_withdrawFunds,
                        R.id.nav_changePassword,
                        R.id.nav_bidHistory,
                        R.id.nav_gameRate,
                        R.id.nav_howToPlay,
                        R.id.nav_contactUs,
                        R.id.nav_chat,
                        R.id.nav_share,
                        R.id.nav_RateApp,
                        R.id.nav_logout,
                        R.id.nav_winning_history,
                        R.id.nav_Refer)
                        .setDrawerLayout(drawer)
                        .build();
            }
        } else {

            // Without cached admin data the list is the same as the non-matching branch above.
            mAppBarConfiguration = new AppBarConfiguration.Builder(
                    R.id.nav_home,
                    R.id.nav_manageBank,
                    R.id.nav_managePayment,
                    R.id.nav_addFunds,
                    R.id.nav_wallet_history,
                    R.id.nav_transferFunds,
                    R.id.nav_withdrawFunds,
                    R.id.nav_changePassword,
                    R.id.nav_bidHistory,
                    R.id.nav_gameRate,
                    R.id.nav_howToPlay,
                    R.id.nav_contactUs,
                    R.id.nav_chat,
                    R.id.nav_share,
                    R.id.nav_RateApp,
                    R.id.nav_logout,
                    R.id.nav_winning_history,
                    R.id.nav_Refer)
                    .setDrawerLayout(drawer)
                    .build();
        }
        // setupWithNavController installs its own item listener. setDrawerItems must run after it
        // so its listener replaces that one and Logout can be intercepted.
        NavController navController = Navigation.findNavController(context, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(context, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        setDrawerItems(navController);
    }

    /**
     * Drawer items open their destinations in the navigation graph; Logout, which has none, asks
     * through logout().
     */
    private static void setDrawerItems(NavController navController) {
        navigationView.setNavigationItemSelectedListener(item -> {
            // The drawer closes on every selection, including Logout, before the item is handled.
            drawer.closeDrawer(GravityCompat.START);
            if (item.getItemId() == R.id.nav_logout) {
                context.logout();
                // Returning false keeps Logout from being shown as the checked item, because it
                // has no destination to navigate to.
                return false;
            }
            return NavigationUI.onNavDestinationSelected(item, navController);
        });
    }

    /**
     * Used for any member status other than "Active". It shows the pending menu and only the eight
     * destinations listed as top level, then wires navigation the same way as the approved
     * variant.
     */
    public static void setpendingmembernavigation() {

        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.activity_main_drawer_pending);

        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home,
                R.id.nav_changePassword,
                R.id.nav_gameRate,
                R.id.nav_howToPlay,
                R.id.nav_contactUs,
                R.id.nav_share,
                R.id.nav_RateApp,
                R.id.nav_logout)
                .setDrawerLayout(drawer)
                .build();
        // As in the approved variant, setDrawerItems has to follow setupWithNavController so the
        // Logout interception wins.
        NavController navController = Navigation.findNavController(context, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(context, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        setDrawerItems(navController);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Lets NavigationUI open the drawer or pop back according to mAppBarConfiguration. It
        // falls back to the default Up handling when NavigationUI does not handle the event.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration) || super.onSupportNavigateUp();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the notification list as a separate activity.
            case R.id.notification_icon:
                Intent intent = new Intent(getApplicationContext(), NotificationActivity.class);
                startActivity(intent);
                break;
            case R.id.wallet:
                // Swaps TransectionHistory straight into the nav host through the fragment
                // manager, not the NavController, and adds the transaction to the "fragBack" back
                // stack. isHomeFragment is left unchanged here.
                Fragment someFragment = new TransectionHistory();
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, someFragment).addToBackStack("fragBack").commit();
                break;
        }
    }


    /**
     * Asks for confirmation before signing out. The dialog cannot be dismissed by tapping outside
     * it, so one of the two buttons must be chosen.
     */
    public void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure you want logout in this application");
        builder.setTitle("Logout");
        builder.setIcon(R.drawable.logout);
        builder.setCancelable(false);
        Color.parseColor("#454545");
        builder.setPositiveButton("Yas", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences sharedPreferences = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Clearing the file removes both CustomerId and CustomerStatus, so the next launch
                // has no stored login.
                editor.clear();
                editor.apply();
                startActivity(new Intent(HomePageActivity.this, LoginActivity.class));
                // finishAffinity closes this activity and the ones below it in the task, so Back
                // from LoginActivity cannot return here.
                finishAffinity();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Loads the member's profile, publishes name, mobile and balance, rebuilds the drawer header
     * and picks the menu by status, then shows HomeFragment. For example, status "Active" gives
     * the full menu with the wallet views visible. "Pending" hides the drawer view and wallet
     * views and sets up the pending menu. A null status skips both branches, leaving visibility
     * and the menu as they were.
     */
    public static void profileDetails() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getProfileDetails(memberId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        list = response.body().getProfileDetailsModals();
                        // Only the first profile record is used.
                        ProfileDetailsModal data = list.get(0);
                        name = data.getMember_name();
                        mobile = data.getMember_mobile();
                        Log.d("mobile_number", mobile);
                        wallet_amt = data.getMember_wallet_balance();
                        // Publishes the balance through FetchDataRepository.walletbalance so
                        // observers elsewhere see it, and also writes it to the toolbar.
                        FetchDataRepository.walletbalance.setValue(wallet_amt);
                        wallet_balanceToolbar.setText(wallet_amt);
                        member_status = data.getMemberStatus();
                        // The old header is removed before a new one is inflated. Otherwise each
                        // refresh would stack another header into the drawer.
                        navigationView.removeHeaderView(navigationView.getHeaderView(0));
                        View headerView = navigationView.inflateHeaderView(R.layout.navigation_view_header);
                        walletAmountHeader = headerView.findViewById(R.id.walletAmountHeader);
                        headerMemberMobileNumber = headerView.findViewById(R.id.headerMemberMobileNumber);
                        userNameHeader = headerView.findViewById(R.id.userNameHeader);

                        SharedPreferences sharedPreferences = context.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("CustomerStatus", member_status);
                        // commit writes synchronously, so CustomerStatus is on disk before the
                        // menu choice below.
                        editor.commit();
                        // The balance is shown with a rupee sign in the header, while the toolbar
                        // shows the bare value.
                        walletAmountHeader.setText("₹ " + wallet_amt);
                        headerMemberMobileNumber.setText("Mobile: " + mobile);
                        userNameHeader.setText(name);
                        if (member_status != null) {
                            if (member_status.equalsIgnoreCase("Active")) {
                                walletAmountHeader.setVisibility(View.VISIBLE);
                                setApprovedmembernavigation();
                                navigationView.setVisibility(View.VISIBLE);
                                wallet_balanceToolbar.setVisibility(View.VISIBLE);
                                wallet.setVisibility(View.VISIBLE);
                            } else {
                                walletAmountHeader.setVisibility(View.GONE);
                                navigationView.setVisibility(View.GONE);
                                wallet_balanceToolbar.setVisibility(View.GONE);
                                wallet.setVisibility(View.GONE);
                                setpendingmembernavigation();

                            }
                        }

                        isHomeFragment = true;


                        member_status = data.getMemberStatus();
                        Fragment fragment1 = new HomeFragment();
                        // commitAllowingStateLoss lets the transaction go through even if the
                        // response arrives after the activity has saved its state, where a plain
                        // commit would throw.
                        context.getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment1).addToBackStack("fragBack").commitAllowingStateLoss();
                        isHomeFragment = true;

                    } else {
                        // Reached when the server answers but the status is not "success". An
                        // unsuccessful HTTP response produces no message at all.
                        Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Away from home, Back returns to HomeFragment and marks home again, instead of popping
        // the fragment back stack.
        if (!isHomeFragment) {
            isHomeFragment = true;
            Fragment someFragment = new HomeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, someFragment).addToBackStack("fragBack").commit();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage("Are you sure you want exist in App");
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.warning_icon);
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming sends the user to the launcher with a home intent. This activity
                    // is not finished, only moved to the background.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Fetches the admin settings and uses only the first admin record. It stores the contact
     * mobile in "AppData" and the WhatsApp number in "AppData1", then fills the static payment,
     * update and notice fields. A network failure is ignored silently, leaving the previous values
     * in place.
     */
    public static void getAdminDetails() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getAdminDetails();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {

                        // Each number goes to its own preferences file, which other screens read
                        // back by these keys.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("AppData", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("mobileNumber", response.body().getAdminDetaisModels().get(0).getMobile());
                        editor.apply();

                        SharedPreferences whatsappPreferences = context.getSharedPreferences("AppData1", Context.MODE_PRIVATE);
                        SharedPreferences.Editor whatsappEditor = whatsappPreferences.edit();
                        whatsappEditor.putString("whatesappNumber", response.body().getAdminDetaisModels().get(0).getWhatsappNumber());
                        whatsappEditor.apply();

                        Log.e("strrrrrr", "" + response.body().getAdminDetaisModels().toString());

                        // The fields are read again from the same first record. Every value,
                        // including null, overwrites the field's previous content.
                        adminName = response.body().getAdminDetaisModels().get(0).getName();
                        upi_id = response.body().getAdminDetaisModels().get(0).getUpi_id();
                        marchant_code = response.body().getAdminDetaisModels().get(0).getMarchant_conde();
                        appUrl = response.body().getAdminDetaisModels().get(0).getApp_url();
                        DirectPay_status = response.body().getAdminDetaisModels().get(0).getDirectPay_status();
                        Qpay_status = response.body().getAdminDetaisModels().get(0).getQpay_status();
                        Qpay_Apitoken = response.body().getAdminDetaisModels().get(0).getQpay_Apitoken();
                        Qpay_WebHookUrl = response.body().getAdminDetaisModels().get(0).getQpay_WebHookUrl();
                        Qpay_CreateOrderAPi = response.body().getAdminDetaisModels().get(0).getQpay_CreateOrderAPi();
                        Qpay_Check_OrderstatusApi = response.body().getAdminDetaisModels().get(0).getQpay_Check_OrderstatusApi();
                        appContent = response.body().getAdminDetaisModels().get(0).getOffer_description();
                        Update_App = response.body().getAdminDetaisModels().get(0).getUpdate_App();
                        Update_ON = response.body().getAdminDetaisModels().get(0).getUpdate_ON();
                        Update_Direct = response.body().getAdminDetaisModels().get(0).getUpdate_Direct();
                        Notice = response.body().getAdminDetaisModels().get(0).getNotice();
                        withdrawal_note = response.body().getAdminDetaisModels().get(0).getWithdrawal_note();
                        Log.e("strrrrrr", "" +DirectPay_status);
                        Log.e("strrrrrr", "" +Qpay_CreateOrderAPi);
                        Log.e("strrrrrr", "" +Qpay_WebHookUrl);
                        Log.e("strrrrrr", "" +Qpay_status);
                        Log.e("strrrrrr", "" +Qpay_Check_OrderstatusApi);
                        Log.e("strrrrrr", "" +Update_App);
                        Log.e("strrrrrr", "" +Update_ON);
                        Log.e("strrrrrr", "" +Update_Direct);
                        Log.e("strrrrrr", "" +Notice);


                    } else {
                        Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });
    }




    @Override
    protected void onStop() {

        super.onStop();
    }


    /**
     * Results are handed straight to the superclass, which passes them on to any fragment that
     * started a request for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

}
