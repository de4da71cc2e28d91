/*
 * Wraps the inflated activity_update_progress layout so callers reach its three buttons, progress
 * bar and four text views through typed final fields instead of repeated lookups. Either inflate
 * overload builds the view and hands it to bind, which finds every required child and only then
 * constructs the instance. bind can also be called directly on a view inflated elsewhere. All
 * fields are set once in the private constructor, so a binding either holds all eight children or
 * is never created.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class ActivityUpdateProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnGrant;

  @NonNull
  public final Button btnInstall;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvEta;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvState;

  private ActivityUpdateProgressBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnGrant, @NonNull Button btnInstall, @NonNull ProgressBar progressBar,
      @NonNull TextView tvEta, @NonNull TextView tvPercent, @NonNull TextView tvSpeed,
      @NonNull TextView tvState) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnGrant = btnGrant;
    this.btnInstall = btnInstall;
    this.progressBar = progressBar;
    this.tvEta = tvEta;
    this.tvPercent = tvPercent;
    this.tvSpeed = tvSpeed;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterward, so the returned root is
    // the layout's own view rather than the parent; attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_update_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that, when the block is left, it names the view that was
      // not found; views are checked in this fixed order, so only the first missing one is
      // reported.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnGrant;
      Button btnGrant = ViewBindings.findChildViewById(rootView, id);
      if (btnGrant == null) {
        break missingId;
      }

      id = R.id.btnInstall;
      Button btnInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvEta;
      TextView tvEta = ViewBindings.findChildViewById(rootView, id);
      if (tvEta == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of another type fails with
      // ClassCastException even when all children exist.
      return new ActivityUpdateProgressBinding((LinearLayout) rootView, btnCancel, btnGrant,
          btnInstall, progressBar, tvEta, tvPercent, tvSpeed, tvState);
    }
    // Reached only through break; for example, if btnGrant is absent, id still holds R.id.btnGrant
    // and the message ends with its resource name, of the form package:id/btnGrant.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
