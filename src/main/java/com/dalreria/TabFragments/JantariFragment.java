/*
 * Lets a user place bets on one market, either by typing points into a grid of numbers or by
 * building a list of number and point pairs, then posts them as one JSON body through Retrofit.
 * onCreateView reads the market and member data and picks the mode from the stored admin settings.
 * It also registers LiveData observers that keep the betting limits and the shared wallet balance
 * current. The continue button runs jantaribet, which checks the total against the wallet and
 * hands off to getLotties to build and send the request. The grid total is kept by this fragment
 * acting as the TextWatcher of every grid field, while the list total is kept in the jan_total_amt
 * label.
 */
package com.dalreria.TabFragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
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
import com.dalreria.Activity.GameCategoriesActivity;
import com.dalreria.Activity.HomePageActivity;
import com.dalreria.AdapterClasses.JantariAdapter;
import com.dalreria.AdapterClasses.NumberAdapter;
import com.dalreria.AdapterClasses.OpenGameListAdapter2;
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
import com.dalreria.Mvvm.Models.JantariViewmodel;
import com.dalreria.Mvvm.Models.ProfileDetailsModal;
import com.dalreria.R;
import com.dalreria.RoomDatabase.ProfileDetailListTable;
import com.dalreria.RoomDatabase.RoomViewModel;
import com.dalreria.Utility.JsonDeserializer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Acts as its own click listener for the buttons, the number picker and the list rows, and as the
 * single TextWatcher handed to every amount field in the grid.
 */
public class JantariFragment extends Fragment implements View.OnClickListener, TextWatcher {
    View view;


    TextWatcher textWatcher;

    ProgressBar progressBar;
    JantariAdapter adapter;

    LinearLayout nonjn;
    RecyclerView countingRecycler;

    private RoomViewModel roomViewModel;
    List<String> countingList = new ArrayList<>();

    EditText txtlottryamount;
    GridLayoutManager gridLayoutManager;
    TextView btn_continitue;

    /**
     * Running sum of the grid fields, kept by the TextWatcher callbacks; in list mode jantaribet
     * overwrites it from the total label before sending.
     */
    int totalamount = 0;

    /**
     * Outer request body, kept across submissions; Gson's add and addProperty replace existing
     * keys, so a second submit overwrites the same members.
     */
    JsonObject jsonObject = new JsonObject();
    JsonArray jsonArray;
    String memberId;
    String game_name = "Jodi Bat";
    String marketId = "";
    String gameId = "";
    String marketName = "";
    String marketStatus = "";

    TextView jan_total_amt;

    CardView crad_view;
    AppCompatButton success_btn;
    int minimumbettingamount = 0;
    int maximumbettingamount = 0;

    // for alert dialog
    TextView textView, okSingleDigit;
    /**
     * True only when the stored admin settings say the grid is Active; it picks the grid or the
     * list path in both jantaribet and getLotties.
     */
    boolean isjantriview = false;
    Dialog dialog;
    DataViewModel mainViewModel;
    /**
     * Built from the shared counting list with nothing selected, and shown by the number picker
     * dialog.
     */
    List<GameNumberModel> gameNumberModels = new ArrayList<>();
    /**
     * Number and amount pairs added in list mode; the list adapter shows it and the list branch of
     * getLotties sends it.
     */
    List<GameNumberModelNew> list = new ArrayList<>();
    /**
     * Stays true until the picker dialog has been built once, after which the same dialog is shown
     * again.
     */
    boolean isfirst = true;
    MaterialButton add;
    EditText amount;
    View.OnClickListener onClickListener;
    RecyclerView game_list_recycler;

    public JantariFragment() {
    }

    /**
     * The market id is stored in the field here but left out of the bundle, because onCreateView
     * always reloads it from the activity intent.
     */
    public JantariFragment(String marketId, String gameId, String marketName,
                           String marketStatus) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
        // Kept in the arguments, from which a fragment the system re-creates reads them back.
        Bundle arguments = new Bundle();
        arguments.putStringArray("market", new String[]{gameId, marketName, marketStatus});
        setArguments(arguments);
    }

    RecyclerView grid_rv;
    OpenGameListAdapter2 adapter2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fragment the system re-creates goes through the empty constructor, so these three
        // values come back only from the bundle.
        if (getArguments() != null) {
            String[] market = getArguments().getStringArray("market");
            gameId = market[0];
            marketName = market[1];
            marketStatus = market[2];
        }
        view = inflater.inflate(R.layout.fragment_jantari, container, false);
        SharedPreferences sharedPreferences =
                getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("CustomerId", "");
        // Replaces any market id given to the constructor with the hosting activity's intent
        // extra.
        marketId = getActivity().getIntent().getStringExtra("marketId");
        textWatcher = this;
        init();
        SharedPreferences preferences = getActivity().getSharedPreferences("AdminData", Context.MODE_PRIVATE);
        String data = preferences.getString("data", "");
        Gson gson = new Gson();
        // Gson returns null for an empty stored string, so with no saved admin data neither view
        // is toggled and the list mode stays in use.
        AdminDetail adminDetail = gson.fromJson(data, AdminDetail.class);

        if (adminDetail != null) {
            if (adminDetail.getJantri_status().equals("Active")) {
                countingRecycler.setVisibility(View.VISIBLE);
                nonjn.setVisibility(View.GONE);
                isjantriview=true;
            } else {
                isjantriview=false;
                countingRecycler.setVisibility(View.GONE);
                nonjn.setVisibility(View.VISIBLE);
            }
        }
        btn_continitue.setOnClickListener(this);
        mutablelivedata();
        roomdatabase();

        // Five columns; each cell's amount field reports its edits to this fragment through the
        // watcher passed below.
        gridLayoutManager = new GridLayoutManager(getContext(), 5);
        countingRecycler.setLayoutManager(gridLayoutManager);
        countingRecycler.setNestedScrollingEnabled(false);
        adapter = new JantariAdapter(getContext(),
                GameCategoriesActivity.countingList, textWatcher);
        countingRecycler.setAdapter(adapter);
        Log.d("jantri", "" + GameCategoriesActivity.countingList.size());
        // The picker offers the same numbers as the grid, taken from the list
        // GameCategoriesActivity holds.
        for (String s : GameCategoriesActivity.countingList) {
            gameNumberModels.add(new GameNumberModel(s, false));
        }
        return view;
    }

    /**
     * Must run after the layout is inflated, since every lookup here goes through view.
     */
    public void init() {
        textView = view.findViewById(R.id.DoubleDigiteNumbertextView);
        amount = view.findViewById(R.id.doubledigitPoints);
        add = view.findViewById(R.id.add);
        add.setOnClickListener(this);
        grid_rv = view.findViewById(R.id.game_list_recycler);
        nonjn = view.findViewById(R.id.non_jan);
        roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        progressBar = new ProgressBar(getActivity());
        countingRecycler = view.findViewById(R.id.countingRecycler);
        btn_continitue = view.findViewById(R.id.btn_continitue);
        jan_total_amt = view.findViewById(R.id.jan_total_amt);
        crad_view = view.findViewById(R.id.jantari_card_view_success);
        success_btn = view.findViewById(R.id.sucess_jantari_game_btn);
        game_list_recycler = view.findViewById(R.id.game_list_recycler);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setAutoMeasureEnabled(true);
        game_list_recycler.setLayoutManager(llm);
        // The adapter gets this fragment as its click listener, so row actions such as delete come
        // back to onClick.
        adapter2 = new OpenGameListAdapter2(list, getContext(), this);
        game_list_recycler.setAdapter(adapter2);
        game_list_recycler.setNestedScrollingEnabled(false);
        // A tap on the chosen-number field goes to the DoubleDigiteNumbertextView case, which
        // opens the picker.
        textView.setOnClickListener(this::onClick);
        adapter2.notifyDataSetChanged();

    }

    /**
     * Observers are bound to the activity's lifecycle, so they keep running while the activity
     * lives, not only while this fragment's view does.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(getActivity()).get(DataViewModel.class);
        // Each non-empty profile list from the network is wrapped in one row and written to Room,
        // where the observer in roomdatabase reads it back.
        mainViewModel.profileDetails().observe(getActivity(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                }
            }
        });
        mainViewModel.getAdminDetailsall().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {

                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                    try {

                        // Limits come from the first admin entry; a parse failure leaves the
                        // previous values, which start at 0, so until they load the add button
                        // rejects any amount above 0.
                        minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maximumbettingamount =
                                Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_jodi());
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Copies the first stored profile's wallet balance into the static
     * HomePageActivity.wallet_amt, which jantaribet parses to check funds.
     */
    public void roomdatabase() {
        roomViewModel.getprofiledetailslist().observe(getActivity(), new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables != null && profileDetailListTables.size() > 0) {
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                }
            }
        });
    }

    /**
     * Value of the field being edited just before the edit, saved so onTextChanged can swap it out
     * of the total.
     */
    int previousvalue;

    /**
     * Because one watcher serves all grid fields, this and onTextChanged work only as a pair on
     * the same field, with the text as it stood before the edit.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!s.toString().isEmpty())
            previousvalue = Integer.parseInt(s.toString());
        else
            previousvalue = 0;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        String string = s.toString();
        if (string.isEmpty())
            string = "0";
        // Replaces the old field value with the new one. Example: with a total of 100 and a field
        // going from 5 to 50, the total becomes 100 - 5 + 50 = 145; clearing that field counts as
        // 0 and gives 100 - 50 = 50.
        totalamount = totalamount - previousvalue + Integer.parseInt(string);
        jan_total_amt.setText(String.valueOf(totalamount));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Builds the number picker once; onClick reuses the same dialog afterwards.
     */
    public void showDialog() {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.searchble_spinnerview_dialog);
        // The size is set in pixels, after show.
        dialog.getWindow().setLayout(1000, 1300);
        dialog.show();
        EditText editText = dialog.findViewById(R.id.editSearch);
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
        RecyclerView listView = dialog.findViewById(R.id.searchList);
        // Picking a number writes it into the chosen-number field and closes the dialog; the
        // amount is entered separately.
        NumberAdapter adapter = new NumberAdapter(gameNumberModels, getActivity(), new setnumber() {
            @Override
            public void number(String numbers) {
                textView.setText(numbers);
                dialog.dismiss();
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(adapter);
        isfirst = false;
    }

    /**
     * Handles the continue button, the picker, the add button and list row deletion, all by view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continitue: {
                // Compared ignoring case against the status given to the constructor or restored
                // from the bundle; a closed market never reaches jantaribet.
                if (marketStatus.equalsIgnoreCase("Close")) {
                    Toast.makeText(getContext(), "Betting has been close on today", Toast.LENGTH_SHORT).show();
                } else {
                    jantaribet();
                    break;
                }
            }
            break;
            case R.id.okSingleDigit:
                dialog.dismiss();
                break;
            case R.id.DoubleDigiteNumbertextView:
                if (isfirst) {
                    showDialog();
                } else {
                    dialog.show();
                }
                break;
            case R.id.add:
                if (textView.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "Please Enter Bet", Toast.LENGTH_SHORT).show();
                } else {
                    if (amount.getText().toString().isEmpty()) {
                        Toast.makeText(getActivity(), "Please Enter Points", Toast.LENGTH_SHORT).show();
                    } else {
                        int amt = Integer.valueOf(amount.getText().toString());
                        // Checks the maximum first, then the minimum. Example: with limits 10 and
                        // 500, an amount of 600 is refused as over the maximum, 5 as under the
                        // minimum, and 50 passes.
                        if (amt > maximumbettingamount) {
                            Toast.makeText(getActivity(), "Maximum Betting amount is " + maximumbettingamount, Toast.LENGTH_SHORT).show();
                        } else {
                            if (amt >= minimumbettingamount) {
                                boolean toadd = true;
                                // A number can appear in the list only once; a second add of the
                                // same number is refused instead of changing its amount.
                                for (GameNumberModelNew entry : list) {
                                    if (entry.getNumber().equals(textView.getText().toString())) {
                                        toadd = false;
                                        break;
                                    }
                                }
                                if (toadd) {
                                    // The list total lives in the label, so it is read back,
                                    // raised by the new amount and written again.
                                    int total = Integer.valueOf(jan_total_amt.getText().toString());
                                    total += amt;
                                    jan_total_amt.setText(String.valueOf(total));
                                    list.add(new GameNumberModelNew(textView.getText().toString(), false, String.valueOf(amt)));
                                    adapter2.setData(list, String.valueOf(amt));
                                } else {
                                    Toast.makeText(getActivity(), "Number is already present", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Minimum Betting amount is " + minimumbettingamount, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
            // Uses the row position the list adapter stores as the view's tag; a missing or stale
            // tag throws and the catch below drops the tap.
            case R.id.deleteMultiList:
                try {
                    int pos = (int) v.getTag();
                    GameNumberModelNew gnmn = list.get(pos);
                    list.remove(pos);
                    // Summing what remains, rather than subtracting the removed row, keeps the
                    // label equal to the list. Example: rows of 20, 30 and 50 with the 30 removed
                    // give 70.
                    int total = 0;
                    for (GameNumberModelNew entry : list) {
                        total += Integer.parseInt(entry.getAmount());
                    }
                    jan_total_amt.setText(String.valueOf(total));
                    adapter2.setData(list, amount.getText().toString());
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * The grid path reads the static row views and may stop with a limit toast before sending; the
     * list path sends the list as it is. Both post the same set of keys and handle the reply the
     * same way.
     */
    public void getLotties() {
        jsonArray = new JsonArray();
        int number = 0;
        boolean isminbetting = false, ismaximumbetting = false;
        // Grid mode: one entry for each row whose amount field isn't empty, labelled with that
        // row's number text.
        if (isjantriview) {
            for (int i = 0; i < jantariViewmodels.size(); i++) {
                JsonObject jsonObject = new JsonObject();
                TextView txtlottries = jantariViewmodels.get(i).getViewtext().findViewById(R.id.listCounting);

                txtlottryamount = jantariViewmodels.get(i).getViewEdittext().findViewById(R.id.jan_enumber);

                // Rows left empty are skipped and add nothing to the body.
                if (!txtlottryamount.getText().toString().isEmpty()) {

                    jsonObject.addProperty("LottryNumber", txtlottries.getText().toString());
                    jsonObject.addProperty("Lottryamount", txtlottryamount.getText().toString());
                    try {
                        int amount = Integer.parseInt(txtlottryamount.getText().toString());
                        // number is the row that the toast below names: the first under the
                        // minimum, else the first over the maximum.
                        int row = Integer.parseInt(txtlottries.getText().toString());
                        // The same as amount below the minimum; only the first such row is
                        // recorded. Example: with a minimum of 10, a row labelled 05 holding 5
                        // sets number to 5.
                        if (amount <= minimumbettingamount - 1 && !isminbetting) {
                            isminbetting = true;
                            number = row;
                        }
                        // Checked only while no row is under the minimum, so an under-minimum row
                        // wins the toast. Example: with limits 10 and 500, rows 05=5 and 12=600
                        // give the toast for number 5.
                        if (amount >= maximumbettingamount + 1 && !isminbetting && !ismaximumbetting) {
                            ismaximumbetting = true;
                            number = row;
                        }
                    } catch (Exception e) {

                    }

                    jsonArray.add(jsonObject);
                }
            }
            // Any row outside the limits stops the whole submission, even though the valid rows
            // were already gathered.
            if (isminbetting) {
                Toast.makeText(getActivity(), "Enter Minimum Betting " + minimumbettingamount + " For Number " + number, Toast.LENGTH_LONG).show();
            } else if (ismaximumbetting) {
                Toast.makeText(getActivity(), "Enter Maximum Betting " + maximumbettingamount + " For Number " + number, Toast.LENGTH_LONG).show();
            } else {
                // Total sent is the watcher's running sum, not a sum of the gathered rows.
                jsonObject.add("Lottries", jsonArray);
                jsonObject.addProperty("Memberid", memberId);
                jsonObject.addProperty("MarketId", marketId);
                jsonObject.addProperty("GameId", gameId);
                jsonObject.addProperty("status", "Active");
                jsonObject.addProperty("MarketName", marketName);
                jsonObject.addProperty("GameName", game_name);
                jsonObject.addProperty("totalLotteriesAmount", totalamount);
                // The body goes out as one serialized JSON string argument to
                // setJantariBettingDetails.
                final String mainJsonString = JsonDeserializer.serializeJson(jsonObject);
                Log.d("jantari_field", mainJsonString);
                progressBar.showDialog();
                ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
                Call<DataResponse> call = apiConfig.setJantariBettingDetails(mainJsonString);
                // enqueue runs the request off the main thread and delivers the callbacks on
                // Android's main thread, so the toasts and view changes below are on the UI
                // thread.
                call.enqueue(new Callback<DataResponse>() {
                    @Override
                    public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                        // The spinner is hidden only for a successful HTTP reply here; other
                        // replies reach onFailure, which hides it too.
                        if (response.isSuccessful()) {
                            progressBar.hideDiaolg();
                            String status = response.body().getStatus();
                            if (status.equalsIgnoreCase("success")) {
                                // Registers the profile and limit observers again, which makes the
                                // admin limits and profile details go through the LiveData path
                                // once more.
                                mutablelivedata();
                                Toast.makeText(getContext(), "Success", Toast.LENGTH_SHORT).show();
                                crad_view.setVisibility(View.VISIBLE);
                                // The success card stays up until its button is pressed, which
                                // closes the hosting activity.
                                success_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        crad_view.setVisibility(View.GONE);

                                        getActivity().finish();
                                    }
                                });
                            } else if (status.equalsIgnoreCase("closed") | status.equalsIgnoreCase("closed")) {
                                Toast.makeText(getContext(), "Market is closed on today", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // A non-2xx reply is wrapped in an HttpException and shown as the same
                            // connection failure toast.
                            onFailure(call, new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<DataResponse> call, Throwable t) {
                        Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                        progressBar.hideDiaolg();
                    }
                });
            }
        } else {
            // List mode: each added pair becomes one entry; the limits were already checked when
            // it was added.
            for (GameNumberModelNew entry : list) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("LottryNumber", entry.getNumber());
                jsonObject.addProperty("Lottryamount", entry.getAmount());
                jsonArray.add(jsonObject);
            }
            // totalamount was set from the label by jantaribet just before this call, so it
            // matches the list.
            jsonObject.add("Lottries", jsonArray);
            jsonObject.addProperty("Memberid", memberId);
            jsonObject.addProperty("MarketId", marketId);
            jsonObject.addProperty("GameId", gameId);
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName", marketName);
            jsonObject.addProperty("GameName", game_name);
            jsonObject.addProperty("totalLotteriesAmount", totalamount);
            final String mainJsonString = JsonDeserializer.serializeJson(jsonObject);
            Log.d("jantari_field", mainJsonString);
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.setJantariBettingDetails(mainJsonString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (response.isSuccessful()) {
                        progressBar.hideDiaolg();
                        String status = response.body().getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            mutablelivedata();
                            Toast.makeText(getContext(), "Success", Toast.LENGTH_SHORT).show();
                            crad_view.setVisibility(View.VISIBLE);
                            success_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    crad_view.setVisibility(View.GONE);

                                    getActivity().finish();
                                }
                            });
                        } else if (status.equalsIgnoreCase("closed") | status.equalsIgnoreCase("closed")) {
                            Toast.makeText(getContext(), "Market is closed on today", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        onFailure(call, new HttpException(response));
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        }
    }

    /**
     * Static, so every instance of this fragment shares it; getLotties reads each entry's number
     * view and amount field from it.
     */
    public static List<JantariViewmodel> jantariViewmodels = new ArrayList<>();

    /**
     * Rejects a zero total and any total above the wallet balance before anything is built or
     * sent.
     */
    public void jantaribet() {
        // The wallet balance is stored as text; the int total is compared against it as a float.
        float current_amount = Float.parseFloat(HomePageActivity.wallet_amt);
        if (isjantriview) {
            // In grid mode the total is the watcher's running sum, so an untouched grid or fields
            // that were cleared back to zero give 0.
            if (totalamount != 0) {
                if (totalamount <= current_amount) {
                    getLotties();
                } else {
                    Toast.makeText(getContext(), "Insufficient Fund on Wallet", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "please Enter Amount", Toast.LENGTH_SHORT).show();
            }
        } else {
            // In list mode the label holds the total, so it is copied into totalamount to be
            // checked and sent.
            totalamount = Integer.parseInt(jan_total_amt.getText().toString());
            if (totalamount != 0) {
                if (totalamount <= current_amount) {
                    getLotties();
                } else {
                    Toast.makeText(getContext(), "Insufficient Fund on Wallet", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "please Enter Amount", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
