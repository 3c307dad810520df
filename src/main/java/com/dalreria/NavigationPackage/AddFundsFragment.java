/*
 * Lets a member top up a wallet. It loads deposit limits, payee ids and payment notes from the
 * admin details, shows the stored wallet balance, and shows or hides each payment route by status
 * flags. A tap on a route stores a route code in type, checks the entered amount against the
 * limits, and calls tranId, which fetches a transaction id from the server and calls the matching
 * payment method. The UPI routes hand off to EasyUpiPayment with this fragment as status listener,
 * and a SUCCESS result calls addMoney to report the deposit. The order route instead posts a form
 * on a worker thread and opens WebViewPayment with the returned URL; the fields amount,
 * transactionId, type and paymenttype carry state from step to step.
 */
package com.dalreria.NavigationPackage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalreria.Activity.HomePageActivity;
import com.dalreria.Activity.QrCodeActivity;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.DataViewModel;
import com.dalreria.Mvvm.Models.AdminDetaisModel;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.Mvvm.Models.ProfileDetailsModal;
import com.dalreria.R;
import com.dalreria.RoomDatabase.ProfileDetailListTable;
import com.dalreria.RoomDatabase.RoomViewModel;
import com.dalreria.WebViewPayment;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;

/**
 * Implements PaymentStatusListener so it can be passed to each EasyUpiPayment it builds, and
 * View.OnClickListener so one onClick serves the route layouts and the success button.
 */
public class AddFundsFragment extends Fragment implements PaymentStatusListener, View.OnClickListener {

    private RoomViewModel roomViewModel;
    private EasyUpiPayment easyUpiPayment;
    /**
     * amount holds the trimmed text of the amount field as read on the latest tap or payment call,
     * and transactionId holds the id returned by tranId; both are later sent by addMoney. The four
     * UPI ids come from the first admin-details record.
     */
    String transactionId,amount,memberId,whatsappNumber,googlepay_upi, phonpe_upi, paytm_upi,other_upi;
    View view;
    private EditText fieldAmount;
    private TextView payButton;
    TextView txtWalletBalance;
    DataViewModel mainViewModel;
    Double amountValue;
    RelativeLayout relativeLayout;
    AppCompatButton btnSuccess;
    float f;
    TextView txt_othernote,txt_paytmnote,txt_qpay,txt_phonepenote,txt_googlepaynote,txt_minamount;
    LinearLayout layoutGoogle, layoutPhonepe,layoutPaytm,layoutOther,layoutqpay, layoutQr;
    /**
     * Deposit limits in whole rupees, filled from the admin details. Until that data arrives both
     * are 0, so any positive amount fails the maximum check: for example 500 > 0 shows "Maximum
     * Deposit Amount is ₹0".
     */
    int minimumdepositamount = 0;
    int maximumdepositamount = 0;

    CardView success;
    ProgressBar progressBar;
    LinearLayout layout;

    /**
     * Route code set by onClick and read by tranId: 1 payGooglePay, 2 payPhonepe, 3 payPaytm, 4
     * pay, 5 createOrder. It stays 0 until a route is tapped, and tranId starts no payment for 0.
     */
    int type =0;
    /**
     * Route label set inside each payment method and sent with addMoney and in the WebViewPayment
     * extras.
     */
    String paymenttype="";
    /**
     * QR status copied from the admin record. Only the exact, case-sensitive string "Active" shows
     * the QR layout, unlike the equalsIgnoreCase checks on the HomePageActivity flags.
     */
    String qr_active = "";
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Permits all operations on the current thread under StrictMode, so blocking disk or
        // network calls made on it are not flagged by the thread policy.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        view = inflater.inflate(R.layout.fragment_add_funds, container, false);
        // Member id from the CustomerDetails preferences, or an empty string if none is stored;
        // tranId, addMoney and the WebViewPayment extras all use it.
        SharedPreferences sharedPreferences= getActivity().getSharedPreferences("CustomerDetails",Context.MODE_PRIVATE);
        memberId =sharedPreferences.getString("CustomerId","");
        // Views must be bound first because the observers registered by mutablelivedata and
        // roomdatabase write into them.
        initViews();
        mutablelivedata();
        roomdatabase();

        // This sees only what qr_active holds so far; the admin-details observer sets the QR
        // visibility again whenever its data arrives.
        if (!"Active".equals(qr_active)){
            layoutQr.setVisibility(View.GONE);
        }
        else {
            layoutQr.setVisibility(View.VISIBLE);
        }

        layoutQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), QrCodeActivity.class);
                startActivity(i);
            }
        });

        // Static flags on HomePageActivity choose which routes show; equalsIgnoreCase is called on
        // them, so they must be non-null when this view is created.
        if (HomePageActivity.DirectPay_status.equalsIgnoreCase("Active")){
            layoutGoogle.setVisibility(View.VISIBLE);
            layoutPhonepe.setVisibility(View.VISIBLE);
            layoutPaytm.setVisibility(View.VISIBLE);
        } else {
            layoutGoogle.setVisibility(View.GONE);
            layoutPhonepe.setVisibility(View.GONE);
            layoutPaytm.setVisibility(View.GONE);
        }

        if (HomePageActivity.Qpay_status.equalsIgnoreCase("Active")){
            layoutqpay.setVisibility(View.VISIBLE);
        } else {
            layoutqpay.setVisibility(View.GONE);
        }
        return view;
    }

    private void initViews() {

        // Clears the static home-screen flag on HomePageActivity while this fragment is shown.
        HomePageActivity.isHomeFragment=false;

        // RoomViewModel scoped to this fragment; roomdatabase reads from it and the profile
        // observer writes to it.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);

        relativeLayout = view.findViewById(R.id.addMoneytopLayout);

        txtWalletBalance = view.findViewById(R.id.txtWalletBalance);
        layoutQr = view.findViewById(R.id.layoutQr);

        progressBar = new ProgressBar(getActivity());

        payButton = view.findViewById(R.id.addmoney);
        fieldAmount = view.findViewById(R.id.wallet_amount_add);
        success =view.findViewById(R.id.successAddmoneyCard);
        btnSuccess =view.findViewById(R.id.successAddMoneyBtn);
        // The success button and the route layouts share onClick, which tells them apart by view
        // id.
        btnSuccess.setOnClickListener(this::onClick);
        txt_minamount =view.findViewById(R.id.txt_minamount);
        layout =view.findViewById(R.id.layout_addFunds);
        success.setVisibility(View.GONE);

        payButton.setOnClickListener(this::onClick);


        // relativeLayout has no case in onClick, so its clicks fall through the switch and do
        // nothing.
        relativeLayout.setOnClickListener(this);

        txt_othernote = view.findViewById(R.id.txt_othernote);
        txt_paytmnote = view.findViewById(R.id.txt_paytmnote);
        txt_qpay = view.findViewById(R.id.txt_qpay);
        txt_phonepenote = view.findViewById(R.id.txt_phonepenote);
        txt_googlepaynote = view.findViewById(R.id.txt_googlepaynote);

        layoutGoogle = view.findViewById(R.id.layoutGoogle);
        layoutGoogle.setOnClickListener(this::onClick);

        layoutPhonepe = view.findViewById(R.id.layoutPhonepe);
        layoutPhonepe.setOnClickListener(this::onClick);

        layoutPaytm = view.findViewById(R.id.layoutPaytm);
        layoutqpay = view.findViewById(R.id.layoutqpay);
        layoutqpay.setOnClickListener(this::onClick);
        layoutPaytm.setOnClickListener(this::onClick);

        layoutOther = view.findViewById(R.id.layoutOther);
        layoutOther.setOnClickListener(this::onClick);




        // Replaces the listener set on payButton above, so the pay button runs this check instead
        // of onClick. It leaves type as the last route tapped; with type 0, tranId fetches an id
        // but starts no payment.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount is compared as a whole number. With limits 100 and 5000, "150" passes
                // both checks and calls tranId, while "50" shows the minimum toast.
                amount = fieldAmount.getText().toString().trim();
                if (!amount.isEmpty()) {
                    if (Integer.parseInt(amount) < minimumdepositamount){
                        Toast.makeText(getContext(), "Minimum Deposit Amount is ₹"+minimumdepositamount, Toast.LENGTH_SHORT).show();
                    }
                    else if (Integer.parseInt(amount) > maximumdepositamount){
                        Toast.makeText(getContext(), "Maximum Deposit Amount is ₹"+maximumdepositamount, Toast.LENGTH_SHORT).show();
                    }
                    else{
                        tranId();
                    }
                } else {
                    fieldAmount.setError("enter amount");
                }
            }
        });
    }

    /**
     * Subscribes to admin details and profile details from DataViewModel. Admin data sets limits,
     * payee ids, notes and QR status, and profile data is stored in Room for roomdatabase to read
     * back.
     */
    @SuppressLint("SetTextI18n")
    public void mutablelivedata() {

        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        // Observed with the activity as lifecycle owner, so this registration follows the
        // activity's lifecycle rather than the fragment view's.
        mainViewModel.getAdminDetailsall().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> modals) {
                // Only the first record is used; a null or empty list leaves every value as it
                // was.
                if (modals != null && modals.size() > 0) {

                    // Integer.parseInt throws if a limit is not a whole number. The empty catch
                    // then skips every later assignment in this block, while the ones already made
                    // stay.
                    try {
                        minimumdepositamount = Integer.parseInt(modals.get(0).getMin_deposit_rate());
                        maximumdepositamount = Integer.parseInt(modals.get(0).getMax_deposite_rate());

                        paytm_upi = modals.get(0).getPaytm_upiid();
                        phonpe_upi = modals.get(0).getPhonpe_upiid();
                        googlepay_upi = modals.get(0).getGooglepay_upiid();
                        other_upi = modals.get(0).getOtherupi_id();

                        txt_googlepaynote.setText(modals.get(0).getGoogle_paynote());
                        txt_paytmnote.setText(modals.get(0).getPaytm_upinote());
                        txt_qpay.setText(modals.get(0).getPaytm_upinote());
                        txt_phonepenote.setText(modals.get(0).getPhonepe_upinote());
                        txt_othernote.setText(modals.get(0).getOther_paynote());
                        txt_minamount.setText("Minimum Deposit Amount ₹"+minimumdepositamount);
                        qr_active = modals.get(0).getQr_status();
                        // Updates QR visibility each time admin data arrives, since onCreateView
                        // only saw the value present at that moment.
                        layoutQr.setVisibility("Active".equals(qr_active) ? View.VISIBLE : View.GONE);
                    } catch (Exception e){

                    }
                }
            }
        });

        // Tied to the view lifecycle, so this observer stops when the fragment's view is
        // destroyed.
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(@Nullable List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    // The whole list goes into one ProfileDetailListTable row, which the observer
                    // in roomdatabase reads back.
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                }
            }
        });
    }

    /**
     * Shows the wallet balance of the first profile model in the first stored table and also
     * stores it in the static HomePageActivity.wallet_amt.
     */
    public void roomdatabase() {
        roomViewModel.getprofiledetailslist().observe(getActivity(), new Observer<List<ProfileDetailListTable>>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables != null && profileDetailListTables.size() > 0) {
                    // Only the outer list is checked for emptiness; the inner list of profile
                    // models is read at index 0 directly.
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    txtWalletBalance.setText(HomePageActivity.wallet_amt);
                }
            }
        });
    }

    /**
     * Starts a UPI payment offered to PaymentApp.ALL, paying the admin's other_upi id under the
     * label Other. The outcome returns through onTransactionCompleted or onTransactionCancelled.
     */
    private void pay() {
        try {
            paymenttype ="Other";
            amount = fieldAmount.getText().toString().trim();
            // The text is parsed as a double and turned back into a string, so "150" is sent as
            // "150.0". A parse failure lands in the catch, and no payment starts.
            amountValue = Double.parseDouble(amount);

            String amt = String.valueOf(amountValue);
            String upi_id = HomePageActivity.upi_id;
            String payeeName = HomePageActivity.adminName;
            String payeeMerchantCode = HomePageActivity.marchant_code;
            // The same transaction id is used as both the transaction id and the reference id.
            String transactionRefId = transactionId;
            String description = "OK";


            easyUpiPayment = new EasyUpiPayment.Builder(getActivity())
                    .with(PaymentApp.ALL)
                    // Payee details
                    .setPayeeVpa_2(other_upi)
                    .setPayeeName_2(payeeName)
                    // Transaction details
                    .setTransactionId_2(transactionId)
                    .setTransactionRefId_2(transactionRefId)
                    .setPayeeMerchantCode_2(payeeMerchantCode)
                    .setDescription_2(description)
                    .setAmount_2(amt)
                    .build();
            // Register Listener for Events
            easyUpiPayment.setPaymentStatusListener(this);

            // Start payment / transaction
            easyUpiPayment.startPayment();


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Works like pay, but is limited to PaymentApp.PAYTM, is labelled Paytm, and picks the payee
     * id at random.
     */
    private void payPaytm() {
        try {
            String[] myArray = new String[] {paytm_upi, phonpe_upi, googlepay_upi };


            Random random = new Random();

            // nextInt(3) yields 0, 1 or 2, so paytm_upi, phonpe_upi and googlepay_upi each have an
            // equal chance of being the payee, whichever app is used.
            String randomStr = myArray[random.nextInt(myArray.length)];

            Log.e("strrrr", ""+randomStr);
            paymenttype ="Paytm";

            amount = fieldAmount.getText().toString().trim();
            amountValue = Double.parseDouble(amount);

            String amt = String.valueOf(amountValue);
            String upi_id = HomePageActivity.upi_id;
            String payeeName = HomePageActivity.adminName;
            String payeeMerchantCode = HomePageActivity.marchant_code;
            String transactionRefId = transactionId;
            String description = "OK";

            easyUpiPayment = new EasyUpiPayment.Builder(getActivity())
                    .with(PaymentApp.PAYTM)
                    // Payee details
                    .setPayeeVpa_2(randomStr)
                    .setPayeeName_2(payeeName)
                    // Transaction details
                    .setTransactionId_2(transactionId)
                    .setTransactionRefId_2(transactionRefId)
                    .setPayeeMerchantCode_2(payeeMerchantCode)
                    .setDescription_2(description)
                    .setAmount_2(amt)
                    .build();
            // Register Listener for Events
            easyUpiPayment.setPaymentStatusListener(this);

            // Start payment / transaction
            easyUpiPayment.startPayment();


        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Creates an order over HTTP and opens the returned payment page. It uses a blocking OkHttp
     * execute, which is why tranId runs it on its own thread.
     */
    public void createOrder() {

        try {
            paymenttype ="Qpay";

            amount = fieldAmount.getText().toString().trim();
            amountValue = Double.parseDouble(amount);
            String amt = String.valueOf(amountValue);
            String upi_id = HomePageActivity.upi_id;
            String payeeName = HomePageActivity.adminName;
            String payeeMerchantCode = HomePageActivity.marchant_code;
            String transactionRefId = transactionId;

            // A new client is built per call, and the request below is sent synchronously on the
            // calling thread.
            OkHttpClient client = new OkHttpClient();

            // The form fields come from static HomePageActivity values plus this order's amount
            // and transactionId.
            RequestBody formBody = new FormBody.Builder()
                    .add("customer_mobile", ""+HomePageActivity.mobile)
                    .add("user_token", ""+HomePageActivity.Qpay_Apitoken)
                    .add("amount",""+amt)
                    .add("order_id",""+transactionId)
                    .add("redirect_url","https://www.google.co.in/")
                    .add("remark1","app")
                    .add("remark2","app")
                    .build();

            Request request = new Request.Builder()
                    .url(""+HomePageActivity.Qpay_CreateOrderAPi)
                    .post(formBody)
                    .build();
            // try-with-resources closes the response. A non-2xx status throws IOException into the
            // outer catch, so no page opens.
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Expects a JSON object holding result.payment_url; a missing key throws
                    // JSONException, which the outer catch also handles.
                    String paymenturl =jsonObject.getJSONObject("result").getString("payment_url");
                Log.e("strrrrrrr", "a "+paymenturl);
                // Passes the member id, raw amount text, transaction id, route label and payment
                // URL to WebViewPayment.
                Intent i = new Intent(getActivity(), WebViewPayment.class);
                i.putExtra("memberID", memberId);
                i.putExtra("amount", amount);
                i.putExtra("transactionId", transactionId);
                i.putExtra("paymenttype", paymenttype);
                i.putExtra("paymenturl", paymenturl);
                // startActivity is posted to the view's thread because this method runs off the
                // main thread.
                view.post(() -> startActivity(i));
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.e("strrrrrrr", "ee "+e.getMessage());


        }
    }

    /**
     * Same as payPaytm, but with PaymentApp.PHONE_PE and the label PhonePay.
     */
    private void payPhonepe() {
        try {
            String[] myArray = new String[] {paytm_upi, phonpe_upi, googlepay_upi };

            Random random = new Random();

            String randomStr = myArray[random.nextInt(myArray.length)];

            Log.e("strrrr", ""+randomStr);
            paymenttype ="PhonePay";

            amount = fieldAmount.getText().toString().trim();
            amountValue = Double.parseDouble(amount);

            String amt = String.valueOf(amountValue);
            String upi_id = HomePageActivity.upi_id;
            String payeeName = HomePageActivity.adminName;
            String payeeMerchantCode = HomePageActivity.marchant_code;
            String transactionRefId = transactionId;
            String description = "OK";

            easyUpiPayment = new EasyUpiPayment.Builder(getActivity())
                    .with(PaymentApp.PHONE_PE)
                    // Payee details
                    .setPayeeVpa_2(randomStr)
                    .setPayeeName_2(payeeName)
                    // Transaction details
                    .setTransactionId_2(transactionId)
                    .setTransactionRefId_2(transactionRefId)
                    .setPayeeMerchantCode_2(payeeMerchantCode)
                    .setDescription_2(description)
                    .setAmount_2(amt)
                    .build();
            // Register Listener for Events
            easyUpiPayment.setPaymentStatusListener(this);

            // Start payment / transaction
            easyUpiPayment.startPayment();


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Same as payPaytm, but with PaymentApp.GOOGLE_PAY, the label "Google Pay" and the description
     * "Add money".
     */
    private void payGooglePay() {
        try {
            String[] myArray = new String[] {paytm_upi, phonpe_upi, googlepay_upi };


            Random random = new Random();

            String randomStr = myArray[random.nextInt(myArray.length)];

            Log.e("strrrr", ""+randomStr);
            paymenttype ="Google Pay";

            amount = fieldAmount.getText().toString().trim();
            amountValue = Double.parseDouble(amount);

            String amt = String.valueOf(amountValue);
            String upi_id = HomePageActivity.upi_id;
            String payeeName = HomePageActivity.adminName;
            String payeeMerchantCode = HomePageActivity.marchant_code;
            String transactionRefId = transactionId;
            String description = "Add money";

            easyUpiPayment = new EasyUpiPayment.Builder(getActivity())
                    .with(PaymentApp.GOOGLE_PAY)
                    // Payee details
                    .setPayeeVpa_2(randomStr)
                    .setPayeeName_2(payeeName)
                    // Transaction details
                    .setTransactionId_2(transactionId)
                    .setTransactionRefId_2(transactionRefId)
                    .setPayeeMerchantCode_2(payeeMerchantCode)
                    .setDescription_2(description)
                    .setAmount_2(amt)
                    .build();
            // Register Listener for Events
            easyUpiPayment.setPaymentStatusListener(this);

            // Start payment / transaction
            easyUpiPayment.startPayment();


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Called by EasyUpiPayment with the result. Only SUCCESS reports the deposit to the server
     * through addMoney; FAILURE and SUBMITTED just show a toast, and any other status matches no
     * case.
     */
    @Override
    public void onTransactionCompleted(TransactionDetails transactionDetails) {
        // Transaction Completed
        Log.d("TransactionDetails", transactionDetails.toString());
        switch (transactionDetails.getTransactionStatus()) {
            case SUCCESS:
                onTransactionSuccess();
                break;
            case FAILURE:
                onTransactionFailed();
                break;
            case SUBMITTED:
                onTransactionSubmitted();
                break;
        }
    }

    /**
     * Cancelling leaves the form as it was and sends nothing to the server.
     */
    @Override
    public void onTransactionCancelled() {
        // Payment Cancelled by User
    }

    /**
     * Relies on amount, transactionId and paymenttype still holding the values from the payment
     * that just finished.
     */
    private void onTransactionSuccess() {
        // Payment Success

        addMoney();

    }

    private void onTransactionSubmitted() {
        // Payment Pending
        toast("Pending | Submitted");
    }

    private void onTransactionFailed() {
        // Payment Failed
        toast("Failed");
    }

    private void toast(String str) {
        Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the progress dialog, asks the server for a new transaction id for memberId, and on
     * success calls the payment method chosen by type.
     */
    public void tranId() {

        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);

        retrofit2.Call<DataResponse> call = apiConfig.getTransectionId(memberId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(retrofit2.Call<DataResponse> call, retrofit2.Response<DataResponse> response) {
                // The dialog is hidden on every path: here before the status check, or in
                // onFailure.
                if (response.isSuccessful()) {
                    progressBar.hideDiaolg();
                    // A body whose status is not "success" gives a Network Error toast and starts
                    // no payment.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        transactionId = response.body().getTransection_id();
                        if (type==1){
                            payGooglePay();
                        } else if (type==2){
                            payPhonepe();
                        }
                        else if (type==3){
                            payPaytm();
                        }
                        else if (type==4){
                            pay();
                        }
                        else if (type==5){
                            // createOrder blocks on the network, so it runs on a new thread rather
                            // than on this callback's thread.
                            new Thread(AddFundsFragment.this::createOrder).start();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // HTTP errors go to onFailure so they share its toast and dialog handling.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<DataResponse> call, Throwable t) {
                Toast.makeText(getActivity(), "Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }

    /**
     * Reports the paid amount, transaction id and route label for memberId. A "success" status
     * hides the form and shows the success card; any other reply shows a toast.
     */
    public void addMoney()
    {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);

        Call<DataResponse> call = apiConfig.addMoneyInfo(memberId, amount, transactionId,paymenttype);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, retrofit2.Response<DataResponse> response) {
                // message stays empty when there is no body, as on an HTTP error response.
                String message = "";
                if (response.body() != null) {
                    message = response.body().getMessage();
                }
                progressBar.hideDiaolg();
                // Sets the success button's listener again on each response; it does the same as
                // the successAddMoneyBtn case in onClick.
                btnSuccess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        success.setVisibility(View.GONE);
                        startActivity(new Intent(getActivity(), HomePageActivity.class));
                    }
                });
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        layout.setVisibility(View.GONE);
                        success.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), "Add Money Request has been successfully send", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }

    /**
     * Each route case stores its code in type and then runs the same amount checks as the pay
     * button before calling tranId. The code must be set first because tranId reads it later in
     * its callback.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.layoutGoogle:
                type=1;
                amount = fieldAmount.getText().toString().trim();
                if (!amount.isEmpty()) {
                    if (Integer.parseInt(amount) < minimumdepositamount){
                        Toast.makeText(getContext(), "Minimum Deposit Amount is ₹"+minimumdepositamount, Toast.LENGTH_SHORT).show();
                    }
                    else if (Integer.parseInt(amount) > maximumdepositamount){
                        Toast.makeText(getContext(), "Maximum Deposit Amount is ₹"+maximumdepositamount, Toast.LENGTH_SHORT).show();
                    }
                    else{
                        tranId();
                    }
                } else {
                    fieldAmount.setError("enter amount");
                }
                break;


            case R.id.layoutPhonepe:
                type=2;
                amount = fieldAmount.getText().toString().trim();
                if (!amount.isEmpty()) {
                    if (Integer.parseInt(amount) < minimumdepositamount){
                        Toast.makeText(getContext(), "Minimum Deposit Amount is ₹"+minimumdepositamount, Toast.LENGTH_SHORT).show();
                    }
                    else if (Integer.parseInt(amount) > maximumdepositamount){
                        Toast.makeText(getContext(), "Maximum Deposit Amount is ₹"+maximumdepositamount, Toast.LENGTH_SHORT).show();
                    }
                    else{
                        tranId();
                    }
                } else {
                    fieldAmount.setError("enter amount");
                }
                break;


            case R.id.layoutPaytm:
                type=3;
                amount = fieldAmount.getText().toString().trim();
                if (!amount.isEmpty()) {
                    if (Integer.parseInt(amount) < minimumdepositamount){
                        Toast.makeText(getContext(), "Minimum Deposit Amount is ₹"+minimumdepositamount, Toast.LENGTH_SHORT).show();
                    }
                    else if (Integer.parseInt(amount) > maximumdepositamount){
                        Toast.makeText(getContext(), "Maximum Deposit Amount is ₹"+maximumdepositamount, Toast.LENGTH_SHORT).show();
                    }
                    else{
                        tranId();
                    }
                } else {
                    fieldAmount.setError("enter amount");
                }

                break;


            case R.id.layoutOther:
                type=4;
                amount = fieldAmount.getText().toString().trim();
                if (!amount.isEmpty()) {
                    if (Integer.parseInt(amount) < minimumdepositamount){
                        Toast.makeText(getContext(), "Minimum Deposit Amount is ₹"+minimumdepositamount, Toast.LENGTH_SHORT).show();
                    }
                    else if (Integer.parseInt(amount) > maximumdepositamount){
                        Toast.makeText(getContext(), "Maximum Deposit Amount is ₹"+maximumdepositamount, Toast.LENGTH_SHORT).show();
                    }
                    else{
                        tranId();
                    }
                } else {
                    fieldAmount.setError("enter amount");
                }
                break;
            case R.id.layoutqpay:
                type=5;
                amount = fieldAmount.getText().toString().trim();
                if (!amount.isEmpty()) {
                    if (Integer.parseInt(amount) < minimumdepositamount){
                        Toast.makeText(getContext(), "Minimum Deposit Amount is ₹"+minimumdepositamount, Toast.LENGTH_SHORT).show();
                    }
                    else if (Integer.parseInt(amount) > maximumdepositamount){
                        Toast.makeText(getContext(), "Maximum Deposit Amount is ₹"+maximumdepositamount, Toast.LENGTH_SHORT).show();
                    }
                    else{
                        tranId();
                    }
                } else {
                    fieldAmount.setError("enter amount");
                }
                break;


            // Hides the success card and opens HomePageActivity.
            case R.id.successAddMoneyBtn:
                success.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), HomePageActivity.class));
                break;

        }
    }
}
