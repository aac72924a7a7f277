/*
 * Shows the fixed help layout; the MainController from the intent extras is only bound to this
 * activity as its context.
 */
package de.dornevik.app.activities;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import de.dornevik.app.R;
import de.dornevik.app.controller.MainController;

/**
 * Shows the help text.
 */
public class HelpActivity extends AppCompatActivity {

    private MainController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        // No fallback: the extras must hold "controller", or this line or the next throws.
        controller = getIntent().getExtras().getParcelable("controller");
        controller.setCtx(this);
    }
}
