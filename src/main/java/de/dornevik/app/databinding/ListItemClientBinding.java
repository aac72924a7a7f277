/*
 * Binds one row of the list_item_client layout: a title TextView and two ImageViews. A row can be
 * inflated into a parent, or an existing root can be passed to bind. bind checks each of the three
 * children and throws for the first one missing.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class ListItemClientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clientListitemFavorite;

  @NonNull
  public final TextView clientListitemTitle;

  @NonNull
  public final ImageView imageView3;

  private ListItemClientBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clientListitemFavorite, @NonNull TextView clientListitemTitle,
      @NonNull ImageView imageView3) {
    this.rootView = rootView;
    this.clientListitemFavorite = clientListitemFavorite;
    this.clientListitemTitle = clientListitemTitle;
    this.imageView3 = imageView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row the parent's layout params without
    // adding it. Only when attachToParent is true does addView run, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.list_item_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemClientBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so that the exception after the block can name the absent view.
    // For example, a row layout missing imageView3 passes the first two checks and fails on the
    // third.
    missingId: {
      id = R.id.client_listitem_favorite;
      ImageView clientListitemFavorite = ViewBindings.findChildViewById(rootView, id);
      if (clientListitemFavorite == null) {
        break missingId;
      }

      id = R.id.client_listitem_title;
      TextView clientListitemTitle = ViewBindings.findChildViewById(rootView, id);
      if (clientListitemTitle == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // Casting the root requires the row layout to start with a LinearLayout, because
      // findChildViewById does not look at the root itself.
      return new ListItemClientBinding((LinearLayout) rootView, clientListitemFavorite,
          clientListitemTitle, imageView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
