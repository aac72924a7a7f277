/*
 * Runs the module for maintenance and cleaning orders. A list fragment and a detail fragment share
 * one frame, and currentFragment tells the back callback whether to leave for the main menu or
 * return to the list. MaintenanceController holds the orders and the selected order; it is filled
 * from storage at start and from the server by syncData. editMaintenance posts a status change for
 * the selected order and then calls syncData, which reloads and saves the list and reopens it. The
 * server's order list and the edit payload are both encrypted with the user key that login stored,
 * which userKey unwraps on each use.
 */
package de.dornevik.app.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.dornevik.app.R;
import de.dornevik.app.connection.APICallHelper;
import de.dornevik.app.connection.APIErrorHandler;
import de.dornevik.app.connection.json.JSONMaintenance;
import de.dornevik.app.connection.json.JSONMaintenanceEdit;
import de.dornevik.app.controller.AesCipher;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.MaintenanceController;
import de.dornevik.app.fragments.maintenance.MaintenanceDetailFragment;
import de.dornevik.app.fragments.maintenance.MaintenanceMainMenuFragment;
import de.dornevik.app.models.Maintenance;

import java.util.ArrayList;
import java.util.Map;

/**
 * Die Activity für Wartungs- und Reinigungsaufträge: Liste, Detail und Erledigt-Meldung.
 */
public class MaintenanceActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private MainController controller;
    private MaintenanceController maintenanceController;

    /**
     * Screen codes used by the back button: 1 list, 2 detail.
     */
    private int currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.textLight));
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        currentFragment = 1;

        // Übergabe des Controllers; without one a fresh MainController is used.
        try {
            controller = getIntent().getExtras().getParcelable("controller");
            // A null controller is routed to the same fallback as missing extras.
            if (controller == null) throw new Exception();
        } catch (Exception e) {
            controller = new MainController(this);
        }

        // The stored orders are loaded before the list shows them.
        maintenanceController = new MaintenanceController(controller.getSettingsController(), this);
        maintenanceController.loadMaintenances(this);
        // add is used because the frame is still empty.
        getSupportFragmentManager().beginTransaction().add(R.id.maintenance_frame, new MaintenanceMainMenuFragment()).commit();

        // Daten des Headers setzen
        View headerView = navigationView.getHeaderView(0);
        ((TextView) headerView.findViewById(R.id.nav_header_role)).setText(controller.getUserRole());
        ((TextView) headerView.findViewById(R.id.nav_header_name)).setText(controller.getSettingsController().getUser().getUsername());
        ((TextView) headerView.findViewById(R.id.nav_header_version)).setText(String.format(getResources().getString(R.string.version_name), controller.getSettingsController().getVersion()));

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    // An open drawer takes the back press first.
                    drawer.closeDrawer(GravityCompat.START);
                } else if (currentFragment == 1) {
                    openMainMenuActivity();
                } else {
                    // Any code other than 1 counts as the detail screen and goes back to the list.
                    openMainMenu();
                }
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.service_servicemenu) {
            openMainMenu();
        } else if (id == R.id.service_mainmenu) {
            openMainMenuActivity();
        } else if (id == R.id.service_close) {
            // Ends this activity without starting another screen.
            finish();
        }
        // The drawer is closed for every item; returning true marks it as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Hands the controller on and finishes, so pressing back in the main menu does not return
     * here.
     */
    private void openMainMenuActivity() {
        Intent mainMenuActivityIntent = new Intent(this, MainMenuActivity.class);
        mainMenuActivityIntent.putExtra("controller", controller);
        startActivity(mainMenuActivityIntent);
        finish();
    }

    public void openMainMenu() {
        // Network callbacks can fire after the activity is gone; then nothing is committed.
        if (!getSupportFragmentManager().isDestroyed()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.maintenance_frame, new MaintenanceMainMenuFragment()).commit();
            currentFragment = 1;
        }
    }

    public void openMaintenanceDetail() {
        // There is no destroyed check here, so call this only while the activity is alive.
        getSupportFragmentManager().beginTransaction().replace(R.id.maintenance_frame, new MaintenanceDetailFragment()).commit();
        currentFragment = 2;
    }

    /**
     * Reverses what login stored: reads the encrypted key under "name" in the "user" preferences
     * and decrypts it with AesCipher.getTestSecretKey. It is read afresh for each request, and "-"
     * is passed on when nothing was stored.
     */
    private String userKey() {
        SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);
        return AesCipher.decrypt(AesCipher.getTestSecretKey(), prefs.getString("name", "-")).getData();
    }

    /**
     * Fetches the user's orders, keeps and saves them, then shows the list again. On a network
     * error the dialog closes and the screen stays where it was.
     */
    public void syncData() {
        // Each call makes its own dialog, and both callbacks dismiss it, so it closes on success
        // and on failure alike.
        ProgressDialog mProgress = new ProgressDialog(this);
        mProgress.setMessage(getResources().getString(R.string.please_wait));
        mProgress.show();

        RequestQueue queue = Volley.newRequestQueue(this);
        APICallHelper api = new APICallHelper(controller.getSettingsController());

        // No parameters are sent with this GET; only the helper's headers go along.
        StringRequest request = new StringRequest(Request.Method.GET, controller.getSettingsController().getSettings().getApiUrl(false) + "/api/maintenance.php",
                response -> {
                    try {
                        // The body is decrypted with the user key and parsed as a JSON array, and
                        // each element becomes a Maintenance.
                        JSONMaintenance[] list = new Gson().fromJson(AesCipher.decrypt(userKey(), response).getData(), JSONMaintenance[].class);
                        ArrayList<Maintenance> maintenances = new ArrayList<>();
                        for (JSONMaintenance m : list) {
                            maintenances.add(new Maintenance(m));
                        }
                        // The list is kept in memory and saved, so loadMaintenances can show it at
                        // the next start without a network.
                        maintenanceController.setMaintenances(maintenances);
                        maintenanceController.saveMaintenances(this, maintenances);
                    } catch (Exception e) {
                        // A failure while decrypting, parsing or building the list happens before
                        // setMaintenances, so the orders in memory stay as they were.
                        controller.getSettingsController().appendLog("Beim Lesen der Aufträge ist ein Fehler aufgetreten: " + e.getMessage(), this);
                    }
                    // Runs after the catch, so the dialog closes and the list reopens whether or
                    // not reading worked.
                    mProgress.dismiss();
                    openMainMenu();
                },
                error -> {
                    Toast.makeText(this, APIErrorHandler.handleError(error).getOutput(), Toast.LENGTH_LONG).show();
                    controller.getSettingsController().appendLog("Exception while trying to sync maintenances: " + error.getMessage(), this);
                    // No openMainMenu here, so the current screen, list or detail, stays open.
                    mProgress.dismiss();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                return api.getHeaders("maintenance");
            }
        };
        queue.add(request);
    }

    /**
     * Sends the new status and comment of the selected order, then syncs so the list shows it.
     */
    public void editMaintenance(int status, String comment) {
        ProgressDialog mProgress = new ProgressDialog(this);
        mProgress.setMessage(getResources().getString(R.string.please_wait));
        mProgress.show();

        RequestQueue queue = Volley.newRequestQueue(this);
        APICallHelper api = new APICallHelper(controller.getSettingsController());
        // The selected order is taken now, before queueing. getParams runs later, and it uses this
        // order even if the selection changes in the meantime.
        Maintenance maintenance = maintenanceController.getMaintenance();

        StringRequest request = new StringRequest(Request.Method.POST, controller.getSettingsController().getSettings().getApiUrl(false) + "/api/maintenance.php",
                response -> {
                    // The answer body is not read; any success starts a full resync, which opens
                    // its own dialog and reopens the list.
                    mProgress.dismiss();
                    syncData();
                },
                error -> {
                    Toast.makeText(this, APIErrorHandler.handleError(error).getOutput(), Toast.LENGTH_LONG).show();
                    controller.getSettingsController().appendLog("Exception while trying to edit a maintenance: " + error.getMessage(), this);
                    // On failure the detail screen stays open.
                    mProgress.dismiss();
                }) {
            @Override
            protected Map<String, String> getParams() {
                // The edit travels as one "input" field next to the helper's base parameters. It
                // is the order id, the new status as type, the cid and the comment, serialised to
                // JSON and then encrypted with the user key.
                Map<String, String> params = api.getParams("maintenance");
                JSONMaintenanceEdit data = new JSONMaintenanceEdit();
                data.mid = maintenance.getId();
                data.type = status;
                data.cid = maintenance.getCid();
                data.text = comment;
                params.put("input", AesCipher.encrypt(userKey(), new GsonBuilder().create().toJson(data)).getData());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return api.getHeaders("maintenance");
            }
        };
        queue.add(request);
    }

    public MainController getController() {
        return controller;
    }

    public MaintenanceController getMaintenanceController() {
        return maintenanceController;
    }
}
