/*
 * Feeds a RecyclerView grid from one shared list of mixed entries and picks the row type per
 * entry: a Film, a null for the loading row, or an ad marker. Callers page through data by calling
 * setLoading before a request and insertData with the result; insertData removes the loading row
 * and places ad markers as it appends. A scroll listener added in the constructor calls onLoadMore
 * near the end of the list while not loading. Ad rows read the ad lists held in Constants, which
 * AdsBlocks is asked to fill when native ads are on.
 */
package com.application.zonacinematime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.R;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Film;
import com.application.zonacinematime.tools.AdsBlocks;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;

import java.util.List;

/**
 * Grid of films and serials. It works on the list it is given: films, a null for the loading row
 * and, with native ads on, an ad row at every Constants.countView-th position.
 */
public class AdapterFilms extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes from getItemViewType; onCreateViewHolder inflates the loading layout for any
     * type other than item and native.
     */
    public static final int VIEW_ITEM = 1;
    private static final int VIEW_PROG = 0;
    private static final int VIEW_NATIVE = 2;
    /** Marks a native ad row in the list. */
    private static final Object NATIVE_ROW = new Object();

    private Context context;
    private List<Object> list;
    /**
     * True from setLoading until setLoaded, insertData or resetListData runs; while true the
     * scroll listener does not ask for more.
     */
    private boolean loading;
    private OnItemClickListener onItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;

    public interface OnItemClickListener {
        void onItemClick(Film film);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * The given list is kept as is, so the caller's list and this adapter's rows are the same
     * object and change together.
     */
    public AdapterFilms(Context context, List<Object> list, RecyclerView recyclerView) {
        this.context = context;
        this.list = list;
        if (showNative()) {
            new AdsBlocks(context).loadNativeAds(this);
        }
        // Asks for more when the last visible row is one of the last two.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) return;
                int last = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Example: with 20 rows, load-more fires once the last visible position reaches
                // 18, and it keeps firing on each scroll event until setLoading sets the flag.
                if (!loading && getItemCount() > 0 && last >= getItemCount() - 2 && onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Native rows need both the native switch and at least one ad network turned on.
     */
    private static boolean showNative() {
        return Constants.SHOW_NATIV && (Constants.ADMOB_ADS || Constants.STARTAPP_ADS);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = list.get(position);
        // null entries are the loading row that setLoading appends.
        if (item == null) return VIEW_PROG;
        return item == NATIVE_ROW ? VIEW_NATIVE : VIEW_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_ITEM) {
            return new FilmViewHolder(inflater.inflate(R.layout.lsv_item_films, parent, false));
        } else if (viewType == VIEW_NATIVE) {
            return new NativeViewHolder(inflater.inflate(R.layout.lsv_item_native, parent, false));
        }
        // The loading row is never bound, so an anonymous holder is enough.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.lsv_item_loading, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FilmViewHolder) {
            final Film film = (Film) list.get(position);
            FilmViewHolder filmHolder = (FilmViewHolder) holder;
            filmHolder.title.setText(film.getNameRus());
            filmHolder.year.setText(film.getYear());
            // A missing or empty cover URL shows the placeholder directly instead of asking
            // Picasso to load it.
            if (film.getCover() != null && !film.getCover().equals("")) {
                Picasso.get().load(film.getCover())
                        .placeholder(R.drawable.ic_thumbnail)
                        .error(R.drawable.ic_thumbnail)
                        .into(filmHolder.cover);
            } else {
                filmHolder.cover.setImageResource(R.drawable.ic_thumbnail);
            }
            // The listener is set again on every bind, so a recycled view reports the film now
            // bound to it.
            filmHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(film);
                }
            });
        } else if (holder instanceof NativeViewHolder) {
            bindNative((NativeViewHolder) holder, position);
        }
    }

    /**
     * Shows a loaded ad, the ad rows taking the loaded ads in turn; the row stays empty until one
     * has loaded.
     */
    private void bindNative(NativeViewHolder holder, int position) {
        // Example: with countView 10, the ad row at position 20 gets index 2; with three AdMob ads
        // loaded it shows ad 2 % 3 = 2. Math.max keeps the divisor at least 1.
        int index = position / Math.max(Constants.countView, 1);
        String title = null;
        String body = null;
        // AdMob ads are used whenever AdMob is on and has ads; StartApp ads are used only
        // otherwise.
        if (Constants.ADMOB_ADS && !Constants.nativeAdsAdmob.isEmpty()) {
            UnifiedNativeAd ad = Constants.nativeAdsAdmob.get(index % Constants.nativeAdsAdmob.size());
            title = ad.getHeadline();
            body = ad.getBody();
        } else if (Constants.STARTAPP_ADS && !Constants.nativeAdsStartApp.isEmpty()) {
            NativeAdDetails ad = Constants.nativeAdsStartApp.get(index % Constants.nativeAdsStartApp.size());
            title = ad.getTitle();
            body = ad.getDescription();
        }
        // With no ad loaded the title stays null and the row is hidden.
        holder.layout.setVisibility(title == null ? View.GONE : View.VISIBLE);
        holder.title.setText(title);
        holder.body.setText(body);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Adds the films to the given list, with an ad row in front of each one that would stand at a
     * multiple of Constants.countView.
     */
    public void insertData(List<Film> items) {
        // Removes any loading row first, so the size read next counts only films and ad rows.
        setLoaded();
        int start = list.size();
        for (Film film : items) {
            // The check uses the list size before each add. Starting from an empty list with
            // countView 10, ad rows land at positions 0, 10 and 20, each just before the film that
            // would have taken that slot.
            if (showNative() && list.size() % Constants.countView == 0) {
                list.add(NATIVE_ROW);
            }
            list.add(film);
        }
        // One range notification covers the films and the ad rows inserted among them.
        notifyItemRangeInserted(start, list.size() - start);
    }

    public void resetListData() {
        // Clears the caller's list too, since it is the same object.
        list.clear();
        // Clearing the flag lets the scroll listener ask for pages again after a reset.
        loading = false;
        notifyDataSetChanged();
    }

    /** Shows the loading row at the end while the next page loads. */
    public void setLoading() {
        // Appends only to a non-empty list whose last entry is not already the loading row, so
        // repeated calls add at most one.
        if (getItemCount() != 0 && list.get(list.size() - 1) != null) {
            list.add(null);
            notifyItemInserted(list.size() - 1);
        }
        loading = true;
    }

    public void setLoaded() {
        loading = false;
        // Walks backwards so each removal does not shift the indexes still to be checked, and each
        // removal is notified at its own position.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) == null) {
                list.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public class FilmViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView year;

        FilmViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            year = itemView.findViewById(R.id.year);
        }
    }

    public class NativeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView title;
        TextView body;

        NativeViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.lyt_native);
            title = itemView.findViewById(R.id.native_title);
            body = itemView.findViewById(R.id.native_body);
        }
    }
}
