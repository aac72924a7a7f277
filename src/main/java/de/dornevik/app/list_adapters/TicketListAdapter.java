/*
 * Backs a ticket list with one row per Ticket, showing "#id title", a coloured type label with an
 * optional complaint subtype, a status pill, client, building and a formatted creation time. As in
 * the survey adapter, originalData keeps the list passed in and data holds what is shown. The
 * Filter from getFilter searches originalData by client, building and title and replaces data with
 * the matches. getView, getCount and getItem read data, so positions follow the current filter.
 */
package de.dornevik.app.list_adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.dornevik.app.R;
import de.dornevik.app.models.Ticket;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TicketListAdapter extends ArrayAdapter<Ticket> {
    private final Context context;
    private final int layoutResourceId;
    /**
     * Rows are read from this list. It starts as the same list as originalData and is replaced by
     * each filter result.
     */
    private List<Ticket> data;
    /**
     * Filtering always searches this list, so clearing the search brings every ticket back.
     */
    private final List<Ticket> originalData;

    public TicketListAdapter(Context context, int layoutResourceId, List<Ticket> data) {
        // The base class gets the list as well, but getCount and getItem read data, which is the
        // list that is actually shown.
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.originalData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The context must be an Activity, or this cast throws ClassCastException.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // A new row is inflated on every call, and convertView is ignored.
        final View rowView = inflater.inflate(layoutResourceId, parent, false);

        Ticket ticket = data.get(position);

        TextView id_title = rowView.findViewById(R.id.ticket_listitem_title);
        TextView type = rowView.findViewById(R.id.ticket_listitem_type);
        TextView textStatus = rowView.findViewById(R.id.ticket_listitem_status);
        TextView textDate = rowView.findViewById(R.id.ticket_listitem_date);
        TextView facility = rowView.findViewById(R.id.ticket_listitem_facility);
        TextView client = rowView.findViewById(R.id.ticket_listitem_client);

        // For example, id 42 with title "Leak" reads "#42 Leak".
        id_title.setText("#" + ticket.getId() + " " + ticket.getTitle());

        //0 = Mangel    1 = Sonderleistung
        if (ticket.getType() == 0) {
            // Type 0 shows the complaint label in red, type 1 the special-service label in blue,
            // and any other type the message label in green.
            type.setText(context.getResources().getString(R.string.ticket_complaint));
             type.setTextColor(rowView.getResources().getColor(R.color.ticketred));
            // Only complaints get a subtype suffix: type2 values 1 to 5 each append one, and any
            // other type2 leaves the plain label.
            if (ticket.getType2() == 1) {
                type.append(" - Reinigung");
            } else if (ticket.getType2() == 2) {
                type.append(" - vertrg. Pflichten");
            } else if (ticket.getType2() == 3) {
                type.append(" - Sicherheit");
            } else if (ticket.getType2() == 4) {
                type.append(" - 1/2 Nicht vor Ort");
            } else if (ticket.getType2() == 5) {
                type.append(" - Nicht vor Ort");
            }
        } else if (ticket.getType() == 1) {
            type.setText(context.getResources().getString(R.string.ticket_special_service));
            type.setTextColor(rowView.getResources().getColor(R.color.ticketblue));
        } else {
            type.setText(context.getResources().getString(R.string.ticket_message));
            type.setTextColor(rowView.getResources().getColor(R.color.ticketgreen));
        }

        //[-3 ?] [-2 NEUHOCHLADEN] [-1 Heruntergeladen]] [0 offen] [1 Abgeschlossen] [2 Abgebrochen] [3 Verlängert] [4 Verlängerung angefragt] [5 Inaktiv]
        switch (ticket.getStatus()) {
            // Status -3 falls through to -1, so both show the "new" label. -2 uses the same teal
            // pill with the upload label. Statuses outside -3 to 9 keep the layout defaults.
            case -3:
            case -1: {
                textStatus.setText(context.getResources().getString(R.string.ticket_status_new));
                textStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.pill_teal));
                textStatus.setTextColor((ContextCompat.getColor(context, R.color.textLight)));
                break;
            }
            case -2: {
                textStatus.setText(context.getResources().getString(R.string.ticket_status_upload));
                textStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.pill_teal));
                textStatus.setTextColor((ContextCompat.getColor(context, R.color.textLight)));
                break;
            }
            case 0:
                textStatus.setText(context.getResources().getString(R.string.ticket_status_open));
                textStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.pill_orange));
                textStatus.setTextColor(ContextCompat.getColor(context, R.color.textLight));
                break;
            case 1:
                textStatus.setText(context.getResources().getString(R.string.ticket_status_finished));
                textStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.pill_green));
                textStatus.setTextColor(ContextCompat.getColor(context, R.color.textLight));
                break;
            case 2:
                textStatus.setText(context.getResources().getString(R.string.ticket_status_not_finished));
                textStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.pill_red));
                textStatus.setTextColor((ContextCompat.getColor(context, R.color.textLight)));
                break;
            case 3:
                textStatus.setText(context.getResources().getString(R.string.ticket_status_extension));
                textStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.pill_yellow));
                textStatus.setTextColor((ContextCompat.getColor(context, R.color.textLight)));
                break;
            case 4:
                textStatus.setText(context.getResources().getString(R.string.ticket_status_extension_requested));
                textStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.pill_blue));
                textStatus.setTextColor((ContextCompat.getColor(context, R.color.textLight)));
                break;
            case 5:
                textStatus.setText(context.getResources().getString(R.string.ticket_status_deactivated));
                textStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.pill_dark));
                textStatus.setTextColor((ContextCompat.getColor(context, R.color.textLight)));
                break;
            case 6:
                textStatus.setText(context.getResources().getString(R.string.ticket_status_open_overtime));
                textStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.pill_red));
                textStatus.setTextColor(ContextCompat.getColor(context, R.color.textLight));
                break;
            case 7:
                textStatus.setText(context.getResources().getString(R.string.ticket_status_finished_overtime));
                textStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.pill_orange));
                textStatus.setTextColor(ContextCompat.getColor(context, R.color.textLight));
                break;
            case 8:
                textStatus.setText(context.getResources().getString(R.string.ticket_status_reactivated));
                textStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.pill_red));
                textStatus.setTextColor(ContextCompat.getColor(context, R.color.textLight));
                break;
            case 9:
                textStatus.setText(context.getResources().getString(R.string.ticket_status_approval));
                textStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.pill_grey));
                textStatus.setTextColor(ContextCompat.getColor(context, R.color.textLight));
                break;
        }

        client.setText(ticket.getClientName());

        DateFormat formatter;
        Date date;
        // The init date string must match this pattern, for example four-digit year, month and day
        // joined by dashes, then a 24-hour time with seconds.
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMAN);
        try {
            // This reads the same item as ticket, via data at this position.
            date = formatter.parse(data.get(position).getDate_init());
            Calendar calendar = Calendar.getInstance(); //anlegen einer Calender-Instanz
            calendar.setTime(date); //Hinzufügen des Datums
            // The output is day.month.year hour:minute, with day, month, hour and minute
            // zero-padded. Calendar months start at 0, hence the +1; day 5, MONTH 2, hour 9 and
            // minute 7 give "05.03.", the year, then " 09:07".
            textDate.setText(
                    String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)) + "." +
                            String.format("%02d", calendar.get(Calendar.MONTH) + 1) + "." +
                            calendar.get(Calendar.YEAR) + " " +
                            String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
            );
        } catch (ParseException e) {
            // If the string does not match the pattern, the trace is logged and the date view
            // keeps its layout text.
            e.printStackTrace();
        } catch (NullPointerException e) {
            // A null init date makes parse throw NullPointerException, and the row then shows the
            // not-uploaded label.
            textDate.setText(context.getResources().getString(R.string.ticket_not_uploaded));
        }


        facility.setText(ticket.getBuilding());

        return rowView;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built per call. performFiltering runs on a worker thread and
        // publishResults on the UI thread.
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults results = new FilterResults();
                final ArrayList<Ticket> filteredArr = new ArrayList<>();

                // The constraint is lowercased once, so matching is case-insensitive. An empty
                // constraint is contained in every string and keeps all tickets.
                constraint = constraint.toString().toLowerCase();
                for (int i = 0; i < originalData.size(); i++) {
                    Ticket ticket = originalData.get(i);
                    // Client name, building and title are joined with spaces, so a search can
                    // match any of them, or text that spans the join.
                    String searchText = ticket.getClientName() + " " + ticket.getBuilding() + " " + ticket.getTitle();
                    searchText = searchText.toLowerCase();
                    if (searchText.contains(constraint.toString())) {
                        filteredArr.add(ticket);

                    }
                }

                // publishResults uses count to choose between clearing data and installing the
                // matches.
                results.count = filteredArr.size();
                results.values = filteredArr;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The visible list becomes the result; when nothing matches it is empty and the
                // view is invalidated.
                if (results.count == 0) {
                    data = new ArrayList<>();
                    notifyDataSetInvalidated();
                } else {
                    data = (ArrayList<Ticket>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public int getCount() {
        // This counts data, so the ListView shows only the current filter's matches.
        return data.size();
    }

    @Override
    public Ticket getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every ticket row reports id 0, whatever its ticket id.
        return 0;
    }
}
