/*
 * Shows messages in the comment row layout, choosing the author label and avatar from each
 * message's role and adding a relative timestamp and the text. Row taps go to an optional listener
 * along with the message, its position and the context. The data list can be replaced, which
 * redraws all rows, or cleared in place. The app singleton is fetched whenever a holder is
 * created.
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
import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.model.Message;
import com.application.zonacinematime.tools.Tools;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class AdapterMessages extends RecyclerView.Adapter<AdapterMessages.ViewHolder> {

    private Context context;
    private List<Message> list;
    private OnItemClickListener onItemClickListener;
    MyApplication myApplication;

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        onItemClickListener = mItemClickListener;
    }

    public AdapterMessages(Context context, List<Message> messages) {
        this.list = messages;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        myApplication = MyApplication.getInstance();
        return new AdapterMessages.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lsv_item_comments, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Message message = list.get(position);

        // The role decides the header. A "user" message is labelled with the sender's name plus
        // the localized txt_you suffix in parentheses, and an "admin" message with a fixed label.
        if (message.getRole().equals("user")) {
            holder.nameUser.setText(message.getName() + " (" + context.getResources().getString(R.string.txt_you) + ")");
            // The user's avatar file name is appended to the avatar upload path with spaces
            // replaced by %20. With no image, any pending load for this view is cancelled so it
            // cannot replace the default icon.
            if (message.getImage() != null) {
                Picasso.get()
                        .load("https://content-server.example/admin//upload/avatar/" + message.getImage().replace(" ", "%20"))
                        .resize(200, 200)
                        .centerCrop()
                        .placeholder(R.drawable.ic_people)
                        .into(holder.imageUser);
            } else {
                Picasso.get().cancelRequest(holder.imageUser);
                holder.imageUser.setImageResource(R.drawable.ic_people);
            }
        } else if (message.getRole().equals("admin")) {
            holder.nameUser.setText("Administrator");
            // For admins, a non-null image only decides whether to load. The file loaded is always
            // the fixed admin avatar, never the message's own image name.
            if (message.getImage() != null) {
                Picasso.get()
                        .load("https://content-server.example/admin//upload/avatar/admin.jpg")
                        .resize(200, 200)
                        .centerCrop()
                        .placeholder(R.drawable.ic_people)
                        .into(holder.imageUser);
            }
        }

        PrettyTime prettyTime = new PrettyTime();
        // The date string becomes epoch milliseconds through Tools, and PrettyTime then renders it
        // relative to now. A message sent three days ago, for example, shows as a phrase like "3
        // days ago".
        long data = Tools.timeStringtoMilis(message.getDate_time());
        holder.dateMessage.setText(prettyTime.format(new Date(data)));

        holder.textMessage.setText(message.getMessage_text());

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, message, position, context);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The caller's list reference is kept as it is, and every row is redrawn.
     */
    public void setListData(List<Message> items) {
        list = items;
        notifyDataSetChanged();
    }

    public void resetListData() {
        // The list is cleared in place, so the list object given to the constructor or to
        // setListData is emptied for any other code holding it as well.
        list.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_image)
        ImageView imageUser;
        @BindView(R.id.user_name)
        TextView nameUser;
        @BindView(R.id.comment_date)
        TextView dateMessage;
        @BindView(R.id.edt_comment_message)
        TextView textMessage;
        @BindView(R.id.lyt_parent)
        LinearLayout linearLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Message obj, int position, Context context);
    }
}
