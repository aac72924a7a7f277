/*
 * Runs the survey workflow on one screen: the list of surveys, one survey's details, its rooms one
 * by one, a room's ground plan and a signing step, each shown as a fragment in survey_frame. The
 * integer currentFragment records which step is showing, and the options menu, the navigation
 * drawer and the back callback each branch on it to choose what they offer and where they lead.
 * The survey itself and the room, attribute and substitute positions live in a SurveyController
 * created in onCreate and shared with the fragments through getSurveyController. Photos come back
 * through a registered camera launcher and are stored as extras on the survey. Uploading goes from
 * an optional impression prompt through a confirmation dialog to connectToServer, which posts the
 * encrypted survey and then, without waiting for the answer, posts photos in batches and each
 * signature separately.
 */
package de.dornevik.app.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import de.dornevik.app.R;
import de.dornevik.app.connection.APICallHelper;
import de.dornevik.app.connection.APIErrorHandler;
import de.dornevik.app.connection.json.JSONApiError;
import de.dornevik.app.controller.AesCipher;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.SurveyController;
import de.dornevik.app.fragments.survey.SurveyDetailFragment;
import de.dornevik.app.fragments.survey.SurveyGroundplan;
import de.dornevik.app.fragments.survey.SurveyMainMenuFragment;
import de.dornevik.app.fragments.survey.SurveyRoomFragment;
import de.dornevik.app.fragments.survey.SurveySigningFragment;
import de.dornevik.app.models.Extras;
import de.dornevik.app.models.SurveyRoom;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SurveyMainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Screen state: 1 survey list, 2 survey details, 3 room, 4 ground plan, 5 signing; the open*
     * methods set it and onCreateOptionsMenu, onNavigationItemSelected and the back callback read
     * it.
     */
    private int currentFragment = 1;
    private SurveyController surveyController;
    /**
     * Cleared at the start of each connectToServer call and set to true when the server accepts
     * the survey or answers 409.
     */
    boolean check;
    private MainController controller;
    /**
     * Absolute path of the file that createImageFile made for the last camera launch; the camera
     * result callback reads it to record the photo.
     */
    private String mCurrentPhotoPath;
    /**
     * Menu items kept so onOptionsItemSelected can compare ids; previous, next, save, send and
     * signing are assigned only in the states where onCreateOptionsMenu adds them, and surveymenu
     * is the first drawer item.
     */
    private MenuItem surveymenu, previous, next, save, send, signing;

    /**
     * Progress dialog shown by uploadSurvey; it is dismissed when the user declines the upload, on
     * a "100" response, or in the survey upload's error callback.
     */
    public ProgressDialog mProgress;

    /**
     * Registered as a field initializer, so registration happens while the activity is being
     * constructed, which the Activity Result API requires to happen before the activity is
     * started.
     */
    ActivityResultLauncher<Intent> cameraActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only RESULT_OK records a photo; a cancelled capture adds no extra and leaves
                    // the current screen as it is.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // mCurrentPhotoPath was set by createImageFile before the camera launched;
                        // it is the absolute file path, not the content URI passed to the camera.
                        // The photo is stored as an Extras of type 1 bound to the current room's
                        // ID and the selected attribute position; connectToServer later uploads
                        // only type 1 extras as images. The room position must still point at a
                        // valid room when the camera returns.
                        surveyController.getSurvey().getExtras().add(new Extras(surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getRoomID(), 1, mCurrentPhotoPath, surveyController.getAttributePosition()));
                        // Clears the attribute selection now that the photo is bound to it, then
                        // rebuilds the room screen, which also sets currentFragment back to 3.
                        surveyController.setAttributePosition(0);
                        openSurveyRoom();
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        // Tints the overflow (three dot) icon white to match the white title set above.
        Drawable drawable = toolbar.getOverflowIcon();
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        // Get Global Vars
        try {
            // If the intent has no extras, getExtras() returns null and the call throws; that
            // lands in the same fallback as a missing parcelable.
            controller = getIntent().getExtras().getParcelable("controller");
            // Turns a null parcelable into an exception so both failure cases reach one fallback.
            if (controller == null) throw new Exception();
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback: builds a fresh MainController for this context and logs the failure, so
            // the rest of onCreate always has a controller to read.
            controller = new MainController(this);
            controller.getSettingsController().appendLog("Der Controller konnte nicht geladen werden: ServiceMainActivity-1");
        }

        // One SurveyController per activity instance; it shares the settings controller with the
        // MainController, and every screen and handler below reads the same instance.
        surveyController = new SurveyController(controller.getSettingsController(), this);

        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        // Location is fetched only if fine location is granted and the survey GPS setting is on;
        // otherwise the controller keeps whatever location it already had.
        if ((checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && controller.getSettingsController().getSettings().isSurveyGPS()) {
            fusedLocationProviderClient.getLastLocation()
                    .addOnSuccessListener(this, location -> {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            // Stored as "latitude longitude" with a single space, e.g. 52.52 and
                            // 13.40 give "52.52 13.4"; saveIfChanged and the not-surveyable dialog
                            // later pass this string to setGPSandTimestamp.
                            controller.setLocation(location.getLatitude() + " " + location.getLongitude());
                        }
                    });
        }

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // The toggle ties the toolbar's hamburger icon to the drawer; syncState below makes the
        // icon match the drawer's current open or closed state.
        ActionBarDrawerToggle drawerToggle
                = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.textLight));
        drawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // display the first navigation drawer view on app launch
        SurveyMainMenuFragment surveyMainMenuFragment = new SurveyMainMenuFragment();
        // The list fragment is added here, while every later screen change uses replace on the
        // same container.
        getSupportFragmentManager().beginTransaction().add(R.id.survey_frame, surveyMainMenuFragment).commit();

        // The survey section of the drawer stays hidden while the list is shown; openSurvey and
        // openSurveyGroundplan make it visible and openMainMenu hides it again.
        surveymenu = navigationView.getMenu().getItem(0);
        surveymenu.setVisible(false);

        View headerView = navigationView.getHeaderView(0);

        TextView role = headerView.findViewById(R.id.nav_header_role);
        role.setText(controller.getUserRole());

        TextView name =  headerView.findViewById(R.id.nav_header_name);
        name.setText(controller.getSettingsController().getUser().getUsername());

        TextView version = headerView.findViewById(R.id.nav_header_version);
        // The version_name string is a format pattern that receives the settings controller's
        // version.
        version.setText(String.format(getResources().getString(R.string.version_name), controller.getSettingsController().getVersion()));

        // Callback: onBackPress
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else if (currentFragment == 1) {
                    Intent intent = new Intent(SurveyMainActivity.this, de.dornevik.app.activities.MainMenuActivity.class);
                    intent.putExtra("controller", controller);
                    startActivity(intent);
                    finish();
                } else if (currentFragment == 2){
                    // Überprüfen ob Prüfung gespeichert werden soll
                    if (controller.getSettingsController().getSettings().isAuto_save()) {
                        surveyController.saveSurvey(surveyController.getSurvey(), SurveyMainActivity.this, true, false);
                        openMainMenu();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SurveyMainActivity.this);
                        builder.setTitle(getResources().getString(R.string.survey_notsaved));
                        builder.setMessage(getResources().getString(R.string.survey_notsaved_warning));

                        builder.setPositiveButton(getResources().getString(R.string.survey_notsaved_saving), (di, i) -> {
                            surveyController.saveSurvey(surveyController.getSurvey(), SurveyMainActivity.this, true, false);
                            openMainMenu();
                        });

                        builder.setNegativeButton(getResources().getString(R.string.survey_notsaved_without), (di, i) -> {
                            openMainMenu();
                        });

                        builder.show();
                    }
                } else if (currentFragment == 3){
                    // Überprüfen ob alle Punkte markiert sind und ggf Warnung anzeigen
                    if (surveyController.isShowIntensive() && surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getIntensive() != -1) {
                        SurveyRoomFragment surveyRoomFragment = (SurveyRoomFragment) getSupportFragmentManager().findFragmentById(R.id.survey_frame);
                        if (surveyRoomFragment != null) {
                            surveyRoomFragment.openIntensive();
                        }

                        Toast.makeText(SurveyMainActivity.this, getResources().getString(R.string.handover_force_intensive), Toast.LENGTH_LONG).show();
                    } else {
                        // checkStatus runs first so isFinished reflects the room's current
                        // markings.
                        surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).checkStatus();
                        if (surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).isFinished()) {
                            surveyController.saveSurvey(surveyController.getSurvey(), SurveyMainActivity.this, true, false);
                            openSurvey();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SurveyMainActivity.this);
                            builder.setTitle(getResources().getString(R.string.survey_change_room));
                            builder.setMessage(getResources().getString(R.string.survey_room_not_finished));

                            builder.setPositiveButton(getResources().getString(R.string.survey_change_room_yes), (di, i) -> {
                                controller.getSettingsController().appendLog("Nutzer wechselt Raum, obwohl dieser nicht komplett markiert wurde.", SurveyMainActivity.this);
                                surveyController.saveSurvey(surveyController.getSurvey(), SurveyMainActivity.this, true, false);
                                openSurvey();
                            });

                            builder.setNegativeButton(getResources().getString(R.string.abort), (di, i) -> {
                                // Cancelling keeps the user in the unfinished room without saving.
                                di.cancel();
                            });

                            builder.show();
                        }
                    }
                }  else if (currentFragment == 4){
                    // From the ground plan, back saves and returns to the room screen, not to the
                    // details.
                    surveyController.saveSurvey(surveyController.getSurvey(), SurveyMainActivity.this, true, false);
                    openSurveyRoom();
                }  else if (currentFragment == 5){
                    // From signing, back saves and returns to the survey details.
                    surveyController.saveSurvey(surveyController.getSurvey(), SurveyMainActivity.this, true, false);
                    openSurvey();
                }
            }
        };
        // Registered with this activity as lifecycle owner, so the callback is only active while
        // the activity is at least started.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // main_menu is inflated in every state; the list filters in survey_menu are added only on
        // the list screen.
        if (currentFragment == 1) {
            getMenuInflater().inflate(R.menu.survey_menu, menu);
        }
        if (currentFragment == 2) {
            // The dynamic items use fixed ids 1 to 5 (save 1, send 2, previous 3, next 4, signing
            // 5); the third argument is their order in the bar.
            signing = menu.add(Menu.NONE, 5, 1, "Signing");
            signing.setIcon(R.drawable.idcard).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            // Signing is created in every details view but only shown for surveys of type 1.
            signing.setVisible(false);
            if (surveyController.getSurvey().getType() == 1) {
                signing.setVisible(true);
            }

            save = menu.add(Menu.NONE, 1, 3, "Save Survey");
            save.setIcon(R.drawable.ic_save_white_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            send = menu.add(Menu.NONE, 2, 4, "Upload Survey");
            send.setIcon(R.drawable.ic_file_upload_white_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        if (currentFragment == 3) {
            // Previous and next room buttons exist only on the room screen.
            previous = menu.add(Menu.NONE, 3, 3, "Last SurveyRoom");
            previous.setIcon(R.drawable.ic_keyboard_arrow_left_white_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            next = menu.add(Menu.NONE, 4, 5, "Next SurveyRoom");
            next.setIcon(R.drawable.ic_keyboard_arrow_right_white_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Resource-id items are tested first; they only come from survey_menu, which is inflated
        // on the list screen, and each fills the list's search field with a preset filter text.
        if (id == R.id.survey_refresh) {
            openMainMenu();
        } else if (id == R.id.survey_my) {
            EditText search = findViewById(R.id.survey_search);
            search.setText(R.string.search_mine);
        } else if (id == R.id.survey_all) {
            EditText search = findViewById(R.id.survey_search);
            search.setText("");
        } else if (id == R.id.survey_today) {
            EditText search = findViewById(R.id.survey_search);
            search.setText(R.string.search_today);
        } else if (id == R.id.survey_finished) {
            EditText search = findViewById(R.id.survey_search);
            search.setText(R.string.search_finished);
        } else if (id == R.id.survey_download) {
            EditText search = findViewById(R.id.survey_search);
            search.setText(R.string.search_download);
        } else if (item.getItemId() == send.getItemId()) {
            if (surveyController.getSurvey().getImpression() >= 0) {
                setSurveyImpression();
            } else {
                uploadSurvey();
            }

            return true;
        } else if (item.getItemId() == save.getItemId()) {
            surveyController.saveSurvey(surveyController.getSurvey(), SurveyMainActivity.this, true, false);

            return true;
        } else if (item.getItemId() == signing.getItemId()) {
            surveyController.saveSurvey(surveyController.getSurvey(), SurveyMainActivity.this, true, false);
            openSigningFragment();
            return true;
        } else if (item.getItemId() == previous.getItemId()) {
            // Überprüfen ob alle Punkte markiert sind und ggf Warnung anzeigen
            if (surveyController.isShowIntensive() && surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getIntensive() != -1) {
                SurveyRoomFragment surveyRoomFragment = (SurveyRoomFragment) getSupportFragmentManager().findFragmentById(R.id.survey_frame);
                if (surveyRoomFragment != null) {
                    surveyRoomFragment.openIntensive();
                }

                Toast.makeText(SurveyMainActivity.this, getResources().getString(R.string.handover_force_intensive), Toast.LENGTH_LONG).show();
            } else if (surveyController.getRoomPosition() <= 0 && surveyController.getSubstitute() <= 0){
                onBackPressed();
            } else {
                // Status is refreshed and a changed survey auto-saved before deciding whether the
                // room counts as finished.
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).checkStatus();
                saveIfChanged();
                if (surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).isFinished()) {
                    // After a substitute jump, "previous" is relative to the room the jump started
                    // from: if it started at room 4, the user goes to room 3 and the substitute
                    // marker is cleared.
                    if (surveyController.getSubstitute() > 0) {
                        surveyController.setRoomPosition(surveyController.getSubstitute() - 1);
                        surveyController.setSubstitute(0);
                    } else {
                        surveyController.setRoomPosition(surveyController.getRoomPosition() - 1);
                    }
                    openSurveyRoom();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getResources().getString(R.string.survey_change_room));
                    builder.setMessage(getResources().getString(R.string.survey_room_not_finished));

                    builder.setPositiveButton(getResources().getString(R.string.survey_change_room_yes), (di, i) -> {
                        controller.getSettingsController().appendLog("Nutzer wechselt Raum, obwohl dieser nicht komplett markiert wurde.", this);
                        if (surveyController.getSubstitute() > 0) {
                            surveyController.setRoomPosition(surveyController.getSubstitute() - 1);
                            surveyController.setSubstitute(0);
                        } else {
                            surveyController.setRoomPosition(surveyController.getRoomPosition() - 1);
                        }
                        openSurveyRoom();
                    });

                    builder.setNegativeButton(getResources().getString(R.string.abort), (di, i) -> {
                        di.cancel();
                    });

                    builder.show();
                }
            }
        } else if (item.getItemId() == next.getItemId()) {
            // Überprüfen ob alle Punkte markiert sind und ggf Warnung anzeigen
            if (surveyController.isShowIntensive() && surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getIntensive() != -1) {
                SurveyRoomFragment surveyRoomFragment = (SurveyRoomFragment) getSupportFragmentManager().findFragmentById(R.id.survey_frame);
                if (surveyRoomFragment != null) {
                    surveyRoomFragment.openIntensive();
                }

                Toast.makeText(SurveyMainActivity.this, getResources().getString(R.string.handover_force_intensive), Toast.LENGTH_LONG).show();
            } else if (surveyController.getRoomPosition() >= surveyController.getSurvey().getSurveyRooms().size() - 1 && surveyController.getSubstitute() <= 0) {
                onBackPressed();
            } else {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).checkStatus();
                saveIfChanged();
                if (surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).isFinished()) {
                    // After a substitute jump that started at room 4, "next" goes to room 5, not
                    // to the room after the substitute, and clears the marker.
                    if (surveyController.getSubstitute() > 0) {
                        surveyController.setRoomPosition(surveyController.getSubstitute() + 1);
                        surveyController.setSubstitute(0);
                    } else {
                        surveyController.setRoomPosition(surveyController.getRoomPosition() + 1);
                    }
                    openSurveyRoom();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getResources().getString(R.string.survey_change_room));
                    builder.setMessage(getResources().getString(R.string.survey_room_not_finished));

                    builder.setPositiveButton(getResources().getString(R.string.survey_change_room_yes), (di, i) -> {
                        controller.getSettingsController().appendLog("Nutzer wechselt Raum, obwohl dieser nicht komplett markiert wurde.", this);
                        if (surveyController.getSubstitute() > 0) {
                            surveyController.setRoomPosition(surveyController.getSubstitute() + 1);
                            surveyController.setSubstitute(0);
                        } else {
                            surveyController.setRoomPosition(surveyController.getRoomPosition() + 1);
                        }
                        openSurveyRoom();
                    });

                    builder.setNegativeButton(getResources().getString(R.string.abort), (di, i) -> {
                        di.cancel();
                    });

                    builder.show();
                }
            }
        }

        // Handled items still fall through to the superclass; only send, save and signing return
        // true early.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // On the list no survey is selected, so survey actions only show a toast; not surveyable
        // is not in that list and does nothing here.
        if (currentFragment == 1) {
            if (id == R.id.survey_save || id == R.id.survey_upload || id == R.id.survey_comment || id == R.id.survey_navigation || id == R.id.survey_layers || id == R.id.survey_phone) {
                Toast.makeText(this, getResources().getString(R.string.survey_notselected), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (id == R.id.survey_save) {
                surveyController.saveSurvey(surveyController.getSurvey(), SurveyMainActivity.this, true, false);
            } else if (id == R.id.survey_upload) {
                if (surveyController.getSurvey().getImpression() >= 0) {
                    setSurveyImpression();
                } else {
                    uploadSurvey();
                }
            } else if (id == R.id.survey_comment) {
                // Free-text comment dialog; the text is written to the survey message only when OK
                // is pressed.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.survey_message));

                final EditText input = new EditText(this);
                input.setText("");
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                builder.setView(input);

                builder.setPositiveButton(getResources().getString(R.string.ok), (di, i) -> {
                    surveyController.getSurvey().setMessage(input.getText().toString());
                });

                builder.setNegativeButton(getResources().getString(R.string.abort), (di, i) -> {
                    di.cancel();
                });

                builder.show();

                surveyController.getSurvey().setChanged(true);
                surveyController.saveSurvey(surveyController.getSurvey(), SurveyMainActivity.this, false, false);
            } else if (id == R.id.survey_navigation) {
                surveyController.saveSurvey(surveyController.getSurvey(), SurveyMainActivity.this, true, false);

                try {
                    // A geo URI with 0,0 and a q parameter asks the maps app to search for the
                    // building address followed by the city.
                    Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + surveyController.getSurvey().getBuildingAddress() + "," + surveyController.getSurvey().getBuildingCity());
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // setPackage limits the intent to the named maps app; if it is not installed
                    // startActivity throws, and the catch logs it and shows a toast.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                } catch (Exception e) {
                    controller.getSettingsController().appendLog("Beim Öffnen von Google Maps ist ein Fehler aufgetreten: " + e.getMessage(), this);

                    Toast.makeText(this, getResources().getString(R.string.maps_error), Toast.LENGTH_LONG).show();
                }
            } else if (id == R.id.survey_phone) {
                surveyController.saveSurvey(surveyController.getSurvey(), SurveyMainActivity.this, true, false);

                // An empty phone number only shows a toast; otherwise the dialer opens with the
                // number filled in.
                if (surveyController.getSurvey().getPhone().isEmpty()) {
                    Toast.makeText(this, getResources().getString(R.string.contact_empty), Toast.LENGTH_LONG).show();
                } else {
                    String phone = surveyController.getSurvey().getPhone();
                    // ACTION_DIAL only prefills the dialer and places no call; fromParts encodes
                    // the number into the tel URI.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                    startActivity(intent);
                }
            } else if (id == R.id.survey_layers) {
                // A room position of -1 is skipped here, since the list would throw on get(-1).
                if(surveyController.getRoomPosition() != -1){
                    if (!surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getGroundplan().isEmpty()) {
                        openSurveyGroundplan();
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.survey_nogroundplan), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (id == R.id.survey_not_surveyable) {
                // Marking a survey not surveyable asks for a reason, stores it as the message,
                // stamps the current location and time, disables the survey, saves it and returns
                // to the list.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.survey_notsurveyable));
                builder.setMessage(getResources().getString(R.string.survey_notsurveyable_reason));

                final EditText input = new EditText(this);
                input.setText("");
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                builder.setView(input);

                builder.setPositiveButton(getResources().getString(R.string.ok), (di, i) -> {
                    surveyController.getSurvey().setMessage(input.getText().toString());
                    surveyController.setGPSandTimestamp(controller.getLocation());
                    surveyController.disableSurvey();
                    surveyController.getSurvey().setChanged(true);
                    surveyController.saveSurvey(surveyController.getSurvey(), SurveyMainActivity.this, false, false);
                    openMainMenu();
                });

                builder.setNegativeButton(getResources().getString(R.string.abort), (di, i) -> {
                    di.cancel();
                });

                builder.show();
            }
        }

        // These three items are handled in every state; each saves first only when a survey is
        // loaded.
        if (id == R.id.survey_surveymenu) {
            if (surveyController.getSurvey() != null) {
                surveyController.saveSurvey(surveyController.getSurvey(), SurveyMainActivity.this, true, false);
            }
            openMainMenu();
        } else if (id == R.id.survey_mainmenu) {
            if (surveyController.getSurvey() != null) {
                surveyController.saveSurvey(surveyController.getSurvey(), SurveyMainActivity.this, true, false);
            }
            Intent intent = new Intent(SurveyMainActivity.this, de.dornevik.app.activities.MainMenuActivity.class);
            intent.putExtra("controller", controller);
            startActivity(intent);
            finish();
        } else if (id == R.id.survey_close) {
            if (surveyController.getSurvey() != null) {
                surveyController.saveSurvey(surveyController.getSurvey(), SurveyMainActivity.this, true, false);
            }
            // Closes this activity without starting another one, so the user returns to whatever
            // was below it.
            finish();
        }

        // The drawer is closed after any item, including ones that only showed a toast.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Each open* method rebuilds the options menu, swaps the fragment and sets currentFragment;
     * the menu rebuild reads currentFragment, so the new value must be in place by then.
     */
    public void openMainMenu() {
        invalidateOptionsMenu();

        SurveyMainMenuFragment surveyMainMenuFragment = new SurveyMainMenuFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.survey_frame, surveyMainMenuFragment).commit();
        currentFragment = 1;

        setTitle("Qualitätsmanagement");

        surveymenu.setVisible(false);
    }

    /**
     * Shows the survey details titled with the survey's type name and reveals the survey section
     * of the drawer.
     */
    public void openSurvey() {
        invalidateOptionsMenu();

        SurveyDetailFragment surveyDetailFragment = new SurveyDetailFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.survey_frame, surveyDetailFragment).commit();
        currentFragment = 2;

        setTitle(surveyController.getSurvey().getTypeName());

        surveymenu.setVisible(true);

        // A user id of 0 counts as unassigned; any other id that differs from the logged-in user's
        // uid only triggers a warning toast, not a block.
        if(surveyController.getSurvey().getUserId() != 0 && surveyController.getSurvey().getUserId() != controller.getSettingsController().getUser().getUid()) {
            Toast.makeText(this, getResources().getString(R.string.survey_wrong_uid), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the room at the controller's room position; title and drawer section stay as they
     * were.
     */
    public void openSurveyRoom() {
        invalidateOptionsMenu();

        SurveyRoomFragment surveyRoomFragment = new SurveyRoomFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.survey_frame, surveyRoomFragment).commit();
        currentFragment = 3;
    }

    /**
     * Shows the signing screen; back from it returns to the details.
     */
    public void openSigningFragment() {
        invalidateOptionsMenu();

        SurveySigningFragment surveySigningFragment = new SurveySigningFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.survey_frame, surveySigningFragment).commit();
        currentFragment = 5;
    }

    /**
     * Shows the ground plan of the current room; back from it returns to the room.
     */
    public void openSurveyGroundplan() {
        invalidateOptionsMenu();

        SurveyGroundplan surveyGroundplan = new SurveyGroundplan();
        getSupportFragmentManager().beginTransaction().replace(R.id.survey_frame, surveyGroundplan).commit();
        currentFragment = 4;

        surveymenu.setVisible(true);
    }

    /**
     * Saves only when the survey is marked changed and auto save is on; in that case the stored
     * location and a timestamp are stamped first.
     */
    public void saveIfChanged() {
        if (surveyController.getSurvey().isChanged()) {
            if (controller.getSettingsController().getSettings().isAuto_save()) {
                surveyController.setGPSandTimestamp(controller.getLocation());
                surveyController.saveSurvey(surveyController.getSurvey(), this, true, false);
            }
        }
    }

    /**
     * Starts the camera with a prepared output file; the registered launcher's callback then
     * records the photo using mCurrentPhotoPath.
     */
    public void dispatchTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File photoFile = createImageFile();

        Uri photoURI;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            photoURI = FileProvider.getUriForFile(this, "de.dornevik.app.fileprovider", photoFile);
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            photoURI = Uri.fromFile(photoFile);
        }

        // With EXTRA_OUTPUT set, the camera writes the full-size image into that file.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        cameraActivityResultLauncher.launch(takePictureIntent);
    }

    /**
     * Creates an empty JPEG file in the app's external pictures directory and remembers its path
     * for the camera result.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts a random number between prefix and suffix, so two photos taken in
        // the same second still get different files.
        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path for the camera result
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    public void showReplacements() {
        // Substitute rooms are found by their floor name, which is the localized substitute label,
        // " - " and the current floor; for example "Ersatz - EG" for floor "EG" if the label is
        // "Ersatz". Spaces are left out of the match: a saved and reread floor reads "Ersatz-EG".
        String current_floor = surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getFloor();

        ArrayList<SurveyRoom> rooms = new ArrayList<>();

        // i is the room's index in the full room list, kept in step with the loop so it can be
        // stored on matching rooms.
        int i = 0;
        for (SurveyRoom room : surveyController.getSurvey().getSurveyRooms()) {
            // Whitespace is stripped from both sides before comparing.
            if (room.getFloor().replaceAll("\\s+", "").equals((getResources().getString(R.string.survey_substitute) + "-" + current_floor).replaceAll("\\s+", ""))) {
                // Each match remembers its index so the chosen room can be opened by position.
                room.setPosition(i);
                rooms.add(room);
            }
            i++;
        }

        if(rooms.size() > 0) {
            // Stores the room the user came from; the previous and next handlers navigate relative
            // to it and then clear it.
            surveyController.setSubstitute(surveyController.getRoomPosition());

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.star);
            builder.setTitle(getResources().getString(R.string.survey_substitute_floor));

            // The list shows each SurveyRoom through its toString text.
            final ArrayAdapter<SurveyRoom> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);

            adapter.addAll(rooms);

            builder.setNegativeButton(getResources().getString(R.string.close), (dialog, which) -> dialog.dismiss());

            // Picking a room auto-saves if needed, then jumps to that room's position.
            builder.setAdapter(adapter, (dialog, which) -> {
                SurveyRoom mRoom = adapter.getItem(which);

                if (mRoom != null) {
                    saveIfChanged();
                    surveyController.setRoomPosition(mRoom.getPosition());
                    openSurveyRoom();
                }
            });
            builder.show();
        } else {
            // Without a matching substitute floor only a snackbar is shown and the substitute
            // marker is left unchanged.
            Snackbar.make(findViewById(R.id.survey_frame), getResources().getString(R.string.survey_nosubstitute), Snackbar.LENGTH_LONG).show();
        }
    }

    private void setSurveyImpression() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle(getResources().getString(R.string.survey_impression));

        // Order matters: list index 0, 1 and 2 become impression values 1, 2 and 3.
        String[] impressionChoices = {
                getResources().getString(R.string.survey_impression_good),
                getResources().getString(R.string.survey_impression_mid),
                getResources().getString(R.string.survey_impression_bad)
        };

        // Selecting an entry stores the impression and starts the upload; closing the dialog
        // without a choice starts nothing.
        mBuilder.setItems(impressionChoices, (dialog, which) -> {
            switch(which){
                case 0:
                    // Impression GOOD
                    surveyController.getSurvey().setImpression(1);
                    break;
                case 1:
                    // Impression MID
                    surveyController.getSurvey().setImpression(2);
                    break;
                case 2:
                    // Impression BAD
                    surveyController.getSurvey().setImpression(3);
                    break;
            }
            uploadSurvey();
        });

        // Surveys marked not surveyable and surveys of type 7 skip the prompt and go straight to
        // the upload confirmation.
        if (!surveyController.getSurvey().isNotSurveyable() && surveyController.getSurvey().getType() != 7) {
            AlertDialog  mDialog = mBuilder.create();
            mDialog.show();
        } else {
            uploadSurvey();
        }
    }

    /**
     * Überprüft, ob die Prüfung vollständig ausgefüllt wurde und zeigt sonst ggf. einen Hinweis an.
     */
    private void uploadSurvey() {
        // Progressdialog anzeigen
        mProgress = new ProgressDialog(this);
        // The progress dialog stays visible across the confirmation dialog until the user declines
        // or a server response arrives.
        mProgress.setMessage(getResources().getString(R.string.please_wait));
        mProgress.show();

        // Saves before checking readiness so the checked state and the uploaded file match.
        surveyController.saveSurvey(surveyController.getSurvey(), this, false, false);

        // An incomplete survey gets a stronger warning; both branches log the choice and call
        // connectToServer only on yes.
        if (!surveyController.getSurvey().isReady()) {

            DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        // Fortfahren
                        controller.getSettingsController().appendLog("Nutzer lädt eine unvollständige Prüfung hoch.", this);
                        connectToServer();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        // Fortfahren Abbrechen
                        controller.getSettingsController().appendLog("Nutzer lehnt den Upload einer unvollständigen Prüfung ab.", this);
                        // Progressdialog schließen
                        mProgress.dismiss();
                        break;
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.survey_notready)).setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();

        } else {
            DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        controller.getSettingsController().appendLog("Nutzer lädt eine Prüfung hoch.");
                        connectToServer();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        controller.getSettingsController().appendLog("Nutzer lehnt das Hochladen einer Prüfung ab.", this);
                        // Progressdialog schließen
                        mProgress.dismiss();
                        break;
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.survey_uploadwarning)).setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
        }
    }

    /**
     * Posts the survey file and then queues photo and signature uploads; both parts run in
     * separate try blocks, so a failure in the first does not stop the second.
     */
    public void connectToServer() {
        // Survey Speichern
        surveyController.saveSurvey(surveyController.getSurvey(), this, false, true);
        // Reset before each attempt; set true by the callbacks below.
        check = false;
        try {
            // The upload body is read from the survey's file name with "s" appended; the save with
            // last argument true runs just before it.
            FileInputStream inputStream = new FileInputStream(surveyController.getSurvey().getFilename() + "s");

            String jsonString = getFileContent(inputStream);

            SharedPreferences sharedPref = getSharedPreferences("user", MODE_PRIVATE);
            // The value stored under "name" in the "user" preferences is decrypted once and passed
            // as the first argument to AesCipher.encrypt for the request body.
            String dc_text = AesCipher.decrypt(AesCipher.getTestSecretKey(), sharedPref.getString("name", "-")).getData();

            // Each request gets its own queue, and each callback stops that queue once the request
            // has finished.
            RequestQueue queue = Volley.newRequestQueue(this);
            APICallHelper apiCallHelper = new APICallHelper(controller.getSettingsController());

            StringRequest stringRequest = new StringRequest(Request.Method.POST, controller.getSettingsController().getSettings().getApiUrl(false) + "/api/survey.php",
                    response -> {
                        queue.stop();
                        Log.e("SURVEY", response);
                        // Only the exact body "100" counts as success: the survey gets status 3,
                        // is saved, and the list is reopened.
                        if (response.equals("100")) {
                            Log.e("SURVEY", "Prüfung wird abgeschlossen!");
                            Toast.makeText(this, getResources().getString(R.string.survey_success), Toast.LENGTH_LONG).show();
                            controller.getSettingsController().appendLog("Prüfung wurde erfolgreich hochgeladen!", this);

                            surveyController.getSurvey().setStatus(3);
                            surveyController.saveSurvey(surveyController.getSurvey(), this, false, false);

                            check = true;
                            openMainMenu();

                            // Progressing Beenden
                            mProgress.dismiss();
                        }
                    },
                    error -> {
                        queue.stop();
                        JSONApiError apiError = APIErrorHandler.handleError(error);
                        // 409 means the survey was already uploaded: it is also set to status 3
                        // and saved, but the current screen stays open.
                        if(apiError.getCode() == 409) {
                            Toast.makeText(this, getResources().getString(R.string.error_375), Toast.LENGTH_LONG).show();
                            controller.getSettingsController().appendLog("Prüfung wurde versucht ein zweites mal hochzuladen!", this);

                            surveyController.getSurvey().setStatus(3);
                            surveyController.saveSurvey(surveyController.getSurvey(), this, false, false);

                            check = true;
                        } else {
                            // Any other error shows the handler's output and message and logs the
                            // error data.
                            Toast.makeText(this, apiError.getOutput() + " [" + apiError.getMessage() + "]", Toast.LENGTH_LONG).show();
                            controller.getSettingsController().appendLog("Beim Abschließen einer Prüfung ist ein Fehler aufgetreten: " + apiError.getData(), this);
                        }

                        // Progressing Beenden
                        mProgress.dismiss();
                    }){
                        @Override
                        protected Map<String,String> getParams(){
                            // getParams runs when Volley builds the body, so the payload is
                            // encrypted at send time using values captured above.
                            Map<String, String> params = apiCallHelper.getParams("SURVEY_UPLOAD");
                            params.put("input", AesCipher.encrypt(dc_text, jsonString).getData());
                            return params;
                        }

                        // Headers come from the helper with the "survey" key.
                        public Map<String, String> getHeaders() {
                            return apiCallHelper.getHeaders("survey");
                        }
                    };

            // A timeout of 0 ms makes the connection wait without a time limit; the default retry
            // count and backoff are kept.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs right after the survey request is queued, without waiting for its answer.
        try {
            SharedPreferences sharedPref = getSharedPreferences("user", MODE_PRIVATE);
            String dc_text = AesCipher.decrypt(AesCipher.getTestSecretKey(), sharedPref.getString("name", "-")).getData();

            Uri uri;
            File file;
            Bitmap bmp;
            // Photos are collected as one text per batch; each batch becomes one request.
            ArrayList<StringBuilder> batches = new ArrayList<>();
            StringBuilder images = new StringBuilder();
            int imagesInBatch = 0;
            for (Extras extras : surveyController.getSurvey().getExtras()) {
                // Type 1 extras hold photo paths; missing files are skipped but still counted
                // toward the batch size.
                if (extras.getType() == 1) {
                    uri = Uri.parse(extras.getInput());
                    // The stored input is a plain absolute path, and parsing it as a URI gives the
                    // same path back from getPath.
                    file = new File(uri.getPath());
                    if (file.exists()) {
                        try (InputStream photoStream = new FileInputStream(file)) {

                            bmp = BitmapFactory.decodeStream(photoStream);

                            int width = 2048;
                            // The width is fixed at 2048 px and the height keeps the aspect ratio:
                            // a 4000 x 3000 photo becomes 2048 x 1536 (3000 x 0.512).
                            int height = (int) (bmp.getHeight() * (width / (float) bmp.getWidth()));
                            bmp = Bitmap.createScaledBitmap(bmp, width, height, true);

                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // JPEG at quality 70 keeps the base64 payload small.
                            bmp.compress(Bitmap.CompressFormat.JPEG, 70, stream);
                            byte[] byteArray = stream.toByteArray();
                            // NO_WRAP keeps line breaks out of the base64 text, and the base64
                            // alphabet contains neither "|" nor ",", so both stay usable as
                            // separators.
                            String base64 = Base64.encodeToString(byteArray, Base64.NO_WRAP);

                            // Each entry is "path|base64," so the receiver can match data to the
                            // file name.
                            images.append(extras.getInput());
                            images.append("|");
                            images.append(base64);
                            images.append(",");
                        } catch (Exception e) {
                            controller.getSettingsController().appendLog("Beim konvertieren der Bilder ist ein Fehler aufgetreten: " + e.getMessage(), this);
                        }
                    }
                    // Images are sent in batches of five
                    imagesInBatch++;
                    // The counter rises for every type 1 extra, so a batch with missing or failed
                    // photos holds fewer than five images; seven photos give batches of five and
                    // two.
                    if (imagesInBatch >= 5) {
                        batches.add(images);
                        images = new StringBuilder();
                        imagesInBatch = 0;
                    }
                } else if (extras.getType() == 2 || extras.getType() == 3 || extras.getType() == 4 || extras.getType() == 5) {
                    uploadSigning(this, extras.getInput());
                }
            }

            // Adds the last, partly filled batch; when the count is an exact multiple of five,
            // nothing is left over.
            if (imagesInBatch > 0) {
                batches.add(images);
            }

            for (final StringBuilder base64 : batches) {
                // A batch whose every file was missing or failed is empty and sends nothing.
                if (!base64.toString().equals("")) {
                    RequestQueue queue = Volley.newRequestQueue(this);
                    APICallHelper apiCallHelper = new APICallHelper(controller.getSettingsController());

                    // Image responses are not checked; only errors show a toast and write to the
                    // log.
                    StringRequest imageRequest = new StringRequest(Request.Method.POST, controller.getSettingsController().getSettings().getApiUrl(false) + "/api/image_upload.php",
                            response -> {
                                queue.stop();
                            },
                            error -> {
                                queue.stop();
                                JSONApiError apiError = APIErrorHandler.handleError(error);
                                Toast.makeText(this, apiError.getOutput() + " [" + apiError.getMessage() + "]", Toast.LENGTH_LONG).show();
                                controller.getSettingsController().appendLog("Exception while trying to upload an image: " + error.getMessage(), this);
                            }){
                        @Override
                        protected Map<String,String> getParams(){
                            Map<String, String> params = apiCallHelper.getParams("IMAGE_UPLOAD");
                            // The same key value encrypts each batch text.
                            params.put("input",  AesCipher.encrypt(dc_text, base64.toString()).getData());
                            return params;
                        }

                        public Map<String, String> getHeaders() {
                            return apiCallHelper.getHeaders("image_upload");
                        }
                    };

                    queue.add(imageRequest);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the stream as UTF-8 line by line and appends '\n' after each line, so Windows line
     * endings become '\n', a non-empty file always ends with '\n' and an empty file gives "".
     * Closing the reader also closes the given stream.
     */
    public static String getFileContent(FileInputStream fis) throws IOException {
        try (BufferedReader br =
                     new BufferedReader(new InputStreamReader(fis, StandardCharsets.UTF_8))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
            return sb.toString();
        }
    }

    /**
     * Uploads one signature whose extra input has the form "something|filename"; the file is read
     * from app-private storage, scaled and sent with its file name.
     */
    public void uploadSigning(Context context, String val) {
        // The pipe is escaped because split takes a regex; "x|sig.png" gives ["x", "sig.png"] and
        // filename "sig.png".
        String[] value = val.split("\\|");
        // Inputs with no pipe produce one part and are ignored.
        if (value.length > 1 && !val.equals("-") && !val.isEmpty()) {
            final String filename = value[1];
            Bitmap bmp;

            try {
                bmp = loadBitmap(context, filename);

                // Signatures are scaled to 1024 px wide with the aspect ratio kept, e.g. 800 x 400
                // becomes 1024 x 512.
                int width = 1024;
                int height = (int) (bmp.getHeight() * (width / (float) bmp.getWidth()));
                bmp = Bitmap.createScaledBitmap(bmp, width, height, true);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                // PNG is lossless, so the quality value 50 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 50, stream);

                byte[] byteArray = stream.toByteArray();
                String base64 = Base64.encodeToString(byteArray, Base64.NO_WRAP);

                RequestQueue queue = Volley.newRequestQueue(context);
                APICallHelper apiCallHelper = new APICallHelper(controller.getSettingsController());

                StringRequest signRequest = new StringRequest(Request.Method.POST, controller.getSettingsController().getSettings().getApiUrl(false) + "/api/sign_upload.php",
                        response -> {
                            queue.stop();
                            Log.e("RESPONSE SIGN_UPLOAD", response);
                        },
                        error -> {
                            queue.stop();
                            error.printStackTrace();
                            controller.getSettingsController().appendLog("Exception while trying to login: " + error.getMessage(), context);
                        }){
                    @Override
                    protected Map<String,String> getParams(){
                        Map<String, String> params = apiCallHelper.getParams("SIGN_UPLOAD");
                        // The key value is decrypted again each time Volley asks for the
                        // parameters.
                        SharedPreferences sharedPref = context.getSharedPreferences("user", MODE_PRIVATE);

                        String dc_text = AesCipher.decrypt(AesCipher.getTestSecretKey(), sharedPref.getString("name", "-")).getData();

                        // The payload is "filename|base64", encrypted as a whole.
                        params.put("input", AesCipher.encrypt(dc_text, filename + "|" + base64).getData());
                        return params;
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        return apiCallHelper.getHeaders("sign_upload");
                    }
                };

                queue.add(signRequest);
            } catch (Exception e) {
                // A missing or unreadable file makes loadBitmap return null, the scaling throws,
                // and this catch logs the file name with the message.
                controller.getSettingsController().appendLog("Exception while uploading signing from an Service: " + filename + "|" + e.getMessage(), context);
            }
        }
    }

    /**
     * Loads a bitmap from the app's private files directory; it returns null if the file cannot be
     * opened or decoded.
     */
    private static Bitmap loadBitmap(Context context, String picName){
        // Strips every "|" from the name before opening.
        String fileName = picName.replace("|","");
        Bitmap b = null;
        FileInputStream fis;
        try {
            // openFileInput only accepts plain file names; a name containing a path separator
            // throws IllegalArgumentException, which the IOException catch does not take, so it
            // reaches the caller.
            fis = context.openFileInput(fileName);
            b = BitmapFactory.decodeStream(fis);
            fis.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        // On IOException or an undecodable file, b stays null.
        return b;
    }

    /**
     * Gives code holding this activity the same MainController that onCreate obtained or built.
     */
    public MainController getController() {
        return controller;
    }

    /**
     * Gives code holding this activity the SurveyController that onCreate built, which holds the
     * survey and the room, attribute and substitute positions.
     */
    public SurveyController getSurveyController() {
        return surveyController;
    }
}
