/*
 * Shows the user's collected observatories and lets each one be opened or un-collected, mirroring
 * the celestial-body tab. initViews loads the stored user and attaches an ObservatoryScAdapter.
 * initData requests the ScEntity through ScObservatoryPresenter, and the observatory list arrives
 * in getScObservatorySuccess. A row tap opens ObservatoryDetailActivity. The adapter's ScListener
 * callback raises a confirm dialog, whose positive button sends the un-collect and removes the row
 * at once.
 */
package com.pribelix.activitys.ui.sc.view;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.ObservatoryScAdapter;
import com.pribelix.activitys.base.BaseMvpFragment;
import com.pribelix.activitys.base.listener.OnItemClickListener;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.entity.ObservatoryScEntity;
import com.pribelix.activitys.entity.ScEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.ui.observatory.view.ObservatoryDetailActivity;
import com.pribelix.activitys.ui.sc.ScContract;
import com.pribelix.activitys.ui.sc.presenter.ScObservatoryPresenter;
import com.pribelix.activitys.utils.UserHelper;

public class ScObservatoryFragment extends BaseMvpFragment<ScObservatoryPresenter> implements ScContract.ScObservatoryView, OnItemClickListener, ObservatoryScAdapter.ScListener {

    @BindView(R.id.recycle_sc_observatory)
    CommRecyclerView recyclerView;

    private ObservatoryScAdapter adapter;
    private UserEntity userEntity;
    private AlertDialog.Builder builder;
    // The dialog builder is reused, so the item to remove is read when the button is clicked
    private int selectedPosition;

    @Override
    protected int createLayout() {
        return R.layout.fragment_sc_observatory;
    }

    @Override
    protected ScObservatoryPresenter createPresenter() {
        return new ScObservatoryPresenter();
    }

    @Override
    public void initViews() {
        // setData reads userEntity.id, so this assignment must happen before initData.
        userEntity = UserHelper.getUserInfo(getContext());
        adapter = new ObservatoryScAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        adapter.setScListener(this);
    }

    @Override
    public void initData() {
        setData();
    }

    private void setData() {
        mPresenter.sc(userEntity.id);
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // ObservatoryDetailActivity gets the observatory id under the plain key "id", unlike the
        // "aster_id" key used by the other tab.
        bundle.putInt("id", adapter.getItem(position).id);
        startActivity(ObservatoryDetailActivity.class, bundle);
    }

    @Override
    public void getScObservatorySuccess(ScEntity scEntity) {
        // replaceAll discards the previous rows, so only what this response lists is shown;
        // loadSuccess receives the same list for the recycler view's own loaded state.
        adapter.replaceAll(scEntity.observatory);
        recyclerView.loadSuccess(scEntity.observatory);
    }

    @Override
    public void showFails(String msg) {
        showToast(msg);
    }

    @Override
    public void sc(int position) {
        // The position is stored here because the dialog's click listener is created only once and
        // must see the latest row.
        selectedPosition = position;
        if (builder == null) {
            // Built once and reused for later rows; with setCancelable(false), back presses and
            // outside taps do not close it.
            builder = new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The observatory id is taken before the row is removed; reversing
                            // these steps would send the id of the row that moves into this
                            // position.
                            mPresenter.unCollectObservatory(userEntity.id,adapter.getItem(selectedPosition).id);
                            ObservatoryScEntity entity = adapter.getItem(selectedPosition);
                            // Removal and refresh happen straight away, whatever the request's
                            // outcome; a failure only shows a toast via showFails.
                            adapter.remove(entity);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        builder.setMessage(getString(R.string.sc_tips));
        builder.create();
        // No dialog is shown once the host activity is finishing, since showing it then can fail.
        if (!getActivity().isFinishing())
            builder.show();
    }

    @Override
    public void cancelScSuccess() {

    }

}
