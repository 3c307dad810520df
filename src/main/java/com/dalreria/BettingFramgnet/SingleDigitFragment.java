/*
 * Runs the screen where a member places single-digit bets on a regular market or a star-line slot.
 * onCreateView restores the market fields and inflates the layout, init wires the views, and
 * mutablelivedata subscribes to view-model data. That data supplies the digit list the GridAdapter
 * grid is built from, the admin min/max limits, the wallet balance and the betting status. Tapping
 * submit runs singleValidation. It checks the grid's amounts, the member's status, the limits and
 * the wallet, then calls openGame when status is "market" or openGameStartLine when it is
 * "starLineMarket". Each posts a JSON body through Retrofit and shows a success card with a sound
 * on success. The wallet amount is shared through the static HomePageActivity.wallet_amt and
 * FetchDataRepository.walletbalance.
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.dalreria.AdapterClasses.setnumber;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.DataViewModel;
import com.dalreria.Mvvm.FetchDataRepository;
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
 * Implements OnClickListener so one onClick method handles submit, the success card's done button,
 * the add button and the digit picker text view.
 */
public class SingleDigitFragment extends Fragment implements View.OnClickListener{

    /**
     * Root of the inflated layout; init looks up every child view from it, so init can run only
     * after inflation in onCreateView.
     */
    View view;
    DataViewModel mainViewModel;
    String memberId;
    private RoomViewModel roomViewModel;
    String marketId,gameId,gameChoiceId;
    /**
     * status decides the flow: "market" sends an open/close bet, "starLineMarket" sends a
     * star-line bid that carries bettingTimeStarLine.
     */
    String marketName,marketStatus,status,bettingTimeStarLine;

EditText edtSinglePoints;
    LinearLayout non_jan;
    View.OnClickListener onClickListener;
    LinearLayout parentSingleDigiteLayout;
    TextView SingleDigitetextView;
    MaterialButton add;
    public TextView wallet_balanceToolbar;


    TextView toolbarTitle;
    AutoCompleteTextView edt_SingleDigits;
    TextView okSingleDigit;
    ImageView successIconWithdraw;
    RecyclerView grid_rv;
    GridAdapter gridAdapter;
    NumberAdapter numberListAdapter;
    RecyclerView game_list_recycler;
    RelativeLayout scrollview;
    Dialog dialog;

    LinearLayout  ralativeLayoutGroupViewSingleDigite;
    LinearLayoutManager llm;
    TextView openGameTotalAmount;
    ImageView titleicon;
    TextView todayDateSingleDigite;
    RadioGroup radioGroup;
    RadioButton open,close;
    TextView submitSingleDigite;
    CardView  successdialog,successSingleDigiteBat;
    Button done;
    MediaPlayer mediaPlayer;
    /**
     * Stays empty until a radio button is checked; singleValidation refuses a "market" bet while
     * it is empty.
     */
    String bettype="";
    String betNumberString;
    String betPointString;
    List<String> listNumberSingleDigite;

    public SingleDigitFragment() {
    }

    /**
     * Takes the seven market values used by this screen; the fields are filled now and also packed
     * into the arguments bundle.
     */
    public SingleDigitFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus, String status, String bettingTimeStarLine) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.gameChoiceId = gameChoiceId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
        this.status = status;
        this.bettingTimeStarLine = bettingTimeStarLine;
        // Kept in the arguments, from which a fragment the system re-creates reads them back.
        Bundle arguments = new Bundle();
        // The array order is a contract with onCreateView, which reads indices 0 to 6 back in
        // exactly this order.
        arguments.putStringArray("market", new String[]{marketId, gameId, gameChoiceId, marketName, marketStatus, status, bettingTimeStarLine});
        setArguments(arguments);
    }
    ProgressBar progressBar;
    String number = "";
    String gameName = "SingleDigit";
    List<GameNumberModel> gameNumberModels = new ArrayList<>();

    List<Integer> numberarrray = new ArrayList<>();
    /**
     * jsonArray and jsonObject are fields, so properties put on jsonObject by one submit remain
     * for the next one; add and addProperty with the same key replace the earlier value.
     */
    JsonArray jsonArray = new JsonArray();
    String amount = "0";
    JsonObject jsonObject = new JsonObject();
    String totalAmountGame;
    List<GameNumberModel> list = new ArrayList<>();
    /**
     * Both limits stay 0 until the admin-details observer parses them, so until then the add
     * button rejects any positive amount, e.g. 10 gives "Maximum bet is 0".
     */
    int minimumbettingamount = 0;
    String lastsearchtext = "";
    int maximumbettingamount = 0;
    /**
     * Empty until the profile observer runs; singleValidation accepts only "Active", so bets are
     * refused before profile data arrives.
     */
    String bettingstatus = "";
    boolean isfirst = true;
    boolean isjantriview = false;
    /**
     * String-valued copy of the adapter's amount map, filled in setupgrid and used here for
     * logging.
     */
    HashMap<String, String> amthm = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment needs these arguments, because status and marketStatus are dereferenced
        // later in onCreateView and init without null checks.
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
        view = inflater.inflate(R.layout.fragment_single_digit, container, false);
        SharedPreferences CustomerDetails = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // memberId falls back to an empty string when no customer id is stored; it is sent as
        // MemberId in both payloads.
        memberId = CustomerDetails.getString("CustomerId", "");
        SharedPreferences AdminSharedPreferences = getActivity().getSharedPreferences("AdminData", Context.MODE_PRIVATE);
        String retrieveAdminData = AdminSharedPreferences.getString("data", "");

        Gson gson = new Gson();
        AdminDetail adminDetail = gson.fromJson(retrieveAdminData, AdminDetail.class);

        // init must precede mutablelivedata, because the observers write to views such as
        // wallet_balanceToolbar and grid_rv that init looks up.
        onClickListener = this;
        init();
        mutablelivedata();
        // Star-line bets have no open/close choice, so the radio group is hidden; bettype then
        // stays empty, which the star-line path never checks.
        if (status.equalsIgnoreCase("starLineMarket")){
            ralativeLayoutGroupViewSingleDigite.setVisibility(View.GONE);
        }
       Calendar calendar=Calendar.getInstance();
        // Formats today's date in the device locale's full style for the header.
        String currnetDate=DateFormat.getDateInstance(DateFormat.FULL).format(calendar.getTime());
        todayDateSingleDigite.setText(currnetDate);
        return view;
    }

    /**
     * Runs on every emission of the digit list and replaces the grid's adapter with a new one
     * built from the numbers' strings.
     */
    private void setupgrid() {



        List<String> NumberList = new ArrayList<>();
        for (GameNumberModel g : gameNumberModels) {
            NumberList.add(g.getNumber());
        }
        // openGameTotalAmount is handed to the adapter; singleValidation and both submit methods
        // later read the bet total from that view's text.
        gridAdapter=new GridAdapter(getActivity(),NumberList,openGameTotalAmount);
        // Min and max are ints passed by value. Admin values that arrive after this call are
        // passed on by their observer.
        gridAdapter.setminmax(minimumbettingamount,maximumbettingamount);
        amthm = HashmapIntString(gridAdapter.getAmthm());
        Log.d("grid_adapter_amthm",amthm.toString());
        // Five cells per row, so for example 10 numbers fill 2 rows.
        grid_rv.setLayoutManager(new GridLayoutManager(getContext(),5));
        grid_rv.setAdapter(gridAdapter);
    }

    /**
     * Copies each entry with its value turned into a string, e.g. {"3"=50} becomes {"3"="50"}.
     */
    private HashMap<String,String> HashmapIntString(HashMap<String,Integer> amthm)
    {
        HashMap<String,String> hm = new HashMap<>();
        for (Map.Entry<String, Integer> entry : amthm.entrySet()) {
            hm.put(entry.getKey(),String.valueOf(entry.getValue()));
        }
        return hm;
    }

    /**
     * Looks up the views and attaches listeners; it reads marketStatus, so the market fields must
     * be set before it runs.
     */
    public void init(){
        grid_rv = view.findViewById(R.id.grid_rv);
        add = view.findViewById(R.id.add);
        non_jan = view.findViewById(R.id.non_jan);
        SingleDigitetextView = view.findViewById(R.id.SingleDigitetextView);
        edtSinglePoints = view.findViewById(R.id.edtSinglePoints);
        add.setOnClickListener(this);
        successIconWithdraw = view.findViewById(R.id.successIconWithdraw);
        progressBar = new ProgressBar(getActivity());

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(gameName);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }});
        // Scoped to this fragment; the profile observer uses it to store the profile list.
        roomViewModel= ViewModelProviders.of(this).get(RoomViewModel.class);

        game_list_recycler = view.findViewById(R.id.game_list_recycler);
        scrollview = view.findViewById(R.id.layout_main);
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);
        todayDateSingleDigite=view.findViewById(R.id.todayDateSingleDigite);
        radioGroup=view.findViewById(R.id.radioGroupSingleDigite);
        open=view.findViewById(R.id.radioBtnOpenSingleDigite);
        close=view.findViewById(R.id.radioBtnCloseSingleDigite);
        submitSingleDigite=view.findViewById(R.id.submitSingleDigite);
        parentSingleDigiteLayout=view.findViewById(R.id.parentSingleDigite);
        successSingleDigiteBat=view.findViewById(R.id.successSingleDigiteBat);
        done=view.findViewById(R.id.succesBtnSingleDigite);
        ralativeLayoutGroupViewSingleDigite=view.findViewById(R.id.ralativeLayoutGroupViewSingleDigite);
        submitSingleDigite.setOnClickListener(this);
        done.setOnClickListener(this);



        titleicon = view.findViewById(R.id.titleicon);
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);
        game_list_recycler = view.findViewById(R.id.game_list_recycler);
        llm = new LinearLayoutManager(getContext());
        game_list_recycler.setLayoutManager(llm);
        // On a closed market only the Close bet can be chosen, because the Open button is
        // disabled.
        if (marketStatus.equalsIgnoreCase("Close")){
            open.setEnabled(false);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked id from the group; any id other than the Open button gives
                // "Close", including -1 when the check is cleared.
                if (group.getCheckedRadioButtonId()==R.id.radioBtnOpenSingleDigite){
                    bettype="Open";
                }
                else {
                    bettype="Close";
                }

            }
        });
SingleDigitetextView.setOnClickListener(this);
    }

    /**
     * Called from onCreateView and again after each successful bet to refresh the profile and
     * wallet. Each call registers new observers. The admin and wallet observers use the activity
     * as owner, so they outlive this fragment's view.
     */
    public void mutablelivedata(){
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // Only the first profile entry is used: its balance goes to the static wallet_amt
                // and the repository's walletbalance, and its betting status gates submission.
                if (profileDetailsModals!=null &&profileDetailsModals.size()>0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                    HomePageActivity.wallet_amt = profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                    bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();

                    FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);
                }
            }
        });


        mainViewModel.getsingledigit().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModels1) {
                // A null list is ignored, but an empty list still builds an empty grid.
                if (gameNumberModels1!=null) {
                    gameNumberModels = gameNumberModels1;
                    setupgrid();
                }
            }
        });
        mainViewModel.getAdminDetailsall().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels!=null && adminDetaisModels.size()>0){

                  try {
                      // If either value fails to parse, the exception is swallowed. In that case
                      // the limits keep the values they had, and min may already be updated when
                      // max fails. A good value such as "100" becomes 100.
                      minimumbettingamount= Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                      maximumbettingamount= Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_ank());
                      // The adapter exists only after the digit list has arrived; before that,
                      // setupgrid passes the limits itself.
                      if (gridAdapter != null) gridAdapter.setminmax(minimumbettingamount,maximumbettingamount);

                  }catch (Exception e){

                  }
                }
            }
        });
        mainViewModel.getwalletbalance().observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s!=null){
                    // Shows the balance with a rupee sign, e.g. "250" becomes "₹250".
                    wallet_balanceToolbar.setText("₹"+s);
                }
            }
        });
    }

    /**
     * Runs the checks in a fixed order: some amount entered, betting status Active, adapter
     * min/max, wallet covers the total, and for markets a bet type chosen. Each failure shows a
     * toast and stops the flow.
     */
    public void singleValidation(){

        float currentAmount = 0;
        // An empty wallet string counts as 0, so any positive total then fails the wallet check,
        // e.g. total "50" against "" gives "Insufficient Amount Wallet".
        if (!HomePageActivity.wallet_amt.isEmpty()){
            currentAmount = Float.parseFloat(HomePageActivity.wallet_amt);
        }
        Log.d("Grid_adapter",amthm.toString());
        if (gridAdapter == null || gridAdapter.getAmthm().size()<=0){
            Toast.makeText(getContext(), "Please make some betting", Toast.LENGTH_SHORT).show();

        }else {
            
        if (!bettingstatus.equalsIgnoreCase("Active")){  Toast.makeText(getActivity(), "You Betting has been deactivated."+ "Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
        } else {
            // checkminmax returns an error message, or an empty string when every amount is within
            // the limits; the message is fetched again to show it.
            if (!gridAdapter.checkminmax().isEmpty()){
                   Toast.makeText(getActivity(),gridAdapter.checkminmax(), Toast.LENGTH_SHORT).show();
               }
               else {
                // The total is parsed from the TextView's text; an equal amount passes, e.g. total
                // 100 with wallet 100 goes ahead.
                if (Float.parseFloat(openGameTotalAmount.getText().toString())<=currentAmount ) {
                    // Any status other than "market" or "starLineMarket" passes every check but
                    // sends nothing.
                    if (status.equalsIgnoreCase("market")){
                        if (bettype.isEmpty()){
                            Toast.makeText(getContext(), "Please choose betting type", Toast.LENGTH_SHORT).show();
                        }else {
                            openGame();
                        }

                    }else if (status.equalsIgnoreCase("starLineMarket")){
                        openGameStartLine();
                    }
                }
                else {
                    Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
                }
               }
        }
        }

    }

    /**
     * Builds the regular market payload from the adapter's map, each key sent as "number" and its
     * value as "amount", then posts it with setOpenGameDetails.
     */
    public void openGame(){

        try {
            // A fresh array on each call keeps earlier submits' rows out of this request's
            // openGame list.
            jsonArray = new JsonArray();
            for (Map.Entry<String, Integer> element : gridAdapter.getAmthm().entrySet()) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("number", element.getKey());
                // Amounts go out as strings here, while the star-line payload sends them as
                // numbers.
                jsonObject.addProperty("amount", element.getValue().toString());
                jsonArray.add(jsonObject);
            }
            this.jsonObject.add("openGame", this.jsonArray);
            this.jsonObject.addProperty("MemberId", this.memberId);
            this.jsonObject.addProperty("MarketId", this.marketId);
            // GameId and GamechoiceId are sent as the literal "1", not the gameId and gameChoiceId
            // fields.
            this.jsonObject.addProperty("GameId", "1");
            this.jsonObject.addProperty("GamechoiceId", "1");
            this.jsonObject.addProperty("status", "Active");
            this.jsonObject.addProperty("MarketName", this.marketName);
            this.jsonObject.addProperty("GameName", this.gameName);
            this.jsonObject.addProperty("BetType", bettype);
            this.jsonObject.addProperty("totalAmountGame", openGameTotalAmount.getText().toString());
            // The whole object is serialized to one JSON string, and the API method receives it as
            // a single argument.
            String gameMainJson = JsonDeserializer.serializeJson(this.jsonObject);
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.setOpenGameDetails(gameMainJson);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (response.isSuccessful()) {
                        // Every path that ends in onResponse or onFailure hides the progress
                        // dialog, except a successful response whose body has a null status.
                        progressBar.hideDiaolg();
                        String status = response.body().getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();
                            // Re-subscribes so the profile refresh updates the wallet after the
                            // bet is debited.
                            mutablelivedata();
                            successSingleDigiteBat.setVisibility(View.VISIBLE);
                            scrollview.setVisibility(View.GONE);
                            mediaPlayer=MediaPlayer.create(getActivity(), R.raw.succes_sound);
                            mediaPlayer.start();
                            // Replaces the done listener set in init, so after a successful bet
                            // done also stops the success sound.
                            done.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    successSingleDigiteBat.setVisibility(View.GONE);
                                    getActivity().finish();
                                    mediaPlayer.stop();
                                }
                            });
                        } else {
                            // Statuses other than "success" and "closed" end here without any
                            // message.
                            if (!status.equalsIgnoreCase("closed")) {
                                return;
                            }
                            Toast.makeText(getContext(), "Market Betting closed", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        // A non-2xx response is wrapped in HttpException and sent through
                        // onFailure, so it gets the same toast and hides the dialog.
                        onFailure(call, new HttpException(response));
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the star-line payload from the same adapter map and posts it with setStarLineBid. The
     * payload carries the slot time but no MarketId, MarketName or BetType.
     */
    public void openGameStartLine(){

        try {
            jsonArray = new JsonArray();
            for (Map.Entry<String, Integer> element : gridAdapter.getAmthm().entrySet()) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("number", element.getKey());

                // Adds the amount as a JSON number, unlike the string used in openGame.
                jsonObject.addProperty("amount", element.getValue());
                jsonArray.add(jsonObject);
                

            }

            // Fills the same jsonObject field that openGame uses, so keys from an earlier openGame
            // call on this fragment would also be sent.
            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("GameId", "1");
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
                        String status = response.body().getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            mutablelivedata();
                         // Unlike openGame, the main scroll view stays visible behind the success
                         // card.
                         successSingleDigiteBat.setVisibility(View.VISIBLE);

                            mediaPlayer=MediaPlayer.create(getActivity(), R.raw.succes_sound);
                            mediaPlayer.start();
                            done.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    successSingleDigiteBat.setVisibility(View.GONE);
                                    getActivity().finish();
                                    mediaPlayer.stop();
                                }
                            });
                        } else {
                            // Every non-success status, a closed slot included, shows the same "No
                            // Bet" message.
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
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; each branch is one of the views that init
        // registered with this listener.
        if (v.getId()==R.id.submitSingleDigite){
            singleValidation();
        }else if (v.getId()==R.id.succesBtnSingleDigite){
            // This is done's handler until a successful bet replaces it with one that also stops
            // the sound.
            successSingleDigiteBat.setVisibility(View.GONE);
            getActivity().finish();
        }
        else if (v.getId()==R.id.add){
            if (SingleDigitetextView.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), "Please enter digit", Toast.LENGTH_SHORT).show();
            }
           else if (edtSinglePoints.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), "Please enter Amount", Toast.LENGTH_SHORT).show();
            }
            else if (Integer.valueOf(edtSinglePoints.getText().toString())> maximumbettingamount){
                Toast.makeText(getActivity(), "Maximum bet is "+ maximumbettingamount, Toast.LENGTH_SHORT).show();
            }
            else if (Integer.valueOf(edtSinglePoints.getText().toString())< minimumbettingamount){
                Toast.makeText(getActivity(), "Minimum bet is "+ minimumbettingamount, Toast.LENGTH_SHORT).show();
            }
        }
        else if (v.getId()==R.id.SingleDigitetextView){
            // A new dialog is created on each tap and sized to a fixed 1000 by 1300 pixels.
            Dialog dialog=new Dialog(getActivity());
            dialog.setContentView(R.layout.selecteddialog);
            dialog.getWindow().setLayout(1000,1300);
            dialog.show();
            TextView btn_ok=dialog.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            RecyclerView numbers=dialog.findViewById(R.id.searchList);
            numbers.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
            // Lists the current gameNumberModels; picking one writes its number into
            // SingleDigitetextView and closes the dialog.
            NumberAdapter numberAdapter=new NumberAdapter(gameNumberModels, getActivity(), new setnumber() {
                @Override
                public void number(String number) {
                    SingleDigitetextView.setText(number);
                    dialog.dismiss();
                }
            });
            numbers.setAdapter(numberAdapter);
        }
    }

}
