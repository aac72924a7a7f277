/*
 * Runs the time-recording screen, a drawer activity that swaps three fragments in one frame: the
 * timer main menu, facility selection and recording. It tracks which fragment is shown in
 * currentFragment, which both the back handler and a once-per-second clock refresh read. A
 * facility is identified either by an NFC tag of MIME_TYPE, caught through foreground dispatch
 * while the activity is resumed, or by a QR code returned from BarcodeCaptureActivity. Both paths
 * match the scanned text against each facility's code held by the TimerController. sendTimer then
 * posts an encrypted timer entry to the server and, on success, saves state and sets or cancels an
 * alarm. The MainController arrives in the intent or is built fresh, and it is handed back when
 * returning to MainMenuActivity.
 */
package de.dornevik.app.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.dornevik.app.R;
import de.dornevik.app.connection.APICallHelper;
import de.dornevik.app.connection.json.JSONTimerNew;
import de.dornevik.app.controller.AesCipher;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.TimerController;
import de.dornevik.app.fragments.timer.TimerFacilityRecording;
import de.dornevik.app.fragments.timer.TimerFacilitySelectionFragment;
import de.dornevik.app.fragments.timer.TimerMainMenuFragment;
import de.dornevik.app.models.Client;
import de.dornevik.app.models.Facility;

import java.util.Map;

/**
 * Die Activity, die verwendet wird, um Zeiten zu erfassen.
 * Hauptfunktion ist das Erfassen von NFCs oder QR-Codes
 */

public class TimerMainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static final String MIME_TYPE = "mtc/timer";
    public static final String TAG = "MTC-Timer";
    private static final int UPDATE_INTERVAL = 1000; // 1 Sekunde

    public static final int BARCODE_READER_REQUEST_CODE = 1489;

    private TimerController timerController;
    private MainController controller;
    private int currentFragment; // 1 = Hauptmenue, 2 = Liegenschaftsauswahl, 3 = Zeiterfassung

    // NFC stuff
    private NfcAdapter mNfcAdapter;

    /**
     * Self-rescheduling refresh task; it is removed from mRepeatHandler in onDestroy so it stops
     * touching views once the activity is gone.
     */
    private Runnable mRepeatRunnable;
    private Handler mRepeatHandler;

    /**
     * Initiiert die TimerMainActivity
     * Laden der Controllern, des Menues, nfc
     * @param savedInstanceState
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_main);

        // Menu Setup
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

        currentFragment = 1;

        // getExtras() is null when the activity is started without extras, for example from the
        // notification, which throws here; that case and an absent entry both fall back to a new
        // MainController.
        try {
            controller = this.getIntent().getExtras().getParcelable("controller");
            if (controller == null) throw new Exception();
        } catch (Exception e) {
            controller = new MainController(this);
        }

        // GPS laden, falls aktiviert
        if (controller.getSettingsController().getSettings().isTimerGPS()) {
            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Only the last cached fix is read; if the device has none, location is null and
                // no GPS string is stored. The listener runs later on the main thread, after
                // timerController has been assigned below.
                mFusedLocationClient.getLastLocation()
                        .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location != null) {
                                    // Stored as latitude and longitude separated by one space,
                                    // e.g. "52.52 13.405"; sendTimer sends this string as the gps
                                    // field.
                                    timerController.setGps(location.getLatitude() + " " + location.getLongitude());
                                }
                            }
                        });
            }
        }

        // Must be created before handleIntent below, which looks up clients and facilities in it.
        timerController = new TimerController(controller.getSettingsController(), this);
        timerController.loadInfos(this);
        TimerMainMenuFragment tmm = new TimerMainMenuFragment();
        // The frame is empty at this point, so add is used here; later switches use replace.
        getSupportFragmentManager().beginTransaction().add(R.id.timer_frame, tmm).commit();

        View hView = navigationView.getHeaderView(0);
        TextView nav_role = hView.findViewById(R.id.nav_header_role);
        nav_role.setText(controller.getUserRole());

        TextView nav_name = hView.findViewById(R.id.nav_header_name);
        nav_name.setText(controller.getSettingsController().getUser().getUsername());

        TextView nav_version = hView.findViewById(R.id.nav_header_version);
        nav_version.setText(String.format(getResources().getString(R.string.version_name), controller.getSettingsController().getVersion()));

        // NFC Setup
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
            // Handles a tag that launched this activity directly; later tags arrive through
            // onNewIntent.
            handleIntent(getIntent());
        }

        // die Uhr aktualisieren, wenn gerade Zeit erfasst wird
        mRepeatHandler = new Handler();
        // Reschedules itself on every run, so it ticks for the activity's whole lifetime, but the
        // text is only written while the recording fragment (3) is shown, where timer_current_time
        // exists.
        mRepeatRunnable = () -> {
            if (currentFragment == 3) {
                TextView tv = findViewById(R.id.timer_current_time);
                tv.setText(timerController.getActiveTimer(this));
            }
            mRepeatHandler.postDelayed(mRepeatRunnable, UPDATE_INTERVAL);
        };
        mRepeatHandler.postDelayed(mRepeatRunnable, UPDATE_INTERVAL);

        // Back first closes an open drawer, then goes up one level: recording goes to facility
        // selection with an empty selection, selection goes to the timer main menu, and the timer
        // main menu goes to MainMenuActivity with the controller handed back.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    if (currentFragment == 1) {
                        Intent in = new Intent(TimerMainActivity.this, MainMenuActivity.class);
                        in.putExtra("controller", controller);
                        TimerMainActivity.this.startActivity(in);
                        TimerMainActivity.this.finish();
                    } else if (currentFragment == 2) {
                        TimerMainActivity.this.openMainMenu();
                    } else if (currentFragment == 3) {
                        TimerMainActivity.this.openFacilitySelection("");
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.service_servicemenu) {
            this.openMainMenu();
        } else if (id == R.id.service_mainmenu) {
            Intent in = new Intent(this, MainMenuActivity.class);
            in.putExtra("controller", controller);
            this.startActivity(in);
            this.finish();
        } else if (id == R.id.service_close) {
            this.finish();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Hilfsfunktion, um das Hauptmenu zu oeffnen
     */
    public void openMainMenu() {
        invalidateOptionsMenu();
        TimerMainMenuFragment tmm = new TimerMainMenuFragment();
        FragmentManager manager = getSupportFragmentManager();
        // Committing on a destroyed FragmentManager would throw, so both the switch and the
        // currentFragment update are skipped then.
        if (!manager.isDestroyed()) {
            manager.beginTransaction().replace(R.id.timer_frame, tmm).commit();
            currentFragment = 1;
        }
    }

    /**
     * Hilsfunktion,um in das Liegenschaftsauswahlmenu zu wechseln
     * @param selected
     */
    public void openFacilitySelection(String selected) {
        invalidateOptionsMenu();
        TimerFacilitySelectionFragment fsf = new TimerFacilitySelectionFragment(selected);
        getSupportFragmentManager().beginTransaction().replace(R.id.timer_frame, fsf).commit();
        currentFragment = 2;
    }

    /**
     * Ruft das Menu zur Zeiterfassung auf
     */
    public void openFacilityRecord() {
        invalidateOptionsMenu();
        TimerFacilityRecording fsr = new TimerFacilityRecording();
        getSupportFragmentManager().beginTransaction().replace(R.id.timer_frame, fsr).commit();
        // Setting 3 lets the clock runnable start filling timer_current_time.
        currentFragment = 3;
    }

    /* NFC STUFF */

    /**
     * Registriert NFC-Dispatcher
     */
    @Override
    public void onResume() {
        // Foreground dispatch may only be active while this activity is in the foreground, hence
        // it is enabled here and disabled in onPause.
        if (mNfcAdapter != null)
            setupForegroundDispatch(this, mNfcAdapter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mNfcAdapter != null)
            stopForegroundDispatch(this, mNfcAdapter);

        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Because the dispatch intent uses FLAG_ACTIVITY_SINGLE_TOP, a scanned tag reaches this
        // running instance here instead of starting a new one.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the clock loop; otherwise the runnable would keep rescheduling itself after
        // destroy.
        mRepeatHandler.removeCallbacks(mRepeatRunnable);
    }

    /**
     * Oeffnet den Barcodereader
     */
    public void openBarcodeReader() {
        // Without any camera only a toast and a log entry follow; failures while launching the
        // scanner are caught and reported the same way.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            try {
                Intent intent = new Intent(this, BarcodeCaptureActivity.class);
                qrcodeActivityResultLauncher.launch(intent);
            } catch (Exception e) {
                controller.getSettingsController().appendLog("Eine Exception wurde beim öffnen des QRCode Scanner geschmissen: " + e.getMessage(), this);
                Toast.makeText(this, getResources().getString(R.string.timer_camera_notworking), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.timer_camera_notworking), Toast.LENGTH_LONG).show();
            controller.getSettingsController().appendLog("Keine Kamera wurde gefunden.", this);
        }
    }

    /**
     * Registriert einen NFC-Dispatcher, um Nfcs abzufangen, solange die App geoeffnet ist.
     * @param activity
     * @param adapter
     */

    public static void setupForegroundDispatch(final Activity activity, NfcAdapter adapter) {
        // The PendingIntent reopens this same activity class, and SINGLE_TOP makes NFC deliver the
        // tag to onNewIntent.
        final Intent intent = new Intent(activity.getApplicationContext(), activity.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // From API 23 on the mutability flag is set. It must be FLAG_MUTABLE: NFC fills the
            // tag into this intent, and an immutable one would drop those extras.
            pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_MUTABLE);
        }

        // One filter: only NDEF tags whose record type is MIME_TYPE are routed here, and the empty
        // tech list adds no technology-based matches.
        IntentFilter[] filters = new IntentFilter[1];
        String[][] techList = new String[][]{};

        filters[0] = new IntentFilter();
        filters[0].addAction(NfcAdapter.ACTION_NDEF_DISCOVERED);
        filters[0].addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filters[0].addDataType(MIME_TYPE);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // A malformed constant MIME type is a programming error, so it is rethrown unchecked.
            throw new RuntimeException("Check your mime type.");
        }

        adapter.enableForegroundDispatch(activity, pendingIntent, filters, techList);
    }

    /**
     * Deregistrieren den NFC-Dispathcer
     * @param activity
     * @param adapter
     */
    public static void stopForegroundDispatch(final Activity activity, NfcAdapter adapter) {
        adapter.disableForegroundDispatch(activity);
    }

    /**
     * Nimmt NFCs ab und ruft eine Zeiterfassung auf
     * @param intent
     */
    private void handleIntent(Intent intent) {
        // Intents other than NDEF_DISCOVERED, such as the normal launch intent, are ignored
        // without any message.
        String action = intent.getAction();
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            String type = intent.getType();
            if (MIME_TYPE.equals(type)) {
                Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                try {
                    // get() waits for the background read to finish, so data is available right
                    // here; it is null when the tag has no NDEF or no MIME record.
                    String data = new NdefReaderTask().execute(tag).get();
                    if (timerController.getClients().size() > 0) {
                        // Every facility of every client is compared by its QR code string, so one
                        // code text serves both NFC tags and QR codes.
                        for (Client client : timerController.getClients()) {
                            for (Facility facility : client.getFacilities()) {
                                if (facility.getQrcode().equals(data)) {
                                    // With a facility already selected, only a tag for that same
                                    // facility (same bid) sends a timer, and another facility just
                                    // shows a toast. With none selected, the matching client and
                                    // facility are selected and the recording screen is opened;
                                    // with auto timer on, a timer is sent at once.
                                    if (timerController.getFacility() != null) {
                                        if (timerController.getFacility().getBid() == facility.getBid()) {
                                            sendTimer(2);
                                        } else {
                                            Toast.makeText(this, getResources().getString(R.string.timer_wrongnfc), Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        timerController.setClient(client);
                                        timerController.setFacility(facility);
                                        this.openFacilityRecord();
                                        if (controller.getSettingsController().getSettings().isAutoTimer()) {
                                            this.sendTimer(2);
                                        }
                                        // Stops searching once a facility has been chosen.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception wurde geworfen: " + e.getMessage());
                }
            } else {
                Log.d(TAG, "Wrong mime type: " + type);
            }
        }
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as the activity
     * result API requires.
     */
    ActivityResultLauncher<Intent> qrcodeActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // data is null when the scanner returns no result intent; the resulting
                    // exception ends in the catch below and is only logged.
                    Intent data = result.getData();
                    try {
                        Barcode barcode = data.getParcelableExtra("Barcode");
                        if (barcode != null) {
                            String qrcode = barcode.displayValue;
                            // Same matching as handleIntent, except that a match while no facility
                            // is selected does nothing here.
                            if (timerController.getClients().size() > 0) {
                                for (Client client : timerController.getClients()) {
                                    for (Facility facility : client.getFacilities()) {
                                        if (facility.getQrcode().equals(qrcode)) {
                                            if (timerController.getFacility() != null) {
                                                if (timerController.getFacility().getBid() == facility.getBid()) {
                                                    sendTimer(2);
                                                } else {
                                                    // The snackbar anchors on the frame every timer
                                                    // screen is shown in.
                                                    View container = findViewById(R.id.timer_frame);
                                                    // Stays until closed; the empty click listener only
                                                    // makes the close action appear, and tapping the
                                                    // action dismisses the snackbar.
                                                    Snackbar.make(container, getResources().getString(R.string.timer_wrongqr), Snackbar.LENGTH_INDEFINITE)
                                                            .setAction(getResources().getString(R.string.close), new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {

                                                                }
                                                            }).show();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            View container = findViewById(R.id.timer_frame);
                            Snackbar.make(container, getResources().getString(R.string.timer_noqrcode), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception wurde geworfen: " + e.getMessage());
                    }
                }
            }
    );

    /**
     * Helferklasse, um NFC-Tags zu lesen
     */
    private class NdefReaderTask extends AsyncTask<Tag, Void, String> {

        @Override
        protected String doInBackground(Tag... params) {
            // Only the first tag passed to execute is used.
            Tag tag = params[0];

            Ndef ndef = Ndef.get(tag);
            if (ndef == null) {
                // NDEF is not supported by this Tag.
                return null;
            }

            // Uses the message cached when the tag was discovered, so no I/O with the tag takes
            // place.
            NdefMessage ndefMessage = ndef.getCachedNdefMessage();

            NdefRecord[] records = ndefMessage.getRecords();
            for (NdefRecord ndefRecord : records) {
                // Returns the payload of the first MIME-media record, decoded with the platform
                // default charset; other records are skipped.
                if (ndefRecord.getTnf() == NdefRecord.TNF_MIME_MEDIA) {
                    try {
                        return new String(ndefRecord.getPayload());
                    } catch (Exception e) {
                        Log.e(TAG, "Unsupported Encoding", e);
                    }
                }
            }

            return null;
        }

        /**
         * Nothing is done here, because the caller blocks on get() and uses the result directly.
         */
        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Sendet die Zeiterfassung an den Server
     * @param type
     */
    public void sendTimer(int type) {
        try {
            // The progress dialog is dismissed by both the success and the error callback.
            final ProgressDialog dialog = new ProgressDialog(TimerMainActivity.this);
            dialog.setMessage(getResources().getString(R.string.please_wait));
            dialog.show();

            // message and bid are read now, so clearing the message at the end of this method does
            // not change the request body built later.
            String message = timerController.getMessage();
            final int bid = timerController.getFacility().getBid();

            RequestQueue queue = Volley.newRequestQueue(TimerMainActivity.this);

            final APICallHelper callHelper = new APICallHelper(controller.getSettingsController());
            // POSTs to the settings' API base plus /api/timer.php; the body comes from getParams
            // and the headers from callHelper.
            StringRequest postRequest = new StringRequest(Request.Method.POST, controller.getSettingsController().getSettings().getApiUrl(false) + "/api/timer.php",
                    response -> {
                        // The local active state for bid is updated and saved, and the returned
                        // flag decides whether the alarm is set or cancelled; the recording
                        // fragment is then rebuilt to show the new state.
                        boolean active = timerController.setFacilityActiveTimer(bid);
                        timerController.saveInfos(this, timerController.getClients());
                        if (active) {
                            timerController.setAlarm(TimerMainActivity.this);
                        } else {
                            timerController.cancelAlarm(TimerMainActivity.this);
                        }
                        dialog.dismiss();
                        openFacilityRecord();
                    },
                    error -> {
                        // On failure an alert explains the error and it is written to the app log;
                        // local timer state is left unchanged.
                        AlertDialog.Builder builder = new AlertDialog.Builder(TimerMainActivity.this);
                        builder.setTitle(getResources().getString(R.string.timer_failed));
                        builder.setMessage(getResources().getString(R.string.timer_failed_explanation));
                        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog1, which) -> {
                            dialog.dismiss();
                        });
                        builder.show();
                        error.printStackTrace();
                        controller.getSettingsController().appendLog("Exception while trying to set Timer: " + error.getMessage(), TimerMainActivity.this);
                        dialog.dismiss();
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = callHelper.getParams("timer");
                    SharedPreferences pref = TimerMainActivity.this.getSharedPreferences("user", 0);
                    JSONTimerNew toEncrypt = new JSONTimerNew();
                    toEncrypt.cid = TimerMainActivity.this.getTimerController().getClient().getCid();
                    toEncrypt.bid = TimerMainActivity.this.getTimerController().getFacility().getBid();
                    toEncrypt.type = type;
                    toEncrypt.verification = 0;
                    toEncrypt.gps = timerController.getGps();
                    toEncrypt.comment = message;
                    Gson gson = new GsonBuilder().create();
                    // The stored user entry under "name" (default "-") is decrypted with
                    // AesCipher's key, the result is passed with the JSON to AesCipher.encrypt,
                    // and the ciphertext is sent as input next to callHelper's base params.
                    String uid = pref.getString("name", "-");
                    String decrypted = AesCipher.decrypt(AesCipher.getTestSecretKey(), uid).getData();
                    String json = gson.toJson(toEncrypt);
                    params.put("input", AesCipher.encrypt(decrypted, json).getData());
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() {
                    return callHelper.getHeaders("timer");
                }
            };
            // Timeout 5000 ms, one retry, backoff multiplier 1, so the retry waits up to 5000 +
            // 5000 × 1 = 10000 ms.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
            queue.add(postRequest);
        } catch (Exception e) {
            // Errors before sending, such as no facility being selected so that getFacility() is
            // null, are only logged.
            Log.e("TIMER", "Es wurde eine Exception geworfen: " + e.getMessage());
        }
        // Runs whether or not a request was queued, so an entered comment is used for at most one
        // call.
        timerController.setMessage("");
    }

    public MainController getController() { return this.controller; }

    public TimerController getTimerController() { return this.timerController; }

}
