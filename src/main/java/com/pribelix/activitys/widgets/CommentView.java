/*
 * Shows a comment preview inside a larger page: the inflated layout supplies a total line, a
 * non-scrolling list fed by CommentViewAdapter, and two text entries. Likes and the "all" and
 * "write" taps are passed to the CommentViewListener. A tap on a comment starts
 * CommentDetailActivity directly, using the object id and type set through setObjectId. The owner
 * sets the id, the listener, the data and the total, and calls notifyAdapterItem once the server
 * has answered a like.
 */
package com.pribelix.activitys.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.CommentViewAdapter;
import com.pribelix.activitys.base.listener.OnItemClickListener;
import com.pribelix.activitys.entity.CommentViewEntity;
import com.pribelix.activitys.listener.CommentViewListener;
import com.pribelix.activitys.ui.comment.view.CommentDetailActivity;

import java.util.List;

/**
 * Comment preview of an observatory (type 1), an information item (type 2) or a celestial body
 * (type 3): the total, the first comments, "all" and "write" entries. A tap on a comment opens its
 * thread, as CommentActivity does.
 */
public class CommentView extends LinearLayout {

    private TextView tvTotal;
    private CommentViewAdapter adapter;
    private CommentViewListener commentViewListener;
    /**
     * Both stay -1 until setObjectId is called, so a comment tapped before that opens its thread
     * with id and type -1.
     */
    private int objectId = -1;
    private int type = -1;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_comment_view, this, true);
        tvTotal = findViewById(R.id.tv_comment_view_total);
        RecyclerView recyclerView = findViewById(R.id.recycle_comment_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list does not scroll on its own, so the comments scroll with the page that holds
        // this view.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CommentViewAdapter(context);
        recyclerView.setAdapter(adapter);
        // The like is only forwarded here; the count changes when notifyAdapterItem is called with
        // the server's answer.
        adapter.setLikeListener(new CommentViewAdapter.LikeListener() {
            @Override
            public void like(int position) {
                if (commentViewListener != null) {
                    commentViewListener.like(adapter.getItem(position), position);
                }
            }
        });
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The object id and type come from setObjectId, and the comment id comes from the
                // tapped item.
                bundle.putInt("id", objectId);
                bundle.putInt("commentId", adapter.getItem(position).id);
                bundle.putInt("type", type);
                Intent intent = new Intent(getContext(), CommentDetailActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
        findViewById(R.id.tv_comment_view_all).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, the "all" and "write" entries do nothing.
                if (commentViewListener != null) {
                    commentViewListener.allComment();
                }
            }
        });
        findViewById(R.id.tv_comment_view_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commentViewListener != null) {
                    commentViewListener.sendComment();
                }
            }
        });
        // Shows a total of 0 until the owner sets the real count.
        setTotal(0);
    }

    /**
     * type: 1 observatory, 2 information, 3 celestial body, the same values CommentActivity reads.
     */
    public void setObjectId(int objectId, int type) {
        this.objectId = objectId;
        this.type = type;
    }

    public void setCommentViewListener(CommentViewListener commentViewListener) {
        this.commentViewListener = commentViewListener;
    }

    public void setData(List<CommentViewEntity> list) {
        adapter.replaceAll(list);
    }

    public void setTotal(int total) {
        tvTotal.setText(getContext().getString(R.string.comment_view_total, total));
    }

    /**
     * Stores the liked state the server returned and moves the like count by one, as
     * CommentActivity does after a like.
     */
    public void notifyAdapterItem(int position, int liked) {
        CommentViewEntity item = adapter.getItem(position);
        item.liked = liked;
        // Any liked value other than 0 counts as a like: with a total of 5, liked 1 gives 6 and
        // liked 0 gives 4. The count moves on every call, whatever the item's earlier liked value
        // was.
        if (liked == 0) {
            item.like.total = item.like.total - 1;
        } else {
            item.like.total = item.like.total + 1;
        }
        // Rebinds only this row instead of the whole list.
        adapter.notifyItemChanged(position);
    }
}
