/*
 * Shows the member's referral code and the members they referred, and lets them share the code as
 * text. onCreate copies the app link and share text from static fields of HomePageActivity, reads
 * the member id from preferences, and fetches referral data through Retrofit. A 200 status fills
 * the code and the list and enables sharing, while 204 fills the code and enables sharing without
 * a list. shareApp builds the message from the shared text, the code currently shown and the link.
 */
package com.dalreria.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.dalreria.AdapterClasses.ReferalAdapter;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.Models.MemberDetail;
import com.dalreria.Mvvm.Models.ReferalModel;
import com.dalreria.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferallActivity extends AppCompatActivity {
    TextView referall;
    MaterialButton Share;
    String memberId;
    RecyclerView referallsRV;

    String shareMessag;
    String AppUrl;
    String AppContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referall);
        initView();
        // Copied once at creation, so later changes to HomePageActivity's fields are not seen by
        // this screen.
        AppUrl = HomePageActivity.appUrl;
        AppContent = HomePageActivity.appContent;

         memberId = getSharedPreferences("CustomerDetails", MODE_PRIVATE).getString("CustomerId", "");
        Log.d("member_id",memberId);

        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<ReferalModel> call = apiConfig.getreferalls(memberId);
        call.enqueue(new Callback<ReferalModel>() {
            @Override
            public void onResponse(Call<ReferalModel> call, Response<ReferalModel> response) {
                // getStatus() returns a boxed value; comparing it with an int literal unboxes it,
                // so the codes compare as numbers.
                if (response.isSuccessful() && response.body() != null) {
                    Log.d("Referall_log", response.body().getStatus().toString());

                    if (response.body().getStatus() == 200) {
                        ReferalModel referalModel = response.body();
                        referall.setText(referalModel.getReferreralcode());
                        setuprv(referalModel.getMemberDetails());
                        // The share listener is attached only after a 200 or 204 reply, so tapping
                        // Share earlier, or after any other outcome, does nothing.
                        setupshareBtn();
                    } else if (response.body().getStatus() == 204) {
                        ReferalModel referalModel = response.body();
                        referall.setText(referalModel.getReferreralcode());
                        setupshareBtn();
                    }
                }
            }

            @Override
            public void onFailure(Call<ReferalModel> call, Throwable t) {
                // A failed call blanks the code so no stale value stays on screen.
                referall.setText("");
                Toast.makeText(ReferallActivity.this, "Check Connection", Toast.LENGTH_SHORT).show();
            }
        });


    }

    private void setupshareBtn() {
        Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });

    }

    private void shareApp() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "DisawarKing");
            // The message has three lines: the share text, "Refer Code:- " followed by the code as
            // displayed, and the app link.
            shareMessag = AppContent + "\n" + "Refer Code:- "+referall.getText().toString()+"\n"+AppUrl;
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessag);
            // Any exception while building or starting the chooser is caught and reported with a
            // toast.
            startActivity(Intent.createChooser(shareIntent, "Choose One"));
        } catch (Exception e) {
            Toast.makeText(this, "App Can't Share", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new layout manager and adapter on each call and is called only for a 200 reply.
     */
    private void setuprv(List<MemberDetail> memberDetails) {
        referallsRV.setLayoutManager(new LinearLayoutManager(this));
        ReferalAdapter referalAdapter = new ReferalAdapter(memberDetails);
        referallsRV.setAdapter(referalAdapter);
        referalAdapter.notifyDataSetChanged();
    }

    private void initView() {
        referall = findViewById(R.id.Referal);
        referallsRV = findViewById(R.id.referalLRv);
        Share = findViewById(R.id.share);
    }


}
