/*
 * Binds a list_item_survey view tree and exposes its eight required TextViews as public final
 * fields, so a caller filling a list row can set text without further lookups. inflate builds the
 * tree from the layout resource, optionally adds it to a parent, and hands the root to bind. bind
 * finds each TextView by id in a fixed order and then calls the private constructor. A missing
 * view, or a root that is not a LinearLayout, makes bind throw instead of returning. After
 * construction the binding only holds final references, so it can be kept with the row view and
 * reused.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

/**
 * A view binding for the survey list item
 */
@SuppressWarnings("ALL")
public final class ListItemSurveyBinding implements ViewBinding {
    /**
     * The LinearLayout given to bind; getRoot returns this same instance.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView surveyListitemAddress;

    @NonNull
    public final TextView surveyListitemBuilding;

    @NonNull
    public final TextView surveyListitemClient;

    @NonNull
    public final TextView surveyListitemInfo;

    @NonNull
    public final TextView surveyListitemRoomcount;

    @NonNull
    public final TextView surveyListitemSeparator;

    @NonNull
    public final TextView surveyListitemStatus;

    @NonNull
    public final TextView surveyListitemType;

    private ListItemSurveyBinding(@NonNull LinearLayout rootView, @NonNull TextView surveyListitemAddress,
                                  @NonNull TextView surveyListitemBuilding, @NonNull TextView surveyListitemClient,
                                  @NonNull TextView surveyListitemInfo, @NonNull TextView surveyListitemRoomcount,
                                  @NonNull TextView surveyListitemSeparator, @NonNull TextView surveyListitemStatus,
                                  @NonNull TextView surveyListitemType) {
        this.rootView = rootView;
        this.surveyListitemAddress = surveyListitemAddress;
        this.surveyListitemBuilding = surveyListitemBuilding;
        this.surveyListitemClient = surveyListitemClient;
        this.surveyListitemInfo = surveyListitemInfo;
        this.surveyListitemRoomcount = surveyListitemRoomcount;
        this.surveyListitemSeparator = surveyListitemSeparator;
        this.surveyListitemStatus = surveyListitemStatus;
        this.surveyListitemType = surveyListitemType;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment by delegating to the three-argument overload.
     */
    @NonNull
    public static ListItemSurveyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemSurveyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, not parent, so bind
        // receives the row itself. parent, when given, still supplies its layout params.
        View root = inflater.inflate(R.layout.list_item_survey, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is invoked on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the eight ids in the order listed. The first one not found ends the search, so a
     * layout missing both survey_listitem_info and survey_listitem_type reports only
     * survey_listitem_info. rootView must be a LinearLayout for the cast in the return to work.
     */
    @NonNull
    public static ListItemSurveyBinding bind(@NonNull View rootView) {
        // id always holds the view looked up last, so the error names the missing one.
        int id;
        missingId:
        {
            id = R.id.survey_listitem_address;
            TextView surveyListitemAddress = ViewBindings.findChildViewById(rootView, id);
            if (surveyListitemAddress == null) {
                // Leaves the labeled block, skipping the return; id still holds the id that was
                // just looked up and not found.
                break missingId;
            }

            id = R.id.survey_listitem_building;
            TextView surveyListitemBuilding = ViewBindings.findChildViewById(rootView, id);
            if (surveyListitemBuilding == null) {
                break missingId;
            }

            id = R.id.survey_listitem_client;
            TextView surveyListitemClient = ViewBindings.findChildViewById(rootView, id);
            if (surveyListitemClient == null) {
                break missingId;
            }

            id = R.id.survey_listitem_info;
            TextView surveyListitemInfo = ViewBindings.findChildViewById(rootView, id);
            if (surveyListitemInfo == null) {
                break missingId;
            }

            id = R.id.survey_listitem_roomcount;
            TextView surveyListitemRoomcount = ViewBindings.findChildViewById(rootView, id);
            if (surveyListitemRoomcount == null) {
                break missingId;
            }

            id = R.id.survey_listitem_separator;
            TextView surveyListitemSeparator = ViewBindings.findChildViewById(rootView, id);
            if (surveyListitemSeparator == null) {
                break missingId;
            }

            id = R.id.survey_listitem_status;
            TextView surveyListitemStatus = ViewBindings.findChildViewById(rootView, id);
            if (surveyListitemStatus == null) {
                break missingId;
            }

            id = R.id.survey_listitem_type;
            TextView surveyListitemType = ViewBindings.findChildViewById(rootView, id);
            if (surveyListitemType == null) {
                break missingId;
            }

            // Reached only after all eight TextViews were found; the arguments follow the
            // constructor's parameter order.
            return new ListItemSurveyBinding((LinearLayout) rootView, surveyListitemAddress, surveyListitemBuilding,
                    surveyListitemClient, surveyListitemInfo, surveyListitemRoomcount, surveyListitemSeparator,
                    surveyListitemStatus, surveyListitemType);
        }
        // Converts the failing id to its package:type/entry name so the exception message names
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
