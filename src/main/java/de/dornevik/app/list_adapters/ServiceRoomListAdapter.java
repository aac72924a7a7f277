/*
 * Shows rooms in a facility-style row with name, room number and floor, and supports text search.
 * The field data holds the rooms currently shown, while originaldata keeps the full list. getCount
 * and getItem read data, so after filtering, positions refer to the filtered list. The filter
 * keeps rooms whose name or number contains the search text, ignoring case.
 */
package de.dornevik.app.list_adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.dornevik.app.R;
import de.dornevik.app.models.Room;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Diese Klasse regelt die Darstellung der Services nach Raum
 */
@SuppressWarnings("FieldCanBeLocal")
public class ServiceRoomListAdapter extends ArrayAdapter<Room> implements Filterable {

    private final Context context;
    private final int layoutResourceId;

    private boolean event;
    private boolean[] selection;
    /**
     * Starts as the constructor's list and is replaced by a new list each time the filter
     * publishes results.
     */
    private List<Room> data;
    /**
     * Never modified here, so every search runs against the full room list.
     */
    private List<Room> originaldata;


    public ServiceRoomListAdapter(Context context, int layoutResourceId, List<Room> rooms) {
        super(context, layoutResourceId, rooms);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = rooms;
        this.originaldata = rooms;
        this.event = event;
        this.selection = selection;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row;
        // A Context that is not an Activity throws ClassCastException here.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        row = inflater.inflate(layoutResourceId, Objects.requireNonNull(parent), false);

        TextView title = row.findViewById(R.id.service_name);

        TextView info = row.findViewById(R.id.service_date);

        // Any exception while filling the row is swallowed, and the row is returned as far as it
        // was filled.
        try{

        Room room = data.get(position);

        TextView name = row.findViewById(R.id.facility_list_name);
        TextView street = row.findViewById(R.id.facility_list_street);
        TextView city = row.findViewById(R.id.facility_list_city);

        name.setText(room.getRoomName());
        // The labels are fixed German text rather than string resources.
        street.setText("Raumnummer: " + room.getRoomNumber());
        city.setText("Etage: " + room.getFloor());

        //Timer und Favorit ausblenden
        row.findViewById(R.id.active_timer).setVisibility(View.GONE);
        row.findViewById(R.id.facility_listitem_favorite).setVisibility(View.GONE);

        LinearLayout ll = row.findViewById(R.id.facility_listitem_ll);
        // Wraps width, matches parent height and gives a weight of 11.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 11;
        ll.setLayoutParams(lp);
        }catch(Exception e){}
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence searchTerm) {

                FilterResults results = new FilterResults();
                ArrayList<Room> filteredRooms = new ArrayList<>();
                // Lowercased with the default locale. For example, "K1" matches the room number
                // "k12" or a name containing "k1".
                searchTerm = searchTerm.toString().toLowerCase();
                for (int i = 0; i < originaldata.size(); i++) {
                    Room currentRoom = originaldata.get(i);
                    // Room name and number must be non-null for toLowerCase to be called.
                    if (currentRoom.getRoomName().toLowerCase().contains(searchTerm.toString()) || currentRoom.getRoomNumber().toLowerCase().contains(searchTerm.toString())) {
                        filteredRooms.add(currentRoom);
                    }
                }
                results.count = filteredRooms.size();
                results.values = filteredRooms;

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // No matches leaves an empty list and invalidates the view.
                if (filterResults.count == 0) {
                    data = new ArrayList<>();
                    notifyDataSetInvalidated();
                } else {
                    // The cast holds because performFiltering always stores an ArrayList<Room> in
                    // values.
                    data = (ArrayList<Room>) filterResults.values;
                    notifyDataSetChanged();
                }

            }
        };
    }


    @Override
    public int getCount() {
        // Overridden so the list view counts the filtered rooms instead of ArrayAdapter's internal
        // list.
        return data.size();
    }

    @Override
    public Room getItem(int pos) {
        return data.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports id 0.
        return 0;
    }
}
