/*
 * Turns the content_service_main layout into an object holding its ConstraintLayout root and the
 * FrameLayout found under service_frame. inflate builds the tree and passes it to bind, which
 * throws if that id is missing. Otherwise bind calls the private constructor, so both fields are
 * always non-null.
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

public final class ContentServiceMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout serviceFrame;

  private ContentServiceMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout serviceFrame) {
    this.rootView = rootView;
    this.serviceFrame = serviceFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentServiceMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is returned detached and without parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentServiceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added with addView instead, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_service_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentServiceMainBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup, the break skips the return, and id keeps R.id.service_frame for the error
    // message below.
    missingId: {
      id = R.id.service_frame;
      FrameLayout serviceFrame = ViewBindings.findChildViewById(rootView, id);
      if (serviceFrame == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other root
      // type.
      return new ContentServiceMainBinding((ConstraintLayout) rootView, serviceFrame);
    }
    // The resource name of the missing id, such as package:id/service_frame, is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
