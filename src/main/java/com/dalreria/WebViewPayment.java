/*
 * Loads the payment URL it is given in a WebView. The first time a page starting with REDIRECT_URL
 * begins to load, it stops that load and asks the gateway for the order's status with a blocking
 * OkHttp call. It then reports that status, with the member, amount and transaction id, through
 * Retrofit. Either Retrofit callback hides the progress dialog and finishes the activity. All five
 * values come from Intent extras set by the caller.
 */
package com.dalreria;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalreria.Activity.HomePageActivity;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.Models.DataResponse;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Shows the Qpay payment page. When the page reaches the redirect URL AddFundsFragment gave the
 * order, asks the gateway for the order status, reports it with addMoney_qpay.php and closes.
 */
public class WebViewPayment extends AppCompatActivity {

    static final String REDIRECT_URL = "https://www.google.co.in/";

    WebView webView;
    ProgressBar progressBar;
    String memberID, amount, transactionId, paymenttype, paymenturl;
    /**
     * Set on the first redirect, so later loads of the redirect page do not report the order
     * twice.
     */
    boolean checked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_payment);
        // checkOrderStatus makes its OkHttp call synchronously from the WebView callback on the
        // main thread. This policy lets StrictMode permit that network call there.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        progressBar = new ProgressBar(this);

        memberID = getIntent().getStringExtra("memberID");
        amount = getIntent().getStringExtra("amount");
        transactionId = getIntent().getStringExtra("transactionId");
        paymenttype = getIntent().getStringExtra("paymenttype");
        paymenturl = getIntent().getStringExtra("paymenturl");

        webView = findViewById(R.id.webView);
        // JavaScript is turned on before the payment URL loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (url.startsWith(REDIRECT_URL) && !checked) {
                    checked = true;
                    // The redirect page itself is not shown; reaching it is only the signal to
                    // check the order.
                    view.stopLoading();
                    checkOrderStatus();
                }
            }
        });
        webView.loadUrl(paymenturl);
    }

    private void checkOrderStatus() {
        // This default is reported when the request, the reply body or the JSON path fails, so any
        // exception still ends in addMoneyQpay with "FAILURE".
        String status = "FAILURE";
        try {
            RequestBody formBody = new FormBody.Builder()
                    .add("user_token", "" + HomePageActivity.Qpay_Apitoken)
                    .add("order_id", "" + transactionId)
                    .build();
            Request request = new Request.Builder().url("" + HomePageActivity.Qpay_Check_OrderstatusApi).post(formBody).build();
            // try-with-resources closes the response once its body has been read.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                // Reads result.txnStatus from the reply JSON. A missing key throws JSONException
                // and leaves the default status.
                status = new JSONObject(response.body().string()).getJSONObject("result").getString("txnStatus");
            }
        } catch (Exception e) {
            Log.e("strrrrrrr", "ee " + e.getMessage());
        }
        // Runs after the try whether or not it succeeded, so the backend is told the outcome
        // either way.
        addMoneyQpay(status);
    }

    private void addMoneyQpay(String status) {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.addMoneyInfoQpay(memberID, amount, transactionId, status);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, retrofit2.Response<DataResponse> response) {
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    Toast.makeText(WebViewPayment.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
                // The activity finishes even when the reply is not an HTTP success, with no
                // message shown.
                finish();
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                Toast.makeText(WebViewPayment.this, "Connection Failure", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
