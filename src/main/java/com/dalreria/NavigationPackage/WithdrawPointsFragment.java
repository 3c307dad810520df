/*
 * Lets the member request a withdrawal of a typed amount within limits set by the admin.
 * onCreateView wires the views and calls mutablelivedata, whose two LiveData observers fill the
 * limit fields and the wallet and payment text as the view model delivers data. The button's
 * listener compares the amount with those limit fields and, when it lies within them,
 * withdrawRequest sends it with the member id. The limits start at 0, so until admin details
 * arrive every positive amount is above the maximum and is refused.
 */
package com.dalreria.NavigationPackage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalreria.Activity.HomePageActivity;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.DataViewModel;
import com.dalreria.Mvvm.Models.AdminDetaisModel;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.Mvvm.Models.ProfileDetailsModal;
import com.dalreria.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Withdrawal request: shows the wallet, the admin's withdrawal note and the member's payment
 * details, checks the amount against the admin's limits and sends withdrawalrequest_new.php.
 */
public class WithdrawPointsFragment extends Fragment {

    View view;
    TextView txtWalletBalance, txtWithdrawalNote, txtPaymentDetails;
    EditText fieldAmount;
    AppCompatButton btnWithdraw;
    DataViewModel mainViewModel;
    ProgressBar progressBar;
    /**
     * amount holds the trimmed field text, set on each click and read later by withdrawRequest.
     */
    String memberId, amount;
    /**
     * Both limits are filled from the first admin details entry and stay 0 until then; an amount
     * of 0 passes both checks.
     */
    int minimumwithdrawamount = 0;
    int maximumwithdrawamount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_withdraw_points, container, false);
        HomePageActivity.isHomeFragment = false;
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        progressBar = new ProgressBar(getActivity());
        txtWalletBalance = view.findViewById(R.id.txtWalletBalance);
        txtWithdrawalNote = view.findViewById(R.id.txt_withdrawal_note);
        txtPaymentDetails = view.findViewById(R.id.txt_payment_details);
        fieldAmount = view.findViewById(R.id.withdraw_amount);
        btnWithdraw = view.findViewById(R.id.btn_withdraw);
        // The note is copied from a static field of HomePageActivity when the view is created, so
        // later changes to that field are not shown here.
        txtWithdrawalNote.setText(HomePageActivity.withdrawal_note);
        mutablelivedata();

        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = fieldAmount.getText().toString().trim();
                // An empty field is flagged on the field itself, and nothing is parsed or sent.
                if (amount.isEmpty()) {
                    fieldAmount.setError("enter amount");
                } else if (Integer.parseInt(amount) < minimumwithdrawamount) {
                    Toast.makeText(getContext(), "Minimum Withdrawal Amount is ₹" + minimumwithdrawamount, Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(amount) > maximumwithdrawamount) {
                    Toast.makeText(getContext(), "Maximum Withdrawal Amount is ₹" + maximumwithdrawamount, Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only when the amount lies within both limits.
                    withdrawRequest();
                }
            }
        });
        return view;
    }

    @SuppressLint("SetTextI18n")
    public void mutablelivedata() {
        // Scoped to this fragment, so the view model lives as long as the fragment does.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // Both observers are tied to the view's lifecycle, so they stop once the view is
        // destroyed.
        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> modals) {
                // Only the first entry is read. A null or empty list leaves the previous limits in
                // place.
                if (modals != null && modals.size() > 0) {
                    // The limits arrive as text and are parsed to int so the click checks can
                    // compare them.
                    minimumwithdrawamount = Integer.parseInt(modals.get(0).getMin_withdreal_rate());
                    maximumwithdrawamount = Integer.parseInt(modals.get(0).getMax_withdrawal_rate());
                }
            }
        });
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> modals) {
                if (modals != null && modals.size() > 0) {
                    ProfileDetailsModal p = modals.get(0);
                    // The first profile entry supplies both the balance and the payment details.
                    txtWalletBalance.setText("₹ " + p.getMember_wallet_balance());
                    // Every payment method is written into one text block, each on its own line.
                    txtPaymentDetails.setText("A/c Holder: " + p.getAccountHolderName() + "\nA/c No: " + p.getAccountNum()
                            + "\nIFSC: " + p.getIfscCode() + "\nBank: " + p.getBankName() + "\nPaytm: " + p.getPaytmNum()
                            + "\nGoogle Pay: " + p.getGooglePayNum() + "\nPhonePe: " + p.getPhonePayNum());
                }
            }
        });
    }

    private void withdrawRequest() {
        // The dialog is hidden in both callbacks below.
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.withdrawPointRequest_new(memberId, amount);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // The server's message is shown for any HTTP success, whatever the status. Only
                // status "success" clears the field.
                if (response.isSuccessful()) {
                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        fieldAmount.setText("");
                        // Calls the same view-model method the balance observer uses; the LiveData
                        // it returns is not observed here.
                        mainViewModel.profileDetails();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // The field keeps the typed amount, so the member can send it again.
                Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }
}
