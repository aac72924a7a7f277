/*
 * Runs a set of self-checks when the screen opens and shows each outcome in its own TextView. The
 * checks are a GET to the API's version endpoint, a write-then-read round trip of a file in the
 * app's files dir, and loading, re-saving and timing the first local ".mtc" survey. The
 * MainController arrives as a Parcelable extra and is given this activity as its context before
 * any check uses it. Two buttons open the barcode capture screen and send a broadcast to
 * TimerNotification. While the screen is resumed, NFC foreground dispatch routes scanned tags back
 * here through onNewIntent.
 */
package de.dornevik.app.activities;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.vision.barcode.Barcode;

import de.dornevik.app.R;
import de.dornevik.app.connection.APICallHelper;
import de.dornevik.app.connection.APIErrorHandler;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.SurveyController;
import de.dornevik.app.models.Survey;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Self-check screen for admins: each check runs the app's own code and shows its outcome.
 */
public class TestActivity extends AppCompatActivity {

    private MainController controller;
    private NfcAdapter mNfcAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        // The launching Intent must carry the controller under the key "controller"; without
        // extras getExtras() is null and this line throws.
        controller = getIntent().getExtras().getParcelable("controller");
        controller.setCtx(this);

        ((TextView) findViewById(R.id.server_connection_tv)).setText(controller.getSettingsController().getSettings().getApiUrl(false));
        // testConnection only queues a request, so its TextView fills in later. The file and
        // survey checks finish before onCreate returns.
        testConnection();
        testSaveFile();
        testSurvey();

        // The launcher is a field initialised at construction, before onCreate, so it is
        // registered before the activity is started.
        findViewById(R.id.qr_code_open).setOnClickListener(view ->
                qrcodeActivityResultLauncher.launch(new Intent(this, BarcodeCaptureActivity.class)));
        // The explicit Intent addresses the TimerNotification class directly, so only that
        // receiver gets the broadcast.
        findViewById(R.id.test_start_notification).setOnClickListener(view ->
                sendBroadcast(new Intent(this, TimerNotification.class)));

        // The adapter is null on devices without NFC, which onResume and onPause check before
        // using it.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    private void testConnection() {
        TextView result = findViewById(R.id.test_connection);
        // A new queue is made for each check. Volley calls both listeners on the main thread, so
        // they can set the TextView directly.
        RequestQueue queue = Volley.newRequestQueue(this);
        APICallHelper apiHelper = new APICallHelper(controller.getSettingsController());
        StringRequest getRequest = new StringRequest(Request.Method.GET, controller.getSettingsController().getSettings().getApiUrl(false) + "/api/version.php",
                response -> result.setText(getResources().getString(R.string.ok) + ": " + response),
                error -> result.setText(getResources().getString(R.string.error) + ": " + APIErrorHandler.handleError(error).getOutput())) {

            @Override
            public Map<String, String> getHeaders() {
                // Adds the app's request headers for the "version" call, which the API expects on
                // each request.
                return apiHelper.getHeaders("version");
            }
        };
        queue.add(getRequest);
    }

    private void testSaveFile() {
        TextView result = findViewById(R.id.test_save_file);
        try {
            File file = new File(getFilesDir(), "test.txt");
            // The timestamp makes the content differ on each run, so a leftover file from an
            // earlier run cannot pass the comparison.
            String text = "Test " + System.currentTimeMillis();
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            boolean same = text.equals(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            file.delete();
            // Shows OK only if the bytes read back decode to the exact string written. An I/O
            // error goes to the catch and shows its message.
            result.setText(getResources().getString(same ? R.string.ok : R.string.error));
        } catch (Exception e) {
            result.setText(getResources().getString(R.string.error) + ": " + e.getMessage());
        }
    }

    /**
     * Loads the first local survey file, saves it in the short form beside it and computes its
     * handover time.
     */
    private void testSurvey() {
        TextView load = findViewById(R.id.test_load_surveyxml);
        TextView save = findViewById(R.id.test_save_surveyxml);
        TextView analyse = findViewById(R.id.test_analyse_surveyxml);
        // The list is never null. Which file comes first depends on the order the folder listing
        // returns.
        List<File> files = controller.getIo().readLocalFiles(".mtc", this);
        if (files.isEmpty()) {
            load.setText(getResources().getString(R.string.survey_noopen));
            return;
        }
        SurveyController surveyController = new SurveyController(controller.getSettingsController(), this);
        try {
            Survey survey = surveyController.parseXML(files.get(0), false);
            surveyController.setSurvey(survey);
            load.setText(getResources().getString(R.string.ok) + ": " + files.get(0).getName());

            surveyController.saveSurvey(survey, this, false, true);
            // The short form is checked only by the existence of the file name with "s" appended,
            // e.g. "a.mtc" gives "a.mtcs".
            boolean saved = new File(survey.getFilename() + "s").exists();
            save.setText(getResources().getString(saved ? R.string.ok : R.string.survey_save_failed));

            analyse.setText(getResources().getString(R.string.handover_result) + " " + surveyController.calculateHandoverSurvey()
                    + " " + getResources().getString(R.string.handover_minutes));
        } catch (Exception e) {
            // A failure in any of the three steps is shown in the load view, and the save and
            // analyse views keep their layout text.
            load.setText(getResources().getString(R.string.survey_read_error) + " " + e.getMessage());
        }
    }

    ActivityResultLauncher<Intent> qrcodeActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                TextView qr = findViewById(R.id.qr_code_result);
                // The data Intent is null when the capture screen closes without a result, e.g. on
                // back. The barcode is read from the extra "Barcode".
                Barcode barcode = result.getData() == null ? null : result.getData().getParcelableExtra("Barcode");
                qr.setText(barcode != null ? barcode.displayValue : getResources().getString(R.string.timer_noqrcode));
            });

    @Override
    public void onResume() {
        super.onResume();
        if (mNfcAdapter != null) {
            // Every tag read while this screen is in front comes back to it through onNewIntent.
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_MUTABLE is needed because the NFC service fills the tag extras into this intent
            // when it delivers it.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            // Null filters and tech lists mean every discovered tag is dispatched to this
            // activity.
            mNfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        if (mNfcAdapter != null) {
            // Dispatch is turned off before super.onPause, while the activity is still in front,
            // as the adapter requires.
            mNfcAdapter.disableForegroundDispatch(this);
        }
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        Ndef ndef = tag == null ? null : Ndef.get(tag);
        // The cached message is the one read when the tag was discovered, so no I/O happens here.
        // It is null for a tag with no NDEF content.
        NdefMessage message = ndef == null ? null : ndef.getCachedNdefMessage();
        if (message == null) {
            return;
        }
        NdefRecord record = message.getRecords()[0];
        // Worked example: a text record whose status byte is 0x02 with language "en" gives skip =
        // 1 + 2 = 3, so the text starts at payload[3]. Other record types are shown whole.
        byte[] payload = record.getPayload();
        // A text record starts with a status byte holding the length of its language code.
        int skip = record.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)
                ? 1 + (payload[0] & 0x3F) : 0;
        ((TextView) findViewById(R.id.nfc_textview)).setText(new String(payload, skip, payload.length - skip, StandardCharsets.UTF_8));
    }
}
