/*
 * Exposes the views of the fragment_timer_main_menu layout: a ListView, an ImageButton, a
 * ProgressBar, a FrameLayout and a TextView. inflate produces the view tree and bind resolves each
 * child by id in a fixed order, throwing for the first one that is absent, so a built holder has
 * no null fields. The root LinearLayout is stored twice, as rootView and as timerMainMenuLayout.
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

public final class FragmentTimerMainMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView clientSelectionList2;

  @NonNull
  public final ImageButton infosSync;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressLayout;

  /**
   * Same object as rootView, because bind takes it by casting the root.
   */
  @NonNull
  public final LinearLayout timerMainMenuLayout;

  @NonNull
  public final TextView timerSyncMessage;

  private FragmentTimerMainMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ListView clientSelectionList2, @NonNull ImageButton infosSync,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout progressLayout,
      @NonNull LinearLayout timerMainMenuLayout, @NonNull TextView timerSyncMessage) {
    this.rootView = rootView;
    this.clientSelectionList2 = clientSelectionList2;
    this.infosSync = infosSync;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.timerMainMenuLayout = timerMainMenuLayout;
    this.timerSyncMessage = timerSyncMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimerMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimerMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root takes layout params from parent but is not attached until the addView
    // below. That call runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_timer_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimerMainMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is updated before each one so that after a break it names
    // the missing view. For example, if the list, the button and the bar are found but the frame
    // is absent, the message names progress_layout.
    missingId: {
      id = R.id.client_selection_list2;
      ListView clientSelectionList2 = ViewBindings.findChildViewById(rootView, id);
      if (clientSelectionList2 == null) {
        break missingId;
      }

      id = R.id.infos_sync;
      ImageButton infosSync = ViewBindings.findChildViewById(rootView, id);
      if (infosSync == null) {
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

      // Taken from the root by a cast instead of a lookup, because findChildViewById never returns
      // rootView itself. This cast runs before timer_sync_message is checked, so a root of another
      // type fails here with ClassCastException first.
      LinearLayout timerMainMenuLayout = (LinearLayout) rootView;

      id = R.id.timer_sync_message;
      TextView timerSyncMessage = ViewBindings.findChildViewById(rootView, id);
      if (timerSyncMessage == null) {
        break missingId;
      }

      return new FragmentTimerMainMenuBinding((LinearLayout) rootView, clientSelectionList2,
          infosSync, progressBar, progressLayout, timerMainMenuLayout, timerSyncMessage);
    }
    // Reached only through a break. The message holds the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
