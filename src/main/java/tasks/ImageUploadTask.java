package tasks;

import android.net.Uri;

import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.Chat;

import java.util.concurrent.Callable;

import app.callbacks.AppUtils;

/**
 * Sends a picture from the chat: copies uri into the "images" cache under its display name and
 * sends it by that name. The answer reaches the chat's send callbacks.
 */
public final class ImageUploadTask implements Callable<String> {
    public final Chat chat;
    public final Uri uri;

    public ImageUploadTask(Chat chat, Uri uri) {
        this.chat = chat;
        this.uri = uri;
    }

    @Override
    public String call() throws Exception {
        String name = AppUtils.getFileName(chat, uri);
        AppUtils.saveToCache(chat, chat.getContentResolver().openInputStream(uri), "images", name);
        ServerSideApi.sendMessage(chat, Chat.phoneNumber, "", name, "images", false, false, chat);
        return name;
    }
}
