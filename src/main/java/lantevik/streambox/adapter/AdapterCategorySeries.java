/*
 * Shows series categories as a selectable list, labelling each with how many series carry its id
 * and highlighting one chosen row. The constructor keeps the caller's list as the source for
 * filtering and copies it into the displayed list. Each bind counts matching series, picks the TV
 * or mobile views once per device, and paints the highlight from rowIndex. Clicks, select() and
 * filter results all update rowIndex and then rebind every row.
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
import lantevik.streambox.item.ItemSeries;

public class AdapterCategorySeries extends RecyclerView.Adapter<AdapterCategorySeries.ViewHolder> implements Filterable {

    private final Context context;
    /**
     * Held by reference, not copied, so each filter run sees any later changes the caller makes to
     * this list.
     */
    private final List<ItemCat> originalList;
    /**
     * A separate copy, because publishResults clears it in place and must not empty originalList.
     */
    private List<ItemCat> arrayList;
    private final List<ItemSeries> allSeries;
    private final AdapterCategories.RecyclerItemClickListener listener;
    private Filter filter;
    /**
     * Index into the displayed (possibly filtered) list of the highlighted row; -1 means none.
     */
    private int rowIndex = -1;
    private final boolean isTvBox;
    
    public AdapterCategorySeries(Context context, List<ItemCat> arrayList, List<ItemSeries> allSeries, AdapterCategories.RecyclerItemClickListener listener) {
        this.context = context;
        this.originalList = arrayList;
        this.arrayList = new ArrayList<>(arrayList);
        this.allSeries = allSeries;
        this.listener = listener;
        this.isTvBox = DeviceUtils.isTvBox(context);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleTV, titleMob;
        private final View vwTV, vwMob;

        public ViewHolder(View view) {
            super(view);
            titleTV = view.findViewById(R.id.tv_cat_tv);
            titleMob = view.findViewById(R.id.tv_cat_mob);
            vwTV = view.findViewById(R.id.vw_cat_tv);
            vwMob = view.findViewById(R.id.vw_cat_mob);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ItemCat item = arrayList.get(position);

        // Scans every series on each bind, so binding costs grow with the size of allSeries.
        int count = getSeriesCount(item.getId());
        // An empty name shows as "Uncategorized", and a zero count drops the suffix: "Drama" with
        // 12 matches reads "Drama (12)", and with none reads "Drama".
        String name = item.getName().isEmpty() ? "Uncategorized" : item.getName();
        String label = count > 0 ? name + " (" + count + ")" : name;

        holder.titleTV.setText(label);
        holder.titleMob.setText(label);
        // Both titles get the label, but only the one for this device type is shown.
        holder.titleTV.setVisibility(isTvBox ? View.VISIBLE : View.GONE);
        holder.titleMob.setVisibility(isTvBox ? View.GONE : View.VISIBLE);

        // The position captured at bind time is an index into the filtered list, which is also
        // what the listener receives. A full rebind clears the old highlight.
        holder.titleTV.setOnClickListener(v -> {
            rowIndex = position;
            notifyDataSetChanged();
            listener.onClickListener(position);
        });
        holder.titleMob.setOnClickListener(v -> {
            rowIndex = position;
            notifyDataSetChanged();
            listener.onClickListener(position);
        });

        boolean isSelected = rowIndex == position;
        int color = ContextCompat.getColor(context, isSelected ? R.color.color_select : R.color.white);
        holder.titleTV.setTextColor(color);
        holder.titleMob.setTextColor(color);

        // The selection marker appears only in the layout that matches the device type.
        holder.vwTV.setVisibility(isTvBox && isSelected ? View.VISIBLE : View.GONE);
        holder.vwMob.setVisibility(!isTvBox && isSelected ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Returns every series for the catch-all id. Otherwise it counts exact id matches: series with
     * ids "3", "3" and "5" give 2 for "3".
     */
    private int getSeriesCount(String catId) {
        // "-999" stands for the category holding every series
        if (catId.equals("-999")) return allSeries.size();
        int count = 0;
        for (ItemSeries series : allSeries) {
            if (series.getCatId().equals(catId)) count++;
        }
        return count;
    }

    /**
     * Moves the highlight without calling the listener.
     */
    public void select(int position) {
        this.rowIndex = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // Created on first use and reused afterwards.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    List<ItemCat> filteredList = new ArrayList<>();
                    // A null or empty query restores the full source list.
                    if (charSequence == null || charSequence.length() == 0) {
                        filteredList.addAll(originalList);
                    } else {
                        // Matching is a case-insensitive substring test on the trimmed query. A
                        // query of only spaces trims to "", which matches every name.
                        String filterPattern = charSequence.toString().toLowerCase().trim();
                        for (ItemCat item : originalList) {
                            if (item.getName().toLowerCase().contains(filterPattern)) {
                                filteredList.add(item);
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = filteredList;
                    return results;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // The selected category stays highlighted at its new position, and nothing is
                    // highlighted when it is filtered out.
                    ItemCat selected = rowIndex >= 0 && rowIndex < arrayList.size() ? arrayList.get(rowIndex) : null;
                    arrayList.clear();
                    if (filterResults.values instanceof List<?>) {
                        for (Object item : (List<?>) filterResults.values) {
                            // Skips anything that is not an ItemCat, so the displayed list holds
                            // no nulls.
                            if (item instanceof ItemCat) arrayList.add((ItemCat) item);
                        }
                    }
                    // indexOf returns -1 when the previously selected item is absent or nothing
                    // was selected, which clears the highlight.
                    rowIndex = arrayList.indexOf(selected);
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        // Counts only the rows left after the last filter.
        return arrayList.size();
    }
}
