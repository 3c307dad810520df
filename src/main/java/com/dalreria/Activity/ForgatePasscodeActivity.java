/*
 * Lets the stored member set a new passcode after confirming the account password. onCreate reads
 * the member id saved under "CustomerId" in the "CustomerDetails" preferences, binds the views,
 * and wires the back image to finish and the submit button to setNewPasscode. setNewPasscode
 * checks the two fields locally, then enqueues forgatePasscode with member id, password and
 * passcode. The screen closes only when the backend reports success.
 */
package com.dalreria.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sets a new 4-digit passcode for the stored member, who proves the account with the password.
 * On success it closes, back to the PIN screen.
 */
public class ForgatePasscodeActivity extends AppCompatActivity {
    EditText passwordEdit, passcodeEdit;
    TextView submitBtn;
    ImageView backImage;
    String memberId, passwordString, passcodeString;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgate_passcode);
        SharedPreferences pref = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        // Defaults to an empty string when nothing is stored, and the request is still sent with
        // that value.
        memberId = pref.getString("CustomerId", "");
        progressBar = new ProgressBar(this);
        passwordEdit = findViewById(R.id.password_forgate_passcode);
        passcodeEdit = findViewById(R.id.new_passcode);
        submitBtn = findViewById(R.id.submitForgatePasscode);
        backImage = findViewById(R.id.backImageForgatePasscode);
        backImage.setOnClickListener(v -> finish());
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNewPasscode();
            }
        });
    }

    private void setNewPasscode() {
        // Both inputs are trimmed, so surrounding spaces neither count toward the four characters
        // nor reach the server.
        passwordString = passwordEdit.getText().toString().trim();
        passcodeString = passcodeEdit.getText().toString().trim();
        // The checks stop at the first failure: an empty password sets an error on its field;
        // otherwise a passcode of any length but four, e.g. "123" or "12345", gets a toast. Only
        // the length is checked here.
        if (passwordString.isEmpty()) {
            passwordEdit.setError("Please enter password");
        } else if (passcodeString.length() != 4) {
            Toast.makeText(this, "Enter 4 digit passcode", Toast.LENGTH_SHORT).show();
        } else {
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.forgatePasscode(memberId, passwordString, passcodeString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // Dismissed before the body is read, so the dialog closes whatever the
                    // outcome.
                    progressBar.hideDiaolg();
                    if (response.isSuccessful()) {
                        // Any status other than "success" is reported as a wrong password, and the
                        // screen stays open for another try.
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            Toast.makeText(ForgatePasscodeActivity.this, "Passcode Change Successfully", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ForgatePasscodeActivity.this, "Please Enter Valid Password", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Toast.makeText(ForgatePasscodeActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        }
    }
}
