/*
 * Collects amounts on the digits 0 to 9 in a five-column grid and submits them as one betting
 * request named "Single Bahar" for the market the screen was opened with. onCreateView reads the
 * member id from preferences and the market id from the intent, registers observers for the
 * betting limits, profile data and stored wallet balance, and then builds the grid. A submit click
 * goes through baharbet, which checks the market status, total and wallet, and getLotties, which
 * validates each digit and posts the serialized body through Retrofit. The limits, the request
 * body and the adapter are fields shared by these steps, and HomePageActivity.wallet_amt is shared
 * with other screens.
 */
package com.dalreria.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalreria.Activity.HomePageActivity;
import com.dalreria.AdapterClasses.GridAdapter;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.DataViewModel;
import com.dalreria.Mvvm.Models.AdminDetaisModel;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.Mvvm.Models.ProfileDetailsModal;
import com.dalreria.R;
import com.dalreria.RoomDatabase.ProfileDetailListTable;
import com.dalreria.RoomDatabase.RoomViewModel;
import com.dalreria.Utility.JsonDeserializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class BaharGameFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    View view;
    TextView submitSingleDigite;
    TextView openGameTotalAmount;
    DataViewModel mainViewModel;
    RecyclerView grid_rv;
    GridAdapter gridAdapter;
    ProgressBar progressBar;
    CardView crad_view;
    AppCompatButton success_btn;
    /**
     * Sent as GameName in every request built by this screen.
     */
    String game_name = "Single Bahar";
    private RoomViewModel roomViewModel;
    String memberId;
    /**
     * Kept for the fragment's life; a passing submit adds its properties here, replacing any with
     * the same name from an earlier one.
     */
    JsonObject jsonObject = new JsonObject();
    private JsonArray jsonArray;
    /**
     * Both limits stay 0 until the admin-details observer parses the first entry; getLotties
     * compares each amount against them at submit time.
     */
    int minimumbettingamount = 0;
    int maxmumbettingamount = 0;
    float totalamount = 0;
    String marketId = "";
    String gameId = "";
    String marketName = "";
    String marketStatus = "";
    private String mParam1;
    private String mParam2;

    public BaharGameFragment() {

    }

    /**
     * Only param1 and param2 go into the bundle, so onCreate leaves the market fields as empty
     * strings.
     */
    public static BaharGameFragment newInstance(String param1, String param2) {
        BaharGameFragment fragment = new BaharGameFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These values are also kept in the arguments bundle, so a fragment the framework re-creates
     * through the empty constructor gets them back in onCreate. marketId is replaced again in
     * onCreateView.
     */
    public BaharGameFragment(String marketId,String gameId,String marketName, String marketStatus) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
        Bundle args = new Bundle();
        args.putString("gameId", gameId);
        args.putString("marketName", marketName);
        args.putString("marketStatus", marketStatus);
        setArguments(args);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Falls back to the current field value when the bundle lacks the key.
            gameId = getArguments().getString("gameId", gameId);
            marketName = getArguments().getString("marketName", marketName);
            marketStatus = getArguments().getString("marketStatus", marketStatus);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_bahar_game, container, false);
        initview(view);
        // A missing CustomerId gives an empty memberId, which is sent as Memberid.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("CustomerId", "");
        // Overrides the constructor's marketId with the intent extra, which is null if absent.
        marketId = getActivity().getIntent().getStringExtra("marketId");
        submitSingleDigite.setOnClickListener(this);
        // Observers are attached before setupgrid, so the adapter may be null when the first admin
        // data arrives; that observer checks for it.
        mutablelivedata();
        roomdatabase();
        setupgrid();
        return view;
    }

    private void setupgrid() {
        List<String> NumberList = new ArrayList<>();
        // One cell per digit 0 to 9, laid out in two rows of five.
        for (int i = 0; i <= 9; i++) {
            NumberList.add(String.valueOf(i));
        }
        gridAdapter = new GridAdapter(getActivity(), NumberList, openGameTotalAmount);
        // Limits that arrive later are passed on by their observer. getLotties reads the fields
        // directly at submit time.
        gridAdapter.setminmax(minimumbettingamount,maxmumbettingamount);
        // A snapshot of the amounts taken when the grid is built, converted to strings; getLotties
        // iterates the adapter's map, not this copy.
        amthm = HashmapIntString(gridAdapter.getAmthm());
        grid_rv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        grid_rv.setAdapter(gridAdapter);
    }

    HashMap<String, String> amthm = new HashMap<>();

    /**
     * Copies each entry, keeping the key and turning the Integer into text; a null amount becomes
     * "null".
     */
    private HashMap<String, String> HashmapIntString(HashMap<String, Integer> amthm) {
        HashMap<String, String> stringMap = new HashMap<>();
        for (Map.Entry<String, Integer> entry : amthm.entrySet()) {
            stringMap.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return stringMap;
    }

    public void mutablelivedata() {
        // Uses the activity as ViewModel scope and as lifecycle owner, so these observers last as
        // long as the activity.
        mainViewModel = ViewModelProviders.of(getActivity()).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getActivity(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    // Stores the fetched profile list in Room; roomViewModel was set in initview,
                    // which runs before this.
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                }

            }
        });
        mainViewModel.getAdminDetailsall().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                    try {

                        // Reads only the first entry; a non-integer minimum leaves both limits
                        // unchanged, while a bad maximum leaves only the new minimum set.
                        minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maxmumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_ank());
                        if (gridAdapter != null) gridAdapter.setminmax(minimumbettingamount, maxmumbettingamount);
                    } catch (Exception e) {

                    }
                }
            }
        });

    }

    public void roomdatabase() {

        roomViewModel.getprofiledetailslist().observe(getActivity(), new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables != null && profileDetailListTables.size() > 0) {

                    // The wallet balance comes from the first profile in the first stored row and
                    // is shared through a static field that baharbet reads.
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                }

            }
        });
    }

    /**
     * Same checks as the Andar screen. With a maximum of 100, an amount of 101 is flagged. flaggedNumber keeps
     * the last flagged digit in HashMap order.
     */
    private void getLotties() {
        // A new array on each attempt, so entries from a rejected attempt are not sent again.
        jsonArray = new JsonArray();

        AtomicReference<String> flaggedNumber = new AtomicReference<>("");
        AtomicBoolean isminbetting = new AtomicBoolean(false);
        AtomicBoolean ismaxbet = new AtomicBoolean(false);
        // Every digit is added to the array; a null amount throws when unboxed, the catch skips
        // its limit check, and the entry is still added.
        gridAdapter.getAmthm().forEach((number, amount) -> {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("LottryNumber", number);
            jsonObject.addProperty("Lottryamount", amount);
            try {
                int amt = amount;
                // An amount is tested against the maximum only if it meets the minimum, so each
                // digit sets at most one flag.
                if (amt < minimumbettingamount) {
                    isminbetting.set(true);
                    flaggedNumber.set(number);
                } else if (amt > maxmumbettingamount) {
                    ismaxbet.set(true);
                    flaggedNumber.set(number);
                }
            } catch (Exception e) {

            }

            jsonArray.add(jsonObject);
        });

        // The minimum message wins when both flags are set; with limits 10 and 100 and a single
        // amount of 150 on "4", only the maximum message is shown, naming 4.
        if (isminbetting.get()) {
            Toast.makeText(getActivity(), "Enter Minimum Betting " + minimumbettingamount + " For Number " + flaggedNumber.get(), Toast.LENGTH_LONG).show();
        } else if (ismaxbet.get()) {
            Toast.makeText(getActivity(), "Enter Maximum Betting " + maxmumbettingamount + " For Number " + flaggedNumber.get(), Toast.LENGTH_LONG).show();
        } else {
            // Written onto the shared field, so later submits overwrite these keys.
            jsonObject.add("Lottries", jsonArray);
            jsonObject.addProperty("Memberid", memberId);
            jsonObject.addProperty("MarketId", marketId);
            jsonObject.addProperty("GameId", gameId);
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName", marketName);
            jsonObject.addProperty("GameName", game_name);
            jsonObject.addProperty("totalLotteriesAmount", totalamount);

            String mainJsonString = JsonDeserializer.serializeJson(jsonObject);
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            // The JSON is sent as a single serialized string argument.
            Call<DataResponse> call = apiConfig.setJantariBettingDetails(mainJsonString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // Stops when the fragment is detached, since the toasts below need a context.
                    if (getContext() == null) return;
                    if (response.isSuccessful()) {
                        progressBar.hideDiaolg();
                        String status = response.body().getStatus();

                        // Status is compared ignoring case; any status other than success or
                        // closed shows no message.
                        if (status.equalsIgnoreCase("success")) {
                            // Attaches the LiveData observers again to the activity-scoped
                            // ViewModel.
                            mutablelivedata();
                            Toast.makeText(getContext(), "Success", Toast.LENGTH_SHORT).show();
                            crad_view.setVisibility(View.VISIBLE);
                            // The confirmation button hides the card and finishes the host
                            // activity.
                            success_btn.setOnClickListener(V -> {
                                crad_view.setVisibility(View.GONE);
                                getActivity().finish();
                            });
                        } else if (status.equalsIgnoreCase("closed") | status.equalsIgnoreCase("closed")) {
                            Toast.makeText(getContext(), "Market is closed on today", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // HTTP error replies share the onFailure path with network errors, so both
                        // show the same toast and hide the dialog.
                        onFailure(call, new HttpException(response));
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    if (getContext() == null) return;

                    Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();

                }
            });
        }
    }

    private void initview(View view) {
        // Runs first in onCreateView because the observers registered afterwards use
        // roomViewModel.
        roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        success_btn = view.findViewById(R.id.sucess_jantari_game_btn);
        progressBar = new ProgressBar(getActivity());
        crad_view = view.findViewById(R.id.jantari_card_view_success);
        submitSingleDigite = view.findViewById(R.id.submitSingleDigite);
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);
        grid_rv = view.findViewById(R.id.grid_rv);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submitSingleDigite) {
            // Any letter case of Close blocks the submit.
            if (marketStatus.equalsIgnoreCase("Close"))
                Toast.makeText(getContext(), "Betting has been close on today", Toast.LENGTH_SHORT).show();
            else
                baharbet();
        }
    }

    private void baharbet() {

        // Float.parseFloat throws NumberFormatException when the total text is empty or not a
        // number.
        totalamount = Float.parseFloat(openGameTotalAmount.getText().toString());
        float current_amount = 0;
        // An empty balance stays 0, which refuses any positive total.
        if (!HomePageActivity.wallet_amt.isEmpty()) {
            current_amount = Float.parseFloat(HomePageActivity.wallet_amt);
        }
        // A zero total still gets the adapter's limit message when there is one, before falling
        // back to asking for an amount.
        if (totalamount != 0) {

            // With a balance of 200, a total of 150 passes and the adapter limits are checked
            // next, while 250 is refused.
            if (totalamount <= current_amount) {
                if (!gridAdapter.checkminmax().isEmpty()) {
                    Toast.makeText(getActivity(), gridAdapter.checkminmax(), Toast.LENGTH_SHORT).show();
                } else {
                    getLotties();
                }
            } else
                Toast.makeText(getContext(), "Insufficient Fund on Wallet", Toast.LENGTH_SHORT).show();
        } else{
            if (!gridAdapter.checkminmax().isEmpty()) {
                Toast.makeText(getActivity(), gridAdapter.checkminmax(), Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(getContext(), "please Enter Amount", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
