/*
 * Passcode login screen: it reads the saved customer id, lets the user enter a four-digit passcode
 * on an on-screen keypad, and checks it with the server before opening the home page. Each keypad
 * tap appends a digit to the PinView, and a TextWatcher calls setPasscode once four characters are
 * present. setPasscode sends the member id and passcode through Retrofit and starts
 * HomePageActivity only when the reply's status is "success". A DataViewModel LiveData supplies
 * the admin WhatsApp number, which is shown on screen and opened as a WhatsApp send link when
 * tapped. The same screen also offers forgot-passcode, a switch back to full login that wipes the
 * stored customer data, and a back-press dialog that leaves the app.
 */
package com.dalreria.Activity;

import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.chaos.view.PinView;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.DataViewModel;
import com.dalreria.Mvvm.FetchDataRepository;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.R;

import java.security.KeyStore;

import javax.crypto.Cipher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick switch serves every keypad digit, the clear and backspace buttons, and the forgot,
 * back-to-login and cancel links registered in finds.
 */
public class PinLoginActivity extends AppCompatActivity implements View.OnClickListener {
    PinView edtPin;
    ImageView btn_bakcpress;

    TextView txtwhatspno,
            button1,
            button2,
            button3,
            button4,
            button5,
            button6,
            button7,
            button8,
            button9,
            button0,
            btn_clr,
            txtLogin,
            txtForgot;
    TextView txtCancel;

    RelativeLayout layoutFingerPrint;

    /**
     * memberId is the empty string when no CustomerId is saved; whatsappNumber stays null until
     * the LiveData observer delivers a non-null value.
     */
    String memberId,whatsappNumber,str_passcode;
    ProgressBar progressBar;

    DataViewModel mainViewModel;

    private TextView mHeadingLabel, mParaLabel;
    private ImageView mFingerprintImage;

    private KeyStore keyStore;
    private Cipher cipher;
    private String KEY_NAME = "AndroidKey";

    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    boolean isbioenabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_login);
        // The same preference file is wiped by the back-to-login action, after which this lookup
        // falls back to "", and that empty id is what gets sent with the passcode.
        SharedPreferences pref = getSharedPreferences("CustomerDetails", MODE_PRIVATE); // 0 - for private mode
        memberId  = pref.getString("CustomerId", "");
        // init must run before mutablelivedata and before the listener below, because the observer
        // and the listener both use txtwhatspno, which init looks up.
        init();
        mutablelivedata();
        txtwhatspno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Indian country code is prefixed to the admin number
                    String toNumber = "+91" + whatsappNumber;
                    // A VIEW intent on an http link can open either WhatsApp or a browser; if
                    // nothing handles it, startActivity throws and the catch below shows the
                    // toast. For example, 9876543210 becomes phone=+919876543210.
                    Intent sendIntent = new Intent("android.intent.action.VIEW");
                    sendIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + toNumber ));
                    startActivity(sendIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PinLoginActivity.this, "it may be dont have whatsapp application", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void init(){
        txtwhatspno=findViewById(R.id.txtwhatspno);
        finds();
        progressBar = new ProgressBar(this);
    }

    public void finds() {
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        button5 = findViewById(R.id.button5);
        button6 = findViewById(R.id.button6);
        button7 = findViewById(R.id.button7);
        button8 = findViewById(R.id.button8);
        button9 = findViewById(R.id.button9);
        button0 = findViewById(R.id.button0);

        btn_bakcpress = findViewById(R.id.btn_bakcpress);
        btn_clr = findViewById(R.id.btn_clr);

        txtCancel = findViewById(R.id.txtCancel);
        txtCancel.setOnClickListener(this);

        txtLogin = findViewById(R.id.txtBackLogin);
        txtLogin.setOnClickListener(this);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        button0.setOnClickListener(this);
        btn_clr.setOnClickListener(this);
        btn_bakcpress.setOnClickListener(this);

        layoutFingerPrint = findViewById(R.id.layoutFingerPrint);

        layoutFingerPrint.setOnClickListener(this);


        edtPin = findViewById(R.id.edtPin);
        txtForgot = findViewById(R.id.txtForgot);

        txtForgot.setOnClickListener(this);

        edtPin.setFocusable(false);
        edtPin.setFocusableInTouchMode(true);
        // At this point the PinView is still empty; the real passcode is read again in setPasscode
        // when four digits are present.
        str_passcode = edtPin.getText().toString();

        // The passcode is submitted as soon as four digits have been entered
        edtPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keypad press adds exactly one character, so the length reaches 4 once per
                // entry. setPasscode reads the text before clear() runs, and the clear fires this
                // watcher again with length 0, so the same code is not submitted twice.
                if (s.toString().length() == 4) {
                    setPasscode();
                    edtPin.getText().clear();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.button1:
                // setText replaces the whole text with the old text plus one digit; each call goes
                // through the TextWatcher above.
                edtPin.setText(edtPin.getText() + "1");
                break;

            case R.id.button2:
                edtPin.setText(edtPin.getText() + "2");
                break;

            case R.id.button3:
                edtPin.setText(edtPin.getText() + "3");
                break;

            case R.id.button4:
                edtPin.setText(edtPin.getText() + "4");
                break;

            case R.id.button5:
                edtPin.setText(edtPin.getText() + "5");
                break;

            case R.id.button6:
                edtPin.setText(edtPin.getText() + "6");
                break;

            case R.id.button7:
                edtPin.setText(edtPin.getText() + "7");
                break;

            case R.id.button8:
                edtPin.setText(edtPin.getText() + "8");
                break;

            case R.id.button9:
                edtPin.setText(edtPin.getText() + "9");
                break;

            case R.id.button0:
                edtPin.setText(edtPin.getText() + "0");
                break;

            case R.id.btn_bakcpress:
                if (!edtPin.getText().toString().isEmpty()) {
                    // The last character is dropped: "123" becomes "12". The length comes from the
                    // untrimmed text, and keypad input holds only digits, so trim changes nothing
                    // here.
                    edtPin.setText(edtPin.getText().toString().trim().substring(0, edtPin.getText().toString().length() - 1));
                }
                break;

            case R.id.btn_clr:
                edtPin.getText().clear();
                break;

            case R.id.txtForgot:
                Intent forgotIntent = new Intent(this, ForgatePasscodeActivity.class);
                startActivity(forgotIntent);
                break;


            case R.id.txtBackLogin:
                // clear() removes every key in CustomerDetails, including CustomerId, and the two
                // static FetchDataRepository fields are reset. This activity is not finished here,
                // so it stays on the back stack under LoginActivity.
                SharedPreferences sharedPreferences = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.apply();
                FetchDataRepository.message=null;
                FetchDataRepository.profiledetailmodel=null;
                Intent loginIntent = new Intent(PinLoginActivity.this, LoginActivity.class);
                startActivity(loginIntent);
                break;


            case R.id.txtCancel:
                // Cancel only hides the fingerprint panel; no other state changes.
                layoutFingerPrint.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * The call is asynchronous: the progress dialog stays up until onResponse or onFailure hides
     * it, and the watcher clears the PinView right after this method returns, without waiting for
     * the reply.
     */
    public void setPasscode() {
        str_passcode = edtPin.getText().toString();
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getPasscode(memberId, str_passcode);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // For a non-2xx reply the dialog is hidden but no message is shown. The body is
                // only read inside this branch, and the status is compared ignoring case.
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        // HomePageActivity is started without finishing this screen.
                        Intent intent = new Intent(PinLoginActivity.this, HomePageActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(PinLoginActivity.this, "Enter Valid Passcode", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // A network or parse failure always ends with the dialog hidden, so the user can
                // enter the passcode again.
                Toast.makeText(PinLoginActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }


    @Override
    public void onBackPressed() {
        AlertDialog.Builder aletDialog = new AlertDialog.Builder(this);
        // Because the dialog is not cancelable, only Cancel or Confirm can dismiss it.
        aletDialog.setCancelable(false);
        aletDialog.setMessage("Are you sure you want exist in App");
        aletDialog.setTitle("Alert");
        aletDialog.setIcon(R.drawable.warning_icon);
        aletDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
            }
        });
        aletDialog.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirm brings up the launcher in a new task, then finishAffinity closes this
                // activity and those below it in the task with the same affinity.
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
                finishAffinity();
            }
        });
        AlertDialog alertDialogg = aletDialog.create();
        alertDialogg.show();

    }


    public void mutablelivedata() {
        // ViewModelProviders.of(this) ties the DataViewModel to this activity, so it survives
        // configuration changes. Observing with this as the lifecycle owner means updates arrive
        // only while the activity is active. Null values are ignored, so an earlier number is
        // kept.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.getAdminDetailswhatsp().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                if (message != null) {
                    whatsappNumber=message;
                    txtwhatspno.setText(message);
                }
            }
        });
    }
}
