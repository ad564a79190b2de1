/*
 * Registers with EventBus when its views are set up and unregisters in onDestroy, so it hears user
 * changes while it lives. setData reads the stored user and asks HomePresenter for the home data,
 * which arrives in getHomeDataSuccess, or as a message in showFails. getHomeDataSuccess fills the
 * banner and the four adapters from that one result, and both UpDataUserEvent and LogOutEvent run
 * setData again. A tap on a row or a banner opens the matching detail or web screen, using the
 * tapped item's id or url.
 */
package com.pribelix.activitys.ui.home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.AsterAdapter;
import com.pribelix.activitys.adapter.ObservatoryAdapter;
import com.pribelix.activitys.adapter.SjInformationAdapter;
import com.pribelix.activitys.base.BaseMvpFragment;
import com.pribelix.activitys.base.listener.OnItemClickListener;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.entity.HomeEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.event.LogOutEvent;
import com.pribelix.activitys.event.UpDataUserEvent;
import com.pribelix.activitys.ui.aster.view.AsterActivity;
import com.pribelix.activitys.ui.aster.view.AsterDetailActivity;
import com.pribelix.activitys.ui.home.HomeContract;
import com.pribelix.activitys.ui.home.HomeOrderAdapter;
import com.pribelix.activitys.ui.home.SearchActivity;
import com.pribelix.activitys.ui.home.presenter.HomePresenter;
import com.pribelix.activitys.ui.observatory.view.ObservatoryActivity;
import com.pribelix.activitys.ui.observatory.view.ObservatoryDetailActivity;
import com.pribelix.activitys.ui.orderdetail.view.OrderDetailActivity;
import com.pribelix.activitys.ui.subject.view.InForDetailActivity;
import com.pribelix.activitys.ui.web.ComWebActivity;
import com.pribelix.activitys.utils.GlideImageLoader;
import com.pribelix.activitys.utils.UserHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab: banner, celestial bodies, observatories, information and the user's own orders, all
 * from one getHomeData request. An empty section hides its title and list.
 */
public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeContract.HomeView {

    @BindView(R.id.banner_home)
    Banner banner;
    @BindView(R.id.recycle_aster)
    CommRecyclerView recyclerViewAster;
    @BindView(R.id.recycle_observatory)
    CommRecyclerView recyclerViewObservatory;
    @BindView(R.id.recycle_information)
    CommRecyclerView recyclerViewInformation;
    @BindView(R.id.recycle_order)
    CommRecyclerView recyclerViewOrder;
    @BindView(R.id.tv_order_title)
    TextView tvOrderTitle;

    private AsterAdapter asterAdapter;
    private ObservatoryAdapter observatoryAdapter;
    private SjInformationAdapter informationAdapter;
    private HomeOrderAdapter orderAdapter;
    /**
     * Starts empty and is replaced by each result's banners, in the same order as the images
     * shown, so a banner position indexes it directly.
     */
    private List<HomeEntity.BannerBean> bannerList = new ArrayList<>();
    /**
     * The user last read from UserHelper; its id goes into the home request.
     */
    private UserEntity userEntity;

    @Override
    protected int createLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void initViews() {
        // Paired with the unregister in onDestroy; EventBus throws if the same object is
        // registered again without unregistering first.
        EventBus.getDefault().register(this);
        asterAdapter = new AsterAdapter(getContext());
        observatoryAdapter = new ObservatoryAdapter(getContext());
        informationAdapter = new SjInformationAdapter(getContext());
        orderAdapter = new HomeOrderAdapter(getContext());
        recyclerViewAster.setAdapter(asterAdapter);
        recyclerViewObservatory.setAdapter(observatoryAdapter);
        recyclerViewInformation.setAdapter(informationAdapter);
        recyclerViewOrder.setAdapter(orderAdapter);
        // The celestial bodies are laid out three per row.
        recyclerViewAster.getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Nested scrolling is turned off for all four lists, so none of them takes part in the
        // scrolling of an enclosing scrolling parent.
        recyclerViewAster.getRecyclerView().setNestedScrollingEnabled(false);
        recyclerViewObservatory.getRecyclerView().setNestedScrollingEnabled(false);
        recyclerViewInformation.getRecyclerView().setNestedScrollingEnabled(false);
        recyclerViewOrder.getRecyclerView().setNestedScrollingEnabled(false);
        asterAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Each target screen gets the tapped item's id under a different key: aster_id
                // here, then id, inForId and order_id below.
                bundle.putInt("aster_id", asterAdapter.getItem(position).id);
                startActivity(AsterDetailActivity.class, bundle);
            }
        });
        observatoryAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", observatoryAdapter.getItem(position).id);
                startActivity(ObservatoryDetailActivity.class, bundle);
            }
        });
        informationAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("inForId", informationAdapter.getItem(position).id);
                startActivity(InForDetailActivity.class, bundle);
            }
        });
        orderAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("order_id", orderAdapter.getItem(position).id);
                startActivity(OrderDetailActivity.class, bundle);
            }
        });
        banner.setImageLoader(new GlideImageLoader());
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position counts over the banner images, which were built from bannerList in the
                // same order, so it picks the matching url.
                ComWebActivity.start(getContext(), bannerList.get(position).url, true);
            }
        });
    }

    @Override
    public void initData() {
        // Loading goes through setData, the same path the event handlers use.
        setData();
    }

    private void setData() {
        // Re-read each time, so a reload after login asks for the new user's orders.
        userEntity = UserHelper.getUserInfo(getContext());
        // After a logout the stored id is "0", so the request is still made, with that id.
        mPresenter.getHomeData(userEntity.id);
    }

    @OnClick(R.id.tv_search)
    public void search() {
        startActivity(SearchActivity.class);
    }

    @OnClick(R.id.tv_aster_more)
    public void moreAster() {
        startActivity(AsterActivity.class);
    }

    @OnClick(R.id.tv_observatory_more)
    public void moreObservatory() {
        startActivity(ObservatoryActivity.class);
    }

    @Override
    public void getHomeDataSuccess(HomeEntity homeEntity) {
        // A null result leaves every section as it was.
        if (homeEntity == null) {
            return;
        }
        // A missing banner list becomes an empty one, so the loop below and later banner clicks
        // never meet null.
        bannerList = homeEntity.banner != null ? homeEntity.banner : new ArrayList<HomeEntity.BannerBean>();
        List<String> images = new ArrayList<>();
        for (HomeEntity.BannerBean bannerBean : bannerList) {
            images.add(bannerBean.src);
        }
        // Example: three banners give three images and a visible, started banner, while none hides
        // the banner.
        if (images.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            banner.setImages(images);
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }
        // Each section's adapter and its CommRecyclerView get the same list from this result.
        asterAdapter.replaceAll(homeEntity.celestial_body);
        recyclerViewAster.loadSuccess(homeEntity.celestial_body);
        observatoryAdapter.replaceAll(homeEntity.observatory);
        recyclerViewObservatory.loadSuccess(homeEntity.observatory);
        informationAdapter.replaceAll(homeEntity.information);
        recyclerViewInformation.loadSuccess(homeEntity.information);
        // Guests and users without orders see no order section at all.
        if (homeEntity.order != null && homeEntity.order.size() > 0) {
            tvOrderTitle.setVisibility(View.VISIBLE);
            recyclerViewOrder.setVisibility(View.VISIBLE);
        } else {
            tvOrderTitle.setVisibility(View.GONE);
            recyclerViewOrder.setVisibility(View.GONE);
        }
        // The order adapter is filled even when its section is hidden, so orders of a previous
        // user do not stay in it.
        orderAdapter.replaceAll(homeEntity.order);
        recyclerViewOrder.loadSuccess(homeEntity.order);
    }

    @Override
    public void showFails(String msg) {
        // msg goes to a toast, and the sections keep what they showed.
        showToast(msg);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so setData runs there whichever thread posts
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataUser(UpDataUserEvent event) {
        if (event != null) {
            setData();
        }
    }

    /**
     * A logout reloads the home data for the stored user, whose id is then "0".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void out(LogOutEvent event) {
        if (event != null) {
            setData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
