/*
 * Fetches option lists for one telescope from the server and shows one category of them in a
 * centered popup for picking. setType records which category (1, 2 or 3) and which caller position
 * is being filled, then getData posts the user id and telescope id as JSON. On the main thread it
 * loads the matching list into the BinAdapter. When the adapter reports a chosen string, the popup
 * dismisses and passes it, with the stored position, to ContentListener.
 */
package com.pribelix.activitys.widgets.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.BinAdapter;
import com.pribelix.activitys.api.SubApi;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.BinEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.utils.UserHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

public class BinFilterPop extends BasePopupWindow {

    private ContentListener contentListener;
    private CommRecyclerView recyclerView;

    public void setContentListener(ContentListener contentListener) {
        this.contentListener = contentListener;
    }

    public void setRecyclerView(CommRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    private Context mContext;
    private BinAdapter adapter;
    /**
     * Fixed at construction and sent with every request.
     */
    private int telescope_id;

    /**
     * Passed back unchanged with the chosen value, so the caller knows which entry the value
     * belongs to.
     */
    private int position;
    /**
     * Selects which list of the response is shown: 1 filter, 2 bin, 3 time.
     */
    private int type;

    public BinFilterPop(Context context, int telescope_id) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        mContext = context;
        this.telescope_id = telescope_id;
        init();
    }

    /**
     * Each call issues a new request; type and position are stored first because onSuccess and the
     * result callback read them later.
     */
    public void setType(int type, int position) {
        this.type = type;
        this.position = position;
        getData();
    }

    private void init() {
        recyclerView = findViewById(R.id.recycle);
        adapter = new BinAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.setResultListener(new BinAdapter.ResultListener() {
            @Override
            public void result(String result) {
                // The isShowing check avoids dismissing a popup that is already closed when a
                // result arrives.
                if (isShowing()) {
                    dismiss();
                }
                if(contentListener!=null){
                    contentListener.content(result,position);
                }
            }
        });
    }

    /**
     * Serialises the map with a new Gson into a JSON string, e.g. {"user_id":5,"telescope_id":2},
     * with key order following the HashMap.
     */
    public String createJsonBody(HashMap map) {
        return new Gson().toJson(map);
    }

    private void getData() {
        UserEntity userEntity = UserHelper.getUserInfo(mContext);
        HashMap<String, Object> map = new HashMap<>();
        // UserHelper.getUserInfo supplies the id of the current user.
        map.put("user_id", userEntity.id);
        map.put("telescope_id", telescope_id);
        // The request runs on an io thread and the subscriber callbacks run on the main thread,
        // where touching the adapter and showing toasts is allowed.
        RetrofitHelper.createApi(SubApi.class)
                .getBin(createJsonBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HttpResult<BinEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<BinEntity> result, int code) {
                        // A type other than 1, 2 or 3, including the default 0, leaves the list as
                        // it was.
                        if(type==1) {
                            adapter.replaceAll(result.data.filter);
                        }else if(type==2){
                            adapter.replaceAll(result.data.bin);
                        }else if(type==3){
                            adapter.replaceAll(result.data.time);
                        }
                    }

                    // A failure empties the list, so no other category's options stand for this
                    // one, and shows the message.
                    @Override
                    protected void onFail(String message, int code, Object data) {
                        adapter.replaceAll(null);
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_bin);
    }



    public interface ContentListener {
        void content(String name, int position);
    }

}
