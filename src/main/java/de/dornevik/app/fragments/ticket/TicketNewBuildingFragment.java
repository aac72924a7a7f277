/*
 * Second step of creating a ticket: it lists the facilities of the client already stored in the
 * TicketController, sorted with a comparator that gets the user's favorites and the client id.
 * Typing in the search field narrows the list. Tapping an entry stores that facility in the same
 * controller and asks the activity to open the room selection. The client must be set in the
 * controller before this view is built, because getClient() is dereferenced here without a null
 * check.
 */
package de.dornevik.app.fragments.ticket;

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

import de.dornevik.app.R;
import de.dornevik.app.activities.TicketMainActivity;
import de.dornevik.app.comparator.FacilityComparator;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.TicketController;
import de.dornevik.app.list_adapters.FacilityListAdapter;
import de.dornevik.app.models.Facility;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Klasse zum anlegen eines neuen Tickets
 */
public class TicketNewBuildingFragment extends Fragment {

    /**
     * Kept as a field so the anonymous TextWatcher below can reach the adapter after onCreateView
     * has returned.
     */
    FacilityListAdapter arrayAdapter;
    TicketController ticketController;
    MainController controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ticket_facility_selection, container, false);
        final TicketMainActivity activity = ((TicketMainActivity) getActivity());
        //Controller aus der Activity auslesen
        controller = activity.getController();
        ticketController = activity.getTicketController();
        //Objekte eines Kunden auslesen und sortieren
        ArrayList<Facility> facilities = ticketController.getClient().getFacilities();
        // Collections.sort reorders the list returned by getFacilities() in place, so any other
        // holder of that same list sees the new order too.
        Collections.sort(facilities, new FacilityComparator(controller.getSettingsController().getSettings().getFavorites(), ticketController.getClient().getCid()));
        //Auflisten aller Objekte des Kunden. Daraus kann man sich dann ein Objekt aussuchen
        ListView listView = rootView.findViewById(R.id.info_building_list);
        // Besides the list, the adapter also receives the MainController and the client id, the
        // same id the comparator got.
        arrayAdapter = new FacilityListAdapter(activity, R.layout.list_item_facility, facilities, controller, ticketController.getClient().getCid());
        listView.setAdapter(arrayAdapter);
        // The status label is only changed when a network is available; offline, whatever the
        // layout defines stays visible.
        if (controller.isNetworkAvailable(activity)) {
            TextView isOnline = rootView.findViewById(R.id.timer_offline);
            isOnline.setText(getResources().getString(R.string.online));
            isOnline.setTextColor(getResources().getColor(R.color.ticketgreen));
        }
        //Wenn ein Objekt angeklickt wird kommt man gleich zu der Auswahl des Raumes
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Facility facility = (Facility) parent.getItemAtPosition(position);
                // The facility goes into the shared controller before navigating, because the room
                // step reads it back through getFacility() when its view is built.
                ticketController.setFacility(facility);
                activity.openTicketNewRoom();
            }
        });
        //Suchfeld für Objekt welches in der Liste ausgewählt werden soll. Filtert nach Anzeigenamen
        EditText editText = rootView.findViewById(R.id.info_building_search);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //Beim Ändern des Textes wird nach dem Suchtext gefiltert.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change refilters the list with the full current text. The text is not
                // saved anywhere, unlike the ticket list's search, so it is gone when this view is
                // created again.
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
