/*
 * Displays content supplied by DataViewModel. onCreate binds the text view and makes the back
 * image call finish, then mutablelivedata observes getAdminDetailsall and puts the first entry's
 * app_content into the view.
 */
package com.dalreria.Activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalreria.Mvvm.DataViewModel;
import com.dalreria.Mvvm.Models.AdminDetaisModel;
import com.dalreria.R;

import java.util.List;

/**
 * Shows the terms and conditions text the admin keeps in app_content.
 */
public class Termsandconditionactivity extends AppCompatActivity {
    TextView txtTermsContent;
    ImageView backImage;
    DataViewModel mainViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termsandcondition);
        txtTermsContent = findViewById(R.id.txtTermsContent);
        backImage = findViewById(R.id.backImageTerms);
        backImage.setOnClickListener(v -> finish());
        mutablelivedata();
    }

    public void mutablelivedata() {
        // Activity-scoped, so the observed data is kept across a configuration change.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.getAdminDetailsall().observe(this, new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                // A null or empty list leaves the text as it was; only the first entry is ever
                // read.
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                    txtTermsContent.setText(adminDetaisModels.get(0).getApp_content());
                }
            }
        });
    }
}
