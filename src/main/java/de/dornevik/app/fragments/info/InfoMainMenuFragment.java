/*
 * Shows the clients known to InfoController as the entry list of the info flow. A tap stores the
 * client in InfoController and opens the facility selection. The sync button asks InfoController
 * to refresh the infos, passing the activity as context.
 */
package de.dornevik.app.fragments.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import de.dornevik.app.R;
import de.dornevik.app.activities.InfoMainActivity;
import de.dornevik.app.controller.InfoController;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.list_adapters.ClientListAdapter;
import de.dornevik.app.models.Client;

import java.util.List;

/*
    This fragment lists the clients whose facility infos can be viewed
 */
public class InfoMainMenuFragment extends Fragment {
    private MainController controller;
    private InfoController infoController;
    private List<Client> clients;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_info_main_menu, container, false);

        InfoMainActivity ma = (InfoMainActivity) getActivity();
        controller = ma.getController();
        infoController = ma.getInfoController();

        ListView listView = view.findViewById(R.id.client_selection_list2);
        // The adapter gets the client list InfoController holds at view creation, plus the
        // MainController.
        listView.setAdapter(new ClientListAdapter(ma, R.layout.list_item_client, infoController.getClients(), controller));
        listView.setOnItemClickListener((adapterView, view1, i, l) -> {
            Client client = (Client) adapterView.getItemAtPosition(i);
            // Must run before openFacilitySelection, because that fragment reads the client back
            // from InfoController.
            infoController.setClient(client);
            ma.openFacilitySelection();
        });

        ImageButton sync = view.findViewById(R.id.infos_sync);
        // Only starts the sync; the list keeps the adapter it was given above.
        sync.setOnClickListener(view1 -> infoController.syncInfos(ma));

        return view;
    }
}
