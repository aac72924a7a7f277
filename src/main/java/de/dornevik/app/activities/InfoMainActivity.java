/*
 * Hosts the info screens in one frame: a client list, a facility selection and a facility profile,
 * switched by replacing fragments through the public open methods. currentFragment records which
 * screen is shown. The back callback reads it to step one level up: from profile to selection,
 * from selection to the client list, and from the client list out to the main menu activity. The
 * drawer offers the client list, the main menu or closing. Getters expose both controllers to
 * other code that works on this screen.
 */
package de.dornevik.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;

import de.dornevik.app.R;
import de.dornevik.app.controller.InfoController;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.fragments.info.FacilityInfoFragment;
import de.dornevik.app.fragments.info.FacilitySelectionFragment;
import de.dornevik.app.fragments.info.InfoMainMenuFragment;

/**
 * Die Activity für die Liegenschafts-Infos: Mandanten, ihre Liegenschaften und deren Steckbrief.
 */
public class InfoMainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private InfoController infoController;
    private MainController controller;
    private int currentFragment; // 1 = Mandanten, 2 = Liegenschaftsauswahl, 3 = Steckbrief

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_main);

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

        // Starts at 1 because the first fragment added below is the client list.
        currentFragment = 1;

        // A missing extras bundle or controller falls back to a fresh MainController.
        try {
            controller = getIntent().getExtras().getParcelable("controller");
            // A null controller is turned into an exception so that it reaches the same fallback
            // as missing extras.
            if (controller == null) throw new Exception();
        } catch (Exception e) {
            controller = new MainController(this);
        }

        // The stored infos are loaded before the first fragment lists them.
        infoController = new InfoController(controller.getSettingsController(), this);
        infoController.loadInfos(this);
        // add rather than replace, since the frame holds nothing yet.
        getSupportFragmentManager().beginTransaction().add(R.id.info_frame, new InfoMainMenuFragment()).commit();

        View hView = navigationView.getHeaderView(0);
        ((TextView) hView.findViewById(R.id.nav_header_role)).setText(controller.getUserRole());
        ((TextView) hView.findViewById(R.id.nav_header_name)).setText(controller.getSettingsController().getUser().getUsername());
        ((TextView) hView.findViewById(R.id.nav_header_version)).setText(String.format(getResources().getString(R.string.version_name), controller.getSettingsController().getVersion()));

        // Registered with this activity as owner, so the callback goes away with it. It is enabled
        // from the start, so it takes over from the default back behaviour.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                // An open drawer takes the back press first, whatever screen is shown.
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else if (currentFragment == 1) {
                    openMainMenuActivity();
                } else if (currentFragment == 2) {
                    openMainMenu();
                } else if (currentFragment == 3) {
                    openFacilitySelection();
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

        // The drawer is closed for every item, including ids that match none of the three
        // branches; returning true marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Passes the controller on as a Parcelable and finishes, so pressing back in the main menu
     * does not return here.
     */
    private void openMainMenuActivity() {
        Intent in = new Intent(this, MainMenuActivity.class);
        in.putExtra("controller", controller);
        startActivity(in);
        finish();
    }

    /**
     * Öffnet die Mandantenliste; wird auch nach dem Sync aus dem Netzwerk-Callback aufgerufen.
     */
    public void openMainMenu() {
        FragmentManager manager = getSupportFragmentManager();
        // The fragment manager can already be destroyed when a late callback calls this.
        if (!manager.isDestroyed()) {
            manager.beginTransaction().replace(R.id.info_frame, new InfoMainMenuFragment()).commit();
            // The screen code changes only when the replacement was actually committed.
            currentFragment = 1;
        }
    }

    /**
     * Unlike openMainMenu this has no destroyed check, so call it only while the activity is
     * alive.
     */
    public void openFacilitySelection() {
        getSupportFragmentManager().beginTransaction().replace(R.id.info_frame, new FacilitySelectionFragment()).commit();
        currentFragment = 2;
    }

    public void openFacilityInfo() {
        getSupportFragmentManager().beginTransaction().replace(R.id.info_frame, new FacilityInfoFragment()).commit();
        currentFragment = 3;
    }

    public MainController getController() {
        return controller;
    }

    public InfoController getInfoController() {
        return infoController;
    }
}
