/*
 * Turns the content_login layout into an object with one typed reference per view. The inflate
 * methods build the view tree and pass it to bind. bind looks up twelve views by id in a fixed
 * order and stops at the first one that is absent. Only after every lookup succeeds does bind call
 * the private constructor, which stores the ConstraintLayout root and each view in final fields.
 * Callers then reach the views through those fields instead of searching by id again.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import de.dornevik.app.R;

public final class ContentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * None of these fields can hold null: bind reaches the constructor only after all twelve lookups
   * have returned a view.
   */
  @NonNull
  public final ImageView imageView2;
  @NonNull
  public final TextInputLayout inputLayoutPassword;
  @NonNull
  public final TextInputLayout inputLayoutUsername;
  @NonNull
  public final TextView loginAccountinfo;
  @NonNull
  public final Button loginButton;
  @NonNull
  public final Button loginDataprivacy;
  @NonNull
  public final TextView loginInternetWarning;
  /**
   * The lookup result is assigned to AppCompatEditText here but to plain EditText for
   * loginUsername. The view found under each id must be compatible with its field type, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText loginPassword;
  @NonNull
  public final Button loginSettings;
  @NonNull
  public final EditText loginUsername;
  @NonNull
  public final TextView loginWrongError;
  @NonNull
  public final TextView version;

  private ContentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView2,
      @NonNull TextInputLayout inputLayoutPassword,
      @NonNull TextInputLayout inputLayoutUsername,
      @NonNull TextView loginAccountinfo, @NonNull Button loginButton,
      @NonNull Button loginDataprivacy, @NonNull TextView loginInternetWarning,
      @NonNull AppCompatEditText loginPassword,
      @NonNull Button loginSettings, @NonNull EditText loginUsername,
      @NonNull TextView loginWrongError,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.inputLayoutPassword = inputLayoutPassword;
    this.inputLayoutUsername = inputLayoutUsername;
    this.loginAccountinfo = loginAccountinfo;
    this.loginButton = loginButton;
    this.loginDataprivacy = loginDataprivacy;
    this.loginInternetWarning = loginInternetWarning;
    this.loginPassword = loginPassword;
    this.loginSettings = loginSettings;
    this.loginUsername = loginUsername;
    this.loginWrongError = loginWrongError;
    this.version = version;
  }

  /**
   * Returns the same root that bind received and cast, so it is the parent of every view field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and attachToParent false. Without a parent, the root's
   * layout_ attributes are not turned into LayoutParams, and the root is returned detached.
   */
  @NonNull
  public static ContentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets a non-null parent supply LayoutParams for the root; attaching
    // happens separately through addView. attachToParent true requires a non-null parent,
    // otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.content_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Running bind right after inflation makes a layout that lacks a required id fail here rather
    // than at first use of a field.
    return bind(root);
  }

  @NonNull
  public static ContentLoginBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last value survives a break and
    // identifies the view that was not found.
    int id;
    missingId: {
      // Each step assigns id before its lookup, and the first null result breaks out without
      // searching the rest. Example: if login_button is absent, the four lookups before it
      // succeed, and the fifth breaks with id equal to R.id.login_button.
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.input_layout_password;
      TextInputLayout inputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.input_layout_username;
      TextInputLayout inputLayoutUsername = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutUsername == null) {
        break missingId;
      }

      id = R.id.login_accountinfo;
      TextView loginAccountinfo = ViewBindings.findChildViewById(rootView, id);
      if (loginAccountinfo == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_dataprivacy;
      Button loginDataprivacy = ViewBindings.findChildViewById(rootView, id);
      if (loginDataprivacy == null) {
        break missingId;
      }

      id = R.id.login_internet_warning;
      TextView loginInternetWarning = ViewBindings.findChildViewById(rootView, id);
      if (loginInternetWarning == null) {
        break missingId;
      }

      id = R.id.login_password;
      AppCompatEditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_settings;
      Button loginSettings = ViewBindings.findChildViewById(rootView, id);
      if (loginSettings == null) {
        break missingId;
      }

      id = R.id.login_username;
      EditText loginUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginUsername == null) {
        break missingId;
      }

      id = R.id.login_wrong_error;
      TextView loginWrongError = ViewBindings.findChildViewById(rootView, id);
      if (loginWrongError == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a ConstraintLayout. Any other root type
      // throws ClassCastException even when all twelve children were found.
      return new ContentLoginBinding((ConstraintLayout) rootView, imageView2,
          inputLayoutPassword, inputLayoutUsername, loginAccountinfo, loginButton,
          loginDataprivacy, loginInternetWarning, loginPassword, loginSettings, loginUsername,
          loginWrongError, version);
    }
    // The String and the block label can both be called missingId because labels have their own
    // namespace. getResourceName turns the int id into a readable name such as
    // package:id/login_button for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that name, so the message
    // names exactly the first id that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
