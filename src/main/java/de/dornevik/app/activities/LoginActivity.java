/*
 * Shows the login form and posts the name and password to the login endpoint with Volley. On a
 * valid JSON answer, the user is built from it and saved with the settings. The user's key is
 * stored encrypted under "name" in the "user" preferences, and the main menu opens with the
 * controller. A 401 shows the inline wrong-credentials note and other errors show a toast; both
 * are logged. Settings and the privacy page can be reached without logging in.
 */
package de.dornevik.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import de.dornevik.app.R;
import de.dornevik.app.connection.APICallHelper;
import de.dornevik.app.connection.APIErrorHandler;
import de.dornevik.app.connection.json.JSONApiError;
import de.dornevik.app.connection.json.JSONUserInfo;
import de.dornevik.app.controller.AesCipher;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.models.User;

import java.util.Map;

/**
 * Logs the user in with name and password, stores the user and the wrapped data key, and opens the
 * main menu.
 */
public class LoginActivity extends AppCompatActivity {

    private MainController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        // No fallback: the extras must carry "controller", or this line or the next throws.
        controller = getIntent().getExtras().getParcelable("controller");
        controller.setCtx(this);

        TextView version = findViewById(R.id.version);
        version.setText(String.format(getResources().getString(R.string.version_name), controller.getSettingsController().getVersion()));
        // This is only a warning; the button stays usable offline, and the request then ends in
        // the error branch.
        if (!controller.isNetworkAvailable(this)) {
            findViewById(R.id.login_internet_warning).setVisibility(View.VISIBLE);
        }

        EditText username = findViewById(R.id.login_username);
        EditText password = findViewById(R.id.login_password);
        TextView wrong = findViewById(R.id.login_wrong_error);
        findViewById(R.id.login_button).setOnClickListener(view -> {
            // Hides the note left from a previous attempt before each try.
            wrong.setVisibility(View.GONE);
            // Only the name is trimmed; the password is sent exactly as typed, so spaces in it
            // count.
            String name = username.getText().toString().trim();
            String pass = password.getText().toString();
            // Empty fields show the same note as rejected credentials, and no request is sent.
            if (name.isEmpty() || pass.isEmpty()) {
                wrong.setVisibility(View.VISIBLE);
                return;
            }
            login(name, pass);
        });

        findViewById(R.id.login_settings).setOnClickListener(view -> {
            Intent i = new Intent(this, SettingsActivity.class);
            i.putExtra("controller", controller);
            startActivity(i);
        });

        findViewById(R.id.login_dataprivacy).setOnClickListener(view ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.login_dataprivacy_url)))));
    }

    /**
     * Sends name and password to login.php. The answer is the user as plain JSON, carrying the
     * key for the user's encrypted data.
     */
    private void login(String username, String password) {
        // A new queue is made for each login. Volley delivers both callbacks on the main thread,
        // so they can touch the views directly.
        RequestQueue queue = Volley.newRequestQueue(this);
        APICallHelper apiHelper = new APICallHelper(controller.getSettingsController());
        StringRequest postRequest = new StringRequest(Request.Method.POST, controller.getSettingsController().getSettings().getApiUrl(false) + "/api/login.php",
                response -> {
                    // A successful answer that is not valid JSON counts as an unknown error:
                    // nothing is stored and the form stays open.
                    if (!controller.isJSONValid(response)) {
                        Toast.makeText(this, getResources().getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                        return;
                    }
                    JSONUserInfo jsonUserInfo = new Gson().fromJson(response, JSONUserInfo.class);
                    controller.getSettingsController().setUser(new User(jsonUserInfo));
                    // Persists the settings, which now hold the new user.
                    controller.saveSettings(controller.getSettingsController().getSettings());
                    // The user's key is stored wrapped under the app's key, as every module
                    // unwraps it.
                    getSharedPreferences("user", MODE_PRIVATE).edit()
                            .putString("name", AesCipher.encrypt(AesCipher.getTestSecretKey(), jsonUserInfo.getCrypt()).getData())
                            .apply();
                    controller.getSettingsController().appendLog("User " + username + " logged in.", this);

                    Intent intent = new Intent(this, MainMenuActivity.class);
                    intent.putExtra("controller", controller);
                    startActivity(intent);
                    // finish takes the login screen off the back stack.
                    finish();
                },
                error -> {
                    JSONApiError jsonError = APIErrorHandler.handleError(error);
                    // A 401 is read as a wrong name or password and shown inline. Any other code,
                    // or a failure with no answer at all, goes to a toast with the handler's text.
                    if (jsonError.getCode() == 401) {
                        findViewById(R.id.login_wrong_error).setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(this, jsonError.getOutput(), Toast.LENGTH_LONG).show();
                    }
                    controller.getSettingsController().appendLog("Login failed: " + jsonError.getMessage(), this);
                }) {

            @Override
            protected Map<String, String> getParams() {
                // The helper's base parameters for LOGIN are extended with the credentials; Volley
                // sends the map form-encoded as the POST body.
                Map<String, String> params = apiHelper.getParams("LOGIN");
                params.put("username", username);
                params.put("password", password);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                // Headers come from the helper, keyed by the endpoint name.
                return apiHelper.getHeaders("login");
            }
        };
        queue.add(postRequest);
    }
}
