/*
 * Runs a chat screen. onCreate wires the views and observes the view model's message list,
 * rebuilding the adapter and jumping to the newest message on every change. Sending text or an
 * image goes through Retrofit behind a progress dialog; a success status asks getMessages() again,
 * and failures only show a toast. An image comes from the system content picker, returns through
 * onActivityResult under PICK_IMAGE, and is read fully into memory before upload. onClick also
 * handles taps on image rows by showing the picture in a dialog.
 */
package com.dalreria.Chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.AdapterClasses.MessagingAdapter;
import com.dalreria.Classes.ProgressBar;
import com.dalreria.Connection.ApiConfig;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.DataViewModel;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.Mvvm.Models.Message;
import com.dalreria.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chat with the admin: the member's messages from DataViewModel.getMessages(), a text box with a
 * send button (sendMessage.php) and an attach button that picks an image and uploads it
 * (UploadMessageImage.php).
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * This request code ties the picker's result to the upload; results with any other code are
     * ignored.
     */
    private static final int PICK_IMAGE = 101;

    RecyclerView recyclerView;
    EditText edtMessage;
    ImageView btnSend, btnAttach, back;
    DataViewModel mainViewModel;
    ProgressBar progressBar;
    String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // A missing CustomerId becomes an empty string, which is still sent with each message and
        // upload.
        memberId = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        progressBar = new ProgressBar(this);
        recyclerView = findViewById(R.id.chatRecyclerView);
        edtMessage = findViewById(R.id.edt_message);
        btnSend = findViewById(R.id.btn_send);
        btnAttach = findViewById(R.id.btn_attach);
        back = findViewById(R.id.back);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // Stacking from the end anchors the list at the bottom, as in a chat.
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);
        btnSend.setOnClickListener(this);
        btnAttach.setOnClickListener(this);
        back.setOnClickListener(this);

        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.getMessages().observe(this, new Observer<List<Message>>() {
            @Override
            public void onChanged(List<Message> messages) {
                if (messages != null) {
                    // A new adapter is set on every change, with the activity passed in both of
                    // its last two arguments.
                    recyclerView.setAdapter(new MessagingAdapter(messages, ChatActivity.this, ChatActivity.this));
                    // Jumps to the newest message; for an empty list the position is -1.
                    recyclerView.scrollToPosition(messages.size() - 1);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_send) {
            // Trimmed first, so a message of only spaces is never sent and outer spaces are
            // dropped.
            String message = edtMessage.getText().toString().trim();
            if (!message.isEmpty()) {
                sendMessage(message);
            }
        } else if (view.getId() == R.id.btn_attach) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // The picked image comes back in onActivityResult under PICK_IMAGE.
            startActivityForResult(intent, PICK_IMAGE);
        } else if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.layout_dialog) {
            // an image row: show its picture large
            Dialog dialog = new Dialog(this);
            ImageView imageView = new ImageView(this);
            // The view's tag under R.integer.type2 must hold an ImageView; its current drawable is
            // reused, not reloaded.
            imageView.setImageDrawable(((ImageView) view.getTag(R.integer.type2)).getDrawable());
            dialog.setContentView(imageView);
            dialog.show();
        }
    }

    private void sendMessage(String message) {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.sendMessage(memberId, message);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // The box is cleared only on an HTTP success with a "success" status, so a failed
                // send keeps the text for another try.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    edtMessage.setText("");
                    // Asks the view model for the messages again; the returned LiveData is not
                    // kept.
                    mainViewModel.getMessages();
                } else {
                    Toast.makeText(ChatActivity.this, "Message not sent", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                Toast.makeText(ChatActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, is ignored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadImage(data.getData());
        }
    }

    private void uploadImage(Uri uri) {
        byte[] bytes;
        // try-with-resources closes the stream whether the read succeeds or throws.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies up to 8 KB per read until read returns -1 at the end of the stream; a
            // 20,000-byte file needs at least three reads (8192 + 8192 + 3616).
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (Exception e) {
            // Any exception while opening or reading ends here with a toast, before the progress
            // dialog is shown.
            Toast.makeText(this, "Image can't be read", Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.showDialog();
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", "image.png", RequestBody.create(MediaType.parse("image/*"), bytes));
        // The member id travels as a plain-text part beside the image.
        RequestBody member = RequestBody.create(MediaType.parse("text/plain"), memberId);
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.UploadMessageImage(image, member).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // As with text, success needs both an HTTP success and a "success" status before
                // the messages are asked for again.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    mainViewModel.getMessages();
                } else {
                    Toast.makeText(ChatActivity.this, "Image not sent", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                Toast.makeText(ChatActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
