/*
 * Builds the detail screen for the survey room selected by the SurveyController's current room
 * position, filling a header, an attribute list with bulk-rating buttons, intensive-level buttons
 * and a list of the room's extras (text notes, photos, faults). Every handler reads and writes the
 * survey object held by the SurveyController from the hosting SurveyMainActivity, marks it changed
 * and then refreshes the matching adapter. Three panels share one area and are switched by
 * visibility: the attributes with their bulk card, the intensive buttons, and the extras.
 * openIntensive switches to the intensive panel and needs onCreateView to have finished with a
 * valid room, because it uses fields set only there.
 */
package de.dornevik.app.fragments.survey;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import de.dornevik.app.R;
import de.dornevik.app.activities.SurveyMainActivity;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.SurveyController;
import de.dornevik.app.list_adapters.AttributeListAdapter;
import de.dornevik.app.list_adapters.ExtrasListAdapter;
import de.dornevik.app.models.Attribute;
import de.dornevik.app.models.Extras;
import de.dornevik.app.models.SurveyRoom;

import java.util.ArrayList;

/**
 * Fragment für eine gesamte Raumansicht.
 */
public class SurveyRoomFragment extends Fragment{
    /**
     * Holds the live attribute list of the room; the bulk-rating handlers change attribute results
     * directly and then call notifyDataSetChanged on it to redraw.
     */
    private AttributeListAdapter adapter;
    /**
     * App-wide controller that provides the settings (left-hand layout, logging) and the current
     * location used for GPS and timestamp records.
     */
    private MainController controller;
    /**
     * Source of the open survey and of the room position; handlers re-read the room through it at
     * click time instead of using the room captured at creation.
     */
    private SurveyController surveyController;
    /**
     * Container of the five intensive-level buttons, shown only while the intensive panel is
     * active.
     */
    private LinearLayout intensive_buttons;
    /**
     * lv shows the attributes and extraslv the room's extras; only one of them is visible at a
     * time.
     */
    private ListView lv, extraslv;
    /**
     * Card with the bulk-rating buttons, hidden when the room's attributes use different scales.
     */
    private CardView cv;

    /**
     * Inflates the layout and either binds the selected room or, if the position is invalid, shows
     * a toast and returns to the survey overview.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_survey_room, container, false);
        // The cast requires the host to be a SurveyMainActivity; any other host makes this line
        // throw ClassCastException.
        final SurveyMainActivity activity = (SurveyMainActivity)getActivity();
        controller = activity.getController();
        surveyController = activity.getSurveyController();

        // Position -1 means no room is selected, and the upper bound guards against a stale index:
        // with 3 rooms, position 3 falls through to the else branch.
        if(surveyController.getRoomPosition() != -1 && surveyController.getRoomPosition() < surveyController.getSurvey().getSurveyRooms().size()) {
            final SurveyRoom room = surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition());

            TextView roomTitle = view.findViewById(R.id.roomTitle);
            roomTitle.setText(room.getRoomName());

            // The room number is appended only when it is non-empty, as " (" + number label + ":"
            // + number + ")".
            if(!room.getRoomNumber().isEmpty()){
                roomTitle.append(" (" + activity.getResources().getString(R.string.number_short) + ":" + room.getRoomNumber() + ")");
            }
            // The same TextView variable is reused for each header field in turn.
            roomTitle = view.findViewById(R.id.roomFloor);
            roomTitle.append(" " + room.getFloor());

            roomTitle = view.findViewById(R.id.roomSize);
            // A size of 0 hides the row; otherwise the size is appended with a square-metre
            // suffix, so 25 shows as " 25m²".
            if (room.getSize() == 0) {
                roomTitle.setVisibility(View.GONE);
            }else{
                roomTitle.append(" " + room.getSize() + "m\u00B2");
            }
            roomTitle = view.findViewById(R.id.roomSL);
            String cl = "LV: " + room.getServiceListName();
            roomTitle.setText(cl);
            roomTitle = view.findViewById(R.id.roomClean);
            // The cleaning row is hidden when the cleaning interval is empty; room info is added
            // on a new line only when it is neither null nor empty.
            if(room.getClinterv().isEmpty()){
                roomTitle.setVisibility(View.GONE);
            }else{
                cl = activity.getResources().getString(R.string.cleaning) + ": " + room.getClinterv();
                if(room.getRoominfo() != null && !room.getRoominfo().isEmpty()){
                    cl = cl + "\n" + room.getRoominfo();
                }
                roomTitle.setText(cl);
            }
            roomTitle = view.findViewById(R.id.roomInterval);
            // An empty interval hides the row; otherwise the interval is followed by the per-year
            // text.
            if(room.getInterval().isEmpty()){
                roomTitle.setVisibility(View.GONE);
            }else{
                roomTitle.setText(room.getInterval() + activity.getResources().getString(R.string.cleaning_per_year));
            }
            roomTitle = view.findViewById(R.id.roomStatus);
            // Status 1, 2, 3 and -2 map to the passed, failed, not-checkable and substitute texts;
            // every other value, 0 included, shows the not-checked text.
            switch (room.getStatus()){
                default:
                    roomTitle.append(activity.getResources().getString(R.string.survey_notchecked));
                    break;
                case 1:
                    roomTitle.append(activity.getResources().getString(R.string.survey_passed));
                    break;
                case 2:
                    roomTitle.append(activity.getResources().getString(R.string.survey_failed));
                    break;
                case 3:
                    roomTitle.append(activity.getResources().getString(R.string.survey_notcheckable));
                    break;
                case -2:
                    roomTitle.append(activity.getResources().getString(R.string.survey_substitute));
                    break;
            }
            roomTitle = view.findViewById(R.id.roomAttributes);
            // Appends the number of attributes in the room.
            roomTitle.append(" " + room.getAttributes().size());

            cv = view.findViewById(R.id.room_change_all_att);
            lv = view.findViewById(R.id.room_attribute_list);

            //Liste aller Attribute werden dargestellt
            adapter =  new AttributeListAdapter(activity, room.getAttributes(), surveyController, controller.getSettingsController().getSettings().isLeftHand());
            lv.setAdapter(adapter);

            // When the survey reports itself ready, its status is set to 2 on every creation of
            // this view and a dialog asks to go back; Yes calls onBackPressed and No only closes
            // it.
            if(surveyController.getSurvey().isReady()){
                surveyController.getSurvey().setStatus(2);

                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            activity.onBackPressed();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getResources().getString(R.string.survey_finished_info))
                        .setPositiveButton(activity.getResources().getString(R.string.yes), dialogClickListener)
                        .setNegativeButton(activity.getResources().getString(R.string.no), dialogClickListener).show();
            }

            // Button "Nicht AuffindBar" erstellen
            Button notsurveyed = view.findViewById(R.id.survey_room_notavailable);
            // Marks the room as not available: every attribute whose result is not -3 gets result
            // 3, the room gets status 3, the change is recorded with location and time, and then
            // the replacement view is opened.
            notsurveyed.setOnClickListener(v -> {
                for(Attribute a : surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes()){
                    // Attributes with result -3 keep their value in all four bulk handlers.
                    if(a.getResult() != -3) {
                        a.setResult(3);
                    }
                }
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).setStatus(3);
                surveyController.getSurvey().setChanged(true);
                adapter.notifyDataSetChanged();

                surveyController.setGPSandTimestamp(controller.getLocation());
                activity.showReplacements();
            });
            // Button "Alles Sauber" erstellen
            Button allclean = view.findViewById(R.id.allClean);
            // Same pattern with result 1 and room status 1, but it stays in this view instead of
            // opening replacements.
            allclean.setOnClickListener(v -> {
                for(Attribute a : surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes()){
                    if(a.getResult() != -3) {
                        a.setResult(1);
                    }
                }
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).setStatus(1);
                surveyController.getSurvey().setChanged(true);
                adapter.notifyDataSetChanged();

                surveyController.setGPSandTimestamp(controller.getLocation());
            });
            // Button "Alles UnSauber" erstellen
            Button alldirty = view.findViewById(R.id.allDirty);
            // Same pattern with result 2 and room status 2.
            alldirty.setOnClickListener(v -> {
                for(Attribute a : surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes()){
                    if(a.getResult() != -3) {
                        a.setResult(2);
                    }
                }
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).setStatus(2);
                surveyController.getSurvey().setChanged(true);
                adapter.notifyDataSetChanged();

                surveyController.setGPSandTimestamp(controller.getLocation());
            });

            Button notSurveyed = view.findViewById(R.id.notSurveyed);
            // Does the same as the not-available handler: result 3, status 3, location and time
            // recorded, then replacements shown.
            notSurveyed.setOnClickListener(v -> {
                for(Attribute a : surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes()){
                    if(a.getResult() != -3) {
                        a.setResult(3);
                    }
                }
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).setStatus(3);
                surveyController.getSurvey().setChanged(true);
                adapter.notifyDataSetChanged();

                surveyController.setGPSandTimestamp(controller.getLocation());

                activity.showReplacements();
            });

            // The bulk card stays visible only if every attribute has the same scale as the first;
            // scales 3, 3, 5 hide it. With no attributes the check is skipped and the card stays
            // visible.
            if(room.getAttributes().size() > 0){
                boolean viewAttButtons = true;
                int scale = room.getAttributes().get(0).getScale();
                for(int i = 0; i < room.getAttributes().size(); i++){
                    if(scale != room.getAttributes().get(i).getScale()){
                        viewAttButtons = false;
                    }
                    // The check runs inside the loop, so one long toast is queued for each
                    // attribute whose name starts with "*".
                    if(room.getAttributes().get(i).getName().startsWith("*")){
                        Toast.makeText(activity, activity.getResources().getString(R.string.handover_warning_attributes),Toast.LENGTH_LONG).show();
                    }
                }
                if(!viewAttButtons){
                    view.findViewById(R.id.room_change_all_att).setVisibility(View.GONE);
                }
            }

            // Buttons for intensive levels 0 to 4; the chosen one is drawn dark grey and the rest
            // light grey.
            final Button intensive0 = view.findViewById(R.id.intensive_0);
            final Button intensive1 = view.findViewById(R.id.intensive_1);
            final Button intensive2 = view.findViewById(R.id.intensive_2);
            final Button intensive3 = view.findViewById(R.id.intensive_3);
            final Button intensive4 = view.findViewById(R.id.intensive_4);

            // Each level handler stores its level on the current room, recolours all five buttons,
            // marks the survey changed and clears the controller's show-intensive flag.
            intensive0.setOnClickListener(v -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).setIntensive(0);
                intensive0.setBackgroundColor(Color.DKGRAY);
                intensive1.setBackgroundColor(Color.LTGRAY);
                intensive2.setBackgroundColor(Color.LTGRAY);
                intensive3.setBackgroundColor(Color.LTGRAY);
                intensive4.setBackgroundColor(Color.LTGRAY);

                surveyController.getSurvey().setChanged(true);
                surveyController.setShowIntensive(false);
            });
            intensive1.setOnClickListener(v -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).setIntensive(1);
                intensive1.setBackgroundColor(Color.DKGRAY);
                intensive0.setBackgroundColor(Color.LTGRAY);
                intensive2.setBackgroundColor(Color.LTGRAY);
                intensive3.setBackgroundColor(Color.LTGRAY);
                intensive4.setBackgroundColor(Color.LTGRAY);

                surveyController.getSurvey().setChanged(true);
                surveyController.setShowIntensive(false);
            });
            intensive2.setOnClickListener(v -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).setIntensive(2);
                intensive2.setBackgroundColor(Color.DKGRAY);
                intensive1.setBackgroundColor(Color.LTGRAY);
                intensive0.setBackgroundColor(Color.LTGRAY);
                intensive3.setBackgroundColor(Color.LTGRAY);
                intensive4.setBackgroundColor(Color.LTGRAY);

                surveyController.getSurvey().setChanged(true);
                surveyController.setShowIntensive(false);
            });
            intensive3.setOnClickListener(v -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).setIntensive(3);
                intensive3.setBackgroundColor(Color.DKGRAY);
                intensive1.setBackgroundColor(Color.LTGRAY);
                intensive2.setBackgroundColor(Color.LTGRAY);
                intensive0.setBackgroundColor(Color.LTGRAY);
                intensive4.setBackgroundColor(Color.LTGRAY);

                surveyController.getSurvey().setChanged(true);
                surveyController.setShowIntensive(false);
            });
            intensive4.setOnClickListener(v -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).setIntensive(4);
                intensive4.setBackgroundColor(Color.DKGRAY);
                intensive1.setBackgroundColor(Color.LTGRAY);
                intensive2.setBackgroundColor(Color.LTGRAY);
                intensive3.setBackgroundColor(Color.LTGRAY);
                intensive0.setBackgroundColor(Color.LTGRAY);

                surveyController.getSurvey().setChanged(true);
                surveyController.setShowIntensive(false);
            });

            // Highlights the stored level when the view opens; any value outside 0 to 4, such as
            // -1, leaves all buttons in their layout colours.
            if(surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getIntensive() == 0){
                intensive0.setBackgroundColor(Color.DKGRAY);
            }else if(surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getIntensive() == 1){
                intensive1.setBackgroundColor(Color.DKGRAY);
            }else if(surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getIntensive() == 2){
                intensive2.setBackgroundColor(Color.DKGRAY);
            }else if(surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getIntensive() == 3){
                intensive3.setBackgroundColor(Color.DKGRAY);
            }else if(surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getIntensive() == 4){
                intensive4.setBackgroundColor(Color.DKGRAY);
            }

            // Assigned before any panel switch can run, since the switch handlers only fire after
            // onCreateView returns.
            intensive_buttons = view.findViewById(R.id.intensive_buttons);


            final CardView addExtras = view.findViewById(R.id.room_add_extras);
            Button showAtt = view.findViewById(R.id.room_show_attributes);
            // Shows the attribute list with its bulk card and hides the intensive buttons, the
            // add-extras card and the extras list. extraslv is assigned further down, which works
            // because the handler only runs after onCreateView has finished.
            showAtt.setOnClickListener(v -> {
                lv.setVisibility(View.VISIBLE);
                cv.setVisibility(View.VISIBLE);
                intensive_buttons.setVisibility(View.GONE);
                addExtras.setVisibility(View.GONE);
                extraslv.setVisibility(View.GONE);
            });
            final Button showIntensive = view.findViewById(R.id.room_show_intensive);
            // Shows only the intensive buttons and hides the attribute list, the bulk card and the
            // extras list.
            showIntensive.setOnClickListener(v -> {
                lv.setVisibility(View.GONE);
                cv.setVisibility(View.GONE);
                intensive_buttons.setVisibility(View.VISIBLE);
                extraslv.setVisibility(View.GONE);
            });

            // Starts with the survey's extras whose room id equals the current room's id.
            extraslv = view.findViewById(R.id.room_extras_list);
            final ArrayList<Extras> extrasList = new ArrayList<>();
            for(Extras e : surveyController.getSurvey().getExtras()){
                if(e.getRoomid() == surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getRoomID()){
                    extrasList.add(e);
                }
            }

            // The extras adapter also receives the room's attributes along with the filtered
            // extras.
            final ExtrasListAdapter extrasAdapter =  new ExtrasListAdapter(activity, R.layout.list_item_extras, extrasList, room.getAttributes());
            extraslv.setAdapter(extrasAdapter);
            // The extras panel starts hidden, so the attribute panel is the first one shown.
            extraslv.setVisibility(View.GONE);

            Button showExtras = view.findViewById(R.id.room_show_extras);
            // Rebuilds the room's extras from the survey on each press, so items added elsewhere
            // (for example a photo taken through the activity) appear in the list.
            showExtras.setOnClickListener(v -> {
                final ArrayList<Extras> roomExtras = new ArrayList<>();
                for(Extras e : surveyController.getSurvey().getExtras()){
                    if(e.getRoomid() == surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getRoomID()){
                        roomExtras.add(e);
                    }
                }
                extrasAdapter.clear();
                extrasAdapter.addAll(roomExtras);
                extrasAdapter.notifyDataSetChanged();

                lv.setVisibility(View.GONE);
                cv.setVisibility(View.GONE);
                intensive_buttons.setVisibility(View.GONE);
                addExtras.setVisibility(View.VISIBLE);
                extraslv.setVisibility(View.VISIBLE);

            });
            // A long press asks for confirmation. Yes removes the item at that position from the
            // survey's extras and from extrasList, marks the survey changed and refreshes.
            // Returning true consumes the long press.
            extraslv.setOnItemLongClickListener((parent, itemView, position, id) -> {
                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            surveyController.getSurvey().getExtras().remove(extrasList.get(position));
                            surveyController.getSurvey().setChanged(true);
                            extrasList.remove(position);
                            extrasAdapter.notifyDataSetChanged();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getResources().getString(R.string.survey_delete_extra_info))
                        .setPositiveButton(activity.getResources().getString(R.string.yes), dialogClickListener)
                        .setNegativeButton(activity.getResources().getString(R.string.no), dialogClickListener).show();
                return true;
            });

            final Button extraCamera = view.findViewById(R.id.extraCamera);
            extraCamera.setOnClickListener(v -> {
                // Saves the survey before starting the camera. An exception from the camera intent
                // is printed and written to the app log, and the survey is marked changed in
                // either case.
                surveyController.saveSurvey(surveyController.getSurvey(), activity, true, false);
                try {
                    activity.dispatchTakePictureIntent();
                } catch (Exception e) {
                    e.printStackTrace();
                    controller.getSettingsController().appendLog("Beim Erstellen von einem Foto ist ein Fehler aufgetreten: " + e.getMessage(),activity);
                }

                surveyController.getSurvey().setChanged(true);
            });

            final Button extraText = view.findViewById(R.id.extraText);
            // Opens a single-line text dialog that adds a text note as an extra for the current
            // room.
            extraText.setOnClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getResources().getString(R.string.survey_message));
                // Set up the input
                final EditText input = new EditText(activity);
                input.setText("");
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                input.setHint("F\u00fcgen Sie hier Ihren Kommentar hinzu...");
                builder.setView(input);
                // Set up the buttons
                builder.setPositiveButton(activity.getResources().getString(R.string.ok), (dialog, which) -> {
                    // Creates the extra with the current room's id, 0, the typed text and 0; empty
                    // input still creates an extra. The list is then rebuilt from the survey so
                    // the new note appears.
                    Extras textExtra = new Extras(surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getRoomID(),
                            0, input.getText().toString(), 0);
                    surveyController.getSurvey().getExtras().add(textExtra);
                    final ArrayList<Extras> roomExtras = new ArrayList<>();
                    for(Extras e : surveyController.getSurvey().getExtras()){
                        if(e.getRoomid() == surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getRoomID()){
                            roomExtras.add(e);
                        }
                    }
                    extrasAdapter.clear();
                    extrasAdapter.addAll(roomExtras);
                    extrasAdapter.notifyDataSetChanged();
                });
                // Cancel only closes the dialog and adds nothing.
                builder.setNegativeButton(activity.getResources().getString(R.string.abort), (dialog, which) -> dialog.cancel());

                builder.show();

                // show does not block, so this marks the survey changed when the dialog opens,
                // whether or not the user confirms.
                surveyController.getSurvey().setChanged(true);
            });

            final Button extraFault = view.findViewById(R.id.extraFault);
            extraFault.setOnClickListener(v -> {
                // Opens the fault dialog. When it is dismissed, the room's extras are rebuilt so a
                // newly added fault appears; the listener is set after show, which still works
                // because dismissal comes later.
                SurveyFaultDialog dialog = new SurveyFaultDialog(activity,surveyController);
                dialog.show();
                dialog.setOnDismissListener(dismissed -> {
                    final ArrayList<Extras> roomExtras = new ArrayList<>();
                    for(Extras e : surveyController.getSurvey().getExtras()){
                        if(e.getRoomid() == surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getRoomID()){
                            roomExtras.add(e);
                        }
                    }
                    extrasAdapter.clear();
                    extrasAdapter.addAll(roomExtras);
                    extrasAdapter.notifyDataSetChanged();
                });
            });

            // The intensive tab is shown only for surveys of type 1 whose current room has an
            // intensive level other than -1.
            showIntensive.setVisibility(View.GONE);
            if(surveyController.getSurvey().getType() == 1 && surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getIntensive() != -1){
                showIntensive.setVisibility(View.VISIBLE);
            }

        }else{
            // Invalid room position: shows a toast and returns to the survey; the returned view is
            // the unfilled layout.
            Toast.makeText(activity, "Der Raum konnte nicht ge\u00f6ffnet werden. Versuchen Sie es erneut.",Toast.LENGTH_LONG).show();
            activity.openSurvey();
        }

        return view;
    }

    /**
     * Switches to the intensive panel like the intensive-tab button. It needs onCreateView to have
     * bound a valid room first; otherwise lv, cv, intensive_buttons and extraslv are still null.
     */
    public void openIntensive(){
        lv.setVisibility(View.GONE);
        cv.setVisibility(View.GONE);
        intensive_buttons.setVisibility(View.VISIBLE);
        extraslv.setVisibility(View.GONE);
    }
}
