/*
 * Gives typed access to fifteen child views of the fragment_timer_recording layout: two
 * RelativeLayouts, four Buttons, an EditText and eight TextViews. inflate creates the tree from
 * the layout resource, and bind fills every field from it; bind can also be used alone on an
 * existing root. All fifteen lookups must succeed before the constructor runs, so once an instance
 * exists none of its fields is null.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class FragmentTimerRecordingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout firstOder;

  @NonNull
  public final RelativeLayout secondOder;

  @NonNull
  public final Button timerButtonBack;

  @NonNull
  public final Button timerButtonNfc;

  @NonNull
  public final Button timerButtonQrcode;

  @NonNull
  public final Button timerButtonSend;

  @NonNull
  public final TextView timerCurrentTime;

  @NonNull
  public final TextView timerFacilityCity;

  @NonNull
  public final TextView timerFacilityDescription;

  @NonNull
  public final TextView timerFacilityLot;

  @NonNull
  public final TextView timerFacilityStreet;

  @NonNull
  public final EditText timerInputField;

  @NonNull
  public final TextView timerVerificationMethod;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvText2;

  /**
   * The parameters are positional and many share a type. Swapping two TextView arguments here or
   * in the call in bind would still compile but would bind the wrong views, so the order must
   * match the fields.
   */
  private FragmentTimerRecordingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout firstOder, @NonNull RelativeLayout secondOder,
      @NonNull Button timerButtonBack, @NonNull Button timerButtonNfc,
      @NonNull Button timerButtonQrcode, @NonNull Button timerButtonSend,
      @NonNull TextView timerCurrentTime, @NonNull TextView timerFacilityCity,
      @NonNull TextView timerFacilityDescription, @NonNull TextView timerFacilityLot,
      @NonNull TextView timerFacilityStreet, @NonNull EditText timerInputField,
      @NonNull TextView timerVerificationMethod, @NonNull TextView tvText,
      @NonNull TextView tvText2) {
    this.rootView = rootView;
    this.firstOder = firstOder;
    this.secondOder = secondOder;
    this.timerButtonBack = timerButtonBack;
    this.timerButtonNfc = timerButtonNfc;
    this.timerButtonQrcode = timerButtonQrcode;
    this.timerButtonSend = timerButtonSend;
    this.timerCurrentTime = timerCurrentTime;
    this.timerFacilityCity = timerFacilityCity;
    this.timerFacilityDescription = timerFacilityDescription;
    this.timerFacilityLot = timerFacilityLot;
    this.timerFacilityStreet = timerFacilityStreet;
    this.timerInputField = timerInputField;
    this.timerVerificationMethod = timerVerificationMethod;
    this.tvText = tvText;
    this.tvText2 = tvText2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimerRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view tree with no parent, so the root has no layout params from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimerRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root rather than parent,
    // which is what bind needs. Attaching is then done by hand and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_timer_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimerRecordingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, and each one writes id before searching, so a break leaves id at
    // the first missing view. For a layout without timer_button_qrcode, the four views before it
    // are found, the fifth lookup returns null, and the exception names timer_button_qrcode.
    missingId: {
      id = R.id.first_oder;
      RelativeLayout firstOder = ViewBindings.findChildViewById(rootView, id);
      if (firstOder == null) {
        break missingId;
      }

      id = R.id.second_oder;
      RelativeLayout secondOder = ViewBindings.findChildViewById(rootView, id);
      if (secondOder == null) {
        break missingId;
      }

      id = R.id.timer_button_back;
      Button timerButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (timerButtonBack == null) {
        break missingId;
      }

      id = R.id.timer_button_nfc;
      Button timerButtonNfc = ViewBindings.findChildViewById(rootView, id);
      if (timerButtonNfc == null) {
        break missingId;
      }

      id = R.id.timer_button_qrcode;
      Button timerButtonQrcode = ViewBindings.findChildViewById(rootView, id);
      if (timerButtonQrcode == null) {
        break missingId;
      }

      id = R.id.timer_button_send;
      Button timerButtonSend = ViewBindings.findChildViewById(rootView, id);
      if (timerButtonSend == null) {
        break missingId;
      }

      id = R.id.timer_current_time;
      TextView timerCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (timerCurrentTime == null) {
        break missingId;
      }

      id = R.id.timer_facility_city;
      TextView timerFacilityCity = ViewBindings.findChildViewById(rootView, id);
      if (timerFacilityCity == null) {
        break missingId;
      }

      id = R.id.timer_facility_description;
      TextView timerFacilityDescription = ViewBindings.findChildViewById(rootView, id);
      if (timerFacilityDescription == null) {
        break missingId;
      }

      id = R.id.timer_facility_lot;
      TextView timerFacilityLot = ViewBindings.findChildViewById(rootView, id);
      if (timerFacilityLot == null) {
        break missingId;
      }

      id = R.id.timer_facility_street;
      TextView timerFacilityStreet = ViewBindings.findChildViewById(rootView, id);
      if (timerFacilityStreet == null) {
        break missingId;
      }

      // The generic lookup result is cast to EditText on assignment. If the view with this id is
      // some other class, the code fails with ClassCastException here instead of reaching the null
      // check.
      id = R.id.timer_input_field;
      EditText timerInputField = ViewBindings.findChildViewById(rootView, id);
      if (timerInputField == null) {
        break missingId;
      }

      id = R.id.timer_verification_method;
      TextView timerVerificationMethod = ViewBindings.findChildViewById(rootView, id);
      if (timerVerificationMethod == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvText2;
      TextView tvText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvText2 == null) {
        break missingId;
      }

      // The root becomes rootView through a cast, which needs the layout root to be a
      // LinearLayout. Unlike some other bindings here, the root has no field of its own besides
      // rootView.
      return new FragmentTimerRecordingBinding((LinearLayout) rootView, firstOder, secondOder,
          timerButtonBack, timerButtonNfc, timerButtonQrcode, timerButtonSend, timerCurrentTime,
          timerFacilityCity, timerFacilityDescription, timerFacilityLot, timerFacilityStreet,
          timerInputField, timerVerificationMethod, tvText, tvText2);
    }
    // Only reached by a break, when id holds the id of the view that failed. getResourceName
    // converts it to the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
