package de.dornevik.app.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.splashscreen.SplashScreen;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import de.dornevik.app.R;
import de.dornevik.app.connection.APICallHelper;
import de.dornevik.app.connection.APIErrorHandler;
import de.dornevik.app.connection.json.JSONApiError;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.models.User;

import java.util.ArrayList;
import java.util.Map;

/**
 * Start screen that requests permissions, builds the controller, checks the stored login when
 * online and then moves on to login or the main menu.
 */
public class SplashScreenActivity extends Activity {

    //***************************************************************************************************
    //MEMBERS
    //***************************************************************************************************

    private MainController controller;
    // True from the start of the login check until it has answered; navigation waits for it.
    private boolean checkingLogin = false;
    private Runnable openNext;

    //***************************************************************************************************
    //LIFECYCLE
    //***************************************************************************************************
    /**
     *Creates the Activity, requests the permissions and sets up the controller.
     * @param savedInstanceState The saved instance state passed on to the super class.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        // The splash stays on screen permanently; it is removed only when this activity finishes
        // and the next one starts.
        splashScreen.setKeepOnScreenCondition(() -> true);

        //request permissions
        String [] permissions;
        // READ_MEDIA_IMAGES is requested only from Android 13 (TIRAMISU) on; the other permissions
        // are the same on both branches.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions = new String [] {
                    Manifest.permission.INTERNET,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_NETWORK_STATE
            };
        }else {
            permissions = new String [] {
                    Manifest.permission.INTERNET,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.READ_MEDIA_IMAGES
            };
        }
        // Navigation on Android 6 and later happens in onRequestPermissionsResult, so this request
        // must stay or the app never leaves the splash.
        ActivityCompat.requestPermissions(this, permissions, 1);

        //creates a new controller object
        controller = new MainController(this);
        // Set on the new controller before any settings are saved or API calls built.
        controller.getSettingsController().setDeviceId("Android");

        //if there is no favourites set up, we will create an empty arraylist
        if(controller.getSettingsController().getSettings().getFavorites()==null){
            // Makes sure later code sees an empty list rather than null, and persists that
            // straight away.
            controller.getSettingsController().getSettings().setFavorites(new ArrayList<>());
            controller.saveSettings(controller.getSettingsController().getSettings());
        }

        controller.getSettingsController().setDarkmodeAndLanguage(this);

        /*only if the device is currently connected to a network can this feature be called -> because we
        check if we can call the rest api with the saved login data
         -> if the check fails -> user gets logged out*/
        if(controller.isNetworkAvailable(this)) {
            // The login check runs asynchronously; navigation waits for its result, so the next
            // screen gets the checked user.
            checkLogin();
        }

        //for devices under android 6
        //permissions are automatically given
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {

            //if we have no user logged in or no user was saved, we will go directly to the
            //login window, otherwise to the main menu

            //if username of controller user object is empty
            if (controller.getSettingsController().getUser().getUsername().equals("")){
                Intent myIntent = new Intent(this, LoginActivity.class);
                myIntent.putExtra("controller", controller);
                startActivity(myIntent);
                finish();

                //otherwise go to the main menu
            }else {
                Intent myIntent = new Intent(this, MainMenuActivity.class);
                myIntent.putExtra("controller", controller);
                startActivity(myIntent);
                finish();
            }

        }
    }

    /**
     * handles the next activity after the permissions were set by the user
     * @param requestCode the request code of the permission request
     * @param permissions the requested permissions
     * @param grantResults the grant results of the requested permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //wait 200 ms and until the login check has answered, then change the activity
        openNext = () -> {
            if (checkingLogin) {
                new Handler().postDelayed(openNext, 200);
                return;
            }
            if (controller.getSettingsController().getUser().getUsername().equals("")) {
                Intent myIntent = new Intent(this, LoginActivity.class);
                myIntent.putExtra("controller", controller);
                startActivity(myIntent);
                finish();
            }else {
                Intent myIntent = new Intent(this, MainMenuActivity.class);
                myIntent.putExtra("controller", controller);
                startActivity(myIntent);
                finish();
            }
        };
        new Handler().postDelayed(openNext, 200);
    }

    //***************************************************************************************************
    //USER
    //***************************************************************************************************

    public void checkLogin(){
        if(controller.getSettingsController().getSettings().isLoggedIn()) {
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            APICallHelper apiHelper = new APICallHelper(controller.getSettingsController());

            //send api call to rest api
            StringRequest stringRequest = new StringRequest(Request.Method.GET, controller.getSettingsController().getSettings().getApiUrl(false) + "/api/check_login.php",
                    response -> {
                        checkingLogin = false;
                        Log.e("CHECKLOGIN", response);
                    },

                    error -> {
                        checkingLogin = false;
                        // Only a refused login (401) logs the user out; a network failure keeps
                        // the saved user.
                        JSONApiError jsonError = APIErrorHandler.handleError(error);
                        if (jsonError.getCode() != 401)
                            return;

                        //on error the user gets logged out
                        controller.getSettingsController().setUser(new User());
                        controller.saveSettings(controller.getSettingsController().getSettings());
                        controller.getSettingsController().appendLog("Nutzer wurde automatisch ausgeloggt. -> " + jsonError.getMessage(), this);
                        Toast.makeText(this, getResources().getString(R.string.user_logout), Toast.LENGTH_LONG).show();
                    }
            ){
                @Override
                protected Map<String, String> getParams() {
                    // The "LOGIN" and "check_login" keys pick which parameters and headers the
                    // helper builds for this endpoint.
                    return apiHelper.getParams("LOGIN");
                }


                @Override
                public Map<String, String> getHeaders() {
                    return apiHelper.getHeaders("check_login");
                }
            };
            checkingLogin = true;
            requestQueue.add(stringRequest);
        }
    }
}
