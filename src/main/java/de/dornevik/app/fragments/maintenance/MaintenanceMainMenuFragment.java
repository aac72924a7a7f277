/*
 * Lists the maintenance orders held by MaintenanceController. A tap stores the chosen order in the
 * controller and asks the activity to open the detail screen, which reads the order back from
 * there. Pulling the swipe-refresh layout calls the activity's syncData.
 */
package de.dornevik.app.fragments.maintenance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.dornevik.app.R;
import de.dornevik.app.activities.MaintenanceActivity;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.MaintenanceController;
import de.dornevik.app.list_adapters.MaintenanceListAdapter;
import de.dornevik.app.models.Maintenance;

import java.util.ArrayList;

public class MaintenanceMainMenuFragment extends Fragment {
    MainController controller;
    private MaintenanceController maintenanceController;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_maintenance_main_menu, container, false);
        MaintenanceActivity ma = (MaintenanceActivity) getActivity();
        controller = ma.getController();
        maintenanceController = ma.getMaintenanceController();

        ListView listView = view.findViewById(R.id.maintenance_list);
        // The adapter is handed the controller's list as it stands at view creation.
        ArrayList<Maintenance> maintenances = maintenanceController.getMaintenances();
        listView.setAdapter(new MaintenanceListAdapter(ma, R.layout.list_item_maintenance, maintenances));
        listView.setOnItemClickListener((adapterView, view1, i, l) -> {
            Maintenance maintenance = (Maintenance) adapterView.getItemAtPosition(i);
            // Set before openMaintenanceDetail, because the detail fragment goes back to the main
            // menu when no order is stored.
            maintenanceController.setMaintenance(maintenance);
            ma.openMaintenanceDetail();
        });
        SwipeRefreshLayout srl = view.findViewById(R.id.swiperefresh2);
        // The method reference registers syncData as the refresh listener, so every pull-down
        // gesture runs it on the UI thread.
        srl.setOnRefreshListener(ma::syncData);
        return view;
    }
}
