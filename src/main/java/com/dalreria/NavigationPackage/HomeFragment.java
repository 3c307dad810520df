/*
 * Builds the home screen of the app: a market list, an image slider, game tiles, contact shortcuts
 * and an app-update banner, all filled from Retrofit calls, SharedPreferences and a Room cache.
 * onCreateView reads the stored member id and status, then init finds the views and starts
 * marketListModel. That call writes the fetched markets into Room, and showmumbaigame reads them
 * back through LiveData to fill the recycler. Admin settings, stored as JSON, decide which
 * sections show and where the list comes from. Views, context and results sit in static fields so
 * that the static network callbacks can reach them, so onCreateView must run before any of those
 * methods.
 */
package com.dalreria.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.dalreria.Activity.ChartActivity;
import com.dalreria.Activity.GameCategoriesActivity;
import com.dalreria.Activity.HomePageActivity;
import com.dalreria.Activity.MumbaiGameActivity;
import com.dalreria.Activity.PlayGaliDeshawarActivity;
import com.dalreria.Activity.StarLineMarketActivity;
import com.dalreria.AdapterClasses.MarketListAdapter;
import com.dalreria.AdapterClasses.SliderAdapter;
import com.dalreria.Chat.ChatActivity;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Colorbet.ColorbetMarketActivity;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.DataViewModel;
import com.dalreria.Mvvm.Models.AdminDetail;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.Mvvm.Models.MarketListModel;
import com.dalreria.Mvvm.Models.PaymentDetailsModel;
import com.dalreria.Mvvm.Models.ReferDetailModel;
import com.dalreria.Mvvm.Models.SliderData;
import com.dalreria.Mvvm.Models.TabGameList;
import com.dalreria.R;
import com.dalreria.RoomDatabase.MarketDetailsListTable;
import com.dalreria.RoomDatabase.RoomViewModel;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated layout root; init and setupslider look up child views through it, so it must be
     * assigned before they run.
     */
    public static View view;

    /**
     * Rows behind the market recycler, replaced whole by showdelhimarket or showmumbaigame;
     * onClick indexes it with the row's tag, so it must be the same list the current adapter
     * shows.
     */
    public static List<MarketListModel> marketList = new ArrayList<>();
    public static MarketListAdapter adapter;
    public static LinearLayoutManager llm;
    /**
     * Shared strings: market fields are set on a row tap, and the payment fields are copied from
     * the first payment entry by fetchSavePaymentList or mutablelivedata.
     */
    public static String marketName, marketId, gametime,memberId, status, marketStatus, whatsappNumber, mobileNum,
            paytmNumberString, googlePayNumString, phonePeNumString, accountHolderNameString,
            accountNumberString,titleString,subTitleString,memberStatus, ifscCodeString, bankNameString,branchAddressString;
    public static TextView timer,title, chatWhatsappNumber, dailNumber,paddingUserTextView;
    public static int count = 30;
    public static MaterialCardView dailPhoneNumberLinearLayout, linear_layoutWhatsapp;

    public static RoomViewModel roomViewModel;
    public static ProgressBar progressBar;
    public static CountDownTimer countDownTimer;
    /**
     * Host activity, set in onCreateView; the static callbacks use it for toasts, and takeGameList
     * uses it to start an activity.
     */
    public static Context context;
    public static List<PaymentDetailsModel> paymentList = new ArrayList<>();
    public static LinearLayout roulatteGame, refermoney,mumbaigame, startLineLayout, addmoney, front_market, colorgame;


    SwipeRefreshLayout homePageSwipe;
    LinearLayout layout_chat, btn_addpoint, btn_withdrawlpoints;
    /**
     * Filled by takeGameList just before it launches the game categories screen.
     */
    public static List<TabGameList> tabGameList = new ArrayList<>();
    public static RecyclerView marketListRecycler;
    /**
     * Index of the last tapped row, read from the tapped view's tag.
     */
    public static int position;

   /**
    * This fragment, handed to each MarketListAdapter so that taps on rows and graph icons come
    * back to onClick.
    */
   public static View.OnClickListener onClickListener;
   DataViewModel mainViewModel;

    SliderView sliderView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);

        // Must be set before activeinactiveview builds an adapter with it; otherwise the rows
        // would get a null listener.
        onClickListener = HomeFragment.this;

        // Missing keys read as an empty string, so an unknown member falls to the non-pending
        // branches in init.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("CustomerId", "");
        memberStatus = sharedPreferences.getString("CustomerStatus", "");

        progressBar = new ProgressBar(getActivity());
        context = getActivity();

        // Order matters: init assigns the views that dail, chat and titleGameOffers use.
        // setupslider assigns sliderView, which activeinactiveview then shows or hides.
        init();
        mutablelivedata();
        dail();
        chat();
        titleGameOffers();
        setupslider();
        // A TextView only scrolls as a marquee while selected; titleGameOffers turns on the
        // marquee ellipsize once the offer text arrives.
        title.setSelected(true);
        // The host activity's member status overrides what init chose from the stored status.
        // "pending" or "banned" hides the market list and chat and shows the pending text; any
        // status other than these and "Active" leaves the earlier visibility as it was.
        if(HomePageActivity.member_status.equalsIgnoreCase("pending")||HomePageActivity.member_status.equalsIgnoreCase("banned") ) {
            front_market.setVisibility(View.GONE);
            paddingUserTextView.setVisibility(View.VISIBLE);
            layout_chat.setVisibility(View.GONE);
        } else if (HomePageActivity.member_status.equalsIgnoreCase("Active")) {
            paddingUserTextView.setVisibility(View.GONE);
            layout_chat.setVisibility(View.VISIBLE);

        }



        // Runs after setupslider so sliderView is already found. The slider callback never sets
        // the view visible, so a slider hidden here stays hidden.
        activeinactiveview();

        TextView textupdatw = view.findViewById(R.id.textupdatw);
        LinearLayout update = view.findViewById(R.id.update);
        LinearLayout llmain = view.findViewById(R.id.llmain);
        LinearLayout updateApp = view.findViewById(R.id.updateApp);
        LinearLayout downloadApp = view.findViewById(R.id.downloadApp);
        try {

            // A non-empty Update_ON other than "Inactive" turns the screen into an update notice
            // and hides the main content. If Update_ON is null, the first equalsIgnoreCase throws
            // a NullPointerException; the catch then hides only the notice text and leaves the
            // other two layouts as the layout file defines them.
            if (!HomePageActivity.Update_ON.equalsIgnoreCase("") && HomePageActivity.Update_ON != null
                    && !HomePageActivity.Update_ON.equals(null) && !HomePageActivity.Update_ON.equals("Inactive")) {

                textupdatw.setVisibility(View.VISIBLE);
                update.setVisibility(View.VISIBLE);
                llmain.setVisibility(View.GONE);
            } else {
                textupdatw.setVisibility(View.GONE);
                update.setVisibility(View.GONE);
                llmain.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            textupdatw.setVisibility(View.GONE);
        }


        // Concatenation with an empty string turns any value into text, so a null Notice would
        // display as the word null.
        textupdatw.setText("" + HomePageActivity.Notice);
        updateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the update URL to any app that handles ACTION_VIEW, usually a browser or
                // app store.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + HomePageActivity.Update_App));
                startActivity(browserIntent);
            }
        });
        downloadApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as above, but with the direct-download URL.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + HomePageActivity.Update_Direct));
                startActivity(browserIntent);
            }
        });
        return view;
    }

    /**
     * Gson returns null for an empty string, so when no admin settings are stored, nothing here
     * changes and the layout keeps its defaults and init's choices.
     */
    private void activeinactiveview() {

        SharedPreferences preferences = getActivity().getSharedPreferences("AdminData", Context.MODE_PRIVATE);
        String data = preferences.getString("data", "");
        AdminDetail adminDetail = new Gson().fromJson(data, AdminDetail.class);
        if (adminDetail != null) {

            // Each admin flag is matched against "Active" ignoring case; any other value, such as
            // "Inactive", hides that section.
            if (adminDetail.getSliderStatus().equalsIgnoreCase("Active")) {
                sliderView.setVisibility(View.VISIBLE);

            } else {
                sliderView.setVisibility(View.GONE);

            }

            if (adminDetail.getNotificationStatus().equalsIgnoreCase("Active")) {
                title.setVisibility(View.VISIBLE);

            } else {

                title.setVisibility(View.GONE);
            }
            if (adminDetail.getWhatsappStatus().equalsIgnoreCase("Active")) {
                linear_layoutWhatsapp.setVisibility(View.VISIBLE);

            } else {
                linear_layoutWhatsapp.setVisibility(View.GONE);

            }
            if (adminDetail.getCallStatus().equalsIgnoreCase("Active")) {
                dailPhoneNumberLinearLayout.setVisibility(View.VISIBLE);

            } else {
                dailPhoneNumberLinearLayout.setVisibility(View.GONE);

            }

            // Picks the source of the main market list: "mumbai" reads the Room cache that
            // marketListModel fills, and "gali" fetches a separate list from the server. Any other
            // value leaves the recycler without an adapter.
            if (adminDetail.getFrontGameStatus().equalsIgnoreCase("mumbai")) {
                showmumbaigame();

            } else if(adminDetail.getFrontGameStatus().equalsIgnoreCase("gali")){
                showdelhimarket();

            }
            if (adminDetail.getStarlineStatus().equalsIgnoreCase("Active")) {
                startLineLayout.setVisibility(View.VISIBLE);

            } else {
                startLineLayout.setVisibility(View.GONE);

            }



            // These game checks run after init's member-status checks, so admin settings win over
            // them for the starline and gali tiles.
            if (adminDetail.getSecondGameStatus().equalsIgnoreCase("gali")) {
                roulatteGame.setVisibility(View.VISIBLE);

            } else {
                roulatteGame.setVisibility(View.GONE);

            }


            if (adminDetail.getThirdGameStatus().equalsIgnoreCase("color")) {
                colorgame.setVisibility(View.VISIBLE);

            } else {
                colorgame.setVisibility(View.GONE);

            }

            if (adminDetail.getFourthGameStatus().equalsIgnoreCase("mumbai")) {
                mumbaigame.setVisibility(View.VISIBLE);
            } else {
                mumbaigame.setVisibility(View.GONE);

            }
        }
    }
    private void showdelhimarket() {
        // Fetches the "gali" markets straight from the server without caching. A non-success body
        // leaves the list unchanged, and a network failure is ignored.
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getDelhiMarket();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // isSuccessful is checked first, so body() is read only on a successful HTTP
                // response.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {

                    marketList = response.body().getMarketList();
                    llm = new LinearLayoutManager(getContext());
                    marketListRecycler.setLayoutManager(llm);
                    // The final true flag is what separates this list from the Room-backed one
                    // built in showmumbaigame, which passes false.
                    adapter = new MarketListAdapter(getContext(), marketList, onClickListener, memberStatus,true);
                    marketListRecycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });

    }

    private void showmumbaigame() {
        // Observes with the activity as lifecycle owner, so this observer lives as long as the
        // activity, not this fragment's view. Each emission builds a fresh layout manager and
        // adapter.
        roomViewModel.getmAllMarketList().observe(getActivity(), new Observer<List<MarketDetailsListTable>>() {
            @Override
            public void onChanged(List<MarketDetailsListTable> marketDetailsListTables) {

                // Only the first table row is used; marketListModel stores the whole server list
                // as that one row. An empty table shows nothing until the first insert arrives.
                if (marketDetailsListTables != null && marketDetailsListTables.size() > 0) {
                    marketList =  marketDetailsListTables.get(0).getMarketListModels();
                    llm = new LinearLayoutManager(getContext());
                    marketListRecycler.setLayoutManager(llm);
                    adapter = new MarketListAdapter(getContext(),marketList,
                            onClickListener, memberStatus,false);
                    marketListRecycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setupslider() {
        // Assigned synchronously before the request, so activeinactiveview can use sliderView
        // right away even though the images load later.
        sliderView = view.findViewById(R.id.slider);
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<SliderData> call = apiConfig.getslider();
        call.enqueue(new Callback<SliderData>() {
            @Override
            public void onResponse(Call<SliderData> call, Response<SliderData> response) {
                if (response.isSuccessful()) {

                    // The body carries its own status code: 200 with at least one image starts a
                    // right-moving auto-cycle every 10 seconds. Any other status, an empty list or
                    // an HTTP error hides the slider; a network failure leaves it as it is.
                    if (response.body().getStatus() == 200) {
                        List<String> sliderImage = response.body().getSliderImagesList();
                        if (sliderImage.size() > 0) {
                            SliderAdapter adapter = new SliderAdapter(sliderImage);
                            sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_RIGHT);
                            sliderView.setSliderAdapter(adapter);
                            sliderView.setScrollTimeInSec(10); //set scroll delay in seconds
                            sliderView.setAutoCycle(true);
                            sliderView.startAutoCycle();

                        } else {
                            sliderView.setVisibility(View.GONE);
                        }
                    } else {
                        sliderView.setVisibility(View.GONE);

                    }


                } else {
                    sliderView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<SliderData> call, Throwable t) {

            }
        });
    }

    public void init() {


        HomePageActivity.isHomeFragment = true;
        // Scoped to this fragment but stored statically, because the static marketListModel
        // callback inserts through it.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        marketListRecycler = view.findViewById(R.id.marketListRecycler);
        roulatteGame = view.findViewById(R.id.roulatteGame);
        colorgame = view.findViewById(R.id.colorgamell);
        colorgame.setOnClickListener(v -> {

            Intent intent=new Intent(getActivity(), ColorbetMarketActivity.class);
            startActivity(intent);

        });

        mumbaigame = view.findViewById(R.id.mumbaigamell);
        startLineLayout = view.findViewById(R.id.startLineLayout);
        addmoney = view.findViewById(R.id.addmoneyLayout);
        refermoney = view.findViewById(R.id.Referearn);
        paddingUserTextView = view.findViewById(R.id.paddingUserText);
        homePageSwipe = view.findViewById(R.id.homePageSwipe);
        layout_chat = view.findViewById(R.id.layout_gamedetail);
        btn_addpoint = view.findViewById(R.id.btn_addpoint);
        btn_withdrawlpoints = view.findViewById(R.id.btn_withdrawlpoints);

        // All these tiles share onClick, which tells them apart by view id.
        refermoney.setOnClickListener(this);
        addmoney.setOnClickListener(this);
        btn_addpoint.setOnClickListener(this);
        btn_withdrawlpoints.setOnClickListener(this);
        startLineLayout.setOnClickListener(this);
        roulatteGame.setOnClickListener(this);
        mumbaigame.setOnClickListener(this);


        timer = view.findViewById(R.id.timerCount);
        front_market = view.findViewById(R.id.front_market);
        paddingUserTextView = view.findViewById(R.id.paddingUserText);

        // Must come after roomViewModel is assigned above, because its response callback writes
        // through it.
        marketListModel();


        linear_layoutWhatsapp = view.findViewById(R.id.linear_layoutWhatsapp);
        chatWhatsappNumber = view.findViewById(R.id.chatWhatsappNumber);
        dailPhoneNumberLinearLayout = view.findViewById(R.id.dailPhoneNumberLinearLayout);
        dailNumber = view.findViewById(R.id.dailNumber);
        title = view.findViewById(R.id.ti);


        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                startActivity(intent);
            }
        });

        swaipRefreshMethod();

        // Uses the status from preferences: "pending" hides the starline and gali tiles and shows
        // the pending text. activeinactiveview later overrides both tiles by the admin settings.
        if (memberStatus.equalsIgnoreCase("pending")) {
            startLineLayout.setVisibility(View.GONE);
            roulatteGame.setVisibility(View.GONE);
            paddingUserTextView.setVisibility(View.VISIBLE);
        } else {
            startLineLayout.setVisibility(View.VISIBLE);
            roulatteGame.setVisibility(View.VISIBLE);
            paddingUserTextView.setVisibility(View.GONE);

        }

        // "Active" hides the pending text. Any value other than these two keeps the visibility set
        // just above.
        if(memberStatus.equalsIgnoreCase("pending")) {

            paddingUserTextView.setVisibility(View.VISIBLE);

        } else if (memberStatus.equalsIgnoreCase("Active")) {

            paddingUserTextView.setVisibility(View.GONE);

        }

        // ViewModelProviders.of(this).get returns the same DataViewModel instance each time for
        // this fragment, so this call and mutablelivedata share one instance.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.getReferEarnDetail().observe(getActivity(), new Observer<List<ReferDetailModel>>() {
            @Override
            public void onChanged(List<ReferDetailModel> referDetailModels) {



            }
        });


    }

    /**
     * Static so the swipe refresh can call it again. It does not touch the recycler directly: it
     * saves the server list to Room, and the observer in showmumbaigame redraws.
     */
    public static void marketListModel() {

        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getMarketDetailsList();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()) {

                    // Stored in the shared static status field, which fetchSavePaymentList also
                    // writes.
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        // This local list shadows the static marketList, so the list behind the
                        // adapter only changes through Room or showdelhimarket.
                        List<MarketListModel> marketList = response.body().getMarketList();
                        if (marketList.size() > 0) {
                            marketId = marketList.get(0).getMarketId();
                            // Room rejects writes on the main thread by default, so the insert
                            // runs on AsyncTask's background executor. An empty server list writes
                            // nothing, and the cached list stays as it was.
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    MarketDetailsListTable marketDetailsListTable = new MarketDetailsListTable(marketList);
                                    roomViewModel.InsertMarketDetailListTable(marketDetailsListTable);
                                }
                            });
                        }
                    } else {
                        // A non-success status shows a toast through the static context; a network
                        // failure is ignored.
                        Toast.makeText(context, "No Any Market", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The adapter tags each row with its position as an int, plus the row view under a second
        // key. For example, tapping the third row gives tag 2, and all market fields are then read
        // from marketList.get(2).
        if (v.getId() == R.id.game_list_linear_layout) {
            position = (int) v.getTag();
            marketId = String.valueOf(marketList.get(position).getMarketId());
            marketName = String.valueOf(marketList.get(position).getMarketName());
            marketStatus = String.valueOf(marketList.get(position).getMarketActiveStatus());
            gametime = String.valueOf(marketList.get(position).getMarketCloseTime());
            // Statuses compare ignoring case. "active" and "Close" both open the categories screen
            // with the same four extras, "Betting" shakes the row and vibrates for 500 ms, and any
            // other status does nothing.
            if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("active")) {
                    Intent intent = new Intent(context, GameCategoriesActivity.class);
                    intent.putExtra("marketStatus", marketStatus);
                    intent.putExtra("marketId", marketId);
                    intent.putExtra("close_time", gametime);
                    intent.putExtra("marketName", marketName);
                    startActivity(intent);
            } else if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Close")) {
                    Intent intent = new Intent(context, GameCategoriesActivity.class);
                    intent.putExtra("marketStatus", marketStatus);
                    intent.putExtra("marketId", marketId);
                                intent.putExtra("close_time", gametime);
                    intent.putExtra("marketName", marketName);
                    startActivity(intent);
            } else if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Betting")) {
                View row = (View) v.getTag(R.integer.game_list_recycler_position);
                row.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake));
                ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
            }

        } else if (v.getId() == R.id.roulatteGame) {
            Intent intent = new Intent(getActivity(), PlayGaliDeshawarActivity.class);
            startActivity(intent);
        }
        else if (v.getId() == R.id.mumbaigamell) {
            Intent intent = new Intent(getActivity(), MumbaiGameActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.startLineLayout) {
            Intent intent = new Intent(getActivity(), StarLineMarketActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.img_graph) {
            // The graph icon carries the same row position tag and opens the chart for that
            // market.
            position = (int) v.getTag();
            marketId = String.valueOf(marketList.get(position).getMarketId());
            Intent intent = new Intent(getActivity(), ChartActivity.class);
            intent.putExtra("MarketId", marketId);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_addpoint) {
            // Replaces the nav host container and adds the change to the "fragBack" back stack, so
            // Back returns to this screen.
            Fragment someFragment = new AddFundsFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment, someFragment).addToBackStack("fragBack").commit();
        } else if (v.getId() == R.id.btn_withdrawlpoints) {
            Fragment someFragment = new WithdrawPointsFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment, someFragment).addToBackStack("fragBack").commit();
        } else if (v.getId() == R.id.Referearn) {
            // The refer tile opens the same withdraw screen as btn_withdrawlpoints.
            Fragment someFragment = new WithdrawPointsFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment, someFragment).addToBackStack("fragBack").commit();
        }
        else if (v.getId() == R.id.addmoneyLayout) {
            Fragment someFragment = new AddFundsFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment, someFragment).addToBackStack("fragBack").commit();
        }
    }

    /**
     * Fetches the tab games for one market and then opens the categories screen from the static
     * context. The id and name come from the parameters, but the status comes from the static
     * marketStatus, so a row tap must have set it first.
     */
    public static void takeGameList(String marketId, String marketName) {

        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getTabGameList(marketId, marketName);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {


                if (response.isSuccessful()) {

                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        tabGameList = response.body().getTabGameLists();
                        // The intent is built only after tabGameList is stored, so the opened
                        // screen can read the static list as soon as it starts.
                        Intent intent = new Intent(context, GameCategoriesActivity.class);
                        intent.putExtra("marketStatus", marketStatus);
                        intent.putExtra("marketId", marketId);
                        intent.putExtra("marketName", marketName);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "Fetch Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

                Toast.makeText(context, "Network Connection Error", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * On "success" the first payment entry's fields are copied into the static strings. An empty
     * list leaves them as they were.
     */
    public static void fetchSavePaymentList() {

        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // Uses the memberId read in onCreateView; an empty id is still sent as is.
        Call<DataResponse> call = apiConfig.getPaymentDetaislList(memberId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {

                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        paymentList= response.body().getMemberPaymentList();
                        if (paymentList.isEmpty()) return;
                        paytmNumberString = paymentList.get(0).getPaytmNum();
                        googlePayNumString = paymentList.get(0).getGooglePayNum();
                        phonePeNumString = paymentList.get(0).getPhonePayNum();
                        accountHolderNameString = paymentList.get(0).getAccountHolderName();
                        accountNumberString = paymentList.get(0).getAccountNum();
                        ifscCodeString = paymentList.get(0).getIfscCode();
                        bankNameString = paymentList.get(0).getBankName();
                        branchAddressString = paymentList.get(0).getBranchName();
                    }
                    else {
                        Toast.makeText(context, "List Can't Fetch", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(context, "Network Connection Failure", Toast.LENGTH_SHORT).show();

            }
        });
    }

    public void  dail () {
        // The dial URI is built once here, so a number saved later only takes effect when the view
        // is created again.
        mobileNum = getActivity().getSharedPreferences("AppData", Context.MODE_PRIVATE).getString("mobileNumber", "");
        String mobileNumber = "tel:" + mobileNum;
        dailPhoneNumberLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call, so no call permission is involved. An empty number opens an empty
                // dialer.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(mobileNumber));
                startActivity(intent);
            }
        });
    }

    public void chat()
    {
        // Stored in a static field and read at click time, so the click uses whatever value the
        // field holds then.
        whatsappNumber = getActivity().getSharedPreferences("AppData1", Context.MODE_PRIVATE).getString("whatesappNumber", "");
        linear_layoutWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Stored digits get the "+91" country prefix; a stored number 12345 becomes
                    // "+9112345" in the WhatsApp send URL.
                    String toNum = "+91" + whatsappNumber;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + toNum));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "it may be dont have whatsapp application", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Needs title and paddingUserTextView from init, because the callback writes to them directly.
     * The swipe refresh calls it again to update both texts.
     */
    public static void  titleGameOffers() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getOffersTitle();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()) {

                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        titleString = response.body().getTitle();
                        subTitleString = response.body().getSub_title();
                        // Only the subtitle is shown, scrolling as a marquee; the title text is
                        // kept in titleString.
                        title.setText(subTitleString);
                        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                        paddingUserTextView.setText(response.body().getPanddingUserText());

                    } else {
                        Toast.makeText(context, "Enjoy Game Not Any Offers Applicable", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

                Toast.makeText(context, "Network Connection Error", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Copies the same fields as fetchSavePaymentList, so whichever result arrives last wins. A
     * null or empty list is ignored and keeps earlier values.
     */
    public void mutablelivedata () {

        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // The activity is the lifecycle owner, so the observer outlives this fragment's view.
        mainViewModel.fetchSavePaymentList().observe(getActivity(), new Observer<List<PaymentDetailsModel>>() {
            @Override
            public void onChanged(List<PaymentDetailsModel> paymentDetailsModels) {

                if (paymentDetailsModels != null && paymentDetailsModels.size() > 0) {
                    paymentList = paymentDetailsModels;
                    paytmNumberString = paymentDetailsModels.get(0).getPaytmNum();
                    googlePayNumString = paymentDetailsModels.get(0).getGooglePayNum();
                    phonePeNumString = paymentDetailsModels.get(0).getPhonePayNum();
                    accountHolderNameString = paymentDetailsModels.get(0).getAccountHolderName();
                    accountNumberString = paymentDetailsModels.get(0).getAccountNum();
                    ifscCodeString = paymentDetailsModels.get(0).getIfscCode();
                    bankNameString = paymentDetailsModels.get(0).getBankName();
                    branchAddressString = paymentDetailsModels.get(0).getBranchName();
                }
            }
        });

    }

    private void swaipRefreshMethod() {

        homePageSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The spinner stops at once because none of the refresh calls below report back
                // when they finish.
                homePageSwipe.setRefreshing(false);
                // Refreshes the cached markets; the Room observer then redraws the list whenever
                // the front game is "mumbai".
                marketListModel();
                fetchSavePaymentList();
                titleGameOffers();
                HomePageActivity.profileDetails();
                HomePageActivity.getAdminDetails();

            }
        });

    }



}
