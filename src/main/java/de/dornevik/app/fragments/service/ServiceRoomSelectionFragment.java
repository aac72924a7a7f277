/*
 * Shows the rooms of the facility chosen before and lets the user pick one, which narrows record
 * selection to that room's services. It relies on the facility already being set in the shared
 * ServiceController, since it reads the rooms without a null check. A search field filters the
 * room list as the user types.
 */
package de.dornevik.app.fragments.service;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;

import de.dornevik.app.R;
import de.dornevik.app.activities.ServiceMainActivity;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.ServiceController;
import de.dornevik.app.list_adapters.ServiceRoomListAdapter;
import de.dornevik.app.models.Room;

import java.util.List;

public class ServiceRoomSelectionFragment extends Fragment {

    ServiceRoomListAdapter arrayAdapter;
    MainController controller;
    ServiceController serviceController;
    List<String> cities;
    TextView dates;

    List<Room> roomList;
    private FusedLocationProviderClient mFusedLocationClient;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_service_room_selection, container, false);
        ServiceMainActivity activity = (ServiceMainActivity) getActivity();
        controller = activity.getController();
        serviceController = activity.getServiceController();


        // Loads the city list from the service controller into a field when the view is built.
        cities = serviceController.getAllCities();

        // Precondition: a facility must have been set by the facility screen, or this call throws.
        roomList = serviceController.getFacility().getRooms();

        //list view which displays all rooms of the selected facility. Selecting a room opens the record selection
        ListView lv = rootView.findViewById(R.id.service_building_list);
        // The room adapter reuses the facility item layout and receives the facility's own room
        // list.
        arrayAdapter = new ServiceRoomListAdapter(activity, R.layout.list_item_facility, roomList);
        lv.setAdapter(arrayAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Room room = (Room) parent.getItemAtPosition(position);

                // Storing the room is what makes record selection show only services whose rid
                // equals this room's rid. The room is stored even when the item is null, but
                // navigation happens only for a real room.
                serviceController.setRoom(room);
                if (room != null) {
                    activity.openServiceRecord();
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
                // Each text change re-filters from the whole text, so a cleared field shows all
                // rooms again.
                arrayAdapter.getFilter().filter(s);
                arrayAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        return rootView;
    }
}
