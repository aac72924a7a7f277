/*
 * Builds a selectable row for each Service of a facility. Each row shows the name, an interval
 * label with the size, a block reason when one applies, and the last service date if it is under
 * three months old. Selection is kept in two places updated together: each Service's selected
 * field and the caller's boolean array indexed by position. Services with interval 0 cannot be
 * selected. Outside event mode, services with no remaining count, a future due date or the blocked
 * flag cannot be selected either. A card tap or the checkbox toggles selection, and the checkbox
 * refuses a service whose exclude id names another selected service.
 */
package de.dornevik.app.list_adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import de.dornevik.app.R;
import de.dornevik.app.models.Service;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Diese Klasse dient der genaueren Darstellung der Services nach Facility
 */

public class ServiceListAdapter extends ArrayAdapter<Service> {

    private final Context context;
    private final int layoutResourceId;
    private final List<Service> data;
    /**
     * When true, the due-date, remaining-count and blocked checks are skipped entirely.
     */
    private final boolean event;
    /**
     * Owned by the caller and written by the listeners below. It needs an entry for every
     * position, and the caller reads the choices from it.
     */
    private final boolean[] selection;


    public ServiceListAdapter(Context context, int layoutResourceId, List<Service> services, boolean event, boolean[] selection) {
        super(context, layoutResourceId, services);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = services;
        this.event = event;
        this.selection = selection;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row;
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // A null parent throws NullPointerException before inflation.
        row = inflater.inflate(layoutResourceId, Objects.requireNonNull(parent), false);

        TextView title = row.findViewById(R.id.service_name);
        TextView subtitle = row.findViewById(R.id.service_intervall);
        TextView info = row.findViewById(R.id.service_date);
        TextView last = row.findViewById(R.id.last_service_date);

        title.setText(this.data.get(position).typename);
        info.setVisibility(View.INVISIBLE);

        String str = "";
        // Maps interv to a label: 52 and 48 give the weekly text, 24 two-weekly, 12 monthly, 6
        // two-monthly, 4 quarterly, 2 half-yearly and 1 yearly. Any other value, including 0, is
        // printed as the bare number.
        switch (this.data.get(position).interv) {
            case 52:
            case 48:
                str += context.getResources().getString(R.string.services_interval_week);
                break;
            case 24:
                str += context.getResources().getString(R.string.services_interval_twoweek);
                break;
            case 12:
                str += context.getResources().getString(R.string.services_interval_month);
                break;
            case 6:
                str += context.getResources().getString(R.string.services_interval_twomonth);
                break;
            case 4:
                str += context.getResources().getString(R.string.services_interval_quartyear);
                break;
            case 2:
                str += context.getResources().getString(R.string.services_interval_halfyear);
                break;
            case 1:
                str += context.getResources().getString(R.string.services_interval_yearly);
                break;
            default:
                str += "" + this.data.get(position).interv;
        }
        // For example, interv 12 and size 80 give the monthly text followed by " | 80m²".
        str += " | " + data.get(position).size + "m²";
        subtitle.setText(str);
        subtitle.setVisibility(View.VISIBLE);

        CheckBox select = row.findViewById(R.id.checkBox);
        boolean needsBlock = false;

        //Interval == 0 - kein Interval angegeben => nicht auswählbar
        if (this.data.get(position).interv == 0) {
            select.setClickable(false);
            select.setEnabled(false);
            needsBlock = true;
        }

        // Restores a checked box for positions the array already marks. The change listener is
        // attached further down, so these calls do not trigger the exclusion check.
        if (selection[position]) {
            select.setActivated(this.data.get(position).selected);
            select.setChecked(this.data.get(position).selected);
            selection[position] = true;
            select.setChecked(true);
        }

        Date nextDueDate = null;
        // Stored dates use year-month-day and are shown as day.month.year.
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat output = new SimpleDateFormat("dd.MM.yyyy");
        try {
            // On a parse failure nextDueDate stays null, and the check below then skips the date.
            nextDueDate = input.parse(this.data.get(position).nextService);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The info line stays hidden unless one of the block reasons below applies.
        info.setVisibility(View.GONE);
        // Outside event mode, a row is blocked when its remaining count is zero or less, the due
        // date lies in the future, or the blocked flag is set. The reason shown is checked in
        // order: triggered, then blocked, then the due date. For example, remaining 3, due
        // tomorrow and neither flag set shows the date text with tomorrow's date.
        if ((data.get(position).getLeft() <= 0 || (nextDueDate != null && new Date().before(nextDueDate)) || data.get(position).blocked) && !event) {
            if (data.get(position).triggered) {
                info.setText(context.getResources().getString(R.string.services_only_date));
                select.setClickable(false);
                select.setEnabled(false);
                info.setVisibility(View.VISIBLE);
            } else if (data.get(position).blocked) {
                info.setText(context.getResources().getString(R.string.services_blocked_sync));
                select.setClickable(false);
                select.setEnabled(false);
                info.setVisibility(View.VISIBLE);
            } else {
                info.setText(context.getResources().getString(R.string.services_blocked_date) + " " + output.format(nextDueDate));
                select.setClickable(false);
                select.setEnabled(false);
                info.setVisibility(View.VISIBLE);
            }
            needsBlock = true;
        }

        // Letzten Service nur anzeigen, wenn er weniger als drei Monate zurückliegt
        try {
            Date todayDate = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(todayDate);
            // The cutoff is now minus three months. A last service two months ago falls after it
            // and is shown; one four months ago is hidden.
            cal.add(Calendar.MONTH, -3);
            Date lastDate = input.parse(data.get(position).lastService);
            if (cal.getTime().compareTo(lastDate) < 0) {
                last.setText(context.getResources().getString(R.string.services_last_date) + " " + output.format(lastDate));
            } else {
                last.setVisibility(View.GONE);
            }

        } catch (ParseException e) {
            // An unparsable last-service date hides the line instead of showing it.
            e.printStackTrace();
            last.setVisibility(View.GONE);
        }

        // The activated state mirrors the stored selection, apart from the checked state.
        if (data.get(position).selected)
            select.setActivated(true);

        // A final copy, so the click lambda can read the block decision.
        boolean finalNeedsBlock = needsBlock;
        CardView simpleCardView = row.findViewById(R.id.listitem_service_cardview);
        simpleCardView.setOnClickListener(v -> {
            // Taps on a blocked card do nothing; its checkbox is already disabled.
            if (!finalNeedsBlock) {
                boolean sel = !select.isChecked();
                select.setChecked(sel);
                // The box's listener may reset it for an excluded service, so its state is stored.
                data.get(position).selected = select.isChecked();
                selection[position] = select.isChecked();
            }
        });

        select.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // When this service is checked while another one it excludes is already selected, the
            // box is reset, a toast names the conflicting service and the stored state stays as it
            // was.
            if (data.get(position).getExclude() != 0) {
                // Looks for the service whose id equals this one's exclude id.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(position).getExclude() == data.get(i).getId()) {
                        // A conflict arises only when checking this box while the excluded service
                        // is marked selected in both the Service field and the array. Unchecking
                        // always passes.
                        if (isChecked && data.get(i).selected && selection[i]) {
                            buttonView.setChecked(false);
                            Toast.makeText(context, context.getResources().getString(R.string.services_excluding) + data.get(i).typename, Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            data.get(position).selected = isChecked;
                            selection[position] = isChecked;
                        }
                    }
                }
            }
            // Runs after the exclusion loop unless the box was reset, so it sets the stored state to
            // whatever this call received.
            data.get(position).selected = isChecked;
            selection[position] = isChecked;
        });
        return row;
    }
}
