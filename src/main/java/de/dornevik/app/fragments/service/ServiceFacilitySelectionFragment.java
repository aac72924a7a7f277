/*
 * Lists the facilities of the client chosen on the previous screen and lets the user pick one. If
 * the user enabled GPS for services and location permission is granted, the last known location is
 * stored in the main controller as a "latitude longitude" string. When no client is set, the user
 * is sent back to the main menu. Otherwise the facilities are sorted, shown and filtered by a
 * search field. A tap stores the facility and opens either room selection or record selection,
 * depending on the client's room setting.
 */
package de.dornevik.app.fragments.service;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import de.dornevik.app.R;
import de.dornevik.app.activities.ServiceMainActivity;
import de.dornevik.app.comparator.FacilityComparator;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.ServiceController;
import de.dornevik.app.list_adapters.FacilityListAdapter;
import de.dornevik.app.models.Facility;

import java.util.ArrayList;
import java.util.Collections;

public class ServiceFacilitySelectionFragment extends Fragment {

    private ServiceController serviceController;
    private MainController controller;
    /**
     * Kept as a field so the search field's TextWatcher can reach the adapter after onCreateView
     * returns.
     */
    private FacilityListAdapter arrayAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_service_facility_selection, container, false);
        ServiceMainActivity activity = (ServiceMainActivity) getActivity();
        controller = activity.getController();
        serviceController = activity.getServiceController();

        //Get Location if the user enabled GPS for services in the settings
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);

        // Both the runtime permission and the user setting must hold. If either is missing, no
        // location is requested and the controller keeps whatever location it had.
        if (activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if(controller.getSettingsController().getSettings().isServiceGPS()){
                // getLastLocation is asynchronous and may deliver null when no fix is cached, so
                // the location is stored only when present, e.g. "52.52 13.40".
                fusedLocationProviderClient.getLastLocation().addOnSuccessListener(activity, location -> {
                    if (location != null) {
                        String geocode = location.getLatitude() + " " + location.getLongitude();
                        controller.setLocation(geocode);
                    }
                });
            }
        }


        //If no client object could be fetched, return to main menu to avoid selecting no client.
        if (serviceController.getClient() == null) {
            // The root view is still returned after requesting the main menu; the list and search
            // field are simply left unset.
            Toast.makeText(activity, "Die Gebäude konnten nicht geladen werden. Versuchen Sie es erneut.", Toast.LENGTH_LONG).show();
            activity.openMainMenu();

        } else {

            //list view which displays all facilities in applications memory for the selected client. Sets onItemClickListener which moves on to record selection or room selection depending on client setting. (Client can define wether he wants to seperated by rooms)
            ArrayList<Facility> facilities = serviceController.getClient().getFacilities();
            // The comparator gets both the favorites and the client id, so favorites are matched
            // per client. The client's facility list is sorted in place.
            Collections.sort(facilities,new FacilityComparator(controller.getSettingsController().getSettings().getFavorites(), serviceController.getClient().getCid()));
            ListView listView = rootView.findViewById(R.id.service_building_list);
            arrayAdapter = new FacilityListAdapter(activity, R.layout.list_item_facility, facilities,controller,serviceController.getClient().getCid());
            listView.setAdapter(arrayAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {

                Facility facility = (Facility) parent.getItemAtPosition(position);

                // The facility is stored even if the item is null; only navigation is skipped in
                // that case.
                serviceController.setFacility(facility);

                if (facility != null) {
                    // A rooms_separation of 0 goes straight to record selection and leaves the
                    // room unset. Any other value opens room selection first.
                    if(serviceController.getClient().getRooms_separation() == 0){
                        activity.openServiceRecord();
                    }else{
                        activity.openServiceRoom();
                    }
                }
            });

            //Sets the search TextField to filter the ListAdapter
            EditText et = rootView.findViewById(R.id.service_building_search);
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Filters on every keystroke with the full current text, so deleting
                    // characters widens the list again.
                    arrayAdapter.getFilter().filter(s);
                    arrayAdapter.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        }

        return rootView;
    }
}
