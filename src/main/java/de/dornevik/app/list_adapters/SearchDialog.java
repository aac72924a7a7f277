/*
 * Builds a dialog with a search field above a list of rooms. Each keystroke runs the
 * ArrayAdapter's built-in filter over the rooms, and tapping an entry only writes it to the debug
 * log. The constructor sets everything up, and the caller shows the dialog.
 */
package de.dornevik.app.list_adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import de.dornevik.app.R;
import de.dornevik.app.models.Room;

import java.util.List;

public class SearchDialog extends AlertDialog{


    private final ListView list;
    private final ArrayAdapter<Room> adapter;

    public SearchDialog(Context context, List<Room> availableRooms) {
        super(context);

        // Inflated without a parent because setView attaches the content to the dialog.
        View content = getLayoutInflater().inflate(R.layout.dialog_with_search, null);
        setView(content);
        setTitle("Auswahl");
        EditText search = content.findViewById(R.id.dialog_search);
        list = content.findViewById(R.id.dialog_list);

        // Items are shown with the platform's one-line layout, so each entry displays the Room's
        // toString text.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, availableRooms);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("TEST", "Selected Item is = "+list.getItemAtPosition(position));
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ArrayAdapter's filter runs in the background and matches each item's lowercased
                // toString against the typed prefix. A room matches when its text, or one of its
                // words, starts with what was typed.
                adapter.getFilter().filter(s);
                adapter.notifyDataSetChanged();
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

}
