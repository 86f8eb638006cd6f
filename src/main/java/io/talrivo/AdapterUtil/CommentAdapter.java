/*
 * Shows a list of comments that can also hold status rows. StatusHolder decides each item's type
 * first, and every other item is treated as a Comment row showing name, date and text. A try-again
 * tap on a no-connection row is passed to the subclass through TryAgain.
 */
package io.talrivo.AdapterUtil;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.talrivo.JsonUtil.CommentUtil.Comment;
import io.talrivo.R;

import java.util.ArrayList;

/**
 * Comment rows (name, date, text) plus the shared status rows.
 */
public abstract class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Zero does not overlap StatusHolder's types 101–103.
     */
    private static final int COMMENT = 0;

    private Context context;
    private ArrayList<Object> objectArrayList;

    public CommentAdapter(Context context, ArrayList<Object> objectArrayList) {
        this.context = context;
        this.objectArrayList = objectArrayList;
    }

    public abstract void TryAgain();

    @Override
    public int getItemViewType(int position) {
        int viewType = StatusHolder.getViewType(objectArrayList.get(position));
        // Any value other than -1 is a status type and is passed through unchanged.
        return viewType == -1 ? COMMENT : viewType;
    }

    @Override
    public int getItemCount() {
        return objectArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == COMMENT) {
            return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
        }
        return StatusHolder.create(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentHolder) {
            // The cast requires that every non-status item be a Comment.
            Comment comment = (Comment) objectArrayList.get(position);
            CommentHolder commentHolder = (CommentHolder) holder;
            // The name is joined with one space, so first "X" and last "Y" become "X Y".
            commentHolder.txtName.setText(comment.getFirstName() + " " + comment.getLastName());
            commentHolder.txtDate.setText(comment.getDate());
            commentHolder.txtComment.setText(comment.getComment());
        } else {
            ((StatusHolder) holder).bind(objectArrayList.get(position), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This is the one hook the subclass must supply, used only by the
                    // no-connection row.
                    TryAgain();
                }
            });
        }
    }

    /**
     * The holder needs nothing from the outer adapter, so it can be static.
     */
    private static class CommentHolder extends RecyclerView.ViewHolder {

        private TextView txtName, txtDate, txtComment;

        CommentHolder(View view) {
            super(view);
            txtName = (TextView) view.findViewById(R.id.txt_name);
            txtDate = (TextView) view.findViewById(R.id.txt_date);
            txtComment = (TextView) view.findViewById(R.id.txt_comment);
        }
    }
}
