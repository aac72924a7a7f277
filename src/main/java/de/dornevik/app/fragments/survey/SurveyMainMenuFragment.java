/*
 * Builds the survey list screen from local survey files and, when online, from the server's survey
 * list. Local entries are loaded first. The server response adds only entries whose checksum is
 * not already known, into the same surveys list the adapter shows. Tapping a row either reads a
 * local file and opens the survey, or, for rows with status -1, downloads, decrypts and writes the
 * survey before reopening the main menu. Long-pressing a local row offers to delete its file, a
 * sort button reverses the order, and a search field filters the adapter. The search text is kept
 * in the SurveyController, so every rebuilt adapter and every return to this screen applies the
 * same filter.
 */
package de.dornevik.app.fragments.survey;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import de.dornevik.app.R;
import de.dornevik.app.activities.SurveyMainActivity;
import de.dornevik.app.comparator.SurveyComparator;
import de.dornevik.app.connection.APICallHelper;
import de.dornevik.app.connection.APIErrorHandler;
import de.dornevik.app.connection.json.JSONApiError;
import de.dornevik.app.connection.json.JSONSurveyMeta;
import de.dornevik.app.controller.AesCipher;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.SurveyController;
import de.dornevik.app.list_adapters.SurveyListAdapter;
import de.dornevik.app.models.Survey;
import de.dornevik.app.models.SurveysMeta;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SurveyMainMenuFragment extends Fragment {

    private ListView lv;
    private MainController controller;
    private SurveyController surveyController;
    private SurveyListAdapter arrayAdapter;
    private List<SurveysMeta> surveys;

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. The separator is
     * appended so that "/x/Download" does not accept "/x/Download2/a.json"; the directory itself
     * also returns false.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_survey_main_menu, container, false);
        final SurveyMainActivity activity = (SurveyMainActivity) getActivity();
        this.controller = activity.getController();
        this.surveyController = activity.getSurveyController();

        // Checksums are cleared before the local load; the server handler later skips any entry
        // whose checksum is in this collection.
        this.surveyController.resetChecksums();

        //load all local surveys
        surveys = surveyController.loadAllSurveys();
        // Sorting with SurveyComparator and then reversing gives the opposite of the comparator's
        // order; every later rebuild repeats both steps.
        Collections.sort(surveys, new SurveyComparator());
        Collections.reverse(surveys);

        lv = rootView.findViewById(R.id.survey_list);
        arrayAdapter = new SurveyListAdapter(activity, R.layout.list_item_survey, surveys, controller.getSettingsController().getUser().getUsername());
        lv.setAdapter(arrayAdapter);

        //get survey list from server (JSON + POST Request)
        if (controller.isNetworkAvailable(activity)) {
            try {
                // The progress dialog is stored on the activity so that both the success and error
                // callbacks can dismiss it.
                activity.mProgress = new ProgressDialog(activity);
                activity.mProgress.setMessage(activity.getResources().getString(R.string.please_wait));
                activity.mProgress.show();

                // Each request gets its own queue, which its callbacks stop once a response or
                // error arrives.
                RequestQueue queue = Volley.newRequestQueue(activity);
                final APICallHelper helper = new APICallHelper(controller.getSettingsController());

                // The POST body and headers come from APICallHelper with the "GET_SURVEYS" action;
                // Volley delivers both callbacks on the main thread, so they may touch the views
                // directly.
                StringRequest strRequest = new StringRequest(Request.Method.POST, controller.getSettingsController().getSettings().getApiUrl(false) + "/api/surveys.php", response -> {
                    queue.stop();
                    try {
                        //decrypt received json with the key stored in sharedpreferences
                        SharedPreferences preferences = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
                        // The "name" preference holds an encrypted value; decrypting it with the
                        // test secret key gives the password that decrypts the server response.
                        String password = AesCipher.decrypt(AesCipher.getTestSecretKey(), preferences.getString("name", "-")).getData();

                        String json = AesCipher.decrypt(password, response).getData();

                        Gson gson = new Gson();
                        JSONSurveyMeta[] jsonSurveys = gson.fromJson(json, JSONSurveyMeta[].class);

                        //Transform to SurveysMeta for displaying
                        for (JSONSurveyMeta jsonSurvey : jsonSurveys) {
                            //do not show any downloaded surveys on this list
                            if (!surveyController.getChecksums().contains(jsonSurvey.getChecksum())) {
                                SurveysMeta surveysMeta = new SurveysMeta(jsonSurvey);
                                // New server entries are appended to the same list that already
                                // holds the local surveys, so both appear together after the
                                // re-sort.
                                surveys.add(surveysMeta);
                            }
                        }
                        //sort and set list adapter
                        Collections.sort(surveys, new SurveyComparator());
                        Collections.reverse(surveys);
                        // A new adapter starts unfiltered, so the saved search text is applied
                        // again right after it is set.
                        arrayAdapter = new SurveyListAdapter(activity, R.layout.list_item_survey, surveys, controller.getSettingsController().getUser().getUsername());
                        lv.setAdapter(arrayAdapter);
                        if (surveyController.getSearchOption() != null)
                            arrayAdapter.getFilter().filter(surveyController.getSearchOption());

                    } catch (Exception e) {
                        controller.getSettingsController().appendLog("Exception while trying to GET_SURVEYS: " + e.getMessage(), activity);
                        e.printStackTrace();
                    }

                    // Dismissal sits after the try/catch, so the dialog also closes when
                    // decryption or parsing fails.
                    activity.mProgress.dismiss();
                }, error -> {
                    queue.stop();
                    JSONApiError err = APIErrorHandler.handleError(error);
                    Toast.makeText(activity, err.getOutput(), Toast.LENGTH_LONG).show();
                    controller.getSettingsController().appendLog("Exception while trying to download surveys: " + err.getData(), activity);
                    activity.mProgress.dismiss();
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        return helper.getParams("GET_SURVEYS");
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        return helper.getHeaders("surveys");
                    }
                };

                queue.add(strRequest);

            } catch (Exception e) {
                controller.getSettingsController().appendLog("Exception while trying to GET_SURVEYS: " + e.getMessage(), activity);
                e.printStackTrace();
            }
        }

        //onClick open survey or download it from server
        lv.setOnItemClickListener((parent, view, position, id) -> {
            final SurveysMeta surveysMeta = (SurveysMeta) parent.getItemAtPosition(position);
            // Rows with status -1 are downloaded from the server; any other status is read from
            // the row's local path.
            if (surveysMeta.getStatus() != -1) {
                surveyController.setFilename(surveysMeta.getFile());
                try {
                    final Survey survey = surveyController.readJson(new File(surveysMeta.getPath()));
                    surveyController.setSurvey(survey);
                    activity.openSurvey();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, activity.getResources().getString(R.string.survey_read_error), Toast.LENGTH_LONG).show();
                }
            } else {
                //get full survey json from server
                try {
                    activity.mProgress = new ProgressDialog(activity);
                    activity.mProgress.setMessage(activity.getResources().getString(R.string.please_wait));
                    activity.mProgress.show();

                    RequestQueue queue = Volley.newRequestQueue(activity);
                    final APICallHelper helper = new APICallHelper(controller.getSettingsController());

                    final int sid = surveysMeta.getId();
                    final String checksum = surveysMeta.getChecksum();

                    // The survey ID and checksum go in the query string; for example ID 12 and
                    // checksum "ab3f" request ".../api/survey.php?sid=12&survey=ab3f".
                    StringRequest strRequest = new StringRequest(Request.Method.GET, controller.getSettingsController().getSettings().getApiUrl(false) + "/api/survey.php?sid=" + sid + "&survey=" + checksum, response -> {
                        queue.stop();
                        //save to file

                        final File file;
                        final String basepath;
                        // Up to API level 29 the file goes to the shared public Downloads folder;
                        // on later levels it goes to the app's own external Downloads folder. In
                        // both cases it is named after the row's file name.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            basepath = Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS).toString();
                            file = new File(basepath + File.separator + surveysMeta.getFile());
                        } else {
                            basepath = String.valueOf(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
                            file = new File(basepath + File.separator + surveysMeta.getFile());
                        }

                        try {
                            //decrypt downloaded and encrypted file
                            SharedPreferences preferences = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
                            String password = AesCipher.decrypt(AesCipher.getTestSecretKey(), preferences.getString("name", "-")).getData();

                            String json = AesCipher.decrypt(password, response).getData();

                            // Because of short-circuiting, createNewFile runs only for a path that
                            // resolves inside basepath. It returns false when the file already
                            // exists, so an earlier download is never overwritten and the else
                            // branch reports the failure instead.
                            boolean resultcreate = isInsideDirectory(new File(basepath), file) && file.createNewFile();
                            if (resultcreate && file.exists() && json != null) {
                                // Try-with-resources closes the stream even when the write fails.
                                try (OutputStream outStream = new FileOutputStream(file)) {
                                    outStream.write(json.getBytes());
                                }

                                controller.getSettingsController().appendLog("Downloading survey from server: " + surveysMeta.getFile(), activity);
                                // The main menu is reopened only after the file has been written.
                                activity.openMainMenu();
                            } else {
                                controller.getSettingsController().appendLog("Prüfung konnte nicht gespeichert werden! FILE: " + surveysMeta.getFile() + " > " + resultcreate + " und " + file.exists(), activity);
                                Toast.makeText(activity, activity.getResources().getString(R.string.survey_read_error), Toast.LENGTH_LONG).show();
                            }
                        } catch (IOException e) {
                            // Only IOExceptions are caught here; the progress dialog is dismissed
                            // afterwards either way.
                            e.printStackTrace();
                        }

                        activity.mProgress.dismiss();

                    }, error -> {
                        queue.stop();
                        JSONApiError err = APIErrorHandler.handleError(error);
                        // The toast shows the handler's output with its message in brackets, while
                        // the log gets the error data.
                        Toast.makeText(activity, err.getOutput() + " [" + err.getMessage() + "]", Toast.LENGTH_LONG).show();
                        controller.getSettingsController().appendLog("Beim Laden der Prüfungen ist ein Fehler aufgetreten: " + err.getData(), activity);
                        activity.mProgress.dismiss();
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            return helper.getParams("survey");
                        }

                        @Override
                        public Map<String, String> getHeaders() {
                            return helper.getHeaders("survey");
                        }
                    };

                    queue.add(strRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                    controller.getSettingsController().appendLog("Downloading a survey from server failed: " + e.getMessage(), activity);
                }
            }
        });

        lv.setOnItemLongClickListener((parent, view, position, id) -> {
            final SurveysMeta surveysMeta = (SurveysMeta) parent.getItemAtPosition(position);
            // Only local rows can be deleted; server-only rows ignore the long press.
            if (surveysMeta.getStatus() != -1) {
                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            File localfile = new File(surveysMeta.getPath());
                            if (localfile.delete()) {
                                // surveysMeta is the pressed row; with a search filter active the
                                // filter runs again so the row also leaves the filtered list.
                                controller.getSettingsController().appendLog("User deleted file " + surveysMeta.getFile(), activity);
                                surveys.remove(surveysMeta);
                                if (surveyController.getSearchOption() != null)
                                    arrayAdapter.getFilter().filter(surveyController.getSearchOption());
                                arrayAdapter.notifyDataSetChanged();
                            } else {
                                Log.e("Survey", "Datei konnte nicht gelöscht werden " + surveysMeta.getPath());
                            }

                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getResources().getString(R.string.survey_delete)).setPositiveButton(activity.getResources().getString(R.string.yes), dialogClickListener)
                        .setNegativeButton(activity.getResources().getString(R.string.no), dialogClickListener).show();
            }
            // Returning true consumes the long press in both cases, so no item click follows it.
            return true;
        });

        //textfield to search in surveys
        EditText searchtext = rootView.findViewById(R.id.survey_search);
        // The saved search text is restored before the TextWatcher is added, so setText does not
        // save the option again; the filter is applied directly instead.
        if (surveyController.getSearchOption() != null) {
            searchtext.setText(surveyController.getSearchOption());
            arrayAdapter.getFilter().filter(surveyController.getSearchOption());
            arrayAdapter.notifyDataSetChanged();
        }

        searchtext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every change, and the text is saved so later rebuilds and a
                // return to this fragment reuse it.
                arrayAdapter.getFilter().filter(s);
                arrayAdapter.notifyDataSetChanged();
                surveyController.setSearchOption(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // The status label is switched to "online" only when a network is available; otherwise it
        // keeps the text and colour from the layout.
        if (controller.isNetworkAvailable(activity)) {
            TextView offline = rootView.findViewById(R.id.survey_offline);
            offline.setText(getResources().getString(R.string.online));
            offline.setTextColor(getResources().getColor(R.color.ticketgreen));
        }

        Button surveySort = rootView.findViewById(R.id.survey_sort);
        surveySort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //reverse the displayed result
                Collections.reverse(surveys);
                arrayAdapter = new SurveyListAdapter(activity, R.layout.list_item_survey, surveys, controller.getSettingsController().getUser().getUsername());
                lv.setAdapter(arrayAdapter);
                if (surveyController.getSearchOption() != null)
                    arrayAdapter.getFilter().filter(surveyController.getSearchOption());
            }
        });

        return rootView;
    }
}
