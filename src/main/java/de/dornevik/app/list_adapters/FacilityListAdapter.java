/*
 * Facility entries of one customer are listed with name, street, city, an active marker and a
 * favorite star, and the list can be filtered by name. originalData keeps the full list and data
 * holds the shown subset; getCount and getItem read data, so the view follows the latest filter.
 * Favorites go into the same settings set as client favorites. Here each key combines the customer
 * id and the facility's bid. Clicking the star toggles that key and saves the settings through
 * MainController.
 */
package de.dornevik.app.list_adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import de.dornevik.app.R;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.models.Facility;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FacilityListAdapter extends ArrayAdapter<Facility> implements Filterable {

    private final Context context;
    private final int layoutResourceId;
    private List<Facility> data;
    private List<Facility> originalData;
    private final MainController controller;
    /**
     * This customer id is only used as the prefix of favorite keys.
     */
    private final int cid;

    public FacilityListAdapter(Context ctx, int layoutId, List<Facility> objects, MainController mainController, int customerId) {
        super(ctx, layoutId, objects);

        layoutResourceId = layoutId;
        context = ctx;
        data = objects;
        originalData = objects;
        controller = mainController;
        cid = customerId;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        // The context must be an Activity for the cast to work, and parent is required to be
        // non-null.
        View listItem = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, Objects.requireNonNull(parent), false);

        try {
            Facility facility = data.get(position);

            TextView name = listItem.findViewById(R.id.facility_list_name);
            name.setText(facility.getFacility_name());

            TextView street = listItem.findViewById(R.id.facility_list_street);
            street.setText(facility.getStreet());

            TextView city = listItem.findViewById(R.id.facility_list_city);
            city.setText(facility.getCity());

            ImageView active = listItem.findViewById(R.id.active_timer);
            // The marker is hidden first and shown again only for active facilities, so every row
            // starts from the same state.
            active.setVisibility(View.GONE);
            if (facility.isActive()) {
                active.setVisibility(View.VISIBLE);
            }

            LinearLayout facilityll = listItem.findViewById(R.id.facility_listitem_ll);
            // These layout params replace the ones from XML. The text block wraps its width, fills
            // the height and gets weight 8. How wide it ends up depends on the weights of its
            // siblings in the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 8;
            facilityll.setLayoutParams(lp);

            ImageView favorite = listItem.findViewById(R.id.facility_listitem_favorite);
            // With cid 7 and bid 12, the key is "7|12". Because of the "|", this key cannot
            // collide with a client key such as "7".
            String favoriteKey = "" + cid + "|" + facility.getBid();

            // Only the filled star is set here; a facility that is not a favorite keeps the icon
            // from the layout.
            if (controller.getSettingsController().getSettings().getFavorites().contains(favoriteKey)) {
                favorite.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_star_24));
            }

            favorite.setOnClickListener((view) -> {
                // The controller gets this context before the settings are changed and saved.
                controller.setCtx(context);
                if (controller.getSettingsController().getSettings().getFavorites().contains(favoriteKey)) {
                    controller.getSettingsController().getSettings().getFavorites().remove(favoriteKey);
                    favorite.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_star_border_24));
                } else {
                    controller.getSettingsController().getSettings().getFavorites().add(favoriteKey);
                    favorite.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_star_24));
                }
                // The settings are saved after every toggle, so the favorite set on disk matches
                // the icon.
                controller.saveSettings(controller.getSettingsController().getSettings());
            });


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
                ArrayList<Facility> filtered = new ArrayList<>();


                // Matching is a case-insensitive substring test on the facility name. For example,
                // "haupt" matches "Hauptgebäude". An empty keyword keeps every facility.
                keyword = keyword.toString().toLowerCase();
                for (int i = 0; i < originalData.size(); i++) {
                    Facility facility = originalData.get(i);
                    if (facility.getFacility_name().toLowerCase().contains(keyword.toString())) {
                        filtered.add(facility);
                    }
                }

                results.count = filtered.size();
                results.values = filtered;
                // Each search logs the whole filtered list at error level under the tag "VALUES".
                Log.e("VALUES", results.values.toString());
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty result empties data and invalidates the view.
                if (results.count == 0) {
                    data = new ArrayList<>();
                    notifyDataSetInvalidated();
                } else {
                    // data now points to the filtered copy, while originalData still holds the
                    // full list for the next search.
                    data = (ArrayList<Facility>) results.values;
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
    public Facility getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports item id 0.
        return 0;
    }
}
