/*
 * Lists the facilities of the client chosen on the timer controller so one can be picked for
 * recording. Facilities are sorted using the favourites from the settings and the client id, and a
 * search box filters them live. A tap stores the pick on the controller and opens the recording
 * screen. An optional search string given at construction pre-fills the box, which runs the filter
 * straight away.
 */
package de.dornevik.app.fragments.timer;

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

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import de.dornevik.app.R;
import de.dornevik.app.activities.TimerMainActivity;
import de.dornevik.app.comparator.FacilityComparator;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.TimerController;
import de.dornevik.app.list_adapters.FacilityListAdapter;
import de.dornevik.app.models.Facility;

import java.util.Collections;
import java.util.List;

public class TimerFacilitySelectionFragment extends Fragment {
    private TimerController timerController;
    private MainController controller;
    private FacilityListAdapter arrayAdapter;
    private String search;

    /**
     * A non-empty search is put into the search box once the view is built. A null or empty search
     * leaves the list unfiltered.
     */
    public TimerFacilitySelectionFragment(String search) {
        this.search = search;
    }

    public TimerFacilitySelectionFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timer_facility_selection, container, false);

        final TimerMainActivity ma = (TimerMainActivity) getActivity();
        controller = ma.getController();

        timerController = ma.getTimerController();

        // Any previous facility is cleared each time this screen is shown, so the recording screen
        // only sees a facility picked here.
        timerController.setFacility(null);

        // Without a chosen client there is nothing to list, so the activity goes back to the main
        // menu and the bare view is returned.
        if(timerController.getClient() == null) {
            ma.openMainMenu();
            return view;
        }

        List< Facility > facilities = timerController.getClient().getFacilities();
        // Collections.sort reorders the list returned by getFacilities in place, with the
        // favourites and the client id deciding the order.
        Collections.sort( facilities, new FacilityComparator( controller.getSettingsController().getSettings().getFavorites(), timerController.getClient().getCid() ) );
        ListView lv = view.findViewById(R.id.info_building_list);
        arrayAdapter = new FacilityListAdapter( ma, R.layout.list_item_facility, facilities, controller, timerController.getClient().getCid() );
        lv.setAdapter(arrayAdapter);

        for(int i = 0; i < facilities.size(); i++) {
            if(facilities.get(i).isActive()) {
                // The snackbar is anchored to a view of the activity, because this fragment's own
                // view is not attached yet during onCreateView.
                Snackbar.make(ma.findViewById(R.id.timer_frame), getResources().getString(R.string.timer_active_timer), Snackbar.LENGTH_LONG).show();
            }
        }

        if(controller.isNetworkAvailable(ma)){
            TextView offline = view.findViewById(R.id.timer_offline);

            offline.setText(getResources().getString(R.string.online));
            offline.setTextColor(getResources().getColor(R.color.ticketgreen));
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                Facility facility = (Facility)parent.getItemAtPosition(position);
                timerController.setFacility(facility);
                ma.openFacilityRecord();
            }
        });

        EditText search = view.findViewById(R.id.info_building_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Filtering uses the adapter's own filter, and notifyDataSetChanged then redraws
                // the list.
                arrayAdapter.getFilter().filter(cs);
                arrayAdapter.notifyDataSetChanged();
            }
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {}
            @Override
            public void afterTextChanged(Editable arg0) {}
        });

        // The text is set after the watcher is registered, so it triggers onTextChanged and the
        // list opens already filtered by the given search.
        if(this.search != null && !this.search.isEmpty()){
            search.setText(this.search);
        }

        return view;
    }
}
