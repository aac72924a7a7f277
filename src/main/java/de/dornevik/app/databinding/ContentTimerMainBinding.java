/*
 * Gives typed access to the views of the content_timer_main layout. Either inflate builds the tree
 * from that resource and passes its root to bind, or a caller passes an existing root straight to
 * bind. bind looks up the one required child, timer_frame, and constructs the binding only if it
 * is found. Both fields are final and set once in the private constructor, so an instance keeps
 * the views it was built with.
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

public final class ContentTimerMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout timerFrame;

  private ContentTimerMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout timerFrame) {
    this.rootView = rootView;
    this.timerFrame = timerFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTimerMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTimerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done separately below, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.content_timer_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTimerMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.timer_frame;
      FrameLayout timerFrame = ViewBindings.findChildViewById(rootView, id);
      if (timerFrame == null) {
        break missingId;
      }

      return new ContentTimerMainBinding((ConstraintLayout) rootView, timerFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
