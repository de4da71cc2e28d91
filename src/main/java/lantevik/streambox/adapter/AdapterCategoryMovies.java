/*
 * Lists categories, each with a count of matching movies, and highlights one chosen row, in a TV
 * or mobile variant decided once from the device type. Counts are computed at every bind by
 * scanning the shared movie list, so they reflect that list as it is when each row binds. A click
 * or select() stores the highlighted position and rebinds all rows. The filter rebuilds the
 * displayed list from the untouched copy and carries the highlight over.
 */
package lantevik.streambox.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lantevik.streambox.R;
import lantevik.streambox.item.ItemCat;
import lantevik.streambox.item.ItemMovies;

public class AdapterCategoryMovies extends RecyclerView.Adapter<AdapterCategoryMovies.ViewHolder> implements Filterable {

    private final Context context;
    private final AdapterCategories.RecyclerItemClickListener listener;
    private final boolean isTvBox;
    /**
     * Held by reference, not copied, and it must be non-null because getMovieCount sizes it or
     * iterates over it.
     */
    private final List<ItemMovies> allMovies;
    private List<ItemCat> arrayList;
    /**
     * -1 means nothing is highlighted. It is a position in the displayed list, and filtering moves
     * it to the selected category's new position.
     */
    private int rowIndex = -1;
    private final List<ItemCat> originalList; // Store the original list for filtering


    public AdapterCategoryMovies(Context context, List<ItemCat> categories, List<ItemMovies> allMovies, AdapterCategories.RecyclerItemClickListener listener) {
        this.context = context;
        this.allMovies = allMovies;
        this.listener = listener;
        this.isTvBox = DeviceUtils.isTvBox(context);
        // The constructor copies the category list, so passing a null list throws
        // NullPointerException here.
        this.originalList = new ArrayList<>(categories); // Copy of the original list
        this.arrayList = new ArrayList<>(categories);   // Initial list to display
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleTV;
        private final TextView titleMob;
        private final View vwTV;
        private final View vwMob;

        public ViewHolder(View v) {
            super(v);
            titleTV = v.findViewById(R.id.tv_cat_tv);
            titleMob = v.findViewById(R.id.tv_cat_mob);
            vwTV = v.findViewById(R.id.vw_cat_tv);
            vwMob = v.findViewById(R.id.vw_cat_mob);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_category, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemCat category = arrayList.get(position);
        // A null id becomes an empty string so that the comparison in getMovieCount cannot fail;
        // such a row then counts only movies whose category name is also empty.
        String categoryId = (category.getId() == null) ? "" : category.getId();
        int count = getMovieCount(categoryId);

        // Handle null or empty names
        String categoryName = category.getName();
        if (categoryName == null || categoryName.trim().isEmpty()) {
            // Only the shown label uses this fallback. The filter still sees the raw name, so a
            // row with a null name disappears on any non-empty search.
            categoryName = "Uncategorized";
        }

        boolean isSpecial = categoryName.equalsIgnoreCase("Favorito")
                || categoryName.equalsIgnoreCase("Visto recientemente")
                || categoryName.equalsIgnoreCase("Agregado recientemente");

        // The three named lists drop the count when it is zero: "Favorito" with 0 movies reads
        // "Favorito" and with 3 reads "Favorito (3)", while "Drama" with 0 still reads "Drama
        // (0)".
        String label = (isSpecial && count <= 0) ? categoryName : categoryName + " (" + count + ")";
        holder.titleTV.setText(label);
        holder.titleMob.setText(label);

        holder.titleTV.setVisibility(isTvBox ? View.VISIBLE : View.GONE);
        holder.titleMob.setVisibility(isTvBox ? View.GONE : View.VISIBLE);

        View.OnClickListener clickListener = v -> {
            // position is the value captured at bind time, and rebinding every row moves the
            // highlight before the listener hears of the click.
            rowIndex = position;
            notifyDataSetChanged();
            listener.onClickListener(position);
        };
        holder.titleTV.setOnClickListener(clickListener);
        holder.titleMob.setOnClickListener(clickListener);

        // Both titles get the selected color, but only the indicator of the visible variant is
        // shown.
        boolean isSelected = rowIndex == position;
        int textColor = ContextCompat.getColor(context, isSelected ? R.color.color_select : R.color.white);
        holder.titleTV.setTextColor(textColor);
        holder.titleMob.setTextColor(textColor);

        holder.vwTV.setVisibility(isTvBox && isSelected ? View.VISIBLE : View.GONE);
        holder.vwMob.setVisibility(!isTvBox && isSelected ? View.VISIBLE : View.GONE);
    }

    /**
     * Compares the category id with each movie's category name field. Movies with category names
     * "12", "12" and "7" give 2 for id "12", while the id "-999" returns the total, 3.
     */
    private int getMovieCount(String categoryId) {
        int count = 0;
        if ("-999".equals(categoryId)) { // All movies
            return allMovies.size();
        } else {
            for (ItemMovies movie : allMovies) {
                String cat = movie.getCatName();
                if (cat != null && categoryId.equals(cat)) {
                    count++;
                }
            }
        }
        return count;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void select(int position) {
        rowIndex = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // The filter is created on first request and reused afterwards.
        if (filter == null) {
            filter = new Filter() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<ItemCat> filteredList = new ArrayList<>();

                    // Only an empty constraint restores everything here. The query is trimmed
                    // after this check, so a query of two spaces becomes "" and keeps every
                    // category whose name is not null.
                    if (constraint == null || constraint.length() == 0) {
                        filteredList.addAll(originalList); // Use the original list to restore
                    } else {
                        String filterPattern = constraint.toString().toLowerCase().trim();
                        for (ItemCat category : originalList) {
                            String name = category.getName();
                            if (name != null && name.toLowerCase().contains(filterPattern)) {
                                filteredList.add(category);
                            }
                        }
                    }

                    FilterResults results = new FilterResults();
                    results.values = filteredList;
                    results.count = filteredList.size();
                    return results;
                }

                @SuppressLint("NotifyDataSetChanged")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the UI thread after background filtering. The adapter's own list is
                    // refilled in place, and entries that are not ItemCat are skipped.
                    // The selected category stays highlighted at its new position, and nothing is
                    // highlighted when it is filtered out.
                    ItemCat selected = rowIndex >= 0 && rowIndex < arrayList.size() ? arrayList.get(rowIndex) : null;
                    // Refilling in place keeps the same list object the adapter reads from, rather
                    // than taking over the filter's list.
                    arrayList.clear();
                    if (results.values instanceof List<?>) {
                        for (Object obj : (List<?>) results.values) {
                            if (obj instanceof ItemCat) {
                                arrayList.add((ItemCat) obj);
                            }
                        }
                    }
                    // indexOf, which compares by equals, returns -1 when the selected item was
                    // filtered out or nothing was selected, since the rebuilt list holds no nulls.
                    // A selection at position 5 that survives as the second match becomes 1.
                    rowIndex = arrayList.indexOf(selected);
                    notifyDataSetChanged(); // Notify the adapter of changes
                }
            };
        }
        return filter;
    }

    /**
     * Stays null until getFilter first runs.
     */
    private Filter filter;

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
