/*
 * Gives typed access to the eleven views of the signing layout: inflate builds
 * R.layout.fragment_survey_signing and passes the root to bind. bind finds each view by id and
 * hands all of them to the private constructor, together with the root cast to FrameLayout.
 * Lookups stop at the first absent view and end in a NullPointerException that names its resource,
 * so a binding always holds all eleven views.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class FragmentSurveySigningBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, unlike the LinearLayout root of the room survey binding. bind casts to
   * it only after all eleven lookups pass.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView factorSign;

  @NonNull
  public final TextView instruction;

  /**
   * The only EditText among the fields; the rest are TextView, Button, LinearLayout or CardView.
   */
  @NonNull
  public final EditText nameSigner;

  @NonNull
  public final CardView signatureCard;

  @NonNull
  public final Button signingBackButton;

  @NonNull
  public final LinearLayout signingLinear;

  @NonNull
  public final Button signingNextButton;

  @NonNull
  public final TextView sum1Sign;

  @NonNull
  public final TextView sum3Sign;

  @NonNull
  public final TextView titleSigning;

  /**
   * Looked up under R.id.topInfoCard, the same constant the room survey binding uses. Each binding
   * searches only beneath its own root, so the two lookups do not clash.
   */
  @NonNull
  public final CardView topInfoCard;

  private FragmentSurveySigningBinding(@NonNull FrameLayout rootView, @NonNull TextView factorSign,
      @NonNull TextView instruction, @NonNull EditText nameSigner,
      @NonNull CardView signatureCard, @NonNull Button signingBackButton,
      @NonNull LinearLayout signingLinear, @NonNull Button signingNextButton,
      @NonNull TextView sum1Sign, @NonNull TextView sum3Sign, @NonNull TextView titleSigning,
      @NonNull CardView topInfoCard) {
    this.rootView = rootView;
    this.factorSign = factorSign;
    this.instruction = instruction;
    this.nameSigner = nameSigner;
    this.signatureCard = signatureCard;
    this.signingBackButton = signingBackButton;
    this.signingLinear = signingLinear;
    this.signingNextButton = signingNextButton;
    this.sum1Sign = sum1Sign;
    this.sum3Sign = sum3Sign;
    this.titleSigning = titleSigning;
    this.topInfoCard = topInfoCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveySigningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so it returns the layout root, not the parent, and then attaches
   * by hand. attachToParent true needs a non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentSurveySigningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_survey_signing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each null check breaks out with id still set to the view just sought. For example, if
   * sum1_sign is missing, factor_sign through signing_next_button have been found, and sum3_sign
   * onward are never looked up.
   */
  @NonNull
  public static FragmentSurveySigningBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      id = R.id.factor_sign;
      TextView factorSign = ViewBindings.findChildViewById(rootView, id);
      if (factorSign == null) {
        break missingId;
      }

      id = R.id.instruction;
      TextView instruction = ViewBindings.findChildViewById(rootView, id);
      if (instruction == null) {
        break missingId;
      }

      id = R.id.name_signer;
      EditText nameSigner = ViewBindings.findChildViewById(rootView, id);
      if (nameSigner == null) {
        break missingId;
      }

      id = R.id.signatureCard;
      CardView signatureCard = ViewBindings.findChildViewById(rootView, id);
      if (signatureCard == null) {
        break missingId;
      }

      id = R.id.signing_back_button;
      Button signingBackButton = ViewBindings.findChildViewById(rootView, id);
      if (signingBackButton == null) {
        break missingId;
      }

      id = R.id.signing_linear;
      LinearLayout signingLinear = ViewBindings.findChildViewById(rootView, id);
      if (signingLinear == null) {
        break missingId;
      }

      id = R.id.signing_next_button;
      Button signingNextButton = ViewBindings.findChildViewById(rootView, id);
      if (signingNextButton == null) {
        break missingId;
      }

      id = R.id.sum1_sign;
      TextView sum1Sign = ViewBindings.findChildViewById(rootView, id);
      if (sum1Sign == null) {
        break missingId;
      }

      id = R.id.sum3_sign;
      TextView sum3Sign = ViewBindings.findChildViewById(rootView, id);
      if (sum3Sign == null) {
        break missingId;
      }

      id = R.id.title_signing;
      TextView titleSigning = ViewBindings.findChildViewById(rootView, id);
      if (titleSigning == null) {
        break missingId;
      }

      id = R.id.topInfoCard;
      CardView topInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (topInfoCard == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. A root that is not a FrameLayout fails here
      // with ClassCastException rather than the missing-view message.
      return new FragmentSurveySigningBinding((FrameLayout) rootView, factorSign, instruction,
          nameSigner, signatureCard, signingBackButton, signingLinear, signingNextButton, sum1Sign,
          sum3Sign, titleSigning, topInfoCard);
    }
    // Turns the failed id into its resource name, so the exception text ends in id/sum1_sign, for
    // example, instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
