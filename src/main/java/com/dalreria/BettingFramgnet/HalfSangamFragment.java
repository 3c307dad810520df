/*
 * Runs a sangam bet screen. onCreateView inflates layout(), reads the member id, wires the views
 * in init() and then observes the view model in mutablelivedata(). Those observers fill the two
 * number lists, the betting limits, the betting status and the toolbar wallet. Tapping a number
 * field opens a picker built from firstList() or secondList(). Submit runs sangamValidation(),
 * whose checks rely on those observed values, and only when all pass does sangamBat() post the
 * bet. layout(), firstList() and secondList() are the hooks FullSangamFragment overrides.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Activity.HomePageActivity;
import com.dalreria.AdapterClasses.NumberAdapter;
import com.dalreria.AdapterClasses.setnumber;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.DataViewModel;
import com.dalreria.Mvvm.FetchDataRepository;
import com.dalreria.Mvvm.Models.AdminDetaisModel;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.Mvvm.Models.GameNumberModel;
import com.dalreria.Mvvm.Models.ProfileDetailsModal;
import com.dalreria.R;
import com.dalreria.RoomDatabase.ProfileDetailListTable;
import com.dalreria.RoomDatabase.RoomViewModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Half sangam: one open digit and one close pana (from halfsangampanna) with one amount, sent to
 * sangamBat.php. FullSangamFragment reuses it with two panas.
 */
public class HalfSangamFragment extends Fragment implements View.OnClickListener {
    /**
     * Filled by the getwalletbalance observer with a rupee sign in front of the value.
     */
    public TextView wallet_balanceToolbar;
    TextView toolbarTitle, date, firstNumbertextView, secondNumbertextView, submitSangam;
    EditText points;
    CardView successSangamBat;
    Button succesBtnSangam;
    LinearLayout parentSangam;
    View view;
    Dialog dialog;
    MediaPlayer mediaPlayer;
    ProgressBar progressBar;
    DataViewModel mainViewModel;
    private RoomViewModel roomViewModel;
    /**
     * Both lists start empty, so a picker opened before the LiveData has delivered shows no
     * numbers.
     */
    List<GameNumberModel> firstNumbers = new ArrayList<>();
    List<GameNumberModel> secondNumbers = new ArrayList<>();
    String memberId, marketId, gameId, gameChoiceId, marketName, marketStatus;
    /**
     * Used both as the toolbar title and as the game name sent with the bet; FullSangamFragment's
     * constructor overwrites it after this default.
     */
    String gameName = "Half Sangam";
    /**
     * Empty until the profile arrives, so until then the status check refuses every bet that
     * reaches it as deactivated.
     */
    String bettingstatus = "";
    /**
     * Both limits stay 0 until the admin details parse. With a maximum of 0, any positive amount
     * is refused as over the maximum.
     */
    int minimumbettingamount = 0;
    int maximumbettingamount = 0;

    public HalfSangamFragment() {
    }

    /**
     * marketStatus is compared with equalsIgnoreCase, so it may not be null.
     */
    public HalfSangamFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.gameChoiceId = gameChoiceId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layout() is a hook, so the subclass inflates its own screen, which must use the same
        // view ids.
        view = inflater.inflate(layout(), container, false);
        // Read from the CustomerDetails preferences; a missing key gives an empty id, which is
        // still sent with the bet.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        // init() must come first, because the observers registered in mutablelivedata() use
        // roomViewModel and wallet_balanceToolbar, which init() assigns.
        init();
        mutablelivedata();
        // Today's date in the device locale's full style.
        date.setText(DateFormat.getDateInstance(DateFormat.FULL).format(Calendar.getInstance().getTime()));
        return view;
    }

    int layout() {
        return R.layout.fragment_half_sangam;
    }

    /** The open side's numbers: single digits here, panas for the full sangam. */
    LiveData<List<GameNumberModel>> firstList() {
        return mainViewModel.getsingledigit();
    }

    /**
     * The close side's panas; FullSangamFragment points it at the same source as firstList().
     */
    LiveData<List<GameNumberModel>> secondList() {
        return mainViewModel.gethalfsangam();
    }

    private void init() {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(gameName);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        // The back arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        // Scoped to this fragment, so it lives as long as the fragment does.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        progressBar = new ProgressBar(getActivity());
        date = view.findViewById(R.id.todayDateSangam);
        firstNumbertextView = view.findViewById(R.id.firstNumbertextView);
        secondNumbertextView = view.findViewById(R.id.secondNumbertextView);
        points = view.findViewById(R.id.edtSangamPoints);
        submitSangam = view.findViewById(R.id.submitSangam);
        successSangamBat = view.findViewById(R.id.successSangamBat);
        succesBtnSangam = view.findViewById(R.id.succesBtnSangam);
        parentSangam = view.findViewById(R.id.parentSangam);
        firstNumbertextView.setOnClickListener(this);
        secondNumbertextView.setOnClickListener(this);
        submitSangam.setOnClickListener(this);
    }

    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // Only the first profile in the list is used, and a null or empty list leaves everything
        // as it was. The profile is saved to Room, and its wallet and betting status are copied
        // out.
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    roomViewModel.InsertProfileDetailList(new ProfileDetailListTable(profileDetailsModals));
                    // This shared string is what sangamValidation parses as the wallet; the
                    // repository's LiveData set next drives the toolbar observer below.
                    HomePageActivity.wallet_amt = profileDetailsModals.get(0).getMember_wallet_balance();
                    bettingstatus = profileDetailsModals.get(0).getMember_bettingstatus();
                    FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);
                }
            }
        });
        // A null emission keeps the previous list, so a picker is never given null.
        firstList().observe(getViewLifecycleOwner(), numbers -> {
            if (numbers != null) {
                firstNumbers = numbers;
            }
        });
        secondList().observe(getViewLifecycleOwner(), numbers -> {
            if (numbers != null) {
                secondNumbers = numbers;
            }
        });
        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                    // Parse failures are swallowed. The minimum is set first, so a malformed
                    // maximum still leaves the new minimum in place alongside the old maximum (0
                    // at first).
                    try {
                        minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maximumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_sangam());
                    } catch (Exception e) {
                    }
                }
            }
        });
        // Shows "₹" plus the raw value: "250.00" becomes "₹250.00".
        mainViewModel.getwalletbalance().observe(getViewLifecycleOwner(), s -> {
            if (s != null) {
                wallet_balanceToolbar.setText("₹" + s);
            }
        });
    }

    /** The number picker, as in the pana screens; choosing a number writes it into the view. */
    public void showDialog(List<GameNumberModel> numbers, TextView target) {
        // A new dialog is made on each tap, and the field holds the latest one so the pick
        // callback can dismiss it.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.searchble_spinnerview_dialog);
        // The size is in pixels.
        dialog.getWindow().setLayout(1000, 1300);
        dialog.show();
        // The search box is hidden, so the whole list shows unfiltered.
        dialog.findViewById(R.id.editSearch).setVisibility(View.GONE);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.okSingleDigit).setOnClickListener(v -> dialog.dismiss());
        RecyclerView listView = dialog.findViewById(R.id.searchList);
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Picking a number writes it into the tapped field and closes the dialog; that text is
        // what sangamBat sends later.
        listView.setAdapter(new NumberAdapter(numbers, getActivity(), new setnumber() {
            @Override
            public void number(String number) {
                target.setText(number);
                dialog.dismiss();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Each number field opens the picker with its own list.
        if (v.getId() == R.id.firstNumbertextView) {
            showDialog(firstNumbers, firstNumbertextView);
        } else if (v.getId() == R.id.secondNumbertextView) {
            showDialog(secondNumbers, secondNumbertextView);
        } else if (v.getId() == R.id.submitSangam) {
            sangamValidation();
        }
    }

    /**
     * Checks in order: market open, both numbers, points, the limits (both inclusive), betting
     * status, then the wallet. Only the first failing check is reported.
     */
    public void sangamValidation() {
        // An empty wallet string counts as a wallet of 0.
        float wallet_amt = 0;
        if (!HomePageActivity.wallet_amt.isEmpty()) {
            wallet_amt = Float.parseFloat(HomePageActivity.wallet_amt);
        }
        // The market check comes before any field is read, so a closed market reports only that.
        if (marketStatus.equalsIgnoreCase("Close")) {
            Toast.makeText(getContext(), "Betting has been close on today", Toast.LENGTH_SHORT).show();
        } else if (firstNumbertextView.getText().toString().isEmpty() || secondNumbertextView.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Please Enter Bet", Toast.LENGTH_SHORT).show();
        } else if (points.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Please Enter Points", Toast.LENGTH_SHORT).show();
        } else {
            // Take limits 10 and 5000, status Active and wallet "300". Then 4 fails the minimum,
            // 6000 fails the maximum, 400 passes the limits but fails on the wallet, and 250 is
            // sent.
            int amt = Integer.parseInt(points.getText().toString());
            if (amt > maximumbettingamount) {
                Toast.makeText(getActivity(), "Maximum Betting amount is " + maximumbettingamount, Toast.LENGTH_SHORT).show();
            } else if (amt < minimumbettingamount) {
                Toast.makeText(getActivity(), "Minimum Betting amount is " + minimumbettingamount, Toast.LENGTH_SHORT).show();
            } else if (!bettingstatus.equalsIgnoreCase("Active")) {
                Toast.makeText(getActivity(), "You Betting has been deactivated." +
                        "Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
            } else if (amt > wallet_amt) {
                Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
            } else {
                // The parsed value is sent back as text, so an input of "050" goes out as "50".
                sangamBat(String.valueOf(amt));
            }
        }
    }

    public void sangamBat(String amount) {
        // Shown before the request and hidden first thing in both callbacks.
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // Besides the member, market and game ids, the call carries the numbers currently shown in
        // the two fields and a fixed "Open".
        Call<DataResponse> call = apiConfig.sangamBat(memberId, marketId, marketName, gameName, gameId, gameChoiceId,
                firstNumbertextView.getText().toString(), secondNumbertextView.getText().toString(), "Open", amount);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // A non-success HTTP response only hides the progress dialog and shows no message.
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        Toast.makeText(getContext(), "Sangam Bet Success", Toast.LENGTH_SHORT).show();
                        // Runs mutablelivedata() again, observing the profile, number lists,
                        // limits and wallet anew after the bet.
                        mutablelivedata();
                        // The form is swapped for the success card, whose button hides the card,
                        // closes the hosting activity and stops the sound.
                        successSangamBat.setVisibility(View.VISIBLE);
                        parentSangam.setVisibility(View.GONE);
                        // Kept in a field so the success button's click can stop it.
                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                        mediaPlayer.start();
                        succesBtnSangam.setOnClickListener(v -> {
                            successSangamBat.setVisibility(View.GONE);
                            getActivity().finish();
                            mediaPlayer.stop();
                        });
                    } else if (status.equalsIgnoreCase("closed")) {
                        // Only "closed" gets its own message; every other status is reported as a
                        // plain failure.
                        Toast.makeText(getContext(), "Market Betting closed", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "Failed", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }
}
