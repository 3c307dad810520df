/*
 * Runs a two-step phone sign-up screen. The user enters a name, phone, password and optional
 * referral code, and the screen requests an OTP for the phone. Once the server accepts the entered
 * code, the account is registered and the app opens the home screen. A cached admin setting can
 * switch the screen to a single-step path that registers without an OTP. Each step is an
 * asynchronous Retrofit call whose callback starts the next step, so entered values are kept in
 * fields between calls. Two layouts are swapped: the details form, and the OTP entry with a
 * 30-second resend countdown.
 */
package com.dalreria.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.chaos.view.PinView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalreria.Activity.HomePageActivity;
import com.dalreria.Activity.LoginActivity;
import com.dalreria.Activity.Termsandconditionactivity;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.DataViewModel;
import com.dalreria.Mvvm.Models.AdminDetail;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Serves as the click listener for all of its tappable views and dispatches by view id in onClick.
 */
public class RegistrationFragment extends Fragment implements View.OnClickListener {
    View view;
    EditText passcode_registration;
    EditText nameEdit, phoneNumberEdit ,referal;
LinearLayout layoutInformation,layoutOPT;
    EditText passwordEdit;
    TextView SendotpwithoutBtn;
    /**
     * Set from the inputs by sendOtp or submitRegistarationDetailsWOTP; the verify callback later
     * reuses them for registration, so they must stay set between steps.
     */
    String nameString, phoneNumString, passwordString, otpString,referralCode;
    PinView otpRegisterPinView;
    TextView timeTxt, resendOtpTxtView, sendOtpBtn, verifyOtpBtn, toolbarTitle, txtBackLogin,termsandcond;
    /**
     * Seconds shown by the countdown label; reset to 30 at each timer start and decremented once
     * per tick.
     */
    int count = 30;
    CheckBox tc;
    DataViewModel mainViewModel;
    /**
     * sendType and verifyType are passed as the type argument of the OTP requests. status holds
     * the status from whichever callback ran last. referid is loaded from preferences in init.
     */
    String  sendType = "0", verifyType = "1",status,passcodeString="1234",referid="";
    ProgressBar progressBar;
    TextView txtPasscode;
    private boolean checkreferal = false;

    public RegistrationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_registration, container, false);
        // init must run first, because mutablelivedata writes to toolbarTitle and the visibility
        // code below uses buttons that init looks up.
        init();
mutablelivedata();
// Cached admin settings are stored as a JSON string. With no entry, the default "" makes Gson
// return null, which falls through to the else branch.
String data = getActivity().getSharedPreferences("AdminData", Context.MODE_PRIVATE).getString("data", "");
        final AdminDetail adminDetail = new Gson().fromJson(data,AdminDetail.class);

        if (adminDetail!=null) {
            Log.d("admindetail",adminDetail.getOtpStatus());
        }
        if (adminDetail!=null){
            // Only the exact value "Inactive" shows the no-OTP register button; any other value,
            // or no cached data, shows the normal send-OTP button.
            if (adminDetail.getOtpStatus().equals("Inactive")) {
                SendotpwithoutBtn.setVisibility(View.VISIBLE);
                sendOtpBtn.setVisibility(View.GONE);
            } else {
                SendotpwithoutBtn.setVisibility(View.GONE);
                sendOtpBtn.setVisibility(View.VISIBLE);
            }
        }else{
            SendotpwithoutBtn.setVisibility(View.GONE);
            sendOtpBtn.setVisibility(View.VISIBLE);
        }

        return view;
    }


    private void init() {
        // The referral id saved under CustomerDetails is read here, or an empty string when
        // absent; it is sent with both registration requests.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        referid = sharedPreferences.getString("referid", "");

        // A dialog wrapper shown while the send-OTP and verify requests are in flight.
        progressBar = new ProgressBar(getActivity());
        nameEdit = view.findViewById(R.id.nameRegistration);
        tc = view.findViewById(R.id.termcond);
        termsandcond = view.findViewById(R.id.txttermsandcondition);
        termsandcond.setOnClickListener(this);
        phoneNumberEdit = view.findViewById(R.id.phone_num_registration);
        passwordEdit = view.findViewById(R.id.pass_registration);
        toolbarTitle = view.findViewById(R.id.toolbarTitle);
        otpRegisterPinView = view.findViewById(R.id.registerPinOtp);
        referal = view.findViewById(R.id.Referal);
        timeTxt = view.findViewById(R.id.timerOtpRegistration);
        resendOtpTxtView = view.findViewById(R.id.resendOtpRegistration);
        sendOtpBtn = view.findViewById(R.id.sendOtpRegistration);
        SendotpwithoutBtn = view.findViewById(R.id.sendwithoutOtpRegistration);
        verifyOtpBtn = view.findViewById(R.id.verifyotpRegistration);
        passcode_registration = view.findViewById(R.id.passcode_registration);
        txtPasscode = view.findViewById(R.id.txtPasscode);
        layoutOPT = view.findViewById(R.id.layoutOPT);
        layoutInformation = view.findViewById(R.id.layoutInformation);



        txtBackLogin = view.findViewById(R.id.txtBackLogin);
        txtBackLogin.setOnClickListener(this);

        SendotpwithoutBtn.setOnClickListener(this);
        sendOtpBtn.setOnClickListener(this);
        verifyOtpBtn.setOnClickListener(this);
        resendOtpTxtView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendOtpRegistration:
                // With a referral code entered, checkreferal only starts the server check and
                // returns false, so sendOtp runs from its callback instead of here. An empty code
                // returns true and the OTP is sent at once.
                if(checkreferal()){

                    sendOtp();
                    closeKeyboard();
                }
                break;
            case R.id.txtBackLogin:
                Intent in = new Intent(getActivity(), LoginActivity.class);
                startActivity(in);
                break;
            case R.id.verifyotpRegistration:
                verifyOtp();
                closeKeyboard();
                break;
            case R.id.resendOtpRegistration:
                resendOtp();
                closeKeyboard();
                break;
            case R.id.sendwithoutOtpRegistration:
                {
                    // Registers at once without an OTP; this button is shown only when the cached
                    // OTP status is "Inactive".
                    submitRegistarationDetailsWOTP();
                    break;
                }
            case R.id.txttermsandcondition:
                startActivity(new Intent(getActivity(),Termsandconditionactivity.class));
                break;

        }

    }



    /**
     * Starts a 31-second countdown ticking every second. The first tick fires at start, so the
     * label reads 30, 29, and onward as count drops each tick. When it finishes, the label hides
     * and the resend link appears.
     */
    public void countDownTimerMethod() {
        count = 30;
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
        nameString = nameEdit.getText().toString().trim();
        phoneNumString = phoneNumberEdit.getText().toString().trim();
        passwordString = passwordEdit.getText().toString().trim();
        passcodeString="1234";
       referralCode=referal.getText().toString();

        // Checks run in order, and only the first failing one is reported. The phone must be
        // exactly 10 characters after trimming: " 9876543210 " trims to 10 and passes, while an
        // 11-digit number shows the toast.
        if (nameString.isEmpty()) {
            nameEdit.setError("Please Enter name");
        } else if (phoneNumString.isEmpty()) {
            phoneNumberEdit.setError("Please enter phone number");
        } else if (!(phoneNumString.length()==10)) {
            Toast.makeText(getContext(),"Please enter valide phone number",Toast.LENGTH_SHORT).show();
        } else if (passwordString.isEmpty()) {
            passwordEdit.setError("Please enter Password");
        } else if (!tc.isChecked()) {
            Toast.makeText(getActivity(),"Please Accept terms and conditions",Toast.LENGTH_SHORT).show();
        }
        else {
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            // Only the phone number and sendType go to the server here; name, password and
            // referral code stay in fields until verification succeeds.
            Call<DataResponse> call = apiConfig.sendOtp(phoneNumString, sendType);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (response.isSuccessful()) {
                        Log.d("otp_res", response.body().toString());
                       status = response.body().getStatus();
                        // A status of "success" switches to the OTP layout and starts the
                        // countdown, while "allReadyExist" leaves the form shown. Both comparisons
                        // ignore case.
                        if (status.equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), "Otp Send Successfully", Toast.LENGTH_LONG).show();
                            countDownTimerMethod();
                            showvisibilitygone();
                        } else if (status.equalsIgnoreCase("allReadyExist")) {
                            Toast.makeText(getContext(), "Mobile Number All Ready Register", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getContext(), "Otp Can't Send Server", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Hidden for every response, including unsuccessful HTTP codes, which show no
                    // message.
                    progressBar.hideDiaolg();
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Log.d("otp_res", t.toString());
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        }
    }

    public boolean checkreferal() {
// An empty referral field means there is nothing to check, so the caller may send the OTP straight
// away.
if (referal.getText().toString().isEmpty()){
    return true;
}else{
        // the OTP is sent from the callback once the referral is confirmed
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<JsonObject> call = apiConfig.referalcheck(referal.getText().toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body() != null) {
                            Log.d("Referal_response", response.body().toString());

                            // Validity comes from a numeric "status" field in the JSON body, and
                            // only 200 proceeds. sendOtp still applies its own form validation
                            // before sending.
                            if (response.body().get("status").getAsInt() == 200) {
                                sendOtp();
                                closeKeyboard();

                            } else {
                                Toast.makeText(getContext(), "Referral is incorrect", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
            }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure is reported the same way as a wrong code, and no OTP is sent.
                Toast.makeText(getContext(), "Referral is incorrect", Toast.LENGTH_SHORT).show();
            }
        });
}
        // The field is not assigned anywhere in the class, so this returns false for a non-empty
        // code. That keeps onClick from sending a second OTP alongside the one the callback sends.
        return checkreferal;
    }

    /**
     * Restores the details form and hides the OTP entry, the reverse of showvisibilitygone.
     */
    public void showvisibility(){

           layoutInformation.setVisibility(View.VISIBLE);
           layoutOPT.setVisibility(View.GONE);


   }

    /**
     * Called after the OTP is sent successfully; it hides the details form and shows the pin
     * entry.
     */
    public void showvisibilitygone(){

        layoutInformation.setVisibility(View.GONE);
        layoutOPT.setVisibility(View.VISIBLE);


    }

    private void verifyOtp() {

        // The phone is re-read from its field before the request; the OTP must be non-empty and
        // exactly 4 characters.
        phoneNumString = phoneNumberEdit.getText().toString().trim();
        otpString = otpRegisterPinView.getText().toString().trim();

        if (otpString.isEmpty()) {
            otpRegisterPinView.setError("enter otp");
        } else if (!(otpString.length()==4)) {
            Toast.makeText(getContext(),"Enter Valid Otp",Toast.LENGTH_SHORT).show();
        }else {
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.verifyOtp(phoneNumString, otpString, verifyType);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (response.isSuccessful()) {
                        // The dialog is hidden here for successful responses. Unsuccessful HTTP
                        // codes go through onFailure below, which hides it and shows the network
                        // message.
                        progressBar.hideDiaolg();
                        status= response.body().getStatus();
                        if (status.equalsIgnoreCase("success")){
                            Toast.makeText(getContext(),"User Registration Successfully",Toast.LENGTH_LONG).show();
                            // The registration request starts only after the OTP is accepted, and
                            // its own result decides whether the user reaches the home screen.
                            submitRegistarationDetails();
                        }
                        else if (status.equalsIgnoreCase("Incorrect")){
                            Toast.makeText(getContext(),"Otp Incorrect",Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(getContext(),"verify failure",Toast.LENGTH_LONG).show();
                        }

                    } else {
                        // Wraps the error response so it takes the same path as a network failure.
                        onFailure(call, new HttpException(response));
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Toast.makeText(getContext(),"Network Connection Failure",Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        }
    }

    private void resendOtp() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // Reuses the phoneNumString stored by the earlier send rather than re-reading the field,
        // and shows no progress dialog.
        Call<DataResponse> call = apiConfig.sendOtp(phoneNumString, sendType);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        Toast.makeText(getContext(),"Otp Resend Successfully",Toast.LENGTH_LONG).show();
                        countDownTimerMethod();
                        // Hides the resend link while the new countdown runs; the timer's onFinish
                        // shows it again.
                        resendOtpTxtView.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getContext(), "Otp Can't Send Server", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getContext(),"Network Connection Failure",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Single-step registration: it requires a non-empty name, phone and password plus accepted
     * terms, then registers directly. Unlike sendOtp, it does not check the phone length or verify
     * the referral code with the server.
     */
    private void submitRegistarationDetailsWOTP(){
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        nameString = nameEdit.getText().toString().trim();
        phoneNumString = phoneNumberEdit.getText().toString().trim();
        passwordString = passwordEdit.getText().toString().trim();
        passcodeString="1234";
      referralCode=referal.getText().toString();

        if (nameString.isEmpty()) {
            Toast.makeText(getActivity(),"Please enter your name",Toast.LENGTH_SHORT).show();
        }
        else if (phoneNumString.isEmpty()){
            Toast.makeText(getActivity(),"Please enter your phone number",Toast.LENGTH_SHORT).show();
        }
        else if (passwordString.isEmpty()){
            Toast.makeText(getActivity(),"Please enter your password",Toast.LENGTH_SHORT).show();
        }
        else if (!tc.isChecked()) {
            Toast.makeText(getActivity(),"Please accept terms and condition",Toast.LENGTH_SHORT).show();
        }
        else {
            // referid comes from preferences and referralCode straight from the form; the other
            // values come from the fields set just above.
            Call<DataResponse> call = apiConfig.userRegistrationWotp(nameString, phoneNumString, passwordString,passcodeString,"",referid,referralCode);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (response.isSuccessful()) {
                        status= response.body().getStatus();
                        response.body().getMemberId();
                        if (status.equalsIgnoreCase("success")){
                            Toast.makeText(getContext(),"User Registration Successfully",Toast.LENGTH_SHORT).show();
                            String member_status = response.body().getMemberStatus();
                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();

                            editor.putString("CustomerStatus", member_status);
                            editor.putString("CustomerId",response.body().getMemberId());
                            // commit writes synchronously, so the saved status and member id are
                            // on disk before the next activity starts.
                            editor.commit();

                            Intent intent = new Intent(getActivity(), HomePageActivity.class);
                            startActivity(intent);
                            // finishAffinity closes this activity and those below it in the task,
                            // so Back does not return to the sign-up screen.
                            getActivity().finishAffinity();
                        }
                        else {
                            // Any non-success status string from the server is shown to the user
                            // as is.
                            Toast.makeText(getContext(),status,Toast.LENGTH_SHORT).show();

                        }

                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Log.d("register", t.toString());

                    Toast.makeText(getContext(),"Network Connection Failure",Toast.LENGTH_SHORT).show();
                }
            });
        }


    }
    /**
     * Second step of the OTP path: it sends the same registration data shape as the no-OTP path,
     * but to userRegistration, using the values captured by sendOtp. On success it saves the
     * member details and opens the home screen in the same way.
     */
    private void submitRegistarationDetails(){
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);

        // This relies on nameString, passwordString and referralCode having been set by sendOtp
        // earlier in the same fragment instance.
        Call<DataResponse> call = apiConfig.userRegistration(nameString, phoneNumString, passwordString,passcodeString,"",referid,referralCode);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    status= response.body().getStatus();
                    if (status.equalsIgnoreCase("success")){
                        Toast.makeText(getContext(),"User Registration Successfully",Toast.LENGTH_SHORT).show();
                        String member_status = response.body().getMemberStatus();
                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        editor.putString("CustomerStatus", member_status);
                        editor.putString("CustomerId",response.body().getMemberId());
                        editor.commit();

                        // The home screen replaces the sign-up flow; finishAffinity below clears
                        // the activities beneath it.
                        Intent intent = new Intent(getActivity(), HomePageActivity.class);
                        startActivity(intent);
                        getActivity().finishAffinity();
                    }
                    else {

                        // Unrecognised statuses are shown raw, and an unsuccessful HTTP response
                        // shows nothing.
                        Toast.makeText(getContext(),status,Toast.LENGTH_SHORT).show();

                    }

                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

                Toast.makeText(getContext(),"Network Connection Failure",Toast.LENGTH_SHORT).show();
            }
        });
    }
    public void mutablelivedata(){
        // The ViewModel is scoped to this fragment, but its title LiveData is observed with the
        // activity as lifecycle owner. Null values leave the toolbar title unchanged.
        mainViewModel  = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.getAdminDetailswhatsp().observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String title) {
                if (title!=null) {
                    toolbarTitle.setText(title);
                }
            }
        });
    }
    /**
     * Hides the soft keyboard using the window token of the fragment's root view; onClick calls it
     * after the actions that start an OTP request.
     */
    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
