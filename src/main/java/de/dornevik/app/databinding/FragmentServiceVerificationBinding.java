/*
 * Wraps the fragment_service_verification layout in typed references to its views. Either inflate
 * overload turns the layout resource into a view tree and hands it to bind; bind can also be
 * called on a tree the caller inflated. bind looks up twenty required child views by id, and the
 * private constructor stores them with the root, so every public field is non-null once an
 * instance exists. If any of those views is absent, bind throws instead of returning a partly
 * filled object.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class FragmentServiceVerificationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the given view to LinearLayout, so a
   * tree with a different root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once, from a lookup that bind has already checked for null, so
   * callers need no null checks on any of them.
   */
  @NonNull
  public final ImageButton feedbackBad;

  @NonNull
  public final CardView feedbackCardview;

  @NonNull
  public final ImageButton feedbackGood;

  @NonNull
  public final LinearLayout feedbackLl;

  @NonNull
  public final ImageButton feedbackMid;

  @NonNull
  public final RelativeLayout firstOder;

  @NonNull
  public final RelativeLayout secondOder;

  @NonNull
  public final ListView serviceDoneServices;

  @NonNull
  public final TextView serviceFeedbackInfo;

  @NonNull
  public final TextView serviceFeedbackTitle;

  @NonNull
  public final TextView serviceVerficationMode;

  @NonNull
  public final RelativeLayout thirdOder;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final Button verificationBack;

  @NonNull
  public final Button verificationNfc;

  @NonNull
  public final Button verificationPin;

  @NonNull
  public final Button verificationQrcode;

  @NonNull
  public final Button verificationSigning;

  private FragmentServiceVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton feedbackBad, @NonNull CardView feedbackCardview,
      @NonNull ImageButton feedbackGood, @NonNull LinearLayout feedbackLl,
      @NonNull ImageButton feedbackMid, @NonNull RelativeLayout firstOder,
      @NonNull RelativeLayout secondOder, @NonNull ListView serviceDoneServices,
      @NonNull TextView serviceFeedbackInfo, @NonNull TextView serviceFeedbackTitle,
      @NonNull TextView serviceVerficationMode, @NonNull RelativeLayout thirdOder,
      @NonNull TextView tvText, @NonNull TextView tvText2, @NonNull TextView tvText3,
      @NonNull Button verificationBack, @NonNull Button verificationNfc,
      @NonNull Button verificationPin, @NonNull Button verificationQrcode,
      @NonNull Button verificationSigning) {
    // Only assignments happen here; the constructor is private, so every instance comes through
    // bind, which has already done all the checking.
    this.rootView = rootView;
    this.feedbackBad = feedbackBad;
    this.feedbackCardview = feedbackCardview;
    this.feedbackGood = feedbackGood;
    this.feedbackLl = feedbackLl;
    this.feedbackMid = feedbackMid;
    this.firstOder = firstOder;
    this.secondOder = secondOder;
    this.serviceDoneServices = serviceDoneServices;
    this.serviceFeedbackInfo = serviceFeedbackInfo;
    this.serviceFeedbackTitle = serviceFeedbackTitle;
    this.serviceVerficationMode = serviceVerficationMode;
    this.thirdOder = thirdOder;
    this.tvText = tvText;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.verificationBack = verificationBack;
    this.verificationNfc = verificationNfc;
    this.verificationPin = verificationPin;
    this.verificationQrcode = verificationQrcode;
    this.verificationSigning = verificationSigning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root instance on every call; after the one-argument inflate it has no
    // parent until the caller adds it somewhere.
    return rootView;
  }

  @NonNull
  public static FragmentServiceVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and stays detached,
    // so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; parent is still
    // used to build matching layout parameters for the root, and attaching is done explicitly
    // below.
    View root = inflater.inflate(R.layout.fragment_service_verification, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so if a view turns out to be missing, the exception
    // comes after the root was already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentServiceVerificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, and the first null breaks out of this labeled block with id
    // still holding the id that failed. That is why id is declared outside the block and set
    // before each lookup, and every break follows an assignment, so id is definitely assigned
    // afterwards.
    missingId: {
      // Trace: if feedback_bad is found but feedback_cardview is not, the second check breaks with
      // id equal to R.id.feedback_cardview, and none of the later lookups run.
      id = R.id.feedback_bad;
      ImageButton feedbackBad = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBad == null) {
        break missingId;
      }

      id = R.id.feedback_cardview;
      CardView feedbackCardview = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCardview == null) {
        break missingId;
      }

      id = R.id.feedback_good;
      ImageButton feedbackGood = ViewBindings.findChildViewById(rootView, id);
      if (feedbackGood == null) {
        break missingId;
      }

      id = R.id.feedback_ll;
      LinearLayout feedbackLl = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLl == null) {
        break missingId;
      }

      id = R.id.feedback_mid;
      ImageButton feedbackMid = ViewBindings.findChildViewById(rootView, id);
      if (feedbackMid == null) {
        break missingId;
      }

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

      id = R.id.service_done_services;
      ListView serviceDoneServices = ViewBindings.findChildViewById(rootView, id);
      if (serviceDoneServices == null) {
        break missingId;
      }

      id = R.id.service_feedback_info;
      TextView serviceFeedbackInfo = ViewBindings.findChildViewById(rootView, id);
      if (serviceFeedbackInfo == null) {
        break missingId;
      }

      id = R.id.service_feedback_title;
      TextView serviceFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.service_verfication_mode;
      TextView serviceVerficationMode = ViewBindings.findChildViewById(rootView, id);
      if (serviceVerficationMode == null) {
        break missingId;
      }

      id = R.id.third_oder;
      RelativeLayout thirdOder = ViewBindings.findChildViewById(rootView, id);
      if (thirdOder == null) {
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

      id = R.id.tvText3;
      TextView tvText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvText3 == null) {
        break missingId;
      }

      id = R.id.verification_back;
      Button verificationBack = ViewBindings.findChildViewById(rootView, id);
      if (verificationBack == null) {
        break missingId;
      }

      id = R.id.verification_nfc;
      Button verificationNfc = ViewBindings.findChildViewById(rootView, id);
      if (verificationNfc == null) {
        break missingId;
      }

      id = R.id.verification_pin;
      Button verificationPin = ViewBindings.findChildViewById(rootView, id);
      if (verificationPin == null) {
        break missingId;
      }

      id = R.id.verification_qrcode;
      Button verificationQrcode = ViewBindings.findChildViewById(rootView, id);
      if (verificationQrcode == null) {
        break missingId;
      }

      id = R.id.verification_signing;
      Button verificationSigning = ViewBindings.findChildViewById(rootView, id);
      if (verificationSigning == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view.
      return new FragmentServiceVerificationBinding((LinearLayout) rootView, feedbackBad,
          feedbackCardview, feedbackGood, feedbackLl, feedbackMid, firstOder, secondOder,
          serviceDoneServices, serviceFeedbackInfo, serviceFeedbackTitle, serviceVerficationMode,
          thirdOder, tvText, tvText2, tvText3, verificationBack, verificationNfc, verificationPin,
          verificationQrcode, verificationSigning);
    }
    // Converts the numeric id into its full resource name, in the package:id/entry form, so the
    // message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
