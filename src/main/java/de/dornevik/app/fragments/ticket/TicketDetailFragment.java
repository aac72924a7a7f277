/*
 * Fills the ticket detail screen from the ticket held by the host activity's TicketController. The
 * screen shows the type label, comments, text, creation date, facility and room, a status pill and
 * an optional photo, then wires an edit button and an online label. onCreateView does all of this
 * in one pass and first caches the activity and both controllers in fields, so the host must be a
 * TicketMainActivity or the cast throws. For status -2 the photo is read from a local file. For
 * other statuses it comes from a Volley POST whose answer is decrypted, Base64-decoded and added
 * to the layout when the reply arrives. The edit button hands the same ticket to TicketEditDialog
 * when a network is available.
 */
package de.dornevik.app.fragments.ticket;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.dornevik.app.R;
import de.dornevik.app.activities.TicketMainActivity;
import de.dornevik.app.connection.APICallHelper;
import de.dornevik.app.controller.AesCipher;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.TicketController;
import de.dornevik.app.models.Facility;
import de.dornevik.app.models.Room;
import de.dornevik.app.models.Ticket;

import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TicketDetailFragment extends Fragment {

    /**
     * Host activity, set in onCreateView by casting getActivity(); also used as the Context for
     * views, toasts, preferences and the request queue.
     */
    private TicketMainActivity mainActivity;
    /**
     * Supplies the ticket to show and the client whose facilities, rooms and cid are looked up
     * below.
     */
    private TicketController ticketController;
    /**
     * App-wide controller used for network checks, the settings-based API URL and the log.
     */
    private MainController controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //inflate the root view
        View rootView = inflater.inflate(R.layout.fragment_ticket_detail, container, false);

        //activity context
        mainActivity = (TicketMainActivity) getActivity();

        // controller
        controller = mainActivity.getController();

        //ticketController
        ticketController = mainActivity.getTicketController();

        // get ticket
        Ticket ticket = ticketController.getTicket();

        // wenn das Ticket nicht in der Liste gefunden wurde, gebe Fehlermeldung aus und schicke zurück
        if (ticket == null)
        {
            // No ticket to show: tell the user, switch back to the ticket main menu, and return
            // the inflated but unfilled view so nothing below dereferences the null ticket.
            Toast.makeText(mainActivity, "Das Ticket konnte nicht geladen werden. Versuchen Sie es erneut.", Toast.LENGTH_LONG).show();
            mainActivity.openTicketMainMenu();
            return rootView;
        }

        // Text-/Labelfelder mit den entsprechenden Daten fuellen

        final TextView building  = rootView.findViewById(R.id.ticket_detail_facility);
        final TextView room      = rootView.findViewById(R.id.ticket_detail_room);
        final TextView status    = rootView.findViewById(R.id.ticket_detail_status);
        final TextView date      = rootView.findViewById(R.id.ticket_detail_date);
        final TextView title     = rootView.findViewById(R.id.ticket_detail_title);
        final TextView text      = rootView.findViewById(R.id.ticket_detail_text);
        final TextView ticketType= rootView.findViewById(R.id.ticket_detail_type);

        // Shows the id with a "#" prefix, e.g. id 42 and title "Leak" give "#42 Leak".
        title.setText("#" + ticket.getId() + " " + ticket.getTitle());

        // Ticket-Typ: Beschwerde, Leistung, Information
        if (ticket.getType()==0) {
            // Type 0 is a complaint; subtypes 1 to 5 append a German suffix to the label, and any
            // other subtype leaves the bare complaint label. Type 1 is a special service, and
            // every other type value falls through to the message label.
            ticketType.setText(mainActivity.getResources().getString(R.string.ticket_complaint));
            // getType2
            if(ticket.getType2()==1) // Beschwerde Reinigungsmangel
                ticketType.append(" Reinigungsmangel");
            else if(ticket.getType2()==2) // Beschwerde Pflichtverstoss
                ticketType.append(" Versto\u00df gg vert. Pflichten");
            else if(ticket.getType2()==3) // Beschwerde Sicherheitsmangel
                ticketType.append(" Sicherheitsrelevanter Mangel");
            else if(ticket.getType2()==4) // Beschwerde 0.5 Tage Ausfall
                ticketType.append(" 0.5 Tage nicht vor Ort");
            else if(ticket.getType2()==5) // Beschwerde 1 Tag Ausfall
                ticketType.append(" 1 Tag nicht vor Ort");

        }
        else if (ticket.getType()==1)
            ticketType.setText(mainActivity.getResources().getString(R.string.ticket_special_service));
        else
            ticketType.setText(mainActivity.getResources().getString(R.string.ticket_message));

        // CardView-Box fuer alle Kommentare
        final CardView commentbox = rootView.findViewById(R.id.ticket_detail_commentbox);

        // Befuellen der Kommentare
        if(ticket.getTicketComments().size()<=0)// Wenn keiner vorhanden ist, blende Box aus
            commentbox.setVisibility(View.GONE);
        else
        {
            // Container the comment rows are inflated into; rows are appended in list order.
            LinearLayout commentView = rootView.findViewById(R.id.ticket_detail_comments);
            for(int i=0; i<ticket.getTicketComments().size(); i++)
            {
                // A comment whose text is empty gets no row at all, so the box can stay visible
                // with fewer rows than comments, or even none.
                if(ticket.getTicketComments().get(i).getText().isEmpty()) continue; // Ausblenden von Fehler bei Kommentar mit leerem Text
                // Erstellen eines einzelnen Items aus dem ListItem-Layout
                View item = inflater.inflate(R.layout.list_item_ticketcomment, commentView, false);
                TextView commenttext = item.findViewById(R.id.ticket_comment_text);
                // Each row shows the comment text and author as given, plus a reformatted date.
                commenttext.setText(ticket.getTicketComments().get(i).getText());
                TextView commentauthor = item.findViewById(R.id.ticket_comment_author);
                commentauthor.setText(ticket.getTicketComments().get(i).getAuthor());
                TextView commentdate = item.findViewById(R.id.ticket_comment_date);

                // Comment dates arrive as "yyyy-MM-dd HH:mm:ss" and are shown as "dd.MM.yyyy
                // HH:mm"; e.g. hour 9, minute 7 on day 3 of month index 0 becomes "03.01.<year>
                // 09:07". A null date leaves the layout's default text.
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMAN);
                Date commentDate;
                try {
                    commentDate = ticket.getTicketComments().get(i).getDate()==null?null:sdf.parse(ticket.getTicketComments().get(i).getDate());
                    if(commentDate!=null) {
                        Calendar c = Calendar.getInstance();
                        c.setTime(commentDate);
                        // Calendar.MONTH is zero-based, hence the +1; the day, month, hour and
                        // minute are zero-padded to two digits, and seconds are dropped.
                        commentdate.setText(String.format("%02d", c.get(Calendar.DAY_OF_MONTH)) + "." + String.format("%02d", c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR) + " " + String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
                    }
                } catch (ParseException e) {
                    // An unparsable date is only printed; the row is still added below without a
                    // date.
                    e.printStackTrace();
                }

                // Einbinden des Items in die ListView
                commentView.addView(item);
            }
        }

        // Titel und Beschreibungstext
        title.setText(ticket.getTitle());
        // The text passes through HTML parsing three times, so escaped markup ends as plain text:
        // "&lt;b&gt;hi&lt;/b&gt;" becomes "<b>hi</b>" after the first pass, "hi" after stripHtml,
        // and stays "hi" when set.
        String tText = Html.fromHtml(ticket.getText()).toString();
        tText = stripHtml(tText).toString();
        text.setText(Html.fromHtml(tText));

        // Datum der Ticketerstellung
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMAN);
        // Creation date uses the same parse-and-reformat steps as the comment dates; a null
        // date_init keeps the layout text, and a parse failure is printed only.
        Date ticketDate;
        try {
            ticketDate = ticket.getDate_init()==null?null:sdf.parse(ticket.getDate_init());
            if(ticketDate!=null){
                Calendar c = Calendar.getInstance();
                c.setTime(ticketDate);
                date.setText(String.format("%02d",c.get(Calendar.DAY_OF_MONTH))+"."+
                        String.format("%02d",c.get(Calendar.MONTH)+1)+"."+
                        c.get(Calendar.YEAR)+" "+
                        String.format("%02d:%02d",c.get(Calendar.HOUR_OF_DAY),c.get(Calendar.MINUTE)));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Gebaeude-Zuordnung
        building.setText(ticket.getBuilding());

        // Raum-Zuordnung
        int facilityId = ticket.getBid();
        int roomId = ticket.getRid();
        // The room label defaults to the not-found text and is replaced only when both the
        // facility (by bid) and the room within it (by rid) exist.
        Facility facilityObj = ticketController.getClient().findFacilityById(facilityId);
        // Wenn kein Objekt mit bestimmter ID vorhanden ist...
        room.setText("Raum nicht gefunden");
        if(facilityObj!= null)
        {
            Room roomObj = facilityObj.findRoomById(roomId);
            if(roomObj!=null) room.setText(roomObj.toString());
        }

        // The picture card is hidden when the ticket has no picture path or the local file is
        // missing; in other cases it stays visible.
        final CardView picturebox = rootView.findViewById(R.id.ticket_detail_picture);

        // Bild vom Server laden
        try{
            // An empty path hides the card. A null path throws here, which the outer catch
            // swallows, leaving the card visible and empty.
            if(!ticket.getPic_path().equals(""))
            {
                // Status -2, shown below with the upload label, means the picture is still at the
                // local path; every other status fetches it from the server.
                if(ticket.getStatus()!=-2) {
                    // Each time this view is shown with a server image, a new request queue is
                    // created, and stopped once the image request is answered.
                    RequestQueue queue = Volley.newRequestQueue(mainActivity);
                    // Supplies the POST parameters and headers for this request, built from the
                    // settings controller.
                    final APICallHelper apiHelper = new APICallHelper(controller.getSettingsController());
                    // Request a string response from the provided URL.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST,
                            controller.getSettingsController().getSettings().getApiUrl(false) + "/api/imagedownload.php",
                            response -> {

                                // Stopping the queue here and in the error listener ends the
                                // per-view queue after its single answer.
                                queue.stop();
                                // Every "_*_" marker is removed from the reply; an empty remainder
                                // adds nothing, so the card stays visible with no image.
                                final String data = response.replace("_*_", "");
                                //decrypt data
                                if (!data.isEmpty()) {
                                    SharedPreferences prefs = mainActivity.getSharedPreferences("user", Context.MODE_PRIVATE);
                                    String secret = prefs.getString("name", "-");
                                    // The password is obtained by decrypting the stored "name"
                                    // preference with AesCipher.getTestSecretKey(); "-" is
                                    // decrypted when the preference is absent.
                                    String password = AesCipher.decrypt(AesCipher.getTestSecretKey(), secret).getData();
                                    //decrypt the string
                                    String dataDecrypted = AesCipher.decrypt(password, data).getData();
                                    // bild wieder herstellen
                                    String encodedImage = dataDecrypted.split(",")[1];
                                    // Only the text after the first comma of the decrypted string
                                    // is Base64-decoded. This listener runs after onCreateView
                                    // returns, so the surrounding try/catch does not cover a
                                    // string without a comma.
                                    byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
                                    // BitmapFactory returns null when the bytes are not a
                                    // decodable image, which then leaves the ImageView empty.
                                    Bitmap picture = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                    final LinearLayout ticketPhoto = rootView.findViewById(R.id.ticket_photo_layout);
                                    ImageView image = new ImageView(mainActivity);
                                    image.setImageBitmap(picture);
                                    // FIT_CENTER with adjustViewBounds keeps the aspect ratio
                                    // while the view takes the bitmap's bounds.
                                    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    image.setAdjustViewBounds(true);

                                    LinearLayout.LayoutParams
                                            llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    // Weight 1 with wrap_content lets the image share free space
                                    // in ticketPhoto; margins and padding are zeroed so it sits
                                    // flush.
                                    llp.weight = 1;
                                    llp.setMargins(0, 0, 0, 0);
                                    image.setLayoutParams(llp);
                                    image.setPadding(0, 0, 0, 0);

                                    // The image is added first and the info text after it, so the
                                    // info appears below the picture.
                                    ticketPhoto.addView(image);
                                    TextView pictureInfo = new TextView(mainActivity);
                                    pictureInfo.setText(mainActivity.getResources().getString(R.string.ticket_detail_picture_info));
                                    ticketPhoto.addView(pictureInfo);
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError e) {
                            queue.stop();
                            // Handle error
                            e.printStackTrace();
                            // The failure goes to the app log kept by the settings controller; the
                            // card is left as it is.
                            controller.getSettingsController().appendLog("Exception while trying to upload Logfile: " + e.getMessage(), mainActivity);
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {

                            // Volley calls this when building the body. It starts from the
                            // helper's parameters for "GET_PICTURE" and adds "input", a JSON
                            // object holding cid and tid as strings, e.g. cid 12 and tid 345 give
                            // "12" and "345".
                            Map<String, String> params = apiHelper.getParams("GET_PICTURE");

                            // Create JSON
                            SharedPreferences prefs = mainActivity.getSharedPreferences("user", Context.MODE_PRIVATE);
                            String secret = prefs.getString("name", "-");
                            String password = AesCipher.decrypt(AesCipher.getTestSecretKey(), secret).getData();

                            Map<String, String> input = new HashMap<>();
                            input.put("cid", "" + ticketController.getClient().getCid());
                            input.put("tid", "" + ticket.getId());

                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.create();

                            // Add JSON-String
                            params.put("input", gson.toJson(input));

                            return params;
                        }

                        @Override
                        public Map<String, String> getHeaders() {

                            // Headers come from the helper, keyed by "imagedownload".
                            return apiHelper.getHeaders("imagedownload");
                        }
                    };
                    // Add the request to the RequestQueue.
                    queue.add(stringRequest);
                }
                else//Wenn das Bild im Bearbeitungsstatus war, dann lade Bild vom internen Speicher
                {
                    Uri fileUri = Uri.parse(ticket.getPic_path());

                    File file = new File(fileUri.getPath());
                    if(file.exists())
                    {
                        // The stream opened here is handed to the decoder and closed. A missing file
                        // hides the box, while other errors fall through to the outer catch.
                        Bitmap bitmap;
                        try (FileInputStream in = new FileInputStream(file)) {
                            // decodeStream returns null for a file that is not an image; the view
                            // is still added, with no picture.
                            bitmap = BitmapFactory.decodeStream(in);
                        }

                        // Set the Image in ImageView
                        ImageView image = new ImageView(mainActivity);
                        image.setImageBitmap(bitmap);
                        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        image.setAdjustViewBounds(true);

                        // Same layout settings as the server branch, so both sources render alike.
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        llp.weight=1;
                        llp.setMargins(0,0,0,0);
                        image.setLayoutParams(llp);
                        image.setPadding(0, 0, 0, 0);
                        final LinearLayout ticketPhoto = rootView.findViewById(R.id.ticket_photo_layout);
                        ticketPhoto.addView(image);
                        TextView pictureInfo = new TextView(mainActivity);
                        pictureInfo.setText(mainActivity.getResources().getString(R.string.ticket_detail_picture_info));
                        ticketPhoto.addView(pictureInfo);
                    }
                    else
                        picturebox.setVisibility(View.GONE);
                }
            }
            else
                picturebox.setVisibility(View.GONE); // Ausblenden von Fehler bei leerer Image-URL
        } catch(Exception e){
            // Any exception while setting up the picture, including a null path or an I/O failure,
            // is printed and the rest of the view is still filled.
            e.printStackTrace();
        }

        //set ticket status
        switch (ticket.getStatus()) {
            // Each known status sets its own label and coloured pill with light text; -3 and -1
            // share the "new" look, and any value not listed keeps the layout's default text and
            // background.
            case 1: {
                status.setText(mainActivity.getResources().getString(R.string.ticket_status_finished));
                status.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.pill_green));
                status.setTextColor(ContextCompat.getColor(mainActivity, R.color.textLight));
            } break;
            case 0: {
                status.setText(mainActivity.getResources().getString(R.string.ticket_status_open));
                status.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.pill_orange));
                status.setTextColor(ContextCompat.getColor(mainActivity, R.color.textLight));
            } break;
            case 2: {
                status.setText(mainActivity.getResources().getString(R.string.ticket_status_not_finished));
                status.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.pill_red));
                status.setTextColor(ContextCompat.getColor(mainActivity, R.color.textLight));
            } break;
            case 3: {
                status.setText(mainActivity.getResources().getString(R.string.ticket_status_extension));
                status.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.pill_yellow));
                status.setTextColor(ContextCompat.getColor(mainActivity, R.color.textLight));
            } break;
            case 4: {
                status.setText(mainActivity.getResources().getString(R.string.ticket_status_extension_requested));
                status.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.pill_blue));
                status.setTextColor(ContextCompat.getColor(mainActivity, R.color.textLight));
            } break;
            case 5: {
                status.setText(mainActivity.getResources().getString(R.string.ticket_status_deactivated));
                status.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.pill_dark));
                status.setTextColor(ContextCompat.getColor(mainActivity, R.color.textLight));
            } break;
            case 6: {
                status.setText(mainActivity.getResources().getString(R.string.ticket_status_open_overtime));
                status.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.pill_red));
                status.setTextColor(ContextCompat.getColor(mainActivity, R.color.textLight));
            } break;
            case 7: {
                status.setText(mainActivity.getResources().getString(R.string.ticket_status_finished_overtime));
                status.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.pill_orange));
                status.setTextColor(ContextCompat.getColor(mainActivity, R.color.textLight));
            } break;
            case 8: {
                status.setText(mainActivity.getResources().getString(R.string.ticket_status_reactivated));
                status.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.pill_red));
                status.setTextColor(ContextCompat.getColor(mainActivity, R.color.textLight));
            } break;
            case 9: {
                status.setText(mainActivity.getResources().getString(R.string.ticket_status_approval));
                status.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.pill_grey));
                status.setTextColor(ContextCompat.getColor(mainActivity, R.color.textLight));
            } break;
            case -3:
            case -1: {
                status.setText(mainActivity.getResources().getString(R.string.ticket_status_new));
                status.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.pill_teal));
                status.setTextColor(ContextCompat.getColor(mainActivity, R.color.textLight));
            } break;
            case -2: {
                status.setText(mainActivity.getResources().getString(R.string.ticket_status_upload));
                status.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.pill_teal));
                status.setTextColor(ContextCompat.getColor(mainActivity, R.color.textLight));
            } break;
        } // Status Ende

        // Ticket Edit Button
        final Button ticketEdit = rootView.findViewById(R.id.ticket_detail_edit);
        // Connectivity is checked at click time, so the button can work even if the screen was
        // built offline.
        ticketEdit.setOnClickListener(v -> {
            // Check Internet Connection
            if(!controller.isNetworkAvailable(mainActivity))
            {
                // Create the Snackbar
                Snackbar
                        .make(rootView, "Bitte pr\u00fcfen Sie Ihre Internetverbindung!", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
            else
            {
                // The dialog receives mainActivity because it casts its context to
                // TicketMainActivity.
                TicketEditDialog editDialog = new TicketEditDialog(mainActivity, ticket);
                editDialog.show();
            }
        });

        // Display Internet status
        final TextView onlineStatus = rootView.findViewById(R.id.ticket_offline);
        // Checked once while building the view; without a network the layout's default offline
        // text stays and is not updated later.
        if(controller.isNetworkAvailable(mainActivity)){
            onlineStatus.setText(getResources().getString(R.string.online));
            onlineStatus.setTextColor(getResources().getColor(R.color.ticketgreen));
        }

        return rootView;
    }

    @SuppressWarnings("deprecation")
    private Spanned stripHtml(String html) {
        // FROM_HTML_MODE_LEGACY exists only from API 24 (N); older devices use the one-argument
        // form, whose deprecation the annotation suppresses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        else
            return Html.fromHtml(html);
    }
}
