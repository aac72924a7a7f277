/*
 * Lets the user record a fault for the survey room currently selected in the SurveyController. The
 * user picks one of three categories, writes a comment and can take a photo, then adds the fault
 * to the survey's extras. The type field starts at -1, so adding is refused until a category
 * button has been pressed. Each category button stores its number (0, 1 or 2) in type, shows
 * itself in the highlight colour and shows the other two in grey. On add, the comment and type are
 * serialized with Gson into an Extras entry tied to the room's ID.
 */
package de.dornevik.app.fragments.survey;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import de.dornevik.app.R;
import de.dornevik.app.activities.SurveyMainActivity;
import de.dornevik.app.controller.SurveyController;
import de.dornevik.app.models.Extras;
import de.dornevik.app.models.Fault;

class SurveyFaultDialog extends Dialog implements
        View.OnClickListener {

    public SurveyMainActivity activity;
    public Dialog d;
    public SurveyController surveyController;
    private String comment;
    private int type = -1;


    /**
     * The context is cast to SurveyMainActivity, so any other Context throws a ClassCastException
     * here; the activity is needed for resources, the photo intent and logging.
     */
    public SurveyFaultDialog(Context context, SurveyController surveyController) {
        super(context);
        this.activity = (SurveyMainActivity) context;
        this.surveyController = surveyController;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_survey_fault);
        final EditText survey_fault_comment = findViewById(R.id.survey_fault_comment);

        final Button survey_fault_light = findViewById(R.id.survey_fault_light);
        final Button survey_fault_damage = findViewById(R.id.survey_fault_damage);
        final Button survey_fault_data = findViewById(R.id.survey_fault_data);
        final Button survey_fault_photo = findViewById(R.id.survey_fault_photo);

        final Button survey_fault_abort = findViewById(R.id.survey_fault_abort);
        Button survey_fault_add = findViewById(R.id.survey_fault_add);

        //set types by clicks
        survey_fault_light.setOnClickListener(v -> {
            // Only the last category pressed counts, because each press overwrites type; the photo
            // button leaves type and the colours unchanged.
            type = 0;
            survey_fault_light.setBackgroundColor(activity.getResources().getColor(R.color.ticketteal));
            survey_fault_damage.setBackgroundColor(activity.getResources().getColor(R.color.grey600));
            survey_fault_data.setBackgroundColor(activity.getResources().getColor(R.color.grey600));
        });

        survey_fault_damage.setOnClickListener(v -> {
            type = 1;
            survey_fault_damage.setBackgroundColor(activity.getResources().getColor(R.color.ticketteal));
            survey_fault_data.setBackgroundColor(activity.getResources().getColor(R.color.grey600));
            survey_fault_light.setBackgroundColor(activity.getResources().getColor(R.color.grey600));
        });

        survey_fault_data.setOnClickListener(v -> {
            type = 2;
            survey_fault_data.setBackgroundColor(activity.getResources().getColor(R.color.ticketteal));
            survey_fault_damage.setBackgroundColor(activity.getResources().getColor(R.color.grey600));
            survey_fault_light.setBackgroundColor(activity.getResources().getColor(R.color.grey600));
        });

        survey_fault_photo.setOnClickListener(v -> {
            //before taking a photo, survey has to be saved first
            surveyController.saveSurvey(surveyController.getSurvey(), activity, true, false);

            try {
                // A failure to start the camera is only logged and the dialog stays open; the
                // survey is still marked as changed afterwards.
                activity.dispatchTakePictureIntent();

            } catch (Exception e) {
                e.printStackTrace();
                activity.getController().getSettingsController().appendLog("Beim Erstellen von einem Foto ist ein Fehler aufgetreten: " + e.getMessage(), activity);
            }
            surveyController.getSurvey().setChanged(true);

        });

        survey_fault_abort.setOnClickListener(v -> {
            cancel();
        });

        //add the new extra to the survey
        survey_fault_add.setOnClickListener(v -> {
            // The comment is read only when add is pressed, so it may be empty; an empty comment
            // is accepted as long as a type was chosen.
            comment = survey_fault_comment.getText().toString();

            // -1 is the initial value of type and means no category was chosen; the dialog then
            // stays open with a hint toast.
            if (type == -1) {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.survey_fault_typemissing), Toast.LENGTH_LONG).show();
            } else {
                //create fault model for serialization
                Fault fault = new Fault(comment, type, "");
                String jsonfault = (new Gson()).toJson(fault);

                // The fault is attached to the room at the controller's current room position; get
                // throws if that position is outside the room list.
                Extras extra = new Extras(surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getRoomID(), 5, jsonfault, 0);
                // The extra is only appended to the in-memory survey's list; this handler does not
                // save the survey.
                surveyController.getSurvey().getExtras().add(extra);

                Toast.makeText(activity,
                        activity.getResources().getString(R.string.survey_fault_successful), Toast.LENGTH_LONG).show();
                cancel();
            }
        });
    }

    /**
     * The buttons use their own lambdas, so this interface method has nothing to handle.
     */
    @Override
    public void onClick(View v) {
    }
}
