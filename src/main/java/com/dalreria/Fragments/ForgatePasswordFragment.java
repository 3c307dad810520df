/*
 * Walks a user through resetting a password in three backend requests, each made through the
 * shared Retrofit client. First the mobile number is checked for ten characters and sent to get an
 * OTP. Then the four-character OTP is sent back with that number, and finally the new password is
 * posted with the number again. One click handler routes every button. Each request shows the
 * progress dialog before it is enqueued and hides it when its reply or failure arrives. The number
 * stored by the first step is reused by the later two, so they only work after a successful send.
 */
package com.dalreria.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.chaos.view.PinView;
import com.dalreria.Activity.LoginActivity;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Forgot-password screen in three steps: send an OTP to the mobile, verify it, then set the new
 * password. Each step's layout is shown once the previous step succeeds.
 */
public class ForgatePasswordFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; init and closeKeyboard both reach widgets and the window
     * token through it, so they need onCreateView to have run first.
     */
    View view;
    EditText phoneNumberEdit, passwordEdit;
    PinView otpPinView;
    TextView sendOtpBtn, verifyOtpBtn, submitBtn, timeTxt, resendOtpTxtView, txtBackLogin;
    LinearLayout layoutMobile, layoutOtp, layoutPassword;
    /**
     * sendType and verifyType are fixed arguments passed unchanged to the send and verify
     * requests; status keeps the last reply's status for the branching in the callbacks.
     */
    String phoneNumString, otpString, passwordString, status, sendType = "0", verifyType = "1";
    /**
     * Seconds shown by the countdown; reset to 30 each time countDownTimerMethod starts, then
     * lowered once per tick.
     */
    int count = 30;
    ProgressBar progressBar;

    public ForgatePasswordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_forgate_password, container, false);
        // init needs the inflated view, so it runs after inflate and before the view is handed
        // back.
        init();
        return view;
    }

    private void init() {
        progressBar = new ProgressBar(getActivity());
        phoneNumberEdit = view.findViewById(R.id.phone_num_forgate);
        passwordEdit = view.findViewById(R.id.new_pass_forgate);
        otpPinView = view.findViewById(R.id.forgatePinOtp);
        sendOtpBtn = view.findViewById(R.id.sendOtpForgate);
        verifyOtpBtn = view.findViewById(R.id.verifyOtpForgate);
        submitBtn = view.findViewById(R.id.submitForgatePassword);
        timeTxt = view.findViewById(R.id.timerOtpForgate);
        resendOtpTxtView = view.findViewById(R.id.resendOtpForgate);
        txtBackLogin = view.findViewById(R.id.txtBackLogin);
        layoutMobile = view.findViewById(R.id.layoutMobileForgate);
        layoutOtp = view.findViewById(R.id.layoutOtpForgate);
        layoutPassword = view.findViewById(R.id.layoutPasswordForgate);

        // Every clickable is routed to onClick, which tells them apart by view id.
        sendOtpBtn.setOnClickListener(this);
        verifyOtpBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        resendOtpTxtView.setOnClickListener(this);
        txtBackLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Send and resend share one case, so resending repeats the same request and, on success,
        // restarts the countdown. The keyboard is hidden right after the request is enqueued, not
        // after its reply.
        switch (view.getId()) {
            case R.id.sendOtpForgate:
            case R.id.resendOtpForgate:
                sendOtp();
                closeKeyboard();
                break;
            case R.id.verifyOtpForgate:
                verifyOtp();
                closeKeyboard();
                break;
            case R.id.submitForgatePassword:
                changePassword();
                closeKeyboard();
                break;
            case R.id.txtBackLogin:
                // Starting LoginActivity and finishing the host activity means back does not
                // return to this screen.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                break;
        }
    }

    public void countDownTimerMethod() {
        count = 30;
        // The resend link stays hidden while the timer runs, so another OTP can be asked for only
        // after onFinish shows it again.
        resendOtpTxtView.setVisibility(View.GONE);
        // Runs 31 seconds with one-second ticks; with count at 30 the first tick shows "Left Time:
        // 30" and lowers count to 29, and so on, until onFinish swaps the timer label for the
        // resend link.
        new CountDownTimer(31000, 1000) {
            @Override
            public void onTick(long l) {
                timeTxt.setVisibility(View.VISIBLE);
                timeTxt.setText("Left Time: " + String.valueOf(count));
                count--;
            }

            @Override
            public void onFinish() {
                timeTxt.setVisibility(View.GONE);
                resendOtpTxtView.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    private void sendOtp() {
        phoneNumString = phoneNumberEdit.getText().toString().trim();
        // Input is trimmed first. Empty input sets an inline error on the field; any length other
        // than exactly 10 only shows a toast, and in both cases nothing is sent.
        if (phoneNumString.isEmpty()) {
            phoneNumberEdit.setError("Please enter phone number");
        } else if (!(phoneNumString.length() == 10)) {
            Toast.makeText(getContext(), "Please enter valide phone number", Toast.LENGTH_SHORT).show();
        } else {
            progressBar.showDialog();
            // A fresh service proxy is made per request from the shared client, which AppConfig
            // builds once and reuses until its base URL is changed.
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.sendOtpForgatePass(phoneNumString, sendType);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // Only a successful HTTP reply is inspected, comparing status
                    // case-insensitively. "success" starts the countdown and moves from the mobile
                    // layout to the OTP layout; "notRegister" or any other value only shows a
                    // toast. The dialog is hidden afterwards in every case, and an unsuccessful
                    // HTTP code shows no message.
                    if (response.isSuccessful()) {
                        status = response.body().getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), "Otp Send Successfully", Toast.LENGTH_LONG).show();
                            countDownTimerMethod();
                            layoutMobile.setVisibility(View.GONE);
                            layoutOtp.setVisibility(View.VISIBLE);
                        } else if (status.equalsIgnoreCase("notRegister")) {
                            Toast.makeText(getContext(), "Mobile Number Not Register", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getContext(), "Otp Can't Send Server", Toast.LENGTH_SHORT).show();
                        }
                    }
                    progressBar.hideDiaolg();
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        }
    }

    private void verifyOtp() {
        otpString = otpPinView.getText().toString().trim();
        // Expects exactly four characters from the PinView. The number sent with it is the one
        // stored by the last sendOtp call, not re-read from the field.
        if (otpString.isEmpty()) {
            otpPinView.setError("enter otp");
        } else if (!(otpString.length() == 4)) {
            Toast.makeText(getContext(), "Enter Valid Otp", Toast.LENGTH_SHORT).show();
        } else {
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.verifyForgatePass(phoneNumString, otpString, verifyType);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (response.isSuccessful()) {
                        status = response.body().getStatus();
                        // On "success" the OTP layout gives way to the password layout;
                        // "Incorrect" and other statuses keep the user on the OTP step to retry.
                        if (status.equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), "Otp Verify Successfully", Toast.LENGTH_LONG).show();
                            layoutOtp.setVisibility(View.GONE);
                            layoutPassword.setVisibility(View.VISIBLE);
                        } else if (status.equalsIgnoreCase("Incorrect")) {
                            Toast.makeText(getContext(), "Otp Incorrect", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getContext(), "verify failure", Toast.LENGTH_LONG).show();
                        }
                    }
                    progressBar.hideDiaolg();
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        }
    }

    private void changePassword() {
        passwordString = passwordEdit.getText().toString().trim();
        // Only emptiness is checked; any non-empty trimmed password is sent together with the
        // stored phone number.
        if (passwordString.isEmpty()) {
            passwordEdit.setError("Please enter Password");
        } else {
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.forgatePassword(phoneNumString, passwordString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // Here the dialog is hidden before the status is looked at, so it is already
                    // gone when the login screen starts.
                    progressBar.hideDiaolg();
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), "Password Change Successfully", Toast.LENGTH_SHORT).show();
                            // On success the user goes back to login and this activity finishes;
                            // any other status keeps the password step open.
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            getActivity().finish();
                        } else {
                            Toast.makeText(getContext(), "Password Can't Change", Toast.LENGTH_SHORT).show();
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

    private void closeKeyboard() {
        // Hides the soft keyboard using the root view's window token; it needs the fragment to be
        // attached to an activity.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
