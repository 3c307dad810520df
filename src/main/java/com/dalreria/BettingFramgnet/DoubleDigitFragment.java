/*
 * Lets a user stake points on two-digit numbers for one market and sends all the bets in one
 * request. Market details come in through the constructor and are stored in the arguments bundle,
 * which onCreateView reads back. Admin data in shared preferences chooses between two modes. In
 * grid mode, GridAdapter holds an amount for each number. In list mode, the add button appends
 * numbers one at a time to `list`. DataViewModel observers supply the number set, the min/max
 * limits, the betting status and the wallet balance, and jAnkValidation checks these before
 * openGame builds the JSON and posts it with Retrofit.
 */
package com.dalreria.BettingFramgnet;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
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

public class DoubleDigitFragment extends Fragment implements View.OnClickListener {
    View view;
    TextView textView;
    EditText points;
    RadioGroup radio_group_jodi_ank_type;
    RadioButton open, close;
    String memberId;
    TextView date, okSingleDigit;
    RelativeLayout layout_main;
    CardView success;
    Button succesBtn;
    TextView submit, toolbarTitle;
    View.OnClickListener onClickListener;
    LinearLayout layout;
    public TextView wallet_balanceToolbar;
    String jodiPoints;
    Dialog dialog;
    private RoomViewModel roomViewModel;
    MediaPlayer mediaPlayer;
    ProgressBar progressBar;
    ImageView titleicon;
    /**
     * Set by the radio group listener in init to "Open" or "Close".
     */
    String bettype = "";
    String number = "";
    String gameName = "Double digite";

    DataViewModel mainViewModel;
    /**
     * Replaced as a whole by the double-digit observer; both the grid and the number-picker dialog
     * are built from it.
     */
    List<GameNumberModel> gameNumberModels = new ArrayList<>();
    OpenGameListAdapter2 adapter;
    RecyclerView game_list_recycler;
    List<Integer> numberarrray = new ArrayList<>();
    /**
     * Reassigned to a new array at the start of each openGame call.
     */
    JsonArray jsonArray = new JsonArray();
    String amount = "0";
    /**
     * One object reused across submissions; each openGame call writes the same keys again,
     * replacing their earlier values.
     */
    JsonObject jsonObject = new JsonObject();
    /**
     * List-mode bets, each holding a number and its amount as text. The same list object is handed
     * to OpenGameListAdapter2, so changes here show once setData is called.
     */
    List<GameNumberModelNew> list = new ArrayList<>();

    MaterialButton add;
    LinearLayout nonjn;
    RecyclerView grid_rv;
    GridAdapter gridAdapter;
    /**
     * Stays false when no admin detail is stored, which leaves list mode in effect.
     */
    boolean isjantriview;

    TextView submitSingleDigite;
    TextView openGameTotalAmount;
    String totalAmountGame;
    /**
     * Zero until the admin-details observer parses a value; if parsing fails, the previous value
     * remains.
     */
    private int minimumbettingamount = 0;
    String lastsearchtext = "";
    /**
     * While this is still 0, list mode rejects every positive amount with the maximum message. For
     * example, amt 10 > 0 fails the add check.
     */
    int maximumbettingamount = 0;
    /**
     * Empty until profile data arrives, and validation accepts only "Active", so submitting before
     * that shows the deactivated message.
     */
    String bettingstatus = "";

    /**
     * The first tap on the number field builds the dialog; later taps only show it again.
     */
    boolean isfirst = true;
    String closeTime = "";
    /**
     * String-valued copy of the grid's amounts, taken when the grid is built.
     */
    HashMap<String, String> amthm = new HashMap<>();

    String marketId, gameId, gameChoiceId, marketName, marketStatus;

    public DoubleDigitFragment() {
    }

    /**
     * Stores the market details both in fields and in the arguments, so both construction paths
     * end with the same values.
     */
    public DoubleDigitFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus, String closetime) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.gameChoiceId = gameChoiceId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
        this.closeTime = closetime;
        // Kept in the arguments, from which a fragment the system re-creates reads them back.
        Bundle arguments = new Bundle();
        arguments.putStringArray("market", new String[]{marketId, gameId, gameChoiceId, marketName, marketStatus, closetime});
        setArguments(arguments);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Overwrites the fields from the arguments. The order of the array must match the order in
        // which the constructor writes it.
        if (getArguments() != null) {
            String[] market = getArguments().getStringArray("market");
            marketId = market[0];
            gameId = market[1];
            gameChoiceId = market[2];
            marketName = market[3];
            marketStatus = market[4];
            closeTime = market[5];
        }
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_double_digit, container, false);
        // Empty when no customer id has been saved; it is sent as MemberId unchanged.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        onClickListener = this;
        init();
        String data = getActivity().getSharedPreferences("AdminData", Context.MODE_PRIVATE).getString("data", "");
        AdminDetail adminDetail = new Gson().fromJson(data, AdminDetail.class);
        // When no admin data parses, neither view's visibility is changed here, and isjantriview
        // keeps its false default.
        if (adminDetail != null) {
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
        // Registered after init, because the observers write into views and the Room view model
        // that init sets up.
        mutablelivedata();
        Calendar calendar = Calendar.getInstance();
        String currentDate = DateFormat.getDateInstance(DateFormat.FULL).format(calendar.getTime());
        date.setText(currentDate);
        return view;
    }


    /**
     * Builds a new grid each time the number list changes. The adapter receives the total TextView
     * so that it can update the running total as amounts are typed.
     */
    private void setupgrid() {
        List<String> NumberList = new ArrayList<>();
        for (GameNumberModel g : gameNumberModels) {
            NumberList.add(g.getNumber());
        }


        gridAdapter = new GridAdapter(getActivity(), NumberList, openGameTotalAmount);
        // Limits are passed in at build time. Limits that arrive later reach only grids built
        // after they are set.
        gridAdapter.setminmax(minimumbettingamount, maximumbettingamount);
        amthm = HashmapIntString(gridAdapter.getAmthm());
        grid_rv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        grid_rv.setAdapter(gridAdapter);
    }

    /**
     * Converts each amount to text. For example, {"12"=50} becomes {"12"="50"}.
     */
    private HashMap<String, String> HashmapIntString(HashMap<String, Integer> amthm) {
        HashMap<String, String> hashMap = new HashMap<>();
        for (Map.Entry<String, Integer> entry : amthm.entrySet()) {
            hashMap.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return hashMap;
    }

    /**
     * Binds views and listeners. It must run after inflation, because every lookup goes through
     * `view`.
     */
    private void init() {
        add = view.findViewById(R.id.add);
        add.setOnClickListener(this);
        grid_rv = view.findViewById(R.id.grid_rv);
        nonjn = view.findViewById(R.id.non_jan);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(gameName);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Created before the observers are registered, because the profile observer writes through
        // it.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);

        progressBar = new ProgressBar(getActivity());
        date = view.findViewById(R.id.todayDateDoubleDigite);
        layout_main = view.findViewById(R.id.layout_main);
        textView = view.findViewById(R.id.DoubleDigiteNumbertextView);
        points = view.findViewById(R.id.doubledigitPoints);
        radio_group_jodi_ank_type = view.findViewById(R.id.radioGroupDoubleDigite);
        open = view.findViewById(R.id.radioBtnOpenDoubleDigite);
        close = view.findViewById(R.id.radioBtnCloseDoubleDigite);
        success = view.findViewById(R.id.successDoubleDigiteBat);
        success.setVisibility(View.GONE);
        succesBtn = view.findViewById(R.id.succesBtnDoubleDigite);
        layout = view.findViewById(R.id.parentDoubleDigite);
        titleicon = view.findViewById(R.id.titleicon);
        submitSingleDigite = view.findViewById(R.id.submitSingleDigite);
        submitSingleDigite.setOnClickListener(this::onClick);
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);
        game_list_recycler = view.findViewById(R.id.game_list_recycler);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setAutoMeasureEnabled(true);
        game_list_recycler.setLayoutManager(llm);
        // This fragment is the adapter's click listener, so row delete taps arrive in onClick with
        // the deleteMultiList id and the row position in the view's tag.
        adapter = new OpenGameListAdapter2(list, getContext(), onClickListener);
        game_list_recycler.setAdapter(adapter);
        game_list_recycler.setNestedScrollingEnabled(false);
        textView.setOnClickListener(this::onClick);

        adapter.notifyDataSetChanged();
        // On a closed market only the close option stays selectable; validation also blocks
        // submission in that case.
        if (marketStatus.equalsIgnoreCase("Close")) {
            open.setEnabled(false);
        }

        radio_group_jodi_ank_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.radioBtnOpenDoubleDigite == checkedId) {
                    bettype = "Open";
                } else {
                    bettype = "Close";
                }
            }
        });
    }

    // function is used to show all Observible list which and come from ViewModel
    public void mutablelivedata() {
        // Called from onCreateView and again after a successful bet. Each call registers the
        // observers once more on the same view model.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // Only the first profile is used. It is saved to Room, and its balance goes into
                // the shared static wallet value that validation reads and into the repository's
                // wallet LiveData.
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                    HomePageActivity.wallet_amt = profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                    bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);
                }
            }
        });


        mainViewModel.getdoubledigit().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModels1) {
                // A null list is ignored, so the previous numbers and grid stay in place.
                if (gameNumberModels1 != null) {
                    gameNumberModels = gameNumberModels1;
                    setupgrid();
                }
            }
        });

        // Observed with the activity as owner, unlike the two observers above, which use the
        // fragment's view lifecycle.
        mainViewModel.getAdminDetailsall().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null) {
                    if (adminDetaisModels.size() > 0) {
                        // The maximum comes from the jodi bid limit. A non-numeric value is
                        // swallowed, and the limits keep whatever values they held before.
                        try {
                            minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                            maximumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_jodi());
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });

        mainViewModel.getwalletbalance().observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s != null) {
                    // Shown with a rupee sign prefix, for example "₹250".
                    wallet_balanceToolbar.setText("₹" + s);
                }
            }

        });
    }

    /**
     * Builds the number-picker dialog at a fixed size of 1000 by 1300 pixels. Its search field is
     * hidden, so lastsearchtext is set but not visible.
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
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okSingleDigit = dialog.findViewById(R.id.okSingleDigit);
        okSingleDigit.setOnClickListener(this);
        editText.setText(lastsearchtext);

        RecyclerView listView = dialog.findViewById(R.id.searchList);
        // Uses the number list held at the time the dialog is built. Because the dialog is reused,
        // a number list that arrives later does not reach it.
        NumberAdapter numberAdapter = new NumberAdapter(gameNumberModels, getActivity(), new setnumber() {
            @Override
            public void number(String number) {
                // Picking a number puts it in the number field, which the add button then reads.
                textView.setText(number);
                dialog.dismiss();
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        listView.setAdapter(numberAdapter);
        // Marks the dialog as built, so onClick reuses it from now on.
        isfirst = false;
    }

    public void openGame() {
        try {
            // start from an empty list so a retried submission does not repeat earlier bets
            jsonArray = new JsonArray();
            // In grid mode, each entry in the grid's amount map becomes one bet. For example,
            // {"12"=50, "47"=20} becomes
            // [{"number":"12","amount":"50"},{"number":"47","amount":"20"}], in the map's own
            // order.
            if (isjantriview) {
                for (Map.Entry<String, Integer> element : gridAdapter.getAmthm().entrySet()) {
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
            // GamechoiceId, GameId and BetType are sent as fixed values, while market id, name and
            // member id come from the fields.
            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("MarketId", marketId);
            jsonObject.addProperty("GamechoiceId", "2");
            jsonObject.addProperty("GameId", "1");
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName", marketName);
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("BetType", "open");
            // The total is read from the on-screen text that the grid adapter or the add and
            // delete handlers keep up to date.
            jsonObject.addProperty("totalAmountGame", openGameTotalAmount.getText().toString());
            // The request body is passed to the API as a single serialized string.
            String gameMainJson = JsonDeserializer.serializeJson(jsonObject);
            // Shown before the call. It is hidden on a successful HTTP response and in onFailure.
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.setOpenGameDetails(gameMainJson);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // A non-2xx response is sent to onFailure, which hides the progress dialog and
                    // shows the network message.
                    if (response.isSuccessful()) {
                        progressBar.hideDiaolg();
                        String status = response.body().getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();
                            mutablelivedata();
                            // The success card replaces the form, and its button stops the sound
                            // and finishes the host activity.
                            success.setVisibility(View.VISIBLE);
                            layout_main.setVisibility(View.GONE);
                            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                            mediaPlayer.start();
                            succesBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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
     * The checks run in order: market closed, no bets, betting status, then balance; jantri mode
     * also checks the per-number limits, which list mode enforced as each row was added.
     */
    public void jAnkValidation() {
        // Stays 0 when the shared wallet value is empty, so any positive total then fails the
        // balance check.
        float currentAmount = 0;

        if (!HomePageActivity.wallet_amt.isEmpty()) {
            currentAmount = Float.parseFloat(HomePageActivity.wallet_amt);
        }

        if (isjantriview) {
            if (marketStatus.equalsIgnoreCase("Close")) {
                Toast.makeText(getActivity(), "This Market Betting has been closed", Toast.LENGTH_LONG).show();
            } else if (gridAdapter == null || gridAdapter.getAmthm().isEmpty()) {
                Toast.makeText(getContext(), "Please make some betting", Toast.LENGTH_SHORT).show();
            } else if (!bettingstatus.equalsIgnoreCase("Active")) {
                Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
            } else if (!gridAdapter.checkminmax().isEmpty()) {
                Toast.makeText(getActivity(),gridAdapter.checkminmax(), Toast.LENGTH_SHORT).show();
            } else if (Float.parseFloat(openGameTotalAmount.getText().toString()) <= currentAmount) {
                openGame();
            } else {
                Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
            }
        } else {
            // List mode skips the per-number limit check, because the add handler already enforced
            // it for each row.
            if (marketStatus.equalsIgnoreCase("Close")) {
                Toast.makeText(getActivity(), "This Market Betting has been closed", Toast.LENGTH_LONG).show();
            } else if (list.isEmpty()) {
                Toast.makeText(getContext(), "Please make some betting", Toast.LENGTH_SHORT).show();
            } else if (!bettingstatus.equalsIgnoreCase("Active")) {
                Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
            } else if (Float.parseFloat(openGameTotalAmount.getText().toString()) <= currentAmount) {
                openGame();
            } else {
                Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
            }
        }


    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id, covering the submit button, the dialog buttons, the number field,
        // the add button and the row delete buttons passed in through the list adapter.
        if (v.getId() == R.id.submitSingleDigite) {
            jAnkValidation();
        } else if (v.getId() == R.id.succesBtnSingleDigite) {
            success.setVisibility(View.GONE);
            getActivity().finish();
        } else if (v.getId() == R.id.okSingleDigit) {
            dialog.dismiss();
        } else if (v.getId() == R.id.DoubleDigiteNumbertextView) {
            // Builds the dialog on the first tap and reuses it after that.
            if (isfirst) {
                showDialog();
            } else {
                dialog.show();
            }
        } else if (v.getId() == R.id.add) {
            if (textView.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), "Please Enter Bet", Toast.LENGTH_SHORT).show();
            } else if (points.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), "Please Enter Points", Toast.LENGTH_SHORT).show();
            } else {
                // The maximum is checked before the minimum. With min 10 and max 500, an amount of
                // 600 gives the maximum message, 5 gives the minimum message, and 10 through 500
                // are accepted.
                int amt = Integer.valueOf(points.getText().toString());
                if (amt > maximumbettingamount) {
                    Toast.makeText(getActivity(), "Maximum Betting amount is " + maximumbettingamount, Toast.LENGTH_SHORT).show();
                } else if (amt >= minimumbettingamount) {

                    boolean toadd = true;
                    // Each number may appear only once in the list, so adding a number already
                    // listed is refused instead of merged.
                    for (GameNumberModelNew h : list) {
                        if (h.getNumber().equals(textView.getText().toString())) {
                            toadd = false;
                            break;
                        }
                    }

                    if (toadd) {
                        // The running total is parsed from the TextView's text, which must hold an
                        // integer. For example, "30" plus amt 20 becomes "50".
                        int total = Integer.valueOf(openGameTotalAmount.getText().toString());
                        total = total + amt;
                        openGameTotalAmount.setText(String.valueOf(total));
                        list.add(new GameNumberModelNew(textView.getText().toString(), false, String.valueOf(amt)));
                        // Passes the list again so that the adapter redraws with the new row.
                        adapter.setData(list, String.valueOf(amt));
                    } else {
                        Toast.makeText(getActivity(), "Number is already present", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Minimum Betting amount is " + minimumbettingamount, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v.getId() == R.id.deleteMultiList) {
            try {
                // The tag holds the position of the row to remove, as set by the list adapter.
                int pos = (int) v.getTag();
                list.remove(pos);
                // Recomputes the total from the remaining rows instead of subtracting. For
                // example, rows 50 and 20 with the first removed give "20".
                int total = 0;
                for (GameNumberModelNew fg : list) {
                    total = total + Integer.parseInt(fg.getAmount());
                }
                openGameTotalAmount.setText(String.valueOf(total));
                // The second argument is the `amount` field, which is "0" unless set elsewhere.
                // Any exception in this block is swallowed, and the list and total keep whatever
                // state they reached.
                adapter.setData(list, amount);
            } catch (Exception e) {
            }
        }
    }
}
