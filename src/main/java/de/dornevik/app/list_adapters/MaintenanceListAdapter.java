/*
 * Maintenance orders are shown as rows with a title built from type and id, a colored status pill,
 * the planned time reformatted for display, and the client, building, room and asset names. data
 * and originalData both refer to the list passed to the constructor, and getCount and getItem read
 * that list directly. Each getView call inflates a new row, and the context must be an Activity.
 */
package de.dornevik.app.list_adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import de.dornevik.app.R;
import de.dornevik.app.models.Maintenance;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MaintenanceListAdapter extends ArrayAdapter<Maintenance> {

    private final Context context;
    private final int layoutResourceId;
    /**
     * This is final and points to the same list given to the ArrayAdapter constructor.
     */
    private final List<Maintenance> data;
    private final List<Maintenance> originalData;

    public MaintenanceListAdapter(Context ctx, int layoutId, List<Maintenance> objects) {
        super(ctx, layoutId, objects);

        layoutResourceId = layoutId;
        context = ctx;
        data = objects;
        originalData = objects;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        View listitem = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);
        Maintenance maintenance = data.get(position);

        TextView title = listitem.findViewById(R.id.maintenance_listitem_title);
        TextView status = listitem.findViewById(R.id.maintenance_listitem_status);
        TextView date = listitem.findViewById(R.id.maintenance_listitem_date);
        TextView facility = listitem.findViewById(R.id.maintenance_listitem_facility);
        TextView client = listitem.findViewById(R.id.maintenance_listitem_client);
        TextView room = listitem.findViewById(R.id.maintenance_listitem_room);
        TextView asset = listitem.findViewById(R.id.maintenance_listitem_object);
        TextView info = listitem.findViewById(R.id.maintenance_listitem_info);

        // INVISIBLE hides the info view but keeps its space in the row layout.
        info.setVisibility(View.INVISIBLE);

        String stitle = "";

        // Type 1 gets the cleaning-order prefix, and any other type gets the maintenance-order
        // prefix. For example, type 1 with id 42 gives "Reinigungsauftrag - #42".
        if (maintenance.getType() == 1) {
            stitle = "Reinigungsauftrag - ";
        } else {
            stitle = "Wartungsauftrag - ";
        }

        title.setText(stitle + "#" + maintenance.getId());

        // Status codes map as 0 open/blue, 1 planned/grey, 2 finished/green and 3 canceled/teal,
        // all with light text. Any other code leaves the status view as inflated.
        switch (maintenance.getStatus()) {
            case 3:
                status.setText(context.getResources().getString(R.string.maintenance_status_canceled));
                status.setBackground(ContextCompat.getDrawable(context, R.drawable.pill_teal));
                status.setTextColor(ContextCompat.getColor(context, R.color.textLight));
                break;
            case 2:
                status.setText(context.getResources().getString(R.string.maintenance_status_finished));
                status.setBackground(ContextCompat.getDrawable(context, R.drawable.pill_green));
                status.setTextColor(ContextCompat.getColor(context, R.color.textLight));
                break;
            case 1:
                status.setText(context.getResources().getString(R.string.maintenance_status_planned));
                status.setBackground(ContextCompat.getDrawable(context, R.drawable.pill_grey));
                status.setTextColor(ContextCompat.getColor(context, R.color.textLight));
                break;
            case 0:
                status.setText(context.getResources().getString(R.string.maintenance_status_open));
                status.setBackground(ContextCompat.getDrawable(context, R.drawable.pill_blue));
                status.setTextColor(ContextCompat.getColor(context, R.color.textLight));
                break;
        }

        // The planned value is expected in the stored "yyyy-MM-dd HH:mm:ss" form.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMAN);
        Date plannedDate;
        try {
            plannedDate = dateFormat.parse(maintenance.getPlanned());

            Calendar cal = Calendar.getInstance();
            cal.setTime(plannedDate);

            // The output is day.month.year hours:minutes with zero padding. Calendar months start
            // at 0, hence the +1. For example, day 5, month index 2, hour 9 and minute 7 give
            // "05.03." followed by the year and " 09:07".
            String datestring = String.format("%02d", cal.get(Calendar.DAY_OF_MONTH)) + "." + String.format("%02d", cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR) + " " + String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
            date.setText(datestring);
        } catch (ParseException e) {
            // A string that cannot be parsed is only printed, and the date view keeps its layout
            // text.
            e.printStackTrace();
        } catch (NullPointerException e) {
            // A null planned value makes parse throw a NullPointerException, which shows the
            // not-uploaded text instead.
            date.setText(context.getResources().getString(R.string.ticket_not_uploaded));
        }

        client.setText(maintenance.getClientName());
        facility.setText(maintenance.getBuildingName());
        room.setText(maintenance.getRoomName());
        asset.setText(maintenance.getAssetName());


        return listitem;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence keyword) {
                FilterResults results = new FilterResults();
                ArrayList<Maintenance> filtered = new ArrayList<>();

                keyword = keyword.toString().toLowerCase();
                for (int i = 0; i < originalData.size(); i++) {
                    //TODO add filter for maintenance
                }

                results.count = filtered.size();
                results.values = filtered;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.count == 0) {
                    notifyDataSetInvalidated();
                } else {
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public int getCount() {
        // The count is read from the constructor list, so items added to that list appear after a
        // notify call.
        return data.size();
    }

    @Override
    public Maintenance getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports item id 0.
        return 0;
    }
}
