/*
 * Renders comments as rows that show an avatar, the author, a relative time and the text, and
 * passes row taps to an optional listener. The app singleton is fetched when a holder is created
 * and read later during binding to mark the signed-in user's own comments. onBindViewHolder casts
 * each holder to CommentsViewHolder, the only type onCreateViewHolder makes, and hands the work to
 * onBind.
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
import com.application.zonacinematime.model.Comment;
import com.application.zonacinematime.tools.Tools;
import com.squareup.picasso.Picasso;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class AdapterComment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Comment> commentList;
    private AdapterComment.OnItemClickListener mOnItemClickListener;
    MyApplication myApplication;

    public void setOnItemClickListener(final AdapterComment.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterComment(Context context, List<Comment> comments) {
        this.context = context;
        this.commentList = comments;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // onBind reads this field, and RecyclerView creates a holder before it binds one, so the
        // field is set by the time any binding runs.
        myApplication = MyApplication.getInstance();
        return new CommentsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lsv_item_comments, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBind(commentList.get(position), (CommentsViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    public void onBind(Comment comment, CommentsViewHolder holder, int position) {
        // The avatar file name is appended to a fixed upload path with spaces replaced by %20, so
        // "my pic.png" becomes "my%20pic.png". resize(200, 200) with centerCrop produces a square
        // thumbnail.
        if (comment.getImage() != null) {
            Picasso.get()
                    .load("https://content-server.example/admin//upload/avatar/" + comment.getImage().replace(" ", "%20"))
                    .resize(200, 200)
                    .centerCrop()
                    .placeholder(R.drawable.ic_people)
                    .into(holder.iconUser);
        }

        // Login is checked first, so the saved user id is compared only while a user is signed in.
        // On a match, the name gets the localized txt_you string in parentheses.
        if (myApplication.getIsLogin() && myApplication.getSavedUserId().equals(comment.getUserId())) {
            holder.nameUser.setText(comment.getName() + " (" + context.getResources().getString(R.string.txt_you) + ")");
        } else {
            holder.nameUser.setText(comment.getName());
        }
        PrettyTime prettyTime = new PrettyTime();
        // Tools turns the stored date string into epoch milliseconds, and PrettyTime formats that
        // relative to the current time. A comment from two hours ago, for example, shows as a
        // phrase like "2 hours ago".
        long data = Tools.timeStringtoMilis(comment.getDateTime());
        holder.comment_date.setText(prettyTime.format(new Date(data)));

        holder.content.setText(comment.getContent());

        // A new click listener is made on every bind, capturing this comment and position. The
        // adapter's listener field is read at click time, so a listener set after binding still
        // receives taps.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, comment, position, context);
                }
            }
        });
    }

    /**
     * ChildViewHolder from the expandable list library extends RecyclerView.ViewHolder, which is
     * why this holder can be returned from onCreateViewHolder.
     */
    public class CommentsViewHolder extends ChildViewHolder {
        @BindView(R.id.user_image)
        ImageView iconUser;
        @BindView(R.id.user_name)
        TextView nameUser;
        @BindView(R.id.edt_comment_message)
        TextView content;
        @BindView(R.id.comment_date)
        TextView comment_date;
        @BindView(R.id.lyt_parent)
        LinearLayout linearLayout;

        public CommentsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Comment obj, int position, Context context);
    }
}
