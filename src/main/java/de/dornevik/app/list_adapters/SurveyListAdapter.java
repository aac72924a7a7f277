/*
 * Backs a survey list with one row per SurveysMeta, built from a layout resource and filled with
 * building, client, address, survey type, room count, status pill and an info line. Consecutive
 * rows with the same date share one date heading. The adapter keeps two list references:
 * originaldata always holds the list passed in, and data holds what is currently shown. The Filter
 * from getFilter searches originaldata and swaps data for its result. getView, getCount and
 * getItem all read data, so filtering changes which survey sits at each position.
 */
package de.dornevik.app.list_adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.dornevik.app.R;
import de.dornevik.app.models.SurveysMeta;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SurveyListAdapter extends ArrayAdapter<SurveysMeta> {
    private final Context context;
    private final int layoutResourceId;
    /**
     * Rows are read from this list. It starts as the same list as originaldata and is replaced by
     * each published filter result, so positions refer to the currently filtered view.
     */
    private List<SurveysMeta> data;
    /**
     * The filter always searches this list, so a wider search after a narrow one finds items that
     * the narrow one dropped.
     */
    private final List<SurveysMeta> originaldata;
    /**
     * Shown in each row's info line, except for downloaded surveys whose uid is 0.
     */
    private final String user;

    public SurveyListAdapter(Context context, int layoutResourceId, List<SurveysMeta> data, String user) {
        // The base class gets the list too, but getCount and getItem are overridden to read data,
        // so the ListView sees the filtered list.
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.originaldata = data;
        this.user = user;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException before a row is built.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();


        SurveysMeta survey = data.get(position);
        // convertView is never reused, so every call inflates a fresh row. Views hidden with GONE
        // below are therefore never carried over into another item's row.
        final View rowView = inflater.inflate(layoutResourceId, Objects.requireNonNull(parent), false);


        TextView building = rowView.findViewById(R.id.survey_listitem_building);
        TextView client = rowView.findViewById(R.id.survey_listitem_client);
        TextView address = rowView.findViewById(R.id.survey_listitem_address);
        TextView status = rowView.findViewById(R.id.survey_listitem_status);


        TextView separator = rowView.findViewById(R.id.survey_listitem_separator);
        TextView precode = rowView.findViewById(R.id.survey_listitem_type);
        TextView roomcount = rowView.findViewById(R.id.survey_listitem_roomcount);
        try {
            building.setText(survey.getbName());
            // Only an empty client string hides the client view; any other value is passed to
            // setText.
            if (survey.getClient() == null || !survey.getClient().equals("")) {
                client.setText(survey.getClient());
            } else {
                client.setVisibility(View.GONE);
            }
            // Types 0 to 9 each get a short label with a leading space; any other type leaves the
            // layout's own text in place.
            switch (survey.getType()) {
                case 0:
                    precode.setText(" " + context.getText(R.string.shortsurveytype_survey));
                    break;
                case 1:
                    precode.setText(" " + context.getText(R.string.shortsurveytype_handover));
                    break;
                case 2:
                    precode.setText(" " + context.getText(R.string.shortsurveytype_resurvey));
                    break;
                case 3:
                    precode.setText(" " + context.getText(R.string.shortsurveytype_special));
                    break;
                case 4:
                    precode.setText(" " + context.getText(R.string.shortsurveytype_plansurvey));
                    break;
                case 5:
                    precode.setText(" " + context.getText(R.string.shortsurveytype_glassurvey));
                    break;
                case 6:
                    precode.setText(" " + context.getText(R.string.shortsurveytype_glasresurvey));
                    break;
                case 7:
                    precode.setText(" " + context.getText(R.string.shortsurveytype_poll));
                    break;
                case 8:
                    precode.setText(" " + context.getText(R.string.shortsurveytype_fullsurvey));
                    break;
                case 9:
                    precode.setText(" " + context.getText(R.string.shortsurveytype_basicsurvey));
                    break;
            }

            // An empty city hides the address. Otherwise a zip of 0 is left out, so zip 12345 with
            // city X reads "12345 X" and zip 0 reads just "X".
            if (survey.getbCity().equals("")) {
                address.setVisibility(View.GONE);
            } else {
                address.setText((survey.getbZip() == 0 ? "" : survey.getbZip() + " ") + survey.getbCity());
            }


            // The date is compared with the previous row in the current, possibly filtered, list.
            // Only the first row of a run of equal dates shows the separator, so grouping depends
            // on equal dates being adjacent in data.
            boolean sameasabove = false;
            if (position > 0) {
                if (data.get(position - 1).getDate().equals(survey.getDate())) {
                    sameasabove = true;
                }
            }


            roomcount.setText(survey.getRoomCount() + " " + context.getString(R.string.rooms));

            if (!sameasabove) {
                Calendar calendar = Calendar.getInstance(); //anlegen einer Calender-Instanz
                calendar.setTime(survey.getDateObject()); //Hinzufügen des Datums
                // The heading is the day, a German short month name and the year. For example, day
                // 5 of year 2021 gives "5. ", then the month abbreviation, then " 2021".
                separator.setText(calendar.get(Calendar.DAY_OF_MONTH) + ". " + new SimpleDateFormat("MMM", Locale.GERMANY).format(calendar.getTime()) + " " + calendar.get(Calendar.YEAR));
            } else {
                separator.setVisibility(View.GONE);

            }
            // Each status from -1 to 3 gets its own label, pill background and text colour; any
            // other status keeps the layout defaults.
            switch (survey.getStatus()) {
                // -1 == download
                // 0 == nicht geprüft
                // 1 == nicht fertig geprüft
                // 2 == fertig, aber nicht hochgeladen
                // 3 == analyse fertig
                case -1:
                    status.setText(context.getResources().getString(R.string.survey_longstatus_download));
                    status.setBackground(ContextCompat.getDrawable(context, R.drawable.pill_blue));
                    status.setTextColor((ContextCompat.getColor(context, R.color.textLight)));
                    break;
                case 0:
                    status.setText(context.getResources().getString(R.string.survey_longstatus_notchecked));
                    status.setBackground(ContextCompat.getDrawable(context, R.drawable.pill_orange));
                    status.setTextColor(ContextCompat.getColor(context, R.color.textLight));
                    break;
                case 1:
                    status.setText(context.getResources().getString(R.string.survey_longstatus_notfinished));
                    status.setBackground(ContextCompat.getDrawable(context, R.drawable.pill_yellow));
                    status.setTextColor((ContextCompat.getColor(context, R.color.textDark)));
                    break;
                case 2:
                    status.setText(context.getResources().getString(R.string.survey_longstatus_ready));
                    status.setBackground(ContextCompat.getDrawable(context, R.drawable.pill_green));
                    status.setTextColor(ContextCompat.getColor(context, R.color.textDark));
                    status.setTextColor(Color.WHITE);
                    break;
                case 3:
                    status.setText(context.getResources().getString(R.string.survey_longstatus_finished));
                    status.setBackground(ContextCompat.getDrawable(context, R.drawable.pill_red));
                    status.setTextColor(ContextCompat.getColor(context, R.color.textLight));
                    status.setTextColor(Color.BLACK);
                    break;
            }
            TextView uid = rowView.findViewById(R.id.survey_listitem_info);
            //Beschreibung bei erstellung

            if (survey.getStatus() == -1) {
                if (survey.getUid() == 0) {
                    uid.setText(context.getResources().getString(R.string.survey_company));
                } else {
                    uid.setText(user);
                }
            } else {
                uid.setText(user);
            }
        } catch (Exception e) {
            building.setText("Fehler beim Lesen einer Prüfung...");
        }
        return rowView;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. The framework runs performFiltering on a worker
        // thread and publishResults on the UI thread, so data is swapped only on the UI thread.
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults results = new FilterResults();
                final ArrayList<SurveysMeta> filteredArr = new ArrayList<>();

                // Matching is a case-insensitive substring test on the building name joined to the
                // search tags. An empty constraint is contained in every string, so it returns
                // every survey.
                constraint = constraint.toString().toLowerCase();
                for (int i = 0; i < originaldata.size(); i++) {
                    SurveysMeta survey = originaldata.get(i);
                    String buildingName = survey.getbName();
                    String searchTags = survey.getSearch();
                    String concat = buildingName + " " + searchTags;
                    concat = concat.toLowerCase();
                    if (concat.contains(constraint.toString())) {
                        filteredArr.add(survey);

                    }
                }

                // publishResults uses count to choose between an empty list and the filtered list.
                results.count = filteredArr.size();
                results.values = filteredArr;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // When nothing matches, the visible list becomes empty and the view is only
                // invalidated.
                if (results.count == 0) {
                    data = new ArrayList<>();
                    notifyDataSetInvalidated();
                } else {
                    data = (ArrayList<SurveysMeta>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public int getCount() {
        // This counts data, not the base class's list, so after filtering only the matches are
        // shown.
        return data.size();
    }

    @Override
    public SurveysMeta getItem(int position) {
        return data.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }
}
