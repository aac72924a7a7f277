/*
 * Builds the first service screen. It removes deactivated records and warns either about records
 * still waiting to be sent or about a sync older than two days. It then lists the clients, sorted
 * using the favorites from settings. Choosing a client stores it in the shared ServiceController
 * and asks the activity to continue; the next screen reads that client back. The sync button works
 * only when a network is available: it syncs service data, stamps the sync time into settings and
 * returns to the main menu.
 */
package de.dornevik.app.fragments.service;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import de.dornevik.app.R;
import de.dornevik.app.activities.ServiceMainActivity;
import de.dornevik.app.comparator.ClientComparator;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.ServiceController;
import de.dornevik.app.list_adapters.ClientListAdapter;
import de.dornevik.app.models.Client;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class ServiceClientSelectionFragment extends Fragment {

    private ServiceController serviceController;
    private MainController controller;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_service_client_selection, container, false);
        // The cast requires the hosting activity to be a ServiceMainActivity, which supplies both
        // controllers and the navigation methods used below.
        ServiceMainActivity activity = (ServiceMainActivity) getActivity();
        controller = activity.getController();
        serviceController = activity.getServiceController();

        //Delete all deactivated Records
        serviceController.deleteDeactivatedRecords();

        //get mRecordCount
        activity.mRecordCount = serviceController.getRecords().size();

        TextView textView = rootView.findViewById(R.id.syncTextView);
        // Pending records take priority. With, say, 3 unsent records the record warning is shown
        // and the sync age is never checked.
        if(activity.mRecordCount > 0){
            textView.setText(getString(R.string.services_sync_warning_records,activity.mRecordCount));
        }else{
            try {
                //Date of today
                Date today = new Date();

                // The stored time must match the pattern the sync button writes. Any exception
                // while reading or parsing it falls through to the catch, which simply hides the
                // warning.
                Date lastSync = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).parse(controller.getSettingsController().getSettings().getLastServiceSync());
                long difference = Math.abs(lastSync.getTime() - today.getTime());
                // Integer division already truncates, so 2 days 23 hours gives 2. Math.abs makes a
                // timestamp in the future count as elapsed time as well.
                int daysSinceSync = (int) Math.floor(difference/ DateUtils.DAY_IN_MILLIS);

                // Under two full days the text view is hidden rather than showing a zero or one.
                if(daysSinceSync >= 2){
                    textView.setText(getString(R.string.services_sync_warning_old,daysSinceSync));
                }else{
                    textView.setVisibility(View.GONE);
                }
            }catch (Exception e){
                textView.setVisibility(View.GONE);
            }
        }


        //retrieve clients from controller and sort the arraylist with the favorites in mind, create the list_adapter and connect it with the listview.
        ArrayList<Client> clients = serviceController.getClients();
        // Sorts the list returned by getClients in place, using the favorites from settings,
        // before it is handed to the adapter.
        Collections.sort(clients, new ClientComparator(controller.getSettingsController().getSettings().getFavorites()));
        ListView listView = rootView.findViewById(R.id.client_selection_list2);
        ClientListAdapter arrayAdapter = new ClientListAdapter(activity, R.layout.list_item_client, clients, controller);
        listView.setAdapter(arrayAdapter);

        //If a client was selected from the list, load the view for the facility selection
        listView.setOnItemClickListener((parent, view, position, id) -> {

            Client clientObject = (Client) parent.getItemAtPosition(position);

            // The client must be set before openNewService, because the facility screen reads it
            // back and returns to the main menu when it is null.
            serviceController.setClient(clientObject);

            activity.openNewService();
        });

        //Sync Button
        ImageButton sync = rootView.findViewById(R.id.services_sync);
        sync.setOnClickListener(v -> {
            if (controller.isNetworkAvailable(activity)) {
                // Sync Service data
                serviceController.syncServiceData(activity);
                // The sync time is written after syncServiceData returns, in the same pattern the
                // age check above parses. A failure is only logged, and the main menu still opens.
                try {
                    //Save date to settings
                    controller.getSettingsController().getSettings().setLastServiceSync(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date()));
                    controller.saveSettings(controller.getSettingsController().getSettings());
                } catch (Exception e) {
                    controller.getSettingsController().appendLog("Ein Fehler beim Auslesen des Datums wurde abgefangen [SMMF-1]");
                }
                //Open Service Main Menu
                activity.openMainMenu();
            } else {
                // Without a connection nothing is synced or saved; only the snackbar is shown and
                // the screen stays.
                Snackbar.make(rootView.findViewById(R.id.service_main_layout), getResources().getString(R.string.services_no_connection), Snackbar.LENGTH_SHORT).show();
            }
        });

        if(serviceController.isServiceAdded()){
            Toast.makeText(activity,activity.getResources().getString( R.string.services_was_added),Toast.LENGTH_LONG).show();
            // Clearing the flag right after the toast means the message shows once per added
            // service, not on every redraw.
            serviceController.setServiceAdded(false);
        }

        return rootView;
    }
}
