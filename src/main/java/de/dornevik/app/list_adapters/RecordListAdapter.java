/*
 * Each service Record becomes one row: a title from the service name, the stored date, the
 * facility text and a label for its verification type. Every call inflates a new row, so the
 * context must be an Activity and parent must be non-null.
 */
package de.dornevik.app.list_adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import de.dornevik.app.R;
import de.dornevik.app.models.Record;

import java.util.List;
import java.util.Objects;

public class RecordListAdapter extends ArrayAdapter<Record> {

    private final Context context;
    private final int layoutResourceId;
    private List<Record> data;

    public RecordListAdapter(Context ctx, int layoutId, List<Record> objects) {
        super(ctx, layoutId, objects);

        layoutResourceId = layoutId;
        context = ctx;
        data = objects;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View listItem = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, Objects.requireNonNull(parent), false);
        TextView type = listItem.findViewById(R.id.service_status);
        TextView vkst = listItem.findViewById(R.id.service_list_vkst);
        TextView title = listItem.findViewById(R.id.service_list_title);
        TextView date = listItem.findViewById(R.id.service_list_date);

        // The service name is prefixed with "Service ", so a name of "Heizung" shows as "Service
        // Heizung".
        title.setText("Service " + data.get(position).getService_name());

        // The date is shown exactly as stored, after the "Datum: " prefix, with no parsing.
        date.setText("Datum: " + data.get(position).getDate());

        // Codes -2 and 0 to 3 each get a fixed label. Any other value is shown raw, so type 4
        // displays as "type:4".
        switch (data.get(position).getType()) {
            case -2:
                type.setText("Zu löschen...");
                break;
            case 0:
                type.setText("Ohne Verifizierung");
                break;
            case 1:
                type.setText("Unterschrieben");
                break;
            case 2:
                type.setText("QR-Code");
                break;
            case 3:
                type.setText("Sonstiges");
                break;
            default:
                type.setText("type:" + data.get(position).getType());
                break;

        }
        // The record's facility text goes into the vkst view.
        vkst.setText(data.get(position).getFacility());

        return listItem;
    }
}
