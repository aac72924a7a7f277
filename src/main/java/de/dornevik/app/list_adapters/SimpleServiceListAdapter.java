/*
 * Renders a plain, non-interactive row for each Service. The title is "Service" plus the type
 * name, followed by the size in square meters and a fixed "Service" status label. Every row also
 * shows the name of the single facility given to the constructor. No state is changed.
 */
package de.dornevik.app.list_adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.dornevik.app.R;
import de.dornevik.app.models.Facility;
import de.dornevik.app.models.Service;

import java.util.List;
import java.util.Objects;

public class SimpleServiceListAdapter extends ArrayAdapter<Service> {

    private final Context context;
    private final int layoutResourceId;
    private List<Service> data;
    private final Facility facility;


    public SimpleServiceListAdapter(Context context, int layoutResourceId, List<Service> services, Facility facility) {
        super(context, layoutResourceId, services);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = services;
        this.facility = facility;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        // The Context must be an Activity, or this cast throws ClassCastException.
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        row = inflater.inflate(layoutResourceId, Objects.requireNonNull(parent), false);

        TextView status = row.findViewById(R.id.service_status);
        TextView vkst = row.findViewById(R.id.service_list_vkst);
        TextView title = row.findViewById(R.id.service_list_title);
        TextView date = row.findViewById(R.id.service_list_date);

        // For example, type name X and size 40 give "Service X" and "Größe: 40m²".
        title.setText("Service " + this.data.get(position).getTypename());
        date.setText("Größe: " + this.data.get(position).getSize() + "m²");
        status.setText("Service");
        // The same facility name appears on every row, whatever the service.
        vkst.setText(this.facility.getFacility_name());

        return row;
    }
}
