/*
 * Binds the activity_update_launcher layout, whose only required child is the infoText TextView,
 * to a typed binding. inflate builds the layout and passes its root to bind, which looks up
 * infoText and either returns the binding or throws a NullPointerException naming the missing id;
 * getRoot returns the top RelativeLayout.
 */
package lantevik.streambox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lantevik.streambox.R;

public final class ActivityUpdateLauncherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView infoText;

  private ActivityUpdateLauncherBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView infoText) {
    this.rootView = rootView;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand afterwards keeps root as the layout's own top view for bind; passing true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_update_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateLauncherBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding infoText's id, which the
    // error path then names.
    missingId: {
      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so a different top view type throws
      // ClassCastException.
      return new ActivityUpdateLauncherBinding((RelativeLayout) rootView, infoText);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
