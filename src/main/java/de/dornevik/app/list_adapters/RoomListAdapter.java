/*
 * Builds one row per SurveyRoom for a survey's room overview. Each row shows the room name, adding
 * its number when there is one, and a floor heading over only the first room of each floor in list
 * order. It also shows a result text and a coloured status pill. Survey type 1 shows a handover
 * time computed from the survey's intensive performance. Any other type first calls checkStatus on
 * the room and then maps its status code to a text and pill pair. Rows are read by index from the
 * list given to the constructor, so that list must match the adapter's items.
 */
package de.dornevik.app.list_adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.dornevik.app.R;
import de.dornevik.app.models.Survey;
import de.dornevik.app.models.SurveyRoom;

import java.util.List;

/**
 * Diese Klasse regelt die Erstellung der Raumübersicht in den Kontrollen
 */
public class RoomListAdapter extends ArrayAdapter<SurveyRoom> {

    /**
     * Cast to Activity in getView to reach the layout inflater, so callers must pass an Activity.
     */
    private final Context context;
    private final int layoutResourceId;
    private final Survey survey;
    /**
     * The same list handed to ArrayAdapter; every lookup in getView reads it by position.
     */
    private List<SurveyRoom> data;


    public RoomListAdapter(Context context, int layoutResourceId, List<SurveyRoom> rooms, Survey survey) {
        super(context, layoutResourceId, rooms);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = rooms;
        this.survey = survey;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        // A Context that is not an Activity throws ClassCastException here.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // A fresh row is inflated on every call, so the separator starts visible and only needs
        // hiding in the else branch below.
        row = inflater.inflate(layoutResourceId, parent, false);

        TextView title = row.findViewById(R.id.room_list_name);
        TextView auszug = row.findViewById(R.id.room_list_status_tv);
        TextView status = row.findViewById(R.id.room_list_status);

        // An empty room number shows the name alone; otherwise the name is followed by the short
        // number label and the number in parentheses. The room number must not be null.
        if(data.get(position).getRoomNumber().isEmpty()){
            title.setText(this.data.get(position).getRoomName());
        } else {
            title.setText(this.data.get(position).getRoomName() + " ("+ this.context.getResources().getString(R.string.number_short) +": " + this.data.get(position).getRoomNumber() + ")");
        }

        TextView separator = row.findViewById(R.id.room_list_separator);

        // Etagen-Trenner nur beim ersten Raum der Etage anzeigen
        boolean exists = false;
        // shouldCreate becomes true only when the first index whose floor equals this room's floor
        // is this position.
        boolean shouldCreate = false;
        String curFloor = data.get(position).getFloor();
        // Scans the whole list for each row. For floors [EG, EG, 1, EG], positions 0 and 2 get a
        // heading and position 3 does not, because EG already appeared at index 0. Every room's
        // floor must be non-null for equals to be called.
        for (int i = 0; i < this.data.size(); i++) {
            if (this.data.get(i).getFloor().equals(curFloor)) {
                if (!exists) {
                    if (position == i)
                        shouldCreate = true;
                    exists = true;
                }
            }
        }
        if (shouldCreate)
            separator.setText(this.data.get(position).getFloor());
        else {
            separator.setVisibility(View.GONE);
        }

        // Type 1 builds the row from the handover time; every other type uses the status codes
        // below.
        if(survey.getType() == 1){
            //INTENSIVKONTROLLE
            float handtime = data.get(position).calculateHandoverTime(survey.getIntensivePerformance());

            // A non-negative time is shown with the handover label, as in "… 12.5 min". A negative
            // time falls back to the not-checkable text for status 3 and the unchecked text
            // otherwise.
            if(handtime >= 0){
                auszug.setText(context.getResources().getString(R.string.handover_result) + " " + handtime + " min");
            } else {
                if(data.get(position).getStatus() == 3)
                    auszug.setText(context.getResources().getString(R.string.survey_roomstatus_notcheckable));
                else
                    auszug.setText(context.getResources().getString(R.string.survey_roomstatus_unchecked));
            }
            // Starts from the blue "not checked" pill; only statuses 4 and 3 override it.
            status.setText(context.getResources().getString(R.string.survey_notchecked));
            status.setBackground(context.getResources().getDrawable(R.drawable.pill_blue));

            if(data.get(position).getStatus() == 4){
                status.setText(context.getResources().getString(R.string.survey_checked));
                status.setBackground(context.getResources().getDrawable(R.drawable.pill_yellow));
            } else if(data.get(position).getStatus() == 3){
                status.setText(context.getResources().getString(R.string.survey_notcheckable));
                status.setBackground(context.getResources().getDrawable(R.drawable.pill_dark));
            }

        } else {
            //KONTROLLE
            data.get(position).checkStatus();
            // The status is read after the checkStatus call above, so it reflects that
            // recalculation. The codes map as follows: 1 passed green, 2 failed red, 3 not
            // checkable dark, 4 checked yellow, -2 substitute grey, and anything else unchecked
            // blue.
            if(data.get(position).getStatus() == 1){
                auszug.setText(context.getResources().getString(R.string.survey_roomstatus_success));
                status.setText(context.getResources().getString(R.string.survey_passed));
                status.setBackground(context.getResources().getDrawable(R.drawable.pill_green));
            } else if (data.get(position).getStatus() == 2){
                auszug.setText(context.getResources().getString(R.string.survey_roomstatus_failed));
                status.setText(context.getResources().getString(R.string.survey_failed));
                status.setBackground(context.getResources().getDrawable(R.drawable.pill_red));
            } else if(data.get(position).getStatus() == 3){
                auszug.setText(context.getResources().getString(R.string.survey_roomstatus_notcheckable));
                status.setText(context.getResources().getString(R.string.survey_notcheckable));
                status.setBackground(context.getResources().getDrawable(R.drawable.pill_dark));
            } else if(data.get(position).getStatus() == 4){
                auszug.setText(context.getResources().getString(R.string.survey_roomstatus_checked));
                status.setText(context.getResources().getString(R.string.survey_checked));
                status.setBackground(context.getResources().getDrawable(R.drawable.pill_yellow));
            } else if(data.get(position).getStatus() == -2){
                auszug.setText(context.getResources().getString(R.string.survey_roomstatus_substitute));
                status.setText(context.getResources().getString(R.string.survey_substitute));
                status.setBackground(context.getResources().getDrawable(R.drawable.pill_grey));
            }else {
                auszug.setText(context.getResources().getString(R.string.survey_roomstatus_unchecked));
                status.setText(context.getResources().getString(R.string.survey_notchecked));
                status.setBackground(context.getResources().getDrawable(R.drawable.pill_blue));
            }
        }

        return row;
    }
}
