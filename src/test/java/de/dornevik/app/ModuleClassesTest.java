/*
 * Robolectric tests of the ticket and service modules, opened directly with a logged-in admin
 * controller in the intent rather than from the menu. Each test loads one hand-built client parsed
 * from CLIENT into the module's controller, selects its first facility and then drives the
 * screens. A ticket created offline has to be listed again after a reopen, and the signing screens
 * have to refuse an empty drawing and create a type 1 record for one signer and a type 3 record
 * for two.
 */
package de.dornevik.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import de.dornevik.app.activities.ServiceMainActivity;
import de.dornevik.app.activities.TicketMainActivity;
import de.dornevik.app.connection.json.JSONClient;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.ServiceController;
import de.dornevik.app.controller.TicketController;
import de.dornevik.app.fragments.service.ServiceSigningFragment.DrawingView;
import de.dornevik.app.models.Client;
import de.dornevik.app.models.Record;
import de.dornevik.app.models.Service;
import de.dornevik.stub.ApiStub;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModuleClassesTest {
    private ApiStub stub;
    private MainController controller;

    /** A client with one facility, one room and one service, as the ticket and service syncs send it. */
    private static final String CLIENT = "{cid: 5, name: 'Kunde', verification_sign: 1, facilities: [{bid: 7, name: 'Halle',"
            + " rooms: [{rid: 3, name: 'Lager', number: '12'}], services: [{id: 40, rid: 3, interval: 7, typename: 'Boden'}]}], tickets: []}";

    @Before
    public void setUp() throws Exception {
        stub = TestSupport.stub();
        controller = TestSupport.loggedIn(stub, "admin");
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    private <T extends Activity> T open(Class<T> type) {
        // Unlike the menu path in the other tests, the activity is built directly with the
        // controller as the 'controller' extra; idling runs work posted during setup.
        T activity = Robolectric.buildActivity(type, new Intent().putExtra("controller", controller)).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static ArrayList<Client> client() {
        // A new list and Client on each call, so changes one test makes to them stay out of the
        // next call's result.
        ArrayList<Client> clients = new ArrayList<>();
        clients.add(new Client(new Gson().fromJson(CLIENT, JSONClient.class)));
        return clients;
    }

    private static void draw(View v) {
        // One stroke: down at (10,10), a move to (60,40) and up at (90,50), with event times 0, 5
        // and 9 ms, which the signing screen accepts as something drawn.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 60, 40, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 90, 50, 0));
    }

    @Test
    public void anOfflineTicketIsKeptAcrossARestart() {
        TicketMainActivity a = open(TicketMainActivity.class);
        TicketController tc = a.getTicketController();
        tc.setClients(client());
        // The client data is saved before any ticket exists; the reopen below reads only stored
        // data.
        tc.saveTickets(a, tc.getClients());
        tc.setClient(tc.getClients().get(0));
        tc.setFacility(tc.getClient().getFacilities().get(0));
        tc.setRoom(tc.getFacility().getRooms().get(0));
        // Client, facility and room are selected first; the listed ticket later shows the selected
        // client's name.
        a.openTicketNewFinish();
        shadowOf(getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.ticket_new_title)).setText("Tür klemmt");
        a.findViewById(R.id.new_ticket_send).performClick();
        shadowOf(getMainLooper()).idle();

        // A second activity instance reads the stored tickets; the ticket sent offline is listed
        // under the number 9999 with its client's name.
        ListView list = open(TicketMainActivity.class).findViewById(R.id.ticket_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("#9999 Tür klemmt", ((TextView) row.findViewById(R.id.ticket_listitem_title)).getText().toString());
        assertEquals("Kunde", ((TextView) row.findViewById(R.id.ticket_listitem_client)).getText().toString());
    }

    /** Selects the client's service, opens the signing screen and returns its drawing views. */
    private List<DrawingView> signing(ServiceMainActivity a, boolean two) {
        ServiceController sc = a.getServiceController();
        sc.setClient(sc.getClients().get(0));
        sc.setFacility(sc.getClient().getFacilities().get(0));
        // All of the facility's services are marked selected before the signing screen opens.
        for (Service s : sc.getFacility().getServices()) s.setSelected(true);
        if (two) a.openServiceSigningTwo(); else a.openServiceSigning();
        shadowOf(getMainLooper()).idle();
        List<DrawingView> views = new ArrayList<>();
        // The two screens place their drawing views in different containers; only DrawingView
        // children are collected, in layout order.
        ViewGroup group = a.findViewById(two ? R.id.service_signing_linear : R.id.main_linear);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof DrawingView) views.add((DrawingView) group.getChildAt(i));
        }
        return views;
    }

    @Test
    public void aDrawnAndNamedSignatureCreatesRecordsOfType1And3() {
        ServiceMainActivity a = open(ServiceMainActivity.class);
        ServiceController sc = a.getServiceController();
        sc.setClients(client());

        DrawingView dv = signing(a, false).get(0);
        ((EditText) a.findViewById(R.id.signing_name_editview)).setText("Meier");
        a.findViewById(R.id.signing_next_button).performClick();
        // nothing drawn: refused
        assertEquals(0, sc.getRecords().size());
        // The refusal shows the handover-signature string as a toast.
        assertEquals(a.getString(R.string.handover_signature), ShadowToast.getTextOfLatestToast());
        draw(dv);
        a.findViewById(R.id.signing_next_button).performClick();
        // The first record: type 1 for a single drawn and named signature, whose verification
        // value names an image file in the files directory.
        Record one = sc.getRecords().get(0);
        assertEquals(1, one.getType());
        assertTrue(new File(a.getFilesDir(), one.getVerification()).exists());

        // The two-signer screen, with two drawing views that are both drawn and both named.
        List<DrawingView> views = signing(a, true);
        assertEquals(2, views.size());
        draw(views.get(0));
        draw(views.get(1));
        ((EditText) a.findViewById(R.id.signing_name_editview)).setText("Meier");
        ((EditText) a.findViewById(R.id.signing_name_editview2)).setText("Schulz");
        a.findViewById(R.id.signing_next_button).performClick();
        // Records accumulate in the controller, so the two-signer record is at index 1.
        Record two = sc.getRecords().get(1);
        assertEquals(3, two.getType());
        // The verification holds one name|file pair per signer, the pairs separated by '||'; the
        // check confirms the second signer's image file was written.
        String[] parts = two.getVerification().split("\\|\\|");
        assertTrue(parts[0].startsWith("Meier|") && parts[1].startsWith("Schulz|"));
        assertTrue(new File(a.getFilesDir(), parts[1].split("\\|")[1]).exists());
    }
}
