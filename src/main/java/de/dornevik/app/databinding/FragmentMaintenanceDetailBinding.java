/*
 * Binds the maintenance detail screen: a LinearLayout root with ten TextViews, a CardView, two
 * LinearLayouts and one Button. inflate creates R.layout.fragment_maintenance_detail and hands its
 * root to bind, which searches for the fourteen child ids one after another. The first id that
 * cannot be found ends the search and is reported by resource name in a NullPointerException. Only
 * when all fourteen resolve does bind call the private constructor, so every public field of a
 * returned instance holds a view from the tree returned by getRoot.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class FragmentMaintenanceDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView maintenanceDetailAsset;

    @NonNull
    public final TextView maintenanceDetailClient;

    @NonNull
    public final TextView maintenanceDetailDate;

    @NonNull
    public final TextView maintenanceDetailFacility;

    @NonNull
    public final TextView maintenanceDetailInfo;

    @NonNull
    public final TextView maintenanceDetailRoom;

    @NonNull
    public final TextView maintenanceDetailStatus;

    /**
     * An androidx CardView kept as a separate field from maintenanceDetailStepsLL; both ids must
     * be present in the layout for bind to succeed.
     */
    @NonNull
    public final CardView maintenanceDetailSteps;

    @NonNull
    public final LinearLayout maintenanceDetailStepsLL;

    @NonNull
    public final TextView maintenanceDetailStepsTitle;

    @NonNull
    public final TextView maintenanceDetailTitle;

    @NonNull
    public final TextView maintenanceOffline;

    /**
     * Typed LinearLayout, while ticketDetailEdit is the Button; bind requires both.
     */
    @NonNull
    public final LinearLayout ticketDetailButtons;

    @NonNull
    public final Button ticketDetailEdit;

    /**
     * Private so an instance exists only after bind has resolved all fourteen views.
     */
    private FragmentMaintenanceDetailBinding(@NonNull LinearLayout rootView,
            @NonNull TextView maintenanceDetailAsset, @NonNull TextView maintenanceDetailClient,
            @NonNull TextView maintenanceDetailDate, @NonNull TextView maintenanceDetailFacility,
            @NonNull TextView maintenanceDetailInfo, @NonNull TextView maintenanceDetailRoom,
            @NonNull TextView maintenanceDetailStatus, @NonNull CardView maintenanceDetailSteps,
            @NonNull LinearLayout maintenanceDetailStepsLL,
            @NonNull TextView maintenanceDetailStepsTitle, @NonNull TextView maintenanceDetailTitle,
            @NonNull TextView maintenanceOffline, @NonNull LinearLayout ticketDetailButtons,
            @NonNull Button ticketDetailEdit) {
        this.rootView = rootView;
        this.maintenanceDetailAsset = maintenanceDetailAsset;
        this.maintenanceDetailClient = maintenanceDetailClient;
        this.maintenanceDetailDate = maintenanceDetailDate;
        this.maintenanceDetailFacility = maintenanceDetailFacility;
        this.maintenanceDetailInfo = maintenanceDetailInfo;
        this.maintenanceDetailRoom = maintenanceDetailRoom;
        this.maintenanceDetailStatus = maintenanceDetailStatus;
        this.maintenanceDetailSteps = maintenanceDetailSteps;
        this.maintenanceDetailStepsLL = maintenanceDetailStepsLL;
        this.maintenanceDetailStepsTitle = maintenanceDetailStepsTitle;
        this.maintenanceDetailTitle = maintenanceDetailTitle;
        this.maintenanceOffline = maintenanceOffline;
        this.ticketDetailButtons = ticketDetailButtons;
        this.ticketDetailEdit = ticketDetailEdit;
    }

    /**
     * Returns the same LinearLayout that bind received, typed so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMaintenanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no container layout params and no
        // attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMaintenanceDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns this layout's root rather than the
        // parent; parent only provides layout params.
        View root = inflater.inflate(R.layout.fragment_maintenance_detail, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView. Because
        // addView runs before bind, a later missing-id failure leaves the root already added to
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMaintenanceDetailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // The lookups follow a fixed order and each writes id before searching. For example,
            // if the asset through status views are present but maintenance_detail_steps is
            // absent, the break leaves id at that value and the six later ids go unchecked.
            id = R.id.maintenance_detail_asset;
            TextView maintenanceDetailAsset = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceDetailAsset == null) {
                break missingId;
            }

            id = R.id.maintenance_detail_client;
            TextView maintenanceDetailClient = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceDetailClient == null) {
                break missingId;
            }

            id = R.id.maintenance_detail_date;
            TextView maintenanceDetailDate = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceDetailDate == null) {
                break missingId;
            }

            id = R.id.maintenance_detail_facility;
            TextView maintenanceDetailFacility = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceDetailFacility == null) {
                break missingId;
            }

            id = R.id.maintenance_detail_info;
            TextView maintenanceDetailInfo = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceDetailInfo == null) {
                break missingId;
            }

            id = R.id.maintenance_detail_room;
            TextView maintenanceDetailRoom = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceDetailRoom == null) {
                break missingId;
            }

            id = R.id.maintenance_detail_status;
            TextView maintenanceDetailStatus = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceDetailStatus == null) {
                break missingId;
            }

            id = R.id.maintenance_detail_steps;
            CardView maintenanceDetailSteps = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceDetailSteps == null) {
                break missingId;
            }

            id = R.id.maintenance_detail_stepsLL;
            LinearLayout maintenanceDetailStepsLL = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceDetailStepsLL == null) {
                break missingId;
            }

            id = R.id.maintenance_detail_steps_title;
            TextView maintenanceDetailStepsTitle = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceDetailStepsTitle == null) {
                break missingId;
            }

            id = R.id.maintenance_detail_title;
            TextView maintenanceDetailTitle = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceDetailTitle == null) {
                break missingId;
            }

            id = R.id.maintenance_offline;
            TextView maintenanceOffline = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceOffline == null) {
                break missingId;
            }

            id = R.id.ticket_detail_buttons;
            LinearLayout ticketDetailButtons = ViewBindings.findChildViewById(rootView, id);
            if (ticketDetailButtons == null) {
                break missingId;
            }

            // Final lookup; reaching the return below means all fourteen views were found.
            id = R.id.ticket_detail_edit;
            Button ticketDetailEdit = ViewBindings.findChildViewById(rootView, id);
            if (ticketDetailEdit == null) {
                break missingId;
            }

            // The cast to LinearLayout throws ClassCastException if the bound root is some other
            // view type.
            return new FragmentMaintenanceDetailBinding((LinearLayout) rootView,
                    maintenanceDetailAsset, maintenanceDetailClient, maintenanceDetailDate,
                    maintenanceDetailFacility, maintenanceDetailInfo, maintenanceDetailRoom,
                    maintenanceDetailStatus, maintenanceDetailSteps, maintenanceDetailStepsLL,
                    maintenanceDetailStepsTitle, maintenanceDetailTitle, maintenanceOffline,
                    ticketDetailButtons, ticketDetailEdit);
        }
        // getResourceName maps the int id to a package:type/entry string, so the message names the
        // missing view instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
