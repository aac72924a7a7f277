/*
 * Wraps one room list row with five text views, among them a separator and two status views.
 * Callers obtain it from inflate or bind; bind looks each view up under the root and stops at the
 * first missing id with an exception that names it, so no partly filled instance is created.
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

public final class ListItemRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView roomListName;

  @NonNull
  public final TextView roomListResult;

  @NonNull
  public final TextView roomListSeparator;

  @NonNull
  public final TextView roomListStatus;

  @NonNull
  public final TextView roomListStatusTv;

  /**
   * Reachable only through bind, which guarantees every argument is non-null.
   */
  private ListItemRoomBinding(@NonNull LinearLayout rootView, @NonNull TextView roomListName,
      @NonNull TextView roomListResult, @NonNull TextView roomListSeparator,
      @NonNull TextView roomListStatus, @NonNull TextView roomListStatusTv) {
    this.rootView = rootView;
    this.roomListName = roomListName;
    this.roomListResult = roomListResult;
    this.roomListSeparator = roomListSeparator;
    this.roomListStatus = roomListStatus;
    this.roomListStatusTv = roomListStatusTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // The row comes back detached, without layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is split from inflating so the return value stays the row; inflate with
    // attachToRoot true would return the parent instead.
    View root = inflater.inflate(R.layout.list_item_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRoomBinding bind(@NonNull View rootView) {
    // Tracks the last attempted lookup; it is assigned before any break, so the message below
    // never uses an unset id.
    int id;
    missingId: {
      id = R.id.room_list_name;
      TextView roomListName = ViewBindings.findChildViewById(rootView, id);
      if (roomListName == null) {
        break missingId;
      }

      id = R.id.room_list_result;
      TextView roomListResult = ViewBindings.findChildViewById(rootView, id);
      if (roomListResult == null) {
        break missingId;
      }

      id = R.id.room_list_separator;
      TextView roomListSeparator = ViewBindings.findChildViewById(rootView, id);
      if (roomListSeparator == null) {
        break missingId;
      }

      id = R.id.room_list_status;
      TextView roomListStatus = ViewBindings.findChildViewById(rootView, id);
      if (roomListStatus == null) {
        break missingId;
      }

      id = R.id.room_list_status_tv;
      TextView roomListStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (roomListStatusTv == null) {
        break missingId;
      }

      return new ListItemRoomBinding((LinearLayout) rootView, roomListName, roomListResult,
          roomListSeparator, roomListStatus, roomListStatusTv);
    }
    // Resolves the id to its full resource name for the message, for example the name ending in
    // room_list_status_tv when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
