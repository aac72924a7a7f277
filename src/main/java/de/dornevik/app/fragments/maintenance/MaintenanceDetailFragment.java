/*
 * Shows one maintenance order held by MaintenanceController: title, status pill, planned date,
 * client, building, room and asset, plus an online marker and a button that opens
 * MaintenanceEditDialog. The order must be stored in the controller before this view is created,
 * as MaintenanceMainMenuFragment does on a tap. If none is stored, the fragment shows a toast,
 * asks the activity to return to the main menu and returns the unfilled view.
 */
package de.dornevik.app.fragments.maintenance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import de.dornevik.app.R;
import de.dornevik.app.activities.MaintenanceActivity;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.MaintenanceController;
import de.dornevik.app.models.Maintenance;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MaintenanceDetailFragment extends Fragment {
    private MainController controller;
    private MaintenanceController maintenanceController;
    private MaintenanceActivity ma;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_maintenance_detail, container, false);

        // Kept in a field for the click handler below; the host must be a MaintenanceActivity.
        ma = (MaintenanceActivity) getActivity();
        controller = ma.getController();
        maintenanceController = ma.getMaintenanceController();
        Maintenance maintenance = maintenanceController.getMaintenance();
        // The early return keeps all getters below from running on a null order.
        if (maintenance == null){
            Toast.makeText(ma, "Der Auftrag konnte nicht geladen werden. Versuchen Sie es erneut.", Toast.LENGTH_LONG).show();
            ma.openMainMenu();
            return view;
        }
        TextView title = view.findViewById(R.id.maintenance_detail_title);
        TextView status = view.findViewById(R.id.maintenance_detail_status);
        TextView facility = view.findViewById(R.id.maintenance_detail_facility);
        TextView room = view.findViewById(R.id.maintenance_detail_room);
        TextView asset = view.findViewById(R.id.maintenance_detail_asset);
        TextView client = view.findViewById(R.id.maintenance_detail_client);
        TextView info = view.findViewById(R.id.maintenance_detail_info);
        TextView date = view.findViewById(R.id.maintenance_detail_date);

        // INVISIBLE hides the info view but keeps its space in the layout, unlike GONE.
        info.setVisibility(View.INVISIBLE);

        String titleString;
        // Type 1 gets the first prefix and every other type value the second; the id follows the
        // hash sign.
        if (maintenance.getType() == 1){
            titleString = "Reinigungsauftrag - #";
        } else {
            titleString = "Wartungsauftrag - #";
        }
        title.setText(titleString + maintenance.getId());

        // Codes 0 to 3 each set a text, a pill background and the light text color; any other
        // value leaves the view as the layout defines it.
        switch (maintenance.getStatus()){
            case 0:
                status.setText(ma.getResources().getString(R.string.maintenance_status_open));
                status.setBackground(ContextCompat.getDrawable(ma, R.drawable.pill_blue));
                status.setTextColor(ContextCompat.getColor(ma, R.color.textLight));
                break;
            case 1:
                status.setText(ma.getResources().getString(R.string.maintenance_status_planned));
                status.setBackground(ContextCompat.getDrawable(ma, R.drawable.pill_grey));
                status.setTextColor(ContextCompat.getColor(ma, R.color.textLight));
                break;
            case 2:
                status.setText(ma.getResources().getString(R.string.maintenance_status_finished));
                status.setBackground(ContextCompat.getDrawable(ma, R.drawable.pill_green));
                status.setTextColor(ContextCompat.getColor(ma, R.color.textLight));
                break;
            case 3:
                status.setText(ma.getResources().getString(R.string.maintenance_status_canceled));
                status.setBackground(ContextCompat.getDrawable(ma, R.drawable.pill_teal));
                status.setTextColor(ContextCompat.getColor(ma, R.color.textLight));
                break;
        }

        // The planned value is expected as year-month-day hour:minute:second.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMAN);
        try {
            // SimpleDateFormat.parse throws NullPointerException for a null string, which the
            // second catch turns into the not-uploaded text.
            Date d = sdf.parse(maintenance.getPlanned());
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            // Calendar.MONTH counts from zero, hence the +1: month index 2 prints as 03, and with
            // day 5, hour 9 and minute 7 the text reads 05.03.<year> 09:07.
            date.setText(
                    String.format("%02d", cal.get(Calendar.DAY_OF_MONTH)) + "." +
                            String.format("%02d", cal.get(Calendar.MONTH) + 1) + "." +
                            cal.get(Calendar.YEAR) + " " +
                            String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))
            );
        } catch (ParseException e) {
            // On a parse error the date view keeps the text from the layout.
            e.printStackTrace();
        } catch (NullPointerException e){
            date.setText(ma.getResources().getString(R.string.ticket_not_uploaded));
        }


        client.setText(maintenance.getClientName());
        facility.setText(maintenance.getBuildingName());
        room.setText(maintenance.getRoomName());
        asset.setText(maintenance.getAssetName());

        TextView online_status = view.findViewById(R.id.maintenance_offline);
        // The online text and green color are set only when a network is available; otherwise the
        // layout's default text stays.
        if (controller.isNetworkAvailable(ma)){
            online_status.setText(getResources().getString(R.string.online));
            online_status.setTextColor(getResources().getColor(R.color.ticketgreen));
        }


        Button mark_as_completed = view.findViewById(R.id.ticket_detail_edit);
        mark_as_completed.setOnClickListener(view1 -> {
            // Connectivity is checked again at click time, since it may have changed after the
            // view was built.
            if (!controller.isNetworkAvailable(ma)) {
                Snackbar.make(view, "Bitte prüfen Sie Ihre Internetverbindung!", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                return;
            }
            // The dialog gets the activity as its context, and its constructor casts that context
            // to MaintenanceActivity.
            MaintenanceEditDialog editDialog = new MaintenanceEditDialog(ma, maintenance);
            editDialog.show();
        });

        return view;
    }
}
