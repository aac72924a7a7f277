/*
 * Shows the detail card for the facility chosen earlier in the info flow. It reads the
 * FacilityInfo held by the activity's InfoController, writes its fields into the inflated layout's
 * text views and appends one styled text view per facility comment. The facility must already be
 * stored in InfoController before this view is created, as FacilitySelectionFragment does before
 * opening this screen.
 */
package de.dornevik.app.fragments.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import de.dornevik.app.R;
import de.dornevik.app.activities.InfoMainActivity;
import de.dornevik.app.controller.InfoController;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.list_adapters.FacilityListAdapter;
import de.dornevik.app.models.Client;
import de.dornevik.app.models.Facility;
import de.dornevik.app.models.FacilityComments;
import de.dornevik.app.models.FacilityInfo;

import java.util.List;

public class FacilityInfoFragment extends Fragment {
    private MainController controller;
    private InfoController infoController;
    private List<Client> clients;
    private FacilityListAdapter arrayAdapter;
    List<Facility> facilityList;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_facility_info, container, false);

        // The host must be an InfoMainActivity, since the cast and both controller lookups depend
        // on it.
        InfoMainActivity ma = (InfoMainActivity) getActivity();
        controller = ma.getController();
        infoController = ma.getInfoController();
        // Read once per view creation, so choosing another facility shows up only when this view
        // is built again.
        FacilityInfo facility = infoController.getFacility();

        TextView buildingName = view.findViewById(R.id.info_building_name);
        // Labels and values are joined by string concatenation, so a null field appears as the
        // literal text null; for example, a null comment shows as "Besonderheit: null".
        buildingName.setText(facility.getDesc() + " - " + facility.getName());
        TextView buildingCity = view.findViewById(R.id.info_building_city);
        buildingCity.setText(facility.getZip() + " " + facility.getCity());
        TextView buildingStreet = view.findViewById(R.id.info_building_street);
        buildingStreet.setText(facility.getStreet());
        TextView buildingDl = view.findViewById(R.id.info_building_dl);
        buildingDl.setText("Dienstleister: " + facility.getProvider());
        TextView buildingComment = view.findViewById(R.id.info_building_comment);
        buildingComment.setText("Besonderheit: " + facility.getComment());
        TextView roomCount = view.findViewById(R.id.info_survey_roomcount);
        roomCount.setText("Anzahl Räume: " + facility.getRooms());
        TextView surveyCount = view.findViewById(R.id.info_survey_surveycount);
        surveyCount.setText("Stichprobe: " + facility.getSurveyRooms());
        TextView level = view.findViewById(R.id.info_survey_level);
        level.setText("Prüflevel: " + facility.getLevel());
        TextView time = view.findViewById(R.id.info_survey_time);
        time.setText("Unsere DL Zeiten: " + facility.getTimes());
        TextView contact = view.findViewById(R.id.info_contact_name);
        contact.setText(facility.getContact());
        TextView contactPhone = view.findViewById(R.id.info_contact_phone);
        contactPhone.setText(facility.getContactPhone());
        TextView parking = view.findViewById(R.id.info_parking);
        parking.setText(facility.getParking());
        TextView keys = view.findViewById(R.id.info_keys);
        keys.setText(facility.getKeys());
        TextView info = view.findViewById(R.id.info_info);
        info.setText(facility.getInfo());
        // Comments are appended below the fixed fields in the order getComments returns them; an
        // empty list leaves the box without children.
        LinearLayout ll = view.findViewById(R.id.comment_box);
        for (FacilityComments fc : facility.getComments()) {
            // Fresh params are built for each comment so every added view owns its own layout
            // params.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int margin = 10;
            int leftMargin = 20;
            int rightMargin = 20;
            // Margins and padding are raw pixel values, not density-independent units, so the
            // spacing looks smaller on denser screens.
            params.setMargins(leftMargin, margin, rightMargin, margin);
            TextView newComment = new TextView(ma);
            // Each entry shows the comment's date, a colon and a line break, then the comment
            // text.
            newComment.setText(fc.getDate() + ":\n" + fc.getText());
            int paddingH = 25;
            int paddingV = 5;
            newComment.setPadding(paddingH,paddingV,paddingH,paddingV);
            newComment.setBackground(ContextCompat.getDrawable(ma, R.drawable.layout_bg));
            ll.addView(newComment, params);
        }

        return view;
    }
}
