/*
 * Shows a settings screen that loads every value from the Settings object reached through the
 * MainController, which arrives as the "controller" intent extra, and writes each widget change
 * straight back into that same object in memory. onCreate first binds the views and fills them
 * from the current settings, and only then attaches the listeners, so the initial fill goes
 * through the same codes the listeners write back. Nothing is persisted while the user edits: only
 * the save button, the reset button and onBackPressed call controller.saveSettings. Every screen
 * change passes the same controller on as the "controller" extra, so each started activity works
 * from the current state.
 */
package de.dornevik.app.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import de.dornevik.app.R;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.models.Settings;

/**
 * Implements the drawer's item listener so that onNavigationItemSelected routes the menu entries;
 * the same controller field serves every listener created in onCreate.
 */
public class SettingsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    //***************************************************************************************************
    //MEMBER
    //***************************************************************************************************

    MainController controller;

    //***************************************************************************************************
    //LIFECYCLE
    //***************************************************************************************************

    /**
     *Creates the Activity gets every field from the View and sets all components.
     * @param savedInstanceState The saved instance state passed on to the super class.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        // The controller must arrive as a Parcelable under the "controller" key. Without extras,
        // getExtras() returns null and this line throws, so every starter of this activity has to
        // put it, as the navigation code in this class does. setCtx(this) points the controller at
        // this activity before any other call on it.
        controller = getIntent().getExtras().getParcelable("controller");
        controller.setCtx(this);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.textLight));
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state; the
        // toggle was added as a drawer listener so that the icon follows later opening and
        // closing.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        Switch show_all_surveys_switch = findViewById(R.id.settings_show_all_surveys);
        Switch auto_save_switch = findViewById(R.id.settings_auto_save);
        Switch delete_surveys_switch = findViewById(R.id.settings_delete_auto);
        Switch tickets_gps = findViewById(R.id.settings_tickets_gps);
        Switch services_gps = findViewById(R.id.settings_services_gps);
        Switch timer_gps = findViewById(R.id.settings_timer_gps);
        Switch tickets_autoupload = findViewById(R.id.settings_tickets_autoupload);
        Switch services_autoupload = findViewById(R.id.settings_services_autoupload);
        Switch timer_autoupload = findViewById(R.id.settings_timer_autoupload);
        Switch update_search = findViewById(R.id.settings_update_search);
        SeekBar delete_surveys_days = findViewById(R.id.settings_delete_seekbar);
        TextView delete_surveys_text = findViewById(R.id.settings_delete_textview);
        Button upload_log = findViewById(R.id.settings_upload_log);
        Button delete_log = findViewById(R.id.settings_delete_log);
        EditText api_url = findViewById(R.id.settings_api_url_editview);
        Button save_button = findViewById(R.id.settings_save_button);
        Button url_reset = findViewById(R.id.settings_url_reset);
        Button files_delete = findViewById(R.id.files_delete);
        Spinner spinner_sort = findViewById(R.id.sort_room_spinner);
        Spinner spinner_att = findViewById(R.id.sort_att_spinner);
        Spinner spinner_language = findViewById(R.id.language_spinner);
        Spinner spinner_darkmode = findViewById(R.id.settings_darkmode);
        RadioGroup attributes = findViewById(R.id.settings_attributes);
        RadioButton attributes_right = findViewById(R.id.settings_attributes_right);
        RadioButton attributes_left = findViewById(R.id.settings_attributes_left);
        RadioButton attributes_top = findViewById(R.id.settings_attributes_top);
        Button back_button = findViewById(R.id.settings_back_button);
        Switch debugging_mode = findViewById(R.id.settings_debugging_mode);
        Switch survey_gps = findViewById(R.id.settings_survey_gps);
        Switch tickets_fast = findViewById(R.id.settings_tickets_fast);

        // Only role 1 sees the debugging switch. For other roles it is hidden, but it is still
        // filled and wired below, so the stored debugging value stays unchanged because nobody can
        // toggle it.
        if(controller.getSettingsController().getUser().getRole() != 1) {
            debugging_mode.setVisibility(View.GONE);
        }

        //sorting rooms spinner
        String[] roomSortItems = new String[]{getResources().getString(R.string.sorting_rooms_normal),
                                      getResources().getString(R.string.sorting_rooms_reverse)};
        ArrayAdapter<String> roomSortAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, roomSortItems);
        roomSortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_sort.setAdapter(roomSortAdapter);
        // The spinner position is stored as the setting itself, so the order of roomSortItems
        // defines the saved codes: 0 is normal and 1 is reverse. Reordering the array would change
        // the meaning of values that are already saved.
        spinner_sort.setSelection(controller.getSettingsController().getSettings().getSorting_rooms());

        //sorting attributes spinner
        String[] attributeSortItems = new String[]{getResources().getString(R.string.sorting_attributes_normal),
                getResources().getString(R.string.sorting_attributes_alphabetically),
                getResources().getString(R.string.sorting_attributes_reverse)};
        ArrayAdapter<String> attributeSortAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, attributeSortItems);
        attributeSortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_att.setAdapter(attributeSortAdapter);
        // Same position-as-code scheme as the room sort: 0 is normal, 1 alphabetical and 2
        // reverse, taken from the order of attributeSortItems.
        spinner_att.setSelection(controller.getSettingsController().getSettings().getSorting_attributes());

        //language spinner
        String[] languageItems = new String[]{getResources().getString(R.string.systemsettings), "Deutsch", "English"};
        ArrayAdapter<String> languageAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, languageItems);
        languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_language.setAdapter(languageAdapter);
        // The language code is the spinner position: 0 is the system setting, 1 is Deutsch and 2
        // is English. Only the first entry comes from resources, while the language names are
        // fixed text.
        spinner_language.setSelection(controller.getSettingsController().getSettings().getLanguage());

        //darkmode spinner
        String[] darkmodeItems = new String[]{getResources().getString(R.string.systemsettings),
                                       getResources().getString(R.string.settings_lightmode),
                                       getResources().getString(R.string.settings_darkmode)};
        ArrayAdapter<String> darkmodeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, darkmodeItems);
        darkmodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_darkmode.setAdapter(darkmodeAdapter);
        // Dark mode is stored with an offset of one below the spinner position: -1 is the system
        // setting, 0 light and 1 dark. For example, a stored 1 selects position 2 here, and the
        // listener on the darkmode spinner subtracts the 1 again.
        spinner_darkmode.setSelection(controller.getSettingsController().getSettings().getDarkmode() + 1);

        update_search.setChecked(controller.getSettingsController().getSettings().isCheck_for_updates());
        debugging_mode.setChecked(controller.getSettingsController().getSettings().isDebugging());
        show_all_surveys_switch.setChecked(controller.getSettingsController().getSettings().isAll_surveys());
        auto_save_switch.setChecked(controller.getSettingsController().getSettings().isAuto_save());
        delete_surveys_switch.setChecked(controller.getSettingsController().getSettings().isDelete_surveys());
        tickets_gps.setChecked(controller.getSettingsController().getSettings().isTicketGPS());
        services_gps.setChecked(controller.getSettingsController().getSettings().isServiceGPS());
        tickets_autoupload.setChecked(controller.getSettingsController().getSettings().isTicketAutoUpload());
        services_autoupload.setChecked(controller.getSettingsController().getSettings().isServiceAutoUpload());
        timer_gps.setChecked(controller.getSettingsController().getSettings().isTimerGPS());
        timer_autoupload.setChecked(controller.getSettingsController().getSettings().isAutoTimer());
        survey_gps.setChecked(controller.getSettingsController().getSettings().isSurveyGPS());
        tickets_fast.setChecked(controller.getSettingsController().getSettings().isTicketFast());
        // The label text is set once here, before the seekbar listener is attached; like the
        // listener, it uses the singular word for 0 and 1.
        delete_surveys_days.setProgress(controller.getSettingsController().getSettings().getDelete_surveys_days());
        // For example, a stored 14 shows "14" followed by the plural string, and a stored 1 shows
        // "1" followed by the singular one. The text is built here because setProgress ran before
        // any seekbar listener existed, so that listener did not update the label.
        delete_surveys_text.setText(controller.getSettingsController().getSettings().getDelete_surveys_days() + " " + getResources().getString(controller.getSettingsController().getSettings().getDelete_surveys_days() <= 1 ? R.string.day : R.string.days));
        // The URL field has no listener; its text reaches the settings only when the save button
        // or onBackPressed reads it. Edits to the field are therefore lost if the activity ends
        // another way.
        api_url.setText(controller.getSettingsController().getSettings().getApiUrl(false));

        // leftHand holds a three-way int, not a boolean: 0 checks the right button, 1 the left
        // one and any other value the top one; the radio group's listener writes the same codes
        // back, so save and back both keep the choice.
        if(controller.getSettingsController().getSettings().getLeftHand() == 0) {
            attributes_right.toggle();
        }else if (controller.getSettingsController().getSettings().getLeftHand() == 1) {
            attributes_left.toggle();
        }else {
            attributes_top.toggle();
        }

        // Each switch listener only sets the matching field on the shared Settings object. The
        // switches were checked above, before the listeners were attached, so filling them
        // triggered no writes.
        update_search.setOnCheckedChangeListener((buttonView, isChecked) ->
                controller.getSettingsController().getSettings().setCheck_for_updates(isChecked));

        // RadioGroup reports -1 when the selection is cleared; that case maps to 2, the same code
        // as the top button.
        attributes.setOnCheckedChangeListener((group, checkedId) ->
                controller.getSettingsController().getSettings().setLeftHand(checkedId == R.id.settings_attributes_right ? 0 : checkedId == R.id.settings_attributes_left ? 1 : 2));

        debugging_mode.setOnCheckedChangeListener((buttonView, isChecked) ->
                controller.getSettingsController().getSettings().setDebugging(isChecked));

        show_all_surveys_switch.setOnCheckedChangeListener((buttonView, isChecked) ->
                controller.getSettingsController().getSettings().setAll_surveys(isChecked));

        delete_surveys_switch.setOnCheckedChangeListener((buttonView, isChecked) ->
                controller.getSettingsController().getSettings().setDelete_surveys(isChecked));

        auto_save_switch.setOnCheckedChangeListener((buttonView, isChecked) ->
                controller.getSettingsController().getSettings().setAuto_save(isChecked));

        tickets_gps.setOnCheckedChangeListener((buttonView, isChecked) ->
                controller.getSettingsController().getSettings().setTicketGPS(isChecked));

        services_gps.setOnCheckedChangeListener((buttonView, isChecked) ->
                controller.getSettingsController().getSettings().setServiceGPS(isChecked));

        tickets_autoupload.setOnCheckedChangeListener((buttonView, isChecked) ->
                controller.getSettingsController().getSettings().setTicketAutoUpload(isChecked));

        services_autoupload.setOnCheckedChangeListener((buttonView, isChecked) ->
                controller.getSettingsController().getSettings().setServiceAutoUpload(isChecked));

        timer_autoupload.setOnCheckedChangeListener((buttonView, isChecked) ->
                controller.getSettingsController().getSettings().setAutoTimer(isChecked));

        timer_gps.setOnCheckedChangeListener((buttonView, isChecked) ->
                controller.getSettingsController().getSettings().setTimerGPS(isChecked));

        survey_gps.setOnCheckedChangeListener((buttonView, isChecked) ->
                controller.getSettingsController().getSettings().setSurveyGPS(isChecked));

        tickets_fast.setOnCheckedChangeListener((buttonView, isChecked) ->
                controller.getSettingsController().getSettings().setTicketFast(isChecked));

        // A Spinner may report its current selection once after layout. That call writes back the
        // position just loaded from the settings and leaves the value unchanged.
        spinner_sort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                controller.getSettingsController().getSettings().setSorting_rooms(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_att.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                controller.getSettingsController().getSettings().setSorting_attributes(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                controller.getSettingsController().getSettings().setLanguage(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_darkmode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0, the system setting, stores -1; position 1 stores 0 and position 2
                // stores 1. This reverses the +1 used when the spinner was filled.
                controller.getSettingsController().getSettings().setDarkmode(position - 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        delete_surveys_days.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The seekbar progress is the number of days. For example, 0 and 1 take the
                // singular word and 2 takes the plural one. Every change, whether dragged or set
                // in code, updates the label and then the setting.
                if(progress <= 1){
                    delete_surveys_text.setText(progress + " " + getResources().getString(R.string.day));
                }else {
                    delete_surveys_text.setText(progress + " " + getResources().getString(R.string.days));
                }
                controller.getSettingsController().getSettings().setDelete_surveys_days(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The log warning is only ever shown here, once per creation. Nothing on this screen hides
        // it again, so it stays visible even after the log is deleted until the activity is
        // recreated.
        if(controller.getSettingsController().isLogOverLimit(this)){
            TextView warning = findViewById(R.id.error_log_warning);
            warning.setVisibility(View.VISIBLE);
        }

        // The file warning appears when the settings controller counts more than 1000 files. The
        // delete button hides it again without counting the files a second time.
        if(controller.getSettingsController().getFileCount(this) > 1000){
            TextView warning = findViewById(R.id.files_warning);
            warning.setVisibility(View.VISIBLE);
        }

        upload_log.setOnClickListener(view -> controller.getSettingsController().uploadLog(this, true));

        // Deleting the log needs confirmation in a dialog. Only the positive button calls
        // deleteLog, and the negative button just cancels the dialog.
        delete_log.setOnClickListener(view -> {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getResources().getString(R.string.settings_delete_log));
            alert.setPositiveButton(getResources().getString(R.string.yes), (dialogInterface, i) ->
                    controller.getSettingsController().deleteLog(this));
            alert.setNegativeButton(getResources().getString(R.string.abort), (dialogInterface, i) ->
                    dialogInterface.cancel());
            alert.show();
        });

        save_button.setOnClickListener(view -> {
            // Saving first copies the URL text into the settings, because the field has no
            // listener of its own. It then rebinds the context, persists the whole Settings
            // object, appends a log entry and shows a toast. Unlike onBackPressed, this path does
            // not call setDarkmodeAndLanguage and stays on this screen.
            controller.getSettingsController().getSettings().setApi_url(api_url.getText().toString());
            controller.setCtx(this);
            controller.saveSettings(controller.getSettingsController().getSettings());
            controller.getSettingsController().appendLog("User changed settings!", this);
            Toast.makeText(this, getResources().getString(R.string.settings_saved), Toast.LENGTH_LONG).show();
        });

        back_button.setOnClickListener(view -> {
            onBackPressed();
        });

        url_reset.setOnClickListener(view -> {
            // Reset replaces the whole Settings object with a newly constructed one, not just the
            // URL, and persists it. It then opens LoginActivity with the controller and finishes
            // this activity, so back does not return here.
            controller.getSettingsController().setSettings(new Settings());
            controller.saveSettings(controller.getSettingsController().getSettings());
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("controller", controller);
            startActivity(intent);
            finish();
        });

        files_delete.setOnClickListener(view -> {
            // deleteOldFiles runs first; the warning is then hidden unconditionally, whatever
            // number of files remains.
            controller.getSettingsController().deleteOldFiles(this);
            TextView warning = findViewById(R.id.files_warning);
            warning.setVisibility(View.GONE);
        });

        // The drawer header shows the role text, the username and the version number formatted
        // into the version_name string.
        View header = navigationView.getHeaderView(0);
        ((TextView)header.findViewById(R.id.nav_header_role)).setText(controller.getUserRole());
        ((TextView)header.findViewById(R.id.nav_header_name)).setText(controller.getSettingsController().getUser().getUsername());
        ((TextView)header.findViewById(R.id.nav_header_version)).setText(String.format(getResources().getString(R.string.version_name), controller.getSettingsController().getVersion()));
    }


    //***************************************************************************************************
    //NAVIGATION / CALL BACKS
    //***************************************************************************************************

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Home, settings and help each start a new activity with the current controller but leave
        // this one running, so it stays on the back stack. The settings entry stacks another
        // SettingsActivity on top of this one. Close only finishes this activity. In every case
        // the drawer is closed, and returning true marks the item as handled.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            Intent myIntent = new Intent(this, MainMenuActivity.class);
            myIntent.putExtra("controller", controller);
            startActivity(myIntent);
        } else if (id == R.id.nav_settings) {
            Intent myIntent = new Intent(this, SettingsActivity.class);
            myIntent.putExtra("controller", controller);
            startActivity(myIntent);
        } else if (id == R.id.nav_help) {
            Intent myIntent = new Intent(this, HelpActivity.class);
            myIntent.putExtra("controller", controller);
            startActivity(myIntent);
        }else if (id == R.id.nav_close) {
            finish();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // The URL field is looked up again here because onCreate kept its views in local
        // variables. The back button also ends up here through its click listener.
        EditText api_url = findViewById(R.id.settings_api_url_editview);
        // setDarkmodeAndLanguage is called before the settings are saved. The rest follows the
        // save button: copy the URL, rebind the context, persist the settings, log the change and
        // show a toast.
        controller.getSettingsController().setDarkmodeAndLanguage(this);
        controller.getSettingsController().getSettings().setApi_url(api_url.getText().toString());
        controller.setCtx(this);
        controller.saveSettings(controller.getSettingsController().getSettings());
        controller.getSettingsController().appendLog("User changed settings!", this);
        Toast.makeText(this, getResources().getString(R.string.settings_saved), Toast.LENGTH_LONG).show();
        // Back always leads to a new MainMenuActivity carrying the controller, and finish removes
        // this screen. The settings are therefore saved every time the user leaves through back,
        // whatever screen was open before.
        Intent myIntent = new Intent(this, MainMenuActivity.class);
        myIntent.putExtra("controller", controller);
        startActivity(myIntent);
        finish();
    }

}
