/*
 * Shows the facility chosen earlier on the timer controller, with its address, department and the
 * current active timer, and offers ways to record time for it. Before each network-dependent
 * action, the message typed into the input field is stored on the controller, so the activity's
 * send or barcode flow can read it there. Each action button first checks connectivity and shows a
 * no-connection toast when offline.
 */
package de.dornevik.app.fragments.timer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import de.dornevik.app.R;
import de.dornevik.app.activities.TimerMainActivity;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.TimerController;

public class TimerFacilityRecording extends Fragment {
    private TimerMainActivity ma;
    private TimerController timerController;
    private MainController controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timer_recording, container, false);

        ma = (TimerMainActivity) getActivity();
        controller = ma.getController();

        timerController = ma.getTimerController();

        // Guards against arriving without a selected facility, as happens after the selection
        // screen clears it. The activity switches to the main menu and the view is returned
        // unpopulated.
        if(timerController.getFacility() == null) {
            ma.openMainMenu();
            return view;
        }

        TextView name = view.findViewById(R.id.timer_facility_description);
        name.setText(timerController.getFacility().getFacility_name());

        TextView street = view.findViewById(R.id.timer_facility_street);
        street.setText(timerController.getFacility().getStreet());

        TextView city = view.findViewById(R.id.timer_facility_city);
        // Zip and city are joined with one space, so zip 12345 and city Town show as "12345 Town".
        city.setText(timerController.getFacility().getZip() + " " + timerController.getFacility().getCity());

        TextView area = view.findViewById(R.id.timer_facility_lot);
        area.setText(timerController.getFacility().getDepartment());

        TextView active = view.findViewById(R.id.timer_current_time);
        // getActiveTimer takes the activity as its context. The text is read once here and is not
        // updated while the screen stays open.
        active.setText(timerController.getActiveTimer(ma));

        EditText message = view.findViewById(R.id.timer_input_field);

        Button sendBuilding = view.findViewById(R.id.timer_button_send);
        Button qrcode = view.findViewById(R.id.timer_button_qrcode);
        Button nfc = view.findViewById(R.id.timer_button_nfc);
        Button back = view.findViewById(R.id.timer_button_back);

        sendBuilding.setOnClickListener( v -> {
            if( controller.isNetworkAvailable( ma ) ) {
                // When the client's timer_verification equals 1, direct sending is refused with a
                // toast. The QR code and NFC buttons do not make this check.
                if( timerController.getClient().getTimer_verification() == 1 ) {
                    Toast.makeText( ma, ma.getResources().getString( R.string.timer_force_verification ), Toast.LENGTH_SHORT ).show();
                }
                else {
                    timerController.setMessage(message.getText().toString());
                    // The message is stored before sendTimer(1) so the activity finds it on the
                    // controller.
                    ma.sendTimer(1);
                }
            }
            else {
                Toast.makeText(ma,ma.getResources().getString(R.string.timer_noconnection), Toast.LENGTH_SHORT).show();
            }
        });

        qrcode.setOnClickListener( v -> {
            if( controller.isNetworkAvailable( ma ) ) {
                timerController.setMessage(message.getText().toString());
                // The message is stored first so it is already on the controller when the barcode
                // reader returns.
                ma.openBarcodeReader();
            }
            else {
                Toast.makeText(ma,ma.getResources().getString(R.string.timer_noconnection), Toast.LENGTH_SHORT).show();
            }
        });

        // The NFC button only stores the message and prompts the user with a toast; no reading is
        // started in this handler.
        nfc.setOnClickListener( v -> {
            if( controller.isNetworkAvailable( ma ) ) {
                timerController.setMessage(message.getText().toString());
                Toast.makeText(ma, ma.getResources().getString(R.string.timer_nfc_start), Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(ma,ma.getResources().getString(R.string.timer_noconnection), Toast.LENGTH_SHORT).show();
            }
        });

        // Back hands off to the activity's own back handling instead of opening a screen directly.
        back.setOnClickListener( v -> ma.onBackPressed());

        return view;
    }
}
