/*
 * Lists the timer clients as the entry point of the timer area, sorted using the favourites from
 * the settings. Picking a client stores it on the timer controller and opens facility selection
 * with an empty search. A sync button asks the controller to fetch fresh data when online. A
 * message shows when the stored data is outdated.
 */
package de.dornevik.app.fragments.timer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import de.dornevik.app.R;
import de.dornevik.app.activities.TimerMainActivity;
import de.dornevik.app.comparator.ClientComparator;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.TimerController;
import de.dornevik.app.list_adapters.ClientListAdapter;
import de.dornevik.app.models.Client;

import java.util.Collections;

public class TimerMainMenuFragment extends Fragment {
    private TimerController timerController;
    MainController controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timer_main_menu, container, false);

        TimerMainActivity ma = (TimerMainActivity) getActivity();
        controller = ma.getController();

        timerController = ma.getTimerController();

        ListView lv = view.findViewById(R.id.client_selection_list2);

        // Sorts the list returned by getClients in place before it is passed to the adapter.
        Collections.sort( timerController.getClients(), new ClientComparator( controller.getSettingsController().getSettings().getFavorites() ) );

        lv.setAdapter(new ClientListAdapter(ma, R.layout.list_item_client, timerController.getClients(), controller));

        lv.setOnItemClickListener(( parent, view1, position, id ) -> {
            Client client = (Client) parent.getItemAtPosition(position);
            timerController.setClient(client);
            // The empty string leaves the facility search box unfilled, because the selection
            // screen ignores empty searches.
            ma.openFacilitySelection("");
        });

        ImageButton sync = view.findViewById(R.id.infos_sync);

        sync.setOnClickListener( view1 -> {
            // When offline, only the snackbar is shown and syncInfos is not called.
            if( !ma.getController().isNetworkAvailable( ma ) ) {
                Snackbar.make(view.findViewById( R.id.timer_main_menu_layout ), ma.getResources().getString(R.string.timer_noconnection), Snackbar.LENGTH_LONG).show();
            }
            else {
                timerController.syncInfos( ma );
            }
        });

        TextView outdated = view.findViewById( R.id.timer_sync_message );
        //if data is outdated, show message
        if( timerController.isOutdated() ) {
            outdated.setVisibility( View.VISIBLE );
        }
        else {
            // GONE rather than INVISIBLE frees the message's space in the layout while the data is
            // current.
            outdated.setVisibility( View.GONE );
        }

        return view;
    }
}
