/*
 * Gives typed access to the five text views of one message row, including an unread marker. The
 * inflate methods produce the row and hand it to bind, which resolves the views by id one after
 * another and throws on the first missing one, so an instance always carries all five.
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

public final class ListItemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageListAuthor;

  @NonNull
  public final TextView messageListDate;

  @NonNull
  public final TextView messageListText;

  @NonNull
  public final TextView messageListTitle;

  @NonNull
  public final TextView messageUnreadMarker;

  /**
   * Only bind constructs this, after every argument has passed its null check.
   */
  private ListItemMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageListAuthor, @NonNull TextView messageListDate,
      @NonNull TextView messageListText, @NonNull TextView messageListTitle,
      @NonNull TextView messageUnreadMarker) {
    this.rootView = rootView;
    this.messageListAuthor = messageListAuthor;
    this.messageListDate = messageListDate;
    this.messageListText = messageListText;
    this.messageListTitle = messageListTitle;
    this.messageUnreadMarker = messageUnreadMarker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // The row comes back detached and without parent-derived layout parameters, so the caller must
    // add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value the row itself; attaching is done separately below so
    // bind never receives the parent.
    View root = inflater.inflate(R.layout.list_item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMessageBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the throw below reports the id that actually failed.
    int id;
    // Lookups run author, date, text, title, marker; if text and marker are both absent, the text
    // id is the one named in the exception.
    missingId: {
      id = R.id.message_list_author;
      TextView messageListAuthor = ViewBindings.findChildViewById(rootView, id);
      if (messageListAuthor == null) {
        break missingId;
      }

      id = R.id.message_list_date;
      TextView messageListDate = ViewBindings.findChildViewById(rootView, id);
      if (messageListDate == null) {
        break missingId;
      }

      id = R.id.message_list_text;
      TextView messageListText = ViewBindings.findChildViewById(rootView, id);
      if (messageListText == null) {
        break missingId;
      }

      id = R.id.message_list_title;
      TextView messageListTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageListTitle == null) {
        break missingId;
      }

      id = R.id.message_unread_marker;
      TextView messageUnreadMarker = ViewBindings.findChildViewById(rootView, id);
      if (messageUnreadMarker == null) {
        break missingId;
      }

      return new ListItemMessageBinding((LinearLayout) rootView, messageListAuthor, messageListDate,
          messageListText, messageListTitle, messageUnreadMarker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
