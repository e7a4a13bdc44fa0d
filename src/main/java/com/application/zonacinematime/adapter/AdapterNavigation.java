/*
 * Shows navigation entries as rows, each an icon loaded through Picasso beside a name, with one
 * row highlighted. The selected position lives in index. A row click or setSelected changes it and
 * then redraws every row via notifyDataSetChanged. onBindViewHolder colours each row by comparing
 * its position with index. Clicks are passed on to the listener registered through
 * setOnNavigationItemClick, which may be left unset.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.model.Navigation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterNavigation extends RecyclerView.Adapter<AdapterNavigation.ViewHolder> {

    public interface OnNavigationItemClick {
        void navclick(int position);
    }

    private ArrayList<Navigation> list;
    private Context context;
    /**
     * Position of the highlighted row; it starts at 0, so the first entry is highlighted until a
     * click or setSelected moves it.
     */
    private int index;
    private OnNavigationItemClick onNavigationItemClick;

    public void setOnNavigationItemClick(OnNavigationItemClick onNavigationItemClick) {
        this.onNavigationItemClick = onNavigationItemClick;
    }

    public AdapterNavigation(Context context, ArrayList<Navigation> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Navigation navigation = list.get(position);
        Picasso.get().load(navigation.getIconRes()).into(holder.iconNavigation);
        holder.textNavigation.setText(navigation.getName());

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Store the clicked position, notify the listener if one is set, then redraw all
                // rows; e.g. clicking row 2 while row 0 is selected repaints row 0 plain and row 2
                // highlighted.
                index = position;
                if (onNavigationItemClick != null) {
                    onNavigationItemClick.navclick(position);
                }
                notifyDataSetChanged();
            }
        });

        // Highlight the selected item
        if (index == position) {
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.toolbar));
            holder.textNavigation.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.iconNavigation.setColorFilter(context.getResources().getColor(R.color.colorWhite));
        } else {
            // Non-selected rows are explicitly reset to white background, black text and
            // toolbar-tinted icon, because a recycled holder may still carry highlighted colours.
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            holder.textNavigation.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.iconNavigation.setColorFilter(context.getResources().getColor(R.color.toolbar));
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * No range check is made; a value outside 0 to count minus 1 leaves no row highlighted after
     * the redraw.
     */
    public void setSelected(int i) {
        index = i;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_nav_icon)
        ImageView iconNavigation;
        @BindView(R.id.text_nav_title)
        TextView textNavigation;
        @BindView(R.id.linearLayout_main_adapter)
        LinearLayout linearLayout;

        /**
         * ButterKnife.bind fills the three annotated fields from itemView by their ids.
         */
        ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }


}
