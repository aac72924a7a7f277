/*
 * Gives typed access to the fragment_service_client_selection layout: a list, a progress bar and
 * its frame, a sync button and a sync text view. The inflate overloads create the tree and
 * delegate to bind, which finds every required child by ID and fails fast with a
 * NullPointerException naming the first one absent. The LinearLayout root is returned by getRoot()
 * and also stored as serviceMainLayout.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class FragmentServiceClientSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView clientSelectionList2;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Looked up separately from progressBar, so both IDs must exist in the layout even if one
   * contains the other.
   */
  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final LinearLayout serviceMainLayout;

  @NonNull
  public final ImageButton servicesSync;

  @NonNull
  public final TextView syncTextView;

  private FragmentServiceClientSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ListView clientSelectionList2, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressLayout, @NonNull LinearLayout serviceMainLayout,
      @NonNull ImageButton servicesSync, @NonNull TextView syncTextView) {
    this.rootView = rootView;
    this.clientSelectionList2 = clientSelectionList2;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.serviceMainLayout = serviceMainLayout;
    this.servicesSync = servicesSync;
    this.syncTextView = syncTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceClientSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceClientSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, because the manual addView below does
    // the attaching. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_service_client_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceClientSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order: client_selection_list2, progressBar, progress_layout,
    // services_sync, then syncTextView. If the first three are found but services_sync is missing,
    // id still holds R.id.services_sync when the break exits this block.
    missingId: {
      id = R.id.client_selection_list2;
      ListView clientSelectionList2 = ViewBindings.findChildViewById(rootView, id);
      if (clientSelectionList2 == null) {
        break missingId;
      }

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

      // Takes the root rather than a child, so this step cannot trigger the missing-ID path, only
      // a ClassCastException if the root is not a LinearLayout.
      LinearLayout serviceMainLayout = (LinearLayout) rootView;

      id = R.id.services_sync;
      ImageButton servicesSync = ViewBindings.findChildViewById(rootView, id);
      if (servicesSync == null) {
        break missingId;
      }

      id = R.id.syncTextView;
      TextView syncTextView = ViewBindings.findChildViewById(rootView, id);
      if (syncTextView == null) {
        break missingId;
      }

      return new FragmentServiceClientSelectionBinding((LinearLayout) rootView,
          clientSelectionList2, progressBar, progressLayout, serviceMainLayout, servicesSync,
          syncTextView);
    }
    // Turns the id left by the failing lookup into its resource name for the exception message;
    // bind therefore never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
