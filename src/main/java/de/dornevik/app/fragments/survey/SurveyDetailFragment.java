/*
 * Shows one survey's building details and room list, and lets the user add a comment, mark the
 * building as not surveyable, call the contact or open a room. When SurveyController holds no
 * survey, onCreateView returns to the main menu at once. Otherwise it checks that each groundplan
 * named by the survey is in app-private storage and offers to fetch them through
 * downloadGroundplans. It then stores the device's last known location in MainController, fills
 * the info fields and counts the finished rooms. downloadGroundplans posts an encrypted Volley
 * request and writes the decrypted reply to a private file named after the path's last segment,
 * the same name the check opens.
 */
package de.dornevik.app.fragments.survey;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.GsonBuilder;

import de.dornevik.app.R;
import de.dornevik.app.activities.SurveyMainActivity;
import de.dornevik.app.connection.APICallHelper;
import de.dornevik.app.controller.AesCipher;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.SurveyController;
import de.dornevik.app.list_adapters.RoomListAdapter;
import de.dornevik.app.models.SurveyRoom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Survey detail fragment for showing details of a survey
 * like the room list and survey info
 */
public class SurveyDetailFragment extends Fragment {

    /**
     * Both controllers are assigned in onCreateView, so downloadGroundplans, which uses
     * controller, must not run before the view has been created.
     */
    private MainController controller;
    private SurveyController surveyController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_survey_detail,
                container, false);

        // get objects
        final SurveyMainActivity mActivity = (SurveyMainActivity) getActivity();
        controller = mActivity.getController();
        surveyController = mActivity.getSurveyController();

        // check, if survey exists properly, otherwise show error
        if (surveyController.getSurvey() == null) {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.survey_noopen),
                    Toast.LENGTH_SHORT).show();
            // Returns the inflated but unfilled layout; nothing below runs without a survey.
            mActivity.openMainMenu();
            return v;
        }

        // SECTION access to groundplans
        // check for downloading the groundplans per web api if not existent
        if (!surveyController.getSurvey().getGroundplans().isEmpty()) {
            // Set to true when at least one groundplan file cannot be opened.
            boolean groundplans = false;

            for (int g = 0; g < surveyController.getSurvey().getGroundplans().size(); g++) {
                String[] gPlanSplit = surveyController.getSurvey().getGroundplans().get(g).split("/");
                // The file name is the last "/" segment: "plans/a/b.png" gives "b.png", a path
                // without "/" is used whole, and "a/b/" gives "b" because split drops trailing
                // empty strings.
                String fileName = gPlanSplit[gPlanSplit.length - 1];

                //read file from local device
                try {
                    // Opening the file only tests whether it exists; any failure counts as
                    // missing.
                    mActivity.openFileInput(fileName).close();
                } catch (Exception e) {
                    groundplans = true;
                }
            }

            if (groundplans) {
                // The prompt appears only while the controller's download flag is true; answering
                // No clears the flag, so the prompt stays away while that controller state lasts.
                if (surveyController.isDownloadGroundplans()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle(mActivity.getResources().getString(R.string.survey_groundplans));
                    builder.setMessage(mActivity.getResources().getString(R.string.survey_groundplans_info));

                    builder.setPositiveButton(mActivity.getResources().getString(R.string.yes), (dialog, which) -> {
                        // The progress dialog is kept on the activity in its mProgress field.
                        mActivity.mProgress = new ProgressDialog(mActivity);
                        mActivity.mProgress.setMessage(mActivity.getResources().getString(R.string.please_wait));
                        mActivity.mProgress.show();

                        for (String s : surveyController.getSurvey().getGroundplans()) {
                            // Every groundplan is requested again, not only the missing ones.
                            downloadGroundplans(s, mActivity);
                        }

                        // queue.add in downloadGroundplans returns without waiting, so the dialog
                        // closes as soon as the requests are queued, before any reply is written.
                        mActivity.mProgress.dismiss();
                    });
                    builder.setNegativeButton(mActivity.getResources().getString(R.string.no), (dialog, which) -> {
                        surveyController.setDownloadGroundplans(false);
                        dialog.cancel();
                    });
                    builder.show();
                }
            }
        }

        // get last known location of the device
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity);

        // Without fine-location permission no lookup is made and the controller keeps whatever
        // location it had before.
        if (mActivity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.getLastLocation().addOnSuccessListener(mActivity, location -> {
                // Got last known location. In some rare situations this can be null.
                if (location != null) {
                    // Stored as latitude and longitude separated by one space, for example "52.5
                    // 13.4"; this is the value later given to setGPSandTimestamp.
                    controller.setLocation(location.getLatitude() + " " + location.getLongitude());
                }
            });
        }

        final ListView rooms = v.findViewById(R.id.survey_menu_room_list);
        TextView buildingName = v.findViewById(R.id.survey_info_building);
        TextView street = v.findViewById(R.id.survey_info_street);
        TextView city = v.findViewById(R.id.survey_info_city);
        TextView status = v.findViewById(R.id.survey_info_status);
        ImageButton contact = v.findViewById(R.id.survey_info_contact_button);
        ImageButton feature = v.findViewById(R.id.survey_info_message_button);
        Button comment = v.findViewById(R.id.survey_info_comment_button);
        Button noSurveyable = v.findViewById(R.id.survey_info_not_surveyable_button);
        TextView date = v.findViewById(R.id.survey_info_date);
        TextView rStatus = v.findViewById(R.id.survey_info_rooms);

        buildingName.setText(surveyController.getSurvey().getBuildingName());
        street.setText(surveyController.getSurvey().getBuildingAddress());
        city.setText(surveyController.getSurvey().getBuildingPlz() + " "
                + surveyController.getSurvey().getBuildingCity());

        // process status
        if (surveyController.getSurvey().getStatus() == 0) {
            // Status 0 and 1 get an orange pill, 2 a green one and 3 a dark one; any other value
            // keeps the layout's default text and background.
            status.setText(mActivity.getResources().getString(R.string.survey_status_notfinished));
            status.setBackground(mActivity.getResources().getDrawable(R.drawable.pill_orange));
        } else if (surveyController.getSurvey().getStatus() == 1) {
            status.setText(mActivity.getResources().getString(R.string.survey_status_notcomplete));
            status.setBackground(mActivity.getResources().getDrawable(R.drawable.pill_orange));
        } else if (surveyController.getSurvey().getStatus() == 2) {
            status.setText(mActivity.getResources().getString(R.string.survey_status_ready));
            status.setBackground(mActivity.getResources().getDrawable(R.drawable.pill_green));
        } else if (surveyController.getSurvey().getStatus() == 3) {
            status.setText(mActivity.getResources().getString(R.string.survey_status_finished));
            status.setBackground(mActivity.getResources().getDrawable(R.drawable.pill_dark));
        }

        if (surveyController.getSurvey().getContact().isEmpty()) {
            // The button depends on the contact name; the phone number is checked separately when
            // the button is tapped.
            contact.setVisibility(View.GONE);
        } else contact.setOnClickListener(view -> {
            // A tap on the contact saves the survey and opens the dialer. If there is no phone
            // number, a toast is shown instead.
            surveyController.saveSurvey(surveyController.getSurvey(), mActivity, true, false);
            if (surveyController.getSurvey().getPhone().isEmpty()) {
                Toast.makeText(mActivity, getResources().getString(R.string.contact_empty), Toast.LENGTH_LONG).show();
            } else {
                String phone = surveyController.getSurvey().getPhone();
                // ACTION_DIAL with a "tel" URI opens the dialer with the number filled in but does
                // not place the call, so no call permission is needed.
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                startActivity(call);
            }

        });
        if (surveyController.getSurvey().getFeature().isEmpty()) {
            // The feature button, when shown, only displays the feature text as a long toast.
            feature.setVisibility(View.GONE);
        } else {
            feature.setOnClickListener(view -> Toast.makeText(mActivity, surveyController.getSurvey().getFeature(),
                    Toast.LENGTH_LONG).show());
        }
        comment.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(getResources().getString(R.string.survey_message));

            final EditText input = new EditText(mActivity);
            input.setText("");
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(input);

            builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
                // The new text replaces any earlier message instead of being added to it.
                surveyController.getSurvey().setMessage(input.getText().toString());

                // show comment
                String commentText = mActivity.getResources().getString(R.string.comment) + ": " + surveyController.getSurvey().getMessage();
                // The view v captured from onCreateView is reused, so the comment appears without
                // rebuilding the screen.
                TextView commentView = v.findViewById(R.id.survey_comment_tv);
                commentView.setText(commentText);
                commentView.setVisibility(View.VISIBLE);

                // mark survey as changed and save it
                surveyController.getSurvey().setChanged(true);
                surveyController.saveSurvey(surveyController.getSurvey(), mActivity, false, false);
            });
            builder.setNegativeButton(getResources().getString(R.string.abort), (dialog, which) -> dialog.cancel());
            builder.show();
        });

        // An existing message is shown on open in the same "Comment: text" form the dialog
        // produces.
        if (!surveyController.getSurvey().getMessage().isEmpty()) {
            String commentText = mActivity.getResources().getString(R.string.comment) + ": " + surveyController.getSurvey().getMessage();
            TextView commentView = v.findViewById(R.id.survey_comment_tv);
            commentView.setText(commentText);
            commentView.setVisibility(View.VISIBLE);
        }
        noSurveyable.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(getResources().getString(R.string.survey_notsurveyable));
            builder.setMessage(getResources().getString(R.string.survey_notsurveyable_reason));

            final EditText input = new EditText(mActivity);
            input.setText("");
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(input);

            builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
                // The reason is stored in the same message field as a normal comment and
                // overwrites it.
                surveyController.getSurvey().setMessage(input.getText().toString());
                // update gps
                surveyController.setGPSandTimestamp(controller.getLocation());
                surveyController.disableSurvey();
                // mark survey as changed and save it
                surveyController.getSurvey().setChanged(true);
                surveyController.saveSurvey(surveyController.getSurvey(), mActivity, false, false);
                mActivity.openMainMenu();
            });
            builder.setNegativeButton(getResources().getString(R.string.abort), (dialog, which) -> dialog.cancel());
            builder.show();
        });

        // parse format
        try {
            // The survey date is parsed as yyyy-MM-dd and shown as dd.MM.yyyy. If parsing fails, a
            // log entry is written and the date view keeps its layout text.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date examDate = simpleDateFormat.parse(surveyController.getSurvey().getDate());
            simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN);
            date.setText(mActivity.getResources().getString(R.string.date) + ": " + simpleDateFormat.format(examDate));
        } catch (Exception e) {
            controller.getSettingsController().appendLog("Das Datum der Prüfung konnte nicht ausgelesen werden.", mActivity);
        }

        // The needed count is reset from the room count each time the screen is built.
        surveyController.getSurvey().setNeededRooms(surveyController.getSurvey().getRoomCount());

        // count surveyed rooms
        int roomsDone = 0;
        ArrayList<SurveyRoom> surveyRooms = surveyController.getSurvey().getSurveyRooms();
        for (int r = 0; r < surveyRooms.size(); r++) {
            // Room statuses 1, 2 and 4 count as done, and all others do not. For example, statuses
            // 1, 3, 4, 0 give 2 done; with a room count of 5, " 2/5" is appended.
            if (surveyRooms.get(r).getStatus() == 1 || surveyRooms.get(r).getStatus() == 2 || surveyRooms.get(r).getStatus() == 4) {
                roomsDone++;
            }
        }
        surveyController.getSurvey().setSurveyedRooms(roomsDone);
        // append is safe because the view was just inflated, so the label never collects more than
        // one count.
        rStatus.append(" " + roomsDone + "/" + surveyController.getSurvey().getNeededRooms());

        RoomListAdapter adapter = new RoomListAdapter(mActivity,
                R.layout.list_item_room, surveyRooms, surveyController.getSurvey());
        rooms.setAdapter(adapter);

        // handle list view items
        rooms.setOnItemClickListener((parent, view, position, id) -> {
            // The clicked position is stored so that returning to this screen can scroll back to
            // that room.
            surveyController.setRoomPosition(position);
            mActivity.openSurveyRoom();
        });

        // load last position in scroll list
        if (surveyController.getRoomPosition() != 0) {
            // Now get the state of the top of your firstItem. If it's null, then the top is 0.
            View vi = rooms.getChildAt(0);
            // The list has not been laid out yet inside onCreateView, so getChildAt(0) returns
            // null, top is 0 and the saved row is placed at the top edge.
            int top = (vi == null) ? 0 : (vi.getTop() - rooms.getPaddingTop());
            rooms.setSelectionFromTop(surveyController.getRoomPosition(), top);
        }

        return v;
    }


    /**
     * Method for downloading a groundplan via the web api and save it on the local device
     *
     * @param filePath path of the groundplan
     * @param context  the target context
     */
    public void downloadGroundplans(final String filePath, final Context context) {
        // get key for decrypting
        SharedPreferences accountSettings = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // The decryption key comes from the "name" entry of the private "user" preferences, itself
        // decrypted with AesCipher, and "-" is used when the entry is absent; getParams derives
        // the same value again for the request body.
        final String secret = AesCipher.decrypt(AesCipher.getTestSecretKey(), accountSettings.getString("name", "-")).getData();

        // Each call creates its own request queue, so downloading several plans starts several
        // queues.
        RequestQueue queue = Volley.newRequestQueue(context);
        final APICallHelper apiHelper = new APICallHelper(controller.getSettingsController());

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                controller.getSettingsController().getSettings().getApiUrl(false) + "/api/groundplan.php",
                response -> {
                    // The whole raw response is logged before it is processed.
                    Log.e("Groundplan", "ERGEBNIS: " + response);
                    try {
                        File f = new File(filePath);
                        // File.getName yields the last path segment, matching the name that the
                        // existence check in onCreateView opens.
                        String fileName = f.getName();
                        // The response has all "_*_" markers removed. A remaining text that is
                        // empty or a whole number is treated as an error code, not as file data,
                        // and leaves the local file as it was.
                        String trimmedResponse = response.replace("_*_", "");

                        if (!MainController.isInteger(trimmedResponse) && !trimmedResponse.isEmpty()) {
                            // MODE_PRIVATE overwrites any existing file of that name;
                            // try-with-resources closes the stream even when writing fails.
                            try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
                                // The decrypted text is written as bytes in the platform default
                                // charset.
                                fos.write(AesCipher.decrypt(secret, trimmedResponse).getData().getBytes());
                            }
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.error_920), Toast.LENGTH_LONG).show();
                        }
                    } catch (IOException e) {
                        // A write failure is only printed; the user sees no message and the file
                        // may be missing or partly written.
                        e.printStackTrace();
                    }
                },
                error -> {
                    error.printStackTrace();
                    // Network or server errors are logged through the settings controller; the
                    // user sees no toast.
                    controller.getSettingsController().appendLog("Exception while trying to login: " + error.getMessage(), context);
                }) {
            @Override
            protected Map<String, String> getParams() {
                SharedPreferences accountSettings = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                // Volley calls getParams while building the POST body, so the key is read from
                // preferences at send time.
                String secret = AesCipher.decrypt(AesCipher.getTestSecretKey(), accountSettings.getString("name", "-")).getData();
                Map<String, String> data = new HashMap<>();
                data.put("filename", filePath);
                Map<String, String> params = apiHelper.getParams("GROUNDPLAN");
                // The body holds the helper's base parameters for "GROUNDPLAN" plus "input", the
                // encrypted JSON {"filename": filePath} carrying the full path, not only the file
                // name.
                params.put("input", AesCipher.encrypt(secret, new GsonBuilder().create().toJson(data)).getData());

                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                // Headers come from the helper with the "groundplan" tag, next to the "GROUNDPLAN"
                // tag used for the parameters.
                return apiHelper.getHeaders("groundplan");
            }
        };

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

}
