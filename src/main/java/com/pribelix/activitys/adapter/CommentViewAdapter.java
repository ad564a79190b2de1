/*
 * Lists comments with avatar, name, like and reply counts, time and content, and folds long
 * content to MAX_LINE_COUNT lines behind a "全文"/"收起" toggle. Fold state lives in mTextStateList
 * keyed by comment id rather than by position, so a recycled row restores the state of the comment
 * it now shows. The first bind of a comment measures it after layout and records whether it
 * overflows; later binds reuse that record. Like taps go to LikeListener and taps on cl_discussion
 * go to the inherited itemClickListener, both with the position.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.base.utils.NumUtils;
import com.pribelix.activitys.entity.CommentViewEntity;

public class CommentViewAdapter extends CommRecyclerAdapter<CommentViewEntity> {

    final private int MAX_LINE_COUNT = 3;//最大显示行数
    /**
     * Missing keys read as STATE_UNKNOWN through get's default argument, so no entry has to be
     * created up front.
     */
    private SparseArray<Integer> mTextStateList = new SparseArray<>();  //集合,保存所有TextView的状态


    final private int STATE_UNKNOWN = -1;//未知状态
    final private int STATE_NOT_OVERFLOW = 1;//文本行数小于最大行数，末显示TextView的状态
    final private int STATE_COLLAPSED = 2;//折叠状态
    final private int STATE_EXPANDED = 3;//展开状态


    public CommentViewAdapter(Context context) {
        super(context, R.layout.layout_text);

    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final CommentViewEntity item, final int position) {
        // Comments that have never been measured read as STATE_UNKNOWN.
        final int textState = mTextStateList.get(mData.get(position).id, STATE_UNKNOWN);
        // liked == 1 checks the like view; any other value unchecks it, which also clears a check
        // left over from a recycled row's previous comment.
        if (item.liked == 1) {
            helper.setChecked(R.id.tv_like, true);
        } else {
            helper.setChecked(R.id.tv_like, false);
        }
        helper.setImageUri(R.id.image_avatar, item.user.headimg, R.drawable.avatar_normal);
        helper.setText(R.id.tv_name, item.user.name);
        helper.setText(R.id.tv_like, NumUtils.getInstance().getNum(String.valueOf(item.like.total)));
        helper.setText(R.id.tv_comment, NumUtils.getInstance().getNum(String.valueOf(item.subComment.total)));
        helper.setText(R.id.tv_time, item.time);
        helper.setText(R.id.tv_content, item.content);
        final TextView tvContent = helper.getView(R.id.tv_content);
        final TextView expandOrFold = helper.getView(R.id.tv_expand_or_fold);


        if (textState == STATE_UNKNOWN) {
            // The line count is valid only after layout, so measuring waits for the pre-draw
            // callback. The listener removes itself first, so it runs once per bind and does not
            // measure again after the max-lines change triggers another layout.
            tvContent.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                            // With MAX_LINE_COUNT 3, content that wraps to 5 lines is cut to 3 and
                            // stored as STATE_COLLAPSED. Content of exactly 3 lines is stored as
                            // STATE_NOT_OVERFLOW and gets no toggle.
                            if (tvContent.getLineCount() > MAX_LINE_COUNT) {
                                tvContent.setMaxLines(MAX_LINE_COUNT);
                                expandOrFold.setVisibility(View.VISIBLE);
                                expandOrFold.setText("全文");
                                mTextStateList.put(mData.get(position).id, STATE_COLLAPSED);
                            } else {
                                expandOrFold.setVisibility(View.GONE);
                                mTextStateList.put(mData.get(position).id, STATE_NOT_OVERFLOW);
                            }
                            // Returning true lets the pending draw go ahead.
                            return true;
                        }
                    });
            // Lifts any line limit left by a recycled row, so the pending measurement sees the
            // full line count instead of a clipped one.
            tvContent.setMaxLines(Integer.MAX_VALUE);
            tvContent.setText(mData.get(position).content);
        } else {
            switch (textState) {
                case STATE_NOT_OVERFLOW:
                    expandOrFold.setVisibility(View.GONE);
                    break;
                case STATE_COLLAPSED:
                    tvContent.setMaxLines(MAX_LINE_COUNT);
                    expandOrFold.setVisibility(View.VISIBLE);
                    expandOrFold.setText("全文");
                    break;
                case STATE_EXPANDED:
                    tvContent.setMaxLines(Integer.MAX_VALUE);
                    expandOrFold.setVisibility(View.VISIBLE);
                    expandOrFold.setText("收起");
                    break;
            }
            tvContent.setText(mData.get(position).content);
        }

        expandOrFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the state at tap time instead of using textState, because the pre-draw
                // measurement or earlier taps may have changed it since this bind. Only COLLAPSED
                // and EXPANDED flip; a tap before measuring, or on text that does not overflow,
                // changes nothing.
                int clickState = mTextStateList.get(mData.get(position).id, STATE_UNKNOWN);
                if (clickState == STATE_COLLAPSED) {
                    tvContent.setMaxLines(Integer.MAX_VALUE);
                    expandOrFold.setText("收起");
                    mTextStateList.put(mData.get(position).id, STATE_EXPANDED);
                } else if (clickState == STATE_EXPANDED) {
                    tvContent.setMaxLines(MAX_LINE_COUNT);
                    expandOrFold.setText("全文");
                    mTextStateList.put(mData.get(position).id, STATE_COLLAPSED);
                }
            }
        });
        helper.setOnClickListener(R.id.tv_like, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (likeListener != null) {
                    likeListener.like(position);
                }
            }
        });
        helper.setOnClickListener(R.id.cl_discussion, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    private LikeListener likeListener;

    public void setLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public interface LikeListener {
        void like(int position);
    }


}
