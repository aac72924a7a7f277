/*
 * Each Client becomes one row that shows its name and a star for toggling it as a favorite. The
 * favorite set is held in the settings reached through MainController. getView reads that set to
 * pick the starting icon, and the click handler changes the set and saves the settings straight
 * away. A client's key in the set is its cid written as a decimal string.
 */
package de.dornevik.app.list_adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import de.dornevik.app.R;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.models.Client;

import java.util.List;

public class ClientListAdapter extends ArrayAdapter<Client> {
    private final Context context;
    private final int layoutResourceId;
    private List<Client> data;
    private final MainController mainController;

    public ClientListAdapter(Context ctx, int layoutId, List<Client> objects, MainController controller) {
        super(ctx, layoutId, objects);

        layoutResourceId = layoutId;
        context = ctx;
        data = objects;
        mainController = controller;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Every call inflates a new row from layoutResourceId. The cast means the adapter only
        // works when built with an Activity context.
        View listItem = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);
        TextView title = listItem.findViewById(R.id.client_listitem_title);
        title.setText(data.get(position).getName());
        ImageView favorite = listItem.findViewById(R.id.client_listitem_favorite);
        // The cid is turned into a string by concatenation, so cid 42 is looked up as "42". Only
        // the filled star is set here; when the client is not a favorite, the row keeps the icon
        // from the layout.
        if (mainController.getSettingsController().getSettings().getFavorites().contains("" + data.get(position).getCid())) {
            favorite.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_star_24));
        }
        favorite.setOnClickListener((view) -> {
            // The controller gets this context before the settings are changed and saved.
            mainController.setCtx(context);
            if (mainController.getSettingsController().getSettings().getFavorites().contains("" + data.get(position).getCid())) {
                mainController.getSettingsController().getSettings().getFavorites().remove("" + data.get(position).getCid());
                favorite.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_star_border_24));
            } else {
                mainController.getSettingsController().getSettings().getFavorites().add("" + data.get(position).getCid());
                favorite.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_star_24));
            }
            // The settings are saved after every toggle, so a change takes effect at once rather
            // than at some later point.
            mainController.saveSettings(mainController.getSettingsController().getSettings());
        });

        return listItem;
    }
}
