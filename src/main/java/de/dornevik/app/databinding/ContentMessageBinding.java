/*
 * Turns the content_message layout into an object holding its ConstraintLayout root and the
 * ListView found under message_list. inflate builds the tree and passes it to bind. bind either
 * returns the filled object or throws naming the missing id.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class ContentMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView messageList;

  private ContentMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView messageList) {
    this.rootView = rootView;
    this.messageList = messageList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false, which returns a
    // detached root without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. A non-null parent only supplies LayoutParams, and a
    // null parent with attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.content_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMessageBinding bind(@NonNull View rootView) {
    int id;
    // The only check: on null, the break skips the return, and id still equals R.id.message_list.
    missingId: {
      id = R.id.message_list;
      ListView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; the cast throws ClassCastException otherwise.
      return new ContentMessageBinding((ConstraintLayout) rootView, messageList);
    }
    // getResourceName gives a name such as package:id/message_list for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
