/*
 * Binds the views of the ticket edit dialog layout to typed final fields: a LinearLayout root, six
 * buttons and one title TextView. The inflate methods build R.layout.dialog_ticket_edit and hand
 * its root to bind. bind looks up each child by id and either returns a filled instance or throws,
 * naming the first id it could not find. The constructor is private, so every instance comes from
 * bind and all fields are non-null once an object exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class DialogTicketEditBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot, whose return type is narrowed to LinearLayout so
     * callers need no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button ticketEditComment;

    @NonNull
    public final Button ticketEditDeactivate;

    @NonNull
    public final Button ticketEditDone;

    @NonNull
    public final Button ticketEditExtratime;

    @NonNull
    public final Button ticketEditFinish;

    @NonNull
    public final Button ticketEditReactivate;

    @NonNull
    public final TextView ticketEditTitle;

    private DialogTicketEditBinding(@NonNull LinearLayout rootView,
            @NonNull Button ticketEditComment, @NonNull Button ticketEditDeactivate,
            @NonNull Button ticketEditDone, @NonNull Button ticketEditExtratime,
            @NonNull Button ticketEditFinish, @NonNull Button ticketEditReactivate,
            @NonNull TextView ticketEditTitle) {
        this.rootView = rootView;
        this.ticketEditComment = ticketEditComment;
        this.ticketEditDeactivate = ticketEditDeactivate;
        this.ticketEditDone = ticketEditDone;
        this.ticketEditExtratime = ticketEditExtratime;
        this.ticketEditFinish = ticketEditFinish;
        this.ticketEditReactivate = ticketEditReactivate;
        this.ticketEditTitle = ticketEditTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTicketEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTicketEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns this layout's own root rather
        // than the parent. Attaching is done separately below, which keeps the root as the view
        // handed to bind.
        View root = inflater.inflate(R.layout.dialog_ticket_edit, parent, false);
        // When attachToParent is true, parent must be non-null; otherwise addView is called on
        // null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTicketEditBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // Each lookup stores its id before searching, so a break out of the block leaves id
            // holding the view that failed. For example, if the comment button is found but
            // ticket_edit_deactivate is not, the exception names the deactivate id and the
            // remaining five are never checked.
            id = R.id.ticket_edit_comment;
            Button ticketEditComment = ViewBindings.findChildViewById(rootView, id);
            if (ticketEditComment == null) {
                break missingId;
            }

            id = R.id.ticket_edit_deactivate;
            Button ticketEditDeactivate = ViewBindings.findChildViewById(rootView, id);
            if (ticketEditDeactivate == null) {
                break missingId;
            }

            id = R.id.ticket_edit_done;
            Button ticketEditDone = ViewBindings.findChildViewById(rootView, id);
            if (ticketEditDone == null) {
                break missingId;
            }

            id = R.id.ticket_edit_extratime;
            Button ticketEditExtratime = ViewBindings.findChildViewById(rootView, id);
            if (ticketEditExtratime == null) {
                break missingId;
            }

            id = R.id.ticket_edit_finish;
            Button ticketEditFinish = ViewBindings.findChildViewById(rootView, id);
            if (ticketEditFinish == null) {
                break missingId;
            }

            id = R.id.ticket_edit_reactivate;
            Button ticketEditReactivate = ViewBindings.findChildViewById(rootView, id);
            if (ticketEditReactivate == null) {
                break missingId;
            }

            id = R.id.ticket_edit_title;
            TextView ticketEditTitle = ViewBindings.findChildViewById(rootView, id);
            if (ticketEditTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
            // the bound root is not a LinearLayout.
            return new DialogTicketEditBinding((LinearLayout) rootView, ticketEditComment,
                    ticketEditDeactivate, ticketEditDone, ticketEditExtratime, ticketEditFinish,
                    ticketEditReactivate, ticketEditTitle);
        }
        // getResourceName turns the numeric id into a readable name of the form package:type/entry
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
