/*
 * Hosts every ticket screen in one frame, swapping fragments and recording in currentFragment
 * which one is shown, so the back handler and the options menu can react to it. The MainController
 * arrives in the launching intent and feeds a TicketController, which holds the clients, the
 * selected client and ticket, and the offline tickets that the fragments reach through the getters
 * at the end. Camera and gallery results collect as file paths in photos and are redrawn as
 * thumbnails after each result. Volley requests upload offline tickets, sync the client list and
 * post ticket edits, each sending AES-encrypted JSON.
 */
package de.dornevik.app.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.dornevik.app.R;
import de.dornevik.app.connection.APICallHelper;
import de.dornevik.app.connection.APIErrorHandler;
import de.dornevik.app.connection.json.JSONClient;
import de.dornevik.app.connection.json.JSONTicketEdit;
import de.dornevik.app.connection.json.JSONTicketNew;
import de.dornevik.app.controller.AesCipher;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.TicketController;
import de.dornevik.app.fragments.ticket.TicketDetailFragment;
import de.dornevik.app.fragments.ticket.TicketMainMenuFragment;
import de.dornevik.app.fragments.ticket.TicketNewBuildingFragment;
import de.dornevik.app.fragments.ticket.TicketNewClientSelectionFragment;
import de.dornevik.app.fragments.ticket.TicketNewFragment;
import de.dornevik.app.fragments.ticket.TicketNewRoomFragment;
import de.dornevik.app.fragments.ticket.TicketOverviewFragment;
import de.dornevik.app.models.Client;
import de.dornevik.app.models.Ticket;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the drawer's navigation listener; the hosted fragments move between screens
 * through the public open methods and reach the photo and network methods on this activity.
 */
public class TicketMainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Diese Funktion dient als Start aller Ticket-Activities
     */

    private MainController controller;
    /**
     * Created in onCreate from the MainController taken out of the intent extras, which is in turn
     * handed back whenever MainMenuActivity is started again. Its selected client and ticket feed
     * the titles, the browser URL and the edit request.
     */
    private TicketController ticketController;

    /**
     * Set true after a successful camera or gallery result and reset to false when the overview or
     * a new ticket is opened.
     */
    public boolean pictureSet = false;

    /**
     * Screen code of the shown fragment: 1 main menu, 2 overview, 3 detail, 4 new-ticket form, 5
     * building choice, 6 room choice, 7 client choice. Read by onCreateOptionsMenu and the back
     * handler, written by each open method.
     */
    private int currentFragment;
    /**
     * Each holds the item last created for its screen; onOptionsItemSelected matches clicks
     * against these references.
     */
    private MenuItem sync;
    private MenuItem add;
    private MenuItem online;

    /**
     * Shared by autoSyncOfflineTickets and syncData; each call replaces it with a new dialog.
     */
    private ProgressDialog mProgress;


    private static final int CAMERA_REQUEST = 1888;
    private static final int GALLERY_PICTURE = 1234;
    /**
     * Path of the newest photo: set by createImageFile before the camera starts or by getPath
     * after a gallery pick, and reset to an empty string, meaning no photo, by the open methods.
     * The result callbacks call equals on it.
     */
    public String mCurrentPhotoPath;
    public File imageFile;
    /**
     * Absolute file paths of the photos for the ticket being written, in the order they were
     * added.
     */
    public ArrayList<String> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.getOverflowIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation button; syncState after registering it as
        // drawer listener shows the icon matching the current drawer state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.textLight));
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Matches the main menu fragment added below.
        currentFragment = 1;

        // Übergabe des Controllers
        try {
            // If the extra is missing the exception is only printed and controller stays null, so
            // the next use of controller in this method throws; the launching intent has to carry
            // it.
            controller = getIntent().getExtras().getParcelable("controller");
        } catch (Exception e) {
            e.printStackTrace();
        }

        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // The last known position is requested only when fine location is granted and the ticket
        // GPS setting is on. It arrives asynchronously, so the first screens may show before it is
        // stored; a null location leaves the controller unchanged. It is stored as latitude and
        // longitude joined by one space.
        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (controller.getSettingsController().getSettings().isTicketGPS()) {
                fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            controller.setLocation(location.getLatitude() + " " + location.getLongitude());
                        }
                    }
                });
            }
        }
        // Built from the settings and this activity, and filled by loadTickets before the first
        // fragment is added.
        ticketController = new TicketController(controller.getSettingsController(), this);
        ticketController.loadTickets(this);


        TicketMainMenuFragment ticketMainMenuFragment = new TicketMainMenuFragment();
        // The frame is still empty here, so the first fragment is added; every later screen change
        // replaces it in the same frame.
        getSupportFragmentManager().beginTransaction().add(R.id.ticket_frame, ticketMainMenuFragment).commit();


        // Starts empty; openTicketNew gives each new ticket a fresh list.
        photos = new ArrayList<>();

        // Daten des Headers setzen
        View headerView = navigationView.getHeaderView(0);

        TextView nav_header_role = headerView.findViewById(R.id.nav_header_role);
        nav_header_role.setText(controller.getUserRole());

        TextView nav_header_name = headerView.findViewById(R.id.nav_header_name);
        nav_header_name.setText(controller.getSettingsController().getUser().getUsername());

        TextView nav_header_version = headerView.findViewById(R.id.nav_header_version);
        // The version from the settings fills the version_name format resource.
        nav_header_version.setText(String.format(getResources().getString(R.string.version_name), controller.getSettingsController().getVersion()));

        // Back closes an open drawer first. Otherwise the main menu screen leaves for
        // MainMenuActivity, handing the controller back and finishing this activity, while screens
        // 2 to 7 all return straight to the ticket main menu, so back does not step through the
        // new-ticket screens one by one. Any other code does nothing.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {

            @Override
            public void handleOnBackPressed() {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if(drawer.isDrawerOpen(GravityCompat.START)){
                    drawer.closeDrawer(GravityCompat.START);
                }else{

                    if(currentFragment == 1){
                        Intent mainMenuActivityIntent = new Intent(TicketMainActivity.this, MainMenuActivity.class);
                        mainMenuActivityIntent.putExtra("controller", controller);
                        startActivity(mainMenuActivityIntent);
                        finish();
                    }else if(currentFragment == 2){
                        openTicketMainMenu();
                    }else if(currentFragment == 3){
                        openTicketMainMenu();
                    }else if (currentFragment == 4) {
                        openTicketMainMenu();
                    }else if (currentFragment == 5) {
                        openTicketMainMenu();
                    }else if (currentFragment == 6) {
                        openTicketMainMenu();
                    }else if (currentFragment == 7) {
                        openTicketMainMenu();
                    }
                }
            }
        });
    }

    /**
     * invalidateOptionsMenu only schedules a rebuild, which runs after currentFragment is set to 1
     * below, so the sync item appears. The destroyed check lets network callbacks call this after
     * the activity has gone without committing a transaction.
     */
    public void openTicketMainMenu(){

        invalidateOptionsMenu();

        Fragment fragment = new TicketMainMenuFragment();

        if (!getSupportFragmentManager().isDestroyed()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.ticket_frame, fragment).commit();
            setTitle(getResources().getString(R.string.tickets));

            currentFragment = 1;
        }
    }

    /**
     * Shows the ticket list of the selected client, passing update on to the fragment; a client
     * must be selected, since its name becomes the title. Clearing the photo state here makes a
     * form opened later start empty.
     */
    public void openTicketOverview(boolean update){


        invalidateOptionsMenu();

        pictureSet = false;
        mCurrentPhotoPath = "";

        Fragment fragment = new TicketOverviewFragment(update);
        getSupportFragmentManager().beginTransaction().replace(R.id.ticket_frame, fragment).commit();
        setTitle(ticketController.getClient().getName());

        currentFragment = 2;

    }

    /**
     * Starts the new-ticket flow.
     */
    public void openTicketNew(){

        // A new ticket starts without the previous ticket's photos.
        pictureSet = false;
        mCurrentPhotoPath = "";
        photos = new ArrayList<>();

        // With exactly one client it is selected automatically and the client choice (screen 7) is
        // skipped; with none or several the selection fragment is shown.
        if (ticketController.getClients().size() == 1){
            ticketController.setClient(ticketController.getClients().get(0));

            openTicketNewFacility();
        }else{

            invalidateOptionsMenu();

            Fragment fragment = new TicketNewClientSelectionFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.ticket_frame, fragment).commit();
            setTitle(R.string.ticket_new);

            currentFragment = 7;

        }
    }

    /**
     * Second step of the new-ticket flow: choosing a building for the selected client (screen 5).
     */
    public void openTicketNewFacility(){

        invalidateOptionsMenu();

        Fragment fragment = new TicketNewBuildingFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.ticket_frame, fragment).commit();
        setTitle(R.string.ticket_new);

        currentFragment = 5;

    }

    /**
     * Third step of the new-ticket flow: choosing a room (screen 6).
     */
    public void openTicketNewRoom(){

        invalidateOptionsMenu();

        Fragment fragment = new TicketNewRoomFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.ticket_frame, fragment).commit();
        setTitle(R.string.ticket_new);

        currentFragment = 6;

    }

    /**
     * Last step of the new-ticket flow: the ticket form itself (screen 4).
     */
    public void openTicketNewFinish(){

        invalidateOptionsMenu();

        Fragment fragment = new TicketNewFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.ticket_frame, fragment).commit();
        setTitle(R.string.ticket_new);

        currentFragment = 4;

    }

    public void openTicketDetail(){

        invalidateOptionsMenu();

        Fragment fragment = new TicketDetailFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.ticket_frame, fragment).commit();

        // The title is the ticket id after a hash sign, so ticket 42 shows as #42.
        setTitle("#" + ticketController.getTicket().getId());

        currentFragment = 3;

    }


    /**
     * Drawer actions lead back to the ticket main menu, to MainMenuActivity with the controller,
     * or finish the activity. The drawer is closed in every case, also after finish.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.service_servicemenu){

            openTicketMainMenu();

        } else if (id == R.id.service_mainmenu) {

            Intent mainMenuActivityIntent = new Intent(this, MainMenuActivity.class);
            mainMenuActivityIntent.putExtra("controller", controller);
            startActivity(mainMenuActivityIntent);
            finish();

        } else if (id == R.id.service_close){

            finish();
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Runs again after every invalidateOptionsMenu, so the extra item follows currentFragment:
     * sync on screen 1, add on screen 2, open in browser on screen 3, none on the others. These
     * items are added after the entries inflated from main_menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        if (currentFragment == 1) {

            sync = menu.add(Menu.NONE, 0, 4, "Synchronisieren");
            sync.setIcon(R.drawable.ic_baseline_sync_24)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

            sync.getIcon().setTint(getResources().getColor(R.color.white));
        }

        if (currentFragment == 2) {

            add = menu.add(Menu.NONE, 0, 3, "Ticket hinzufügen");
            add.setIcon(R.drawable.ic_add_white_24dp)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        }

        if (currentFragment == 3) {

            online = menu.add(1, 1, 4, "Im Browser öffnen");
            online.setIcon(R.drawable.baseline_open_in_browser_white_18dp)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // "sync" and "add" share the item id 0, so the items themselves are compared
        if (item == sync) {

            // syncData works asynchronously; the main menu is opened at once here and opened again
            // by the sync callback once the list has arrived.
            syncData();
            openTicketMainMenu();


        } else if (item == add) {

            openTicketNew();
        }else if (item == online){

            // The ticket's web page address joins the API base URL, the ticket id and the selected
            // client's url value; ACTION_VIEW lets the system choose the app that opens it.
            String url = controller.getSettingsController().getSettings().getApiUrl() + "main.php?p=tickets_detail&t=" + ticketController.getTicket().getId() + "&c=" + ticketController.getClient().getUrl();

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);

        }


        return true;
    }

    /**
     * Launchers are created as field initializers because registerForActivityResult must be called
     * before the activity is started. On RESULT_OK the file prepared by createImageFile is added;
     * a cancelled capture changes nothing.
     */
    ActivityResultLauncher<Intent> cameraActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if(result.getResultCode() == Activity.RESULT_OK){

                pictureSet = true;

                if (!mCurrentPhotoPath.equals("")){
                    photos.add(mCurrentPhotoPath);
                }

                // Every thumbnail is rebuilt from photos on each result, so the strip mirrors the
                // list, including photos deleted since the last rebuild.
                if (photos.size() > 0){
                    LinearLayout imageLL = findViewById(R.id.ticket_picture_ll);
                    imageLL.setVisibility(View.VISIBLE);
                    // Clearing first stops duplicates. The weight sum equals the photo count and
                    // each image gets weight 1, so three photos share the row in thirds.
                    imageLL.removeAllViews();
                    imageLL.setWeightSum(photos.size());



                    for(int i=0; i<photos.size(); i++){
                        ImageView image = new ImageView(TicketMainActivity.this);
                        Bitmap bm = BitmapFactory.decodeFile(photos.get(i));
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // Each file is decoded, written as JPEG at quality 50 and decoded again,
                        // so the thumbnail carries the lossy compression while keeping the file's
                        // pixel size.
                        bm.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                        byte[] byteArray = stream.toByteArray();
                        bm = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                        image.setImageBitmap(bm);

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.weight = 1.0f;
                        lp.setMargins(0,0,0,0);

                        image.setLayoutParams(lp);
                        image.setPadding(0, 0, 0, 0);
                        // FIT_CENTER with adjustViewBounds keeps each photo's aspect ratio inside
                        // its share of the row.
                        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        image.setAdjustViewBounds(true);

                        imageLL.addView(image);

                        // A long press asks before removing this thumbnail's photo, found by
                        // its path since earlier deletes shift the list.
                        String photo = photos.get(i);
                        image.setOnLongClickListener(v -> {
                            deletePhoto(photos.indexOf(photo), image);
                            return true;
                        });

                    }
                }
            }
        }
    });

    /**
     * Works like the camera callback, except that the path is resolved from the picked content URI
     * instead of a prepared file.
     */
    ActivityResultLauncher<Intent> galleryActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if(result.getResultCode() == Activity.RESULT_OK){
                // The returned Intent carries the chosen image's content URI as its data.
                Uri selectedImage = result.getData().getData();
                // The gallery path is read through the MediaStore DATA column. getPath returns
                // "", never null, when no row or no path is found, and nothing is added.
                mCurrentPhotoPath = getPath(TicketMainActivity.this, selectedImage);

                pictureSet = true;

                // When the URI gives no path nothing is added, yet the strip is still redrawn from
                // the earlier photos, if there are any.
                if (!mCurrentPhotoPath.equals("")){
                    photos.add(mCurrentPhotoPath);
                }

                if (photos.size() > 0){
                    LinearLayout imageLL = findViewById(R.id.ticket_picture_ll);
                    imageLL.setVisibility(View.VISIBLE);
                    imageLL.removeAllViews();
                    imageLL.setWeightSum(photos.size());



                    for(int i=0; i<photos.size(); i++){
                        ImageView image = new ImageView(TicketMainActivity.this);
                        Bitmap bm = BitmapFactory.decodeFile(photos.get(i));
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                        byte[] byteArray = stream.toByteArray();
                        bm = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                        image.setImageBitmap(bm);

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.weight = 1.0f;
                        lp.setMargins(0,0,0,0);

                        image.setLayoutParams(lp);
                        image.setPadding(0, 0, 0, 0);
                        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        image.setAdjustViewBounds(true);

                        imageLL.addView(image);

                        String photo = photos.get(i);
                        image.setOnLongClickListener(v -> {
                            deletePhoto(photos.indexOf(photo), image);
                            return true;
                        });

                    }
                }
            }
        }
    });

    /**
     * Prepares an empty file, hands its URI to the camera app as EXTRA_OUTPUT and starts it; the
     * camera callback then reads the path recorded by createImageFile. If the file cannot be
     * created the IOException propagates before anything is launched.
     */
    public void dispatchTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        imageFile = createImageFile();

        Uri imageUri;

        // From API level 24 on, a FileProvider content URI is used, and every activity able to
        // handle the capture intent is granted read and write access to it; older versions receive
        // a plain file URI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws.
            imageUri = FileProvider.getUriForFile(this, "de.dornevik.app.fileprovider", imageFile);

            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

        }else{
            imageUri = Uri.fromFile(imageFile);
        }

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        cameraActivityResultLauncher.launch(takePictureIntent);
    }

    /**
     * Opens the picker on external images; the chosen item arrives in the gallery callback.
     */
    public void dispatchGalleryIntent(){
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryActivityResultLauncher.launch(i);
    }

    /**
     * Creates a uniquely named empty .jpg and, as a side effect the camera callback relies on,
     * records its absolute path in mCurrentPhotoPath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile inserts a generated number between this prefix and the .jpg suffix, so
        // two photos taken within the same second still get distinct files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // App-specific external pictures directory; files here belong to the app and are removed
        // with it.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Log.e("storageDir", storageDir.getAbsolutePath());
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Asks for confirmation: yes removes the entry at index from photos and hides the thumbnail,
     * no changes nothing. The returned true does not depend on the answer.
     */
    public boolean deletePhoto(int index, ImageView image){
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:

                    // The index of the photo at the time of the long press.
                    photos.remove(index);
                    // The view is hidden rather than removed, so the row keeps its weight sum
                    // until the next result rebuilds it.
                    image.setVisibility(View.GONE);

                    break;

                case DialogInterface.BUTTON_NEGATIVE:

                    break;
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(TicketMainActivity.this);
        builder.setMessage(getResources().getString(R.string.ticket_photo_delete)).setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();

        return true;
    }

    /**
     * Resolves a content URI to a file path via the DATA column. The cursor is always closed, and
     * "" replaces a null result.
     */
    public static String getPath(Context context, Uri uri ) {
        String result = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver( ).query( uri, proj, null, null, null );
        if(cursor != null){
            // Only the first row is read; an empty cursor leaves result null.
            if ( cursor.moveToFirst( ) ) {
                // Throws when the provider does not expose the DATA column for this URI.
                int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                result = cursor.getString( column_index );
            }
            cursor.close( );
        }
        if(result == null) {
            result = "";
        }
        return result;
    }


    /**
     * Uploads each offline ticket whose status is not -3 as its own POST and returns to the main
     * menu when the request for the last list entry succeeds. Requests may finish in any order, so
     * the last entry, not the last answer, decides; if that entry is skipped or fails, the menu is
     * not opened from here.
     */
    public void autoSyncOfflineTickets(){

        mProgress = new ProgressDialog(TicketMainActivity.this);
        mProgress.setMessage(getResources().getString(R.string.please_wait));
        mProgress.show();

        ArrayList<Ticket> offlineTickets = ticketController.getOfflineTickets();

        // The list size taken before sending, compared against by the last ticket's success
        // callback.
        int cnt = offlineTickets.size();

        for(int i=0; i<offlineTickets.size(); i++){
            // -3 is the value the success callback sets, so tickets already sent in this session
            // are skipped.
            if (offlineTickets.get(i).getStatus() != -3){

                StringBuilder pics = new StringBuilder();
                try {
                    // Photos are read only when the ticket has a non-empty pic_path; the paths
                    // themselves come from getPhotos.
                    if (offlineTickets.get(i).getPic_path() != null  && !offlineTickets.get(i).getPic_path().equals("")){

                        for (String path: offlineTickets.get(i).getPhotos()) {


                            // Each entry is parsed as a URI and only its path part kept, so plain
                            // paths and file URIs both resolve to a File; files that no longer
                            // exist are passed over.
                            Uri uri = Uri.parse(path);
                            File file = new File(uri.getPath());
                            String filename = file.getName();

                            if (file.exists()) {
                                try (FileInputStream in = new FileInputStream(file)) {

                                    Bitmap originalImage = BitmapFactory.decodeStream(in);
                                    int width = 1024;
                                    // Scales to a fixed width of 1024 keeping the aspect ratio: a
                                    // 4000x3000 photo gives 3000 * (1024 / 4000) = 768, so
                                    // 1024x768. Narrower photos are scaled up to the same width.
                                    int height = (int) (originalImage.getHeight() * (width / (float) originalImage.getWidth()));

                                    Bitmap resizedImage = Bitmap.createScaledBitmap(originalImage, width, height, true);

                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    resizedImage.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                                    byte[] byteArray = stream.toByteArray();

                                    // NO_WRAP keeps the Base64 text on one line, so commas and
                                    // bars stay usable as separators.
                                    String pic = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                                    // Each photo is appended as name|data plus a comma, so two
                                    // photos give a.jpg|…,b.jpg|…, ending with a trailing comma.
                                    pics.append(filename).append("|").append(pic).append(",");
                                }catch (Exception e){

                                    // A photo that cannot be read or decoded is logged and left
                                    // out, and the ticket is still sent with its other photos.
                                    controller.getSettingsController().appendLog("Beim konvertieren der Bilder ist ein Fehler aufgetreten: " + e.getMessage(), this);

                                }
                            }
                        }
                    }

                    // Each ticket gets its own default Volley queue in this method.
                    RequestQueue queue = Volley.newRequestQueue(TicketMainActivity.this);
                    APICallHelper api = new APICallHelper(controller.getSettingsController());

                    // The callbacks and getParams use the ticket itself, since the offline list
                    // may shrink before they run; the index only tells the last ticket.
                    int index = i;
                    // Captured by the callbacks and by getParams below, which Volley calls only
                    // when it sends the request, after this loop has gone on.
                    Ticket sent = offlineTickets.get(i);
                    StringRequest request = new StringRequest(Request.Method.POST, controller.getSettingsController().getSettings().getApiUrl(false) + "/api/ticket.php",
                            response -> {

                                // Sets the status on the same object held in the offline list, so
                                // a later run in this session skips it.
                                sent.setStatus(-3);

                                if (index+1 == cnt){
                                    openTicketMainMenu();
                                }

                            },
                            error -> {
                                error.printStackTrace();
                                controller.getSettingsController().appendLog("Exception while trying to upload Logfile: " + error.getMessage(), this);
                            }) {
                        @Override
                        protected Map<String, String> getParams(){
                            // The common parameters and the headers come from APICallHelper under
                            // the ticket endpoint name.
                            Map<String, String> params = api.getParams("ticket");

                            SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);
                            String encryptedPassword = prefs.getString("name", "-");
                            // The user's password is stored encrypted in the user preferences
                            // under the key name and is decrypted here with the key from
                            // AesCipher; a dash is the fallback when nothing is stored.
                            String password = AesCipher.decrypt(AesCipher.getTestSecretKey(), encryptedPassword).getData();

                            // Copies the ticket's fields into the upload model; its photos go in
                            // as the single pics string built above.
                            JSONTicketNew data = new JSONTicketNew();
                            data.cid = sent.getClientid();
                            data.location = sent.getLocation();
                            data.cc = sent.getCc();
                            data.type = sent.getType();
                            data.type2 = sent.getType2();
                            data.bid = sent.getBid();
                            data.rid = sent.getRid();
                            data.title = sent.getTitle();
                            data.text = sent.getText();
                            data.pics = pics.toString();

                            String json = new GsonBuilder().create().toJson(data);

                            // The ticket JSON is encrypted with the password as its key and
                            // sent as the single "input" parameter, alongside the common
                            // parameters from APICallHelper.
                            params.put("input",  AesCipher.encrypt(password, json).getData());

                            return params;
                        }
                        @Override
                        public Map<String, String> getHeaders() {
                            return  api.getHeaders("ticket");
                        }
                    };

                    // The request starts once added; this method does not wait for it.
                    queue.add(request);

                }catch (Exception ex){
                    // Any failure while building or queueing one ticket is logged, and the loop
                    // goes on to the next.
                    Log.e("TicketSync", ex.getMessage());
                }

            }
        }

        mProgress.dismiss();
    }

    /**
     * Uploads pending offline tickets, then fetches the full client and ticket list from the
     * server and saves it locally. One queue with a single network thread sends the requests in
     * turn, so the list is fetched after the uploads were answered.
     */
    public void syncData(){

        // The dialog stays up until the list request below answers.
        mProgress = new ProgressDialog(TicketMainActivity.this);
        mProgress.setMessage(getResources().getString(R.string.please_wait));
        mProgress.show();

        ArrayList<Ticket> offlineTickets = ticketController.getOfflineTickets();
        // One network thread and no cache: requests are sent one after another in the order added
        // and no answer is served from a cache. Built directly rather than through
        // Volley.newRequestQueue, it has to be started by hand.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 1);
        queue.start();

        for(int i=0; i<offlineTickets.size(); i++){
            // Body and photo packing match autoSyncOfflineTickets; here no upload callback opens
            // the menu, since the list request does that.
            if (offlineTickets.get(i).getStatus() != -3){

                StringBuilder pics = new StringBuilder();
                try {
                    if (offlineTickets.get(i).getPic_path() != null  && !offlineTickets.get(i).getPic_path().equals("")){

                        for (String path: offlineTickets.get(i).getPhotos()) {


                            Uri uri = Uri.parse(path);
                            File file = new File(uri.getPath());
                            String filename = file.getName();

                            if (file.exists()) {
                                try (FileInputStream in = new FileInputStream(file)) {

                                    Bitmap originalImage = BitmapFactory.decodeStream(in);
                                    int width = 1024;
                                    int height = (int) (originalImage.getHeight() * (width / (float) originalImage.getWidth()));

                                    Bitmap resizedImage = Bitmap.createScaledBitmap(originalImage, width, height, true);

                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    resizedImage.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                                    byte[] byteArray = stream.toByteArray();

                                    String pic = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                                    pics.append(filename).append("|").append(pic).append(",");
                                }catch (Exception e){

                                    controller.getSettingsController().appendLog("Beim konvertieren der Bilder ist ein Fehler aufgetreten: " + e.getMessage(), this);

                                }
                            }
                        }
                    }

                    APICallHelper api = new APICallHelper(controller.getSettingsController());

                    Ticket sent = offlineTickets.get(i);
                    StringRequest request = new StringRequest(Request.Method.POST, controller.getSettingsController().getSettings().getApiUrl(false) + "/api/ticket.php",
                            response -> {

                                // The same marking as in autoSyncOfflineTickets.
                                sent.setStatus(-3);

                            },
                            error -> {
                                error.printStackTrace();
                                controller.getSettingsController().appendLog("Exception while trying to upload Logfile: " + error.getMessage(), this);
                            }) {
                        @Override
                        protected Map<String, String> getParams(){
                            Map<String, String> params = api.getParams("ticket");

                            SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);
                            String encryptedPassword = prefs.getString("name", "-");
                            String password = AesCipher.decrypt(AesCipher.getTestSecretKey(), encryptedPassword).getData();

                            JSONTicketNew data = new JSONTicketNew();
                            data.cid = sent.getClientid();
                            data.location = sent.getLocation();
                            data.cc = sent.getCc();
                            data.type = sent.getType();
                            data.type2 = sent.getType2();
                            data.bid = sent.getBid();
                            data.rid = sent.getRid();
                            data.title = sent.getTitle();
                            data.text = sent.getText();
                            data.pics = pics.toString();

                            String json = new GsonBuilder().create().toJson(data);

                            params.put("input",  AesCipher.encrypt(password, json).getData());

                            return params;
                        }
                        @Override
                        public Map<String, String> getHeaders() {
                            return  api.getHeaders("ticket");
                        }
                    };

                    queue.add(request);

                }catch (Exception ex){
                    Log.e("TicketSync", ex.getMessage());
                }

            }
        }

        APICallHelper api = new APICallHelper(controller.getSettingsController());

        String fast = "";
        // With the ticket-fast setting on, the query string fast=1 is appended to the list URL.
        if (controller.getSettingsController().getSettings().isTicketFast()) {
            fast = "?fast=1";
        }

        StringRequest request = new StringRequest(Request.Method.POST, controller.getSettingsController().getSettings().getApiUrl(false) + "/api/tickets.php" + fast,
                response -> {

                    Log.e("TICKETS", response);
                    // An empty answer shows an error toast and restores the menu without touching
                    // the stored clients.
                    if(response.isEmpty()){
                        Toast.makeText(TicketMainActivity.this, getResources().getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
                        mProgress.dismiss();
                        openTicketMainMenu();
                        return;
                    }


                    // Every occurrence of the marker _*_ is removed, and the rest is decrypted
                    // with the user's password.
                    response = response.replace("_*_","");
                    SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);
                    String encryptedPassword = prefs.getString("name", "-");
                    String password = AesCipher.decrypt(AesCipher.getTestSecretKey(), encryptedPassword).getData();
                    try {
                        // The decrypted text is a JSON array; Gson maps each entry to a
                        // JSONClient, and each is wrapped in a Client.
                        String restored = AesCipher.decrypt(password, response).getData();

                        Gson gson = new Gson();

                        JSONClient[] clients = gson.fromJson(restored, JSONClient[].class);

                        ArrayList<Client> clientArrayList = new ArrayList<>();

                        for (JSONClient j : clients) {
                            Client client = new Client(j);
                            clientArrayList.add(client);
                        }

                        // Clients replace the in-memory list and are saved to local storage
                        // together. If the answer does not parse or a Client constructor throws,
                        // neither happens and the previous data stays.
                        ticketController.setClients(clientArrayList);
                        ticketController.saveTickets(TicketMainActivity.this, clientArrayList);
                    }catch (Exception e){
                        // A decryption or parsing failure is only printed; the dialog still closes
                        // and the menu still opens below.
                        e.printStackTrace();
                    }




                    mProgress.dismiss();

                    openTicketMainMenu();

                },
                error -> {
                    // APIErrorHandler turns the Volley error into the message shown; on error the
                    // menu is not reopened.
                    Toast.makeText(TicketMainActivity.this, APIErrorHandler.handleError(error).getOutput(), Toast.LENGTH_LONG).show();

                    controller.getSettingsController().appendLog("Exception while trying to upload Logfile: " + error.getMessage(), this);
                    mProgress.dismiss();
                }) {
            @Override
            protected Map<String, String> getParams(){
                // The list request sends the SYNC_DATA parameters but the headers for tickets.
                return api.getParams("SYNC_DATA");
            }
            @Override
            public Map<String, String> getHeaders() {
                return  api.getHeaders("tickets");
            }

        };
        // Ten seconds per attempt with Volley's default retry count and backoff, for the list
        // request only; the uploads keep the default policy.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(request);
    }


    /**
     * Posts a change to the selected ticket: the status code, a comment and a deadline go into an
     * encrypted JSONTicketEdit. Success returns to the main menu; failure only logs and closes the
     * dialog.
     */
    public void editTicket(int status, String comment, String deadline){

        // A local dialog that shadows the field, so it does not touch the one a running sync uses.
        ProgressDialog mProgress = new ProgressDialog(TicketMainActivity.this);
        mProgress.setMessage(getResources().getString(R.string.please_wait));
        mProgress.show();

        RequestQueue queue = Volley.newRequestQueue(this);
        APICallHelper api = new APICallHelper(controller.getSettingsController());

        StringRequest request = new StringRequest(Request.Method.POST, controller.getSettingsController().getSettings().getApiUrl(false) + "/api/ticket_edit.php",
                response -> {

                    mProgress.dismiss();

                    Log.e("RESPONSE", response);

                    openTicketMainMenu();


                },
                error -> {
                    error.printStackTrace();

                    controller.getSettingsController().appendLog("Exception while trying to upload Logfile: " + error.getMessage(), this);
                    mProgress.dismiss();
                }) {
            @Override
            protected Map<String, String> getParams(){
                Map<String, String> params = api.getParams("ticket");

                SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);
                String encryptedPassword = prefs.getString("name", "-");
                String password = AesCipher.decrypt(AesCipher.getTestSecretKey(), encryptedPassword).getData();

                JSONTicketEdit data = new JSONTicketEdit();
                // The client and ticket are read when Volley builds the body, so they are the ones
                // selected at sending time, not necessarily those at the call.
                data.cid = getTicketController().getClient().getCid();
                data.tid = getTicketController().getTicket().getId();
                data.type = status;
                data.text = comment;
                data.date = deadline;
                // Always sent empty; photos are not part of an edit.
                data.file = "";

                Gson gson = new GsonBuilder().create();

                String json = gson.toJson(data);

                params.put("input",  AesCipher.encrypt(password, json).getData());

                return params;
            }
            @Override
            public Map<String, String> getHeaders() {
                return  api.getHeaders("ticket_edit");
            }
        };

        queue.add(request);

    }

    /**
     * Returns the controller taken from the intent in onCreate.
     */
    public MainController getController() {
        return controller;
    }

    /**
     * Returns the TicketController created in onCreate, which the screens share for their
     * selection and data.
     */
    public TicketController getTicketController() {
        return ticketController;
    }

}
