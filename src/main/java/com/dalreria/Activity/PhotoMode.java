/*
 * Shows photos from the server in a vertical list. The adapter is created with an empty list, and
 * when the response has status 200 that same list is cleared, filled with the image URLs, and the
 * adapter is notified. HTTP errors, other statuses and network failures leave the list empty.
 */
package com.dalreria.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.AdapterClasses.PhotoAdapter;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.Models.Photoitem;
import com.dalreria.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoMode extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_mode);
      RecyclerView  photorv=findViewById(R.id.photorv);
         photorv.setLayoutManager(new LinearLayoutManager(this));
        List<String> photolist=new ArrayList<String>();
        PhotoAdapter photoAdapter=new PhotoAdapter(photolist,this);
        photorv.setAdapter(photoAdapter);
        ApiConfig apiServices = AppConfig.getRetrofit().create(ApiConfig.class);
       Call<Photoitem>call= apiServices.getphotos();
       call.enqueue(new Callback<Photoitem>() {
           @Override
           public void onResponse(Call<Photoitem> call, Response<Photoitem> response) {

               if (response.isSuccessful())
               {
                   if (response.body().getStatus()==200)
                   {
                       // The list is refilled in place rather than replaced, so the object passed
                       // to PhotoAdapter is the one that changes before notifyDataSetChanged.
                       photolist.clear();
                       photolist.addAll(response.body().getImagesList());
                       photoAdapter.notifyDataSetChanged();
                   }


               }
           }

           @Override
           public void onFailure(Call<Photoitem> call, Throwable t) {

           }
       });




    }
}
