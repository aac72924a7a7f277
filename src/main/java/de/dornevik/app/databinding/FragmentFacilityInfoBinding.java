/*
 * Binds the facility info screen: a ScrollView root holding one LinearLayout comment box and
 * fifteen TextViews for building, contact, keys, parking and survey details. inflate builds
 * R.layout.fragment_facility_info, optionally adds it to a parent, and hands the root to bind.
 * bind resolves the sixteen child ids in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that carries that id's resource name. Only when all sixteen are
 * found does it call the private constructor, so callers can rely on every public field being a
 * view from the same tree as getRoot.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class FragmentFacilityInfoBinding implements ViewBinding {
    /**
     * The root is a ScrollView, so getRoot is typed ScrollView; the sixteen bound views sit below
     * it and are reached by id lookup in bind.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * The only field typed LinearLayout; the other fifteen public fields are TextViews.
     */
    @NonNull
    public final LinearLayout commentBox;

    @NonNull
    public final TextView infoBuildingCity;

    @NonNull
    public final TextView infoBuildingComment;

    @NonNull
    public final TextView infoBuildingDl;

    @NonNull
    public final TextView infoBuildingName;

    @NonNull
    public final TextView infoBuildingStreet;

    @NonNull
    public final TextView infoContact;

    @NonNull
    public final TextView infoContactName;

    @NonNull
    public final TextView infoContactPhone;

    @NonNull
    public final TextView infoInfo;

    @NonNull
    public final TextView infoKeys;

    @NonNull
    public final TextView infoParking;

    @NonNull
    public final TextView infoSurveyLevel;

    @NonNull
    public final TextView infoSurveyRoomcount;

    @NonNull
    public final TextView infoSurveySurveycount;

    @NonNull
    public final TextView infoSurveyTime;

    /**
     * Private so instances come only from bind, after every lookup has returned non-null.
     */
    private FragmentFacilityInfoBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout commentBox, @NonNull TextView infoBuildingCity,
            @NonNull TextView infoBuildingComment, @NonNull TextView infoBuildingDl,
            @NonNull TextView infoBuildingName, @NonNull TextView infoBuildingStreet,
            @NonNull TextView infoContact, @NonNull TextView infoContactName,
            @NonNull TextView infoContactPhone, @NonNull TextView infoInfo,
            @NonNull TextView infoKeys, @NonNull TextView infoParking,
            @NonNull TextView infoSurveyLevel, @NonNull TextView infoSurveyRoomcount,
            @NonNull TextView infoSurveySurveycount, @NonNull TextView infoSurveyTime) {
        this.rootView = rootView;
        this.commentBox = commentBox;
        this.infoBuildingCity = infoBuildingCity;
        this.infoBuildingComment = infoBuildingComment;
        this.infoBuildingDl = infoBuildingDl;
        this.infoBuildingName = infoBuildingName;
        this.infoBuildingStreet = infoBuildingStreet;
        this.infoContact = infoContact;
        this.infoContactName = infoContactName;
        this.infoContactPhone = infoContactPhone;
        this.infoInfo = infoInfo;
        this.infoKeys = infoKeys;
        this.infoParking = infoParking;
        this.infoSurveyLevel = infoSurveyLevel;
        this.infoSurveyRoomcount = infoSurveyRoomcount;
        this.infoSurveySurveycount = infoSurveySurveycount;
        this.infoSurveyTime = infoSurveyTime;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFacilityInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching; the root then has no
        // layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFacilityInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater give the root layout params
        // from the parent without adding it. addView below does the adding when asked, and it
        // needs parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_facility_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs whether or not the root was attached, so a missing child throws even after the
        // root has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentFacilityInfoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // id is overwritten before each search, so the break leaves it pointing at the view
            // that was not found. With sixteen checks in sequence, only the first absent id is
            // reported; for example, a layout lacking both info_keys and info_parking reports
            // info_keys.
            id = R.id.comment_box;
            LinearLayout commentBox = ViewBindings.findChildViewById(rootView, id);
            if (commentBox == null) {
                break missingId;
            }

            id = R.id.info_building_city;
            TextView infoBuildingCity = ViewBindings.findChildViewById(rootView, id);
            if (infoBuildingCity == null) {
                break missingId;
            }

            id = R.id.info_building_comment;
            TextView infoBuildingComment = ViewBindings.findChildViewById(rootView, id);
            if (infoBuildingComment == null) {
                break missingId;
            }

            id = R.id.info_building_dl;
            TextView infoBuildingDl = ViewBindings.findChildViewById(rootView, id);
            if (infoBuildingDl == null) {
                break missingId;
            }

            id = R.id.info_building_name;
            TextView infoBuildingName = ViewBindings.findChildViewById(rootView, id);
            if (infoBuildingName == null) {
                break missingId;
            }

            id = R.id.info_building_street;
            TextView infoBuildingStreet = ViewBindings.findChildViewById(rootView, id);
            if (infoBuildingStreet == null) {
                break missingId;
            }

            id = R.id.info_contact;
            TextView infoContact = ViewBindings.findChildViewById(rootView, id);
            if (infoContact == null) {
                break missingId;
            }

            id = R.id.info_contact_name;
            TextView infoContactName = ViewBindings.findChildViewById(rootView, id);
            if (infoContactName == null) {
                break missingId;
            }

            id = R.id.info_contact_phone;
            TextView infoContactPhone = ViewBindings.findChildViewById(rootView, id);
            if (infoContactPhone == null) {
                break missingId;
            }

            id = R.id.info_info;
            TextView infoInfo = ViewBindings.findChildViewById(rootView, id);
            if (infoInfo == null) {
                break missingId;
            }

            id = R.id.info_keys;
            TextView infoKeys = ViewBindings.findChildViewById(rootView, id);
            if (infoKeys == null) {
                break missingId;
            }

            id = R.id.info_parking;
            TextView infoParking = ViewBindings.findChildViewById(rootView, id);
            if (infoParking == null) {
                break missingId;
            }

            id = R.id.info_survey_level;
            TextView infoSurveyLevel = ViewBindings.findChildViewById(rootView, id);
            if (infoSurveyLevel == null) {
                break missingId;
            }

            id = R.id.info_survey_roomcount;
            TextView infoSurveyRoomcount = ViewBindings.findChildViewById(rootView, id);
            if (infoSurveyRoomcount == null) {
                break missingId;
            }

            id = R.id.info_survey_surveycount;
            TextView infoSurveySurveycount = ViewBindings.findChildViewById(rootView, id);
            if (infoSurveySurveycount == null) {
                break missingId;
            }

            id = R.id.info_survey_time;
            TextView infoSurveyTime = ViewBindings.findChildViewById(rootView, id);
            if (infoSurveyTime == null) {
                break missingId;
            }

            // The ScrollView cast fails with ClassCastException if bind is given a view whose root
            // is of another type, even when all ids were found.
            return new FragmentFacilityInfoBinding((ScrollView) rootView, commentBox,
                    infoBuildingCity, infoBuildingComment, infoBuildingDl, infoBuildingName,
                    infoBuildingStreet, infoContact, infoContactName, infoContactPhone, infoInfo,
                    infoKeys, infoParking, infoSurveyLevel, infoSurveyRoomcount,
                    infoSurveySurveycount, infoSurveyTime);
        }
        // Converts the int id to its package:type/entry name; a missing view always ends in this
        // exception, so bind never returns null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
