/*
 * Binds replies (avatar, a "who replied to whom" title, time and content) and folds long content
 * to three lines behind a toggle. Each reply's fold state lives in mTextStateList, keyed by reply
 * id, so it survives view recycling. The first bind measures the text in a pre-draw callback and
 * records COLLAPSED or NOT_OVERFLOW. Later binds restore the state from the map, and the toggle
 * switches it between COLLAPSED and EXPANDED. The reply button is hidden on the current user's own
 * replies; otherwise it forwards the position to ReplayListener.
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
import com.pribelix.activitys.base.utils.AppUtil;
import com.pribelix.activitys.entity.ReplayEntity;
import com.pribelix.activitys.utils.UserHelper;

public class ReplayAdapter extends CommRecyclerAdapter<ReplayEntity> {

    private ReplayListener replayListener;
    private Context mContext;
    /**
     * 最大显示行数
     */
    private final int MAX_LINE_COUNT = 3;
    /**
     * 未知状态
     */
    private final int STATE_UNKNOWN = -1;
    /**
     * 不用展示全文
     */
    private final int STATE_NOT_OVERFLOW = 1;
    /**
     * 折叠状态
     */
    private final int STATE_COLLAPSED = 2;
    /**
     * 展开状态
     */
    private final int STATE_EXPANDED = 3;

    /**
     * 保留textview对应的状态，重用问题
     */
    private SparseArray<Integer> mTextStateList;

    /**
     * The map starts empty, so every reply is STATE_UNKNOWN and gets measured on its first bind.
     */
    public ReplayAdapter(Context mContext) {
        super(mContext, R.layout.item_replay);
        this.mContext = mContext;
        mTextStateList = new SparseArray<>();
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final ReplayEntity item, final int position) {

        // The state is keyed by reply id, not by position. STATE_UNKNOWN means the text has not
        // been measured yet.
        int state = mTextStateList.get(mData.get(position).id, STATE_UNKNOWN);


        helper.setImageUri(R.id.image_avatar, item.user.headimg, R.drawable.avatar_normal);

        boolean isMy = false;
        // The logged-in user's id is parsed with Integer.valueOf and compared to the author id, so
        // a non-numeric stored id would throw here; own replies get no reply button.
        if (item.user.id == Integer.valueOf(UserHelper.getUserInfo(mContext).id)) {
            isMy = true;
            helper.setVisible(R.id.tv_replay, false);
        } else {
            helper.setVisible(R.id.tv_replay, true);
        }
        // With a target, replay_name is filled with (author, target), and the "my" string replaces
        // whichever side is the current user: author A replying to the current user gives
        // replay_name(A, my). Without a target the title is just the author, or "my" for the
        // user's own reply.
        String title = "";
        if (item.to_user != null && item.to_user.nickname != null) {
            if (isMy) {
                title = mContext.getString(R.string.replay_name, mContext.getString(R.string.my), item.to_user.nickname);
            } else {
                if (item.to_user.id == Integer.valueOf(UserHelper.getUserInfo(mContext).id)) {
                    title = mContext.getString(R.string.replay_name, item.user.nickname, mContext.getString(R.string.my));
                } else {
                    title = mContext.getString(R.string.replay_name, item.user.nickname, item.to_user.nickname);
                }

            }
        } else if (isMy) {
            title = mContext.getString(R.string.my);
        } else {
            title = item.user.nickname;
        }

        helper.setText(R.id.tv_name, AppUtil.matcherSearchTextColor(mContext.getResources().getColor(R.color.comment_name_color), title, "回复"));
        helper.setText(R.id.tv_time, item.time);
        helper.setText(R.id.tv_content, item.content);

        final TextView tvContent = helper.getView(R.id.tv_content);
        final TextView expandOrFold = helper.getView(R.id.tv_expand_or_fold);

        switch (state) {
            case STATE_UNKNOWN:
                // The listener is registered before the text and unlimited max lines are set, but
                // it runs only at the next pre-draw, after layout, so it sees the full line count.
                ViewTreeObserver vto = tvContent.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    // Example: a six-line reply exceeds MAX_LINE_COUNT 3, so it is cut to three
                    // lines with the toggle shown and recorded as COLLAPSED; a two-line reply is
                    // recorded as NOT_OVERFLOW with the toggle hidden.
                    @Override
                    public boolean onPreDraw() {
                        // 只需测量一次，注销监听，避免多次回调
                        tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                        // 获取TextView的行数
                        int lineCount = tvContent.getLineCount();
                        // 如果大于最大展示行数，进行折叠
                        if (lineCount > MAX_LINE_COUNT) {
                            // 设置文本内容显示最大行数
                            tvContent.setMaxLines(MAX_LINE_COUNT);
                            // 设置展开折叠图标可见
                            expandOrFold.setVisibility(View.VISIBLE);
                            expandOrFold.setText("全文");
                            // 设置标志，折叠
                            mTextStateList.put(mData.get(position).id, STATE_COLLAPSED);
                        } else {
                            // 设置图标不可见
                            expandOrFold.setVisibility(View.GONE);
                            // 设置标志，不用展开
                            mTextStateList.put(mData.get(position).id, STATE_NOT_OVERFLOW);
                        }
                        // Returning true lets the pending draw go ahead instead of cancelling it.
                        return true;
                    }
                });
                // Lifts any three-line limit left by a recycled row, so getLineCount reports the
                // real length of this text.
                tvContent.setMaxLines(Integer.MAX_VALUE);
                tvContent.setText(mData.get(position).content);
                break;
            // Restored states set maxLines and the toggle label explicitly because the recycled
            // view may carry another reply's settings.
            case STATE_COLLAPSED:
                tvContent.setMaxLines(MAX_LINE_COUNT);
                expandOrFold.setVisibility(View.VISIBLE);
                expandOrFold.setText("全文");
                tvContent.setText(mData.get(position).content);
                break;
            case STATE_EXPANDED:
                tvContent.setMaxLines(Integer.MAX_VALUE);
                expandOrFold.setVisibility(View.VISIBLE);
                expandOrFold.setText("收起");
                tvContent.setText(mData.get(position).content);
                break;
            case STATE_NOT_OVERFLOW:
                expandOrFold.setVisibility(View.GONE);
                tvContent.setText(mData.get(position).content);
                break;
        }

        expandOrFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the state from the map at click time, not the value from bind time,
                // because earlier taps may have changed it; any state other than COLLAPSED or
                // EXPANDED does nothing.
                int currentState = mTextStateList.get(mData.get(position).id, STATE_UNKNOWN);
                switch (currentState) {
                    case STATE_COLLAPSED:
                        tvContent.setMaxLines(Integer.MAX_VALUE);
                        expandOrFold.setText("收起");
                        // 记录当前的状态为STATE_EXPANDED
                        mTextStateList.put(mData.get(position).id, STATE_EXPANDED);
                        break;
                    case STATE_EXPANDED:
                        tvContent.setMaxLines(MAX_LINE_COUNT);
                        expandOrFold.setText("全文");
                        // 记录当前的状态为STATE_COLLAPSED
                        mTextStateList.put(mData.get(position).id, STATE_COLLAPSED);
                        break;
                }
            }
        });
        helper.setOnClickListener(R.id.tv_replay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replayListener != null) {
                    replayListener.replay(position);
                }
            }
        });
    }

    public void setReplayListener(ReplayListener replayListener) {
        this.replayListener = replayListener;
    }

    /**
     * Host callback for the reply button; it receives the position bound to the row.
     */
    public interface ReplayListener {
        void replay(int position);
    }

}
