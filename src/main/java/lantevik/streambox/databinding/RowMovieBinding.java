/*
 * Binds the row_movie layout's five children, a View, an ImageHelperView, a LinearLayout and two
 * TextViews, to final fields, with a RelativeLayout as root. The ids match those of
 * RowLiveBinding, yet each class inflates its own layout resource. inflate passes the new view to
 * bind, and bind returns an instance only after every child is found; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.nemosofts.material.ImageHelperView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class RowMovieBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View fdMovieCard;

  @NonNull
  public final ImageHelperView ivMovie;

  @NonNull
  public final LinearLayout llCardStar;

  @NonNull
  public final TextView tvMovieRating;

  @NonNull
  public final TextView tvMovieTitle;

  private RowMovieBinding(@NonNull RelativeLayout rootView, @NonNull View fdMovieCard,
      @NonNull ImageHelperView ivMovie, @NonNull LinearLayout llCardStar,
      @NonNull TextView tvMovieRating, @NonNull TextView tvMovieTitle) {
    this.rootView = rootView;
    this.fdMovieCard = fdMovieCard;
    this.ivMovie = ivMovie;
    this.llCardStar = llCardStar;
    this.tvMovieRating = tvMovieRating;
    this.tvMovieTitle = tvMovieTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMovieBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row itself; the view is added to parent by
    // hand only if attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.row_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMovieBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before every search, so after a break it names the missing view; views
      // earlier in this order are checked first.
      id = R.id.fd_movie_card;
      View fdMovieCard = ViewBindings.findChildViewById(rootView, id);
      if (fdMovieCard == null) {
        break missingId;
      }

      id = R.id.iv_movie;
      // A view with this id that is not an ImageHelperView throws ClassCastException here instead
      // of counting as missing.
      ImageHelperView ivMovie = ViewBindings.findChildViewById(rootView, id);
      if (ivMovie == null) {
        break missingId;
      }

      id = R.id.ll_card_star;
      LinearLayout llCardStar = ViewBindings.findChildViewById(rootView, id);
      if (llCardStar == null) {
        break missingId;
      }

      id = R.id.tv_movie_rating;
      TextView tvMovieRating = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieRating == null) {
        break missingId;
      }

      id = R.id.tv_movie_title;
      TextView tvMovieTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieTitle == null) {
        break missingId;
      }

      return new RowMovieBinding((RelativeLayout) rootView, fdMovieCard, ivMovie, llCardStar,
          tvMovieRating, tvMovieTitle);
    }
    // Resolves the numeric id to its resource name for the message, for example one ending in
    // id/tv_movie_rating when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
