package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend's endpoints for chat with the admin. Messages (the admin's replies come from the data
 * file) are kept in the "chat" section: type "1" sent text, "2" sent image, "3" received text,
 * "4" received image, whose content is the image's address.
 */
class ChatApi {

    static void register(Backend b) {
        for (JsonElement e : messages(b)) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("type").getAsString().equals("4")) {
                m.addProperty("content", b.imageUrl(m.get("content").getAsString()));
            }
        }
        b.on("api/getMessages.php", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : messages(b)) {
                if (e.getAsJsonObject().get("member_id").getAsString().equals(r.get("memberid"))) {
                    list.add(e);
                }
            }
            JsonObject o = Backend.reply("success", "");
            o.add("MessageList", list);
            return o;
        });
        b.on("api/sendMessage.php", r -> add(b, r.get("member_id"), "1", r.get("message")));
        b.on("api/UploadMessageImage.php", r -> {
            byte[] image = r.files.get("image");
            return image == null ? Backend.reply("failure", "No image") : add(b, r.get("member_id"), "2", b.keepImage(image));
        });
    }

    static JsonArray messages(Backend b) {
        JsonObject chat = b.data.getAsJsonObject("chat");
        if (!chat.has("messages")) {
            chat.add("messages", new JsonArray());
        }
        return chat.getAsJsonArray("messages");
    }

    static JsonObject add(Backend b, String memberId, String type, String content) {
        JsonObject member = b.member(memberId);
        if (member == null || content.isEmpty()) {
            return Backend.reply("failure", "Message not sent");
        }
        JsonObject m = new JsonObject();
        m.addProperty("member_id", memberId);
        m.addProperty("type", type);
        m.addProperty("timestamp", Backend.now());
        m.addProperty("content", content);
        m.addProperty("username", member.get("name").getAsString());
        messages(b).add(m);
        return Backend.reply("success", "Message sent");
    }
}
