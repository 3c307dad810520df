/*
 * Signs a member in with a mobile number and password, and shows an admin contact number. onCreate
 * wires the views in init, then subscribes to the view model so the contact number fills the
 * tappable text; tapping it opens a WhatsApp chat with that number. The login button checks the
 * input in login and posts it through the Retrofit login call. When the server reports success,
 * the member id is stored in the CustomerDetails preferences and the home page replaces this
 * screen. The other two links open ReplaceActivity in different modes.
 */
package com.dalreria.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.DataViewModel;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    EditText mobileEdit, passwordEdit;
    TextView loginBtn, registration, forgatePassword;
    AppCompatCheckBox checkPassowrd;
    /**
     * Trimmed copies of the two inputs, refreshed on each login attempt.
     */
    String mobileNumString, passwordString;
    TextView txtwhatspno;
    ProgressBar progressBar;
    String status;
    /**
     * Static, so the values outlive this activity; they are overwritten from every successful HTTP
     * response, whatever its status value.
     */
    public static String mobileNumber, name;
    DataViewModel mainViewModel;
    /**
     * Filled only by the view-model observer; the WhatsApp tap reads it.
     */
    String whatsappNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Focus is read before the views are wired, and the keyboard is hidden only when some view
        // already holds focus.
        View view = this.getCurrentFocus();
        init();
        mutablelivedata();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        txtwhatspno.setOnClickListener(whatsappView -> {
            try {
                // The number is sent with a +91 prefix, so a stored ten-digit value becomes a
                // twelve-digit international number after the plus sign.
                String toNum = "+91" + whatsappNumber;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + toNum));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "it may be dont have whatsapp application", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void init() {
        progressBar = new ProgressBar(this);

        mobileEdit = findViewById(R.id.phone_num_login);
        passwordEdit = findViewById(R.id.password_login);
        loginBtn = findViewById(R.id.loginBtn);
        txtwhatspno = findViewById(R.id.txtwhatspno);
        registration = findViewById(R.id.newRegistrationTextView);
        forgatePassword = findViewById(R.id.forgatePasswordTextView);
        checkPassowrd = findViewById(R.id.checkPassowrd);
        // Toggling the box only changes how the password field renders its text; the typed value
        // is not altered.
        checkPassowrd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    // hide password
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

                } else {
                    // show password
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                }
            }
        });
        // All three views share onClick, which dispatches on the view id.
        loginBtn.setOnClickListener(this);
        registration.setOnClickListener(this);
        forgatePassword.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.loginBtn:
                login();
                // The keyboard is closed after every tap on login, whether or not validation
                // passed.
                closeKeyboard();
                break;

            case R.id.newRegistrationTextView:
                Intent intent = new Intent(LoginActivity.this,ReplaceActivity.class);
                // Both links open the same activity, and only the string extra typeId differs: 1
                // here and 2 for forgot password.
                intent.putExtra("typeId","1");
                startActivity(intent);

                break;
            case R.id.forgatePasswordTextView:

                Intent intent1 = new Intent(LoginActivity.this,ReplaceActivity.class);
                intent1.putExtra("typeId","2");
                startActivity(intent1);
                break;
        }
    }

    private void login() {

        // The checks run in order and stop at the first failure, so only one message shows: empty
        // number, then a length other than 10 after trimming, then an empty password. Only the
        // length is checked, so a 9-character entry gets the toast.
        mobileNumString = mobileEdit.getText().toString().trim();
        passwordString = passwordEdit.getText().toString().trim();
        if (mobileNumString.isEmpty()) {
            mobileEdit.setError("Please enter mobile number");
        } else if (mobileNumString.length() != 10) {
            Toast.makeText(this, "Enter valid mobile number", Toast.LENGTH_SHORT).show();
        } else if (passwordString.isEmpty()) {
            passwordEdit.setError("Please enter password");
        } else {
            // The dialog is shown before the call is queued and is hidden in both callbacks.
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.getLoginDetails(mobileNumString, passwordString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // A non-2xx response skips every branch and only hides the dialog, so no
                    // message appears.
                    if (response.isSuccessful()) {
                        status = response.body().getStatus();
                        name = response.body().getName();
                        mobileNumber = response.body().getMobile();
                        // Status is compared ignoring case; success, suspended and any other value
                        // each take their own path.
                        if (status.equalsIgnoreCase("success")) {
                            SharedPreferences sharedPreferences = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("CustomerId", response.body().getMemberId());
                            // commit writes synchronously, so the member id is saved before the
                            // home page starts; MainActivity reads this same key at launch to skip
                            // login.
                            editor.commit();
                            Toast.makeText(LoginActivity.this, "Login Successfully", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(LoginActivity.this, HomePageActivity.class));
                            // finish removes the login screen so that back does not return to it.
                            finish();
                        } else if (status.equalsIgnoreCase("suspended")) {
                            Toast.makeText(LoginActivity.this, "Account has been suspended by admin", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginActivity.this, "Please Enter Valid Details!", Toast.LENGTH_SHORT).show();
                        }


                    }
                    progressBar.hideDiaolg();
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Toast.makeText(LoginActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        }
    }

    public void mutablelivedata( ){


        // The view model is scoped to this activity, and the observer is tied to its lifecycle, so
        // updates arrive only while the screen is started.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.getAdminDetailswhatsp().observe(this, new Observer<String>() {

            @Override
            public void onChanged(String s) {
                // Null emissions are ignored, so the last number stays shown.
                if (s != null ) {
                    whatsappNumber = s;
                    txtwhatspno.setText(s);
                }
            }
        });

    }

    /**
     * This uses the same focus check as onCreate, because without a focused view there is no
     * window token to hide the keyboard from.
     */
    private void closeKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
