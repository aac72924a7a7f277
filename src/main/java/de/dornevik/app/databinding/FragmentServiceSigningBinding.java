/*
 * Binds the fragment_service_signing layout to a name input field and a next button, with the root
 * LinearLayout also exposed as mainLinear. inflate creates the tree and hands it to bind. bind
 * checks that both children exist by ID and throws a NullPointerException naming the first missing
 * one.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class FragmentServiceSigningBinding implements ViewBinding {
  /**
   * Same object as mainLinear, as bind uses the one cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLinear;

  @NonNull
  public final EditText signingNameEditview;

  @NonNull
  public final Button signingNextButton;

  private FragmentServiceSigningBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLinear, @NonNull EditText signingNameEditview,
      @NonNull Button signingNextButton) {
    this.rootView = rootView;
    this.mainLinear = mainLinear;
    this.signingNameEditview = signingNameEditview;
    this.signingNextButton = signingNextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceSigningBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's XML layout parameters are not applied until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceSigningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the manual addView below attaches it at most once; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_service_signing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceSigningBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root without a lookup or an id assignment; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout mainLinear = (LinearLayout) rootView;

      // signing_name_editview is checked before signing_next_button, so a layout missing both
      // reports only signing_name_editview.
      id = R.id.signing_name_editview;
      EditText signingNameEditview = ViewBindings.findChildViewById(rootView, id);
      if (signingNameEditview == null) {
        break missingId;
      }

      id = R.id.signing_next_button;
      Button signingNextButton = ViewBindings.findChildViewById(rootView, id);
      if (signingNextButton == null) {
        break missingId;
      }

      return new FragmentServiceSigningBinding((LinearLayout) rootView, mainLinear,
          signingNameEditview, signingNextButton);
    }
    // Only a break leads here, and id then holds the failing lookup's ID, whose resource name
    // forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
