/*
 * Shows a search screen whose keyword goes to the searchHome API and whose reply fills four
 * separate sections. Each section is a title plus its own list with its own SearchAdapter. getData
 * builds the request and cancels the previous one through the searching field. On success it shows
 * or hides each section depending on whether its list has entries. Opening the screen, typing and
 * the keyboard search action all lead to getData. The success callback writes into the adapters
 * made in initViews, so those must exist before any reply arrives, and tapping an entry opens a
 * detail screen for that section with the entry's id.
 */
package com.pribelix.activitys.ui.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.SearchAdapter;
import com.pribelix.activitys.api.ComApi;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.listener.OnItemClickListener;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.base.utils.AppUtil;
import com.pribelix.activitys.base.widget.ClearEditText;
import com.pribelix.activitys.entity.SearchEntity;
import com.pribelix.activitys.entity.SearchResult;
import com.pribelix.activitys.ui.aster.view.AsterDetailActivity;
import com.pribelix.activitys.ui.observatory.view.ObservatoryDetailActivity;
import com.pribelix.activitys.ui.subject.view.ActivityDetailActivity;
import com.pribelix.activitys.ui.subject.view.InForDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity {


    @BindView(R.id.recycle_subject)
    CommRecyclerView recyclerViewSubject;
    @BindView(R.id.recycle_subject2)
    CommRecyclerView recyclerViewSubject2;
    @BindView(R.id.recycle_observatory)
    CommRecyclerView recyclerViewObservatory;
    @BindView(R.id.recycle_aster)
    CommRecyclerView recyclerViewAster;
    @BindView(R.id.ed_search)
    ClearEditText ed;
    @BindView(R.id.tv_title_subject)
    TextView tvSubjectTitle;
    @BindView(R.id.tv_title_subject2)
    TextView tvSubjectTitle2;
    @BindView(R.id.tv_title_observatory)
    TextView tvObservatoryTitle;
    @BindView(R.id.tv_aster_title)
    TextView tvAsterTitle;

    private SearchAdapter searchAdapterSub1;
    private SearchAdapter searchAdapterSub2;
    private SearchAdapter searchAdapterObservatory;
    private SearchAdapter searchAdapterAster;
    private List<SearchEntity> list;
    /**
     * The search still in flight; a newer keyword cancels it, so an older answer never lands last.
     */
    private BaseSubscriber<HttpResult<SearchResult>> searching;

    @Override
    protected int createLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initData() {
        // An empty keyword is sent when the screen opens, so the sections show whatever the server
        // returns for "" before anything is typed.
        getData("");
    }

    /**
     * Every call starts a new searchHome request. The params map goes through createJsonBody before
     * sending. A newer call cancels the one in flight, and its response overwrites the sections.
     */
    private void getData(String keyword) {
        HashMap params = new HashMap<>();
        // The request body carries just this one key; the keyword is sent as given, and is trimmed
        // only when it comes from the keyboard search action.
        params.put("keyword", keyword);
        if (searching != null) {
            searching.dispose();
        }
        // The new subscriber is stored in searching in the same statement that registers it, so
        // the next call can dispose exactly this one.
        addSubscriber(RetrofitHelper.createApi(ComApi.class).searchHome(createJsonBody(params)), searching = new BaseSubscriber<HttpResult<SearchResult>>() {
            @Override
            protected void onSuccess(HttpResult<SearchResult> result, int code) {
                if (result.data != null) {
                    // Each of the four blocks follows the same rule. A non-null list with at least
                    // one entry shows its title and list and replaces the adapter's rows. A null
                    // or empty list hides both and leaves the adapter's old rows untouched while
                    // hidden. For example, a reply with two observatories and an empty
                    // celestial_body shows only the observatory section, filled with those two
                    // entries.
                    if (result.data.celestial_body != null && result.data.celestial_body.size() > 0) {
                        tvAsterTitle.setVisibility(View.VISIBLE);
                        recyclerViewAster.setVisibility(View.VISIBLE);
                        searchAdapterAster.replaceAll(result.data.celestial_body);
                    } else {
                        tvAsterTitle.setVisibility(View.GONE);
                        recyclerViewAster.setVisibility(View.GONE);
                    }
                    if (result.data.observatory != null && result.data.observatory.size() > 0) {
                        tvObservatoryTitle.setVisibility(View.VISIBLE);
                        recyclerViewObservatory.setVisibility(View.VISIBLE);
                        searchAdapterObservatory.replaceAll(result.data.observatory);
                    } else {
                        tvObservatoryTitle.setVisibility(View.GONE);
                        recyclerViewObservatory.setVisibility(View.GONE);
                    }
                    if (result.data.information != null && result.data.information.size() > 0) {
                        tvSubjectTitle.setVisibility(View.VISIBLE);
                        recyclerViewSubject.setVisibility(View.VISIBLE);
                        searchAdapterSub1.replaceAll(result.data.information);
                    } else {
                        tvSubjectTitle.setVisibility(View.GONE);
                        recyclerViewSubject.setVisibility(View.GONE);
                    }
                    if (result.data.activity != null && result.data.activity.size() > 0) {
                        tvSubjectTitle2.setVisibility(View.VISIBLE);
                        recyclerViewSubject2.setVisibility(View.VISIBLE);
                        searchAdapterSub2.replaceAll(result.data.activity);
                    } else {
                        tvSubjectTitle2.setVisibility(View.GONE);
                        recyclerViewSubject2.setVisibility(View.GONE);
                    }
                } else {
                    //无搜索结果
                    tvObservatoryTitle.setVisibility(View.GONE);
                    // With no data object at all, every section is hidden, the same outcome as
                    // four empty lists.
                    recyclerViewObservatory.setVisibility(View.GONE);
                    tvAsterTitle.setVisibility(View.GONE);
                    recyclerViewAster.setVisibility(View.GONE);
                    tvSubjectTitle.setVisibility(View.GONE);
                    recyclerViewSubject.setVisibility(View.GONE);
                    tvSubjectTitle2.setVisibility(View.GONE);
                    recyclerViewSubject2.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                // A failure only shows the message; the sections keep whatever the last successful
                // reply put there.
                SearchActivity.this.showToast(message);
            }
        });
    }

    @Override
    public void initViews() {
        ed.setClearDrawable(R.drawable.ic_search_clear);
        list = new ArrayList<>();
        searchAdapterAster = new SearchAdapter(this);
        searchAdapterObservatory = new SearchAdapter(this);
        searchAdapterSub1 = new SearchAdapter(this);
        searchAdapterSub2 = new SearchAdapter(this);
        // Each section has its own adapter, so each click listener below reads the clicked entry
        // back from the matching adapter by position.
        recyclerViewAster.setAdapter(searchAdapterAster);
        recyclerViewObservatory.setAdapter(searchAdapterObservatory);
        recyclerViewSubject.setAdapter(searchAdapterSub1);
        recyclerViewSubject2.setAdapter(searchAdapterSub2);
        // Nested scrolling is turned off on the inner RecyclerView of every section, so these
        // lists do not take part in nested scrolling with an enclosing scrolling view.
        recyclerViewAster.getRecyclerView().setNestedScrollingEnabled(false);
        recyclerViewObservatory.getRecyclerView().setNestedScrollingEnabled(false);
        recyclerViewSubject.getRecyclerView().setNestedScrollingEnabled(false);
        recyclerViewSubject2.getRecyclerView().setNestedScrollingEnabled(false);
        // Each click handler puts the entry's id into a Bundle under a key that differs per
        // section: "id" for observatories, "aster_id" for celestial bodies, "inForId" for
        // information and "activity_id" for activities. It then starts the matching detail class
        // with that bundle.
        searchAdapterObservatory.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", searchAdapterObservatory.getItem(position).id);
                startActivity(ObservatoryDetailActivity.class, bundle);
            }
        });
        searchAdapterAster.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("aster_id", searchAdapterAster.getItem(position).id);
                startActivity(AsterDetailActivity.class, bundle);
            }
        });
        searchAdapterSub1.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("inForId", searchAdapterSub1.getItem(position).id);
                startActivity(InForDetailActivity.class, bundle);
            }
        });
        searchAdapterSub2.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("activity_id", searchAdapterSub2.getItem(position).id);
                startActivity(ActivityDetailActivity.class, bundle);
            }
        });
        // Every edit, including clearing the field, starts a new search with the untrimmed text.
        // Fast typing therefore sends one request per keystroke, and only the reply to the last
        // one is applied.
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action lets
                // the editor's default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is trimmed here, unlike on the text-change path, and the input
                    // is hidden after the request has started.
                    getData(ed.getText().toString().trim());
                    AppUtil.hideInput(SearchActivity.this, ed);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Passes the keyword to getData unchanged.
     */
    private void search(String keyword) {
        getData(keyword);
    }

    @OnClick(R.id.tv_back)
    public void back() {
        // Hides the input for ed, then closes the screen; onBackPressed runs the same pair after
        // its super call.
        AppUtil.hideInput(this, ed);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back press is handled by the base class first, then the input is hidden and finish
        // is called, as in back.
        super.onBackPressed();
        AppUtil.hideInput(this, ed);
        finish();
    }
}
