/*
 * Splash screen that decides where a launch goes. onCreate starts MidnightCloseService and fires
 * three independent requests: offer details, a referral-link lookup and admin status. It then
 * plays two animations and posts a runnable to run 5000 ms later. Only the admin-status callback
 * sets adminDetail, which the runnable reads to choose between home, login and PhotoMode. The
 * offer request fills the static offerCode and offerAmount, and the referral lookup writes referid
 * into preferences. The requests race the timer, so routing depends on the admin-status reply
 * arriving within the delay.
 */
package com.dalreria.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.Gson;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.Models.AdminDetail;
import com.dalreria.Mvvm.Models.AdminStatus;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.R;
import com.dalreria.Utility.MidnightCloseService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends Activity {

    /**
     * Delay in milliseconds before routing; the bounce animation runs 7000 ms, so it is still
     * playing when the splash is left.
     */
    private final int SPLASH_DISPLAY_LENGTH = 5000;
    Handler handler;
    String referid;
    /**
     * Set in readReferralLink and used by the network and dynamic-link callbacks instead of the
     * anonymous-class this.
     */
    public static MainActivity context;
    /**
     * Written by the admin-status callback on the main thread and read by the delayed runnable; it
     * stays null until a successful reply with at least one entry.
     */
    AdminDetail adminDetail;

    /**
     * Static, so the values stay readable after this activity finishes; they come from the first
     * admin model of the offer reply.
     */
    public static String offerCode, offerAmount;


    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_main);

       final SharedPreferences sharedPreferences = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        // Read once here, before the delay. It is the id LoginActivity stores after a successful
        // login, and an empty value means no member is signed in.
        final String memberId = sharedPreferences.getString("CustomerId", "");
        Intent serviceIntent = new Intent(MainActivity.this, MidnightCloseService.class);
        // The service is started on every launch of this screen.
        startService(serviceIntent);

        // The three calls are asynchronous and return at once; their order here does not fix the
        // order of their replies.
        getAdminDetails();

        readReferralLink();

        setadminstatus();

        Typeface typeface = ResourcesCompat.getFont(this, R.font.blacklist);
        TextView appname = findViewById(R.id.appname);
        appname.setTypeface(typeface);
        YoYo.with(Techniques.Bounce)
                .duration(7000)
                .playOn(findViewById(R.id.logo));
        YoYo.with(Techniques.FadeInUp)
                .duration(5000)
                .playOn(findViewById(R.id.appname));

        /* Handler to start the next activity after the splash delay. */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no admin details by the deadline the splash just closes. "Active" mode
                // leads to home or login depending on memberId; any other mode opens PhotoMode.
                // A splash the member has already left routes nowhere.
                if (isFinishing()) {
                    return;
                }
                if (adminDetail != null ) {
                    // The match ignores case, so a game mode of ACTIVE also leads to home or
                    // login.
                    if (adminDetail.getGameMode().equalsIgnoreCase("Active")) {
                        if (!memberId.isEmpty()) {

                            startActivity(new Intent(MainActivity.this, HomePageActivity.class));

                        } else {
                            Intent mainIntent = new Intent(MainActivity.this, LoginActivity.class);
                            MainActivity.this.startActivity(mainIntent);
                        }
                    } else {
                        Intent photoModeIntent = new Intent(MainActivity.this, PhotoMode.class);
                        MainActivity.this.startActivity(photoModeIntent);
                    }
                    // finish runs in both branches, so the splash is removed from the back stack.
                    finish();
                } else {
                    finish();
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    private void setadminstatus() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<AdminStatus> call = apiConfig.getAdminStatus();
        call.enqueue(new Callback<AdminStatus>() {
            @Override
            public void onResponse(Call<AdminStatus> call, Response<AdminStatus> response) {
                // Each check guards the next dereference, and any failed check leaves adminDetail
                // null.
                if(response.body()!=null)
                {
                    if(response.body().status.equals("success"))
                    {
                        if(response.body().adminDetails!=null)
                        {
                            Log.d("AdminDetail",""+response.body().adminDetails.size());
                            if (response.body().adminDetails.size()>0)
                            { adminDetail = response.body().adminDetails.get(0);
                                Log.d("AdminDetail", adminDetail.getOtpStatus());
                                // The entry is serialized with Gson and stored under data in the
                                // AdminData file, so it persists beyond this activity.
                                String data = new Gson().toJson(adminDetail);
                                SharedPreferences sharedPreferences = getSharedPreferences("AdminData", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("data", data);
                                editor.apply();}
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<AdminStatus> call, Throwable t) {
            }
        });
    }


    public void readReferralLink() {

        // context is set before the listeners are added, so the callbacks can use it.
        context = this;
        Log.i("refer1", "Start");
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        SharedPreferences sharedPreferences = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
                        referid = sharedPreferences.getString("referid", "");
                        // A referrer is recorded only when none is stored yet, that is when the
                        // stored value is empty or DNF; an existing referrer is kept.
                        if (referid.equalsIgnoreCase("DNF") || referid == null || referid.equalsIgnoreCase("")) {
                            if (pendingDynamicLinkData != null) {
                                String referlink = pendingDynamicLinkData.getLink().toString();
                                Log.i("pendingDynamicLinkData", referlink);

                                try {
                                    // The referrer id is the text after the last asterisk, so a
                                    // link ending in *4521 stores 4521. A link with no asterisk
                                    // gives index 0 and stores the whole link.
                                    String memberid = referlink.substring(referlink.lastIndexOf("*") + 1);

                                    SharedPreferences customerPrefs = context.getSharedPreferences("CustomerDetails", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = customerPrefs.edit();
                                    editor.putString("referid", memberid);
                                    // isReferal is set to true together with the stored id.
                                    editor.putBoolean("isReferal", true);
                                    editor.apply();

                                    Log.i("pendingDynamicLinkData", memberid);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // On failure the cleared values go to the ReferAppData file, not CustomerDetails,
                // so a referrer already stored there is left untouched.
                SharedPreferences referPrefs = context.getSharedPreferences("ReferAppData", MODE_PRIVATE);
                SharedPreferences.Editor editor = referPrefs.edit();
                editor.putString("referid", "");
                editor.putBoolean("isReferal", false);
                editor.apply();
            }
        });
    }


    public void getAdminDetails() {

        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getAdminDetails();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {

                        // Only the first admin model supplies the offer values; an empty list
                        // leaves them as they were from any earlier launch in this process.
                        if (!response.body().getAdminDetaisModels().isEmpty()) {
                            offerCode = response.body().getAdminDetaisModels().get(0).getOfferCode();
                            offerAmount = response.body().getAdminDetaisModels().get(0).getOfferAmount();
                        }

                    } else {
                        // A reply with a non-success status shows a toast, while transport
                        // failures below pass silently.
                        Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void onBackPressed() {

        // finishAffinity closes this activity and any below it in the same task, so back from the
        // splash leaves the app.
        finishAffinity();

    }

}
