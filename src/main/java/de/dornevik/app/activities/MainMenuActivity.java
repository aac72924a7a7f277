/*
 * Shows the home screen after login: a grid of feature entries, a navigation drawer and a toolbar
 * messages action, each of which starts another screen and hands it the shared controller under
 * the "controller" extra. onCreate takes the controller from the launching intent, starts two
 * background requests, then wires the views. One request checks the app version, and only when the
 * settings ask for it; the other reloads the user's rights. Entry visibility follows the flags of
 * the current user. Because the user-settings answer arrives later, its handler replaces the user
 * and calls toggleMainMenuButtons again so the grid matches it. Logout and the settings refresh
 * both write the settings back through the controller.
 */
package de.dornevik.app.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import de.dornevik.app.R;
import de.dornevik.app.connection.APICallHelper;
import de.dornevik.app.connection.APIErrorHandler;
import de.dornevik.app.connection.json.JSONUserInfo;
import de.dornevik.app.connection.json.JSONVersion;
import de.dornevik.app.controller.AesCipher;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.ServiceController;
import de.dornevik.app.models.User;

import java.util.Map;

/**
 * Handles navigation drawer item clicks itself; it is registered as the drawer's listener in
 * onCreate.
 */
public class MainMenuActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Shared app state, read from the intent's "controller" extra and given this activity through
     * setCtx. Every screen started here receives it under the same key. Its settings controller
     * supplies the user, the settings and the API base URL.
     */
    private MainController controller;
    /**
     * The toolbar messages action, kept so onOptionsItemSelected can match its id; it is set only
     * once onCreateOptionsMenu has run.
     */
    private MenuItem messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        try {
            // Reads the controller that the previous screen put into the intent; setCtx then gives
            // it this activity as its context.
            controller = getIntent().getExtras().getParcelable("controller");
            controller.setCtx(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*Init actions*/
        if (controller.getSettingsController().getSettings().isCheck_for_updates()) {
            checkForUpdates();
        }
        checkUserSettings();
        // Sets the grid from the user already stored in settings so it shows before the server
        // answers; checkUserSettings calls this again once the fresh user is saved.
        toggleMainMenuButtons();

        // Only a warning banner is shown and no permission is requested. Below Android 13
        // (TIRAMISU, API 33) the check is write access to external storage, and from 13 on it is
        // the media-images read permission, so each device is tested against one permission.
        if (
                (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) ||
                        (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        ) {
            findViewById(R.id.mainmenu_warning).setVisibility(View.VISIBLE);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle turns the toolbar's navigation icon into the drawer button. Registering it as
        // a drawer listener animates the icon, and syncState matches it to whether the drawer is
        // already open, for example after a restore.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.textLight));
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Header index 0 is the navigation view's header; it shows the role, the user name and the
        // version filled into the version_name format string.
        View header = navigationView.getHeaderView(0);
        TextView userRole = header.findViewById(R.id.nav_header_role);
        userRole.setText(controller.getUserRole());
        TextView userName = header.findViewById(R.id.nav_header_name);
        userName.setText(controller.getSettingsController().getUser().getUsername());
        TextView userVersion = header.findViewById(R.id.nav_header_version);
        userVersion.setText(String.format(getResources().getString(R.string.version_name), controller.getSettingsController().getVersion()));

        // Each feature entry below is hidden when the current user lacks its flag, and otherwise
        // opens its screen with the controller attached.
        LinearLayout survey = findViewById(R.id.main_menu_function_survey);
        if (!this.controller.getSettingsController().getUser().isSurvey()) {
            survey.setVisibility(View.GONE);
        }
        survey.setOnClickListener(view -> {
            Intent i = new Intent(MainMenuActivity.this, SurveyMainActivity.class);
            i.putExtra("controller", controller);
            startActivity(i);
        });

        LinearLayout tickets = findViewById(R.id.main_menu_function_tickets);
        if (!this.controller.getSettingsController().getUser().isTicket()) {
            tickets.setVisibility(View.GONE);
        }
        tickets.setOnClickListener(view -> {
            Intent i = new Intent(MainMenuActivity.this, TicketMainActivity.class);
            i.putExtra("controller", controller);
            startActivity(i);
        });

        LinearLayout service = findViewById(R.id.main_menu_function_service);
        if (!this.controller.getSettingsController().getUser().isService()) {
            service.setVisibility(View.GONE);
        }
        service.setOnClickListener(view -> {
            Intent i = new Intent(MainMenuActivity.this, ServiceMainActivity.class);
            i.putExtra("controller", controller);
            startActivity(i);
        });

        LinearLayout info = findViewById(R.id.main_menu_function_info);
        if (!this.controller.getSettingsController().getUser().isInfo()) {
            info.setVisibility(View.GONE);
        }
        info.setOnClickListener(view -> {
            Intent i = new Intent(MainMenuActivity.this, InfoMainActivity.class);
            i.putExtra("controller", controller);
            startActivity(i);
        });

        LinearLayout timer = findViewById(R.id.main_menu_function_timer);
        if (!this.controller.getSettingsController().getUser().isTimer()) {
            timer.setVisibility(View.GONE);
        }
        timer.setOnClickListener(view -> {
            Intent i = new Intent(MainMenuActivity.this, TimerMainActivity.class);
            i.putExtra("controller", controller);
            startActivity(i);
        });

        LinearLayout maintenance = findViewById(R.id.main_menu_function_maintenance);
        if (!this.controller.getSettingsController().getUser().isMaintenance()) {
            maintenance.setVisibility(View.GONE);
        }
        maintenance.setOnClickListener(view -> {
            Intent i = new Intent(MainMenuActivity.this, MaintenanceActivity.class);
            i.putExtra("controller", controller);
            startActivity(i);
        });

        // Settings, help and about have no user flag and are always shown.
        LinearLayout settings = findViewById(R.id.main_menu_function_settings);
        settings.setOnClickListener(view -> {
            Intent i = new Intent(MainMenuActivity.this, SettingsActivity.class);
            i.putExtra("controller", controller);
            startActivity(i);
        });

        LinearLayout help = findViewById(R.id.main_menu_function_help);
        help.setOnClickListener(view -> {
            Intent i = new Intent(MainMenuActivity.this, HelpActivity.class);
            i.putExtra("controller", controller);
            startActivity(i);
        });

        LinearLayout about = findViewById(R.id.main_menu_function_about);
        about.setOnClickListener(view -> {
            Intent i = new Intent(MainMenuActivity.this, AboutActivity.class);
            i.putExtra("controller", controller);
            startActivity(i);
        });

        LinearLayout logout = findViewById(R.id.main_menu_function_logout);
        logout.setOnClickListener(view -> {
            // When online, the stored service records are checked before logging out; when
            // offline, the user is logged out at once.
            if (controller.isNetworkAvailable(this)) {
                Log.e("TEST","TEST1");
                ServiceController serviceController = new ServiceController(controller.getSettingsController(), MainMenuActivity.this);
                // With at least one record a dialog asks first: yes opens the service screen and
                // keeps the user logged in, while no logs out as below. With zero records the
                // logout runs directly.
                if (serviceController.getRecords().size() > 0) {
                    Log.e("TEST","TEST2");
                    DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                Intent i = new Intent(MainMenuActivity.this, ServiceMainActivity.class);
                                i.putExtra("controller", controller);
                                startActivity(i);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                // Logging out replaces the user with an empty User, saves the
                                // settings so the change persists, and starts the login screen
                                // with the same controller.
                                controller.getSettingsController().setUser(new User());
                                controller.saveSettings(controller.getSettingsController().getSettings());
                                Intent intent = new Intent(MainMenuActivity.this, LoginActivity.class);
                                intent.putExtra("controller", controller);
                                startActivity(intent);
                                break;
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainMenuActivity.this);
                    builder.setMessage(R.string.logout_service_warning).setPositiveButton(R.string.yes, dialogClickListener)
                            .setNegativeButton(R.string.no, dialogClickListener).show();
                } else {
                    controller.getSettingsController().setUser(new User());
                    controller.saveSettings(controller.getSettingsController().getSettings());
                    Intent intent = new Intent(MainMenuActivity.this, LoginActivity.class);
                    intent.putExtra("controller", controller);
                    startActivity(intent);
                }
            } else {
                controller.getSettingsController().setUser(new User());
                controller.saveSettings(controller.getSettingsController().getSettings());
                Intent intent = new Intent(MainMenuActivity.this, LoginActivity.class);
                intent.putExtra("controller", controller);
                startActivity(intent);
            }
        });

        LinearLayout exit = findViewById(R.id.main_menu_function_close);
        exit.setOnClickListener(view -> {
            // finishAffinity closes this activity and those beneath it in the task with the same
            // affinity, unlike the drawer's close item, which finishes only this screen.
            finishAffinity();
        });

        LinearLayout test = findViewById(R.id.main_menu_function_test);
        // The test entry is shown only to users whose role is 1.
        if (controller.getSettingsController().getUser().getRole() != 1) {
            test.setVisibility(View.GONE);
        }
        test.setOnClickListener(view -> {
            Intent i = new Intent(MainMenuActivity.this, TestActivity.class);
            i.putExtra("controller", MainMenuActivity.this.controller);
            startActivity(i);
        });
    }

    /**
     * Unlike the checks in onCreate, this sets each entry both ways, so a flag granted by the
     * refreshed user makes its entry visible again. It reads the user from the settings controller
     * on each call, so it reflects whatever user was last set there.
     */
    public void toggleMainMenuButtons() {
        LinearLayout survey = findViewById(R.id.main_menu_function_survey);
        if (!this.controller.getSettingsController().getUser().isSurvey()) {
            survey.setVisibility(View.GONE);
        } else {
            survey.setVisibility(View.VISIBLE);
        }

        LinearLayout tickets = findViewById(R.id.main_menu_function_tickets);
        if (!this.controller.getSettingsController().getUser().isTicket()) {
            tickets.setVisibility(View.GONE);
        } else {
            tickets.setVisibility(View.VISIBLE);
        }

        LinearLayout service = findViewById(R.id.main_menu_function_service);
        if (!this.controller.getSettingsController().getUser().isService()) {
            service.setVisibility(View.GONE);
        } else {
            service.setVisibility(View.VISIBLE);
        }

        LinearLayout info = findViewById(R.id.main_menu_function_info);
        if (!this.controller.getSettingsController().getUser().isInfo()) {
            info.setVisibility(View.GONE);
        } else {
            info.setVisibility(View.VISIBLE);
        }

        LinearLayout timer = findViewById(R.id.main_menu_function_timer);
        if (!this.controller.getSettingsController().getUser().isTimer()) {
            timer.setVisibility(View.GONE);
        } else {
            timer.setVisibility(View.VISIBLE);
        }

        LinearLayout maintenance = findViewById(R.id.main_menu_function_maintenance);
        if (!this.controller.getSettingsController().getUser().isMaintenance()) {
            maintenance.setVisibility(View.GONE);
        } else {
            maintenance.setVisibility(View.VISIBLE);
        }

        // The handover entry is hidden whatever the user's flags are.
        LinearLayout handover = findViewById(R.id.main_menu_function_handover);
        handover.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does the activity
        // handle back as usual.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // Added in code after the XML menu, with id 1 and order 3; it shows in the toolbar when
        // there is room and otherwise in the overflow.
        messages = menu.add(Menu.NONE, 1, 3, "Messages");
        messages.setIcon(R.drawable.ic_baseline_email_24).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection still goes to the superclass; only the messages item opens a screen
        // here.
        if (item.getItemId() == messages.getItemId()) {
            Intent intent = new Intent(MainMenuActivity.this, MessageActivity.class);
            intent.putExtra("controller", controller);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Home starts a new instance of this screen on top rather than returning to one further
        // down.
        if (id == R.id.nav_home) {
            Intent main = new Intent(MainMenuActivity.this, MainMenuActivity.class);
            main.putExtra("controller", controller);
            startActivity(main);
        } else if (id == R.id.nav_settings) {
            Intent i = new Intent(MainMenuActivity.this, SettingsActivity.class);
            i.putExtra("controller", controller);
            startActivity(i);
        } else if (id == R.id.nav_user) {
            Intent i = new Intent(MainMenuActivity.this, AboutActivity.class);
            i.putExtra("controller", controller);
            startActivity(i);
        } else if (id == R.id.nav_help) {
            Intent i = new Intent(MainMenuActivity.this, HelpActivity.class);
            i.putExtra("controller", controller);
            startActivity(i);
        } else if (id == R.id.nav_close) {
            // Close finishes only this activity, so a screen beneath it may then show.
            finish();
        }


        // The drawer closes after any item, and returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Asks the server for the current version on a new queue made for this one call and, when the
     * controller reports a newer version, offers a download dialog.
     */
    private void checkForUpdates() {
        RequestQueue queue = Volley.newRequestQueue(this);
        APICallHelper apiHelper = new APICallHelper(controller.getSettingsController());
        // The URL is the configured API base plus /api/version.php; parameters and headers come
        // from APICallHelper under the name "version".
        StringRequest getRequest = new StringRequest(Request.Method.GET, controller.getSettingsController().getSettings().getApiUrl(false) + "/api/version.php",
                response -> {
                    // The queue serves this one request, so its threads end with the answer.
                    queue.stop();
                    try {
                        // A body that is not valid JSON is ignored without a log entry; any
                        // exception from parsing or building the dialog is caught and logged.
                        if(controller.isJSONValid(response)) {
                            Gson gson = new Gson();
                            JSONVersion jsonVersion = gson.fromJson(response, JSONVersion.class);

                            // The controller compares the response's Android field with the
                            // installed version. 0 means no dialog, 1 a major, 2 a minor and 3 a
                            // bugfix update, each with its own message; any other nonzero value
                            // shows the dialog with an empty message.
                            int update = controller.getSettingsController().checkForUpdates(jsonVersion.getAndroid());
                            if (update != 0) {
                                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                                    switch (which) {
                                        // Yes opens the download page in a browser; no only writes
                                        // a log line recording the dismissal.
                                        case DialogInterface.BUTTON_POSITIVE:
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://downloads.example"));
                                            startActivity(intent);
                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:
                                            controller.getSettingsController().appendLog("Nutzer hat ein Update weggeklickt!", MainMenuActivity.this);
                                            break;
                                    }
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(MainMenuActivity.this);
                                String message = "";
                                if (update == 1) {
                                    message = getResources().getString(R.string.major_update);
                                } else if (update == 2) {
                                    message = getResources().getString(R.string.minor_update);
                                } else if (update == 3) {
                                    message = getResources().getString(R.string.bug_update);
                                }
                                builder.setMessage(message).setPositiveButton("Ja", dialogClickListener)
                                        .setNegativeButton("Nein", dialogClickListener).show();
                            }
                        }
                    } catch (Exception e) {
                        controller.getSettingsController().appendLog("Exception while checking for a new version: " + e.getMessage(), MainMenuActivity.this);
                    }
                },
                error -> {
                    // The queue is stopped on failure as well. The error then goes to
                    // APIErrorHandler, to standard error and to the app log.
                    queue.stop();
                    APIErrorHandler.handleError(error);
                    error.printStackTrace();
                    controller.getSettingsController().appendLog("Exception while checking for a new version: " + error.getMessage(), MainMenuActivity.this);

                }) {

            @Override
            protected Map<String, String> getParams() {
                return apiHelper.getParams("version");
            }

            @Override
            public Map<String, String> getHeaders() {
                return apiHelper.getHeaders("version");
            }
        };
        queue.add(getRequest);
    }

    /**
     * Reloads the user's rights from the server and replaces the stored key that decrypts the
     * answer, mirroring checkForUpdates with its own queue.
     */
    private void checkUserSettings() {
        RequestQueue queue = Volley.newRequestQueue(this);
        APICallHelper apiHelper = new APICallHelper(controller.getSettingsController());
        // Parameters and headers come from APICallHelper under the name "user_settings".
        StringRequest getRequest = new StringRequest(Request.Method.GET, controller.getSettingsController().getSettings().getApiUrl(false) + "/api/user_settings.php",
                response -> {
                    queue.stop();
                    try {
                        SharedPreferences userData = getSharedPreferences("user", MODE_PRIVATE);
                        // Decryption takes two steps. First the string stored under "name" in the
                        // private "user" preferences is decrypted with the fixed key from
                        // AesCipher to give the current key, which then decrypts the response.
                        // When nothing is stored, the default "-" goes to decrypt; any exception
                        // from that is caught and logged below, leaving the user unchanged.
                        String decryptedDataJSON = AesCipher.decrypt(AesCipher.decrypt(AesCipher.getTestSecretKey(), userData.getString("name", "-")).getData(), response).getData();
                        if (controller.isJSONValid(decryptedDataJSON)) {
                            Gson gson = new Gson();
                            JSONUserInfo jsonUserInfo = gson.fromJson(decryptedDataJSON, JSONUserInfo.class);
                            // The decrypted user replaces the one in settings and is saved before
                            // the buttons are refreshed, so toggleMainMenuButtons reads the new
                            // flags.
                            User user = new User(jsonUserInfo);
                            controller.getSettingsController().getSettings().setUser(user);
                            controller.saveSettings(controller.getSettingsController().getSettings());

                            // The key sent with this answer replaces the stored one, so the next
                            // call decrypts with it. If the JSON is invalid, neither the user nor
                            // the key changes.
                            SharedPreferences.Editor editor = getSharedPreferences("user", MODE_PRIVATE).edit();
                            editor.putString("name", AesCipher.encrypt(AesCipher.getTestSecretKey(), jsonUserInfo.getCrypt()).getData()); // Store the new key encrypted
                            editor.apply();

                            toggleMainMenuButtons();
                        }
                    } catch (Exception e) {
                        controller.getSettingsController().appendLog("Exception while checking for a new version: " + e.getMessage(), MainMenuActivity.this);
                    }
                },
                error -> {
                    // Failure follows the same path as in checkForUpdates: stop the queue, pass
                    // the error to APIErrorHandler, print it and log it.
                    queue.stop();
                    APIErrorHandler.handleError(error);
                    error.printStackTrace();
                    controller.getSettingsController().appendLog("Exception while checking for a new version: " + error.getMessage(), MainMenuActivity.this);
                }) {

            @Override
            protected Map<String, String> getParams() {
                return apiHelper.getParams("user_settings");
            }

            @Override
            public Map<String, String> getHeaders() {
                return apiHelper.getHeaders("user_settings");
            }
        };
        queue.add(getRequest);
    }
}
