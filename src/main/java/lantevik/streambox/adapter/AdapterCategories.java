/*
 * Shows category rows in a RecyclerView, switching between a mobile and a TV variant of each row
 * depending on whether the device reports the television feature. The adapter keeps two private
 * copies of the given list. The filter builds its matches from the untouched copy, swaps the
 * displayed one and then rebinds everything. Clicks report the row's current position in the
 * displayed list, so after a search that index refers to the filtered rows, not to the original
 * order.
 */
package lantevik.streambox.adapter;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lantevik.streambox.R;
import lantevik.streambox.item.ItemCat;

/**
 * arrayList is what is shown; originalList is the full snapshot every search runs against.
 */
public class AdapterCategories extends RecyclerView.Adapter<AdapterCategories.ViewHolder> {

    private List<ItemCat> arrayList;
    private final List<ItemCat> originalList;
    private NameFilter filter;
    /**
     * When true, each row shows the folder icon; otherwise the icon is hidden.
     */
    private final boolean isPage;
    private final RecyclerItemClickListener listener;

    public AdapterCategories(boolean isPage, List<ItemCat> itemList, RecyclerItemClickListener listener) {
        this.isPage = isPage;
        this.listener = listener;
        // A null list gives an empty adapter, and copying means later changes to the caller's list
        // are not seen here.
        this.arrayList = itemList != null ? new ArrayList<>(itemList) : new ArrayList<>();
        // This is a second, separate copy, so replacing arrayList in publishResults never alters
        // the set that the filter searches.
        this.originalList = new ArrayList<>(this.arrayList); // Keep a copy for filtering
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemCat item = arrayList.get(position);
        holder.tvCatMob.setText(item.getName());
        holder.tvCatTv.setText(item.getName());

        // Adjust margins for TV if needed
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // TV rows get 16dp above and below, other devices 8dp; on a screen with density 2.0
            // that comes to 32px or 16px.
            int topBottomMarginDp = holder.itemView.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEVISION) ? 16 : 8;
            int topBottomMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topBottomMarginDp, holder.itemView.getResources().getDisplayMetrics());
            marginLayoutParams.setMargins(0, topBottomMarginPx, 0, topBottomMarginPx);
            holder.itemView.setLayoutParams(marginLayoutParams);
        }

        if (holder.itemView.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEVISION)) { // Check for TV
            holder.tvCatMob.setVisibility(View.GONE);
            holder.vwCatMob.setVisibility(View.GONE);
            holder.tvCatTv.setVisibility(View.VISIBLE);
            holder.vwCatTv.setVisibility(View.VISIBLE);
            holder.tvCatTv.setSelected(true);
        } else {
            holder.tvCatMob.setVisibility(View.VISIBLE);
            holder.vwCatMob.setVisibility(View.VISIBLE);
            holder.tvCatTv.setVisibility(View.GONE);
            holder.vwCatTv.setVisibility(View.GONE);
        }

        // findViewById returns null when the row layout lacks that id, so the icon is only touched
        // when it is present.
        if (holder.logo != null) {
            if (isPage) {
                holder.logo.setVisibility(View.VISIBLE);
                holder.logo.setImageResource(R.drawable.ic_folders);
            } else {
                holder.logo.setVisibility(View.GONE);
            }
        }

        holder.relativeLayout.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind, so it stays correct
            // after items move; NO_POSITION means the row is no longer bound, and the click is
            // then ignored.
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onClickListener(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final RelativeLayout relativeLayout;
        final TextView tvCatMob;
        final TextView tvCatTv;
        final View vwCatMob;
        final View vwCatTv;

        public ViewHolder(View v) {
            super(v);
            tvCatMob = v.findViewById(R.id.tv_cat_mob);
            tvCatTv = v.findViewById(R.id.tv_cat_tv);
            vwCatMob = v.findViewById(R.id.vw_cat_mob);
            vwCatTv = v.findViewById(R.id.vw_cat_tv);
            logo = v.findViewById(R.id.iv_catch_up);
            relativeLayout = v.findViewById(R.id.rl_cat);
        }
    }

    public interface RecyclerItemClickListener {
        void onClickListener(int position);
    }

    /**
     * Does a linear search of the displayed, possibly filtered, list by id. It returns -1 for a
     * null id or no match, so any index it gives is relative to the current filter.
     */
    private int getPosition(String catId) {
        if (catId == null) return -1;
        for (int i = 0; i < arrayList.size(); i++) {
            ItemCat category = arrayList.get(i);
            if (catId.equals(category.getId())) return i;
        }
        return -1;
    }

    @NonNull
    public Filter getFilter() {
        // One filter instance is created lazily and reused for every search.
        if (filter == null) {
            filter = new NameFilter();
        }
        return filter;
    }

    @SuppressLint("NotifyDataSetChanged")
    private class NameFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is case-insensitive but whitespace is not trimmed, so a query of a single
            // space matches only names that contain a space.
            String filterString = constraint != null ? constraint.toString().toLowerCase() : "";
            FilterResults results = new FilterResults();
            ArrayList<ItemCat> filteredItems = new ArrayList<>();

            // An empty or null query restores every item. Otherwise the query "ac" keeps "Action"
            // and "Black" but drops "Drama", and items with a null name never match.
            if (!filterString.isEmpty()) {
                for (ItemCat itemCat : originalList) { // Use the copy for filtering
                    final String name = itemCat.getName();
                    if (name != null && name.toLowerCase().contains(filterString)) {
                        filteredItems.add(itemCat);
                    }
                }
            } else {
                filteredItems.addAll(originalList); // Reset to the original list
            }

            results.count = filteredItems.size();
            results.values = filteredItems;
            return results;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The displayed list is replaced by the filter's new list, and any result that is not
            // an ArrayList leaves the adapter empty.
            arrayList = results.values instanceof ArrayList ? (ArrayList<ItemCat>) results.values : new ArrayList<>();
            notifyDataSetChanged();
        }
    }
}
