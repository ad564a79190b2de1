/*
 * Robolectric tests that drive the app's screens against a backend stub and check both what the
 * views show and what the server then holds. Orders come from two places. book creates fresh ones
 * through the normal-order API, moving through a static slot counter shared by every test in the
 * class. seeded finds the seeded user's existing orders by scanning order ids. The page helper
 * makes a pager page current and returns its list, and indexOf, at and row then locate a given
 * order's row at a fixed 480x800 layout. Tests that move a seeded order to another status put it
 * back at their end, so seeded can still find it in that status.
 */
package com.pribelix.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.entity.DataEntity;
import com.pribelix.activitys.entity.FoundEntity;
import com.pribelix.activitys.entity.OrderAllEntity;
import com.pribelix.activitys.ui.home.MainActivity;
import com.pribelix.activitys.ui.order.view.OrderActivity;
import com.pribelix.activitys.ui.FeedbackActivity;
import com.pribelix.activitys.ui.account.view.ForgetActivity;
import com.pribelix.activitys.ui.cooperation.CooperationActivity;
import com.pribelix.activitys.ui.data.DataActivity;
import com.pribelix.activitys.ui.data.WatchImageActivity;
import com.pribelix.activitys.ui.image.VideoActivity;
import com.pribelix.activitys.ui.issue.IssueActivity;
import com.pribelix.activitys.ui.kf.KfActivity;
import com.pribelix.activitys.ui.message.MessageActivity;
import com.pribelix.activitys.ui.order.view.ApplyOrderActivity;
import com.pribelix.activitys.ui.orderdetail.view.OrderDetailActivity;
import com.pribelix.activitys.ui.subscribe.view.ConfirmSubActivity;
import com.pribelix.activitys.ui.subscribe.view.PersonalSubActivity;
import com.pribelix.activitys.ui.subscribe.view.ProfessionalSubActivity;
import com.pribelix.activitys.ui.userinfo.view.ChangeNameActivity;
import com.pribelix.activitys.ui.userinfo.view.SettingActivity;
import com.pribelix.activitys.ui.web.ComWebActivity;
import com.pribelix.activitys.utils.UserHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.URL;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import backend.BackendStub;

/** Jobs: orders, order detail, after-sales, shot data, settings, cooperation, service, posts, feedback, viewers. */
public class OrderJobsTest extends JobTest {

    /**
     * Counts every booking attempt made in this class and is never reset, so each call to book
     * starts where the previous one stopped. Attempt n asks for view 1 + n % 4 on the day 30 - n /
     * 16 days from today: n = 0 gives view 1 thirty days out, and n = 17 gives view 2 twenty-nine
     * days out. Each date is therefore asked sixteen times, four times per view.
     */
    private static int slots;

    /** Books a normal-mode slot far ahead for that user, as the booking screens would; returns the order id. */
    private static int book(String userId) {
        // Keeps taking the next slot until the server answers code 1. An answer with any other
        // code is dropped and only advances the counter, so a refused slot is never asked for
        // again.
        while (true) {
            int n = slots++;
            JsonObject answer = post("api/v1.order/normal", "user_id", userId, "celestial_body_id", 1,
                    "view_id", 1 + n % 4, "time", LocalDate.now().plusDays(30 - n / 16).toString());
            if (answer.get("code").getAsInt() == 1) {
                return answer.getAsJsonObject("data").get("order_id").getAsInt();
            }
        }
    }

    /** The first of the seeded user's orders with that status and mode (1 normal, 2 professional). */
    private static int seeded(int status, int type) {
        // Asks for each id from 1 to 499 in turn with the seeded user's id and skips any id whose
        // answer is not code 1. It returns the first id whose data has both the asked order_status
        // and the asked order_type, and each probe is a separate request.
        for (int id = 1; id < 500; id++) {
            JsonObject o = post("api/v1.order/get", "user_id", BackendStub.USER_ID, "order_id", id);
            if (o.get("code").getAsInt() == 1 && o.getAsJsonObject("data").get("order_status").getAsInt() == status
                    && o.getAsJsonObject("data").get("order_type").getAsInt() == type) {
                return id;
            }
        }
        // Reached only when no id below 500 matches; the message names the status but not the
        // mode.
        throw new AssertionError("no seeded order in status " + status);
    }

    private static ShadowApplication app() {
        // The application's shadow gives access to the latest popup window, activities started
        // from the application, and permission grants.
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static RecyclerView laid(RecyclerView rv) {
        // Gives the whole window a 480x800 layout so the list has a size, binds its rows and can
        // be scrolled; the same list is returned so a call can be chained.
        layOut(rv.getRootView(), 480, 800);
        return rv;
    }

    private static View row(CommRecyclerView list, int position) {
        // Uses the same 480x800 size as laid, passing the inner RecyclerView that the
        // CommRecyclerView wraps.
        return row(list.getRecyclerView(), position, 480, 800);
    }

    /** The row of that order, or -1. */
    private static int indexOf(CommRecyclerView list, int orderId) {
        // Looks only at the rows loaded so far and compares each item's id as an OrderAllEntity,
        // so an order on a page not yet fetched counts as absent.
        for (int i = 0; i < count(list); i++) {
            if (((OrderAllEntity) item(list, i)).id == orderId) {
                return i;
            }
        }
        return -1;
    }

    private static int at(CommRecyclerView list, int orderId) {
        // Same lookup as indexOf, but it fails the test and names the order instead of returning
        // -1.
        int i = indexOf(list, orderId);
        assertTrue("order " + orderId + " is listed", i >= 0);
        return i;
    }

    /** What the end of a pull calls: the refresh layout's listener. */
    private static SwipeRefreshLayout.OnRefreshListener pullListener(CommRecyclerView list) throws Exception {
        // Reads SwipeRefreshLayout's private mListener field by reflection, so a test can call
        // onRefresh directly without playing a swipe gesture. If the library renames that field,
        // getDeclaredField throws NoSuchFieldException. The layout is the base_swipe view inside
        // the CommRecyclerView.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) f.get(list.findViewById(R.id.base_swipe));
    }

    /** The orders screen as the Me tab opens it from that control. */
    private OrderActivity ordersFromMeTab(int control) {
        // Selects the Me tab before clicking the control, as a user reaches it, and returns the
        // next OrderActivity that gets started.
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_me);
        click(main, control);
        return next(OrderActivity.class);
    }

    /** A list that a refresh left empty: its empty text and no rows. */
    private static void assertEmptied(CommRecyclerView list) {
        // Waits for zero rows and then requires the base_empty view to be visible, so a list that
        // stops loading but keeps stale rows fails here.
        waitFor(() -> count(list) == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.base_empty).getVisibility());
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Searches depth first in child order and returns the root itself when it already has the
        // type. A container that is itself a WebView is found as well as one that holds it, and
        // null means nothing below matched.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list of the pager's page at that index (the page is made current, as a tab tap does). */
    private static CommRecyclerView page(FragmentActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.pager_order);
        pager.setCurrentItem(index);
        // Runs the queued main-thread work so the new page's fragment is created and has a view
        // before the fragments are scanned.
        idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Relies on the pager marking only its current page as visible to the user; fragments
            // without a view are skipped, and the index is not checked against the fragment found.
            if (f.getView() != null && f.getUserVisibleHint()) {
                return find(f.getView(), CommRecyclerView.class);
            }
        }
        // Reached when no fragment with a view is marked visible.
        throw new AssertionError("page " + index + " is shown");
    }

    // 1. my orders

    @Test
    public void ordersOpenAtTheAskedTabAndEachTabListsItsStatuses() {
        // Adds one unpaid and one paid order next to the seeded ones; the Complete control must
        // open the orders screen at pager index 4.
        signIn(SEEDED);
        book(SEEDED);
        server.markPaid(book(SEEDED));
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_me);
        click(main, R.id.tv_complete);
        OrderActivity orders = next(OrderActivity.class);
        assertEquals(4, ((ViewPager) orders.findViewById(R.id.pager_order)).getCurrentItem());

        // tab -> the order_status values its rows may have
        List<List<Integer>> allowed = Arrays.asList(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7), Arrays.asList(0),
                Arrays.asList(1), Arrays.asList(2), Arrays.asList(3, 4, 5), Arrays.asList(6), Arrays.asList(7));
        // Each tab from 6 down to 0 must show at least one row, and every loaded row's status must
        // be in that tab's list. For example, tab 4 accepts 3, 4 or 5, tab 5 accepts only 6, and
        // tab 0 accepts anything from 0 to 7.
        for (int tab = 6; tab >= 0; tab--) {
            CommRecyclerView list = page(orders, tab);
            waitFor(() -> count(list) > 0);
            for (int i = 0; i < count(list); i++) {
                int status = ((OrderAllEntity) item(list, i)).order_status;
                assertTrue("tab " + tab + " lists status " + status, allowed.get(tab).contains(status));
            }
        }
    }

    /**
     * A new user with 11 unpaid orders sees 10 of them on tab 1's first load, and scrolling far
     * down fetches the eleventh. After a twelfth booking, a pull reloads from the start: the
     * newest order comes first and only the first page of 10 is held again.
     */
    @Test
    public void aTabPagesOnAndRefreshes() throws Exception {
        String me = signInNewUser();
        for (int i = 0; i < 11; i++) {
            book(me);
        }
        OrderActivity orders = open(OrderActivity.class, intent(OrderActivity.class).putExtra("position", 1));
        CommRecyclerView list = page(orders, 1);
        waitFor(() -> count(list) == 10);
        laid(list.getRecyclerView()).scrollBy(0, 100000);
        waitFor(() -> count(list) == 11);

        int newest = book(me);
        pullListener(list).onRefresh();
        waitFor(() -> ((OrderAllEntity) item(list, 0)).id == newest);
        assertEquals(10, count(list));
    }

    @Test
    public void aDeletedRowLeavesNoOrderOutOfTheNextPage() {
        String me = signInNewUser();
        for (int i = 0; i < 12; i++) {
            api("api/v1.order/cancel", "user_id", me, "order_id", book(me));
        }
        OrderActivity orders = open(OrderActivity.class);
        for (int tab : new int[]{0, 5}) {
            CommRecyclerView list = page(orders, tab);
            waitFor(() -> count(list) == 10);
            // The total is read again in each round, so the second tab starts from the 11 left
            // after the first round's delete.
            int total = data("api/v1.order/getAll", "user_id", me, "type", 4, "offset", 0).get("total").getAsInt();
            click(row(list, 0).findViewById(R.id.tv_delete));
            click(popup().findViewById(R.id.tv_confirm));
            waitFor(() -> count(list) == 9);
            laid(list.getRecyclerView()).scrollBy(0, 100000);
            waitFor(() -> count(list) == total - 1);
        }
    }

    @Test
    public void orderAndMessageListsOfAnUnknownAccountStopLoadingAndSayWhy() {
        // Signs in with an id the backend does not know. Each order tab and the message screen
        // must hide its loading view and show the log-in toast instead of staying in the loading
        // state.
        signIn("98765");
        OrderActivity orders = open(OrderActivity.class, intent(OrderActivity.class).putExtra("position", 1));
        for (int tab : new int[]{1, 2}) {
            CommRecyclerView list = page(orders, tab);
            waitFor(() -> list.findViewById(R.id.base_loading).getVisibility() == View.GONE);
            assertEquals("请先登录", toast());
        }
        MessageActivity messages = open(MessageActivity.class);
        waitFor(() -> messages.findViewById(R.id.base_loading).getVisibility() == View.GONE);
        assertEquals("请先登录", toast());
    }

    @Test
    public void unpaidTabDropsTheRowOfACancelledOrder() {
        // A single unpaid order is cancelled from tab 1 with no confirmation pop; its row goes
        // away and the server then holds status 6.
        int unpaid = book(signInNewUser());
        OrderActivity orders = ordersFromMeTab(R.id.tv_order);
        CommRecyclerView list = page(orders, 1);
        waitFor(() -> count(list) == 1);
        click(row(list, 0).findViewById(R.id.tv_cancel_sub));
        assertEmptied(list);
        assertEquals(6, server.orderStatus(unpaid));
    }

    @Test
    public void bookedTabOrdersAgainAndDropsTheRowOfACancelledOrder() {
        // A paid order sits on tab 2. Ordering again opens personal booking with type 2 and the
        // target and telescope copied from the order. Cancelling it needs the pop's confirm, after
        // which the row leaves the tab and the status is 6.
        String me = signInNewUser();
        int booked = book(me);
        server.markPaid(booked);
        // The order is fetched before the screen opens so its telescope can be compared with what
        // the booking screen fills in.
        JsonObject order = data("api/v1.order/get", "user_id", me, "order_id", booked);
        OrderActivity orders = ordersFromMeTab(R.id.tv_sub);
        CommRecyclerView list = page(orders, 2);
        waitFor(() -> count(list) == 1);

        click(row(list, 0).findViewById(R.id.tv_yue));
        PersonalSubActivity again = next(PersonalSubActivity.class);
        assertEquals(2, again.getIntent().getIntExtra("type", 0));
        assertEquals("猎户座大星云 M42", text(again, R.id.tv_aster));
        assertEquals(order.get("telescope").getAsString(), text(again, R.id.tv_telescope));

        click(row(list, 0).findViewById(R.id.tv_cancel_sub));
        click(popup().findViewById(R.id.tv_confirm));
        assertEmptied(list);
        assertEquals(6, server.orderStatus(booked));
    }

    @Test
    public void observingTabDropsTheRowOfAnEndedOrderOnAPull() throws Exception {
        signIn(SEEDED);
        // The seeded professional order under observation must be the only row of tab 3.
        int observing = seeded(2, 2);
        CommRecyclerView list = page(ordersFromMeTab(R.id.tv_order), 3);
        waitFor(() -> count(list) == 1);
        // the observation ends: the order leaves status 2 (here by an after-sales request)
        api("api/v1.order/service", "user_id", BackendStub.USER_ID, "order_id", observing, "content", "结束");
        // The finally block withdraws the after-sales request even when a check fails, so the
        // shared seeded order is not left in the after-sales state for tests that look it up
        // later.
        try {
            pullListener(list).onRefresh();
            assertEmptied(list);
        } finally {
            api("api/v1.order/cancelService", "user_id", BackendStub.USER_ID, "order_id", observing);
        }
    }

    // 2. row actions

    @Test
    public void rowsPayCancelUnpaidCancelBookedThroughItsPopAndDelete() {
        // Three orders for a fresh user: one stays unpaid, one is cancelled and then deleted, and
        // one is paid and then cancelled. All three are on tab 0.
        String me = signInNewUser();
        int unpaid = book(me);
        int dropped = book(me);
        int booked = book(me);
        server.markPaid(booked);
        OrderActivity orders = open(OrderActivity.class);
        CommRecyclerView all = page(orders, 0);
        waitFor(() -> count(all) == 3);

        // Rows are located by order id each time, since these rows change status in place while
        // the test runs.
        click(row(all, at(all, unpaid)).findViewById(R.id.tv_paid));
        assertEquals(unpaid, started(ConfirmSubActivity.class).getIntExtra("orderId", -1));

        // an unpaid order is cancelled at once, with no pop
        click(row(all, at(all, dropped)).findViewById(R.id.tv_cancel_sub));
        // Checking for no popup is meaningful here only because no popup has been shown earlier in
        // this test.
        assertNull(app().getLatestPopupWindow());
        waitFor(() -> str(R.string.cancel_success).equals(toast()));
        assertEquals(6, server.orderStatus(dropped));
        // On tab 0 the cancelled order keeps its row and only changes to status 6, whereas the
        // unpaid tab drops it.
        waitFor(() -> ((OrderAllEntity) item(all, at(all, dropped))).order_status == 6);

        // a booked one asks first; the pop's cancel only closes it
        click(row(all, at(all, booked)).findViewById(R.id.tv_cancel_sub));
        View ask = popup();
        assertEquals(str(R.string.cancel_sub_tips), text(ask, R.id.tv_tips));
        click(ask.findViewById(R.id.tv_cancel));
        waitFor(() -> !app().getLatestPopupWindow().isShowing());
        // Closing the pop with its cancel button leaves the order booked at status 1.
        assertEquals(1, server.orderStatus(booked));
        click(row(all, at(all, booked)).findViewById(R.id.tv_cancel_sub));
        click(popup().findViewById(R.id.tv_confirm));
        waitFor(() -> server.orderStatus(booked) == 6);
        waitFor(() -> ((OrderAllEntity) item(all, at(all, booked))).order_status == 6);

        // a closed one is deleted through the tips pop
        click(row(all, at(all, dropped)).findViewById(R.id.tv_delete));
        View tips = popup();
        assertEquals(str(R.string.delete_tips), text(tips, R.id.tv_tips));
        click(tips.findViewById(R.id.tv_confirm));
        // Deleting removes the row, and the server's type-0 list then holds only the 2 remaining
        // orders.
        waitFor(() -> count(all) == 2);
        assertEquals(str(R.string.delete_success), toast());
        assertEquals(2, data("api/v1.order/getAll", "user_id", me, "type", 0, "offset", 0).getAsJsonArray("list").size());
    }

    @Test
    public void rowsEnterObservationOrderAgainAndOpenTheDetail() {
        // Three seeded orders are used: a professional order under observation, a completed normal
        // order and a completed professional order.
        signIn(SEEDED);
        int observing = seeded(2, 2);
        int normalDone = seeded(5, 1);
        int majorDone = seeded(5, 2);
        OrderActivity orders = open(OrderActivity.class, intent(OrderActivity.class).putExtra("position", 3));
        CommRecyclerView looking = page(orders, 3);
        waitFor(() -> count(looking) > 0);
        click(row(looking, at(looking, observing)).findViewById(R.id.tv_look));
        Intent web = started(ComWebActivity.class);
        // The observation page address is the server base followed by pages/observe/ and the order
        // id.
        assertEquals(server.baseUrl() + "pages/observe/" + observing, web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("isUrl", false));

        CommRecyclerView done = page(orders, 4);
        waitFor(() -> count(done) > 0);
        // Ordering again from a completed normal order opens personal booking filled with its
        // target, telescope and price. From a professional order, it opens professional booking
        // showing the observatory and the number of targets.
        click(row(done, at(done, normalDone)).findViewById(R.id.tv_yue));
        PersonalSubActivity personal = next(PersonalSubActivity.class);
        assertEquals("猎户座大星云 M42", text(personal, R.id.tv_aster));
        assertEquals("RC 400mm 反射望远镜", text(personal, R.id.tv_telescope));
        assertEquals("￥120.00", text(personal, R.id.tv_price));

        click(row(done, at(done, majorDone)).findViewById(R.id.tv_yue));
        ProfessionalSubActivity major = next(ProfessionalSubActivity.class);
        assertEquals("云台星空观测站", text(major, R.id.tv_observatory));
        assertEquals("已设置2个目标", text(major, R.id.tv_target));

        // Tapping the row body rather than one of its buttons opens the detail screen with that
        // order id.
        click(row(done, at(done, majorDone)).findViewById(R.id.ll_order));
        assertEquals(majorDone, started(OrderDetailActivity.class).getIntExtra("order_id", -1));
    }

    // 3. order detail

    @Test
    public void detailShowsAProfessionalOrderAndEntersItsObservation() {
        signIn(SEEDED);
        int observing = seeded(2, 2);
        // The server's copy of the order supplies the expected values for the shown fields.
        JsonObject o = data("api/v1.order/get", "user_id", BackendStub.USER_ID, "order_id", observing);
        OrderDetailActivity detail = open(OrderDetailActivity.class,
                intent(OrderDetailActivity.class).putExtra("order_id", observing));
        waitFor(() -> !text(detail, R.id.tv_order_num).isEmpty());
        String[] keys = {"observatory", "telescope", "view_time", "order_no", "time"};
        int[] views = {R.id.tv_name, R.id.tv_telescope, R.id.tv_observation_time, R.id.tv_order_num, R.id.tv_order_of_time};
        // keys[i] is paired with views[i], for example "observatory" with tv_name and "time" with
        // tv_order_of_time, so the two arrays must keep the same length and order.
        for (int i = 0; i < keys.length; i++) {
            assertEquals(o.get(keys[i]).getAsString(), text(detail, views[i]));
        }
        // For this professional order the aster row is hidden, tv_yes is checked and tv_no is not.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_aster).getVisibility());
        assertTrue(((CheckedTextView) detail.findViewById(R.id.tv_yes)).isChecked());
        assertFalse(((CheckedTextView) detail.findViewById(R.id.tv_no)).isChecked());

        CommRecyclerView targets = detail.findViewById(R.id.recycle_parameter);
        assertEquals(View.VISIBLE, targets.getVisibility());
        assertEquals(1, count(targets));
        click(row(targets, 0).findViewById(R.id.tv_obj));
        // Tapping a target opens a dialog whose message gives that target's RA and DEC on two
        // lines.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("RA:16h41m41s\nDEC:36°27‘41''", message.getText().toString());

        TextView button = detail.findViewById(R.id.tv_detail);
        assertTrue(button.isEnabled());
        assertEquals(str(R.string.order_detail_item2), button.getText().toString());
        // The enabled button opens the web screen at the order's web_url.
        click(button);
        assertEquals(o.get("web_url").getAsString(), started(ComWebActivity.class).getStringExtra("url"));
    }

    @Test
    public void detailShowsANormalOrderAndItsButtonFollowsTheStatus() {
        signIn(SEEDED);
        // A completed normal order shows its aster and hides the target list and ll_auto, and its
        // button opens the shot data screen.
        OrderDetailActivity done = open(OrderDetailActivity.class,
                intent(OrderDetailActivity.class).putExtra("order_id", seeded(5, 1)));
        waitFor(() -> !text(done, R.id.tv_order_num).isEmpty());
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_aster).getVisibility());
        assertEquals("猎户座大星云 M42", text(done, R.id.tv_aster));
        assertEquals(View.GONE, done.findViewById(R.id.recycle_parameter).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.ll_auto).getVisibility());
        assertEquals("查看拍摄结果", text(done, R.id.tv_detail));
        click(done, R.id.tv_detail);
        started(DataActivity.class);

        // Each pair is an {order_status, order_type} passed to seeded, and labels[i] is the
        // disabled button's text for states[i]. For example, {3, 1} must show the uploading
        // message.
        int[][] states = {{1, 1}, {3, 1}, {4, 2}};
        String[] labels = {"观测时间未到,无法进入观测", "您拍摄的天文数据正在上传中，请稍后...", "数据处理中,请稍后..."};
        for (int i = 0; i < states.length; i++) {
            OrderDetailActivity d = open(OrderDetailActivity.class,
                    intent(OrderDetailActivity.class).putExtra("order_id", seeded(states[i][0], states[i][1])));
            waitFor(() -> !text(d, R.id.tv_order_num).isEmpty());
            assertEquals(labels[i], text(d, R.id.tv_detail));
            assertFalse(d.findViewById(R.id.tv_detail).isEnabled());
        }
        // For a cancelled order (status 6) the button is hidden altogether.
        OrderDetailActivity closed = open(OrderDetailActivity.class,
                intent(OrderDetailActivity.class).putExtra("order_id", seeded(6, 1)));
        waitFor(() -> !text(closed, R.id.tv_order_num).isEmpty());
        assertEquals(View.GONE, closed.findViewById(R.id.tv_detail).getVisibility());
    }

    // 4. after-sales

    @Test
    public void afterSalesIsAskedFromACompletedRowAndCancelledFromTheAfterSalesTab() {
        signIn(SEEDED);
        // The seeded normal order in status 3 is listed on the completed tab 4, where the
        // after-sales button is offered.
        int uploading = seeded(3, 1);
        OrderActivity orders = open(OrderActivity.class, intent(OrderActivity.class).putExtra("position", 4));
        CommRecyclerView done = page(orders, 4);
        waitFor(() -> indexOf(done, uploading) >= 0);
        click(row(done, at(done, uploading)).findViewById(R.id.tv_apply_after));
        ApplyOrderActivity apply = next(ApplyOrderActivity.class);
        // A reason made only of spaces is refused like an empty one, and the status stays 3.
        type(apply, R.id.ed_reason, "   ");
        click(apply, R.id.tv_commit);
        assertEquals(str(R.string.input_reason), toast());
        assertEquals(3, server.orderStatus(uploading));

        // The surrounding spaces are trimmed before sending, as the stored reason shows.
        type(apply, R.id.ed_reason, " 照片不清晰 ");
        click(apply, R.id.tv_commit);
        waitFor(apply::isFinishing);
        assertEquals(str(R.string.apply_success), toast());
        assertEquals(7, server.orderStatus(uploading));
        assertEquals("照片不清晰", data("api/v1.order/get", "user_id", BackendStub.USER_ID, "order_id", uploading)
                .get("reason").getAsString());

        // the request is withdrawn from the after-sales tab, which puts the seeded order back
        CommRecyclerView after = page(orders, 6);
        // Withdrawing returns the order to status 3, so seeded(3, 1) still finds it for the detail
        // tests.
        waitFor(() -> indexOf(after, uploading) >= 0);
        click(row(after, at(after, uploading)).findViewById(R.id.tv_cancel_apply));
        View tips = popup();
        assertEquals(str(R.string.cancel_service_tips), text(tips, R.id.tv_tips));
        click(tips.findViewById(R.id.tv_confirm));
        waitFor(() -> indexOf(after, uploading) < 0);
        assertEquals(3, server.orderStatus(uploading));
    }

    // 5. shot data

    @Test
    public void shotDataShowsImagesAndLinksOpensCopiesAndShares() {
        // Page 0 of the shot data screen holds ordinary shots and page 1 holds professional ones.
        // The first ordinary item is expected to carry two image entries.
        signIn(SEEDED);
        DataActivity data = open(DataActivity.class);
        CommRecyclerView ordinary = page(data, 0);
        waitFor(() -> count(ordinary) > 0);
        DataEntity shot = item(ordinary, 0);
        View row = row(ordinary, 0);
        assertEquals(shot.target_name, text(row, R.id.tv_object));
        LinearLayout images = row.findViewById(R.id.ll_downAddress);
        assertEquals(2, images.getChildCount());
        // The second image opens the viewer with result.get(1) as its address, and the viewer's
        // image view must get a drawable.
        click(images.getChildAt(1));
        WatchImageActivity viewer = next(WatchImageActivity.class);
        assertEquals(shot.result.get(1), viewer.getIntent().getStringExtra(WatchImageActivity.EXTRA_URL));
        ImageView full = viewer.findViewById(R.id.image_watch);
        waitFor(() -> full.getDrawable() != null);

        click(row.findViewById(R.id.ly_share));
        // Sharing starts a chooser. The text of its wrapped intent must end with the order page
        // link for the shot's id and contain the target name.
        Intent chooser = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.endsWith("order.html?id=" + shot.id) && shared.contains(shot.target_name));

        CommRecyclerView major = page(data, 1);
        waitFor(() -> count(major) > 0);
        DataEntity links = item(major, 0);
        View linkRow = row(major, 0);
        // Professional rows offer no share button, and tapping a link entry copies result.get(0)
        // to the clipboard instead of opening a viewer.
        assertEquals(View.GONE, linkRow.findViewById(R.id.ly_share).getVisibility());
        click(((LinearLayout) linkRow.findViewById(R.id.ll_downAddress)).getChildAt(0));
        assertEquals("复制成功", toast());
        ClipboardManager clip = (ClipboardManager) data.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(links.result.get(0), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // 6. settings

    @Test
    public void settingsChangeAvatarAndNicknameAndOpenTheirRows() throws Exception {
        String me = signInNewUser();
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_me);
        // The Me tab's name must have loaded before settings opens, because settings has to show
        // that same name along with the app's versionName.
        waitFor(() -> !text(main, R.id.tv_name).isEmpty());
        click(main, R.id.image_set);
        SettingActivity settings = next(SettingActivity.class);
        assertEquals(text(main, R.id.tv_name), text(settings, R.id.tv_name));
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                text(settings, R.id.tv_version));

        // the system asks first; the picker opens once it is granted
        click(settings, R.id.ll_avatar);
        // Whatever permissions the screen asked for are granted, plus READ_EXTERNAL_STORAGE. The
        // result is then delivered with two granted entries, one per permission the screen is
        // expected to request.
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        app().grantPermissions(asked.requestedPermissions);
        app().grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        Intent picker = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File png = png("avatar");
        // The picker's answer carries the PNG's file URI as its data, which is how a single pick
        // comes back.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> str(R.string.change_success).equals(toast()));
        String headimg = data("api/v1.user/info", "user_id", me).get("headimg").getAsString();
        // The uploaded image's served length must equal the file's size, and UserHelper's stored
        // info must then carry the new headimg address.
        assertEquals(png.length(), new URL(headimg).openConnection().getContentLengthLong());
        waitFor(() -> headimg.equals(UserHelper.getUserInfo(app).headimg));

        click(settings, R.id.ll_name);
        Intent askName = shadowOf(settings).getNextStartedActivity();
        // The name screen is opened with the very intent settings started, so its result can be
        // routed back to that request.
        ChangeNameActivity change = open(ChangeNameActivity.class, askName);
        click(change, R.id.tv_save);
        assertEquals(str(R.string.input_name), toast());
        type(change, R.id.ed_name, " Vega ");
        click(change, R.id.tv_save);
        assertTrue(change.isFinishing());
        // The finished screen's result code and intent are handed back to settings by hand. The
        // trimmed name "Vega" then shows on settings and on the Me tab, and it is the server's
        // nickname.
        shadowOf(settings).receiveResult(askName, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("Vega", text(settings, R.id.tv_name));
        waitFor(() -> "Vega".equals(text(main, R.id.tv_name)));
        assertEquals("Vega", data("api/v1.user/info", "user_id", me).get("nickname").getAsString());

        // The password row opens ForgetActivity, the clear row opens the bundled agreement page by
        // its asset URL, and the version row only shows a toast.
        click(settings, R.id.ll_psd);
        assertEquals(ForgetActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings, R.id.ll_clear);
        assertEquals("file:///android_asset/user_agger.html", shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
        click(settings, R.id.ll_version);
        assertEquals("申请成功，稍微请留意结果", toast());
    }

    @Test
    public void avatarDeniedShowsThePermissionDialogAndNoPicker() {
        // When both permissions are denied, the screen must show a dialog and start no content
        // picker.
        signInNewUser();
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.ll_avatar);
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Drains every started intent until getNextStartedActivity returns null, checking each
        // one's action.
        for (Intent i; (i = shadowOf(settings).getNextStartedActivity()) != null; ) {
            assertFalse("no picker after a denial", Intent.ACTION_GET_CONTENT.equals(i.getAction()));
        }
    }

    // 7. cooperation

    @Test
    public void cooperationNeedsEmailPhoneAndTypeInTurnThenApplies() {
        // The form checks email, then phone, then a chosen type, giving one toast for the first
        // missing item; with all three given, it applies.
        signInNewUser();
        CooperationActivity form = open(CooperationActivity.class);
        CommRecyclerView types = form.findViewById(R.id.recycle_cooperation);
        waitFor(() -> count(types) == 4);
        assertEquals("设备合作", text(row(types, 1), R.id.tv_cooperation));
        click(form, R.id.tv_commit);
        assertEquals(str(R.string.email_hint), toast());
        type(form, R.id.ed_email, "t9@example.com");
        click(form, R.id.tv_commit);
        assertEquals(str(R.string.input_phone), toast());
        type(form, R.id.ed_phone, "13800000000");
        click(form, R.id.tv_commit);
        assertEquals(str(R.string.fx_tips), toast());

        // Tapping the type row checks its checkbox, which makes the form complete.
        click(row(types, 1).findViewById(R.id.ll_cooperation_type));
        assertTrue(((CheckBox) row(types, 1).findViewById(R.id.box_cooperation)).isChecked());
        click(form, R.id.tv_commit);
        waitFor(() -> str(R.string.apply_success).equals(toast()));
    }

    // 8. customer service

    @Test
    public void customerServiceShowsTheQrCodeAndSavesIt() {
        // Works without signing in. Once the QR image is loaded, saving must leave exactly one
        // non-empty file in the external image folder, so that folder has to start empty.
        KfActivity kf = open(KfActivity.class);
        ImageView qr = kf.findViewById(R.id.image_qr);
        waitFor(() -> qr.getDrawable() != null);
        click(kf, R.id.tv_save);
        assertEquals(str(R.string.tip_saved_qr_code), toast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "image").listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }

    // 9. publishing

    @Test
    public void publishNeedsSomethingThenPostsTextAndImagesToTheFeed() throws Exception {
        signInNewUser();
        MainActivity main = open(MainActivity.class);
        // The Found tab's feed must load first so that its top item can later be compared with the
        // new post.
        click(main, R.id.rb_found);
        CommRecyclerView feed = main.findViewById(R.id.recycle_found);
        waitFor(() -> count(feed) > 0);
        click(main, R.id.float_btn);
        IssueActivity issue = next(IssueActivity.class);
        click(issue, R.id.tv_commit);
        assertEquals("内容不能为空", toast());

        Intent picker = pick(issue, 0);
        assertEquals("image/*", picker.getType());
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(png("shot1")));
        picked.addItem(new ClipData.Item(Uri.fromFile(png("shot2"))));
        shadowOf(issue).receiveResult(picker, Activity.RESULT_OK, clipped(picked));
        assertEquals(3, ((RecyclerView) issue.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        type(issue, R.id.ed_content, "M42 tonight");
        click(issue, R.id.tv_commit);
        waitFor(issue::isFinishing);
        // The new post must become the feed's first item, carrying the typed content and both
        // images.
        waitFor(() -> "M42 tonight".equals(((FoundEntity) item(feed, 0)).content));
        assertEquals(2, ((FoundEntity) item(feed, 0)).image.size());
    }

    @Test
    public void publishSendsOnePickedVideo() throws Exception {
        String me = signInNewUser();
        IssueActivity issue = open(IssueActivity.class);
        Intent picker = pick(issue, 1);
        assertEquals("video/*", picker.getType());

        // The clip is 4096 zero bytes, so its size or length cannot be read until metadata is
        // registered below.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        java.nio.file.Files.write(clip.toPath(), new byte[4096]);
        shadowOf(issue).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        // a clip whose size the platform can't read is not sent, and the wait ends
        click(issue, R.id.tv_commit);
        waitFor(() -> "视频处理失败".equals(toast()));
        assertFalse(issue.isFinishing());

        // what the platform would read from a real clip: 5 s, 1280x720, portrait
        int[] keys = {MediaMetadataRetriever.METADATA_KEY_DURATION, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION};
        String[] values = {"5000", "1280", "720", "90"};
        for (int i = 0; i < keys.length; i++) {
            // Registers each value for the clip's path as a data source, so later retriever reads
            // of that path get these values.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.getPath()), keys[i], values[i]);
        }
        // One video tile plus the add tile, whether or not metadata is known.
        assertEquals(2, ((RecyclerView) issue.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        click(issue, R.id.tv_commit);
        waitFor(issue::isFinishing);
        // The user's newest post has empty content because no text was typed, and its served video
        // has the 4096 bytes written above.
        JsonObject post = data("api/v1.home/live", "user_id", me, "offset", 0).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("", post.get("content").getAsString());
        assertEquals(4096, new URL(post.get("video").getAsString()).openConnection().getContentLengthLong());
    }

    // 10. feedback

    @Test
    public void feedbackNeedsTextThenThanksAndCloses() {
        // Works without signing in. Empty feedback is refused with a toast and the screen stays
        // open; with text, it thanks the user and finishes.
        FeedbackActivity feedback = open(FeedbackActivity.class);
        click(feedback, R.id.btn_confirm);
        assertEquals("请输入您的意见", toast());
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.edit_content, "预约页面很好用");
        click(feedback, R.id.btn_confirm);
        assertEquals("提交成功", toast());
        assertTrue(feedback.isFinishing());
    }

    // 11. viewers

    @Test
    public void viewersShowPagesHtmlImagesAndVideo() {
        // With isUrl false the "url" extra is HTML that is loaded as page data rather than fetched
        // as an address. The WebView is searched for under web_com, and its mixed content must be
        // never allowed.
        ComWebActivity html = open(ComWebActivity.class, intent(ComWebActivity.class)
                .putExtra("url", "<h3>RC 400mm</h3>").putExtra("isUrl", false));
        WebView page = find(html.findViewById(R.id.web_com), WebView.class);
        assertEquals("<h3>RC 400mm</h3>", shadowOf(page).getLastLoadData().data);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());

        // The clip address comes from the stub server. The player is given that URI, the start
        // button shows before playback, and clicking it puts the player in the START state.
        String clip = server.baseUrl() + "files/post_3.mp4";
        VideoActivity video = open(VideoActivity.class, intent(VideoActivity.class).putExtra("path", clip));
        VideoView player = video.findViewById(R.id.videoView);
        assertEquals(clip, shadowOf(player).getVideoURIString());
        assertEquals(View.VISIBLE, video.findViewById(R.id.image_start).getVisibility());
        click(video, R.id.image_start);
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
    }

    /** Taps the add tile, picks album (0) or video (1) with the camera granted; returns the picker's intent. */
    private static Intent pick(IssueActivity issue, int which) {
        // Camera and write-storage are granted before the tap, which is the "camera granted" case
        // this helper is meant for.
        app().grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The list is laid out first; without a layout, findViewHolderForAdapterPosition has no
        // holder for position 0 and returns null.
        click(laid(issue.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView);
        // Chooses item which in the latest alert dialog, then runs pending work so the chosen
        // picker gets started; the returned intent is null if nothing was started.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        idle();
        return shadowOf(issue).getNextStartedActivity();
    }

    private static Intent clipped(ClipData picked) {
        // Several picks come back as ClipData set on the result intent rather than as its data
        // URI.
        Intent answer = new Intent();
        answer.setClipData(picked);
        return answer;
    }

    /** A small real PNG in the app's cache, as a picker would hand back. */
    private static File png(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        // A 16x16 ARGB bitmap filled with one opaque color. PNG is lossless, so the quality of 100
        // has no effect.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        // try-with-resources closes the stream even if compress throws; a second call with the
        // same name overwrites the earlier file.
        try (OutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
