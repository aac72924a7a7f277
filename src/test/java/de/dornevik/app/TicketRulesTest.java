package de.dornevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.dornevik.app.comparator.TicketComparator;
import de.dornevik.app.list_adapters.TicketListAdapter;
import de.dornevik.app.models.Ticket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ticket module's rules: ticket ordering, the list's search filter and its status pills. */
@RunWith(RobolectricTestRunner.class)
public class TicketRulesTest {

    /**
     * Sets only id, start date, client, building, title and status; every other field keeps what
     * Ticket's no-argument constructor leaves in it.
     */
    private static Ticket ticket(int id, String date, String client, String building, String title, int status) {
        Ticket t = new Ticket();
        t.setId(id);
        t.setDate_init(date);
        t.setClientName(client);
        t.setBuilding(building);
        t.setTitle(title);
        t.setStatus(status);
        return t;
    }

    @Test
    public void ticketsSortNewestFirstByDateOrHighestIdFirstByTheComparator() {
        // Dates and ids are picked so that the two orders disagree: by date May 6 < May 10 < Nov
        // 1, but by id 3 < 5 < 9.
        Ticket may = ticket(9, "2024-05-06 08:15:00", "", "", "", 0);
        Ticket later = ticket(3, "2024-05-10 07:45:00", "", "", "", 0);
        Ticket november = ticket(5, "2024-11-01 00:00:00", "", "", "", 0);
        List<Ticket> list = new ArrayList<>(List.of(may, november, later));
        // The natural order puts the earlier date first: may (id 9) sorts before later (id 3)
        // despite its higher id.
        assertTrue(may.compareTo(later) < 0);
        // the list screen sorts by the natural order, reversed
        Collections.sort(list, Collections.reverseOrder());
        // Reversed, the newest date comes first: Nov 1, May 10, May 6.
        assertEquals(List.of(november, later, may), list);
        Collections.sort(list, new TicketComparator());
        // The comparator ignores the dates: ids 9, 5, 3, highest first.
        assertEquals(List.of(may, november, later), list);
    }

    /**
     * Starts the adapter's asynchronous filter and waits for its completion callback, then copies
     * out the rows the adapter now exposes. The flag is a one-element array because a lambda can
     * only capture effectively final locals.
     */
    private static List<Ticket> filter(TicketListAdapter adapter, String text) throws InterruptedException {
        boolean[] done = {false};
        adapter.getFilter().filter(text, count -> done[0] = true);
        TestSupport.await(() -> done[0]);
        List<Ticket> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) shown.add(adapter.getItem(i));
        return shown;
    }

    @Test
    public void theSearchMatchesClientBuildingOrTitleIgnoringCase() throws Exception {
        Ticket paper = ticket(41, "", "Stadtwerke Nord", "Verwaltung", "Papierkörbe nicht geleert", 0);
        Ticket floor = ticket(51, "", "Kreisklinik Süd", "Haupthaus", "Nasser Boden", 6);
        Ticket gate = ticket(60, "", "Stadtwerke Nord", "Werkstatt", "Tor defekt", -2);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TicketListAdapter adapter = new TicketListAdapter(activity, R.layout.list_item_ticket, new ArrayList<>(List.of(paper, floor, gate)));
        // "NORD" matches client "Stadtwerke Nord" in paper and gate regardless of case; none of
        // floor's fields contain it.
        assertEquals(List.of(paper, gate), filter(adapter, "NORD"));
        assertEquals(List.of(gate), filter(adapter, "werkstatt"));
        // The next search on the same adapter finds floor, which the previous result left out, so
        // each search runs over the full original list.
        assertEquals(List.of(floor), filter(adapter, "boden"));
        // An empty text brings back all three tickets in their original order.
        assertEquals(List.of(paper, floor, gate), filter(adapter, ""));
    }

    @Test
    public void eachStatusShowsItsPill() {
        // Each row holds a status code, its expected label resource and its expected background
        // drawable; -3 and -1 share the "new" label.
        int[][] pills = {
                {-3, R.string.ticket_status_new, R.drawable.pill_teal}, {-2, R.string.ticket_status_upload, R.drawable.pill_teal},
                {-1, R.string.ticket_status_new, R.drawable.pill_teal}, {0, R.string.ticket_status_open, R.drawable.pill_orange},
                {1, R.string.ticket_status_finished, R.drawable.pill_green}, {2, R.string.ticket_status_not_finished, R.drawable.pill_red},
                {3, R.string.ticket_status_extension, R.drawable.pill_yellow}, {4, R.string.ticket_status_extension_requested, R.drawable.pill_blue},
                {5, R.string.ticket_status_deactivated, R.drawable.pill_dark}, {6, R.string.ticket_status_open_overtime, R.drawable.pill_red},
                {7, R.string.ticket_status_finished_overtime, R.drawable.pill_orange}, {8, R.string.ticket_status_reactivated, R.drawable.pill_red},
                {9, R.string.ticket_status_approval, R.drawable.pill_grey}};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView parent = new ListView(activity);
        for (int[] pill : pills) {
            // Each status gets a fresh one-ticket adapter, and the null convertView forces a newly
            // inflated row, so no earlier row's state can carry over.
            Ticket t = ticket(1, "2024-05-06 08:15:00", "Kunde", "Halle", "Titel", pill[0]);
            View row = new TicketListAdapter(activity, R.layout.list_item_ticket, List.of(t)).getView(0, null, parent);
            TextView status = row.findViewById(R.id.ticket_listitem_status);
            assertEquals("status " + pill[0], activity.getString(pill[1]), status.getText().toString());
            // Each getDrawable call returns a new Drawable object, so the check compares their
            // constant states rather than the objects.
            assertSame("status " + pill[0], ContextCompat.getDrawable(activity, pill[2]).getConstantState(), status.getBackground().getConstantState());
        }
    }

    @Test
    public void aSearchThatMatchesNothingShowsNoRows() throws Exception {
        Ticket paper = ticket(41, "", "Stadtwerke Nord", "Verwaltung", "Papierkörbe nicht geleert", 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TicketListAdapter adapter = new TicketListAdapter(activity, R.layout.list_item_ticket, new ArrayList<>(List.of(paper)));
        assertEquals(List.of(paper), filter(adapter, "nord"));
        // The same adapter that just showed paper now yields an empty list, so a search with no
        // match leaves no earlier rows behind.
        assertEquals(List.of(), filter(adapter, "klinik"));
    }

    @Test
    public void aTicketKeepsItsClientNameThroughAParcel() {
        Ticket paper = ticket(41, "2024-05-06 08:15:00", "Stadtwerke Nord", "Verwaltung", "Papierkörbe nicht geleert", 0);
        Parcel parcel = Parcel.obtain();
        paper.writeToParcel(parcel, 0);
        // Rewinds the parcel; without this the creator would start reading after the data just
        // written.
        parcel.setDataPosition(0);
        Ticket copy = Ticket.CREATOR.createFromParcel(parcel);
        assertEquals("Stadtwerke Nord", copy.getClientName());
        assertEquals("Verwaltung", copy.getBuilding());
    }
}
