/*
 * Shows the stored customer's notifications as a list that loads further pages as the user
 * scrolls. init finds the views and sets up the toolbar, reads the customer id, creates the
 * adapter, adds the scroll listener, and requests the first page with lastid "0". Each successful
 * page updates lastid and remainingrows from the response, and loadMore adds its items after a
 * 2.5-second delay. While more rows remain, loadMore then puts a "load" placeholder at the end of
 * the list. The scroll listener asks for the next page when the last item is fully visible, no
 * request is pending, and remainingrows is above zero.
 */
package com.dalreria.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.dalreria.AdapterClasses.NotificationListAdapter;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.Mvvm.Models.NotificationListModel;
import com.dalreria.Mvvm.Models.ProfileDetailsModal;
import com.dalreria.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {
    public static String name="",mobile="",wallet_amt="",upi_id="",adminName="",marchant_code="",appUrl="";
    public static String member_status = "";
    public static String appContent;
    public static boolean isHomeFragment = true;
    RecyclerView list_notification;
    TextView toolbarTitle;
    static TextView headerMemberMobileNumber;
    static  TextView userNameHeader;
    RelativeLayout layout_default;
    ImageView notification_icon;
    static String memberId;
    /**
     * The list of pages loaded so far; when more rows remain on the server its last element is the
     * "load" placeholder, which loadMore removes before adding the next page.
     */
    List<NotificationListModel> notificationListModels=new ArrayList<>();
    LinearLayoutManager layoutManager;
    /**
     * lastid is the paging cursor sent to the server, and "0" requests the first page.
     * remainingrows is the count reported by the server, kept as a string and parsed at each
     * check; it starts at "0", so no further page is requested before the first response.
     */
    String lastid="0",remainingrows="0";
    /**
     * Created when the activity object is built, on the main thread, so the runnables posted by
     * loadMore run on the main thread with the scroll listener.
     */
    Handler handler =new Handler();
    /**
     * Blocks a second page request while one is pending. It is cleared in the delayed runnable in
     * loadMore(), or when the request fails or gets an HTTP error.
     */
    boolean isLoading=false;
    public static TextView wallet_balanceToolbar;
    static ProgressBar progressBar;
    static DrawerLayout drawer;
    static  NavigationView navigationView;
    private static AppBarConfiguration mAppBarConfiguration;
    public static TextView wallet_amount,username,mobile_number;
    public static List<ProfileDetailsModal> list;

    static TextView walletAmountHeader;
    NotificationListAdapter notificationListAdapter;
    public static HomePageActivity context;
    RelativeLayout wallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);
        init();

    }

    /**
     * finds must run before setRecyclerview, which needs list_notification, and setRecyclerview
     * before addScrollerListener, whose listener reads layoutManager. memberId is read before the
     * first request sends it.
     */
    public void init() {
        finds();
        setToolbar();
        SharedPreferences prefs = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        memberId = (prefs.getString("CustomerId", ""));
        setRecyclerview();

        addScrollerListener();
        getNotificationList();
    }

    public void finds() {
        list_notification=findViewById(R.id.list_notification);
        layout_default=findViewById(R.id.layout_default);

        progressBar = new ProgressBar(NotificationActivity.this);
    }

    public void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        wallet = toolbar.findViewById(R.id.wallet);
        wallet_balanceToolbar=toolbar.findViewById(R.id.wallet_balanceToolbar);
        TextView title = toolbar.findViewById(R.id.toolbarTitle);
        title.setText(getString(R.string.notification));

        wallet.setVisibility(View.GONE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void setRecyclerview(){
        // Notification clicks are passed to this activity's onClick, which has no body.
        notificationListAdapter=new NotificationListAdapter(NotificationActivity.this,this::onClick);
        layoutManager=new LinearLayoutManager(NotificationActivity.this, LinearLayoutManager.VERTICAL,false);
        list_notification.setLayoutManager(layoutManager);
        list_notification.setAdapter(notificationListAdapter);
    }

    /**
     * Runs on every scroll. The end is reached when the last fully visible position equals size
     * minus one. Example: 10 notifications plus the placeholder give size 11, so position 10 fully
     * visible with remainingrows "5" starts the next request.
     */
    private void addScrollerListener() {
        list_notification.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isLoading) {
                    if (layoutManager.findLastCompletelyVisibleItemPosition() ==
                            notificationListModels.size() - 1) {
                        try {

                            // A remainingrows value that is null or not a number throws here and
                            // is caught, so no request is made.
                            if (Integer.parseInt(remainingrows)>0) {
                                getNotificationList();
                                // Set right after enqueue returns; the callback runs later on the
                                // main thread, so the flag is already set before any response is
                                // handled.
                                isLoading = true;
                            }
                        } catch (Exception e) {

                        }

                    }
                }
            }
        });
    }

    /**
     * Requests the page after lastid for memberId. The progress dialog is shown only while the
     * list is empty; later pages show the placeholder row instead. On "success" the empty-state
     * layout is hidden and the page is passed to loadMore, which later hides the dialog.
     */
    public void getNotificationList() {
        if (notificationListModels.size()<=0) {
            progressBar.showDialog();
        }
        ApiConfig apiServices = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiServices.getNotificationList(memberId, lastid);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        layout_default.setVisibility(View.GONE);
                        list_notification.setVisibility(View.VISIBLE);
                        List<NotificationListModel> tempnotificationListModels = response.body().getNotificationListModels();
                        // The cursor and the remaining count are updated before loadMore's delayed
                        // runnable runs, so the next scroll check sees the new values.
                        lastid = response.body().getLastId();
                        remainingrows = response.body().getTotalRemainingrows();
                        loadMore(tempnotificationListModels);
                    }
                    else{
                        progressBar.hideDiaolg();
                        // The empty-state layout appears only if nothing has been loaded yet; a
                        // later page that fails this way leaves the loaded notifications shown.
                        if (notificationListModels.size() <= 0) {
                            layout_default.setVisibility(View.VISIBLE);
                            list_notification.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // An HTTP error response is wrapped in an HttpException and sent through
                    // onFailure, so it gets the same flag reset, dialog hiding and toast as a
                    // network failure.
                    onFailure(call, new HttpException(response));
                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                isLoading = false;
                progressBar.hideDiaolg();
                Toast.makeText(getApplicationContext(),"Something Went Wrong",Toast.LENGTH_LONG).show();

            }
        });
    }
    /**
     * After a 2500 ms delay, appends the new page and gives the list to the adapter. If rows
     * remain, it then adds a placeholder, and finally clears isLoading and hides the dialog. The
     * removal at the start only takes away the placeholder, because a later page is requested only
     * while remainingrows is above zero, which is when a placeholder was added.
     */
    private void loadMore(final List<NotificationListModel> tempnotificationListModels) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // drop the trailing "load" placeholder before appending the next page
                if (notificationListModels.size() > 0)
                    notificationListModels.remove(notificationListModels.size() - 1);
                for (NotificationListModel objnotificationListModels : tempnotificationListModels) {
                    notificationListModels.add(objnotificationListModels);
                }
                notificationListAdapter.setData(notificationListModels);
                try {
                    if (Integer.parseInt(remainingrows) > 0) {
                        // The placeholder row holds the text "load" and marks that more
                        // notifications can be fetched.
                        notificationListModels.add(new NotificationListModel("load"));
                    }
                } catch (Exception e) {

                }
                isLoading = false;
                progressBar.hideDiaolg();

            }
        }, 2500);
    }

    @Override
    public void onClick(View v) {

    }
}
