/*
 * Turns the content_maintenance_main layout into an object holding its ConstraintLayout root and
 * one FrameLayout found by id. inflate builds the tree and passes it to bind. bind throws if
 * maintenance_frame is absent and otherwise calls the private constructor.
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

public final class ContentMaintenanceMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout maintenanceFrame;

  private ContentMaintenanceMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout maintenanceFrame) {
    this.rootView = rootView;
    this.maintenanceFrame = maintenanceFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMaintenanceMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, not attached; the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMaintenanceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies LayoutParams here. With attachToParent true, parent must be
    // non-null, otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.content_maintenance_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMaintenanceMainBinding bind(@NonNull View rootView) {
    int id;
    // The label lets the null check jump past the return to the error path, while id keeps the
    // value that failed.
    missingId: {
      id = R.id.maintenance_frame;
      FrameLayout maintenanceFrame = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceFrame == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new ContentMaintenanceMainBinding((ConstraintLayout) rootView, maintenanceFrame);
    }
    // getResourceName gives a readable name such as package:id/maintenance_frame for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
