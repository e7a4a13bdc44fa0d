/*
 * Lists categories as rows with a name and an optional icon, and passes row taps to an optional
 * listener along with the tapped category and its position. Entries are held as Object and cast to
 * Category when bound. The list can be replaced or emptied, and each change redraws every row
 * through notifyDataSetChanged.
 */
package com.application.zonacinematime.adapter;

import android.content.Context;
import android.text.Html;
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
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Category;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterJenres extends RecyclerView.Adapter<AdapterJenres.ViewHolder> {
    private Context context;
    private List<Object> list;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }


    public AdapterJenres(Context context, List<Object> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Category category = (Category) list.get(position);
        // Names are parsed as HTML, so entities or tags in a category name render as formatted
        // text rather than as raw characters.
        holder.nameCategory.setText(Html.fromHtml(category.getCategory_name()));
        // Constants.showIconCat is a global switch that hides the icon when off. When it is on,
        // the image file name is appended to a fixed category upload path with spaces encoded as
        // %20.
        if (Constants.showIconCat) {
            Picasso.get()
                    .load("https://content-server.example/admin//upload/category/" + category.getCategory_image().replace(" ", "%20"))
                    .placeholder(R.drawable.ic_thumbnail)
                    .into(holder.iconCategory);
        } else {
            holder.iconCategory.setVisibility(View.GONE);
        }
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // The position passed here is the one captured at bind time, not the adapter
                    // position at the moment of the click.
                    mOnItemClickListener.onItemClick(category, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setListData(List<Object> items) {
        // The caller's list object itself is stored, so later edits to it show only after another
        // notify.
        list = items;
        notifyDataSetChanged();
    }

    public void resetListData() {
        // A fresh empty list is assigned instead of clearing the old one, so any list a caller
        // passed in stays unchanged.
        list = new ArrayList<>();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_image)
        ImageView iconCategory;

        @BindView(R.id.name)
        TextView nameCategory;

        @BindView(R.id.lyt_parent)
        LinearLayout linearLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Category category, int position);
    }
}
