/*
 * Binds the fragment_service_saved_record layout, exposing a progress bar, its frame, a record
 * list and a sync button as typed fields. Either inflate overload creates the views and forwards
 * to bind. bind looks up the four children by ID in field order and throws a NullPointerException
 * naming the first absent one. The LinearLayout root is returned by getRoot() and also held as
 * serviceSavedRecords.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class FragmentServiceSavedRecordBinding implements ViewBinding {
  /**
   * Same object as serviceSavedRecords; both are taken from the one root passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Looked up on its own rather than derived from progressBar, so both IDs are required in the
   * layout.
   */
  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final ListView recordList;

  @NonNull
  public final LinearLayout serviceSavedRecords;

  @NonNull
  public final ImageButton servicesSync;

  private FragmentServiceSavedRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout progressLayout,
      @NonNull ListView recordList, @NonNull LinearLayout serviceSavedRecords,
      @NonNull ImageButton servicesSync) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.recordList = recordList;
    this.serviceSavedRecords = serviceSavedRecords;
    this.servicesSync = servicesSync;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceSavedRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the caller must place getRoot() in a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceSavedRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. When attachToParent is true, the addView below does
    // it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_service_saved_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceSavedRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its ID in id before searching. If progressBar and progress_layout are
    // found but record_list is not, the break leaves id at R.id.record_list and services_sync is
    // not searched.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.record_list;
      ListView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      // The root, not a child, fills this field, so no ID check is needed. A root of another class
      // throws ClassCastException here.
      LinearLayout serviceSavedRecords = (LinearLayout) rootView;

      id = R.id.services_sync;
      ImageButton servicesSync = ViewBindings.findChildViewById(rootView, id);
      if (servicesSync == null) {
        break missingId;
      }

      return new FragmentServiceSavedRecordBinding((LinearLayout) rootView, progressBar,
          progressLayout, recordList, serviceSavedRecords, servicesSync);
    }
    // Reachable only through a break. The id left by the failed lookup is turned into its resource
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
