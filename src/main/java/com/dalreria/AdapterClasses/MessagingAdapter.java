/*
 * Shows a chat thread with four row kinds: sent text, sent image, received text and received
 * image. The kind is chosen by the message's type string, "1" through "4". getItemViewType maps
 * that string to the same number, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder back to the matching class. Image rows load the message
 * content with Glide and pass taps on their frame to the listener given to the constructor.
 * Received rows also show the sender's username.
 */
package com.dalreria.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalreria.Mvvm.Models.Message;
import com.dalreria.R;

import java.util.ArrayList;
import java.util.List;

public class MessagingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty list is replaced by the constructor's argument, so this adapter reads the caller's
     * list directly.
     */
    private List<Message> messages = new ArrayList<>();
    private Context context;
    View.OnClickListener onClickListener;

    public MessagingAdapter(List<Message> messages, Context context, View.OnClickListener onClickListener) {
        this.messages = messages;
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only types 1 to 4 produce a holder; for any other value this returns null, so every
        // message must carry one of those four type strings.
        if (viewType == 1) {
            return new SentTextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sent_message_text, parent, false));

        } else if (viewType == 2) {

            return new SentImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sent_message_img, parent, false));

        } else if (viewType == 3) {

            return new ReceivedTextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_received_message_text, parent, false));

        } else if (viewType == 4) {
            return new ReceivedImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_received_message_img, parent, false));
        }
        return null;




    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder mHolder, int position) {

        // The type is re-derived from the message, so each cast below matches only while the
        // message at this position keeps the type its holder was created for; otherwise the cast
        // throws ClassCastException.
        int type = getItemViewType(position);




        Message message = messages.get(position);
        if (type == 1) {
            SentTextHolder holder = (SentTextHolder) mHolder;
            holder.tvTime.setText(message.getTimestamp());
            holder.tvMessageContent.setText(message.getContent());
        } else if (type == 2) {
            SentImageHolder holder = (SentImageHolder) mHolder;
            holder.tvTime.setText(message.getTimestamp());

            // The shared listener can read the position under the type key and the image view
            // under the type2 key.
            holder.layout_dialog.setTag(R.integer.type, position);
            holder.layout_dialog.setTag(R.integer.type2, holder.imgMsg);
            holder.layout_dialog.setOnClickListener(onClickListener);

            // For image rows the content holds the image source; Glide loads it asynchronously
            // into imgMsg.
            Glide.with(context).load(message.getContent()).into(holder.imgMsg);
        } else if (type == 3) {
            ReceivedTextHolder holder = (ReceivedTextHolder) mHolder;
            holder.tvTime.setText(message.getTimestamp());
            holder.tvUsername.setText(message.getUsername());
            holder.tvMessageContent.setText(message.getContent());
        } else if (type == 4) {
            ReceivedImageHolder holder = (ReceivedImageHolder) mHolder;
            holder.tvTime.setText(message.getTimestamp());
            holder.tvUsername.setText(message.getUsername());


            // Received image rows get the same tags and listener as sent ones, so a single
            // listener handles taps on both.
            holder.layout_dialog.setTag(R.integer.type, position);
            holder.layout_dialog.setTag(R.integer.type2, holder.imgMsg);
            holder.layout_dialog.setOnClickListener(onClickListener);

            Glide.with(context).load(message.getContent()).into(holder.imgMsg);
        }


    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        Message message = messages.get(position);

        // Exact string match: "1" matches, but " 1" or "01" fall through to the default type 0,
        // which onCreateViewHolder doesn't handle.
        if (message.getType().equals("1")) {
            return 1;
        } else if (message.getType().equals("2")) {
            return 2;
        } else if (message.getType().equals("3")) {
            return 3;
        } else if (message.getType().equals("4")) {
            return 4;
        }


        return super.getItemViewType(position);
    }

    /**
     * Base for both sent layouts, so each of them needs a tv_time view.
     */
    class SentMessageHolder extends RecyclerView.ViewHolder {
        TextView tvTime;

        public SentMessageHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    class SentTextHolder extends SentMessageHolder {
        TextView tvMessageContent;

        public SentTextHolder(@NonNull View itemView) {
            super(itemView);
            tvMessageContent = itemView.findViewById(R.id.tv_message_content);
        }
    }

    class SentImageHolder extends SentMessageHolder {
        ImageView imgMsg;
        FrameLayout layout_dialog;


        public SentImageHolder(@NonNull View itemView) {
            super(itemView);
            imgMsg = itemView.findViewById(R.id.img_msg);
            layout_dialog = itemView.findViewById(R.id.layout_dialog);

        }
    }

    /**
     * Base for both received layouts, so each of them needs tv_username and tv_time views.
     */
    class ReceivedMessageHolder extends RecyclerView.ViewHolder {
        TextView tvUsername;
        TextView tvTime;

        public ReceivedMessageHolder(@NonNull View itemView) {
            super(itemView);
            tvUsername = itemView.findViewById(R.id.tv_username);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    class ReceivedTextHolder extends ReceivedMessageHolder {
        TextView tvMessageContent;

        public ReceivedTextHolder(@NonNull View itemView) {
            super(itemView);
            tvMessageContent = itemView.findViewById(R.id.tv_message_content);
        }
    }

    class ReceivedImageHolder extends ReceivedMessageHolder {
        ImageView imgMsg;
        FrameLayout layout_dialog;

        public ReceivedImageHolder(@NonNull View itemView) {
            super(itemView);
            imgMsg = itemView.findViewById(R.id.img_msg);
            layout_dialog = itemView.findViewById(R.id.layout_dialog);
        }
    }


}
