/*
 * FacilityInfo entries are shown with name, street, city and an active marker, and the list can be
 * searched. The adapter keeps two references: originaldata is the full list passed to the
 * constructor, and data is what is currently shown. The filter always searches originaldata and
 * replaces data with the result. Because getCount and getItem read data, the list view follows the
 * most recent search.
 */
package de.dornevik.app.list_adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import de.dornevik.app.R;
import de.dornevik.app.models.FacilityInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FacilityInfoListAdapter extends ArrayAdapter<FacilityInfo> implements Filterable {

    private final int layoutResourceId;
    private final Context context;
    /**
     * This is the list currently displayed. It starts as the same list object as originaldata and
     * is replaced by each filter result.
     */
    private List<FacilityInfo> data;
    /**
     * This list is never reassigned after construction, so every search runs against the complete
     * list and not against an earlier result.
     */
    private List<FacilityInfo> originaldata;

    public FacilityInfoListAdapter(Context context, int layoutId, List<FacilityInfo> objects) {
        super(context, layoutId, objects);

        layoutResourceId = layoutId;
        this.context = context;
        data = objects;
        originaldata = objects;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The context must be an Activity for the cast to work, and parent is required to be
        // non-null.
        View listItem = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, Objects.requireNonNull(parent), false);

        // Any exception while binding is caught and ignored. The row is still returned, with only
        // the fields set before the failure.
        try {
            FacilityInfo facilityInfo = data.get(position);

            TextView name = listItem.findViewById(R.id.facility_list_name);
            // The displayed name is the description, a space, then the name. For example,
            // "Filiale" and "Nord" give "Filiale Nord".
            name.setText(facilityInfo.getDesc() + " " +facilityInfo.getName());

            TextView street = listItem.findViewById(R.id.facility_list_street);
            street.setText(facilityInfo.getStreet());

            TextView city = listItem.findViewById(R.id.facility_list_city);
            city.setText(facilityInfo.getCity());

            ImageView active = listItem.findViewById(R.id.active_timer);

            if (facilityInfo.getActive()) {
                active.setVisibility(View.VISIBLE);
            } else {
                active.setVisibility(View.GONE);
            }


        } catch (Exception e) {
        }

        return listItem;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence keyword) {
                FilterResults results = new FilterResults();
                ArrayList<FacilityInfo> filtered = new ArrayList<>();
                // Matching is a case-insensitive substring test on getSearch. For example, the
                // keyword "BER" matches the search text "Filiale Berlin". An empty keyword matches
                // every entry, because contains("") is true.
                keyword = keyword.toString().toLowerCase();
                for (int i = 0; i < originaldata.size(); i++) {
                    FacilityInfo facility = originaldata.get(i);
                    if (facility.getSearch().toLowerCase().contains(keyword.toString())) {
                        filtered.add(facility);
                    }
                }

                results.count = filtered.size();
                results.values = filtered;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With no matches data is emptied and the list view is invalidated.
                if (results.count == 0) {
                    data = new ArrayList<>();
                    notifyDataSetInvalidated();
                } else {
                    // The values are the ArrayList built in performFiltering, so this cast always
                    // holds.
                    data = (ArrayList<FacilityInfo>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FacilityInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports item id 0.
        return 0;
    }
}
