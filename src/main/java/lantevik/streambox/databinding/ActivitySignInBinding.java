/*
 * Binds the views of the activity_sign_in layout to typed final fields: three text inputs, several
 * images, layouts and a progress bar. The two-argument inflate creates the layout and passes its
 * root to bind, which finds each required child by id in a fixed order and either builds the
 * binding or throws naming the first id it could not find. getRoot returns the top RelativeLayout,
 * the same object held in themeBg.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class ActivitySignInBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is the same view as themeBg.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etAnyName;

  @NonNull
  public final EditText etLoginPassword;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivLogoTrial;

  @NonNull
  public final ImageView ivLogoUser;

  @NonNull
  public final ImageView ivLogoVpn;

  @NonNull
  public final ImageView ivVisibility;

  @NonNull
  public final LinearLayout llBtnAdd;

  @NonNull
  public final ProgressBar pbAdd;

  @NonNull
  public final RelativeLayout rlLines;

  @NonNull
  public final RelativeLayout rlListUsers;

  @NonNull
  public final RelativeLayout rlVpn;

  /**
   * Not a child lookup: bind fills it with the root view cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout themeBg;

  private ActivitySignInBinding(@NonNull RelativeLayout rootView, @NonNull EditText etAnyName,
      @NonNull EditText etLoginPassword, @NonNull EditText etUserName, @NonNull ImageView ivAdd,
      @NonNull ImageView ivLogoTrial, @NonNull ImageView ivLogoUser, @NonNull ImageView ivLogoVpn,
      @NonNull ImageView ivVisibility, @NonNull LinearLayout llBtnAdd, @NonNull ProgressBar pbAdd,
      @NonNull RelativeLayout rlLines, @NonNull RelativeLayout rlListUsers,
      @NonNull RelativeLayout rlVpn, @NonNull RelativeLayout themeBg) {
    this.rootView = rootView;
    this.etAnyName = etAnyName;
    this.etLoginPassword = etLoginPassword;
    this.etUserName = etUserName;
    this.ivAdd = ivAdd;
    this.ivLogoTrial = ivLogoTrial;
    this.ivLogoUser = ivLogoUser;
    this.ivLogoVpn = ivLogoVpn;
    this.ivVisibility = ivVisibility;
    this.llBtnAdd = llBtnAdd;
    this.pbAdd = pbAdd;
    this.rlLines = rlLines;
    this.rlListUsers = rlListUsers;
    this.rlVpn = rlVpn;
    this.themeBg = themeBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; adding the root by hand afterwards keeps root as the layout's
    // own top view for bind, where attaching through the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    // Passing true with a null parent reaches addView on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id before searching, so a break leaves id at the missing view; if
    // several are absent, only the first in this order is reported.
    missingId: {
      id = R.id.et_any_name;
      EditText etAnyName = ViewBindings.findChildViewById(rootView, id);
      if (etAnyName == null) {
        break missingId;
      }

      id = R.id.et_login_password;
      EditText etLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPassword == null) {
        break missingId;
      }

      id = R.id.et_user_name;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_logo_trial;
      ImageView ivLogoTrial = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoTrial == null) {
        break missingId;
      }

      id = R.id.iv_logo_user;
      ImageView ivLogoUser = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoUser == null) {
        break missingId;
      }

      id = R.id.iv_logo_vpn;
      ImageView ivLogoVpn = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoVpn == null) {
        break missingId;
      }

      id = R.id.iv_visibility;
      ImageView ivVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ivVisibility == null) {
        break missingId;
      }

      id = R.id.ll_btn_add;
      LinearLayout llBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (llBtnAdd == null) {
        break missingId;
      }

      id = R.id.pb_add;
      ProgressBar pbAdd = ViewBindings.findChildViewById(rootView, id);
      if (pbAdd == null) {
        break missingId;
      }

      id = R.id.rl_lines;
      RelativeLayout rlLines = ViewBindings.findChildViewById(rootView, id);
      if (rlLines == null) {
        break missingId;
      }

      id = R.id.rl_list_users;
      RelativeLayout rlListUsers = ViewBindings.findChildViewById(rootView, id);
      if (rlListUsers == null) {
        break missingId;
      }

      id = R.id.rl_vpn;
      RelativeLayout rlVpn = ViewBindings.findChildViewById(rootView, id);
      if (rlVpn == null) {
        break missingId;
      }

      // The root is cast without a check; a layout whose top view is another type throws
      // ClassCastException here rather than the missing-view exception.
      RelativeLayout themeBg = (RelativeLayout) rootView;

      // Reached only when every lookup returned a view; the root is passed both as rootView and as
      // themeBg.
      return new ActivitySignInBinding((RelativeLayout) rootView, etAnyName, etLoginPassword,
          etUserName, ivAdd, ivLogoTrial, ivLogoUser, ivLogoVpn, ivVisibility, llBtnAdd, pbAdd,
          rlLines, rlListUsers, rlVpn, themeBg);
    }
    // Reached only by a break; getResourceName gives the full resource name of the missing id for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
