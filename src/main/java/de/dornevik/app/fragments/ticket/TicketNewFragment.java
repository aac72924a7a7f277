/*
 * Last step of creating a ticket: it shows the facility and room chosen earlier in the
 * TicketController, lets the user pick a ticket type, enter title, text and CC, and attach photos
 * through the activity. The spinner listener turns the chosen position into three type codes held
 * in fields. The send button combines them with the form into a Ticket with status -2, stores it
 * among the offline tickets and then either starts the activity's sync or returns to the ticket
 * list. Facility and room must already be set in the controller, since both are read here without
 * a null check.
 */
package de.dornevik.app.fragments.ticket;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import de.dornevik.app.R;
import de.dornevik.app.activities.TicketMainActivity;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.TicketController;
import de.dornevik.app.models.Facility;
import de.dornevik.app.models.Room;
import de.dornevik.app.models.Ticket;

import java.util.ArrayList;

/**
 * Klasse zum anlegen eines neuen Tickets
 */
public class TicketNewFragment extends Fragment {

    TicketController ticketController;
    MainController controller;
    private EditText cc;
    private EditText title;
    private EditText text;
    private Facility facility;
    private Room selectedRoom;
    /**
     * The three type codes start at -1 and stay there until the spinner reports a selection; the
     * send button checks only ticket_type for -1.
     */
    private int ticket_type = -1;
    private int ticket_type2 = -1;
    private int api_type = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ticket_new, container, false);
        final TicketMainActivity activity = ((TicketMainActivity) getActivity());
        //Controller aus der Activity auslesen
        controller = activity.getController();
        ticketController = activity.getTicketController();
        //Anzeigen des gewählten Gebäudes
        TextView buildingSelection = rootView.findViewById(R.id.ticket_new_building_selection);
        buildingSelection.setText(ticketController.getFacility().getFacility_name());
        //globale Variable für das gewählte Facility
        facility = ticketController.getFacility();
        //Anzeigen des gewählten Raumes
		TextView roomSelection = rootView.findViewById(R.id.ticket_new_room_selection);
		// An empty room number, as on the "Kein Raum" entry of the room step, shows just the name.
		// Otherwise name "Lager" with number "12" gives "Lager Nr.: 12".
		if (ticketController.getRoom().getRoomNumber().isEmpty()) {
			roomSelection.setText(ticketController.getRoom().getRoomName());
		} else roomSelection.setText(ticketController.getRoom().getRoomName() + " Nr.: " + ticketController.getRoom().getRoomNumber());

		selectedRoom = ticketController.getRoom();
        //EditTexts und Button für Formular
        cc = rootView.findViewById(R.id.ticket_new_cc);
        title = rootView.findViewById(R.id.ticket_new_title);
        text = rootView.findViewById(R.id.ticket_new_message);
        final Button sendButton = rootView.findViewById(R.id.new_ticket_send);

        Spinner spinner = rootView.findViewById(R.id.type_spinner);
        // Spinner Drop down elements
        final String[] types;
        // Providers get a single entry. Their type codes are overwritten with fixed values on
        // send, so their spinner choice has no effect on the ticket.
        if (controller.isProvider()) {
            types = new String[]{activity.getResources().getString(R.string.ticket_message)};
        } else {
            // Only when getTicket_not_present() is 1 do two extra entries appear at positions 6
            // and 7. The order of these arrays must match the cases of the switch below.
            if (ticketController.getClient().getTicket_not_present() == 1) {
                types = new String[]{activity.getResources().getString(R.string.ticket_cleaning_deficiency), activity.getResources().getString(R.string.ticket_breach_of_contract), activity.getResources().getString(R.string.ticket_security_deficiency), activity.getResources().getString(R.string.ticket_special_service_once), activity.getResources().getString(R.string.ticket_special_service_standing), activity.getResources().getString(R.string.ticket_message), activity.getResources().getString(R.string.ticket_not_present_halfday), activity.getResources().getString(R.string.ticket_not_present_fullday)};
            } else {
                types = new String[]{activity.getResources().getString(R.string.ticket_cleaning_deficiency), activity.getResources().getString(R.string.ticket_breach_of_contract), activity.getResources().getString(R.string.ticket_security_deficiency), activity.getResources().getString(R.string.ticket_special_service_once), activity.getResources().getString(R.string.ticket_special_service_standing), activity.getResources().getString(R.string.ticket_message)};

            }
        }
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, types);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For positions 0 to 5, api_type is the position itself; cases 6 and 7 overwrite
                // it with 7 and 8. For example, position 4 gives type 1, type2 1 and api 4, while
                // position 6 gives type 0, type2 4 and api 7.
                api_type = position;
                switch (position) {
                    case 0:
                        ticket_type = 0;
                        ticket_type2 = 1;
                        break;
                    case 1:
                        ticket_type = 0;
                        ticket_type2 = 2;
                        break;
                    case 2:
                        ticket_type = 0;
                        ticket_type2 = 3;
                        break;
                    case 3:
                        ticket_type = 1;
                        ticket_type2 = 0;
                        break;
                    case 4:
                        ticket_type = 1;
                        ticket_type2 = 1;
                        break;
                    case 5:
                        ticket_type = 2;
                        ticket_type2 = 0;
                        break;
                    case 6:
                        ticket_type = 0;
                        ticket_type2 = 4;
                        api_type = 7;
                        break;
                    case 7:
                        ticket_type = 0;
                        ticket_type2 = 5;
                        api_type = 8;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The photo area is shown only when the activity both reports a set picture and has a
        // non-empty current photo path.
        if (activity.pictureSet && !activity.mCurrentPhotoPath.equals("")) {
            LinearLayout ll = rootView.findViewById(R.id.ticket_picture_ll);
            ll.setVisibility(View.VISIBLE);
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            //Falls die Eingaben gültig sind wird das Ticket zu den Offline Tickets im TicketController hinzugefügt
            //Danach wird überprüft ob eine Internetverbindung vorhanden ist. Wenn Online so wird das Ticket gleich hochgeladen, wenn Offline, so kommt man zurück in die Startseite
            @Override
            public void onClick(View v) {
                // Sending is refused with a snackbar while no facility is known or the spinner has
                // not yet reported a selection.
                if (facility == null || ticket_type == -1) {
                    Snackbar.make(rootView.findViewById(R.id.new_ticket), activity.getResources().getString(R.string.ticket_missing_informations), Snackbar.LENGTH_LONG).show();
                } else {
                    // A new ticket gets status -2. That is the status the ticket list accepts for
                    // deletion by long click, before the ticket is uploaded.
                    Ticket ticket = new Ticket();
                    //Status eines neu angelegten Tickets
                    ticket.setStatus(-2);
                    ticket.setBid(facility.getBid());
                   //Check ob es schon einen Raum gibt
                    if (selectedRoom != null) {
                        ticket.setRid(selectedRoom.getRid());
                    } else {
                        // When no room is stored, rid -1 is written instead.
                        ticket.setRid(-1);
                    }
                    //Wenn es ein Provider ist dann kommen bestimmte Parameter
                    if (controller.isProvider()) {
                        // Provider tickets always get type 3, type2 0 and api type 6, whatever the
                        // spinner shows.
                        ticket.setType(3);
                        ticket.setType2(0);
                        ticket.setApiType(6);
                    } else {
                        //Check was für eine Art von Ticket es ist
                        ticket.setType(ticket_type);
                        ticket.setType2(ticket_type2);
                        ticket.setApiType(api_type);
                    }

                    // Title, text and CC are taken exactly as typed; empty values pass, since only
                    // the type and the facility are checked.
                    ticket.setTitle(title.getText().toString());
                    ticket.setText(text.getText().toString());
                    ticket.setCc(cc.getText().toString());
                    ticket.setClientid(ticketController.getClient().getCid());
                    // The location is only read when the ticket GPS setting is on; otherwise an
                    // empty string is stored.
                    if (controller.getSettingsController().getSettings().isTicketGPS()) {
                        ticket.setLocation(controller.getLocation());
                    } else {
                        ticket.setLocation("");
                    }
                    //Die ID des Tickets ist die ID des ersten Tickets des Kunden um 1 erhöht, sonst 9999
                    int new_ticket_id = 9999;
                    try {
                        // The id is the id of the client's ticket at index 0 plus 1, so 41 gives
                        // 42. Any exception, such as an empty ticket list, leaves 9999. Only index
                        // 0 is consulted, not the highest id.
                        new_ticket_id = ticketController.getClient().getTickets().get(0).getId() + 1;
                    } catch (Exception e) {

                    }
                    ticket.setId(new_ticket_id);
                    //Fotos werden an das Ticket gehängt
                    if (activity.pictureSet) {
                        // The ticket gets the activity's photo list. pic_path becomes its first
                        // entry, or an empty string when the list is empty.
                        ticket.setPhotos(activity.photos);
                        // The picture is a photo that the ticket still has, not the last one taken.
                        ticket.setPic_path(activity.photos.isEmpty() ? "" : activity.photos.get(0));
                    }

                    //Zum Schluss wird noch das Ticket im TicketController gespeichert
                    ticketController.addToOfflineTickets(ticket, activity);
                    //wenn Internet verfügbar so wird gleich hochgeladen sonst kommt man zurück in die Startseite
                    if (controller.isNetworkAvailable(activity)) {
                        // The ticket was stored offline before this check, so it exists in both
                        // cases. Online, the activity's sync is called instead of opening the
                        // ticket list.
                        activity.autoSyncOfflineTickets();
                        // The field is given a new list instead of being cleared, so the next
                        // ticket starts with no photos, while the list object handed to this
                        // ticket is not emptied.
                        activity.photos = new ArrayList<>();
                    } else {
                        activity.openTicketMainMenu();
                        activity.photos = new ArrayList<>();
                    }
                }
            }
        });

        //Button für die Foto Aktionen und dazugehörige Alertdialog Action
        final Button photoButton = rootView.findViewById(R.id.new_ticket_camera);
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Check wieviele Bilder schon am Ticket hängen
                if(activity.photos.size() >= 5){
                    // At five or more entries in activity.photos, no source dialog is offered; the
                    // snackbar explains the limit instead.
                    Snackbar.make(rootView.findViewById(R.id.new_ticket), activity.getResources().getString(R.string.ticket_max_photos_added), Snackbar.LENGTH_LONG).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(activity.getResources().getString(R.string.survey_add_extra_photo));
                    builder.setMessage(activity.getResources().getString(R.string.ticket_select_photo_source));
                    // The positive button starts the gallery and the negative button the camera.
                    // Each catches any exception, prints it, appends a German log line with the
                    // message and shows a toast, so a failed start leaves the form usable.
                    builder.setPositiveButton(activity.getResources().getString(R.string.galery), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                activity.dispatchGalleryIntent();
                            } catch (Exception e) {
                                e.printStackTrace();
                                controller.getSettingsController().appendLog("Beim Erstellen von einem Foto ist ein Fehler aufgetreten: " + e.getMessage(), activity);
                                Toast.makeText(activity, activity.getResources().getString(R.string.ticket_error_galery), Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    builder.setNegativeButton(activity.getResources().getString(R.string.camera), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                activity.dispatchTakePictureIntent();
                            } catch (Exception e) {
                                e.printStackTrace();
                                controller.getSettingsController().appendLog("Beim Erstellen von einem Foto ist ein Fehler aufgetreten: " + e.getMessage(), activity);
                                Toast.makeText(activity, activity.getResources().getString(R.string.ticket_error_camera), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    // The dialog is only built and shown while fewer than five photos are
                    // attached.
                    builder.show();
                }


            }
        });


        return rootView;
    }


}
