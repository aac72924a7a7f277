/*
 * Small dialog for a maintenance order whose done button opens a confirmation AlertDialog with a
 * free-text field. Confirming passes status 2 and the entered text to the activity's
 * editMaintenance. The edit dialog closes itself as soon as the confirmation is shown.
 */
package de.dornevik.app.fragments.maintenance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import de.dornevik.app.R;
import de.dornevik.app.activities.MaintenanceActivity;
import de.dornevik.app.models.Maintenance;

class MaintenanceEditDialog extends Dialog implements android.view.View.OnClickListener{
    public MaintenanceActivity activity;
    public Dialog d;
    public Maintenance maintenance;

    public MaintenanceEditDialog(Context context, Maintenance maintenance) {
        super(context);
        // The context must be a MaintenanceActivity, or this cast throws ClassCastException.
        this.activity = (MaintenanceActivity) context;
        this.maintenance = maintenance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_maintenance_edit);

        Button set_done = findViewById(R.id.maintenance_edit_done);
        set_done.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            // set title and info text
            builder.setTitle(activity.getResources().getString(R.string.ticket_mark_as_completed));
            builder.setMessage(activity.getResources().getString(R.string.ticket_mark_as_completed_info));

            // text input field for comment text
            final EditText input = new EditText(activity);
            input.setText("");
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(input);

            builder.setPositiveButton(activity.getResources().getString(R.string.ok),
                    (dialog, which) -> activity.editMaintenance(2, input.getText().toString()));
            builder.setNegativeButton(activity.getResources().getString(R.string.abort),
                    (dialog, which) -> dialog.cancel());
            builder.show();
            // Cancelling this dialog right after builder.show leaves only the confirmation on
            // screen, which stays open on its own.
            this.cancel();
        });
    }

    @Override
    public void onClick(View v) {
    }
}
