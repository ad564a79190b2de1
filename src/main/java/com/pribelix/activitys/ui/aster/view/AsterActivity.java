/*
 * Shows a searchable, sortable, type-filtered list of asters, and either opens a detail screen or
 * returns the chosen item to the caller. Loading starts by requesting the type list; its reply
 * fills the type popup and triggers the first list load. Search text, sort choice, type choice and
 * refresh reset offset to 0 and ask for a replacing load (type 1), while load-more sends the
 * accumulated offset and asks for an appended page (type 3). keyWords, typeId, defaultPosition and
 * offset form the query state that setData reads on every request, and getAsterSuccess advances
 * offset.
 */
package com.pribelix.activitys.ui.aster.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.AsterAdapter;
import com.pribelix.activitys.base.BaseMvpActivity;
import com.pribelix.activitys.base.listener.OnItemClickListener;
import com.pribelix.activitys.base.listener.RefreshListener;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.widget.ClearEditText;
import com.pribelix.activitys.entity.AsterListEntity;
import com.pribelix.activitys.entity.AsterPopEntity;
import com.pribelix.activitys.entity.AsterTypeEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.ui.aster.AsterContract;
import com.pribelix.activitys.ui.aster.presenter.AsterPresenter;
import com.pribelix.activitys.utils.UserHelper;
import com.pribelix.activitys.widgets.pop.AsterPop;

import java.util.ArrayList;
import java.util.List;

public class AsterActivity extends BaseMvpActivity<AsterPresenter> implements RefreshListener, AsterContract.AsterView,
        OnItemClickListener {
    @BindView(R.id.recycle_aster)
    CommRecyclerView recyclerView;
    private UserEntity userEntity;
    private int offset = 0;
    /**
     * Sort values are indexed by defaultPosition, which takes the row picked in the sort popup;
     * index 0 sends an empty sort, and a position above 3 would throw
     * ArrayIndexOutOfBoundsException in setData.
     */
    private String[] sort = new String[]{"", "size", "transit_height", "transit_time"};
    private AsterAdapter adapter;
    @BindView(R.id.ed_search)
    ClearEditText editText;
    private AsterPop defaultPop;
    private AsterPop allPop;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    private int defaultPosition = 0;
    /**
     * A value of 1 turns item clicks into a result for the caller instead of opening the detail
     * screen; it is read once from the extras.
     */
    private int activityType = 0;
    @BindView(R.id.include_tv)
    TextView include_tv;
    private String keyWords;
    private String typeId;

    /**
     * Both are read from the extras, defaulting to -1 and 0, and are forwarded unchanged to every
     * list request.
     */
    private int observatory_id = -1;
    private int check = 0;

    @Override
    protected int createLayout() {
        return R.layout.activity_aster;
    }

    @Override
    protected AsterPresenter createPresenter() {
        return new AsterPresenter();
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activityType = bundle.getInt("activityType");
            observatory_id = bundle.getInt("observatory_id", -1);
            check = bundle.getInt("check", 0);
        }
        userEntity = UserHelper.getUserInfo(this);
        // No list load is issued here; the first one starts in getAsterTypeSuccess when the type
        // list arrives.
        mPresenter.getAsterType(userEntity.id);
        // allPop is created now, still empty, so allAster can show it even before the types
        // arrive; defaultPop is built lazily instead.
        allPop = new AsterPop(this);
        adapter = new AsterAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        recyclerView.setRefreshListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs on every edit, including each keystroke and a clear, and resets type,
                // sort and paging; the presenter disposes the previous in-flight list request, so
                // only the result for the latest text is shown.
                keyWords = editable.toString();
                offset = 0;
                typeId = "";
                defaultPosition = 0;
                setData(1, keyWords);
            }
        });
    }

    /**
     * type is only echoed back to getAsterSuccess: 1 and 2 replace the adapter contents, and 3
     * appends. keyWord is a separate parameter so that getAsterTypeSuccess can send an empty
     * string.
     */
    private void setData(int type, String keyWord) {
        mPresenter.getAster(userEntity.id, offset, sort[defaultPosition], typeId, keyWord, type, observatory_id, check);
    }

    @OnClick(R.id.top_bar)
    public void tolBar() {
        // Scrolls to the top only when isClickTwo returns true.
        if (isClickTwo()) {
            recyclerView.getRecyclerView().scrollToPosition(0);
        }
    }

    @OnClick(R.id.ll_default)
    public void defaultSort() {
        // The sort popup is built once, from names only; entity ids stay unset because the row
        // position, not an id, selects the sort.
        if (defaultPop == null) {
            defaultPop = new AsterPop(this);
            String[] sorts = getResources().getStringArray(R.array.default_aster);
            List<AsterPopEntity> list = new ArrayList<>();
            for (int i = 0; i < sorts.length; i++) {
                AsterPopEntity entity = new AsterPopEntity();
                entity.name = sorts[i];
                list.add(entity);
            }
            defaultPop.setData(list);
        }
        // The listener is replaced on every click; picking a row keeps the keyword and type filter
        // but restarts paging.
        defaultPop.setGetSelectListener(new AsterPop.GetSelectListener() {
            @Override
            public void getItem(int position, AsterPopEntity entity) {
                defaultPosition = position;
                offset = 0;
                setData(1, keyWords
                );
            }
        });
        // The popup is not shown while it is already open or while the activity is finishing.
        if (!defaultPop.isShowing() && !isFinishing()) {
            defaultPop.setPopupGravity(Gravity.BOTTOM)
                    .showPopupWindow(llTitle);
        }
    }

    @OnClick(R.id.ll_all)
    public void allAster() {
        if (allPop == null) {
            return;
        }
        allPop.setGetSelectListener(new AsterPop.GetSelectListener() {
            @Override
            public void getItem(int position, AsterPopEntity entity) {

                // The prepended entry carries id "", the same value that refresh and search set
                // typeId to.
                typeId = entity.id;
                offset = 0;
                setData(1, keyWords);
            }
        });
        if (!allPop.isShowing() && !isFinishing()) {
            allPop.setPopupGravity(Gravity.BOTTOM)
                    .showPopupWindow(llTitle);
        }
    }

    @Override
    public void onItemClick(int position) {
        // In picker mode the selected item goes back under "aster" with result code 104, and the
        // activity closes.
        if (activityType == 1) {
            Intent intent = new Intent();
            intent.putExtra("aster", adapter.getItem(position));
            setResult(104, intent);
            finish();
        } else {
            Bundle bundle = new Bundle();
            // Only the item's id is passed to the detail screen, under aster_id.
            bundle.putInt("aster_id", adapter.getItem(position).id);
            startActivity(AsterDetailActivity.class, bundle);
        }
    }

    @Override
    public void onRefresh() {
        // This resets sort, type and paging, and keeps the keyword shown in the search box, which
        // load-more also sends.
        defaultPosition = 0;
        typeId = "";
        offset = 0;
        setData(1, keyWords);
    }

    @Override
    public void onLoadMore() {
        // offset, sort and typeId are left as they are, so the next page continues the current
        // query.
        setData(3, keyWords);
    }

    @Override
    public void getAsterTypeSuccess(AsterTypeEntity data) {
        // The extra entry is added only when at least one type came back; the entity's list is
        // changed in place before it is handed to the popup.
        if (allPop != null && data.list!=null && data.list.size() > 0) {
            AsterPopEntity entity = new AsterPopEntity();
            entity.id = "";
            entity.name = "全部";
            data.list.add(0, entity);
            allPop.setData(data.list);
        }
        // The list is put into its loading state before the first load, type 2, runs with an empty
        // keyword and type filter; defaultPosition is not reset here.
        recyclerView.loadStart();
        typeId = "";
        offset = 0;
        keyWords = "";
        setData(2, "");

    }

    @Override
    public void showFails(String msg) {
        // loadSuccess with no data ends the loading state for any failed request, including the
        // type list request.
        recyclerView.loadSuccess();
        showToast(msg);
    }

    @Override
    public void getAsterSuccess(AsterListEntity data, int type) {
        if (data.list != null && data.list.size() > 0) {
            // offset advances by the rows received; a replaced list starts it again. For example,
            // at offset 0 a page of 20 rows sets it to 20, and the next load-more starts there.
            offset = (type == 3 ? offset : 0) + data.list.size();
            if (type == 1 || type == 2) {
                adapter.replaceAll(data.list);
            } else if (type == 3) {
                adapter.addAll(data.list);
            }
            recyclerView.loadSuccess(data.list, type);
        } else {
            // With an empty or null page the adapter is not touched; load-more just completes,
            // while a replacing load passes the list, possibly null, to loadSuccess as is.
            if (type == 3) {
                recyclerView.loadMoreComplete();
            } else {
                recyclerView.loadSuccess(data.list, type);
            }
        }
    }
}
