/*
 * Shows a screen where a member places triple pana bets on a regular market or a starline game and
 * sends them to the server. onCreateView reads the market values from the arguments and the member
 * id from shared preferences, then builds the views. Stored admin data picks one of two entry
 * modes: a grid of all numbers, or a list where a number is picked from a search dialog and added
 * with points. Observers on DataViewModel supply the number list, the bet limits, the profile's
 * betting status and the wallet balance. Submitting runs TriplePanaValidation, which on success
 * calls openGame or openGameStartLine to post a JSON payload through Retrofit.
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

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalreria.Activity.HomePageActivity;
import com.dalreria.AdapterClasses.GridAdapter;
import com.dalreria.AdapterClasses.NumberAdapter;
import com.dalreria.AdapterClasses.OpenGameListAdapter2;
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
 * Acts as the click handler for its own views, the dialog's ok button and the list adapter's
 * delete buttons, so onClick dispatches on view id.
 */
public class TriplePanaFragment extends Fragment implements View.OnClickListener {

    RadioGroup radioGroup;
    RadioButton open,close;
    Dialog dialog;
    TextView date;
    TextView textView;
    String TiplePanaPoints;
    View view;
    /**
     * Stays empty until a radio button is checked; market submits are refused while it is empty,
     * while starline submits ignore it.
     */
    String bettype = "";
    /**
     * status picks the submit path: "market" goes to openGame, "starLineMarket" goes to
     * openGameStartLine, and any other value sends nothing.
     */
    String memberId, marketId, gameId, gameChoiceId, marketName, marketStatus, status, bettingTimeStarLine, number = "",gameName="Triple Pana";
    LinearLayout layout, choseBatRelativeLayout, nonjn;
    CardView success;
    Button succesBtn;
    ProgressBar progressBar;
    TextView submitTriplePana;
    TextView openGameTotalAmount;
    RecyclerView game_list_recycler_triple_pana,grid_rv;
    OpenGameListAdapter2 adapter;
    LinearLayoutManager llm;
    ImageView titleicon;
    DataViewModel mainViewModel;
    RelativeLayout scrollview;
    /**
     * Replaced on each emission of the triple pana list; both the grid and the search dialog are
     * built from it.
     */
    List<GameNumberModel> gameNumberModels = new ArrayList<>();
    List<Integer> numberarrray = new ArrayList<>();
    MediaPlayer mediaPlayer;
    JsonArray jsonArray = new JsonArray();
    String amount = "0", totalAmountGame;
    /**
     * Shared by both submit methods and never recreated; Gson's add replaces an existing key, so a
     * second submit overwrites the first one's values.
     */
    JsonObject jsonObject = new JsonObject();
    /**
     * Holds the list-mode entries, which are unique by number string; it is sent as the bet list
     * when the grid mode is off.
     */
    List<GameNumberModelNew> list = new ArrayList<>();
    /**
     * Stays 0 until the admin details observer parses the limits.
     */
    private int minimumbettingamount = 0;
    TextView okSingleDigit;
    MaterialButton add;
    String lastsearchtext = "";
    /**
     * Also 0 until the admin details arrive, and the add button rejects any amount above it, so
     * until then every positive amount is refused.
     */
    int maximumbettingamount = 0;
    /**
     * Filled from the first profile entry; grid-mode submits go ahead only when it equals
     * "Active", ignoring case.
     */
    String bettingstatus = "";
    /**
     * True means the search dialog must be rebuilt on the next tap; it is reset whenever a new
     * number list arrives.
     */
    boolean isfirst = true;
    private RoomViewModel roomViewModel;
    View.OnClickListener onClickListener;
    EditText points;
    public TextView wallet_balanceToolbar;
    TextView toolbarTitle;
    /**
     * Left false when no admin data is stored, which keeps the list mode.
     */
    boolean isjantriview;
    RecyclerView listView;
    GridAdapter gridAdapter;

    /**
     * A string copy of the grid amounts taken when the grid is built, read by checkmax and
     * checkmin.
     */
    HashMap<String, String> amthm = new HashMap<>();

    /**
     * The no-argument form is what the system uses to re-create the fragment; the fields are then
     * restored from the arguments in onCreateView.
     */
    public TriplePanaFragment() {
    }

    /**
     * Keeps the market values in fields for immediate use, and also in the arguments.
     */
    public TriplePanaFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus, String status, String bettingTimeStarLine) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.gameChoiceId = gameChoiceId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
        this.status = status;
        this.bettingTimeStarLine = bettingTimeStarLine;
        // Kept in the arguments, from which a fragment the system re-creates reads them back.
        Bundle arguments = new Bundle();
        // The array order is what onCreateView relies on: index 0 is marketId, through to index 6
        // for bettingTimeStarLine.
        arguments.putStringArray("market", new String[]{marketId, gameId, gameChoiceId, marketName, marketStatus, status, bettingTimeStarLine});
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Values in the arguments take precedence over the fields, so a re-created fragment gets
        // its market data back.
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
        view = inflater.inflate(R.layout.fragment_triple_pana, container, false);
        SharedPreferences sp = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // An empty string is used when no customer id has been stored.
        memberId = sp.getString("CustomerId", "");
        // init passes onClickListener to OpenGameListAdapter2, so it has to be set before init
        // runs.
        onClickListener = this;
        // init reads marketStatus, so the argument values above must already be in place.
        init();
        if (status.equalsIgnoreCase("starLineMarket")) {
            // Starline bets have no open/close choice, so the bet type chooser is hidden.
            choseBatRelativeLayout.setVisibility(View.GONE);
        }
        SharedPreferences spd = getActivity().getSharedPreferences("AdminData", Context.MODE_PRIVATE);
        String data = spd.getString("data", "");
        // Gson returns null for an empty string, so with no stored data the mode block below is
        // skipped.
        AdminDetail adminDetail = new Gson().fromJson(data, AdminDetail.class);
        if (adminDetail != null) {
            // Only the exact string "Active" turns on the grid mode; any other value shows the
            // list layout.
            if (adminDetail.getJantri_status().equals("Active")) {
                grid_rv.setVisibility(View.VISIBLE);
                nonjn.setVisibility(View.GONE);
                isjantriview = true;
            } else {
                isjantriview = false;
                grid_rv.setVisibility(View.GONE);
                nonjn.setVisibility(View.VISIBLE);

            }
        }
        // The observers write to views found by init, so this call comes after it.
        mutablelivedata();
        Calendar calendar = Calendar.getInstance();
        // FULL style gives the long, locale-dependent form of today's date, including the weekday.
        String currentDate = DateFormat.getDateInstance(DateFormat.FULL).format(calendar.getTime());
        date.setText(currentDate);
        return view;
    }

    /**
     * Returns true and shows a toast for the first entry whose amount is above the maximum. For
     * example, with a maximum of 500, an amount of 501 is flagged and 500 passes. HashMap order is
     * unspecified, so when several entries are over the limit, the key named in the toast may be
     * any of them.
     */
    private boolean checkmax(HashMap<String, String> amthm) {
        boolean response = false;
        Log.d("checkmax", amthm.toString());
        for (Map.Entry<String, String> amo : amthm.entrySet()) {
            if (Integer.parseInt(amo.getValue()) >= maximumbettingamount + 1) {
                Toast.makeText(getContext(), "Maximum betting amount is " + String.valueOf(maximumbettingamount) + ", check " + amo.getKey(), Toast.LENGTH_SHORT).show();
                response = true;
                break;
            }
        }
        return response;
    }

    /**
     * Mirrors checkmax for the lower bound: with a minimum of 10, an amount of 9 is flagged and 10
     * passes. A value that is not a number makes parseInt throw.
     */
    private boolean checkmin(HashMap<String, String> amthm) {
        boolean response = false;

        for (Map.Entry<String, String> amo : amthm.entrySet()) {
            if (Integer.parseInt(amo.getValue()) <= minimumbettingamount - 1) {
                Toast.makeText(getContext(), "Minimum betting amount is " + String.valueOf(minimumbettingamount) + ", check " + amo.getKey(), Toast.LENGTH_SHORT).show();
                response = true;
                break;
            }
        }
        return response;
    }

    /**
     * Runs on every emission of the triple pana list. A fresh GridAdapter replaces the old one, so
     * amounts typed into the previous grid are not carried over. The min/max limits are the ones
     * known at that moment; later ones are passed on by their observer.
     */
    private void setupgrid() {
        List<String> NumberList = new ArrayList<>();
        for (GameNumberModel g : gameNumberModels
        ) {
            NumberList.add(g.getNumber());
        }
        // The adapter is given the total TextView so it can update the running total as grid
        // amounts change.
        gridAdapter = new GridAdapter(getActivity(), NumberList, openGameTotalAmount);
        gridAdapter.setminmax(minimumbettingamount, maximumbettingamount);
        // Taken once at build time; HashmapIntString returns a new map, so amounts typed into the
        // grid afterwards do not appear in amthm.
        amthm = HashmapIntString(gridAdapter.getAmthm());
        // Lays the numbers out in five columns.
        grid_rv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        grid_rv.setAdapter(gridAdapter);
    }

    /**
     * Converts each Integer amount to its decimal string, keeping the keys, in a newly created
     * map.
     */
    private HashMap<String, String> HashmapIntString(HashMap<String, Integer> amthm) {
        HashMap<String, String> hashMap = new HashMap<>();
        for (Map.Entry<String, Integer> entry : amthm.entrySet()) {
            hashMap.put(entry.getKey(), String.valueOf(entry.getValue()));
        }

        return hashMap;
    }

    private void init() {
        add = view.findViewById(R.id.add);
        add.setOnClickListener(this);
        grid_rv = view.findViewById(R.id.grid_rv);
        nonjn = view.findViewById(R.id.non_jan);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(gameName);
        // The back arrow hands control to the activity's back handling.
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Scoped to this fragment, so it is created again along with the fragment.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        progressBar = new ProgressBar(getActivity());
        date = view.findViewById(R.id.todayDateTriplePana);
        scrollview = view.findViewById(R.id.layout_main);
        textView = view.findViewById(R.id.SinglePanaNumbertextView);
        points = view.findViewById(R.id.edtSinglePanaPoints);
        radioGroup = view.findViewById(R.id.radioGroupTriplePana);
        open = view.findViewById(R.id.radioBtnOpenTriplePana);
        close = view.findViewById(R.id.radioBtnCloseTriplePana);
        success = view.findViewById(R.id.successTriplePanaBat);
        success.setVisibility(View.GONE);
        succesBtn = view.findViewById(R.id.succesBtnTriplePana);
        layout = view.findViewById(R.id.parentTriplePana);
        game_list_recycler_triple_pana = view.findViewById(R.id.game_list_recycler_singlePana);
        submitTriplePana = view.findViewById(R.id.submitTriplePana);
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);
        choseBatRelativeLayout = view.findViewById(R.id.choseBatRelativeLayout);
        titleicon = view.findViewById(R.id.titleicon);
        llm = new LinearLayoutManager(getContext());
        // Auto-measure, together with nested scrolling turned off below, lets the list grow to its
        // content inside the outer scrolling layout.
        llm.setAutoMeasureEnabled(true);
        game_list_recycler_triple_pana.setLayoutManager(llm);
        // The adapter is created around the same list instance that the add and delete branches of
        // onClick change.
        adapter = new OpenGameListAdapter2(list, getContext(), onClickListener);
        game_list_recycler_triple_pana.setAdapter(adapter);
        game_list_recycler_triple_pana.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();
        textView.setOnClickListener(this);
        submitTriplePana.setOnClickListener(this);
        succesBtn.setOnClickListener(this);
        // In a closed market only the Close bet type can be chosen.
        if (marketStatus.equalsIgnoreCase("Close")) {
            open.setEnabled(false);
        }
        // Any checked button other than Open counts as Close.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.radioBtnOpenTriplePana) {
                    bettype = "Open";
                } else {
                    bettype = "Close";
                }
            }
        });

    }

    /**
     * Registers the four observers. It runs from onCreateView and again after each successful bet,
     * and every call adds another set of observers.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        // Bound to the view lifecycle, so it is removed when the view is destroyed.
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    // Only the first profile entry is read; an empty or null list changes nothing.
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                    // The static wallet_amt is what TriplePanaValidation compares the bet total
                    // against.
                    HomePageActivity.wallet_amt = profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                    bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);

                }
            }
        });


        mainViewModel.gettriplepanamodel().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModels1) {
                if (gameNumberModels1 != null) {
                    // A new list rebuilds the grid and sets isfirst, so the next number tap
                    // rebuilds the search dialog with the new numbers.
                    gameNumberModels = gameNumberModels1;
                    setupgrid();
                    isfirst = true;
                }
            }
        });

        // Observed with the activity as owner, so this registration outlives the fragment's view.
        mainViewModel.getAdminDetailsall().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                    try {
                        // If parsing fails, the catch leaves the old values in place; if only the
                        // maximum fails to parse, the new minimum is kept and the old maximum
                        // stays.
                        minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maximumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_panna());
                        // The grid may have been built before the limits arrived, so the new
                        // limits are pushed to it here.
                        if (gridAdapter != null) gridAdapter.setminmax(minimumbettingamount, maximumbettingamount);
                    } catch (Exception e) {

                    }
                }
            }
        });

        mainViewModel.getwalletbalance().observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s != null) {
                    // The toolbar shows the balance with a rupee sign in front; a null value
                    // leaves the old text.
                    wallet_balanceToolbar.setText("₹" + s);
                }
            }
        });

    }

    /**
     * Checks the bets for the current mode, then sends them through the path chosen by status.
     * Each failed check shows a toast and sends nothing.
     */
    public void TriplePanaValidation() {
        float currentAmount=0.0f;
        // An empty wallet string counts as 0, so any positive total fails the wallet check.
        if (!HomePageActivity.wallet_amt.isEmpty()) {
            currentAmount = Float.parseFloat(HomePageActivity.wallet_amt);
        }
        TiplePanaPoints = points.getText().toString().trim();

        if (isjantriview) {
            // Grid mode needs at least one entry in the adapter's amount map.
            if (gridAdapter == null || gridAdapter.getAmthm().size() <= 0) {
                Toast.makeText(getContext(), "Please make some betting", Toast.LENGTH_SHORT).show();
            } else {
                if(!bettingstatus.equalsIgnoreCase("Active")) {
                    Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
                } else if (!gridAdapter.checkminmax().isEmpty()) {
                    Toast.makeText(getActivity(),gridAdapter.checkminmax(),Toast.LENGTH_SHORT).show();
                } else {
                    // The total is read back from the total TextView and must not be more than the
                    // wallet; for example, a total of 300 against a wallet of 250 is refused.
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
        }
        else {
            // List mode checks only the wallet and, for a market, the bet type; the limits were
            // already checked as each entry was added.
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
     * Builds the market bet payload from whichever mode is active, serializes it and posts it. The
     * progress dialog is shown before the call and hidden in each callback.
     */
    public void openGame() {
        try {
            jsonArray = new JsonArray();
            if (isjantriview) {
                for (
                        Map.Entry<String, Integer> element : gridAdapter.getAmthm().entrySet()) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("number", element.getKey());
                    jsonObject.addProperty("amount", element.getValue().toString());
                    jsonArray.add(jsonObject);
                }

            } else {
                // List mode sends the entries added through the add button.
                for (GameNumberModelNew gh : list) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("number", gh.getNumber());
                    jsonObject.addProperty("amount", gh.getAmount());
                    jsonArray.add(jsonObject);
                }
            }
            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("MarketId", marketId);
            // GameId and GamechoiceId are sent as fixed strings, not taken from the gameId and
            // gameChoiceId fields.
            jsonObject.addProperty("GameId", "1");
            jsonObject.addProperty("GamechoiceId", "5");
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName", marketName);
            jsonObject.addProperty("GameName", gameName);
            // The total is sent as displayed, not added up from the entries.
            jsonObject.addProperty("totalAmountGame", openGameTotalAmount.getText().toString());
            jsonObject.addProperty("BetType", bettype);

            String gameMainJson = JsonDeserializer.serializeJson(jsonObject);

            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.setOpenGameDetails(gameMainJson);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (response.isSuccessful()) {
                        progressBar.hideDiaolg();
                        String status = response.body().getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();
                            // Registers the observers again after the bet.
                            mutablelivedata();
                            success.setVisibility(View.VISIBLE);
                            // Hides the betting form so only the success card remains.
                            scrollview.setVisibility(View.GONE);
                            mediaPlayer = MediaPlayer.create(getActivity(),R.raw.succes_sound);
                            mediaPlayer.start();
                            // Replaces the fragment's own handler on this button so that closing
                            // also stops the sound.
                            succesBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    success.setVisibility(View.GONE);
                                    // Finishing the host activity closes this screen along with
                                    // it.
                                    getActivity().finish();
                                    mediaPlayer.stop();
                                }
                            });
                        } else if (status.equalsIgnoreCase("closed")) {
                            Toast.makeText(getContext(), "Market Betting closed", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A response that is not a success is routed to onFailure, so it also
                        // hides the dialog and shows the network toast.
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
     * Posts a starline bet in the same way as openGame, but without MarketId, MarketName and
     * BetType. It adds star_line_bat_time and uses the starline endpoint.
     */
    public void openGameStartLine() {
        try {
            jsonArray = new JsonArray();
            if (isjantriview) {
                for (
                        Map.Entry<String, Integer> element : gridAdapter.getAmthm().entrySet()) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("number", element.getKey());
                    jsonObject.addProperty("amount", element.getValue().toString());
                    jsonArray.add(jsonObject);
                }

            } else {
                for (GameNumberModelNew gh : list) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("number", gh.getNumber());
                    jsonObject.addProperty("amount", gh.getAmount());
                    jsonArray.add(jsonObject);
                }
            }

            // Uses the same shared jsonObject field, so keys from an earlier submit in this
            // fragment stay in the payload unless overwritten.
            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("GamechoiceId", "5");
            jsonObject.addProperty("GameId", "5");
            jsonObject.addProperty("totalAmountGame", openGameTotalAmount.getText().toString());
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
                        // Any status other than "success" shows "No Bet".
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            mutablelivedata();
                            // Unlike openGame, the betting form stays visible behind the success
                            // card.
                            success.setVisibility(View.VISIBLE);
                            mediaPlayer = MediaPlayer.create(getActivity(),R.raw.succes_sound);
                            mediaPlayer.start();
                            succesBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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
     * The dialog is built once, and again after a new number list arrives. isfirst then turns
     * false and later taps only re-show it. Picking a number writes it to textView and closes the
     * dialog.
     */
    public void showDialog() {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.searchble_spinnerview_dialog);
        // The size is given in raw pixels, so it is not scaled for screen density.
        dialog.getWindow().setLayout(1000, 1300);
        dialog.show();
        EditText editText = dialog.findViewById(R.id.editSearch);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okSingleDigit = dialog.findViewById(R.id.okSingleDigit);
        // Routed to the fragment's onClick, which just dismisses the dialog.
        okSingleDigit.setOnClickListener(this);

        editText.setText(lastsearchtext);
        RecyclerView listView = dialog.findViewById(R.id.searchList);
        // Built on the number list held at this moment; a newer list reaches it only when isfirst
        // forces a rebuild.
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

    @Override
    public void onClick(View v) {
        // The first tap, or the first after a new number list, builds the dialog; later taps
        // re-show the one already built.
        if (v.getId() == R.id.SinglePanaNumbertextView) {
            if (isfirst) {
                showDialog();
            } else {
                dialog.show();
            }
        } else {
            if (v.getId() == R.id.okSingleDigit) {
                dialog.dismiss();
            } else if (v.getId() == R.id.submitTriplePana) {
                TriplePanaValidation();
            } else if (v.getId() == R.id.succesBtnTriplePana) {
                // This is the handler until a successful bet replaces it with one that also stops
                // the sound.
                success.setVisibility(View.GONE);
                getActivity().finish();
            } else if (v.getId() == R.id.add) {
                // An empty number field means no number has been picked from the dialog yet.
                if (textView.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "Please Enter Bet", Toast.LENGTH_SHORT).show();
                } else {
                    if (points.getText().toString().isEmpty()) {
                        Toast.makeText(getActivity(), "Please Enter Points", Toast.LENGTH_SHORT).show();
                    } else {
                        int amt = Integer.valueOf(points.getText().toString());
                        // The maximum is checked before the minimum. For example, with limits of
                        // 10 and 500, an amount of 600 hits the maximum, 5 hits the minimum, and
                        // 100 is added.
                        if (amt > maximumbettingamount) {
                            Toast.makeText(getActivity(), "Maximum Betting amount is " + maximumbettingamount, Toast.LENGTH_SHORT).show();
                        } else {
                            if (amt >= minimumbettingamount) {
                                boolean toadd = true;
                                // A number already in the list is rejected, and the existing
                                // amount is not changed.
                                for (GameNumberModelNew h : list) {
                                    if (h.getNumber().equals(textView.getText().toString())) {
                                        toadd = false;
                                        break;
                                    }
                                }
                                if (toadd) {
                                    // Adds the new amount to the displayed total, e.g. a total of
                                    // 150 plus an amount of 100 shows 250.
                                    int total = Integer.valueOf(openGameTotalAmount.getText().toString());
                                    total += amt;
                                    openGameTotalAmount.setText(String.valueOf(total));
                                    list.add(new GameNumberModelNew(textView.getText().toString(), false, String.valueOf(amt)));
                                    adapter.setData(list, String.valueOf(amt));
                                } else {
                                    Toast.makeText(getActivity(), "Number is already present", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Minimum Betting amount is " + minimumbettingamount, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            } else if (v.getId() == R.id.deleteMultiList) {
                try {
                    // The index of the row to delete is carried in the view's tag.
                    int pos = (int) v.getTag();
                    list.remove(pos);
                    // After a delete, the total is recomputed from the remaining entries' stored
                    // amounts. An empty field or an empty list sets amount to "-".
                    amount = points.getText().toString();
                    if (amount.isEmpty() || list.isEmpty()) {
                        amount = "-";
                    }
                    int total = 0;
                    for (GameNumberModelNew entry : list) {
                        // For example, with entries of 100, 200 and 50, deleting the 200 entry
                        // gives a total of 150.
                        total += Integer.parseInt(entry.getAmount());
                    }
                    totalAmountGame = String.valueOf(total);
                    openGameTotalAmount.setText(totalAmountGame);
                    adapter.setData(list, amount);
                } catch (Exception e) {

                }
            }
        }
    }
}
