/*
 * Binds survey attributes to list rows, choosing one of five row layouts by each attribute's scale
 * and one of three arrangements by the display setting, then colouring the answer buttons from the
 * stored result. A button tap writes the chosen result into the current room's attribute in the
 * controller's survey and into the adapter's own list. It then marks the survey changed and
 * refreshes the list, so the next getView draws the new state. Every row also lists its
 * attribute's type-0 extras as comment lines, can open a dialog that appends such an extra, and
 * passes photo requests to the hosting activity. The controller's room position must point at the
 * room whose attributes fill this list, because the handlers index that room's attributes by row
 * position.
 */
package de.dornevik.app.list_adapters;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.dornevik.app.R;
import de.dornevik.app.activities.SurveyMainActivity;
import de.dornevik.app.controller.SurveyController;
import de.dornevik.app.models.Attribute;
import de.dornevik.app.models.Extras;
import de.dornevik.app.models.SurveyRoom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each getView call for scales 0 to 4 inflates a fresh row instead of reusing convertView, so
 * nothing from an earlier binding, such as added comment views, carries over into the new row.
 */
public class AttributeListAdapter extends ArrayAdapter<Attribute> {

    /**
     * Row layout given to the ArrayAdapter superclass; getView picks its own layout per scale and
     * display instead.
     */
    private final int layoutResourceId;
    private final Context context;
    /**
     * The same list the superclass holds, so getCount and getItem reflect it; the click handlers
     * change its elements' results in place.
     */
    private final List<Attribute> data;
    /**
     * Source of the survey, the current room position, and the attribute position and intensive
     * flag that the row handlers set.
     */
    private final SurveyController surveyController;
    /**
     * Row arrangement: 0 selects the base layouts, 1 the _left variants and any other value the
     * _top variants.
     */
    private final int display;

    /**
     * Stores its arguments; the base attribute layout also goes to the superclass, which needs a
     * resource id even though getView inflates rows itself.
     */
    public AttributeListAdapter(Context context, List<Attribute> data, SurveyController surveyController, int display) {
        super(context, R.layout.list_item_survey_attribute, data);
        layoutResourceId = R.layout.list_item_survey_attribute;
        this.context = context;
        this.data = data;
        this.surveyController = surveyController;
        this.display = display;
    }

    /**
     * Must cover every value getItemViewType returns, because the list's view recycler requires
     * each type to lie between 0 and this count minus 1.
     */
    @Override
    public int getViewTypeCount() {
        // one view type per scale (0 to 4)
        return 5;
    }

    /**
     * The scale number doubles as the view type: an attribute of scale 3 yields type 3 and the
     * scale-3 layouts, while a scale outside 0 to 4 matches no branch in getView.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).getScale();
    }

    /**
     * Builds the row in three stages: inflate the scale's layout and colour its buttons from the
     * result, wire those buttons, then do the work shared by all scales (comments, name, help, red
     * marking, comment and photo buttons, weight).
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Replaced in every branch for scales 0 to 4, so convertView is not reused for those
        // scales.
        View row = convertView;
        // Survey-wide extras, read once per row and filtered below by attribute id and type.
        final ArrayList<Extras> extras = surveyController.getSurvey().getExtras();

        // Each branch repeats the same pattern for its scale: inflate, look up the buttons, colour
        // them from the result, attach the handlers.
        if (getItemViewType(position) == 0) {
            /* Scale 0 */

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Picks the arrangement; display 2, for example, falls to the else and inflates the
            // _top layout. Inflating with a null parent returns a new, unattached row on each
            // call.
            if (display == 0) row = inflater.inflate(R.layout.list_item_survey_attribute, null);
            else if (display == 1) row = inflater.inflate(R.layout.list_item_survey_attribute_left, null);
            else row = inflater.inflate(R.layout.list_item_survey_attribute_top, null);

            TextView attName = row.findViewById(R.id.attText);
            attName.setText(data.get(position).getName());
            TextView attHelp = row.findViewById(R.id.attHelp);

            // Help text is shown only when it is non-empty; an empty string collapses the view
            // with GONE so that it takes no space. getHelp must not return null here.
            if (!(data.get(position).getHelp().isEmpty())) {
                attHelp.setVisibility(View.VISIBLE);
                attHelp.setText(data.get(position).getHelp());
            } else {
                attHelp.setVisibility(View.GONE);
            }

            // Animates the name's maxLines property through setMaxLines up to 25 over four
            // seconds, so a clipped name unfolds, and also asks the list to redraw.
            attName.setOnClickListener(view -> {
                                ObjectAnimator animator = ObjectAnimator.ofInt(attName, "maxLines", 25);
                                animator.setDuration(4000);
                                animator.start();
                                notifyDataSetChanged();
                        }
            );

            // Three answer buttons, each storing a result code: clean 1, dirty 2, na 3.
            final Button clean = row.findViewById(R.id.cleanButton);
            final Button dirty = row.findViewById(R.id.dirtyButton);
            final Button na = row.findViewById(R.id.naButton);

            // Result codes for this scale are 1 clean, 2 dirty and 3 not applicable, and -3 is
            // drawn like 3. The chosen button keeps its colour with white text, the others switch
            // to the unused colour with black text, and the row turns gray. Any other value, such
            // as 0, colours all three buttons and leaves the row white.
            switch (data.get(position).getResult()) {
                case -3:
                    na.setBackgroundResource(R.color.colorButtonNa);
                    na.setTextColor(Color.parseColor("#FFFFFF"));
                    clean.setBackgroundResource(R.color.colorButtonUnused);
                    clean.setTextColor(Color.parseColor("#000000"));
                    dirty.setBackgroundResource(R.color.colorButtonUnused);
                    dirty.setTextColor(Color.parseColor("#000000"));
                    row.setBackgroundColor(Color.GRAY);
                    break;
                case 1:
                    clean.setBackgroundResource(R.color.colorButtonClean);
                    clean.setTextColor(Color.parseColor("#FFFFFF"));
                    dirty.setBackgroundResource(R.color.colorButtonUnused);
                    dirty.setTextColor(Color.parseColor("#000000"));
                    na.setBackgroundResource(R.color.colorButtonUnused);
                    na.setTextColor(Color.parseColor("#000000"));
                    row.setBackgroundColor(Color.GRAY);
                    break;
                case 2:
                    dirty.setBackgroundResource(R.color.colorButtonDirty);
                    dirty.setTextColor(Color.parseColor("#FFFFFF"));
                    clean.setBackgroundResource(R.color.colorButtonUnused);
                    clean.setTextColor(Color.parseColor("#000000"));
                    na.setBackgroundResource(R.color.colorButtonUnused);
                    na.setTextColor(Color.parseColor("#000000"));
                    row.setBackgroundColor(Color.GRAY);
                    break;
                case 3:
                    na.setBackgroundResource(R.color.colorButtonNa);
                    na.setTextColor(Color.parseColor("#FFFFFF"));
                    clean.setBackgroundResource(R.color.colorButtonUnused);
                    clean.setTextColor(Color.parseColor("#000000"));
                    dirty.setBackgroundResource(R.color.colorButtonUnused);
                    dirty.setTextColor(Color.parseColor("#000000"));
                    row.setBackgroundColor(Color.GRAY);
                    break;
                default:
                    clean.setBackgroundResource(R.color.colorButtonClean);
                    clean.setTextColor(Color.parseColor("#FFFFFF"));
                    dirty.setBackgroundResource(R.color.colorButtonDirty);
                    dirty.setTextColor(Color.parseColor("#FFFFFF"));
                    na.setBackgroundResource(R.color.colorButtonNa);
                    na.setTextColor(Color.parseColor("#FFFFFF"));
                    row.setBackgroundColor(Color.WHITE);
                    break;
            }

            // Each answer handler writes the code twice: into the survey's current-room attribute
            // at this row's index and into the adapter's list element. It then marks the survey
            // changed and refreshes, which reruns getView and recolours the row from the new
            // result.
            clean.setOnClickListener(view -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes().get(position).setResult(1);
                surveyController.getSurvey().setChanged(true);
                data.get(position).setResult(1);
                notifyDataSetChanged();
            });

            // Besides storing 2, this handler sets the controller's intensive flag when the survey
            // type is 1 and the tapped attribute has category 1. The category is read from the
            // survey's room list, not from data.
            dirty.setOnClickListener(view -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes().get(position).setResult(2);

                surveyController.getSurvey().setChanged(true);

                data.get(position).setResult(2);
                notifyDataSetChanged();
                // Intensivreinigung anzeigen, wenn die Bodenfläche verschmutzt ist
                if(surveyController.getSurvey().getType()==1 && surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes().get(position).getCategory()==1){
                    // Logged at error level so the event stands out in logcat; the handler carries
                    // on normally afterwards.
                    Log.e("INTENSIVEREINIGUNG", "Bodenfläche wurde als Dreckig markiert!");
                    surveyController.setShowIntensive(true);
                }
            });

            // Stores 3, which the switch above draws as not applicable.
            na.setOnClickListener(view -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes().get(position).setResult(3);
                surveyController.getSurvey().setChanged(true);
                data.get(position).setResult(3);
                notifyDataSetChanged();
            });

        } else if (getItemViewType(position) == 1) {
            /* Scale 1 */
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Scale-1 layouts follow the same display rule: 0 base, 1 _left, anything else _top.
            if (display == 0) row = inflater.inflate(R.layout.list_item_survey_attribute_scale1, null);
            else if (display == 1) row = inflater.inflate(R.layout.list_item_survey_attribute_scale1_left, null);
            else row = inflater.inflate(R.layout.list_item_survey_attribute_scale1_top, null);

            // Six grade buttons storing results 1 to 6 in order.
            final Button grade1 = row.findViewById(R.id.grade1_button);
            final Button grade2 = row.findViewById(R.id.grade2_button);
            final Button grade3 = row.findViewById(R.id.grade3_button);
            final Button grade4 = row.findViewById(R.id.grade4_button);
            final Button grade5 = row.findViewById(R.id.grade5_button);
            final Button grade6 = row.findViewById(R.id.grade6_button);

            // Only the chosen grade keeps a signal colour (clean for 1 and 2, mid for 3 and 4,
            // dirty for 5 and 6), and the rest use the Na colour; result 4, for example, colours
            // grade4 mid and the other five Na. With no grade from 1 to 6, all six show their
            // signal colours. Every case, the default included, turns the row gray.
            switch(data.get(position).getResult()) {
                case 1:
                    grade1.setBackgroundResource(R.color.colorButtonClean);
                    grade2.setBackgroundResource(R.color.colorButtonNa);
                    grade3.setBackgroundResource(R.color.colorButtonNa);
                    grade4.setBackgroundResource(R.color.colorButtonNa);
                    grade5.setBackgroundResource(R.color.colorButtonNa);
                    grade6.setBackgroundResource(R.color.colorButtonNa);
                    row.setBackgroundColor(Color.GRAY);
                    break;
                case 2:
                    grade1.setBackgroundResource(R.color.colorButtonNa);
                    grade2.setBackgroundResource(R.color.colorButtonClean);
                    grade3.setBackgroundResource(R.color.colorButtonNa);
                    grade4.setBackgroundResource(R.color.colorButtonNa);
                    grade5.setBackgroundResource(R.color.colorButtonNa);
                    grade6.setBackgroundResource(R.color.colorButtonNa);
                    row.setBackgroundColor(Color.GRAY);
                    break;
                case 3:
                    grade1.setBackgroundResource(R.color.colorButtonNa);
                    grade2.setBackgroundResource(R.color.colorButtonNa);
                    grade3.setBackgroundResource(R.color.colorButtonMid);
                    grade4.setBackgroundResource(R.color.colorButtonNa);
                    grade5.setBackgroundResource(R.color.colorButtonNa);
                    grade6.setBackgroundResource(R.color.colorButtonNa);
                    row.setBackgroundColor(Color.GRAY);
                    break;
                case 4:
                    grade1.setBackgroundResource(R.color.colorButtonNa);
                    grade2.setBackgroundResource(R.color.colorButtonNa);
                    grade3.setBackgroundResource(R.color.colorButtonNa);
                    grade4.setBackgroundResource(R.color.colorButtonMid);
                    grade5.setBackgroundResource(R.color.colorButtonNa);
                    grade6.setBackgroundResource(R.color.colorButtonNa);
                    row.setBackgroundColor(Color.GRAY);
                    break;
                case 5:
                    grade1.setBackgroundResource(R.color.colorButtonNa);
                    grade2.setBackgroundResource(R.color.colorButtonNa);
                    grade3.setBackgroundResource(R.color.colorButtonNa);
                    grade4.setBackgroundResource(R.color.colorButtonNa);
                    grade5.setBackgroundResource(R.color.colorButtonDirty);
                    grade6.setBackgroundResource(R.color.colorButtonNa);
                    row.setBackgroundColor(Color.GRAY);
                    break;
                case 6:
                    grade1.setBackgroundResource(R.color.colorButtonNa);
                    grade2.setBackgroundResource(R.color.colorButtonNa);
                    grade3.setBackgroundResource(R.color.colorButtonNa);
                    grade4.setBackgroundResource(R.color.colorButtonNa);
                    grade5.setBackgroundResource(R.color.colorButtonNa);
                    grade6.setBackgroundResource(R.color.colorButtonDirty);
                    row.setBackgroundColor(Color.GRAY);
                    break;
                default:
                    grade1.setBackgroundResource(R.color.colorButtonClean);
                    grade2.setBackgroundResource(R.color.colorButtonClean);
                    grade3.setBackgroundResource(R.color.colorButtonMid);
                    grade4.setBackgroundResource(R.color.colorButtonMid);
                    grade5.setBackgroundResource(R.color.colorButtonDirty);
                    grade6.setBackgroundResource(R.color.colorButtonDirty);
                    row.setBackgroundColor(Color.GRAY);
                    break;
            }

            // Grade handlers use the same double write as the other scales; grade n stores n.
            grade1.setOnClickListener(view -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes().get(position).setResult(1);
                surveyController.getSurvey().setChanged(true);
                data.get(position).setResult(1);
                notifyDataSetChanged();
            });

            grade2.setOnClickListener(view -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes().get(position).setResult(2);
                surveyController.getSurvey().setChanged(true);
                data.get(position).setResult(2);
                notifyDataSetChanged();
            });

            grade3.setOnClickListener(view -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes().get(position).setResult(3);
                surveyController.getSurvey().setChanged(true);
                data.get(position).setResult(3);
                notifyDataSetChanged();
            });

            grade4.setOnClickListener(view -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes().get(position).setResult(4);
                surveyController.getSurvey().setChanged(true);
                data.get(position).setResult(4);
                notifyDataSetChanged();
            });

            grade5.setOnClickListener(view -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes().get(position).setResult(5);
                surveyController.getSurvey().setChanged(true);
                data.get(position).setResult(5);
                notifyDataSetChanged();
            });

            grade6.setOnClickListener(view -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes().get(position).setResult(6);
                surveyController.getSurvey().setChanged(true);
                data.get(position).setResult(6);
                notifyDataSetChanged();
            });

        } else if (getItemViewType(position) == 2) {
            /* Scale 2 */

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Scale-2 layouts follow the same display rule as the other scales.
            if (display == 0) row = inflater.inflate(R.layout.list_item_survey_attribute_scale2, null);
            else if (display == 1) row = inflater.inflate(R.layout.list_item_survey_attribute_scale2_left, null);
            else row = inflater.inflate(R.layout.list_item_survey_attribute_scale2_top, null);

            // Two-choice row: yes stores 1 and no stores 2.
            final Button yes = row.findViewById(R.id.yes_button);
            final Button no = row.findViewById(R.id.no_button);

            // Result 1 highlights yes and result 2 highlights no, and both turn the row gray. Any
            // other result shows both colours and leaves whatever background the layout defines.
            if(data.get(position).getResult() == 1) {
                yes.setBackgroundResource(R.color.colorButtonClean);
                no.setBackgroundResource(R.color.colorButtonNa);
                row.setBackgroundColor(Color.GRAY);
            } else if (data.get(position).getResult() == 2){
                yes.setBackgroundResource(R.color.colorButtonNa);
                no.setBackgroundResource(R.color.colorButtonDirty);
                row.setBackgroundColor(Color.GRAY);
            } else {
                yes.setBackgroundResource(R.color.colorButtonClean);
                no.setBackgroundResource(R.color.colorButtonDirty);
            }

            yes.setOnClickListener(view -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes().get(position).setResult(1);
                surveyController.getSurvey().setChanged(true);
                data.get(position).setResult(1);
                notifyDataSetChanged();
            });

            no.setOnClickListener(view -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes().get(position).setResult(2);
                surveyController.getSurvey().setChanged(true);
                data.get(position).setResult(2);
                notifyDataSetChanged();
            });

        } else if (getItemViewType(position) == 3) {
            /* Scale 3 */

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Scale-3 layouts follow the same display rule as the other scales.
            if (display == 0) row = inflater.inflate(R.layout.list_item_survey_attribute_scale3, null);
            else if (display == 1) row = inflater.inflate(R.layout.list_item_survey_attribute_scale3_left, null);
            else row = inflater.inflate(R.layout.list_item_survey_attribute_scale3_top, null);

            // Name and help are set here and again after the branch; the later pass is the one
            // that covers every scale.
            TextView attName = row.findViewById(R.id.attText);
            attName.setText(data.get(position).getName());
            TextView attHelp = row.findViewById(R.id.attHelp);

            if (!(data.get(position).getHelp().isEmpty())) {
                attHelp.setVisibility(View.VISIBLE);
                attHelp.setText(data.get(position).getHelp());
            } else {
                attHelp.setVisibility(View.GONE);
            }

            attName.setOnClickListener(view -> {
                ObjectAnimator animator = ObjectAnimator.ofInt(attName, "maxLines", 25);
                animator.setDuration(4000);
                animator.start();
                notifyDataSetChanged();
            });

            // Four-button scale whose codes do not follow button order: clean 1, dirty 2, na 3,
            // mid 4.
            final Button clean = row.findViewById(R.id.cleanButton);
            final Button dirty = row.findViewById(R.id.dirtyButton);
            final Button mid = row.findViewById(R.id.midButton);
            final Button na = row.findViewById(R.id.naButton);


            // Colours as for scale 0 with a mid button added. Result 4, for example, lights only
            // mid with white text and grays the row, while both -3 and 3 light na. Any other
            // result lights all four buttons and makes the row white.
            switch (data.get(position).getResult()) {
                case -3:
                    na.setBackgroundResource(R.color.colorButtonNa);
                    na.setTextColor(Color.parseColor("#FFFFFF"));
                    clean.setBackgroundResource(R.color.colorButtonUnused);
                    clean.setTextColor(Color.parseColor("#000000"));
                    mid.setBackgroundResource(R.color.colorButtonUnused);
                    mid.setTextColor(Color.parseColor("#000000"));
                    dirty.setBackgroundResource(R.color.colorButtonUnused);
                    dirty.setTextColor(Color.parseColor("#000000"));
                    row.setBackgroundColor(Color.GRAY);
                    break;
                case 1:
                    clean.setBackgroundResource(R.color.colorButtonClean);
                    clean.setTextColor(Color.parseColor("#FFFFFF"));
                    mid.setBackgroundResource(R.color.colorButtonUnused);
                    mid.setTextColor(Color.parseColor("#000000"));
                    dirty.setBackgroundResource(R.color.colorButtonUnused);
                    dirty.setTextColor(Color.parseColor("#000000"));
                    na.setBackgroundResource(R.color.colorButtonUnused);
                    na.setTextColor(Color.parseColor("#000000"));
                    row.setBackgroundColor(Color.GRAY);
                    break;
                case 2:
                    dirty.setBackgroundResource(R.color.colorButtonDirty);
                    dirty.setTextColor(Color.parseColor("#FFFFFF"));
                    mid.setBackgroundResource(R.color.colorButtonUnused);
                    mid.setTextColor(Color.parseColor("#000000"));
                    clean.setBackgroundResource(R.color.colorButtonUnused);
                    clean.setTextColor(Color.parseColor("#000000"));
                    na.setBackgroundResource(R.color.colorButtonUnused);
                    na.setTextColor(Color.parseColor("#000000"));
                    row.setBackgroundColor(Color.GRAY);
                    break;
                case 3:
                    na.setBackgroundResource(R.color.colorButtonNa);
                    na.setTextColor(Color.parseColor("#FFFFFF"));
                    mid.setBackgroundResource(R.color.colorButtonUnused);
                    mid.setTextColor(Color.parseColor("#000000"));
                    clean.setBackgroundResource(R.color.colorButtonUnused);
                    clean.setTextColor(Color.parseColor("#000000"));
                    dirty.setBackgroundResource(R.color.colorButtonUnused);
                    dirty.setTextColor(Color.parseColor("#000000"));
                    row.setBackgroundColor(Color.GRAY);
                    break;
                case 4:
                    na.setBackgroundResource(R.color.colorButtonUnused);
                    na.setTextColor(Color.parseColor("#000000"));
                    mid.setBackgroundResource(R.color.colorButtonMid);
                    mid.setTextColor(Color.parseColor("#FFFFFF"));
                    clean.setBackgroundResource(R.color.colorButtonUnused);
                    clean.setTextColor(Color.parseColor("#000000"));
                    dirty.setBackgroundResource(R.color.colorButtonUnused);
                    dirty.setTextColor(Color.parseColor("#000000"));
                    row.setBackgroundColor(Color.GRAY);
                    break;
                default:
                    clean.setBackgroundResource(R.color.colorButtonClean);
                    clean.setTextColor(Color.parseColor("#FFFFFF"));
                    mid.setBackgroundResource(R.color.colorButtonMid);
                    mid.setTextColor(Color.parseColor("#FFFFFF"));
                    dirty.setBackgroundResource(R.color.colorButtonDirty);
                    dirty.setTextColor(Color.parseColor("#FFFFFF"));
                    na.setBackgroundResource(R.color.colorButtonNa);
                    na.setTextColor(Color.parseColor("#FFFFFF"));
                    row.setBackgroundColor(Color.WHITE);
                    break;
            }

            clean.setOnClickListener(view -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes().get(position).setResult(1);
                surveyController.getSurvey().setChanged(true);
                data.get(position).setResult(1);
                notifyDataSetChanged();
            });

            // Mid stores 4 rather than 3, because 3 already means not applicable on this scale.
            mid.setOnClickListener(view -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes().get(position).setResult(4);
                surveyController.getSurvey().setChanged(true);
                data.get(position).setResult(4);
                notifyDataSetChanged();
            });

            dirty.setOnClickListener(view -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes().get(position).setResult(2);
                surveyController.getSurvey().setChanged(true);
                data.get(position).setResult(2);
                notifyDataSetChanged();
            });

            na.setOnClickListener(view -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes().get(position).setResult(3);
                surveyController.getSurvey().setChanged(true);
                data.get(position).setResult(3);
                notifyDataSetChanged();
            });
        } else if (getItemViewType(position) == 4) {
                /* Scale 4 */

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Same yes/no handling as scale 2, with its own layout family.
            if (display == 0) row = inflater.inflate(R.layout.list_item_survey_attribute_scale4, null);
            else if (display == 1) row = inflater.inflate(R.layout.list_item_survey_attribute_scale4_left, null);
            else row = inflater.inflate(R.layout.list_item_survey_attribute_scale4_top, null);

            final Button yes = row.findViewById(R.id.yes_button);
            final Button no = row.findViewById(R.id.no_button);

            if(data.get(position).getResult() == 1) {
                yes.setBackgroundResource(R.color.colorButtonClean);
                no.setBackgroundResource(R.color.colorButtonNa);
                row.setBackgroundColor(Color.GRAY);
            } else if (data.get(position).getResult() == 2){
                yes.setBackgroundResource(R.color.colorButtonNa);
                no.setBackgroundResource(R.color.colorButtonDirty);
                row.setBackgroundColor(Color.GRAY);
            } else {
                yes.setBackgroundResource(R.color.colorButtonClean);
                no.setBackgroundResource(R.color.colorButtonDirty);
            }

            yes.setOnClickListener(view -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes().get(position).setResult(1);
                surveyController.getSurvey().setChanged(true);
                data.get(position).setResult(1);
                notifyDataSetChanged();
            });

            no.setOnClickListener(view -> {
                surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getAttributes().get(position).setResult(2);
                surveyController.getSurvey().setChanged(true);
                data.get(position).setResult(2);
                notifyDataSetChanged();
            });

        }
        // Holds the comment lines. The row was just inflated, so it starts without earlier
        // comments and each call lists every comment once.
        LinearLayout layout = row.findViewById(R.id.comment_linearLayout);

        // Adds one line for each extra whose attribute id matches this row's and whose type is 0;
        // two such extras, for example, give two lines, each prefixed with the label text. Extras
        // of other types or attributes are skipped.
        for (int i = 0; i < extras.size(); i++) {
            if (extras.get(i).getAttId() == data.get(position).getAttributeId() && extras.get(i).getType()==0) {

                TextView comment = new TextView(context);
                comment.setText("Kommentar: " + extras.get(i).getInput());
                layout.addView(comment);
            }
        }

        // Sets the name for every scale; for scales 0 and 3 this repeats the branch's work on the
        // same view.
        TextView attName = row.findViewById(R.id.attText);
        attName.setText(data.get(position).getName());

        // Attribute mit "*" im Namen rot markieren
        if (data.get(position).getName().startsWith("*")) {
            // Runs after the result colouring, so red replaces any gray or white set above,
            // whatever the answer.
            row.setBackgroundColor(Color.RED);
        }
        TextView attHelp = row.findViewById(R.id.attHelp);

        if (!(data.get(position).getHelp().isEmpty())) {
            attHelp.setVisibility(View.VISIBLE);
            attHelp.setText(data.get(position).getHelp());
        } else {
            attHelp.setVisibility(View.GONE);
        }

        // Replaces any name listener set in the branch, since a view keeps a single click
        // listener; the behaviour is the same.
        attName.setOnClickListener(view -> {
            ObjectAnimator animator = ObjectAnimator.ofInt(attName, "maxLines", 25);
            animator.setDuration(4000);
            animator.start();
            notifyDataSetChanged();
        });

        Button commentButton = row.findViewById(R.id.attribute_comment_button);
        // Passes the row position; the dialog looks up the attribute id from it straight away.
        commentButton.setOnClickListener(v -> openAttributeCommenting(context, position));

        Button photoButton = row.findViewById(R.id.attribute_photo_button);
        // The adapter's context must be a SurveyMainActivity, otherwise the cast throws
        // ClassCastException. The attribute id, not the row index, is stored on the controller
        // before dispatchTakePictureIntent runs. An IOException from that call is only printed,
        // and the row stays unchanged.
        photoButton.setOnClickListener(v -> {
            SurveyMainActivity activity = (SurveyMainActivity) context;
            try {
                surveyController.setAttributePosition(data.get(position).getAttributeId());
                activity.dispatchTakePictureIntent();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });

        TextView weight = row.findViewById(R.id.attribute_weight_tv);
        // Label from the weight string resource, then a colon and the attribute's weight, for
        // example "<label>: 2".
        weight.setText(row.getResources().getText(R.string.weight) + ": " + data.get(position).getWeight());

        return row;
    }

    /**
     * Shows a text-entry dialog; confirming appends a type-0 extra for the current room and this
     * attribute to the survey, which the next getView lists as a comment line. Cancelling adds
     * nothing.
     */
    public void openAttributeCommenting(Context context, int index) {

        // Read before the dialog opens, so the extra refers to the tapped attribute even if the
        // list changes while the dialog is showing.
        final int attId = data.get(index).getAttributeId();
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(context.getResources().getString(R.string.survey_message));
        final EditText input = new EditText(context);
        input.setText("");
        // Single-line plain text; an empty entry is still accepted and stored.
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        alertDialog.setView(input);

        alertDialog.setPositiveButton(context.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Arguments: current room id, type 0 (the type getView shows as a
                        // comment), the entered text and the attribute id.
                        Extras e = new Extras(surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getRoomID(), 0, input.getText().toString(), attId);
                        // Appended to the survey's extras, the list getView scans for comment
                        // lines.
                        surveyController.getSurvey().getExtras().add(e);
                        ArrayList<Extras> extrases = new ArrayList<>();
                        for (Extras extra : surveyController.getSurvey().getExtras()) {
                            if (extra.getRoomid() == surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition()).getRoomID()) {
                                extrases.add(extra);
                            }
                        }
                        // Marks the survey changed and refreshes, so the new comment appears under
                        // its attribute.
                        surveyController.getSurvey().setChanged(true);
                        notifyDataSetChanged();
                    }
                });

        alertDialog.setNegativeButton(context.getResources().getString(R.string.abort),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog without touching the survey.
                        dialog.cancel();
                    }
                });

        // show() builds and displays the dialog; the entry is handled later in the button
        // listeners, after this method has returned.
        alertDialog.show();
    }

}
