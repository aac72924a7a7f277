/*
 * Shows the locally saved service records and lets the user delete one or sync. A long press asks
 * for confirmation through a dialog; only the positive answer removes the record from the
 * controller's list, saves the records and refreshes the list. The sync button syncs service data,
 * stores the current time as the last sync in settings, and returns to the main menu. The stored
 * time uses the same pattern the client selection screen parses to compute the sync age.
 */
package de.dornevik.app.fragments.service;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import de.dornevik.app.R;
import de.dornevik.app.activities.ServiceMainActivity;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.ServiceController;
import de.dornevik.app.list_adapters.RecordListAdapter;
import de.dornevik.app.models.Record;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ServiceSavedRecordFragment extends Fragment {
    private MainController controller;
    private ServiceController serviceController;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_service_saved_record, container, false);

        ServiceMainActivity activity = (ServiceMainActivity) getActivity();
        controller = activity.getController();
        serviceController = activity.getServiceController();

        ListView recordList = rootView.findViewById(R.id.record_list);
        // The adapter is built on the list returned by getRecords, the same list the delete
        // handler removes from by position.
        recordList.setAdapter(new RecordListAdapter(activity, R.layout.list_item_record, serviceController.getRecords()));
        recordList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int pos, final long id) {
                final Record selected = (Record) parent.getItemAtPosition(pos);

                // One listener serves both dialog buttons, so the choice is told apart by the
                // which argument.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button also reaches this method, but it falls through and
                        // leaves the record in place.
                        if(which == DialogInterface.BUTTON_POSITIVE){
                            controller.getSettingsController().appendLog("Nutzer hat ServiceRecord gelöscht.", activity);
                            // The record is removed only on the positive button, saved and the list
                            // redrawn.
                            serviceController.getRecords().remove(pos);
                            // Saving after removal makes the deletion persist; without it the
                            // record would return once records are reloaded.
                            serviceController.saveRecords(activity);
                            ((RecordListAdapter) parent.getAdapter()).notifyDataSetChanged();
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getResources().getString( R.string.services_record_delete)).setPositiveButton(activity.getResources().getString( R.string.yes), dialogClickListener)
                        .setNegativeButton(activity.getResources().getString( R.string.no), dialogClickListener).show();

                // Returning true consumes the long press, so no regular item click fires as well.
                return true;
            }
        });

        //Sync Button
        ImageButton sync = rootView.findViewById(R.id.services_sync);
        // This handler starts a sync directly when pressed; no network check is made before
        // calling syncServiceData.
        sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sync Service data
                serviceController.syncServiceData(activity);
                try {
                    //Save date to settings
                    controller.getSettingsController().getSettings().setLastServiceSync(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date()));
                    // Saving settings persists the new sync time, so the client screen's age
                    // warning resets. The timestamp is written after syncServiceData returns.
                    controller.saveSettings(controller.getSettingsController().getSettings());
                }catch(Exception e){
                    // The failure is logged with the exception message, and the main menu still
                    // opens afterwards.
                    controller.getSettingsController().appendLog("Ein Fehler beim Speichern des Datums wurde abgefangen: " + e.getMessage(), activity);
                }
                //Open Service Main Menu
                activity.openMainMenu();
            }
        });


        return rootView;
    }
}
