/*
 * Gives typed access to the views of the row_category layout: an image view, two text views, two
 * plain views, and the root RelativeLayout. inflate builds the layout and passes it to bind, which
 * looks up each child by id and throws as soon as one is missing. The root serves both as the
 * binding's root and as the rlCat field.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class RowCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCatchUp;

  @NonNull
  public final RelativeLayout rlCat;

  @NonNull
  public final TextView tvCatMob;

  @NonNull
  public final TextView tvCatTv;

  @NonNull
  public final View vwCatMob;

  @NonNull
  public final View vwCatTv;

  private RowCategoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCatchUp,
      @NonNull RelativeLayout rlCat, @NonNull TextView tvCatMob, @NonNull TextView tvCatTv,
      @NonNull View vwCatMob, @NonNull View vwCatTv) {
    this.rootView = rootView;
    this.ivCatchUp = ivCatchUp;
    this.rlCat = rlCat;
    this.tvCatMob = tvCatMob;
    this.tvCatTv = tvCatTv;
    this.vwCatMob = vwCatMob;
    this.vwCatTv = vwCatTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView runs only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup so the exception after the block can name the missing
      // view.
      id = R.id.iv_catch_up;
      ImageView ivCatchUp = ViewBindings.findChildViewById(rootView, id);
      if (ivCatchUp == null) {
        break missingId;
      }

      // rlCat is not searched for; it is the root itself cast to RelativeLayout, so rlCat and
      // getRoot() return the same object, and a root of any other type fails here with
      // ClassCastException.
      RelativeLayout rlCat = (RelativeLayout) rootView;

      id = R.id.tv_cat_mob;
      TextView tvCatMob = ViewBindings.findChildViewById(rootView, id);
      if (tvCatMob == null) {
        break missingId;
      }

      id = R.id.tv_cat_tv;
      TextView tvCatTv = ViewBindings.findChildViewById(rootView, id);
      if (tvCatTv == null) {
        break missingId;
      }

      id = R.id.vw_cat_mob;
      View vwCatMob = ViewBindings.findChildViewById(rootView, id);
      if (vwCatMob == null) {
        break missingId;
      }

      id = R.id.vw_cat_tv;
      View vwCatTv = ViewBindings.findChildViewById(rootView, id);
      if (vwCatTv == null) {
        break missingId;
      }

      return new RowCategoryBinding((RelativeLayout) rootView, ivCatchUp, rlCat, tvCatMob, tvCatTv,
          vwCatMob, vwCatTv);
    }
    // Reached only through break: id then holds the first id that was not found, for example
    // R.id.tv_cat_tv if the image and tv_cat_mob were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
