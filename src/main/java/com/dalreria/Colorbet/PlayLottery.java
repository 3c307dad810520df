/*
 * Runs a lottery betting screen: it counts down to the betting time passed in the launching
 * intent, shows a grid of lottery numbers, and submits the amounts entered in that grid as one
 * JSON bet. onCreate reads the intent extras and the stored member id, then init wires the views
 * and starts the countdown, and mutablelivedata observes the view model for the profile, the
 * number list, the admin betting limits and the wallet balance. The profile observer sets the
 * shared wallet amount and the betting status, which singleValidation checks together with the
 * grid's limits before openGameStartLine posts the bet through Retrofit and shows a success card.
 */
package com.dalreria.Colorbet;

import android.content.Context;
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
import com.dalreria.AdapterClasses.GridAdapter;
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

public class PlayLottery extends AppCompatActivity implements View.OnClickListener{

    RecyclerView grid_rv;
    GridAdapter gridAdapter;
    TextView toolbarTitle, todayDateSingleDigite;
    public TextView wallet_balanceToolbar;
    /**
     * Used both as the toolbar title and as the GameName field of the submitted bet.
     */
    String gameName = "Lottery Type";
    TextView openGameTotalAmount,digit;
  LinearLayout parentSingleDigiteLayout;
    TextView submitSingleDigite;
    CardView successSingleDigiteBat,successdialog;
     String memberId,gameId,gameChoiceId,marketId,marketName,marketStatus;
    HashMap<String, String> amthm = new HashMap<String, String>();
    JsonObject jsonObject = new JsonObject();
    JsonArray jsonArray = new JsonArray();
      ProgressBar progressBar;
    private RoomViewModel roomViewModel;
    DataViewModel mainViewModel;
    String bettype = "";
    ImageView successIconWithdraw;
    RelativeLayout scrollview;
    Button done;
     MediaPlayer mediaPlayer;
    /**
     * Both come from the intent extras "time" and "date"; they are joined to set the countdown,
     * and the time alone is also sent as star_line_bat_time.
     */
    String bettingTimeStarLine,bettingTimdateStarLine;


    @Override
    protected void onCreate(  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_lottery);

        bettingTimeStarLine=getIntent().getStringExtra("time");
        bettingTimdateStarLine=getIntent().getStringExtra("date");

        SharedPreferences sp = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // Falls back to an empty id when no customer id has been saved.
        memberId = sp.getString("CustomerId", "");

        onClickListener=this;
        init();
        mutablelivedata();
    }

    /**
     * Returns how many milliseconds remain until the given "date time" string, never negative, so
     * a start time already past, or text that fails to parse, gives 0.
     */
    private long calculateTimeInMillis(String startTime) {
        Log.d("bettingdate",startTime);

        // hh is the 12-hour clock (01-12), and "a" needs an AM/PM marker, read in English as the
        // market time is sent, whatever the device's locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
        try {
            Date dateTime = dateFormat.parse(startTime);

            Date currentTime = new Date();
            long startTimeMillis = dateTime.getTime();
            long currentTimeMillis = currentTime.getTime();

            long timeDifference = startTimeMillis - currentTimeMillis;

            // A start time in the past would give a negative difference, which is clamped to 0 so
            // the countdown ends at once.
            return (timeDifference < 0) ? 0 : timeDifference;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Splits a millisecond count into hours, minutes and seconds; e.g. 3,725,000 ms gives 1 h,
     * 125,000 ms left gives 2 min, 5,000 ms gives 5 s, so "01:02:05". Hours do not wrap at 24, so
     * 90,000,000 ms shows "25:00:00".
     */
    private String formatTime(long millis) {
        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) ((millis % (1000 * 60)) / 1000);

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    View.OnClickListener onClickListener;


    public void init() {

        grid_rv = findViewById(R.id.grid_rv);
        digit = findViewById(R.id.digit);
        Log.d("bettingdate",bettingTimdateStarLine+","+bettingTimeStarLine);
        // Date and time are joined with a space to match the "yyyy-MM-dd hh:mm a" pattern; if
        // either extra is absent the text reads "null" and parsing fails, giving 0.
        long calculateTimeInMillis= calculateTimeInMillis(bettingTimdateStarLine+" "+bettingTimeStarLine);

        // Ticks once a second with the time still remaining; with a duration of 0 it finishes at
        // once and shows "00:00:00".
        new CountDownTimer(calculateTimeInMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                digit.setText(formatTime(millisUntilFinished));
            }

            public void onFinish() { digit.setText("00:00:00"); }
        }.start();
        successIconWithdraw = findViewById(R.id.successIconWithdraw);
        progressBar=new ProgressBar(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar=  toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle= toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(  gameName );
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        roomViewModel= ViewModelProviders.of(this).get(RoomViewModel.class);

        //success batting
        scrollview=findViewById(R.id.layout_main);

        openGameTotalAmount=findViewById(R.id.openGameTotalAmount);
        todayDateSingleDigite=findViewById(R.id.todayDateSingleDigite);
        // Shows today's date by the device clock and locale, separate from the betting date used
        // for the countdown.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String currentCalenderDate=simpleDateFormat.format(new Date());
        todayDateSingleDigite.setText(currentCalenderDate);


        //submit layout batting
        submitSingleDigite=findViewById(R.id.submitSingleDigite);
        parentSingleDigiteLayout=findViewById(R.id.parentSingleDigite);
        successSingleDigiteBat=findViewById(R.id.successSingleDigiteBat);
        done=findViewById(R.id.succesBtnSingleDigite);


        // Both buttons go to this activity's onClick, which dispatches on the view id.
        submitSingleDigite.setOnClickListener(this);
        done.setOnClickListener(this);


        openGameTotalAmount=findViewById(R.id.openGameTotalAmount);

    }


  /**
   * Registers observers on DataViewModel's LiveData; each one only acts on non-null data, so the
   * screen fills in as each stream delivers.
   */
  public void mutablelivedata(){

      mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);


      mainViewModel.profileDetails().observe(this, new Observer<List<ProfileDetailsModal>>() {
          @Override
          public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
              // Only the first profile entry is used, for both the wallet amount and the betting
              // status.
              if(profileDetailsModals!=null && profileDetailsModals.size()>0){
                  ProfileDetailListTable profileDetailListTable=new ProfileDetailListTable(profileDetailsModals);
                  roomViewModel.InsertProfileDetailList(profileDetailListTable);
                  // The wallet amount is kept in a static field of HomePageActivity, which
                  // singleValidation reads when checking whether the stake is affordable.
                  HomePageActivity.wallet_amt =profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                  // Until a profile arrives bettingstatus stays "", so a submit is refused with
                  // the deactivated-betting message.
                  bettingstatus=profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                  FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);

              }
          }
      });



      mainViewModel.getlottery().observe(this, new Observer<List<GameNumberModel>>() {
          @Override
          public void onChanged(List<GameNumberModel> gameNumberModels1) {
              // A null list is ignored; an empty list still builds an empty grid.
              if(gameNumberModels1!=null) {
                  gameNumberModels = gameNumberModels1;
                  setupgrid();
              }
          }
      });

      // If either value fails to parse, the limits keep their previous values (0 at start).
      mainViewModel.getAdminDetailsall().observe(this, new Observer<List<AdminDetaisModel>>() {
          @Override
          public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
              if(adminDetaisModels!=null && adminDetaisModels.size()>0){
                  try {
                      minimumbettingamount =Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                      maximumbettingamount =Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_ank());
                      // Limits that arrive after the grid exists are pushed into it here; if they
                      // arrive first, setupgrid passes the stored values when it creates the
                      // adapter.
                      if (gridAdapter != null) gridAdapter.setminmax(minimumbettingamount, maximumbettingamount);
                  }catch (Exception e){
                  }
              }
          }
      });


      mainViewModel.getwalletbalance().observe(this, new Observer<String>() {
          @Override
          public void onChanged(String s) {
              if (s!=null){
                  // Shows the balance with a rupee sign in front.
                  wallet_balanceToolbar.setText("₹"+s);
              }
          }
      });

  }

    /**
     * Copies an Integer-valued map into a String-valued one; a null Integer becomes the text
     * "null" through String.valueOf(Object).
     */
    private HashMap<String, String> HashmapIntString(HashMap< String, Integer > originalHashMap) {
        // Create a new HashMap to store the converted values
        HashMap<String, String> newHashMap = new HashMap<>();

        // Iterate through the entries of the original HashMap
        for ( Map.Entry<String, Integer> entry : originalHashMap.entrySet()) {
            // Get the key and integer value from the entry
            String key = entry.getKey();
            Integer intValue = entry.getValue();

            // Convert the integer value to a string using String.valueOf()
            String stringValue = String.valueOf(intValue);

            // Put the key and converted string value into the new HashMap
            newHashMap.put(key, stringValue);
        }

        // Return the new HashMap with the converted values
        return newHashMap;
    }
    /**
     * Both limits start at 0 and change only when the admin details parse as integers.
     */
    int minimumbettingamount = 0,maximumbettingamount=0;
    List<GameNumberModel> gameNumberModels=new ArrayList<>();
    /**
     * gridAdapter is created only here; until the lottery list is observed, a submit is refused as
     * having no bets.
     */
    private void setupgrid() {

        // Collects just the number text of each model, in list order, for the adapter to display.
        List<String> NumberList = new ArrayList<>();

        for (GameNumberModel  g:gameNumberModels ) {
            NumberList.add(g.getNumber());
        }
        gridAdapter = new GridAdapter(this,NumberList,openGameTotalAmount );
        gridAdapter.setminmax(minimumbettingamount,maximumbettingamount);

        // A String copy of the adapter's amounts as they stand at setup; submitting reads
        // gridAdapter.getAmthm() directly instead.
        amthm=HashmapIntString(gridAdapter.getAmthm());
        Log.d("grid_adapter_amthm",amthm.toString());
        // Lays the numbers out five to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        grid_rv.setLayoutManager(gridLayoutManager);
        grid_rv.setAdapter(gridAdapter);

    }

    String bettingstatus = "";

    /**
     * Checks run in order and only the first failing one is reported: no bets, betting not active,
     * a min/max breach reported by the adapter, then the wallet balance.
     */
    public void singleValidation() {

        float walletAmount=0;

        // With no wallet amount known the balance counts as 0, so any positive total is refused.
        if (!HomePageActivity.wallet_amt.isEmpty()) {

            walletAmount = Float.parseFloat(HomePageActivity.wallet_amt);

        }

      Log.d("Grid_adapter",amthm.toString());


        if (gridAdapter == null || gridAdapter.getAmthm().size()<=0) {

            Toast.makeText(this, "Please make some betting", Toast.LENGTH_SHORT).show();
        } else if (!bettingstatus.equalsIgnoreCase("Active")) {

            Toast.makeText(this, "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();

        } else if(!gridAdapter.checkminmax().isEmpty()) {
            Toast.makeText(this, gridAdapter.checkminmax(), Toast.LENGTH_SHORT).show();

        }
        else if (Float.parseFloat(openGameTotalAmount.getText().toString())<=walletAmount) {

            openGameStartLine();
        } else {

            Toast.makeText(PlayLottery.this, "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Builds one JSON request from the grid's current amounts and posts it as a string; a progress
     * dialog covers the call until a callback hides it.
     */
    public void openGameStartLine(){

        try {

            // start from an empty bet list so a retried submit does not repeat earlier bets
            jsonArray = new JsonArray();
            for (  Map.Entry<String, Integer> element : gridAdapter.getAmthm().entrySet()) {

                JsonObject object = new JsonObject();
                // Each entry becomes {bet_num, bet_amount}, keyed by the number text with its
                // integer amount.
                object.addProperty("bet_num", element.getKey());
                object.addProperty("bet_amount", element.getValue());
                jsonArray.add(object);
            }

            // jsonObject is a field reused across submits; add and addProperty replace any member
            // of the same name, so each send carries only the current values.
            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("GameName",gameName);
            // GameId and choice_id are fixed values sent with every bet from this screen.
            jsonObject.addProperty("GameId","17");
            jsonObject.addProperty("choice_id","1");
            jsonObject.addProperty("totalAmountGame", openGameTotalAmount.getText().toString());
            jsonObject.addProperty("star_line_bat_time",bettingTimeStarLine);
            String gameMainJson=JsonDeserializer.serializeJson(jsonObject);
            Log.d("json_lotttery",gameMainJson);
            progressBar.showDialog();
            ApiConfig apiConfig= AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call=apiConfig.setcolorbet(gameMainJson);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                    if (response.isSuccessful()){
                        // Hidden here for HTTP success; an HTTP error and onFailure hide it too.
                        progressBar.hideDiaolg();
                        // Only a body status of "success", in any letter case, counts as a placed
                        // bet; any other status leaves the screen open with a toast.
                        if (response.body().getStatus().equalsIgnoreCase("success")){

                            // Runs the observer setup again, which registers fresh observers on
                            // the view model's LiveData.
                            mutablelivedata();
                            successSingleDigiteBat.setVisibility(View.VISIBLE);
                            mediaPlayer=MediaPlayer.create(PlayLottery.this,R.raw.succes_sound);
                            mediaPlayer.start();
                            // Replaces the listener set in init so that closing the success card
                            // also stops the sound.
                            done.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    successSingleDigiteBat.setVisibility(View.GONE);
                                    finish();
                                    mediaPlayer.stop();
                                }
                            });
                        }else {
                            Toast.makeText(PlayLottery.this, "No Bet", Toast.LENGTH_SHORT).show();                        }
                    } else {
                        // An HTTP error status is passed to onFailure so the same toast is shown
                        // and the dialog hidden.
                        onFailure(call, new HttpException(response));
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Toast.makeText(PlayLottery.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the submit button and, until a successful bet swaps in its own listener, the done
     * button of the success card.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.submitSingleDigite) {
           singleValidation();
        }else if (v.getId() == R.id.succesBtnSingleDigite) {
            successSingleDigiteBat.setVisibility(View.GONE);
            finish();
        }
    }
}
