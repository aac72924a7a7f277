/*
 * Fills the about screen from the MainController passed in the intent extras: the user's name, and
 * the version formatted into the version_name resource template.
 */
package de.dornevik.app.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import de.dornevik.app.R;
import de.dornevik.app.controller.MainController;

/**
 * Shows the logged-in user, the app version, the imprint and the third-party software.
 */
public class AboutActivity extends AppCompatActivity {

    private MainController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        // There is no fallback here: without extras or a "controller" Parcelable this line or the
        // next throws.
        controller = getIntent().getExtras().getParcelable("controller");
        // Points the unparcelled controller at this activity as its context.
        controller.setCtx(this);

        ((TextView) findViewById(R.id.user_username)).setText(controller.getSettingsController().getUser().getUsername());
        ((TextView) findViewById(R.id.versionname)).setText(String.format(getResources().getString(R.string.version_name), controller.getSettingsController().getVersion()));
    }
}
