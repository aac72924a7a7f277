/*
 * First step of creating a ticket: it shows every client the TicketController holds, sorted with a
 * comparator built from the user's favorites, and lets a search field narrow the list. Tapping a
 * client stores it in the shared controller and opens the facility selection. That next step reads
 * the client back from the controller, so the controller is the only hand-over between the two
 * steps.
 */
package de.dornevik.app.fragments.ticket;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.dornevik.app.R;
import de.dornevik.app.activities.TicketMainActivity;
import de.dornevik.app.comparator.ClientComparator;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.TicketController;
import de.dornevik.app.list_adapters.ClientListAdapter;
import de.dornevik.app.models.Client;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Klasse zum anlegen eines neuen Tickets
 */
public class TicketNewClientSelectionFragment extends Fragment {

    /**
     * A field rather than a local so the TextWatcher can filter it later.
     */
    ClientListAdapter arrayAdapter;
    TicketController ticketController;
    MainController controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ticket_client_selection, container, false);
        final TicketMainActivity activity = ((TicketMainActivity) getActivity());
        //Controller aus der Activity auslesen
        controller = activity.getController();
        ticketController = activity.getTicketController();
        //Kunden sortieren
        ArrayList<Client> clients = ticketController.getClients();
        // The list from getClients() is sorted in place. The ticket list builds its own list from
        // the same clients and sorts that separately, so this order does not reach it.
        Collections.sort(clients, new ClientComparator(controller.getSettingsController().getSettings().getFavorites()));
        //Auflisten aller Kunden. Daraus kann man sich dann einen Kunden aussuchen
        ListView listView = rootView.findViewById(R.id.ticket_client_list);
        // The adapter additionally gets the MainController.
        arrayAdapter = new ClientListAdapter(activity, R.layout.list_item_client, clients, controller);
        listView.setAdapter(arrayAdapter);
        // Only the online case changes the label text and colour; offline the layout's own text
        // remains.
        if (controller.isNetworkAvailable(activity)) {
            TextView isOnline = rootView.findViewById(R.id.timer_offline);
            isOnline.setText(getResources().getString(R.string.online));
            isOnline.setTextColor(getResources().getColor(R.color.ticketgreen));
        }
        //Wenn ein Kunde angeklickt wird kommt man gleich zu der Auswahl des Objekts
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Client client = (Client) parent.getItemAtPosition(position);
            // setClient must run before openTicketNewFacility, because the facility step calls
            // getClient().getFacilities() and getCid() in its onCreateView.
            ticketController.setClient(client);
            activity.openTicketNewFacility();
        });
        //Suchfeld für Kunden welcher in der Liste ausgewählt werden soll
        EditText editText = rootView.findViewById(R.id.info_building_search);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //Beim Ändern des Textes wird nach dem Suchtext gefiltert.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refilters with the whole current text; the search text is not
                // stored in the controller.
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
