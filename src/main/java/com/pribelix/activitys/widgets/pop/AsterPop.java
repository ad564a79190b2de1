/*
 * Shows a list of AsterPopEntity items in a popup that slides down into place, and reports the one
 * tapped. setData replaces the adapter's contents. The popup is itself the adapter's item-click
 * listener, so a tap calls onItemClick, which forwards the position and the adapter's entity at it
 * to GetSelectListener and then dismisses.
 */
package com.pribelix.activitys.widgets.pop;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.AsterPopAdapter;
import com.pribelix.activitys.base.listener.OnItemClickListener;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.utils.DisplayUtils;
import com.pribelix.activitys.entity.AsterPopEntity;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class AsterPop extends BasePopupWindow implements OnItemClickListener {

    private CommRecyclerView recyclerView;
    private AsterPopAdapter asterAdapter;//观测天体的adapter
    private GetSelectListener getSelectListener;//选择

    public AsterPop(Context context) {
        super(context);
        setAlignBackground(true);
        init();
    }

    private void init() {
        recyclerView = findViewById(R.id.recycle_pop_aster);
        asterAdapter = new AsterPopAdapter(getContext());
        recyclerView.setAdapter(asterAdapter);
        asterAdapter.setItemClickListener(this);
    }

    public void setData(List<AsterPopEntity> entities) {
        if (asterAdapter == null) {
            return;
        }
        asterAdapter.replaceAll(entities);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_aster);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Starts 350 dip (converted by DisplayUtils.dipToPx) above its resting place and moves
        // down to it; tension 1.0 makes it pass the end slightly before settling, e.g. at 90% of
        // the 450 ms the curve is at about 1.008.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, -DisplayUtils.dipToPx(getContext(), 350.0f), 0.0f);
        translateAnimation.setDuration(450L);
        translateAnimation.setInterpolator(new OvershootInterpolator(1.0f));
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -DisplayUtils.dipToPx(getContext(), 350.0f));
        translateAnimation.setDuration(450L);
        // With tension -4.0 the curve dips below zero early (about -0.05 at 10% of the time), so
        // the popup first nudges downward, then rises 350 dip out of view.
        translateAnimation.setInterpolator(new OvershootInterpolator(-4.0f));
        return translateAnimation;
    }

    @Override
    public void onItemClick(int position) {
        if (getSelectListener != null) {
            getSelectListener.getItem(position, asterAdapter.getItem(position));
        }
        // Dismisses on every tap, whether or not a listener is set.
        dismiss();
    }

    public void setGetSelectListener(GetSelectListener getSelectListener) {
        this.getSelectListener = getSelectListener;
    }


    public interface GetSelectListener {
        void getItem(int position, AsterPopEntity entity);
    }

}
