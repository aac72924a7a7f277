/*
 * Runs the service-recording flow: a toolbar-and-drawer screen whose single frame swaps between
 * client, facility, record, room, verification, signing and saved-record fragments. The integer
 * currentFragment records which one is shown, and back navigation, the options menu and NFC
 * handling all branch on it. The activity takes a MainController from the launching intent or
 * builds a new one, and wraps its settings in a ServiceController that holds the loaded clients,
 * the chosen client and facility, and the selected services. A verification code comes either from
 * the barcode scan activity or from an NFC tag delivered by foreground dispatch. Both are checked
 * against the chosen facility's code, and on a match createRecords stores one record per selected
 * service. A successful save sets change_fragment, so the next onResume returns to client
 * selection.
 */
package de.dornevik.app.activities;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.navigation.NavigationView;

import de.dornevik.app.R;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.ServiceController;
import de.dornevik.app.fragments.service.ServiceClientSelectionFragment;
import de.dornevik.app.fragments.service.ServiceFacilitySelectionFragment;
import de.dornevik.app.fragments.service.ServiceRecordSelectionFragment;
import de.dornevik.app.fragments.service.ServiceRoomSelectionFragment;
import de.dornevik.app.fragments.service.ServiceSavedRecordFragment;
import de.dornevik.app.fragments.service.ServiceSigningFragment;
import de.dornevik.app.fragments.service.ServiceSigningTwoFragment;
import de.dornevik.app.fragments.service.ServiceVerificationFragment;
import de.dornevik.app.models.Client;
import de.dornevik.app.models.Facility;
import de.dornevik.app.models.Record;
import de.dornevik.app.models.Service;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ServiceMainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static final int BARCODE_READER_REQUEST_CODE = 1;
    /**
     * NDEF MIME type a tag record must carry to be handled. The foreground dispatch filter and
     * handleIntent both compare against this exact string.
     */
    public static final String MIME_TYPE_SERVICE = "mtc/service";
    public static final String TAG = "MTC-Service-Tag";

    private MainController controller;
    private ServiceController serviceController;

    /**
     * Count badge view; setupBadge does nothing while this is null.
     */
    private TextView textRecordsCount;

    /**
     * Read at record creation time and copied into every Record, so whatever value it holds when
     * createRecords runs is what gets stored.
     */
    public int feedback = 0;
    /**
     * Number shown by setupBadge; any value from 100 up is displayed as 99.
     */
    public int mRecordCount = 0;

    /**
     * Only assigned on API 23 and later, and getDefaultAdapter returns null on devices without
     * NFC; onResume and onPause skip dispatch while this is null.
     */
    private NfcAdapter mNfcAdapter;

    /**
     * Screen codes set by the open methods: 1 client selection, 2 facility, 3 record selection, 4
     * verification, 5 signing, 6 saved records, 7 room, 8 second signing. Code 4 makes an NFC tag
     * count as a verification instead of a facility lookup.
     */
    private int currentFragment;

    private MenuItem records;

    /**
     * Set true only after createRecords saves successfully; cleared by openMainMenu and by every
     * failed code check.
     */
    private boolean change_fragment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.textLight));
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // getExtras() returns null when no extras were passed, and the explicit throw covers a
        // missing parcel; either way the catch builds a fresh MainController.
        try {
            controller = getIntent().getExtras().getParcelable("controller");
            if (controller == null) throw new Exception();
            // Gives the unparceled controller this activity as its context.
            controller.setCtx(this);
        } catch (Exception e) {
            controller = new MainController(this);
        }

        // Must come after the controller is resolved because it uses its settings controller;
        // loadServices fills the client list that handleIntent searches.
        serviceController = new ServiceController(controller.getSettingsController(), this);
        serviceController.loadServices(this);

        // Starts on the client selection screen; add is used because the frame is still empty
        // here, while the later screens use replace.
        currentFragment = 1;

        ServiceClientSelectionFragment fragment = new ServiceClientSelectionFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.service_frame, fragment).commit();

        View headerview = navigationView.getHeaderView(0);
        ((TextView) headerview.findViewById(R.id.nav_header_role)).setText(controller.getUserRole());
        ((TextView) headerview.findViewById(R.id.nav_header_name)).setText(controller.getSettingsController().getUser().getUsername());
        ((TextView) headerview.findViewById(R.id.nav_header_version)).setText(String.format(getResources().getString(R.string.version_name), controller.getSettingsController().getVersion()));

        // NFC is wired only on API 23 and later. Passing the launch intent handles the case where
        // a tag scan started this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
            handleIntent(getIntent());
        }

        // Closes an open drawer first. Otherwise it steps back one level: 1 leaves for
        // MainMenuActivity and hands the controller along, 2 and 6 go to client selection, 3 to
        // facility, 4 to record selection, and 5 and 8 to verification. Code 7 matches no branch,
        // so back does nothing on the room screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else if (currentFragment == 1) {
                    Intent intent = new Intent(ServiceMainActivity.this, MainMenuActivity.class);
                    intent.putExtra("controller", controller);
                    startActivity(intent);
                    finish();
                } else if (currentFragment == 2 || currentFragment == 6) {
                    openMainMenu();
                } else if (currentFragment == 3) {
                    openNewService();
                } else if (currentFragment == 4) {
                    openServiceRecord();
                } else if (currentFragment == 5 || currentFragment == 8) {
                    openServiceVerification();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.service_main, menu);
        // The saved-records action is shown only on the client selection screen; each open method
        // calls invalidateOptionsMenu so the menu is rebuilt with this visibility.
        menu.findItem(R.id.action_saved_records).setVisible(currentFragment == 1);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_saved_records) {
            openSavedRecord();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Any item closes the drawer afterwards, and returning true marks the item as handled.
        int id = menuItem.getItemId();

        if (id == R.id.service_servicemenu) {
            openMainMenu();
        } else if (id == R.id.service_mainmenu) {
            Intent intent = new Intent(ServiceMainActivity.this, MainMenuActivity.class);
            intent.putExtra("controller", controller);
            startActivity(intent);
            finish();
        } else if (id == R.id.service_close) {
            finish();
        } else if (id == R.id.action_saved_records) {
            openSavedRecord();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Returns to client selection. It is also the target of onResume after a successful save,
     * which is why it clears change_fragment, so the jump happens only once.
     */
    public void openMainMenu() {
        invalidateOptionsMenu();
        ServiceClientSelectionFragment fragment = new ServiceClientSelectionFragment();
        FragmentManager manager = getSupportFragmentManager();
        // If the fragment manager is already destroyed, the swap is skipped and currentFragment
        // and change_fragment keep their old values.
        if (!manager.isDestroyed()) {
            manager.beginTransaction().replace(R.id.service_frame, fragment).commit();
            currentFragment = 1;
            change_fragment = false;
        }
    }

    /**
     * Like every open method, it replaces the frame without adding to the back stack; back
     * navigation relies on currentFragment, not on fragment history.
     */
    public void openNewService() {
        invalidateOptionsMenu();
        ServiceFacilitySelectionFragment fragment = new ServiceFacilitySelectionFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.service_frame, fragment).commit();
        currentFragment = 2;
    }

    public void openServiceRecord() {
        invalidateOptionsMenu();
        ServiceRecordSelectionFragment fragment = new ServiceRecordSelectionFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.service_frame, fragment).commit();
        currentFragment = 3;
    }

    public void openServiceVerification() {
        invalidateOptionsMenu();
        ServiceVerificationFragment fragment = new ServiceVerificationFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.service_frame, fragment).commit();
        currentFragment = 4;
    }

    public void openServiceSigning() {
        invalidateOptionsMenu();
        ServiceSigningFragment fragment = new ServiceSigningFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.service_frame, fragment).commit();
        currentFragment = 5;
    }

    public void openSavedRecord() {
        invalidateOptionsMenu();
        ServiceSavedRecordFragment fragment = new ServiceSavedRecordFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.service_frame, fragment).commit();
        currentFragment = 6;
    }

    public void openServiceRoom() {
        invalidateOptionsMenu();
        ServiceRoomSelectionFragment fragment = new ServiceRoomSelectionFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.service_frame, fragment).commit();
        currentFragment = 7;
    }

    public void openServiceSigningTwo() {
        invalidateOptionsMenu();
        ServiceSigningTwoFragment fragment = new ServiceSigningTwoFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.service_frame, fragment).commit();
        currentFragment = 8;
    }

    /**
     * Checks for any camera before launching the scanner. The scanned code is returned through
     * qrcodeActivityResultLauncher, and a failure is both logged and shown as a toast.
     */
    public void openBarcodeReader() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            try {
                Intent intent = new Intent(this, BarcodeCaptureActivity.class);
                qrcodeActivityResultLauncher.launch(intent);
            } catch (Exception e) {
                controller.getSettingsController().appendLog("Eine Exception wurde beim öffnen des QRCode Scanner geschmissen: " + e.getMessage(), ServiceMainActivity.this);
                Toast.makeText(ServiceMainActivity.this, getResources().getString(R.string.service_camera_error), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(ServiceMainActivity.this, getResources().getString(R.string.service_camera_error), Toast.LENGTH_LONG).show();
            controller.getSettingsController().appendLog("Keine Kamera wurde gefunden.", ServiceMainActivity.this);
        }
    }

    /**
     * Registered as a field initializer, i.e. before the activity is created, which
     * registerForActivityResult requires. The callback runs before onResume, so a save here
     * triggers the return to client selection when the activity resumes.
     */
    ActivityResultLauncher<Intent> qrcodeActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    try {
                        Barcode barcode = data.getParcelableExtra("Barcode");

                        // First check is length. For example, with a verification length of 8, a
                        // scanned value of length 5 gets the wrong-size toast and nothing is
                        // saved.
                        int verification_length = serviceController.getClient().getVerification_length();

                        if (barcode.displayValue.length() != verification_length) {
                            Toast.makeText(ServiceMainActivity.this, getResources().getString(R.string.service_qr_wrongsize), Toast.LENGTH_LONG).show();
                            change_fragment = false;
                            controller.getSettingsController().appendLog("Falscher QR-Code wurde eingescannt mit Länge: " + barcode.displayValue.length(), ServiceMainActivity.this);
                        } else {
                            // Second check is an exact match with the selected facility's code;
                            // only then are records created.
                            if (!barcode.displayValue.equals(serviceController.getFacility().getQrcode())) {
                                Toast.makeText(ServiceMainActivity.this, getResources().getString(R.string.service_qr_wrongcode), Toast.LENGTH_LONG).show();
                                change_fragment = false;
                                controller.getSettingsController().appendLog("Falscher QR-Code wurde eingescannt für Gebäude " + serviceController.getFacility().getFacility_name() + " > " + barcode.displayValue, ServiceMainActivity.this);
                            } else {
                                createRecords(barcode.displayValue, 2);
                            }
                        }

                    }
                    catch (Exception e) {
                        // The full stack trace is written into a string so it lands in the app
                        // log. Any failure in the checks above ends here, such as a missing result
                        // or an unset client.
                        StringWriter sw = new StringWriter();
                        PrintWriter pw = new PrintWriter(sw);
                        e.printStackTrace(pw);
                        String stacktrace = sw.toString();
                        controller.getSettingsController().appendLog("Fehler beim lesen des Barcodes: " + e.getMessage() + " >>> " + stacktrace, ServiceMainActivity.this);
                        Toast.makeText(ServiceMainActivity.this, getResources().getString(R.string.services_qr_exception), Toast.LENGTH_LONG).show();
                    }
                }
            });

    /**
     * Hides the badge at zero and otherwise shows the count capped at 99, so 150 shows 99.
     * Visibility is changed only when it differs from the target.
     */
    public void setupBadge() {
        if (textRecordsCount != null) {
            if (mRecordCount == 0) {
                if (textRecordsCount.getVisibility() != View.GONE) {
                    textRecordsCount.setVisibility(View.GONE);
                }
            } else {
                textRecordsCount.setText(String.valueOf(Math.min(mRecordCount, 99)));
                if (textRecordsCount.getVisibility() != View.VISIBLE) {
                    textRecordsCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Foreground dispatch may be active only while the activity is resumed, so it is enabled
        // here and disabled in onPause.
        if (mNfcAdapter != null)
            setupForegroundDispatch(this, mNfcAdapter);
        super.onResume();
        // change_fragment is set only by a successful createRecords and cleared by openMainMenu.
        // Returning here after a scan or tag read then jumps back to the start screen once.
        if (change_fragment) {
            openMainMenu();
        }
    }

    @Override
    protected void onPause() {
        // Disabled before super.onPause, matching the NfcAdapter requirement that dispatch stops
        // before the activity leaves the foreground.
        if (mNfcAdapter != null)
            stopForegroundDispatch(this, mNfcAdapter);

        super.onPause();
    }

    /**
     * Because the dispatch intent uses FLAG_ACTIVITY_SINGLE_TOP, a tag read while this activity is
     * on top arrives here instead of creating a new instance.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public static void setupForegroundDispatch(final Activity activity, NfcAdapter adapter) {
        // Targets this same activity class, so tag intents come back to it.
        final Intent intent = new Intent(activity.getApplicationContext(), activity.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Newer Android versions require the mutability flag. It must be FLAG_MUTABLE: NFC fills
        // in the action, type and tag extras, which an immutable PendingIntent would drop.
        final PendingIntent pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_MUTABLE);

        IntentFilter[] filters = new IntentFilter[1];
        // Empty tech list: only the NDEF MIME filter below selects tags.
        String[][] techList = new String[][]{};

        filters[0] = new IntentFilter();
        filters[0].addAction(NfcAdapter.ACTION_NDEF_DISCOVERED);
        filters[0].addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // Only NDEF messages whose MIME type is MIME_TYPE_SERVICE are dispatched here while
            // this activity is in front.
            filters[0].addDataType(MIME_TYPE_SERVICE);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // Can only happen if MIME_TYPE_SERVICE is not a valid MIME string.
            throw new RuntimeException("Check your mime type.");
        }

        adapter.enableForegroundDispatch(activity, pendingIntent, filters, techList);
    }

    public static void stopForegroundDispatch(final Activity activity, NfcAdapter adapter) {
        adapter.disableForegroundDispatch(activity);
    }

    /**
     * Tags carrying our MIME type do one of two things. Outside verification (code 4), the payload
     * selects a client and facility. On the verification screen, it is checked like a scanned
     * barcode. Other MIME types are only logged.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            String type = intent.getType();
            if (MIME_TYPE_SERVICE.equals(type)) {
                Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                try {
                    // get() waits for the background read to finish, so checkText is available
                    // right away; any failure in reading or matching is caught below and logged.
                    String checkText = new NdefReaderTask().execute(tag).get();
                    if (currentFragment != 4) {
                        if (serviceController.getClients().size() > 0) {
                            // Scans every client's facilities for a code equal to the tag text.
                            // The first match sets client and facility and opens record selection;
                            // if nothing matches, nothing changes.
                            for (Client client : serviceController.getClients()) {
                                for (Facility facility : client.getFacilities()) {
                                    if (facility.getQrcode().equals(checkText)) {
                                        serviceController.setClient(client);
                                        serviceController.setFacility(facility);
                                        openServiceRecord();
                                        return;
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.services_no_clients), Toast.LENGTH_LONG).show();
                        }
                        // Auswahl Gebäude (intent einleiten)
                    } else {
                        // Same two checks as the barcode path, length first and then exact match;
                        // on failure the verification screen is reopened with change_fragment
                        // cleared.
                        if (checkText.length() != serviceController.getClient().getVerification_length()) {
                            Toast.makeText(this, getResources().getString(R.string.services_nfc_wrongcode), Toast.LENGTH_LONG).show();
                            change_fragment = false;
                            openServiceVerification();
                            return;
                        }

                        if (!checkText.equals(serviceController.getFacility().getQrcode())) {
                            Toast.makeText(this, getResources().getString(R.string.services_nfc_wrongcode), Toast.LENGTH_LONG).show();
                            change_fragment = false;
                            openServiceVerification();
                        } else {
                            createRecords(checkText, 2);
                        }

                    }
                } catch (Exception e) {
                    controller.getSettingsController().appendLog("Es ist ein Fehler beim Auslesen des NFC-Codes aufgetreten: " + e.getMessage(), ServiceMainActivity.this);
                }
            } else {
                controller.getSettingsController().appendLog("Es wurde versucht ein Service mit dem MimeType " + type + " abzuschicken.", ServiceMainActivity.this);
            }

        } else if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            String[] techList = tag.getTechList();
            String searchedTech = Ndef.class.getName();
            for (String tech : techList) {
                if (searchedTech.equals(tech)) {
                    new NdefReaderTask().execute(tag);
                    break;
                }
            }
        }
    }

    /**
     * Builds one Record per selected service, all sharing one timestamp, and stores them.
     * verification is the scanned code, signature, PIN or comment, and confirmation is the
     * confirmation type.
     */
    public void createRecords (String verification, int confirmation) {
        List<Service> selected = serviceController.getSelectedServices();
        // Local time to the second on a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Formatted once, so every record from one call carries the same timestamp.
        String timestamp = sdf.format(new Date());

        // One Record per selected service, each tagged with the current client id and location.
        // After adding, the service is flagged blocked, and saveServices below persists that flag.
        for (int y = 0; y < selected.size(); y++) {
            Record record = new Record(
                    serviceController.getSelectedServices().get(y).id,
                    serviceController.getSelectedServices().get(y).getTypename(),
                    timestamp,
                    verification,
                    feedback,
                    confirmation,
                    serviceController.getFacility().getFacility_name()
            );
            record.setClient(serviceController.getClient().getCid());
            record.setLocation(controller.getLocation());
            serviceController.addRecord(record);
            serviceController.getSelectedServices().get(y).blocked = true;
        }

        // Only the result of saveRecords decides success. The log entry, resetSelection and
        // saveServices follow whether or not the save worked.
        boolean saved = serviceController.saveRecords(ServiceMainActivity.this);
        controller.getSettingsController().appendLog("Es wurden " + serviceController.getSelectedServices().size() + " Services hinzugefügt im Gebäude [" + confirmation + "]" + serviceController.getFacility().getFacility_name() + "!", ServiceMainActivity.this);
        serviceController.resetSelection();
        serviceController.saveServices(ServiceMainActivity.this, serviceController.getClients());

        if (saved) {
            // A server sync starts only when auto upload is on in settings and a network is
            // available; otherwise no sync is started here.
            if (controller.getSettingsController().getSettings().isServiceAutoUpload()) {
                if (controller.isNetworkAvailable(ServiceMainActivity.this)) {
                    // Datenabgleich mit dem Server starten
                    serviceController.syncServiceData(ServiceMainActivity.this);
                }
            }
            serviceController.setServiceAdded(true);
            // Marks the save so the next onResume opens client selection. This covers both a
            // barcode result and an NFC intent, since onResume follows either one.
            change_fragment = true;
        } else {
            Toast.makeText(ServiceMainActivity.this, getResources().getString(R.string.services_saving_record_error), Toast.LENGTH_LONG).show();
            change_fragment = false;
        }
    }

    /**
     * Reads the tag's cached NDEF message and returns the payload of the first MIME media record
     * as text, or null if the tag has no Ndef support or no such record.
     */
    private class NdefReaderTask extends AsyncTask<Tag, Void, String> {

        @Override
        protected String doInBackground(Tag... params) {
            Tag tag = params[0];

            Ndef ndef = Ndef.get(tag);
            if (ndef == null) {
                // NDEF is not supported by this Tag.
                return null;
            }

            NdefMessage ndefMessage = ndef.getCachedNdefMessage();

            NdefRecord[] records = ndefMessage.getRecords();
            for (NdefRecord ndefRecord : records) {
                if (ndefRecord.getTnf() == NdefRecord.TNF_MIME_MEDIA) {
                    try {
                        // new String(byte[]) decodes with the platform default charset. A failure
                        // is logged and the loop moves on to the next record.
                        return new String(ndefRecord.getPayload());
                    } catch (Exception e) {
                        Log.e(TAG, "Unsupported Encoding", e);
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Exposes the shared controllers so code that holds this activity works on the same instances
     * the flow uses.
     */
    public MainController getController () {
        return controller;
    }

    public ServiceController getServiceController () {
        return serviceController;
    }

}
