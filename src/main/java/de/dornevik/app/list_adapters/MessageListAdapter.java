/*
 * Each Message becomes a row with its title, an HTML-rendered body with clickable web links, the
 * author, a reformatted timestamp and an unread marker. Every call inflates a new row, and the
 * context must be an Activity for the cast.
 */
package de.dornevik.app.list_adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import de.dornevik.app.R;
import de.dornevik.app.models.Message;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageListAdapter extends ArrayAdapter<Message> {

    private final Context context;
    private final int layoutResourceId;
    private List<Message> data;

    public MessageListAdapter(Context ctx, int layoutId, List<Message> objects) {
        super(ctx, layoutId, objects);

        layoutResourceId = layoutId;
        context = ctx;
        data = objects;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View listitem = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);

        TextView title = listitem.findViewById(R.id.message_list_title);
        TextView text = listitem.findViewById(R.id.message_list_text);
        TextView date = listitem.findViewById(R.id.message_list_date);
        TextView author = listitem.findViewById(R.id.message_list_author);
        TextView unread = listitem.findViewById(R.id.message_unread_marker);

        // The unread marker stays as the layout shows it and is removed only for messages already
        // read.
        if (data.get(position).isRead()) {
            unread.setVisibility(View.GONE);
        }
        title.setText(data.get(position).getTitle());
        // The body is parsed as HTML into styled text. Linkify then adds spans for any web URLs it
        // finds in the view's text.
        text.setText(Html.fromHtml(data.get(position).getText()));
        Linkify.addLinks(text, Linkify.WEB_URLS);

        author.setText(data.get(position).getAuthor());
        // The datetime is expected in the stored "yyyy-MM-dd HH:mm:ss" form.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMAN);
        Date parsedDate;
        try {
            parsedDate = dateFormat.parse(data.get(position).getDatetime());

            Calendar cal = Calendar.getInstance();
            cal.setTime(parsedDate);

            // Calendar months start at 0, hence the +1. Hour 14 and minute 5 are padded to
            // "14:05", so a full result looks like "05.03." plus the year and " 14:05".
            String datestring = String.format("%02d", cal.get(Calendar.DAY_OF_MONTH)) + "." + String.format("%02d", cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR) + " " + String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
            date.setText(datestring);
        } catch (ParseException e) {
            // A datetime that cannot be parsed is only printed, and the date view keeps its layout
            // text.
            e.printStackTrace();
        } catch (NullPointerException e) {
            // A null datetime makes parse throw a NullPointerException, which shows the
            // not-uploaded text instead.
            date.setText(context.getResources().getString(R.string.ticket_not_uploaded));
        }

        return listitem;
    }
}
