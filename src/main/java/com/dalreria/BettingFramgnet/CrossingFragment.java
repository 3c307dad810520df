/*
 * Lets the user build a set of two-digit "Crossing" bets and submit them to the server. Every
 * digit typed in the first number is paired with every digit of the second, duplicates are
 * dropped, and the sorted result is shown in a two-column grid through CrossingAdapter. Submitting
 * checks the market status, the member's betting status and the wallet balance. It then posts the
 * bets as one JSON string through Retrofit. Wallet balance, betting status and the min/max bet
 * limits arrive through DataViewModel observers registered in mutablelivedata(). The submit checks
 * and the toolbar balance depend on these fields, so the observers must be registered after
 * initView() has bound the views.
 */
package com.dalreria.BettingFramgnet;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalreria.Activity.HomePageActivity;
import com.dalreria.AdapterClasses.CrossingAdapter;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.DataViewModel;
import com.dalreria.Mvvm.FetchDataRepository;
import com.dalreria.Mvvm.Models.AdminDetaisModel;
import com.dalreria.Mvvm.Models.Crossingmodel;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.Mvvm.Models.ProfileDetailsModal;
import com.dalreria.R;
import com.dalreria.RoomDatabase.ProfileDetailListTable;
import com.dalreria.RoomDatabase.RoomViewModel;
import com.dalreria.Utility.JsonDeserializer;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CrossingFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Bound in initView; the walletbalance observer writes the balance here with a rupee prefix.
     */
    public TextView wallet_balanceToolbar;
    /**
     * Created and started only after a successful submission; stopped when the success button is
     * pressed.
     */
    MediaPlayer mediaPlayer;
    private TextView todayDateDoubleDigite;
    TextView date;
    private TextView openGameTotalAmount;
    private ImageView successIconWithdraw;
    private AppCompatButton succesBtnDoubleDigite;
    private TextView successWithdrawLable, succesWithdrawDiscription;
    LinearLayout parentDoubleDigite;
    String gameChoiceId;
    String gameId;
    String marketName, marketStatus;
    TextView toolbarTitle;
    /**
     * 0 shows the toolbar in initView; any other value hides it.
     */
    int from;
    String memberId;
    DataViewModel mainViewModel;
    private TextView submitSingleDigite;
    private String mParam1;
    private String mParam2;
    private EditText firstnumber, secondnumber, amount;
    private CardView successDoubleDigiteBat;
    private RecyclerView crossingRecyclerView;
    private RoomViewModel roomViewModel;
    /**
     * Both limits stay 0 until the admin-details observer fires, so until then any positive amount
     * fails the maximum check (e.g. 10 > 0 shows "Maximum amount to bet is 0").
     */
    private int minimumbettingamount = 0;
    int maximumbettingamount = 0;
    /**
     * Empty until the profile observer runs; submission is refused unless this equals "Active"
     * ignoring case.
     */
    String bettingstatus = "";
    ProgressBar progressBar;
    /**
     * The same list instance is handed to CrossingAdapter, so it must be changed in place and
     * followed by notifyDataSetChanged, not replaced.
     */
    List<Crossingmodel> list = new ArrayList<>();
    private MaterialButton addBtn;

    /**
     * Rebuilt at the start of every openGame call.
     */
    JsonArray jsonArray = new JsonArray();
    /**
     * Reused across submissions; Gson replaces a member that is added again under the same name,
     * so each submit overwrites the previous keys.
     */
    JsonObject jsonObject = new JsonObject();

    /**
     * Used both as the toolbar title and as GameName in the request body.
     */
    String gameName = "Crossing";
    String marketId;

    public CrossingFragment() {
    }
    /**
     * These values are also kept in the arguments bundle, so a fragment the framework re-creates
     * through the no-argument constructor gets them back in onCreate.
     */
    public CrossingFragment(int from,String marketId,String gameId,String gameChoiceId,String marketName,String marketStatus)
    {
        this.marketId=marketId;
        this.from=from;
        this.gameId=gameId;
        this.gameChoiceId=gameChoiceId;
        this.marketName=marketName;
        this.marketStatus=marketStatus;
        Bundle args = new Bundle();
        args.putInt("from", from);
        args.putString("marketId", marketId);
        args.putString("gameId", gameId);
        args.putString("marketName", marketName);
        args.putString("marketStatus", marketStatus);
        setArguments(args);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CrossingFragment.
     */
    public static CrossingFragment newInstance(String param1, String param2) {
        // Only param1/param2 are stored, so from stays 0 (toolbar shown) and the market and game
        // fields are left unset.
        CrossingFragment fragment = new CrossingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Each read falls back to the field's current value, so a missing key keeps what the
            // six-argument constructor set.
            from = getArguments().getInt("from", from);
            marketId = getArguments().getString("marketId", marketId);
            gameId = getArguments().getString("gameId", gameId);
            marketName = getArguments().getString("marketName", marketName);
            marketStatus = getArguments().getString("marketStatus", marketStatus);
        }
    }

    public void mutablelivedata() {
        // ViewModelProviders.of(this) keys the view model to this fragment, so repeated calls,
        // such as the one after a successful bet, get the same instance and register fresh
        // observers on the view lifecycle.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(final List<ProfileDetailsModal> profileDetailsModals) {
                // Only the first profile entry is read; the whole list goes to Room, and the
                // balance is copied to the static HomePageActivity.wallet_amt, which the submit
                // check reads.
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                    HomePageActivity.wallet_amt = profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                    bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);

                }
            }
        });
        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                    // The limits arrive as strings; if the maximum fails to parse after the
                    // minimum succeeded, the new minimum is kept and the old maximum stays (e.g.
                    // "100" and "abc" give min 100, max unchanged).
                    try {
                        minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maximumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_jodi());
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        mainViewModel.getwalletbalance().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s != null) {
                    // Null values are ignored, so the toolbar keeps its last shown balance.
                    wallet_balanceToolbar.setText("₹" + s);
                }


            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_crossing, container, false);
        // Must come before mutablelivedata, whose observers use wallet_balanceToolbar and
        // roomViewModel bound here.
        initView(view);
        mutablelivedata();
        SharedPreferences myPrefs = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // Empty string when no customer id was saved; that value is then sent as Memberid.
        memberId=myPrefs.getString("CustomerId","");
        int total = 0;
        crossingRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter gets the shared list, a starting total of 0 and the total TextView; the
        // submit path later reads the bet total back from that view's text.
        CrossingAdapter crossingAdapter = new CrossingAdapter(getActivity(), list, total,openGameTotalAmount);
        crossingRecyclerView.setAdapter(crossingAdapter);

        Calendar calendar = Calendar.getInstance();
        // Full locale style, e.g. a weekday, day, month and year written out.
        String currentDate = DateFormat.getDateInstance(DateFormat.FULL).format(calendar.getTime());
        date.setText(currentDate);

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure; amounts equal to the maximum
                // or minimum pass, since only strictly greater or smaller values are rejected.
                if (firstnumber.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "Please Enter First Number", Toast.LENGTH_SHORT).show();
                } else if (secondnumber.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "Please Enter Second Number", Toast.LENGTH_SHORT).show();
                } else if (amount.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "Please Enter Amount", Toast.LENGTH_SHORT).show();
                } else if (Integer.valueOf(amount.getText().toString()) > maximumbettingamount) {
                    Toast.makeText(getActivity(), "Maximum amount to bet is " + maximumbettingamount, Toast.LENGTH_SHORT).show();
                } else if (Integer.valueOf(amount.getText().toString()) < minimumbettingamount) {
                    Toast.makeText(getActivity(), "Minimum amount to bet is " + minimumbettingamount, Toast.LENGTH_SHORT).show();
                } else {
                    // Each Add replaces the previous set of bets instead of appending to it.
                    list.clear();
                    String firstnum = firstnumber.getText().toString();
                    String secondnum = secondnumber.getText().toString();
                    String amt = amount.getText().toString();

                    // pair every digit of the first number with every digit of the second
                    HashSet<String> hashSet = new HashSet<>();
                    // Example: first "12", second "34" gives 13, 14, 23, 24; first "11", second
                    // "2" gives 12 only once, because the HashSet drops the duplicate.
                    for (char i : firstnum.toCharArray()) {
                        for (char j : secondnum.toCharArray()) {
                            String bet = String.valueOf(i) + String.valueOf(j);
                            // Parsing then formatting with %02d keeps every pair at two digits,
                            // e.g. "05" stays "05".
                            bet = String.format("%02d", Integer.parseInt(bet));
                            hashSet.add(bet);
                        }
                    }

                    for (String bet : hashSet) {
                        // Every bet gets the same amount; the bet is stored as an int, so "05"
                        // becomes 5 and openGame restores the leading zero.
                        list.add(new Crossingmodel(Integer.parseInt(amt), Integer.parseInt(bet)));
                    }
                    // Uses Crossingmodel's natural ordering, because the HashSet iteration order
                    // is arbitrary.
                    Collections.sort(list);

                    crossingAdapter.notifyDataSetChanged();
                }
            }
        });
        submitSingleDigite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty shared balance counts as 0, so any non-zero total is then reported as
                // insufficient.
                float currentAmount=0;
                if (!HomePageActivity.wallet_amt.isEmpty()) {
                    currentAmount = Float.parseFloat(HomePageActivity.wallet_amt);
                }
                // The market-closed check comes first, then the empty list, then betting status,
                // then funds. Example: a total of 400 against a balance of 500.50 submits, while
                // 600 shows "Insufficient Amount Wallet".
                if (marketStatus.equalsIgnoreCase("Close"))
                {
                    Toast.makeText(getActivity(), "This Market Betting has been closed", Toast.LENGTH_LONG).show();
                }
                else if (list.isEmpty()) {
                    Toast.makeText(getContext(), "Please make some betting", Toast.LENGTH_SHORT).show();

                } else if (!bettingstatus.equalsIgnoreCase("Active")) {
                    Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();

                } else if (Float.parseFloat(openGameTotalAmount.getText().toString()) <= currentAmount) {
                    openGame();
                } else {
                    Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    private void openGame() {
        try {
            jsonArray = new JsonArray();
            for (Crossingmodel c : list) {
                // Pads single-digit bets back to two characters: 5 becomes "05", 23 stays "23".
                if (c.getBet() < 10) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("LottryNumber", "0" + c.getBet());
                    jsonObject.addProperty("Lottryamount", String.valueOf(c.getAmount()));
                    jsonArray.add(jsonObject);
                } else {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("LottryNumber", String.valueOf(c.getBet()));
                    jsonObject.addProperty("Lottryamount", String.valueOf(c.getAmount()));
                    jsonArray.add(jsonObject);
                }
            }
            jsonObject.add("Lottries", jsonArray);
            jsonObject.addProperty("Memberid", memberId);
            jsonObject.addProperty("MarketId", marketId);
            jsonObject.addProperty("GameId", gameId);
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName",marketName );
            jsonObject.addProperty("GameName", gameName);
            // The total is parsed as an int from the view text; text that is not an integer
            // throws, and the empty catch at the end stops the submission without a message.
            jsonObject.addProperty("totalLotteriesAmount",Integer.parseInt(openGameTotalAmount.getText().toString()));

            // The body is sent as a serialized string rather than a typed object; the log line
            // records exactly what is posted.
            String gameMainJson = JsonDeserializer.serializeJson(jsonObject);
            Log.d("RESPONSECROSSING", gameMainJson);

            // Shown before the call is queued; the response and failure paths each hide it once
            // the fragment still has a context.
            progressBar.showDialog();
            ApiConfig apiConfig= AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call=apiConfig.setJantariBettingDetails(gameMainJson);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // The callback can arrive after the fragment has detached, so it returns
                    // before touching views or showing toasts.
                    if (getContext() == null) {
                        return;
                    }
                    if (response.isSuccessful()){
                        Log.d("RESPONSECROSSING",""+response.isSuccessful());
                        progressBar.hideDiaolg();
                        // Compared ignoring case: "success" shows the success card, "closed"
                        // reports the market closed, and anything else shows "Failed".
                        String status=response.body().getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), " Success", Toast.LENGTH_SHORT).show();
                            // Re-runs the observers so the wallet balance and profile shown here
                            // pick up the new data.
                            mutablelivedata();


                            // Hides the betting form and shows the success card; its button closes
                            // the hosting activity and stops the sound.
                            successDoubleDigiteBat.setVisibility(View.VISIBLE);
                            parentDoubleDigite.setVisibility(View.GONE);
                            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                            mediaPlayer.start();
                            succesBtnDoubleDigite.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    successDoubleDigiteBat.setVisibility(View.GONE);
                                    getActivity().finish();
                                    mediaPlayer.stop();
                                }
                            });
                        }
                        else {
                            if (status.equalsIgnoreCase("closed")){
                                Toast.makeText(getContext(), "Market Betting closed", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Log.d("RESPONSECROSSING", ""+status);
                                Toast.makeText(getContext(), "Failed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // A non-2xx response only hides the dialog; no message is shown to the
                        // user.
                        progressBar.hideDiaolg();
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    if (getContext() == null) {
                        return;
                    }
                    // Covers network errors and other failures reported by Retrofit's failure
                    // callback.
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });

        } catch (Exception e) {
        }
    }

    private void initView(View view) {
        parentDoubleDigite = view.findViewById(R.id.parentDoubleDigite);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // from decides whether this fragment shows its own toolbar; the title and navigation
        // handler below are set either way.
        if (from == 0) {
            toolbar.setVisibility(View.VISIBLE);
        }
        else {
            toolbar.setVisibility(View.GONE);
        }
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(gameName);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation is handed to the hosting activity.
                getActivity().onBackPressed();
            }
        });
        // Scoped to this fragment like DataViewModel; the profile observer stores profile lists
        // through it.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        // The app's own ProgressBar class from com.dalreria.Classes, used as a modal dialog via
        // showDialog/hideDiaolg.
        progressBar = new ProgressBar(getActivity());
        successIconWithdraw = view.findViewById(R.id.successIconWithdraw);
        successWithdrawLable = view.findViewById(R.id.successWithdrawLable);
        succesWithdrawDiscription = view.findViewById(R.id.succesWithdrawDiscription);
        succesBtnDoubleDigite = view.findViewById(R.id.succesBtnDoubleDigite);
        successDoubleDigiteBat = view.findViewById(R.id.successDoubleDigiteBat);
        todayDateDoubleDigite = view.findViewById(R.id.todayDateDoubleDigite);
        firstnumber = view.findViewById(R.id.firstnumber);
        secondnumber = view.findViewById(R.id.secondnumber);
        amount = view.findViewById(R.id.amount);
        addBtn = view.findViewById(R.id.Add);
        // Same view id as todayDateDoubleDigite; only this date field gets the formatted date
        // text.
        date = view.findViewById(R.id.todayDateDoubleDigite);
        crossingRecyclerView = view.findViewById(R.id.crossing_rv);
        // The total shown here is the one compared with the wallet and sent as
        // totalLotteriesAmount.
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);
        submitSingleDigite = view.findViewById(R.id.submitSingleDigite);
    }

}
