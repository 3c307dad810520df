/*
 * Lets a member place color-game bets for one market draw: it counts down to the draw time given
 * in the intent, shows the choices in a three-column grid, checks the amounts entered against the
 * betting status, admin limits and wallet, and posts them as one JSON payload. onCreate reads the
 * time and date extras and the member id before init, because init starts the countdown from them
 * and builds the views. mutablelivedata then sets up four observers: the profile (stored in Room
 * and copied into the shared wallet and betting status), the game list (rebuilds the grid), the
 * admin limits (passed to the adapter) and the wallet balance (shown in the toolbar). Submit runs
 * singleValidation, then openGameStartLine, whose success path shows a card and plays a sound.
 */
package com.dalreria.Colorbet;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalreria.Activity.HomePageActivity;
import com.dalreria.AdapterClasses.ColorgameAdapter;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.DataViewModel;
import com.dalreria.Mvvm.FetchDataRepository;
import com.dalreria.Mvvm.Models.AdminDetaisModel;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.Mvvm.Models.ProfileDetailsModal;
import com.dalreria.Mvvm.Models.colorGamedata;
import com.dalreria.R;
import com.dalreria.RoomDatabase.ProfileDetailListTable;
import com.dalreria.RoomDatabase.RoomViewModel;
import com.dalreria.Utility.JsonDeserializer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class PlayColor extends AppCompatActivity implements View.OnClickListener {
    RecyclerView grid_rv;
    /**
     * bettingstatus starts empty, so submit is refused as deactivated until the profile observer
     * sets it to "Active".
     */
    String bettype = "", memberId, bettingstatus = "", gameId, bettingTimdateStarLine;
    String gameName = "Color", bettingTimeStarLine;
    DataViewModel mainViewModel;
    TextView digit;
    List<colorGamedata> gameNumberModels = new ArrayList<>();
    ProgressBar progressBar;
    ColorgameAdapter gridAdapter;
    RelativeLayout scrollview;
    private RoomViewModel roomViewModel;
    TextView toolbarTitle, openGameTotalAmount,todayDateSingleDigite;
    public TextView wallet_balanceToolbar;
    /**
     * Both limits stay 0 until the admin details observer parses them.
     */
    int minimumbettingamount = 0, maximumbettingamount = 0;
    /**
     * A string copy of the adapter's bet amounts, used in this class only for logging; the bets
     * themselves are read from the adapter.
     */
    HashMap<String, String> amthm = new HashMap<>();
    LinearLayout parentSingleDigiteLayout;
    TextView submitSingleDigite;
    CardView successSingleDigiteBat;
    Button done;
    View.OnClickListener onClickListener;
    String marketStatus,marketName,gameChoiceId,marketId;
    ImageView successIconWithdraw;
    MediaPlayer mediaPlayer;
    CardView successdialog;

    /**
     * Reused across submits; Gson's add and addProperty replace a key that already exists, so a
     * second submit overwrites each key instead of adding another.
     */
    JsonObject jsonObject = new JsonObject();
    JsonArray jsonArray = new JsonArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_color);
        bettingTimeStarLine = getIntent().getStringExtra("time");
        bettingTimdateStarLine=getIntent().getStringExtra("date");
        SharedPreferences sharedPreferences = this.getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        memberId = sharedPreferences.getString("CustomerId", "");
        onClickListener = this;
        init();
        mutablelivedata();
    }


    /**
     * Returns milliseconds from now until timeString. It returns 0 when that moment has passed or
     * the string does not match "yyyy-MM-dd hh:mm a", a 12-hour clock whose AM/PM marker is read
     * in English, as the market time is sent.
     */
    private long calculateTimeInMillis(String timeString) {
        Log.d("bettingdate",timeString);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);

        try {
            // Parse the future time
            Date futureDate = sdf.parse(timeString);

            // Calculate time difference
            Date currentDate = new Date();
            // A draw 90 seconds away gives diff 90000; the CountDownTimer then runs for that many
            // milliseconds.
            long diff = futureDate.getTime() - currentDate.getTime();

            // Handling cases where the future time is already passed
            if (diff < 0) {
                return 0; // Set countdown to 0 if the future time has already passed
            }

            return diff;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0; // Error handling
        }
    }

    /**
     * Example: 3725000 ms gives 1 hour, 125000 ms left over for 2 minutes and 5000 ms for 5
     * seconds, so "01:02:05"; hours are not wrapped at 24, so 26 hours shows as "26".
     */
    private String formatTime(long millisUntilFinished) {
        int hours = (int) (millisUntilFinished / (1000 * 60 * 60));
        int minutes = (int) ((millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) ((millisUntilFinished % (1000 * 60)) / 1000);
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }


    @SuppressLint("ResourceAsColor")
    public void init() {

        grid_rv = findViewById(R.id.grid_rv);
        digit = findViewById(R.id.digit);

        // Future time in "yyyy-MM-dd hh:mm a" format
        Log.d("bettingdate",bettingTimdateStarLine+","+bettingTimeStarLine);
        // If either extra was missing the string contains "null", parsing fails and the countdown
        // length is 0.
        String futureTime = bettingTimdateStarLine+" "+bettingTimeStarLine;
        long futureTimeMillis = calculateTimeInMillis(futureTime);

// Initialize countdown timer
        CountDownTimer countDownTimer = new CountDownTimer(futureTimeMillis, 1000) { // Interval set to 1000ms (1 second)

            public void onTick(long millisUntilFinished) {
                // Update TextView with remaining time
                digit.setText(formatTime(millisUntilFinished));
            }

            public void onFinish() {
                // Set TextView to show "00:00:00" when countdown is finished
                digit.setText("00:00:00");
            }

        }.start(); // Start the countdown timer

        successIconWithdraw = findViewById(R.id.successIconWithdraw);
        progressBar = new ProgressBar(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(gameName);
        // The toolbar is not set as the action bar here, so the back arrow is given its own
        // listener.
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        // Created before mutablelivedata runs, because the profile observer writes through it.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        scrollview = findViewById(R.id.layout_main);
        openGameTotalAmount = findViewById(R.id.openGameTotalAmount);
        todayDateSingleDigite = findViewById(R.id.todayDateSingleDigite);
        // Today's date in the device's locale, shown only; the bet request sends the draw time,
        // not this date.
        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        todayDateSingleDigite.setText(currentDate);
        submitSingleDigite = findViewById(R.id.submitSingleDigite);
        parentSingleDigiteLayout = findViewById(R.id.parentSingleDigite);
        successSingleDigiteBat = findViewById(R.id.successSingleDigiteBat);
        done = findViewById(R.id.succesBtnSingleDigite);
        submitSingleDigite.setOnClickListener(this);
        // This listener finishes the screen; after a successful bet it is replaced by one that
        // also stops the sound.
        done.setOnClickListener(this);




        openGameTotalAmount = findViewById(R.id.openGameTotalAmount);


    }


    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // For a non-empty profile list, stores it in Room, updates the shared wallet amount and
        // the betting status that singleValidation checks, and pushes the balance into the
        // repository's walletbalance holder.
        mainViewModel.profileDetails().observe(this, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {

                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                    HomePageActivity.wallet_amt = profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                    bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);
                }
            }
        });


        // Each new game list replaces the adapter through setupgrid, so the grid always shows the
        // latest list.
        mainViewModel.getcolor().observe(this, new Observer<List<colorGamedata>>() {
            @Override
            public void onChanged(List<colorGamedata> gameNumberModels1) {
                if (gameNumberModels != null) {
                    gameNumberModels = gameNumberModels1;
                    setupgrid();
                }
            }
        });


        // A non-numeric value throws and is caught, leaving earlier values: min "10" with max
        // "abc" sets the minimum to 10 and keeps the maximum at 0.
        mainViewModel.getAdminDetailsall().observe(this, new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                    try {
                        minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maximumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount());
                        // The adapter may not exist yet; setupgrid passes the current limits when
                        // it builds one.
                        if (gridAdapter != null) gridAdapter.setminmax(minimumbettingamount, maximumbettingamount);
                    } catch (Exception e) {

                    }


                }
            }
        });


        mainViewModel.getwalletbalance().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s != null) {
                    // Prefixes the balance with the rupee sign.
                    wallet_balanceToolbar.setText("₹" + s);
                }
            }
        });
    }

    /**
     * Copies each entry with its Integer value turned into text, so a value of 50 becomes "50";
     * keys are kept as they are.
     */
    private HashMap<String, String> HashmapIntString(HashMap<String, Integer> amthm) {
        HashMap<String, String> gridbooking = new HashMap<>();
        for (Map.Entry<String, Integer> entry : amthm.entrySet()) {
            gridbooking.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return gridbooking;
    }

    private void setupgrid() {

        gridAdapter = new ColorgameAdapter(this, gameNumberModels,openGameTotalAmount);
        // The limits are passed as they stand now; admin details that arrive later are passed
        // on by their observer.
        gridAdapter.setminmax(minimumbettingamount, maximumbettingamount);
        amthm = HashmapIntString(gridAdapter.getAmthm());

        Log.d("grid_adapter_amthm", amthm.toString());


        // Three choices per row.
        grid_rv.setLayoutManager(new GridLayoutManager(this, 3));
        grid_rv.setAdapter(gridAdapter);


    }

    /**
     * Checks run in order and the first one that fails shows its toast and stops: no bets, betting
     * not "Active", an adapter limit message, then the total against the wallet. An empty wallet
     * string counts as 0. With a balance of "100", a total of "100" passes because equal is
     * allowed, and "120" gets the insufficient-wallet toast.
     */
    public void singleValidation() {
        float currentAmount = 0;
        if (!HomePageActivity.wallet_amt.isEmpty()) {
            currentAmount = Float.parseFloat(HomePageActivity.wallet_amt);

        }
        Log.d("Grid_adapter", amthm.toString());
        if (gridAdapter == null || gridAdapter.getAmthm().size() <= 0) {
            Toast.makeText(PlayColor.this, "Please make some betting", Toast.LENGTH_SHORT).show();

        }
        else if (!bettingstatus.equalsIgnoreCase("Active")) {
            Toast.makeText(PlayColor.this, "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
        } else if (!gridAdapter.checkminmax().isEmpty()) {
            Toast.makeText(this, gridAdapter.checkminmax(), Toast.LENGTH_SHORT).show();
        } else if (Float.parseFloat(openGameTotalAmount.getText().toString()) <= currentAmount) {

            openGameStartLine();
        } else {
            Toast.makeText(PlayColor.this, "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
        }

    }


    public void openGameStartLine() {
        try {
            // Start from an empty list so a retried submit does not resend earlier bets
            jsonArray = new JsonArray();
            // Each choice in the adapter's map becomes one object with its key as bet_num and its
            // amount as bet_amount.
            for (Map.Entry<String, Integer> element : gridAdapter.getAmthm().entrySet()){
                JsonObject jsonObject = new JsonObject();

                jsonObject.addProperty("bet_num", element.getKey());
                jsonObject.addProperty("bet_amount", element.getValue());
                jsonArray.add(jsonObject);
            }
            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("GameName", gameName);
            // GameId and choice_id are fixed values sent with every bet from this screen.
            jsonObject.addProperty("GameId", "16");
            jsonObject.addProperty("choice_id", "1");
            jsonObject.addProperty("totalAmountGame", openGameTotalAmount.getText().toString());
            // Only the draw time is sent, not the draw date.
            jsonObject.addProperty("star_line_bat_time", bettingTimeStarLine);
            // The whole payload is sent as one serialized string.
            String gameMainJson = JsonDeserializer.serializeJson(jsonObject);
            Log.d("json_lotttery", gameMainJson);
            // Shown before the call starts; both the response and failure paths hide it, since
            // non-2xx responses pass through onFailure.
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            @NonNull Call<DataResponse> call = apiConfig.setcolorbet(gameMainJson);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(@NonNull Call<DataResponse> call, @NonNull Response<DataResponse> response) {
                    if (response.isSuccessful()) {
                        progressBar.hideDiaolg();

                        if (response.body().getStatus().equalsIgnoreCase("success")) {

                            // Sets up the observers again, so the profile observer can refresh the
                            // wallet and betting status after the bet.
                            mutablelivedata();
                            successSingleDigiteBat.setVisibility(View.VISIBLE);

                            // A new MediaPlayer is created for each successful bet, and the done
                            // listener below stops it.
                            mediaPlayer = MediaPlayer.create(PlayColor.this, R.raw.succes_sound);
                            mediaPlayer.start();


                            // Replaces the listener set in init, so closing the card also stops
                            // the sound.
                            done.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    successSingleDigiteBat.setVisibility(View.GONE);
                                    finish();
                                    mediaPlayer.stop();
                                }
                            });
                        } else {
                            Toast.makeText(PlayColor.this, "No Bet", Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        // Wraps the non-2xx response in an HttpException so it gets the same log,
                        // toast and dialog handling as a network failure.
                        onFailure(call, new HttpException(response));
                    }


                }

                @Override
                public void onFailure(@NonNull Call<DataResponse> call, Throwable t) {
                    Log.d("Failed", t.toString());
                    Toast.makeText(PlayColor.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();

                }
            });
        } catch (Exception e) {

            // Errors while building the request are only printed; no call is sent in that case.
            e.printStackTrace();
        }
    }




    @Override
    public void onClick(View view) {
        // Submit starts validation; the done button hides the success card and closes the screen.
        if (view.getId() == R.id.submitSingleDigite) {
            singleValidation();

        } else if (view.getId() == R.id.succesBtnSingleDigite) {
            successSingleDigiteBat.setVisibility(View.GONE);
            finish();

        }

    }


}
