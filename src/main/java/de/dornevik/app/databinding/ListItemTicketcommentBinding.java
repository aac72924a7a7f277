/*
 * Binds a list_item_ticketcomment view tree and exposes one FrameLayout and three TextViews as
 * public final fields. inflate creates the tree, attaches it to a parent only when asked, and
 * passes it to bind. bind finds the four children by id in a fixed order and builds the binding
 * only when all of them exist; otherwise it throws, naming the first missing id.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

/**
 * A view binding for the ticket comment list item
 */
@SuppressWarnings("ALL")
public final class ListItemTicketcommentBinding implements ViewBinding {
    /**
     * The LinearLayout passed to bind; getRoot hands back this instance.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout itemLine;

    @NonNull
    public final TextView ticketCommentAuthor;

    @NonNull
    public final TextView ticketCommentDate;

    @NonNull
    public final TextView ticketCommentText;

    /**
     * Called only by bind, after all four views were found.
     */
    private ListItemTicketcommentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout itemLine,
                                         @NonNull TextView ticketCommentAuthor, @NonNull TextView ticketCommentDate,
                                         @NonNull TextView ticketCommentText) {
        this.rootView = rootView;
        this.itemLine = itemLine;
        this.ticketCommentAuthor = ticketCommentAuthor;
        this.ticketCommentDate = ticketCommentDate;
        this.ticketCommentText = ticketCommentText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemTicketcommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemTicketcommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Inflates unattached so the returned view is the layout root rather than parent; parent
        // only contributes layout params.
        View root = inflater.inflate(R.layout.list_item_ticketcomment, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up item_line first, then the three TextViews. The first missing id stops the search,
     * so later absences go unreported. rootView must be a LinearLayout for the cast below.
     */
    @NonNull
    public static ListItemTicketcommentBinding bind(@NonNull View rootView) {
        // id always holds the view looked up last, so the error names the missing one.
        int id;
        missingId:
        {
            id = R.id.item_line;
            FrameLayout itemLine = ViewBindings.findChildViewById(rootView, id);
            if (itemLine == null) {
                // Skips the return and goes to the throw, with id still holding item_line's id.
                break missingId;
            }

            id = R.id.ticket_comment_author;
            TextView ticketCommentAuthor = ViewBindings.findChildViewById(rootView, id);
            if (ticketCommentAuthor == null) {
                break missingId;
            }

            id = R.id.ticket_comment_date;
            TextView ticketCommentDate = ViewBindings.findChildViewById(rootView, id);
            if (ticketCommentDate == null) {
                break missingId;
            }

            id = R.id.ticket_comment_text;
            TextView ticketCommentText = ViewBindings.findChildViewById(rootView, id);
            if (ticketCommentText == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded.
            return new ListItemTicketcommentBinding((LinearLayout) rootView, itemLine, ticketCommentAuthor,
                    ticketCommentDate, ticketCommentText);
        }
        // Resolves the failing id to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
