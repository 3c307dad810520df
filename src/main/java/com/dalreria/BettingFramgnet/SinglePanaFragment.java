/*
 * Lets the user place single pana bets on a regular market or a star-line market, then sends them
 * to the server. Market data comes in through the constructor's argument bundle and is read back
 * in onCreateView. init binds the views, and mutablelivedata subscribes to DataViewModel for the
 * profile, the number list, the betting limits and the wallet balance. The admin detail stored in
 * shared preferences picks one of two modes. In grid mode GridAdapter2 groups the numbers by digit
 * sum. In list mode the user picks one number at a time from a dialog and adds it with points.
 * Submit runs singlePanaValidation, which hands off to openGame or openGameStartLine; each builds
 * a JSON payload and posts it with Retrofit.
 */
package com.dalreria.BettingFramgnet;

import android.app.Dialog;
import android.content.Context;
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
 * The fragment is its own click listener. It is also passed to OpenGameListAdapter2 in init, so
 * onClick handles the adapter's deleteMultiList taps as well as its own buttons.
 */
public class SinglePanaFragment extends Fragment implements View.OnClickListener {
    public TextView wallet_balanceToolbar;
    TextView date;
    TextView SinglePanaNumbertextView,toolbarTitle;
    EditText points;
    RadioButton open,close;
    CardView successSinglePanaBat;
    TextView totalAmountSinglePana;
    MaterialButton add;
    View view;
    RecyclerView game_list_recycler;
    RecyclerView  game_list_recycler_singlePana;
    Dialog dialog;
    /**
     * Stays empty until a radio button is checked; singlePanaValidation refuses a regular-market
     * submit while it is empty.
     */
    String bettype="";
    HashMap<String,String> amthm = new HashMap<>();
    TextView okSingleDigit,submit,submitSingleDigite;
    Button succesBtn,succesBtnSinglePana;
    /**
     * Number list from DataViewModel; it feeds both the grid groups and the picker dialog.
     */
    List<GameNumberModel> gameNumberModels=new ArrayList<>();
    /**
     * Bets added in list mode, one entry per distinct number; its amounts are summed into
     * totalAmountSinglePana.
     */
    List<GameNumberModelNew> list = new ArrayList<>();
    OpenGameListAdapter2 adapter ;
    private RoomViewModel roomViewModel;
    String totalAmountGame;
    String amount = "0";
    ProgressBar progressBar ;
    /**
     * Filled again on every submit; JsonObject.add and addProperty replace a member of the same
     * name.
     */
    JsonObject jsonObject=new JsonObject();
    JsonArray jsonArray=new JsonArray();
    String number="";
    String marketId;
    String marketName;
    String gameName="Single Pana";
    String singlePanaPoints ;
    String gameId;
    String gameChoiceId;
    String marketStatus;
    LinearLayout ralativeLayoutGroupViewSinglepana;
    String status;
    MediaPlayer mediaPlayer;
    /**
     * Both limits stay 0 until the admin details observer parses them, so until then the add
     * button refuses any amount above 0.
     */
    private int minimumbettingamount = 0;
    String bettingstatus = "";
    String bettingTimeStarLine;
    String lastsearchtext = "";
    int maximumbettingamount = 0;
    RelativeLayout scrollview;
    String memberId;
    LinearLayoutManager llm;
    LinearLayout layout;
    /**
     * True means the picker dialog must be rebuilt on the next tap; showDialog clears it and a new
     * number list sets it again.
     */
    boolean isfirst = true;
    RadioGroup radioGroup;
    View.OnClickListener onClickListener;
    DataViewModel mainViewModel;
    LinearLayout nonjn;
    ImageView titleicon;
    GridAdapter2 gridAdapter;
    RecyclerView grid_rv;
    /**
     * True only when the stored admin detail has jantri status "Active"; it picks grid mode over
     * list mode for validation and payload building.
     */
    boolean isjantriview;

    public SinglePanaFragment() {
    }

    public SinglePanaFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus, String status, String bettingTimeStarLine) {

        this.marketId=marketId;
        this.gameId=gameId;
        this.gameChoiceId=gameChoiceId;
        this.marketName=marketName;
        this.marketStatus=marketStatus;
        this.status=status;
        this.bettingTimeStarLine=bettingTimeStarLine;
        // Kept in the arguments, from which a fragment the system re-creates reads them back.
        Bundle arguments=new Bundle();
        // The array order is the contract with onCreateView, which reads the values back by index
        // 0 to 6.
        arguments.putStringArray("market", new String[]{marketId, gameId, gameChoiceId, marketName, marketStatus, status, bettingTimeStarLine});
        setArguments(arguments);

    }

    /**
     * Returns "Item 0" up to "Item size-1"; for example, size 3 gives "Item 0", "Item 1", "Item
     * 2", and size 0 or less gives an empty list.
     */
    private List<String> generateGridData(int size) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            data.add("Item " + i);
        }
        return data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Overwrites the fields from the arguments, so a fragment re-created through the
        // no-argument constructor gets the same market data.
        if (getArguments() != null) {
            String[] market=getArguments().getStringArray("market");
            marketId=market[0];
            gameId=market[1];
            gameChoiceId=market[2];
            marketName=market[3];
            marketStatus=market[4];
            status=market[5];
            bettingTimeStarLine=market[6];
        }
        view= inflater.inflate(R.layout.fragment_single_pana, container, false);

        // Falls back to an empty id when no customer is stored; that id goes into the MemberId of
        // every payload.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        onClickListener = this;

        // init must run before the status check below and before mutablelivedata, because both use
        // views it binds.
        init();
        // Star-line bids carry no open/close type, so the radio group is hidden and
        // openGameStartLine never reads bettype.
        if(status.equalsIgnoreCase("starLineMarket")){
            ralativeLayoutGroupViewSinglepana.setVisibility(View.GONE);

        }

        String adminDetailJson=getActivity().getSharedPreferences("AdminData", Context.MODE_PRIVATE).getString("data","");
        // With no stored admin data, Gson returns null for the empty string, so neither branch
        // runs and isjantriview stays false (list mode).
        AdminDetail adminDetail= new Gson().fromJson(adminDetailJson, AdminDetail.class);

        if (adminDetail!=null) {
            if (adminDetail.getJantri_status().equals("Active")) {
                grid_rv.setVisibility(View.VISIBLE);
                nonjn.setVisibility(View.GONE);
                isjantriview = true;
            }else {
                isjantriview = false;
                grid_rv.setVisibility(View.GONE);
                nonjn.setVisibility(View.VISIBLE);
            }
        }

        // Subscribing after init means the observers can write straight into the bound wallet view
        // and grid.
        mutablelivedata();

        final Calendar calendar = Calendar.getInstance();
        String currentDate = DateFormat.getDateInstance(DateFormat.FULL).format(calendar.getTime());
        date.setText(currentDate);
        return view;
    }

    /**
     * Groups each server number by the last digit of its digit sum and hands the groups to
     * GridAdapter2. For example, "128" gives 1+2+8 = 11, so it joins group "1"; "550" gives 10 and
     * joins group "0".
     */
    private  void setupgrid(){
        List<String> NumberList = new ArrayList<>();
        for (GameNumberModel g:gameNumberModels){
            NumberList.add(g.getNumber());
        }
        List<grid_item> itemList = new ArrayList<>();
        HashMap<String,List<String>> h = new HashMap<>();
        grid_item f=null;
        List<String> list = null;
        String toptext="";


        // parseInt drops leading zeros only for the sum, and the original string s is what goes
        // into the group. A string that is not an integer throws NumberFormatException.
        for (String s:NumberList){
            int num = Integer.parseInt(s);
            int sum = calculateSumOfDigits(num);
            // For a non-negative sum, sum % 10 is between 0 and 9, so exactly one pass of this
            // loop matches and each number lands in one group.
            for (int i = 0;i<=9;i++){
                if(sum%10 == i) {
                    if(h.containsKey(String.valueOf(i)))
                    {
                        list =h.get(String.valueOf(i));
                        list.add(s);
                        h.put(String.valueOf(i),list);
                    }else{
                        List<String> l = new ArrayList<>();
                        l.add(s);
                        h.put(String.valueOf(i),l);
                    }
                }

            }
           }

            // Groups are added in HashMap iteration order; the code does not sort them.
            for(Map.Entry<String,List<String>> entryset: h.entrySet()){
                 toptext= entryset.getKey();
                 List<String> list1 = entryset.getValue();
                 f= new grid_item(toptext, list1);
                 itemList.add(f);
            }

        // The adapter receives the total view so it can update it, and gets the current limits at
        // once; the admin observer pushes them again if they arrive later.
        gridAdapter= new GridAdapter2(itemList,getActivity(),totalAmountSinglePana);
        gridAdapter.setminmax(minimumbettingamount,maximumbettingamount);
        grid_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        grid_rv.setAdapter(gridAdapter);
    }

    /**
     * Adds decimal digits by repeated % 10 and / 10; for example, 407 gives 7, then 0, then 4, for
     * a sum of 11. Zero returns 0.
     */
    static int calculateSumOfDigits(int number) {
        int sum = 0;
        while (number != 0) {
            int digit = number % 10;
            sum += digit;
            number /= 10;
        }
        return sum;
    }

    /**
     * Copies each entry with String.valueOf, so 250 becomes "250" and a null value becomes the
     * text "null".
     */
    private HashMap<String,String> HashmapIntString(HashMap<String,Integer> amthm){
        HashMap<String, String> hashMap = new HashMap<>();

        // Iterate through the HashMap using entrySet() and a for-each loop
        for (Map.Entry<String, Integer> entry : amthm.entrySet()) {
            String key = entry.getKey();
            Integer value = entry.getValue();

            // Convert Integer to String before adding to the new HashMap
            hashMap.put(key, String.valueOf(value));
        }
        return hashMap;
    }


    /**
     * Binds every view the other methods touch and wires the toolbar back arrow, the radio group,
     * submit and the number picker. It reads gameName and marketStatus, so those must be set
     * first.
     */
    private void init(){
        add = view.findViewById(R.id.add);
        add.setOnClickListener(this);
        grid_rv = view.findViewById(R.id.grid_rv);
        nonjn=view.findViewById(R.id.non_jan);
        grid_rv = view.findViewById(R.id.grid_rv);

        Toolbar toolbar= view.findViewById(R.id.toolbar);
        wallet_balanceToolbar= toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle= toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(gameName);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        progressBar=new ProgressBar(getActivity());
        date=view.findViewById(R.id.todayDateSinglePana);
        SinglePanaNumbertextView=view.findViewById(R.id.SinglePanaNumbertextView);
        points=view.findViewById(R.id.edtSinglePanaPoints);
        submit=view.findViewById(R.id.submitSinglePana);
        succesBtnSinglePana=view.findViewById(R.id.succesBtnSinglePana);
        game_list_recycler=view.findViewById(R.id.game_list_recycler_singlePana);
        scrollview = view.findViewById(R.id.layout_main);
        radioGroup = view.findViewById(R.id.radioGroupSinglePana);
        open = view.findViewById(R.id.radioBtnOpenSinglePana);
        close =view.findViewById(R.id.radioBtnCloseSinglePana);
        successSinglePanaBat = view.findViewById(R.id.successSinglePanaBat);
        totalAmountSinglePana = view.findViewById(R.id.totalAmountSinglePana);
        // The adapter shares the list field, so entries added or removed in onClick appear after
        // setData.
        adapter = new OpenGameListAdapter2(list,getContext(), onClickListener);
        submitSingleDigite=view.findViewById(R.id.submitSingleDigite);
        succesBtn=view.findViewById(R.id.succesBtnSinglePana);
        layout = view.findViewById(R.id.parentSinglePana);
        ralativeLayoutGroupViewSinglepana=view.findViewById(R.id.ralativeLayoutGroupViewSinglepana);
        titleicon=view.findViewById(R.id.titleicon);
        llm = new LinearLayoutManager(getContext());
        llm.setAutoMeasureEnabled(true);
        game_list_recycler.setLayoutManager(llm);
        adapter = new OpenGameListAdapter2(list,getContext(), onClickListener);
        game_list_recycler.setAdapter(adapter);
        game_list_recycler.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();

        // A market already in its close phase can only take close bets, so the open option is
        // disabled here.
        if(marketStatus.equalsIgnoreCase("Close")){
            open.setEnabled(false);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(group.getCheckedRadioButtonId() == R.id.radioBtnOpenSinglePana){
                    bettype="Open";
                }else{
                    bettype="Close";
                }
            }
        });

        submit.setOnClickListener(this);
        SinglePanaNumbertextView.setOnClickListener(this);

    }

    /**
     * Registers four observers. The profile one stores the first profile in Room and copies its
     * wallet balance into the static HomePageActivity.wallet_amt that singlePanaValidation reads.
     * The others load the number list, the betting limits and the displayed balance.
     */
    public void mutablelivedata(){
        mainViewModel =  ViewModelProviders.of(this).get(DataViewModel.class);

        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {

                if(profileDetailsModals!=null && profileDetailsModals.size() > 0){

                    ProfileDetailListTable profileDetailListTable= new ProfileDetailListTable(profileDetailsModals);

                    roomViewModel.InsertProfileDetailList(profileDetailListTable);

                    // Only the first profile in the list is used for the wallet balance and
                    // betting status.
                    HomePageActivity.wallet_amt=profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                    bettingstatus=profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();

                   wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);

                }
            }
        });
        mainViewModel.getsinglepana().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModels) {
                if(gameNumberModels!=null){
                    // A new list replaces the old one, rebuilds the grid and marks the picker
                    // dialog for rebuilding so it shows the new numbers.
                    SinglePanaFragment.this.gameNumberModels=gameNumberModels;
                    setupgrid();
                    isfirst = true;
                }
            }
        });
        // These two observers use the activity as lifecycle owner, so they stay registered for as
        // long as the activity lives.
        mainViewModel.getAdminDetailsall().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if(adminDetaisModels!=null && adminDetaisModels.size() > 0){
                    try {
                        // If either value fails to parse, the empty catch below keeps the limits
                        // already held.
                        minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maximumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_panna());
                        if (gridAdapter != null) gridAdapter.setminmax(minimumbettingamount,maximumbettingamount);
                    }catch (Exception e){}
                }

            }
        });

        mainViewModel.getwalletbalance().observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(s!=null){
                    // Shown with a rupee sign, while the profile observer writes the raw balance
                    // into the same view.
                    wallet_balanceToolbar.setText("₹" + s);
                }
            }
        });
    }



    /**
     * Parses the shared wallet balance, with empty meaning 0, and checks it against the displayed
     * total before dispatching by status. For example, wallet "250.5" and total "200" pass, while
     * total "300" shows the insufficient-wallet toast.
     */
    public void singlePanaValidation() {
        float wallet_amt = 0;

        if (!HomePageActivity.wallet_amt.isEmpty())
            wallet_amt = Float.parseFloat(HomePageActivity.wallet_amt);

        // Grid mode checks, in order: that amounts exist, that betting is active, that
        // GridAdapter2's checkminmax returns an empty message, and finally the wallet. Only the
        // first failing check shows its message.
        if (isjantriview) {
            if (gridAdapter == null || gridAdapter.getAmthm().size() <= 0) {
                Toast.makeText(getContext(), "Please make some betting", Toast.LENGTH_SHORT).show();
            }else if(!bettingstatus.equalsIgnoreCase("Active")){
                Toast.makeText(getActivity(), "You Betting has been deactivated." +
                        "Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
            }
            else if(!gridAdapter.checkminmax().isEmpty()){
                    Toast.makeText(getActivity(), gridAdapter.checkminmax(), Toast.LENGTH_SHORT).show();
            }
            else if (Float.parseFloat(totalAmountSinglePana.getText().toString()) <= wallet_amt) {
                // A regular market also needs an open or close choice; a star-line market goes
                // straight to its own request.
                if (status.equalsIgnoreCase("market")) {
                    if(!bettype.isEmpty()){
                        openGame();
                    }else{
                        Toast.makeText(getContext(), "Please choose betting type", Toast.LENGTH_SHORT).show();
                    }

                } else if (status.equalsIgnoreCase("starLineMarket")) {
                    openGameStartLine();
                }
            } else {
                Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
            }
        } else {

            // List mode goes straight to the wallet check, because each amount was already held to
            // the limits when it was added.
            if (Float.parseFloat(totalAmountSinglePana.getText().toString()) <= wallet_amt) {

                if (status.equalsIgnoreCase("market")) {
                    if(!bettype.isEmpty()){
                        openGame();
                    }else{
                        Toast.makeText(getContext(), "Please choose betting type", Toast.LENGTH_SHORT).show();
                    }

                } else if (status.equalsIgnoreCase("starLineMarket")) {
                    openGameStartLine();

                }

            } else {
                Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
            }
        }
    } private boolean checkmax(HashMap<String, String> amthm) {

        boolean response = false;
        Log.d("checkmax",amthm.toString());
        for (HashMap.Entry<String, String> amo : amthm.entrySet()) {
            if (Integer.parseInt(amo.getValue()) >= maximumbettingamount + 1) {
                Toast.makeText(getContext(), "Maximum betting amount is " + String.valueOf(maximumbettingamount) + ", check "
                        + amo.getKey(), Toast.LENGTH_SHORT).show();
                return true;
            }

        }
        return response;
    }
    /**
     * Mirror of checkmax for amounts below the minimum. With a minimum of 10, "9" fails and "10"
     * passes; the first failing entry stops the scan.
     */
    private boolean checkmin(HashMap<String, String> amthm) {

        boolean response = false;
        for (HashMap.Entry<String, String> amo : amthm.entrySet()) {
            if (Integer.parseInt(amo.getValue()) <= minimumbettingamount - 1) {
                Toast.makeText(getContext(), "Minimum betting amount is " + String.valueOf(minimumbettingamount) + ", check "
                        + amo.getKey(), Toast.LENGTH_SHORT).show();
                return true;
            }

        }
        return response;
    }

    /**
     * Rebuilds the bet array from the grid amounts in grid mode or from the list otherwise, then
     * adds the market fields and the bet type. The whole object is serialized to a string and
     * posted through ApiConfig.setOpenGameDetails.
     */
    public void openGame(){
        try {
            jsonArray = new JsonArray();
            if(isjantriview){
                for (Map.Entry<String, Integer> element : gridAdapter.getAmthm().entrySet()){
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("number", element.getKey());
                    jsonObject.addProperty("amount", element.getValue().toString());
                    jsonArray.add(jsonObject);
                }
            }else {
                for (GameNumberModelNew gh : list) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("number", gh.getNumber());
                    jsonObject.addProperty("amount", gh.getAmount());
                    jsonArray.add(jsonObject);
                }
            }
            jsonObject.add("openGame",jsonArray);
            jsonObject.addProperty("MemberId",memberId);
            jsonObject.addProperty("MarketId",marketId);
            jsonObject.addProperty("GameId","1");
            jsonObject.addProperty("GamechoiceId","3");
            jsonObject.addProperty("status","Active");
            jsonObject.addProperty("MarketName",marketName);
            jsonObject.addProperty("GameName",gameName);
            jsonObject.addProperty("totalAmountGame",totalAmountSinglePana.getText().toString());
            jsonObject.addProperty("BetType",bettype);

            // The progress dialog opens only after the payload is built, so an exception while
            // building leaves it closed and is caught below.
            String gameMainJson =  JsonDeserializer.serializeJson(jsonObject);
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call =apiConfig.setOpenGameDetails(gameMainJson);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // An HTTP error goes to onFailure, so it shows the same network toast and also
                    // closes the progress dialog.
                    if(response.isSuccessful()){
                        progressBar.hideDiaolg();
                        String status = response.body().getStatus();
                        // On "success" the form is hidden, the success card is shown and a sound
                        // plays. "closed" only shows a toast, and any other status just closes the
                        // progress dialog.
                        if(status.equalsIgnoreCase("success")){

                            Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();
                            mutablelivedata();

                            successSinglePanaBat.setVisibility(View.VISIBLE);
                            scrollview.setVisibility(View.GONE);
                            mediaPlayer=MediaPlayer.create(getActivity(),R.raw.succes_sound);
                            mediaPlayer.start();
                            // The success button ends the whole activity, not just this fragment.
                            succesBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    successSinglePanaBat.setVisibility(View.GONE);
                                    getActivity().finish();
                                    mediaPlayer.stop();
                                }
                            });

                        }else if (status.equalsIgnoreCase("closed")){
                            Toast.makeText(getContext(), "Market Betting closed", Toast.LENGTH_SHORT).show();

                        }
                    }else{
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
     * Same two-mode bet array as openGame, but the payload carries the star-line time instead of
     * market and bet type. It is posted through ApiConfig.setStarLineBid.
     */
    public void openGameStartLine(){
        try {
            jsonArray = new JsonArray();
            if(isjantriview){
                for (Map.Entry<String, Integer> element : gridAdapter.getAmthm().entrySet()){
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("number", element.getKey());
                    jsonObject.addProperty("amount", element.getValue().toString());
                    jsonArray.add(jsonObject);
                }
            }else {
                for (GameNumberModelNew gh : list) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("number", gh.getNumber());
                    jsonObject.addProperty("amount", gh.getAmount());
                    jsonArray.add(jsonObject);
                }
            }
            jsonObject.add("openGame",jsonArray);
            jsonObject.addProperty("MemberId",memberId);
            jsonObject.addProperty("status","Active");
            jsonObject.addProperty("GameName",gameName);
            jsonObject.addProperty("GamechoiceId","3");
            // The char '3' is passed, so Gson stores it as the JSON string "3".
            jsonObject.addProperty("GameId",'3');
            jsonObject.addProperty("totalAmountGame",totalAmountSinglePana.getText().toString());
            jsonObject.addProperty("star_line_bat_time",bettingTimeStarLine);
            String gameMainJson =  JsonDeserializer.serializeJson(jsonObject);
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call =apiConfig.setStarLineBid(gameMainJson);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if(response.isSuccessful()){
                        progressBar.hideDiaolg();
                        String status = response.body().getStatus();
                        // Unlike openGame, the form is not hidden behind the success card. Every
                        // status other than "success" is reported as "No Bet".
                        if(status.equalsIgnoreCase("success")){

                            mutablelivedata();
                            successSinglePanaBat.setVisibility(View.VISIBLE);
                            mediaPlayer=MediaPlayer.create(getActivity(),R.raw.succes_sound);
                            mediaPlayer.start();
                            succesBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    successSinglePanaBat.setVisibility(View.GONE);
                                    getActivity().finish();
                                    mediaPlayer.stop();
                                }
                            });

                        }else{
                            Toast.makeText(getContext(), "No Bet", Toast.LENGTH_SHORT).show();

                        }
                    }else{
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
     * The dialog is built on the first tap and again after a new number list arrives. Other taps
     * reuse it through isfirst.
     */
    public void showDialog(){

        // The size is given in pixels, so how much of the screen it covers depends on the device
        // density.
        dialog=new Dialog(getActivity());
        dialog.setContentView(R.layout.searchble_spinnerview_dialog);
        dialog.getWindow().setLayout(1000,1300);
        dialog.show();

        EditText editText = dialog.findViewById(R.id.editSearch);
        // The search field is hidden, but it still gets lastsearchtext below.
        editText.setVisibility(View.GONE);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okSingleDigit = dialog.findViewById(R.id.okSingleDigit);
        okSingleDigit.setOnClickListener(this);


        editText.setText(lastsearchtext);

        RecyclerView listView=dialog.findViewById(R.id.searchList);

        // Picking a number writes it into the number view and closes the dialog; the add button
        // then reads it from that view.
        NumberAdapter numberAdapter= new NumberAdapter(gameNumberModels,getActivity(),new setnumber(){
            @Override
            public void number(String number) {
                SinglePanaNumbertextView.setText(number);
                dialog.dismiss();
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        listView.setAdapter(numberAdapter);

        isfirst = false;
    }

    @Override
    public void onClick(View v) {
        // The first tap builds the dialog and later taps show the same one again, until a new
        // number list arrives.
        if(v.getId() == R.id.SinglePanaNumbertextView){
            // When isfirst is false, dialog was built by an earlier showDialog call, which the
            // first tap always makes.
            if(isfirst)
                showDialog();
            else
                dialog.show();

        }else if(v.getId() == R.id.okSingleDigit){
            dialog.dismiss();

        }else if(v.getId() == R.id.submitSinglePana){
            singlePanaValidation();

        }else if(v.getId() == R.id.succesBtnSingleDigite){
            successSinglePanaBat.setVisibility(View.GONE);
            getActivity().finish();
        }
        else if(v.getId() == R.id.add){

            // The add path checks in order: a number is chosen, points are entered, the amount is
            // within the maximum, then the minimum, then the number is not a duplicate. For
            // example, with limits 10 and 1000, 5 fails the minimum, 1500 fails the maximum and
            // 100 is added.
            if (SinglePanaNumbertextView.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), "Please Enter Bet", Toast.LENGTH_SHORT).show();
            } else if (points.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), "Please Enter Points", Toast.LENGTH_SHORT).show();
            }else {

                int amt = Integer.valueOf(points.getText().toString());
                if (amt > maximumbettingamount) {
                    Toast.makeText(getActivity(), "Maximum Betting amount is " + maximumbettingamount, Toast.LENGTH_SHORT).show();
                } else {
                    if (amt < minimumbettingamount)
                        Toast.makeText(getActivity(), "Minimum Betting amount is " + minimumbettingamount, Toast.LENGTH_SHORT).show();
                    else {
                            boolean toadd= true;
                            for(GameNumberModelNew h : list){
                                if(h.getNumber().equals(SinglePanaNumbertextView.getText().toString())){
                                    toadd=false;
                                    break;
                                }
                            }

                            if(toadd) {
                                // The running total is read back from the view, so that view must
                                // hold integer text; adding 100 to "0" shows "100".
                                int total = Integer.valueOf(totalAmountSinglePana.getText().toString());
                                total = total + amt;
                                totalAmountSinglePana.setText(String.valueOf(total));
                                list.add(new GameNumberModelNew(SinglePanaNumbertextView.getText().toString(), false, String.valueOf(amt)));
                                adapter.setData(list, String.valueOf(amt));
                            }
                            else {
                                Toast.makeText(getActivity(),"Number is already present",Toast.LENGTH_SHORT).show();
                            }
                    }
                }
            }
        } else if (v.getId() == R.id.deleteMultiList) {
            // The tapped view's tag must be an Integer list position. The total is then recomputed
            // from the remaining entries rather than reduced, and any exception from the cast,
            // removal or parsing is swallowed.
            int pos;
            try {
                pos = (int) v.getTag();
                list.remove(pos);
                int total = 0;
                for (GameNumberModelNew f : list) {
                    total = total + Integer.parseInt(f.getAmount());
                }
                totalAmountSinglePana.setText(String.valueOf(total));
                adapter.setData(list, amount);
            } catch (Exception e) {

            }
        }

    }
}
