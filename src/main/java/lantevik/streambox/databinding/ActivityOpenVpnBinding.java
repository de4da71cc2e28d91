/*
 * Binds the views of the activity_open_vpn layout to typed final fields: text inputs, images,
 * linear layouts, a progress bar and a radio group with two radio buttons. The two-argument
 * inflate builds the layout and hands its root to bind; bind looks up every required child by id
 * in a fixed order and either constructs the binding or throws naming the first id it could not
 * find. getRoot returns the top RelativeLayout, which is also exposed as themeBg.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class ActivityOpenVpnBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it holds the same object as themeBg.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnBrowse;

  @NonNull
  public final EditText etLoginPassword;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivLogo3;

  @NonNull
  public final ImageView ivVisibility;

  @NonNull
  public final LinearLayout llBrowse;

  @NonNull
  public final LinearLayout llBtnConnected;

  @NonNull
  public final ProgressBar pbAdd;

  @NonNull
  public final RadioButton rd1;

  @NonNull
  public final RadioButton rd2;

  /**
   * rg and the buttons rd1 and rd2 are each found by their own id starting from the root, so bind
   * does not check that the buttons sit inside the group.
   */
  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final RelativeLayout rlListUsers;

  @NonNull
  public final RelativeLayout themeBg;

  @NonNull
  public final TextView tvBrowse;

  private ActivityOpenVpnBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnBrowse,
      @NonNull EditText etLoginPassword, @NonNull EditText etUserName, @NonNull ImageView ivAdd,
      @NonNull ImageView ivLogo3, @NonNull ImageView ivVisibility, @NonNull LinearLayout llBrowse,
      @NonNull LinearLayout llBtnConnected, @NonNull ProgressBar pbAdd, @NonNull RadioButton rd1,
      @NonNull RadioButton rd2, @NonNull RadioGroup rg, @NonNull RelativeLayout rlListUsers,
      @NonNull RelativeLayout themeBg, @NonNull TextView tvBrowse) {
    this.rootView = rootView;
    this.btnBrowse = btnBrowse;
    this.etLoginPassword = etLoginPassword;
    this.etUserName = etUserName;
    this.ivAdd = ivAdd;
    this.ivLogo3 = ivLogo3;
    this.ivVisibility = ivVisibility;
    this.llBrowse = llBrowse;
    this.llBtnConnected = llBtnConnected;
    this.pbAdd = pbAdd;
    this.rd1 = rd1;
    this.rd2 = rd2;
    this.rg = rg;
    this.rlListUsers = rlListUsers;
    this.themeBg = themeBg;
    this.tvBrowse = tvBrowse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenVpnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; attaching afterwards with addView keeps root
    // as the layout's top view, which bind expects, instead of the parent the inflater would
    // return.
    View root = inflater.inflate(R.layout.activity_open_vpn, parent, false);
    // Passing true with a null parent reaches addView on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenVpnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each search, so breaking out of this block leaves id at the view that
    // was missing, and the lookup order decides which id is reported when several are absent.
    missingId: {
      id = R.id.btn_browse;
      TextView btnBrowse = ViewBindings.findChildViewById(rootView, id);
      if (btnBrowse == null) {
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

      id = R.id.iv_logo_3;
      ImageView ivLogo3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo3 == null) {
        break missingId;
      }

      id = R.id.iv_visibility;
      ImageView ivVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ivVisibility == null) {
        break missingId;
      }

      id = R.id.ll_browse;
      LinearLayout llBrowse = ViewBindings.findChildViewById(rootView, id);
      if (llBrowse == null) {
        break missingId;
      }

      id = R.id.ll_btn_connected;
      LinearLayout llBtnConnected = ViewBindings.findChildViewById(rootView, id);
      if (llBtnConnected == null) {
        break missingId;
      }

      id = R.id.pb_add;
      ProgressBar pbAdd = ViewBindings.findChildViewById(rootView, id);
      if (pbAdd == null) {
        break missingId;
      }

      id = R.id.rd_1;
      RadioButton rd1 = ViewBindings.findChildViewById(rootView, id);
      if (rd1 == null) {
        break missingId;
      }

      id = R.id.rd_2;
      RadioButton rd2 = ViewBindings.findChildViewById(rootView, id);
      if (rd2 == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.rl_list_users;
      RelativeLayout rlListUsers = ViewBindings.findChildViewById(rootView, id);
      if (rlListUsers == null) {
        break missingId;
      }

      // themeBg needs no search: it is the root cast to RelativeLayout, which throws
      // ClassCastException if the layout's top view is another type.
      RelativeLayout themeBg = (RelativeLayout) rootView;

      id = R.id.tv_browse;
      TextView tvBrowse = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowse == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view; the root is passed twice, once as
      // rootView and once as themeBg.
      return new ActivityOpenVpnBinding((RelativeLayout) rootView, btnBrowse, etLoginPassword,
          etUserName, ivAdd, ivLogo3, ivVisibility, llBrowse, llBtnConnected, pbAdd, rd1, rd2, rg,
          rlListUsers, themeBg, tvBrowse);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name so
    // the NullPointerException message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
