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
import de.dornevik.app.comparator.RoomComparator;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.TicketController;
import de.dornevik.app.list_adapters.ServiceRoomListAdapter;
import de.dornevik.app.models.Room;

import java.util.Collections;
import java.util.List;

/**
 * Klasse zum anlegen eines neuen Tickets
 */
public class TicketNewRoomFragment extends Fragment {

    ServiceRoomListAdapter arrayAdapter;
    TicketController ticketController;
    MainController controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ticket_room_selection, container, false);
        final TicketMainActivity activity = ((TicketMainActivity) getActivity());
        //Controller aus der Activity auslesen
        controller = activity.getController();
        ticketController = activity.getTicketController();
        //Räume des Objekts auslesen
		List<Room> rooms = ticketController.getFacility().getRooms();
		//Platzhalter "Kein Raum" anlegen
		Room room = new Room();
		room.setRoomName("Kein Raum");
		room.setRoomNumber("");
		room.setFloor("");
		// Room id 0 marks the "Kein Raum" placeholder; the duplicate check below depends on this
		// value.
		room.setRid(0);
		boolean containsNoRoom = false;
		for (int i = 0; i < rooms.size(); i++) {
			if (rooms.get(i).getRid() == 0) {
				containsNoRoom = true;
			}
		}
		//Falls die Räume schon Zero Room enthalten wird keiner hinzugefügt
		if (!containsNoRoom) rooms.add(room);

		// Sorting happens in place on the facility's room list after the placeholder is added, so
		// the placeholder is placed by RoomComparator too.
		Collections.sort(rooms, new RoomComparator());

		//Auflisten aller Räume des Objekts. Daraus kann man sich dann einen Raum aussuchen
		ListView listView = rootView.findViewById(R.id.info_building_list);
		arrayAdapter = new ServiceRoomListAdapter(activity, R.layout.list_item_facility, rooms);
		listView.setAdapter(arrayAdapter);
		if (controller.isNetworkAvailable(activity)) {
			TextView isOnline = rootView.findViewById(R.id.timer_offline);
			isOnline.setText(getResources().getString(R.string.online));
			isOnline.setTextColor(getResources().getColor(R.color.ticketgreen));
		}
		//Wenn ein Raum angeklickt wird kommt man gleich zum Abschluss des Tickets
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Room room = (Room) parent.getItemAtPosition(position);
				// The chosen room, including the placeholder, is stored in the controller because
				// the final form reads it from there.
				ticketController.setRoom(room);
				activity.openTicketNewFinish();
			}
		});
		//Suchfeld für Raum welcher in der Liste ausgewählt werden soll
        EditText editText = rootView.findViewById(R.id.info_building_search);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //Beim Ändern des Textes wird nach dem Suchtext gefiltert.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs asynchronously inside the adapter; the notify only redraws the
                // current state.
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
