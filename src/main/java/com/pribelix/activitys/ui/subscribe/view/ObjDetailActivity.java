/*
 * Lets the user build or review a list of imaging targets for one telescope, then hands the edited
 * list back to the caller. initViews reads the incoming targets, the isLook view-only flag and
 * telescope_id from the extras. getData then asks the server for bin/filter settings, and the
 * adapter is created only when that reply succeeds, so every later handler relies on it. Rows are
 * edited through a shared pop-up (time, zs) or through InputObjActivity (obj), and both write
 * straight into the adapter's items. confirm checks every row, converts the rows back to
 * TargetEntity and returns them with result code 104.
 */
package com.pribelix.activitys.ui.subscribe.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.ObjDetailAdapter;
import com.pribelix.activitys.api.SubApi;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.base.utils.AppUtil;
import com.pribelix.activitys.entity.BinEntity;
import com.pribelix.activitys.entity.Obj;
import com.pribelix.activitys.entity.ObjDetailEntity;
import com.pribelix.activitys.entity.TargetEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.listener.ObjDetailListener;
import com.pribelix.activitys.utils.UserHelper;
import com.pribelix.activitys.widgets.pop.TargetEditPop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ObjDetailActivity extends BaseActivity implements ObjDetailListener, TargetEditPop.EditListener {

    /**
     * Request code for InputObjActivity; onActivityResult acts only on results carrying it.
     */
    public static final int INPUT_OBJ = 101;

    @BindView(R.id.recycle_obj_detail)
    CommRecyclerView recyclerView;
    private ObjDetailAdapter adapter;
    private List<TargetEntity> targetEntityList;
    /**
     * When true the screen is view-only: the add and confirm buttons are hidden, time/zs taps are
     * ignored, and the flag is passed on to the adapter and InputObjActivity.
     */
    public boolean isLook = false;
    private TargetEditPop editPop;
    /**
     * Row labels for the validation toasts, indexed by row position in confirm(); rows past these
     * are named by their number.
     */
    private String[] objs = {"一", "二", "三", "四", "五"};
    /**
     * Set from the server reply: false when the reply has no filter entries, which makes confirm
     * skip the filter check.
     */
    private boolean haveFilter = true;
    /**
     * Stays 0 when the extras are absent; it is sent to the server and given to the adapter.
     */
    private int telescope_id;

    @Override
    protected int createLayout() {
        return R.layout.activity_obj_detail;
    }

    @Override
    public void initViews() {
        // Extras are optional; without them targetEntityList stays null and setData shows a single
        // blank row.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            targetEntityList = (List<TargetEntity>) bundle.getSerializable("target");
            isLook = bundle.getBoolean("isLook", false);
            telescope_id = bundle.getInt("telescope_id");
        }
        getData();

    }

    /**
     * Posts user_id and telescope_id as a JSON body to getBin on the IO scheduler and handles the
     * reply on the main thread, so onSuccess may touch views.
     */
    private void getData() {
        UserEntity userInfo = UserHelper.getUserInfo(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", userInfo.id);
        map.put("telescope_id", telescope_id);

        RetrofitHelper.createApi(SubApi.class)
                .getBin(createJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HttpResult<BinEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<BinEntity> t, int code) {
                        // The adapter is built only here, so until a successful reply it is null;
                        // onActivityResult checks for that.
                        adapter = new ObjDetailAdapter(ObjDetailActivity.this, isLook);
                        adapter.setObjDetailListener(ObjDetailActivity.this);
                        // A null or empty filter list (size 0) passes false to the adapter and
                        // clears haveFilter; any entry passes true and sets it.
                        if (t.data.filter == null || t.data.filter.size() == 0) {
                            adapter.setTelescope_id(telescope_id, false);
                            haveFilter = false;
                        } else {
                            adapter.setTelescope_id(telescope_id, true);
                            haveFilter = true;
                        }
                        recyclerView.setAdapter(adapter);
                        if (isLook) {
                            findViewById(R.id.tv_right).setVisibility(View.GONE);
                            findViewById(R.id.tv_confirm).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
                            findViewById(R.id.tv_confirm).setVisibility(View.VISIBLE);
                        }
                        // Rows are added only after the adapter is attached to the list.
                        setData(targetEntityList);
                    }

                    @Override
                    protected void onFail(String msg, int code, Object data) {
                    }
                });

    }

    /**
     * Copies each TargetEntity into a row: RA h/m/s and the three dec parts go into a new Obj, and
     * number becomes zs as text (3 becomes "3").
     */
    private void setData(List<TargetEntity> list) {
        if (list != null && list.size() > 0) {
            for (TargetEntity target : list) {
                ObjDetailEntity entity = new ObjDetailEntity();
                Obj obj = new Obj();
                obj.rah = target.ra_h;
                obj.ram = target.ra_m;
                obj.ras = target.ra_s;
                obj.dec1 = target.dec1;
                obj.dec2 = target.dec2;
                obj.dec3 = target.dec3;
                entity.obj = obj;
                entity.filter = target.filter;
                entity.time = target.exposure_time;
                entity.bin = target.bin;
                entity.zs = String.valueOf(target.number);
                adapter.add(entity);

            }

        } else {
            // A null or empty list still gets one blank row to edit.
            ObjDetailEntity entity = new ObjDetailEntity();
            adapter.add(entity);
        }
    }

    /**
     * Walks the rows in order and stops at the first missing field, naming the row in the toast: a
     * missing time in the second row (index 1) names it "二", and the seventh row is named "7".
     */
    @OnClick(R.id.tv_confirm)
    public void confirm() {

            for (int i = 0; i < adapter.getData().size(); i++) {
                String no = i < objs.length ? objs[i] : String.valueOf(i + 1);
                if (adapter.getData().get(i).obj == null) {
                    showToast("请完善拍摄目标" + no + "中的目标内容");
                    return;
                }
                if (adapter.getData().get(i).time == null) {
                    showToast("请输入拍摄目标" + no + "中的曝光时间");
                    return;
                }

                if (adapter.getData().get(i).bin == null) {
                    showToast("请选择拍摄目标" + no + "中的Bin");
                    return;
                }

                if (adapter.getData().get(i).zs == null) {
                    showToast("请输入拍摄目标" + no + "中的张数");
                    return;
                }
                // The filter is required only when the server reply listed filters.
                if(haveFilter) {
                    if (adapter.getData().get(i).filter == null) {
                        showToast("请选择拍摄目标" + no + "中的滤镜");
                        return;
                    }
                }
            }


            // Reached only when every row passed the checks, so obj is non-null here; zs is parsed
            // back into an int.
            final List<TargetEntity> targetEntities = new ArrayList<>();

            for (ObjDetailEntity entity : adapter.getData()) {
                TargetEntity target = new TargetEntity();
                target.ra_h = entity.obj.rah;
                target.ra_m = entity.obj.ram;
                target.ra_s = entity.obj.ras;
                target.dec1 = entity.obj.dec1;
                target.dec2 = entity.obj.dec2;
                target.dec3 = entity.obj.dec3;
                target.filter = entity.filter;
                target.exposure_time = entity.time;
                target.bin = entity.bin;
                target.number = Integer.valueOf(entity.zs);
                targetEntities.add(target);
            }
            Intent intent = new Intent();
            intent.putExtra("target",(Serializable) targetEntities);
            // The caller reads the list from the "target" extra under result code 104.
            setResult(104,intent);
            finish();

    }


    /**
     * Appends a blank row, refreshes, and scrolls to the last position (count - 1) so the new row
     * is visible.
     */
    @OnClick(R.id.tv_right)
    public void add() {
        ObjDetailEntity entity = new ObjDetailEntity();
        adapter.add(entity);
        adapter.notifyDataSetChanged();
        recyclerView.getRecyclerView().scrollToPosition(adapter.getItemCount() - 1);

    }

    /**
     * Sends the row position with the current obj; the position comes back in the result, so
     * onActivityResult updates the same row.
     */
    @Override
    public void inputObj(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("isLook", isLook);
        bundle.putSerializable("obj", adapter.getItem(position).obj);
        startActivityForResult(InputObjActivity.class, bundle, INPUT_OBJ);
    }

    @Override
    public void filter(int position) {

    }

    @Override
    public void time(int position) {
        if (isLook) {
            return;
        }
        // A single TargetEditPop serves both time and zs; it is created on first use and reset
        // each time with the row, the mode flag and empty content.
        if (editPop == null) {
            editPop = new TargetEditPop(this);
            editPop.setEditListener(this);
            editPop.setInputTypeForNumber();

        }
        editPop.setPosition(position);
        editPop.setIsTime(true);
        editPop.setContent("");
        editPop.showPopupWindow();

    }

    @Override
    public void bin(int position) {

    }

    @Override
    public void zs(int position) {
        if (isLook) {
            return;
        }
        // Same shared pop-up as time, with the mode flag false so sure() stores the entry in zs.
        if (editPop == null) {
            editPop = new TargetEditPop(this);
            editPop.setEditListener(this);
            editPop.setInputTypeForNumber();
        }
        editPop.setPosition(position);
        editPop.setIsTime(false);
        editPop.setContent("");
        editPop.showPopupWindow();
    }

    @Override
    public void removeObj(int position) {
        // Looks up the row at position and removes that item, then redraws the list.
        ObjDetailEntity entity = adapter.getItem(position);
        adapter.remove(entity);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_back)
    public void back() {
        AppUtil.hideInput(this, recyclerView);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtil.hideInput(this, recyclerView);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignored when no data comes back; a missing position extra falls back to row 0.
        if (requestCode == INPUT_OBJ && data != null) {
            int position = data.getIntExtra("position", 0);
            Obj obj = (Obj) data.getSerializableExtra("obj");
            if (adapter != null) {
                adapter.getItem(position).obj = obj;
                adapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    public void sure(String content, int position, boolean isTime) {
        if (isTime) {
            adapter.getItem(position).time = content;
            adapter.notifyDataSetChanged();
        } else {
            adapter.getItem(position).zs = content;
            adapter.notifyDataSetChanged();
        }

    }
}
