/*
 * Lists the messages kept on the user object right away, then fetches them from the server and, on
 * success, replaces both the stored copy and the shown list. To read the answer, the stored user
 * key is first unwrapped with AesCipher.getTestSecretKey and then used to decrypt the response.
 * Network errors and failures in decrypting or parsing both log and show a toast, while the list
 * already shown stays.
 */
package de.dornevik.app.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.dornevik.app.R;
import de.dornevik.app.connection.APICallHelper;
import de.dornevik.app.connection.APIErrorHandler;
import de.dornevik.app.controller.AesCipher;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.list_adapters.MessageListAdapter;
import de.dornevik.app.models.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the user's messages: the stored ones at once, then the server's, which replace them.
 */
public class MessageActivity extends AppCompatActivity {

    private MainController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        // No fallback: the extras must carry "controller", or this line or the next throws.
        controller = getIntent().getExtras().getParcelable("controller");
        controller.setCtx(this);

        // The stored messages appear before the request, so the screen has content while it runs
        // or when offline.
        showMessages(controller.getSettingsController().getUser().getMessages());
        loadMessages();
    }

    private void showMessages(List<Message> messages) {
        ListView list = findViewById(R.id.message_list);
        // A new adapter is made on each call, so the second call fully replaces the rows shown by
        // the first.
        list.setAdapter(new MessageListAdapter(this, R.layout.list_item_message, messages));
    }

    /**
     * Fetches the messages, encrypted with the user's key, stores them on the user and lists
     * them. Offline or on an error the stored messages stay listed.
     */
    private void loadMessages() {
        RequestQueue queue = Volley.newRequestQueue(this);
        APICallHelper apiHelper = new APICallHelper(controller.getSettingsController());
        StringRequest getRequest = new StringRequest(Request.Method.GET, controller.getSettingsController().getSettings().getApiUrl(false) + "/api/messages.php",
                response -> {
                    try {
                        SharedPreferences userData = getSharedPreferences("user", MODE_PRIVATE);
                        // The same unwrapping as in login's storage step, read afresh for each
                        // answer.
                        String key = AesCipher.decrypt(AesCipher.getTestSecretKey(), userData.getString("name", "-")).getData();
                        String json = AesCipher.decrypt(key, response).getData();
                        // The TypeToken keeps the element type; with a plain ArrayList class Gson
                        // would build maps instead of Message objects.
                        ArrayList<Message> messages = new Gson().fromJson(json, new TypeToken<ArrayList<Message>>() {}.getType());
                        controller.getSettingsController().getUser().setMessages(messages);
                        // Saved with the settings so the next opening shows these messages at
                        // once.
                        controller.saveSettings(controller.getSettingsController().getSettings());
                        showMessages(messages);
                    } catch (Exception e) {
                        controller.getSettingsController().appendLog("Exception while loading the messages: " + e.getMessage(), this);
                        Toast.makeText(this, getResources().getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                    }
                },
                error -> {
                    controller.getSettingsController().appendLog("Exception while loading the messages: " + error.getMessage(), this);
                    Toast.makeText(this, APIErrorHandler.handleError(error).getOutput(), Toast.LENGTH_LONG).show();
                }) {

            @Override
            public Map<String, String> getHeaders() {
                // Headers come from the helper, keyed by the endpoint name.
                return apiHelper.getHeaders("messages");
            }
        };
        queue.add(getRequest);
    }
}
