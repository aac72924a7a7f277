/*
 * Binds a list_item_ticket view tree and exposes its eight required TextViews as public final
 * fields, so callers can fill a ticket row without their own lookups. Both inflate overloads
 * inflate the layout resource, attach it to a parent only on request, and delegate to bind. bind
 * looks up each TextView by id in a fixed order and constructs the binding only when all eight are
 * present. Otherwise it throws, naming the first missing id. The binding itself holds only final
 * view references, with the root available through getRoot.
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
 * A view binding for the ticket list item
 */
@SuppressWarnings("ALL")
public final class ListItemTicketBinding implements ViewBinding {
    /**
     * The row's root LinearLayout as passed to bind; reachable only via getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ticketListitemClient;

    @NonNull
    public final TextView ticketListitemClientlabel;

    @NonNull
    public final TextView ticketListitemDate;

    @NonNull
    public final TextView ticketListitemDatelabel;

    @NonNull
    public final TextView ticketListitemFacility;

    @NonNull
    public final TextView ticketListitemStatus;

    @NonNull
    public final TextView ticketListitemTitle;

    @NonNull
    public final TextView ticketListitemType;

    /**
     * Only bind reaches this constructor, after each lookup has been checked for null.
     */
    private ListItemTicketBinding(@NonNull LinearLayout rootView, @NonNull TextView ticketListitemClient,
                                  @NonNull TextView ticketListitemClientlabel, @NonNull TextView ticketListitemDate,
                                  @NonNull TextView ticketListitemDatelabel, @NonNull TextView ticketListitemFacility,
                                  @NonNull TextView ticketListitemStatus, @NonNull TextView ticketListitemTitle,
                                  @NonNull TextView ticketListitemType) {
        this.rootView = rootView;
        this.ticketListitemClient = ticketListitemClient;
        this.ticketListitemClientlabel = ticketListitemClientlabel;
        this.ticketListitemDate = ticketListitemDate;
        this.ticketListitemDatelabel = ticketListitemDatelabel;
        this.ticketListitemFacility = ticketListitemFacility;
        this.ticketListitemStatus = ticketListitemStatus;
        this.ticketListitemTitle = ticketListitemTitle;
        this.ticketListitemType = ticketListitemType;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, by calling the full overload with null and
     * false.
     */
    @NonNull
    public static ListItemTicketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot stays false so that LayoutInflater returns the inflated root rather than
        // parent; bind must receive the row view, not its container.
        View root = inflater.inflate(R.layout.list_item_ticket, parent, false);
        // With attachToParent true, parent has to be non-null, since addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the eight ids one by one in the order shown, and the first absent view ends the
     * method with an exception. For example, if ticket_listitem_date is missing, the client and
     * clientlabel views have already been found, and the date label and later views are never
     * searched for.
     */
    @NonNull
    public static ListItemTicketBinding bind(@NonNull View rootView) {
        // id always holds the view looked up last, so the error names the missing one.
        int id;
        missingId:
        {
            id = R.id.ticket_listitem_client;
            TextView ticketListitemClient = ViewBindings.findChildViewById(rootView, id);
            if (ticketListitemClient == null) {
                // Exits the labeled block, bypassing the return, with id left at the id of the
                // view that was not found.
                break missingId;
            }

            id = R.id.ticket_listitem_clientlabel;
            TextView ticketListitemClientlabel = ViewBindings.findChildViewById(rootView, id);
            if (ticketListitemClientlabel == null) {
                break missingId;
            }

            id = R.id.ticket_listitem_date;
            TextView ticketListitemDate = ViewBindings.findChildViewById(rootView, id);
            if (ticketListitemDate == null) {
                break missingId;
            }

            id = R.id.ticket_listitem_datelabel;
            TextView ticketListitemDatelabel = ViewBindings.findChildViewById(rootView, id);
            if (ticketListitemDatelabel == null) {
                break missingId;
            }

            id = R.id.ticket_listitem_facility;
            TextView ticketListitemFacility = ViewBindings.findChildViewById(rootView, id);
            if (ticketListitemFacility == null) {
                break missingId;
            }

            id = R.id.ticket_listitem_status;
            TextView ticketListitemStatus = ViewBindings.findChildViewById(rootView, id);
            if (ticketListitemStatus == null) {
                break missingId;
            }

            id = R.id.ticket_listitem_title;
            TextView ticketListitemTitle = ViewBindings.findChildViewById(rootView, id);
            if (ticketListitemTitle == null) {
                break missingId;
            }

            id = R.id.ticket_listitem_type;
            TextView ticketListitemType = ViewBindings.findChildViewById(rootView, id);
            if (ticketListitemType == null) {
                break missingId;
            }

            // Only reached when all eight lookups succeeded; rootView must be a LinearLayout here
            // or the cast throws ClassCastException.
            return new ListItemTicketBinding((LinearLayout) rootView, ticketListitemClient, ticketListitemClientlabel,
                    ticketListitemDate, ticketListitemDatelabel, ticketListitemFacility, ticketListitemStatus,
                    ticketListitemTitle, ticketListitemType);
        }
        // Maps the leftover id to its package:type/entry resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
