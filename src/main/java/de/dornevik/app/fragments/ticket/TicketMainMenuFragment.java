package de.dornevik.app.fragments.ticket;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.dornevik.app.R;
import de.dornevik.app.activities.TicketMainActivity;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.TicketController;
import de.dornevik.app.list_adapters.TicketListAdapter;
import de.dornevik.app.models.Client;
import de.dornevik.app.models.Ticket;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Klasse zum Auflisten von angelegten Tickets
 */
public class TicketMainMenuFragment extends Fragment {
    /**
     * Both controllers are taken from the hosting activity on every view creation, so this
     * fragment only works inside a TicketMainActivity; the cast below fails in any other host.
     */
    MainController controller;
    TicketController ticketController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ticket_main_menu, container, false);
        final TicketMainActivity activity = ((TicketMainActivity) getActivity());
        controller = activity.getController();
        ticketController = activity.getTicketController();

        //Automatisches entfernen von Hochgeladenen Tickets
        activity.getTicketController().deleteUploadedTickets();
        //Automatisches speichern der Offline Tickets
        activity.getTicketController().saveOfflineTickets(activity);

        //Liste aller Tickets der Clients wird zusammengestellt
        ArrayList<Ticket> tickets = new ArrayList<>();
        // Tickets of all clients are merged into one list; a client with an empty ticket list adds
        // nothing, and the sort below relies on Ticket's natural ordering, reversed.
        for (Client client : activity.getTicketController().getClients()) {
            tickets.addAll(client.getTickets());
        }
        //Liste wird umgekehrt sortiert
        Collections.sort(tickets, Collections.<Ticket>reverseOrder());

        // The adapter holds this freshly built list, so tickets deleted later in the controller
        // stay visible until the view is recreated.
        ListView listView = rootView.findViewById(R.id.ticket_list);
        final TicketListAdapter arrayAdapter = new TicketListAdapter(activity, R.layout.list_item_ticket, tickets);
        listView.setAdapter(arrayAdapter);
        //Dieser Listener wird weiter unten durch den Ticket-Listener ersetzt
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // This listener is replaced by the one set further down before any click can reach it,
            // so it never runs; the cast to Client would fail on ticket items.
            Client client = (Client) parent.getItemAtPosition(position);
            ticketController.setClient(client);
            activity.openTicketMainMenu();
        });
        //Wenn Tickets Offline noch nicht hochgeladen wurden kann man diese durch longClick löschen
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // Only tickets waiting for their upload (status -2) are deleted; any other status
            // consumes the long click without action, because true is always returned.
            final Ticket ticket = (Ticket) parent.getItemAtPosition(position);
            if (ticket.getStatus() == -2) {
                ticketController.deleteTicket(ticket);
                ticketController.saveOfflineTickets(activity);
                // The list is built again from the controller, which no longer holds the ticket.
                activity.openTicketMainMenu();
            }
            return true;
        });
        //Wenn Tickets angeklickt werden wird das TicketDetailFragment mit dem jeweiligen Ticket und dem Kunden im TicketController geöffnet
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Ticket ticket = (Ticket) parent.getItemAtPosition(position);
            // The client is looked up by the ticket's client id so the detail view gets the
            // ticket's own client rather than whichever client was selected before.
            Client client = ticketController.getClientById(ticket.getClientid());
            ticketController.setClient(client);
            ticketController.setTicket(ticket);
            activity.openTicketDetail();
        });
        //SwipeRefresh zum Synchronisieren der Daten
        final SwipeRefreshLayout swipeView = rootView.findViewById(R.id.swiperefresh);
        // Pull-to-refresh hands the whole sync to the activity; this fragment never stops the
        // refresh indicator itself.
        swipeView.setOnRefreshListener(activity::syncData);

        //Suchfeld zum Filtern der Ticketliste
        final EditText editText = rootView.findViewById(R.id.ticket_search);
        //Falls schon ein Suchparameter vorhanden ist wird dieser eingesetzt und gefiltert
        if (ticketController.getSearchOption() != null) {
            // Setting the text here happens before the TextWatcher is attached, so it does not
            // trigger a second filter or overwrite the stored search.
            editText.setText(ticketController.getSearchOption());
            arrayAdapter.getFilter().filter(ticketController.getSearchOption());
            arrayAdapter.notifyDataSetChanged();
        }
        //Diese Methode triggert immer wenn sich eine Buchstabe ändert.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            //Wenn sich der Text im Editieren Felt ändert, so soll in der Liste entsprechend der Filter angewendt werden.
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The search is stored on every keystroke so it survives leaving and reopening
                // this list; an empty string is stored, not null, once the field is cleared.
                arrayAdapter.getFilter().filter(s);
                arrayAdapter.notifyDataSetChanged();
                ticketController.setSearchOption(s.toString());
            }


            public void afterTextChanged(Editable editable) {
            }

        });
        //Öffnet das Fragment für ein neues Ticket
        final FloatingActionButton fab = rootView.findViewById(R.id.fab_ticket_new);
        fab.setOnClickListener(v -> activity.openTicketNew());


        return rootView;
    }


}
