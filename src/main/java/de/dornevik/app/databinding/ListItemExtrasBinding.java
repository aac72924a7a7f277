/*
 * Binds one row of list_item_extras: a title TextView, a comment TextView and an ImageView. bind
 * resolves the three children in the order comment, image, title, and builds the holder only if
 * all three are found. Otherwise it throws NullPointerException naming the first missing id.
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

public final class ListItemExtrasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView extrasListComment;

  @NonNull
  public final ImageView extrasListImage;

  @NonNull
  public final TextView extrasListTitle;

  private ListItemExtrasBinding(@NonNull LinearLayout rootView,
      @NonNull TextView extrasListComment, @NonNull ImageView extrasListImage,
      @NonNull TextView extrasListTitle) {
    this.rootView = rootView;
    this.extrasListComment = extrasListComment;
    this.extrasListImage = extrasListImage;
    this.extrasListTitle = extrasListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemExtrasBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the row is inflated detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemExtrasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that the value passed to bind is always the row root, not
    // the parent.
    View root = inflater.inflate(R.layout.list_item_extras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemExtrasBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup jumps past the return with id set to that lookup's id. A row lacking
    // extras_list_image therefore fails on the second check and reports that id.
    missingId: {
      id = R.id.extras_list_comment;
      TextView extrasListComment = ViewBindings.findChildViewById(rootView, id);
      if (extrasListComment == null) {
        break missingId;
      }

      id = R.id.extras_list_image;
      ImageView extrasListImage = ViewBindings.findChildViewById(rootView, id);
      if (extrasListImage == null) {
        break missingId;
      }

      id = R.id.extras_list_title;
      TextView extrasListTitle = ViewBindings.findChildViewById(rootView, id);
      if (extrasListTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the row root is not a LinearLayout.
      return new ListItemExtrasBinding((LinearLayout) rootView, extrasListComment, extrasListImage,
          extrasListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
