/*
 * Shows the admin's payment QR image and UPI id, lets the user copy the id or save the image, and
 * sends a payment request with a transaction id and an amount. onCreate binds the views first and
 * then subscribes to the admin-details LiveData in DataViewModel. The first entry of each
 * delivered list fills upiid and qrimage and loads the image with Glide, and the click handlers
 * read those two fields at the moment they are pressed. Saving hands the image URL to the system
 * DownloadManager. The request posts the stored member id, the amount and the transaction id
 * through Retrofit, and a 200 status in the body closes the screen.
 */
package com.dalreria.Activity;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.DataViewModel;
import com.dalreria.Mvvm.Models.AdminDetaisModel;
import com.dalreria.Mvvm.Models.qr_res;
import com.dalreria.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QrCodeActivity extends AppCompatActivity {
      ImageView back;
      ImageView qr;
      MaterialButton copy_upi,send_req;
      MaterialButton downloadQr;
      EditText transaction_id,amt;
      /**
       * Both stay empty until the first admin details arrive. A copy click before then passes the
       * empty value on; a download click is refused.
       */
      String upiid="";
      String qrimage="";
    DataViewModel mainViewModel;
    private long downloadId;
    DownloadManager manager;
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "download_channel";
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so the two
     * must stay equal for the result to be handled.
     */
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 1;

    /**
     * Read from the "CustomerDetails" preferences in onCreate and set to "" when no "CustomerId"
     * is stored; the request is then sent with that empty id.
     */
    String member_id="";

    /**
     * Queues the URL with the system DownloadManager and does not wait for it. For the call in
     * onCreate the file lands at Downloads/qr_image.png inside the app's external files directory,
     * which needs no storage permission. The snackbar confirms only that the download was queued,
     * not that it finished.
     */
    private void download(Context context,String Filename,String FileExtension,String DestinationDirectory,String url){
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
        Uri uri =Uri.parse(url);

        DownloadManager.Request request =new DownloadManager.Request(uri);
        // The notification stays visible while downloading and remains after completion so the
        // user can open the file.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context,DestinationDirectory,Filename+FileExtension);
        assert downloadManager != null;
        downloadManager.enqueue(request);
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),"Downloading...", Snackbar.LENGTH_LONG);
        snackbar.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initview must run before the observer and listeners are set up, because they write to or
        // attach to the bound view fields; any earlier use would hit null fields.
        setContentView(R.layout.activity_qr_code);

        initview();
        mutablelivedata();
        // Read after the observer is registered but before any click can happen, so every request
        // sees the stored id.
        member_id=getSharedPreferences("CustomerDetails",MODE_PRIVATE).getString("CustomerId","");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QrCodeActivity.this.finish();
            }
        });

        copy_upi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies whatever upiid holds at click time.
                copyToClipboard(upiid);
            }
        });

        downloadQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A URL of only spaces counts as missing, and the trimmed URL is what gets
                // downloaded.
                if (qrimage.trim().isEmpty()) {
                    Toast.makeText(QrCodeActivity.this, "Failed to download image.", Toast.LENGTH_SHORT).show();
                } else {
                    // The application context is used for the system service and the files
                    // directory, while the snackbar still attaches to this activity's content
                    // view.
                    download(getApplicationContext(),"qr_image",".png","Downloads", qrimage.trim());
                }
            }
        });

        send_req.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The transaction id is checked before the amount, so only the first empty field
                // is reported. Neither value is trimmed, so a single space passes, and the amount
                // is sent as typed text.
                if(transaction_id.getText().toString().isEmpty()){
                    Toast.makeText(QrCodeActivity.this, "Please Enter Transaction id", Toast.LENGTH_SHORT).show();
                }else if(amt.getText().toString().isEmpty()){
                    Toast.makeText(QrCodeActivity.this, "Please Insert amount to withdraw", Toast.LENGTH_SHORT).show();
                }
                else{
                    ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
                    // The arguments are passed in the order member id, amount, transaction id.
                    Call<qr_res> res=apiConfig.Qrcode(member_id,amt.getText().toString(),transaction_id.getText().toString());
                    res.enqueue(new Callback<qr_res>() {
                        @Override
                        public void onResponse(Call<qr_res> call, Response<qr_res> response) {
                            // A non-2xx HTTP reply shows nothing and leaves both inputs as typed.
                            if(response.isSuccessful()){
                                // The server's own status field decides the outcome. 200 shows its
                                // message and closes the screen; any other value shows the message
                                // and clears both inputs so the user can enter them again.
                                if(response.body().getStatus()==200){
                                    Toast.makeText(QrCodeActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    finish();
                                }else{
                                    Toast.makeText(QrCodeActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    amt.setText("");
                                    transaction_id.setText("");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<qr_res> call, Throwable t) {
                            // A network or parsing failure also clears both inputs.
                            Toast.makeText(QrCodeActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                            amt.setText("");
                            transaction_id.setText("");
                        }
                    });

                }

            }
        });


    }

    private boolean checkStoragePermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    // Ask for storage permission
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                STORAGE_PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request was interrupted, which is why the length is
        // checked before reading index 0.
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Storage permission granted. Downloading image...", Toast.LENGTH_SHORT).show();
                // Start the download task if permission is granted
                String imageUrl = "your_image_url";
                // The task runs off the main thread and reports or saves its result back on it.
                new DownloadImageTask(this).execute(imageUrl);
            } else {
                Toast.makeText(this, "Storage permission denied. Cannot download image.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Copy text to clipboard
    private void copyToClipboard(String text) {
        // Puts the text on the system clipboard under the label "text"; the toast appears even
        // when the text is empty.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Upi Id copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    /**
     * ViewModelProvider(this) scopes the model to this activity, and the observer is tied to its
     * lifecycle, so it only receives updates while the activity is started. A null or empty list
     * leaves upiid and qrimage unchanged, and only element 0 of a longer list is used.
     */
    private void mutablelivedata(){
        mainViewModel = new ViewModelProvider(this).get(DataViewModel.class);
        mainViewModel.getAdminDetailsall().observe(QrCodeActivity.this, new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                    try {
                        // upiid is assigned before qrimage, so both come from the same entry.
                        upiid = adminDetaisModels.get(0).getUpi_id();
                        Log.d("upi_id", "" + upiid);
                        qrimage=adminDetaisModels.get(0).getQr_code();
                        // Glide binds the load to this activity's lifecycle, and each new value
                        // replaces the image shown in qr.
                        Glide.with(QrCodeActivity.this).load(qrimage).into(qr);
                    }
                    catch (Exception e){
                    }

                }
            }
        });
    }
    /**
     * Declared static so it holds no hidden reference to the activity, only the Context passed in.
     * doInBackground runs on a worker thread; onPostExecute runs on the main thread, where toasts
     * and saving happen.
     */
    private static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        private final Context context;

        public DownloadImageTask(Context context) {
            this.context = context;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first parameter is used; any extra URLs are ignored.
            String imageUrl = params[0];
            try {
                URL url = new URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // decodeStream returns null when the bytes are not a decodable image, and that
                // null takes the failure branch in onPostExecute.
                return BitmapFactory.decodeStream(input);
            } catch (IOException e) {
                Log.e("DownloadImageTask", "Error downloading image: " + e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                // Save the Bitmap to the Downloads folder
                saveImageToDownloads(result);
            } else {
                Toast.makeText(context, "Failed to download image.", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Writes the bitmap as a JPEG at quality 100 to downloaded_image.jpg in the public
         * Downloads folder, replacing any file of that name. It runs on the main thread because it
         * is called from onPostExecute.
         */
        private void saveImageToDownloads(Bitmap bitmap) {
            try {
                String downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();

                // Inform the user and open a FileOutputStream
                Toast.makeText(context, "Image downloaded.", Toast.LENGTH_SHORT).show();
                FileOutputStream out = new FileOutputStream(downloadsDir + "/downloaded_image.jpg");

                // Compress bitmap and write it to the FileOutputStream
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                // The stream is flushed before closing so that the compressed bytes are written to
                // the file.
                out.flush();
                out.close();
            } catch (IOException e) {
                Log.e("DownloadImageTask", "Error saving image to Downloads folder: " + e.getMessage());
            }
        }
    }



    /**
     * Binds every view field used elsewhere.
     */
    private void initview(){
        back=findViewById(R.id.back);
        qr=findViewById(R.id.qr_code_image);
        copy_upi=findViewById(R.id.upi_id);
        downloadQr=findViewById(R.id.download_qr);
        send_req=findViewById(R.id.request);
        transaction_id=findViewById(R.id.txn_id);
        amt=findViewById(R.id.amt);
    }
}
