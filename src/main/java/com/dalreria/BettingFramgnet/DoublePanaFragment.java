/*
 * Lets a member place Double Pana bets on a regular or star line market and send them to the
 * server. The fragment reads its market details from its arguments, builds the screen, and
 * observes a DataViewModel for the profile, the Double Pana numbers, the admin betting limits and
 * the wallet balance. Bets come either from a jantri grid, whose GridAdapter2 keeps an amount per
 * number, or from a manual list filled by picking a number in a dialog and entering points.
 * Submitting runs doublePanaValidation, which checks the total against the wallet and then calls
 * openGame or openGameStartLine depending on the market status. Both post a JSON payload through
 * Retrofit and show a success card when the reply status is "success".
 */
package com.dalreria.BettingFramgnet;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalreria.Activity.HomePageActivity;
import com.dalreria.AdapterClasses.GridAdapter2;
import com.dalreria.AdapterClasses.NumberAdapter;
import com.dalreria.AdapterClasses.OpenGameListAdapter2;
import com.dalreria.AdapterClasses.grid_item;
import com.dalreria.AdapterClasses.setnumber;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.DataViewModel;
import com.dalreria.Mvvm.FetchDataRepository;
import com.dalreria.Mvvm.GameNumberModelNew;
import com.dalreria.Mvvm.Models.AdminDetail;
import com.dalreria.Mvvm.Models.AdminDetaisModel;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.Mvvm.Models.GameNumberModel;
import com.dalreria.Mvvm.Models.ProfileDetailsModal;
import com.dalreria.R;
import com.dalreria.RoomDatabase.ProfileDetailListTable;
import com.dalreria.RoomDatabase.RoomViewModel;
import com.dalreria.Utility.JsonDeserializer;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that one onClick serves the number field, submit, add, the
 * dialog OK control, the success button and the delete buttons of the bet list rows, whose adapter
 * receives this fragment as its listener.
 */
public class DoublePanaFragment extends Fragment implements View.OnClickListener {

    /**
     * Empty until a radio button is checked; for a regular market, validation requires it before
     * openGame, which sends it as BetType.
     */
    String bettype = "";
    String number = "";
    String gameName = "Double Pana";
    DataViewModel mainViewModel;
    List<GameNumberModel> gameNumberModels = new ArrayList<>();
    List<Integer> numberarrray = new ArrayList<>();
    JsonArray jsonArray = new JsonArray();
    /**
     * Passed to the list adapter's setData when a row is deleted; no shown code changes it from
     * "0".
     */
    String amount = "0";
    /**
     * Shared by openGame and openGameStartLine and not recreated between calls; each call sets its
     * keys with add or addProperty, which replaces any earlier value under the same key.
     */
    JsonObject jsonObject = new JsonObject();
    /**
     * Manual bets, each holding a number and an amount as strings; onClick appends only numbers
     * not already present and removes entries by row index, and the non-jantri path of both submit
     * methods serializes this list.
     */
    List<GameNumberModelNew> list = new ArrayList<>();
    HashMap<String, String> amthm = new HashMap<>();

    public DoublePanaFragment() {
    }

    /**
     * The values are assigned to fields and also packed, in this order, into a "market" string
     * array so that onCreateView can restore them by index.
     */
    public DoublePanaFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus, String status, String bettingTimeStarLine) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.gameChoiceId = gameChoiceId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
        this.status = status;
        this.bettingTimeStarLine = bettingTimeStarLine;
        // Kept in the arguments, from which a fragment the system re-creates reads them back.
        Bundle arguments = new Bundle();
        arguments.putStringArray("market", new String[]{marketId, gameId, gameChoiceId, marketName, marketStatus, status, bettingTimeStarLine});
        setArguments(arguments);
    }

    /**
     * Stores the profile details received from the server in the Room database.
     */
    private RoomViewModel roomViewModel;
    View view;
    ProgressBar progressBar;

    MaterialButton add;
    TextView date, textView;
    EditText points;
    RadioButton open, close;

    RadioGroup radioGroup;
    AppCompatButton submit;

    CardView success;
    Button succesBtn;
    /**
     * items views`
     */
    OpenGameListAdapter2 adapter;
    LinearLayoutManager llm;
    RecyclerView game_list_recycler;
    RecyclerView listView;
    View.OnClickListener onClickListener;
    RelativeLayout scrollview;
    ImageView titleicon;
    /**
     * Holds the running bet total as text; manual adds and deletes in onClick write it, the grid
     * adapter receives it in setupgrid, and both submit paths read it for the wallet check and the
     * payload.
     */
    TextView openGameTotalAmount;
    /**
     * Built once by showDialog and reused afterwards; onClick re-shows or dismisses this same
     * instance.
     */
    Dialog dialog;
    TextView okSingleDigit;
    /**
     * market details
     */
    String marketId, gameId, gameChoiceId, marketName, marketStatus, status, totalAmountGame, bettingTimeStarLine;
    /**
     * admin details
     */
    private int minimumbettingamount = 0;
    /**
     * Group view layout
     */
    LinearLayout layout, ralativeLayoutGroupView;
    /**
     * get member Details
     */
    String memberId;
    /**
     * Created on each successful bet and stopped by the success button's replacement listener.
     */
    MediaPlayer mediaPlayer;
    /**
     * last search text
     */
    String lastsearchtext = "";

    /**
     * Double Pana
     */
    TextView submitDoublePana;
    String DoublePanaPoints;

    /**
     * Zero until admin details arrive, so before then a manual add of any positive amount is
     * rejected as above the maximum, e.g. points 10 gives "Maximum Betting amount is 0".
     */
    int maximumbettingamount = 0;

    /**
     * table of jantri object and model
     */
    LinearLayout nonjn;
    RecyclerView grid_rv;
    GridAdapter2 gridAdapter;
    /**
     * True only when the stored admin data has jantri status "Active"; it decides, for validation
     * and for both payloads, whether bets come from the grid or from the manual list.
     */
    boolean isjantriview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            String[] market = getArguments().getStringArray("market");
            marketId = market[0];
            gameId = market[1];
            gameChoiceId = market[2];
            marketName = market[3];
            marketStatus = market[4];
            status = market[5];
            bettingTimeStarLine = market[6];
        }
        view = inflater.inflate(R.layout.fragment_double_pana, container, false);
        // The member id saved under "CustomerId" is sent as MemberId; it is an empty string if
        // nothing is stored.
        SharedPreferences sp = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sp.getString("CustomerId", "");
        // Must be set before init, which hands onClickListener to the bet list adapter.
        onClickListener = this;
        init();
        /**
         * Hide group view for star line markets
         */
        if (status.equalsIgnoreCase("starLineMarket")) {
            ralativeLayoutGroupView.setVisibility(View.GONE);
        }
        /**
         * Check jantri Status
         */
        String data = getActivity().getSharedPreferences("AdminData", Context.MODE_PRIVATE).getString("data", "");
        // Gson returns null for an empty string, so with no stored admin data neither branch below
        // runs, isjantriview stays false and both views keep their layout visibility.
        AdminDetail object = new Gson().fromJson(data, AdminDetail.class);
        if (object != null) {
            // The match against "Active" is exact and case-sensitive, unlike most status checks in
            // this class.
            if (object.getJantri_status().equals("Active")) {
                grid_rv.setVisibility(View.VISIBLE);
                nonjn.setVisibility(View.GONE);
                isjantriview = true;
            } else {
                isjantriview = false;
                grid_rv.setVisibility(View.GONE);
                nonjn.setVisibility(View.VISIBLE);
            }
        }
        // Observers are registered after init because their callbacks write to views found there,
        // such as grid_rv and wallet_balanceToolbar.
        mutablelivedata();
        Calendar calendar = Calendar.getInstance();
        // Formats today's date in the device locale's full style, which includes the weekday, day,
        // month and year.
        String currentDate = DateFormat.getDateInstance(DateFormat.FULL).format(calendar.getTime());
        date.setText(currentDate);
        return view;
    }

    /**
     * Looks up the views from the inflated layout and wires their listeners, so it must run after
     * view is assigned; the bet list adapter is built around the same list instance that onClick
     * later edits.
     */
    private void init() {
        /**
         * add
         */
        add = view.findViewById(R.id.add);
        add.setOnClickListener(this);
        grid_rv = view.findViewById(R.id.grid_rv);
        nonjn = view.findViewById(R.id.non_jan);
        grid_rv = view.findViewById(R.id.grid_rv);
        /**
         * toolbar
         */
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(gameName);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        // Scoped to this fragment, so it lives as long as the fragment does.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        /**
         * set Progress bar
         */
        progressBar = new ProgressBar(getActivity());
        date = view.findViewById(R.id.todayDateDoublePana);
        scrollview = view.findViewById(R.id.layout_main);

        /**
         * Edit Text Number then popup dialog
         */
        textView = view.findViewById(R.id.SinglePanaNumbertextView);

        /**
         * Enter points
         */
        points = view.findViewById(R.id.edtSinglePanaPoints);

        /**
         * Submit Button
         */
        submitDoublePana = view.findViewById(R.id.submitDoublePana);

        /**
         * Radio Group Buttons
         */
        radioGroup = view.findViewById(R.id.radioGroupDoublePana);

        open = view.findViewById(R.id.radioBtnOpenDoublePana);
        close = view.findViewById(R.id.radioBtnCloseDoublePana);
        /**
         * card view for success bat
         */
        success = view.findViewById(R.id.successDoublePanaBat);
        /**
         * amount
         */
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);

        success.setVisibility(View.GONE);
        /**
         * Success Button
         */
        succesBtn = view.findViewById(R.id.succesBtnDoublePana);

        /**
         * Parent layout
         */
        layout = view.findViewById(R.id.parentDoublePana);
        ralativeLayoutGroupView = view.findViewById(R.id.ralativeLayoutGroupView);
        titleicon = view.findViewById(R.id.titleicon);

        /**
         * list of added bets
         */
        game_list_recycler = view.findViewById(R.id.game_list_recycler_singlePana);
        llm = new LinearLayoutManager(getContext());
        llm.setAutoMeasureEnabled(true);
        game_list_recycler.setLayoutManager(llm);
        // The adapter gets this fragment as its click listener, so its delete buttons reach
        // onClick under R.id.deleteMultiList with the row position as the view's tag.
        adapter = new OpenGameListAdapter2(list, getContext(), onClickListener);
        game_list_recycler.setAdapter(adapter);
        game_list_recycler.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();

        /**
         * if market Status close then disable open button
         */
        if (marketStatus.equalsIgnoreCase("Close")) {
            open.setEnabled(false);
        }

        /**
         * Radio Group Listener
         */
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the open button, including -1 when the group is
                // cleared, maps to "Close".
                if (R.id.radioBtnOpenDoublePana == checkedId) {
                    bettype = "Open";
                } else {
                    bettype = "Close";
                }

            }
        });

        /**
         * set Click listener's`
         */
        textView.setOnClickListener(this);
        submitDoublePana.setOnClickListener(this);
        succesBtn.setOnClickListener(this);

    }

    /**
     * Adds the decimal digits by repeatedly taking the last digit and dropping it: 227 gives 7,
     * then 2, then 2, for a sum of 11. Zero returns 0 without looping, and a negative input gives
     * a negative sum because Java's % keeps the sign of the dividend.
     */
    static int calculateSumOfDigits(int number) {
        int sum = 0;
        while (number != 0) {
            sum += number % 10;
            number /= 10;
        }
        return sum;
    }

    /**
     * Groups the Double Pana numbers into jantri rows keyed by the last digit of their digit sum,
     * then hands the rows to a new GridAdapter2 with the total view and the current limits.
     * Example: "112" has digit sum 4 and goes under "4"; "578" has sum 20 and goes under "0".
     */
    private void setupgrid() {
        List<String> NumberList = new ArrayList<>();
        for (GameNumberModel g : gameNumberModels) {
            NumberList.add(g.getNumber());
        }
        List<grid_item> itemList = new ArrayList<>();
        HashMap<String, List<String>> h = new HashMap<>();
        for (String s : NumberList) {
            // Throws NumberFormatException for text that is not a plain integer; leading zeros are
            // dropped by parsing, which does not change the digit sum.
            int num = Integer.parseInt(s);
            int sum = calculateSumOfDigits(num);
            // For a non-negative sum exactly one i equals sum % 10, so each number is placed in a
            // single group.
            for (int i = 0; i <= 9; i++) {
                if (sum % 10 == i) {
                    if (h.containsKey(String.valueOf(i))) {
                        List<String> l = h.get(String.valueOf(i));
                        l.add(s);
                        h.put(String.valueOf(i), l);
                    } else {
                        List<String> l = new ArrayList<>();
                        l.add(s);
                        h.put(String.valueOf(i), l);
                    }
                }
            }
        }
        // HashMap iteration order is unspecified, so the grid rows are not guaranteed to appear in
        // numeric order of their keys.
        for (Map.Entry<String, List<String>> entryset : h.entrySet()) {
            String toptext = entryset.getKey();
            List<String> list = entryset.getValue();
            grid_item f = new grid_item(toptext, list);
            itemList.add(f);
        }
        gridAdapter = new GridAdapter2(itemList, getActivity(), openGameTotalAmount);
        // The limits are copied when the grid is built; limits that arrive later reach the adapter
        // only when setupgrid runs again.
        gridAdapter.setminmax(minimumbettingamount, maximumbettingamount);
        grid_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        grid_rv.setAdapter(gridAdapter);

    }

    /**
     * Copies a map with Integer values into a new map with String values, e.g. {"112"=50} becomes
     * {"112"="50"}.
     */
    private HashMap<String, String> HashmapIntString(HashMap<String, Integer> amthm) {
        HashMap<String, String> hashMap = new HashMap<>();
        for (Map.Entry<String, Integer> entry : amthm.entrySet()) {
            hashMap.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return hashMap;
    }

    /**
     * Called from onCreateView and again after each successful bet; every call attaches new
     * observer instances to the view model's LiveData.
     */
    public void mutablelivedata() {
        /**
         * Call wallet Api
         */
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // Only the first profile entry is used: it sets the shared wallet amount read by
                // doublePanaValidation and the betting status checked on the jantri path, and
                // pushes the balance into FetchDataRepository.walletbalance.
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    ProfileDetailListTable table = new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(table);
                    HomePageActivity.wallet_amt = table.getProfileDetailsModals().get(0).getMember_wallet_balance();
                    bettingstatus = table.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);
                }
            }
        });
        // Replaces the fragment's number list with the emitted list and rebuilds the jantri grid
        // from it.
        mainViewModel.getdoublepanamodel().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModels) {
                if (DoublePanaFragment.this.gameNumberModels != null) {
                    DoublePanaFragment.this.gameNumberModels = gameNumberModels;
                    setupgrid();
                }
            }
        });
        // Observed with the activity as lifecycle owner, so this observer follows the activity's
        // lifecycle rather than the fragment view's.
        mainViewModel.getAdminDetailsall().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                    try {
                        // Both limits come from the first admin entry, the maximum from the panna
                        // bid maximum. A parse failure is swallowed: a minimum parsed before the
                        // failure is kept and the maximum keeps its earlier value.
                        minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maximumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_panna());
                    } catch (Exception e) {

                    }
                }
            }
        });
        mainViewModel.getwalletbalance().observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s != null) {
                    // Shows the balance with a rupee sign in front, e.g. "500" becomes "₹500".
                    wallet_balanceToolbar.setText("₹" + s);
                }
            }
        });
    }
    /**
     * wallet balance
     */
    public TextView wallet_balanceToolbar;
    public TextView toolbarTitle;

    /**
     * Fetch Double Panna validation
     */
    public void doublePanaValidation() {
        float currentAmount = 0;
        // An empty wallet string leaves currentAmount at 0, so any positive total fails the wallet
        // check.
        if (!HomePageActivity.wallet_amt.isEmpty()) {
            currentAmount = Float.parseFloat(HomePageActivity.wallet_amt);
            Log.d("doublePanaValidation", HomePageActivity.wallet_amt);
        }
        if (isjantriview) {
            if (gridAdapter != null && !gridAdapter.getAmthm().isEmpty()) {
                // bettingstatus starts empty and is set only by the profile observer, so until
                // profile data arrives this branch reports betting as deactivated.
                if (bettingstatus.equalsIgnoreCase("Active")) {
                    // An empty string from checkminmax means every entered amount is within the
                    // limits; otherwise that string is shown as the message.
                    if (gridAdapter.checkminmax().isEmpty()) {
                        // Compares the displayed total with the wallet, e.g. total 150 against a
                        // wallet of 100.0 fails with "Insufficient Amount Wallet"; the total text
                        // must parse as a float.
                        if (Float.parseFloat(openGameTotalAmount.getText().toString()) <= currentAmount) {
                            if (status.equalsIgnoreCase("market")) {
                                if (!bettype.isEmpty()) {
                                    openGame();
                                } else {
                                    Toast.makeText(getContext(), "Please choose betting type", Toast.LENGTH_SHORT).show();
                                }
                            } else if (status.equalsIgnoreCase("starLineMarket")) {
                                openGameStartLine();
                            }
                        } else {
                            Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getActivity(), gridAdapter.checkminmax(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
                }
            } else {
                points.setError("Please make some betting");
            }

        } else {
            // On the manual path the amount limits were already enforced when each bet was added
            // in onClick.
            if (Float.parseFloat(openGameTotalAmount.getText().toString()) <= currentAmount) {
                if (status.equalsIgnoreCase("market")) {
                    if (!bettype.isEmpty()) {
                        openGame();
                    } else {
                        Toast.makeText(getContext(), "Please choose betting type", Toast.LENGTH_SHORT).show();
                    }
                } else if (status.equalsIgnoreCase("starLineMarket")) {
                    openGameStartLine();
                }
            } else {
                Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Makes the picker dialog get built only once; later taps on the number field re-show the same
     * dialog.
     */
    boolean isfirst = true;

    /**
     * Popup dialog for number digits accept
     */
    public void showDialog() {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.searchble_spinnerview_dialog);
        dialog.getWindow().setLayout(1000, 1300);
        dialog.show();

        EditText editText = dialog.findViewById(R.id.editSearch);
        editText.setVisibility(View.GONE);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        okSingleDigit = dialog.findViewById(R.id.okSingleDigit);
        // Routes the OK control to onClick, which dismisses the dialog.
        okSingleDigit.setOnClickListener(this);
        editText.setText(lastsearchtext);
        RecyclerView listView = dialog.findViewById(R.id.searchList);
        // The adapter gets the list the field holds when the dialog is first built.
        NumberAdapter numberAdapter = new NumberAdapter(gameNumberModels, getActivity(), new setnumber() {
            @Override
            public void number(String number) {
                textView.setText(number);
                dialog.dismiss();
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        listView.setAdapter(numberAdapter);
        isfirst = false;
    }

    /**
     * Insert Open Game Details
     * game id=1
     * gamechoiceid=4
     */
    public void openGame() {

        try {
            // A fresh array on each call, so numbers from an earlier submit are not sent again.
            jsonArray = new JsonArray();
            if (isjantriview) {
                // Jantri bets come from the grid adapter's number-to-amount map, with each amount
                // sent as a string.
                for (Map.Entry<String, Integer> element : gridAdapter.getAmthm().entrySet()) {
                    JsonObject object = new JsonObject();
                    object.addProperty("number", element.getKey());
                    object.addProperty("amount", element.getValue().toString());
                    jsonArray.add(object);
                }
            } else {
                for (GameNumberModelNew gh : list) {
                    JsonObject object = new JsonObject();
                    object.addProperty("number", gh.getNumber());
                    object.addProperty("amount", gh.getAmount());
                    jsonArray.add(object);
                }
            }

            // Produces a payload such as
            // {"openGame":[{"number":"112","amount":"50"}],"MemberId":...,"GameId":"1","GamechoiceId":"4","BetType":"Open",...};
            // totalAmountGame is taken from the on-screen text, not summed from the array.
            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("MarketId", marketId);
            jsonObject.addProperty("GameId", "1");
            jsonObject.addProperty("GamechoiceId", "4");
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName", marketName);
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("totalAmountGame", openGameTotalAmount.getText().toString());
            jsonObject.addProperty("BetType", bettype);
            // The whole object travels as one serialized string argument to the API call.
            String gameMainJson = JsonDeserializer.serializeJson(jsonObject);

            // The progress dialog is shown only after the payload is built, so an exception while
            // building it, caught below, leaves no dialog showing.
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.setOpenGameDetails(gameMainJson);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // A non-2xx reply is routed into onFailure with an HttpException, so the
                    // dialog is hidden and the same network failure message is shown.
                    if (response.isSuccessful()) {
                        progressBar.hideDiaolg();
                        // A status other than "success" or "closed" hides the dialog and shows
                        // nothing more.
                        String status = response.body().getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();
                            // Runs the observer setup again after the bet; see mutablelivedata.
                            mutablelivedata();
                            /**
                             * visible Success bat
                             */
                            success.setVisibility(View.VISIBLE);
                            // The main layout is hidden so that only the success card remains on
                            // screen.
                            scrollview.setVisibility(View.GONE);


                            /**
                             * set click listner for Success
                             */
                            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                            mediaPlayer.start();
                            // Replaces the listener set in init, so a tap here also stops the
                            // sound; the activity is finished first and playback stopped after.
                            succesBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    success.setVisibility(View.GONE);
                                    getActivity().finish();
                                    mediaPlayer.stop();
                                }
                            });
                        } else if (status.equalsIgnoreCase("closed")) {
                            Toast.makeText(getContext(), "Market Betting closed", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        onFailure(call, new HttpException(response));
                    }

                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Insert Open Game Details
     * GameId=4
     * GamechoiceId=4
     */
    public void openGameStartLine() {

        try {
            jsonArray = new JsonArray();
            if (isjantriview) {
                for (Map.Entry<String, Integer> element : gridAdapter.getAmthm().entrySet()) {
                    JsonObject object = new JsonObject();
                    object.addProperty("number", element.getKey());
                    object.addProperty("amount", element.getValue().toString());
                    jsonArray.add(object);
                }
            } else {
                for (GameNumberModelNew gh : list) {
                    JsonObject object = new JsonObject();
                    object.addProperty("number", gh.getNumber());
                    object.addProperty("amount", gh.getAmount());
                    jsonArray.add(object);
                }
            }

            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("GamechoiceId", "4");
            jsonObject.addProperty("GameId", "4");
            jsonObject.addProperty("totalAmountGame", openGameTotalAmount.getText().toString());
            // Comes from the seventh constructor argument.
            jsonObject.addProperty("star_line_bat_time", bettingTimeStarLine);


            String gameMainJson = JsonDeserializer.serializeJson(jsonObject);
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.setStarLineBid(gameMainJson);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (response.isSuccessful()) {
                        progressBar.hideDiaolg();

                        String status = response.body().getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            mutablelivedata();
                            /**
                             * visible Success bat
                             */
                            success.setVisibility(View.VISIBLE);

                            /**
                             * set click listner for Success
                             */
                            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                            mediaPlayer.start();
                            succesBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    success.setVisibility(View.GONE);
                                    getActivity().finish();
                                    mediaPlayer.stop();
                                }
                            });
                        } else {
                            Toast.makeText(getContext(), "No Bet", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        onFailure(call, new HttpException(response));
                    }

                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Member betting status from the first profile entry; it stays empty until the profile
     * observer fires.
     */
    String bettingstatus = "";

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.SinglePanaNumbertextView) {
            // The first tap builds the dialog; later taps re-show the one already built.
            if (isfirst) {
                showDialog();
            } else {
                dialog.show();
            }


        } else if (v.getId() == R.id.submitDoublePana) {
            doublePanaValidation();
        } else if (v.getId() == R.id.okSingleDigit) {
            dialog.dismiss();
        } else if (v.getId() == R.id.succesBtnDoublePana) {
            // Handles this button only until a successful bet replaces its listener.
            success.setVisibility(View.GONE);
            getActivity().finish();
        } else if (v.getId() == R.id.add) {
            // Adding a manual bet needs a number, points, an amount between the minimum and the
            // maximum inclusive, and a number not yet listed. Example: min 10, max 5000, points 50
            // on "112" with "112" not listed: the total "0" becomes "50" and the entry "112" with
            // amount "50" is appended.
            if (textView.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), "Please Enter Bet", Toast.LENGTH_SHORT).show();
            } else if (points.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), "Please Enter Points", Toast.LENGTH_SHORT).show();
            } else {
                // Integer.valueOf throws on an entry that is not an integer, and this exception is
                // not caught here.
                int amt = Integer.valueOf(points.getText().toString());
                if(amt>maximumbettingamount){
                    Toast.makeText(getActivity(),"Maximum Betting amount is "+maximumbettingamount,Toast.LENGTH_SHORT).show();
                }else {
                    if (amt < minimumbettingamount) {
                        Toast.makeText(getActivity(), "Minimum Betting amount is " + minimumbettingamount, Toast.LENGTH_SHORT).show();
                    } else {
                        boolean toadd=true;
                        // The duplicate check compares the number text exactly against every
                        // listed entry.
                        for(GameNumberModelNew h:list){
                            if(h.getNumber().equals(textView.getText().toString())){
                                toadd=false;
                                break;
                            }
                        }
                        if(toadd){
                            // The running total is updated from the displayed text, which must
                            // parse as an int.
                            int total=Integer.valueOf(openGameTotalAmount.getText().toString());
                            total+=amt;
                            openGameTotalAmount.setText(String.valueOf(total));
                            list.add(new GameNumberModelNew(textView.getText().toString(),false,String.valueOf(amt)));
                            adapter.setData(list,String.valueOf(amt));
                        }else{
                            Toast.makeText(getActivity(), "Number is already present", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } else if(v.getId()==R.id.deleteMultiList){
            // Any exception in this block is swallowed, so a failed delete shows no message.
            try{
                int pos=(Integer) v.getTag();
               // pos is an int after unboxing, so this removes by index, not by value.
               list.remove(pos);
               // The total is rebuilt from the remaining entries rather than subtracted, e.g.
               // entries of 50 and 30 with the 50 row removed give "30".
               int total=0;
               for(GameNumberModelNew fg:list){
                   total+=Integer.parseInt(fg.getAmount());
               }
               openGameTotalAmount.setText(String.valueOf(total));
               adapter.setData(list,amount);
            }catch (Exception e){

            }
        }

    }

}
