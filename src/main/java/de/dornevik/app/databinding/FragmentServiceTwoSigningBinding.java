/*
 * Binds the fragment_service_two_signing layout, exposing an inner LinearLayout, two name input
 * fields, a next button and a text view as typed fields. The root LinearLayout is reachable
 * through getRoot() and also as mainLinear. inflate builds the tree and passes it to bind. bind
 * looks up the five children by ID in field order and throws a NullPointerException naming the
 * first one it cannot find.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class FragmentServiceTwoSigningBinding implements ViewBinding {
  /**
   * Same object as mainLinear; serviceSigningLinear, by contrast, is a separate child found by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLinear;

  @NonNull
  public final LinearLayout serviceSigningLinear;

  @NonNull
  public final EditText signingNameEditview;

  /**
   * A second input distinct from signingNameEditview; both have their own IDs and both are
   * required.
   */
  @NonNull
  public final EditText signingNameEditview2;

  @NonNull
  public final Button signingNextButton;

  @NonNull
  public final TextView textView3;

  private FragmentServiceTwoSigningBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLinear, @NonNull LinearLayout serviceSigningLinear,
      @NonNull EditText signingNameEditview, @NonNull EditText signingNameEditview2,
      @NonNull Button signingNextButton, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.mainLinear = mainLinear;
    this.serviceSigningLinear = serviceSigningLinear;
    this.signingNameEditview = signingNameEditview;
    this.signingNameEditview2 = signingNameEditview2;
    this.signingNextButton = signingNextButton;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceTwoSigningBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates without a parent or attaching; the caller adds the returned root where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceTwoSigningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so the addView below is the only attach. It needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_service_two_signing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceTwoSigningBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root cast assigns no id and skips the missing-view path; a root of another type throws
      // ClassCastException.
      LinearLayout mainLinear = (LinearLayout) rootView;

      // Lookups run as service_signing_linear, signing_name_editview, signing_name_editview2,
      // signing_next_button, textView3. If the first two succeed and signing_name_editview2 is
      // missing, id stays at R.id.signing_name_editview2 and the later lookups are skipped.
      id = R.id.service_signing_linear;
      LinearLayout serviceSigningLinear = ViewBindings.findChildViewById(rootView, id);
      if (serviceSigningLinear == null) {
        break missingId;
      }

      id = R.id.signing_name_editview;
      EditText signingNameEditview = ViewBindings.findChildViewById(rootView, id);
      if (signingNameEditview == null) {
        break missingId;
      }

      id = R.id.signing_name_editview2;
      EditText signingNameEditview2 = ViewBindings.findChildViewById(rootView, id);
      if (signingNameEditview2 == null) {
        break missingId;
      }

      id = R.id.signing_next_button;
      Button signingNextButton = ViewBindings.findChildViewById(rootView, id);
      if (signingNextButton == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new FragmentServiceTwoSigningBinding((LinearLayout) rootView, mainLinear,
          serviceSigningLinear, signingNameEditview, signingNameEditview2, signingNextButton,
          textView3);
    }
    // Reached only via break; getResourceName converts the id set by the failed step into the name
    // included in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
