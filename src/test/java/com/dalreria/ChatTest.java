/*
 * Logs in member "1", opens the chat screen and checks its list against the fake backend's stored
 * chat. A text sent through the send button adds a third row and a third stored message carrying
 * the member's id, type 1 and name. An image returned from the attach button's content chooser is
 * read, uploaded and stored as a type "2" message whose content points under the backend's upload
 * address. messages() reads the backend's live chat array, so each call sees everything posted up
 * to that point.
 */
package com.dalreria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Chat.ChatActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

/** Chat with the admin (J45). */
public class ChatTest extends AppTest {

    private JsonArray messages() {
        return backend.data.getAsJsonObject("chat").getAsJsonArray("messages");
    }

    @Test
    public void j45_chatWithAdmin() {
        logIn("1");
        ChatActivity chat = launch(ChatActivity.class, new Intent(context(), ChatActivity.class));
        RecyclerView list = chat.findViewById(R.id.chatRecyclerView);
        // Two rows are expected at the start: the welcome text first, and a second row whose
        // adapter view type is 4.
        waitForRows(list, 2);
        assertTrue(textOf(list.getChildAt(0)).contains("Welcome! Write to us here for any help."));
        assertEquals(4, list.getAdapter().getItemViewType(1));

        // Sending with the field still empty comes first; the later check that exactly three
        // messages are stored shows this click stored nothing.
        click(chat.getWindow().getDecorView(), R.id.btn_send);
        ((EditText) chat.findViewById(R.id.edt_message)).setText("hello");
        click(chat.getWindow().getDecorView(), R.id.btn_send);
        waitForRows(list, 3);
        assertTrue(textOf(list.getChildAt(2)).contains("hello"));
        assertEquals("", textOf(chat.findViewById(R.id.edt_message)).trim());
        assertEquals(3, messages().size());
        JsonObject sent = messages().get(2).getAsJsonObject();
        // Joining the four fields into one string lets a single assertion report every mismatch at
        // once.
        assertEquals("1|1|hello|Ravi Kumar", sent.get("member_id").getAsString() + "|" + sent.get("type").getAsString() + "|"
                + sent.get("content").getAsString() + "|" + sent.get("username").getAsString());
        assertFalse(ShadowToast.showedToast("Message not sent"));

        click(chat.getWindow().getDecorView(), R.id.btn_attach);
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Uri image = Uri.parse("content://media/external/images/7");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // The bytes are registered as the content behind the picked URI, so the activity's content
        // resolver can open and read it.
        shadowOf(chat.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png));
        // Delivers RESULT_OK with the image URI as the chooser's answer to the intent just
        // captured.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        waitForRows(list, 4);
        assertEquals(2, list.getAdapter().getItemViewType(3));
        JsonObject upload = messages().get(3).getAsJsonObject();
        assertEquals("2", upload.get("type").getAsString());
        assertTrue(upload.get("content").getAsString().startsWith(backend.baseUrl() + "images/upload"));
    }
}
