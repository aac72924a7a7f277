/*
 * Lists the facilities of the client chosen in InfoController and lets the user narrow the list by
 * typing into a search field. A tap stores the facility in InfoController and asks the activity to
 * open the info screen, which reads it back from there. The list view and the search field share
 * one adapter, so typing changes only what that adapter shows.
 */
package de.dornevik.app.fragments.info;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import de.dornevik.app.R;
import de.dornevik.app.activities.InfoMainActivity;
import de.dornevik.app.controller.InfoController;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.list_adapters.FacilityInfoListAdapter;
import de.dornevik.app.models.Client;
import de.dornevik.app.models.FacilityInfo;

import java.util.List;

public class FacilitySelectionFragment extends Fragment {
    private MainController controller;
    private InfoController infoController;
    private List<Client> clients;
    private FacilityInfoListAdapter arrayAdapter;
    List<FacilityInfo> facilityList;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_facility_selection, container, false);

        InfoMainActivity ma = (InfoMainActivity) getActivity();
        controller = ma.getController();
        infoController = ma.getInfoController();
        Client client = infoController.getClient();

        // The list comes straight from the client picked on the previous screen, so that client
        // must be set in InfoController first.
        facilityList = client.getInfos();
        ListView listView = view.findViewById(R.id.info_building_list);
        arrayAdapter = new FacilityInfoListAdapter(ma, R.layout.list_item_facility, facilityList);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener((adapterView, view1, i, l) -> {
            // getItemAtPosition asks the adapter for the row's item, so the pick follows what the
            // adapter currently shows instead of indexing facilityList.
            FacilityInfo facility = (FacilityInfo) adapterView.getItemAtPosition(i);
            // Stored before openFacilityInfo so the info fragment finds it when its view is
            // created.
            infoController.setFacility(facility);
            ma.openFacilityInfo();
        });

        /*
            Building Search
        */
        EditText searchFacilityByText = view.findViewById(R.id.info_building_search);
        searchFacilityByText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence searchText, int i, int i1, int i2) {
                // After text is changed, set the filter text in the Adapter
                arrayAdapter.getFilter().filter(searchText);
                arrayAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        return view;
    }
}
