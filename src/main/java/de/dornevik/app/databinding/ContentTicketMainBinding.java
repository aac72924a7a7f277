/*
 * Binds the ticket content layout, a ConstraintLayout root holding a FrameLayout under
 * ticket_frame. The inflate overloads hand their root to bind, which checks that frame before
 * calling the private constructor. When the frame is missing, bind throws a NullPointerException
 * naming the id, and a root that is not a ConstraintLayout fails the cast with ClassCastException.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class ContentTicketMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The single child reference; a view under ticket_frame of another type fails the typed
   * assignment in bind.
   */
  @NonNull
  public final FrameLayout ticketFrame;

  private ContentTicketMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout ticketFrame) {
    this.rootView = rootView;
    this.ticketFrame = ticketFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTicketMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTicketMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because attachToRoot is false; adding it to
    // parent happens by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_ticket_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTicketMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.ticket_frame;
      FrameLayout ticketFrame = ViewBindings.findChildViewById(rootView, id);
      if (ticketFrame == null) {
        break missingId;
      }

      return new ContentTicketMainBinding((ConstraintLayout) rootView, ticketFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
