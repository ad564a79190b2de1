/*
 * Runs the same searchHome request as SearchActivity but shows the reply as one flat list in a
 * single grid. Each non-empty section of the reply becomes a header entry with type 0, followed by
 * its own entries. Those entries are tagged with a type from 1 to 4 by section, and SearchAdapter1
 * picks the row layout from that type. The grid's span lookup gives header rows span 2 and entry
 * rows span 1. As in SearchActivity, a newer request disposes the one in flight through searching.
 */
package com.pribelix.activitys.ui.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.api.ComApi;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.base.utils.AppUtil;
import com.pribelix.activitys.base.widget.ClearEditText;
import com.pribelix.activitys.entity.SearchEntity;
import com.pribelix.activitys.entity.SearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity1 extends BaseActivity {


    @BindView(R.id.recycle_search)
    CommRecyclerView recyclerView;
    @BindView(R.id.ed_search)
    ClearEditText ed;

    private SearchAdapter1 searchAdapter;
    private List<SearchEntity> list;
    /**
     * The search still in flight; a newer keyword cancels it, so an older answer never lands last.
     */
    private BaseSubscriber<HttpResult<SearchResult>> searching;

    @Override
    protected int createLayout() {
        return R.layout.activity_search1;
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        getData("");
    }

    /**
     * Same request shape as in SearchActivity: one "keyword" key goes through createJsonBody, and
     * the previous subscriber is disposed before the new one is registered and stored.
     */
    private void getData(String keyword) {
        HashMap params = new HashMap<>();
        params.put("keyword", keyword);
        if (searching != null) {
            searching.dispose();
        }
        addSubscriber(RetrofitHelper.createApi(ComApi.class).searchHome(createJsonBody(params)), searching = new BaseSubscriber<HttpResult<SearchResult>>() {
            @Override
            protected void onSuccess(HttpResult<SearchResult> result, int code) {
                // The shared list is emptied and rebuilt on each success before being handed to
                // the adapter. Sections are appended in a fixed order: celestial_body,
                // observatory, information, activity.
                list.clear();
                if (result.data != null) {
                    if (result.data.celestial_body != null && result.data.celestial_body.size() > 0) {
                        // A header is a new SearchEntity with type 0 and only a name set, which
                        // SearchAdapter1 draws with the title layout.
                        SearchEntity title = new SearchEntity();
                        title.type = 0;
                        title.name = "天体";
                        list.add(title);
                        for (SearchEntity entity : result.data.celestial_body) {
                            // The reply's own entities are retyped in place, and any nonzero type
                            // is drawn as a search row. For example, two celestial bodies and one
                            // information entry give a list of five: header, two entries of type
                            // 1, header, one entry of type 3.
                            entity.type = 1;
                            list.add(entity);
                        }
                    }
                    if (result.data.observatory != null && result.data.observatory.size() > 0) {
                        SearchEntity title = new SearchEntity();
                        title.type = 0;
                        title.name = "天文台";
                        list.add(title);
                        for (SearchEntity entity : result.data.observatory) {
                            entity.type = 2;
                            list.add(entity);
                        }
                    }
                    if (result.data.information != null && result.data.information.size() > 0) {
                        SearchEntity title = new SearchEntity();
                        title.type = 0;
                        title.name = "资讯";
                        list.add(title);
                        for (SearchEntity entity : result.data.information) {
                            entity.type = 3;
                            list.add(entity);
                        }
                    }
                    if (result.data.activity != null && result.data.activity.size() > 0) {
                        SearchEntity title = new SearchEntity();
                        title.type = 0;
                        title.name = "活动";
                        list.add(title);
                        for (SearchEntity entity : result.data.activity) {
                            entity.type = 4;
                            list.add(entity);
                        }
                    }
                }
                // replaceAll runs even when data is null, so a reply without data leaves the grid
                // with no rows.
                searchAdapter.replaceAll(list);
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                // On failure the grid keeps its previous rows and only the message is shown.
                SearchActivity1.this.showToast(message);
            }
        });
    }

    @Override
    public void initViews() {
        ed.setClearDrawable(R.drawable.ic_search_clear);
        list = new ArrayList<>();
        searchAdapter = new SearchAdapter1(this);
        recyclerView.setAdapter(searchAdapter);
        // The cast assumes the inner RecyclerView already has a GridLayoutManager; any other
        // manager makes this line throw a ClassCastException.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getRecyclerView().getLayoutManager();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers are recognised by their view type, which SearchAdapter1 sets to the
                // title layout id. In a two-span grid, the list header, e1, e2, e3 lays out as a
                // full-width header row, then e1 and e2 side by side, then e3 alone.
                if (searchAdapter.getItemViewType(position) == R.layout.item_text_title) {
                    return 2;
                }
                return 1;
            }
        });
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit searches again with the untrimmed text; the keyboard search action
                // below trims it.
                search(s.toString());
            }
        });
        ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other action returns false and is left
                // to the editor.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getData(ed.getText().toString().trim());
                    AppUtil.hideInput(SearchActivity1.this, ed);
                    return true;
                }
                return false;
            }
        });
    }

    private void search(String keyword) {
        getData(keyword);
    }

    @OnClick(R.id.tv_back)
    public void back() {
        // Hides the input for ed before closing, the same pair onBackPressed runs after its super
        // call.
        AppUtil.hideInput(this, ed);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtil.hideInput(this, ed);
        finish();
    }
}
