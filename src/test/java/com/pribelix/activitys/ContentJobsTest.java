/*
 * Drives the home, search, news and events, comments, posts, messages, my-events and Me tab
 * screens under Robolectric against the test server, asserting screen contents and, where it
 * matters, what the backend stored. Tests sign in as the seeded user, a fresh user or no one;
 * fresh users start with no likes, comments or sign-ups, so counts like "评论（0）" hold. Backend
 * state is seeded or read directly with api and data, and waitFor polls until asynchronous loads
 * land. The private helpers lay lists out in a 480×400 window so rows bind, find main tabs by
 * fragment tag, fire pull-to-refresh through reflection, and compare image colours to tell which
 * gallery picture is shown.
 */
package com.pribelix.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.entity.CommentViewEntity;
import com.pribelix.activitys.entity.FoundEntity;
import com.pribelix.activitys.ui.FeedbackActivity;
import com.pribelix.activitys.ui.account.view.LoginActivity;
import com.pribelix.activitys.ui.aster.view.AsterActivity;
import com.pribelix.activitys.ui.aster.view.AsterDetailActivity;
import com.pribelix.activitys.ui.comment.view.CommentActivity;
import com.pribelix.activitys.ui.comment.view.CommentDetailActivity;
import com.pribelix.activitys.ui.comment.view.PublishDetailActivity;
import com.pribelix.activitys.ui.cooperation.CooperationActivity;
import com.pribelix.activitys.ui.data.DataActivity;
import com.pribelix.activitys.ui.data.WatchImageActivity;
import com.pribelix.activitys.ui.home.MainActivity;
import com.pribelix.activitys.ui.home.SearchActivity;
import com.pribelix.activitys.ui.image.ImageDetailActivity;
import com.pribelix.activitys.ui.image.VideoActivity;
import com.pribelix.activitys.ui.issue.IssueActivity;
import com.pribelix.activitys.ui.kf.KfActivity;
import com.pribelix.activitys.ui.message.MessageActivity;
import com.pribelix.activitys.ui.message.MessageDetailActivity;
import com.pribelix.activitys.ui.myactivity.MyActivity;
import com.pribelix.activitys.ui.observatory.view.ObservatoryActivity;
import com.pribelix.activitys.ui.observatory.view.ObservatoryDetailActivity;
import com.pribelix.activitys.ui.order.view.OrderActivity;
import com.pribelix.activitys.ui.orderdetail.view.OrderDetailActivity;
import com.pribelix.activitys.ui.sc.view.ScActivity;
import com.pribelix.activitys.ui.subject.view.ActivityDetailActivity;
import com.pribelix.activitys.ui.subject.view.InForDetailActivity;
import com.pribelix.activitys.ui.userinfo.view.SettingActivity;
import com.pribelix.activitys.ui.web.ComWebActivity;
import com.pribelix.activitys.ui.yh.YhActivity;
import com.pribelix.activitys.utils.UserHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.lang.reflect.Field;
import java.util.function.IntSupplier;

/** Jobs: home tab, search, news and events, comments, posts, messages, my events and the Me tab. */
public class ContentJobsTest extends JobTest {

    /** A detail screen opened with the id its callers pass, once its title has loaded. */
    private <T extends Activity> T loaded(Class<T> cls, String key, int id) {
        // The title being non-empty is the sign that the detail request has come back and filled
        // the screen.
        T screen = open(cls, intent(cls, key, id));
        waitFor(() -> !text(screen, R.id.tv_title).isEmpty());
        return screen;
    }

    /** The int extra of the screen started last, checked to be of that class. */
    private static int extra(Class<?> cls, String key) {
        // Relies on started(cls) to check the class of the last started screen; 0 is returned when
        // the key is missing.
        return started(cls).getIntExtra(key, 0);
    }

    private static void assertGone(Activity root, int... ids) {
        // Every given id must be GONE; the first one that is not fails the test.
        for (int id : ids) {
            assertEquals(View.GONE, root.findViewById(id).getVisibility());
        }
    }

    /** Lays the window out small, so that lists scroll. */
    private static RecyclerView laid(RecyclerView rv) {
        // 400 pixels tall is short enough that a page of 10 rows overflows and the list can
        // scroll.
        layOut(rv.getRootView(), 480, 400);
        return rv;
    }

    /** The view of a main tab: 0 home, 1 subject, 2 found, 3 me (MainActivity tags them so). */
    private static View tab(MainActivity main, int index) {
        // findFragmentByTag returns null for an unknown tag, so only tabs already shown can be
        // read.
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(index)).getView();
    }

    private static View row(CommRecyclerView list, int position) {
        // Goes through the inner RecyclerView at the same 480×400 size as laid().
        return row(list.getRecyclerView(), position);
    }

    private static View row(RecyclerView rv, int position) {
        return row(rv, position, 480, 400);
    }

    /** Scrolls a list to its end as a finger would, which asks for the next page. */
    private static void scrollToEnd(CommRecyclerView list) {
        // Scrolls by far more than a page so the last row is reached whatever the row heights;
        // 100000 just has to exceed the list's length.
        laid(list.getRecyclerView()).scrollBy(0, 100000);
    }

    /** The pull-to-refresh gesture's end: the refresh layout tells its listener. */
    private static void pull(CommRecyclerView list) throws Exception {
        // Refreshing is refused when the layout is disabled, so that is asserted first rather than
        // calling a listener the user could not reach.
        SwipeRefreshLayout swipe = list.findViewById(R.id.base_swipe);
        assertTrue("pull to refresh is on", swipe.isEnabled());
        // The listener is private in SwipeRefreshLayout, so it is read by reflection;
        // getDeclaredField throws if the library renames the field, failing the test.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static int firstVisible(CommRecyclerView list) {
        RecyclerView rv = laid(list.getRecyclerView());
        // Assumes a LinearLayoutManager; any other layout manager throws ClassCastException here.
        return ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /** The colour of an image that the backend serves. */
    private static int colour(String url) {
        // Downloads the image itself and samples its top-left pixel; the test images are one
        // colour each, so any pixel stands for the whole.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in).getPixel(0, 0);
        } catch (IOException e) {
            // Wraps the I/O failure so the test fails with its cause instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** The colour at the centre of what a screen shows. */
    private static int centre(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // The decor view must already be laid out with a non-zero size, or createBitmap throws.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The centre pixel lies inside whatever picture the gallery has on screen.
        return shot.getPixel(root.getWidth() / 2, root.getHeight() / 2);
    }

    /** Two colours alike but for rounding (a decoder may store fewer bits). */
    private static boolean near(int a, int b) {
        // Each of red, green and blue must differ by less than 9; alpha is ignored. For example
        // 0xFF102030 and 0xFF182030 differ by 8 in red and count as near, while 0xFF102030 and
        // 0xFF192030 do not.
        return Math.abs(Color.red(a) - Color.red(b)) < 9 && Math.abs(Color.green(a) - Color.green(b)) < 9
                && Math.abs(Color.blue(a) - Color.blue(b)) < 9;
    }

    /** The first view under root that takes clicks (a banner page). */
    private static View clickable(View root) {
        // Depth first, children before the parent, so the innermost clickable view is returned;
        // the loop does nothing for a non-group.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = clickable(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // A leaf, or a group with no clickable descendant, is returned only if it has a click
        // listener itself, else null.
        return root.hasOnClickListeners() ? root : null;
    }

    // 1. home tab

    @Test
    public void homeTabShowsHomeDataAndOpensEachDetailAndList() {
        signIn(SEEDED);
        MainActivity main = open(MainActivity.class);
        CommRecyclerView asters = main.findViewById(R.id.recycle_aster);
        CommRecyclerView observatories = main.findViewById(R.id.recycle_observatory);
        CommRecyclerView news = main.findViewById(R.id.recycle_information);
        CommRecyclerView orders = main.findViewById(R.id.recycle_order);
        // Waits on the order list only; the other sections are asserted without a wait, so they
        // are expected to have loaded by the time orders appear.
        waitFor(() -> count(orders) > 0);

        assertEquals(View.VISIBLE, main.findViewById(R.id.banner_home).getVisibility());
        assertEquals(6, count(asters));
        assertEquals("猎户座大星云 M42", text(row(asters, 0), R.id.tv_hot));
        assertEquals(3, count(observatories));
        assertEquals("青岚山天文台", text(row(observatories, 0), R.id.tv_observatory));
        assertEquals(4, count(news));
        assertEquals("双子座流星雨即将迎来极大", text(row(news, 0), R.id.tv_title));
        // The order section heading is shown to a signed-in user; the guest test expects it GONE.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_order_title).getVisibility());

        click(row(asters, 0).findViewById(R.id.image_hot));
        assertEquals(1, extra(AsterDetailActivity.class, "aster_id"));
        // Observatory rows open from a tap on the row itself, while body rows use their image.
        click(row(observatories, 1));
        assertEquals(2, extra(ObservatoryDetailActivity.class, "id"));
        click(row(news, 0));
        assertEquals(1, extra(InForDetailActivity.class, "inForId"));
        click(row(orders, 0));
        // Only checks that an order id was passed, since order ids depend on earlier runs.
        assertTrue(extra(OrderDetailActivity.class, "order_id") > 0);
        // A tap on the first clickable page of the banner opens the web screen.
        click(clickable(main.findViewById(R.id.banner_home)));
        started(ComWebActivity.class);

        click(main.findViewById(R.id.tv_search));
        started(SearchActivity.class);
        click(main.findViewById(R.id.tv_aster_more));
        started(AsterActivity.class);
        click(main.findViewById(R.id.tv_observatory_more));
        started(ObservatoryActivity.class);
    }

    // 2. search

    @Test
    public void searchShowsOnlySectionsWithHitsAndOpensEachHit() {
        signIn(SEEDED);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.tv_search));
        SearchActivity search = next(SearchActivity.class);
        CommRecyclerView asters = search.findViewById(R.id.recycle_aster);
        CommRecyclerView observatories = search.findViewById(R.id.recycle_observatory);
        CommRecyclerView news = search.findViewById(R.id.recycle_subject);
        CommRecyclerView events = search.findViewById(R.id.recycle_subject2);
        // All four sections are filled before any keyword is typed.
        waitFor(() -> count(asters) > 0 && count(observatories) > 0 && count(news) > 0 && count(events) > 0);

        type(search, R.id.ed_search, "流星雨");
        // The keyword matches one news item and one event and no body or observatory.
        waitFor(() -> count(news) == 1 && count(events) == 1);
        // Sections without hits hide both their title and their list.
        assertGone(search, R.id.tv_aster_title, R.id.recycle_aster, R.id.tv_title_observatory, R.id.recycle_observatory);
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_title_subject).getVisibility());
        assertEquals("双子座流星雨即将迎来极大", text(row(news, 0), R.id.tv_hot));
        click(row(news, 0).findViewById(R.id.image_hot));
        assertEquals(1, extra(InForDetailActivity.class, "inForId"));
        click(row(events, 0).findViewById(R.id.image_hot));
        assertEquals(1, extra(ActivityDetailActivity.class, "activity_id"));

        type(search, R.id.ed_search, "云台");
        // Waits on visibility, since a hidden list can still hold rows from the last search.
        waitFor(() -> observatories.getVisibility() == View.VISIBLE && news.getVisibility() == View.GONE);
        assertEquals(1, count(observatories));
        click(row(observatories, 0).findViewById(R.id.image_hot));
        assertEquals(2, extra(ObservatoryDetailActivity.class, "id"));

        type(search, R.id.ed_search, "M42");
        waitFor(() -> asters.getVisibility() == View.VISIBLE && observatories.getVisibility() == View.GONE);
        assertEquals("猎户座大星云 M42", text(row(asters, 0), R.id.tv_hot));
        click(row(asters, 0).findViewById(R.id.image_hot));
        assertEquals(1, extra(AsterDetailActivity.class, "aster_id"));

        type(search, R.id.ed_search, "没有这样的星");
        // A keyword with no hits hides every section.
        waitFor(() -> asters.getVisibility() == View.GONE);
        assertGone(search, R.id.recycle_observatory, R.id.recycle_subject, R.id.tv_title_subject,
                R.id.recycle_subject2, R.id.tv_title_subject2);
    }

    // 3. news and events

    @Test
    public void subjectTabPagesNewsRefreshesScrollsBackAndOpensNewsAndEvents() throws Exception {
        signIn(SEEDED);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.rb_subject));
        View subject = tab(main, 1);
        CommRecyclerView news = subject.findViewById(R.id.recycle_information);
        // News comes in pages of 10.
        waitFor(() -> count(news) == 10);

        scrollToEnd(news);
        // The second page holds the last two of 12 items.
        waitFor(() -> count(news) == 12);
        assertEquals("行星合月：夜空中的美丽组合", text(row(news, 11), R.id.tv_title));
        // Confirms the list really scrolled, so the reset below is meaningful.
        assertTrue(firstVisible(news) > 0);
        click(subject.findViewById(R.id.right_tv));
        click(subject.findViewById(R.id.right_tv));
        // After the two taps on the bar's right text the list is back at position 0.
        assertEquals(0, firstVisible(news));

        pull(news);
        // A refresh drops the second page and shows only the first 10 again.
        waitFor(() -> count(news) == 10);
        click(row(news, 2));
        // Row 2 is the third item, whose id is 3.
        assertEquals(3, extra(InForDetailActivity.class, "inForId"));

        click(subject.findViewById(R.id.rb2));
        CommRecyclerView events = subject.findViewById(R.id.recycle_activity);
        waitFor(() -> count(events) == 3);
        assertEquals("月全食科普讲座", text(row(events, 1), R.id.tv_title));
        click(row(events, 1));
        assertEquals(2, extra(ActivityDetailActivity.class, "activity_id"));
    }

    @Test
    public void newsLoadsItsNextPageAgainAfterAnArticle() {
        signIn(SEEDED);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.rb_subject));
        CommRecyclerView news = tab(main, 1).findViewById(R.id.recycle_information);
        waitFor(() -> count(news) == 10);
        scrollToEnd(news);
        waitFor(() -> count(news) == 12);
        // the last page is empty and ends loading more
        scrollToEnd(news);
        // Lets the empty-page request finish, so the list is in its no-more-pages state before the
        // article opens.
        idle();

        click(row(news, 0));
        open(InForDetailActivity.class, started(InForDetailActivity.class));
        // the article's load refreshes the news list to its first page
        waitFor(() -> count(news) == 10);
        scrollToEnd(news);
        // Loading more works again, so the refresh must have cleared the no-more-pages state.
        waitFor(() -> count(news) == 12);
    }

    // 4. article

    @Test
    public void articleShowsItsContentTakesLikesAndCommentsAndOpensImageAndShare() {
        // A fresh user has not liked article 9, so the like state starts at 0.
        String me = signInNewUser();
        InForDetailActivity article = loaded(InForDetailActivity.class, "inForId", 9);
        assertEquals("天文摄影中的滤镜选择", text(article, R.id.tv_title));
        assertEquals("天文资讯第9期", text(article, R.id.tv_content1));
        assertFalse(text(article, R.id.tv_time).isEmpty());
        // The view count is numeric, followed by any label.
        assertTrue(text(article, R.id.tv_view).matches("\\d+.*"));
        assertEquals("评论（0）", text(article, R.id.tv_comment_view_total));

        // Reads the like flag from the backend on each call, so the waits below see server state
        // and not just the box.
        IntSupplier liked = () -> data("api/v1.home/getInformation", "user_id", me, "id", 9)
                .getAsJsonObject("item").get("liked").getAsInt();
        click(article.findViewById(R.id.box_like));
        waitFor(() -> liked.getAsInt() == 1);
        click(article.findViewById(R.id.box_like));
        waitFor(() -> liked.getAsInt() == 0);

        click(article.findViewById(R.id.btn_send));
        // Sending an empty comment shows a toast and sends nothing.
        assertEquals("请输入内容", toast());
        type(article, R.id.ed_comment, "好美的星空");
        click(article.findViewById(R.id.btn_send));
        // The total heading counts the new comment; the article had none, so it goes from 0 to 1.
        waitFor(() -> "评论（1）".equals(text(article, R.id.tv_comment_view_total)));
        assertEquals(str(R.string.comment_success), toast());
        RecyclerView preview = article.findViewById(R.id.recycle_comment_view);
        // The new comment is shown first in the article's preview list.
        assertEquals("好美的星空", text(row(preview, 0), R.id.tv_content));

        click(row(preview, 0).findViewById(R.id.tv_like));
        waitFor(() -> ((CheckBox) row(preview, 0).findViewById(R.id.tv_like)).isChecked()
                && "1".equals(text(row(preview, 0), R.id.tv_like)));

        click(article.findViewById(R.id.image1));
        // The viewer gets a URL that names the article's own image.
        assertTrue(started(WatchImageActivity.class).getStringExtra(WatchImageActivity.EXTRA_URL).contains("news_9"));
        click(article.findViewById(R.id.iamge_share));
        // Read from the application, since the chooser may be started outside the article
        // activity.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries the article's web page with id 9.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("information.html?id=9"));
    }

    // 5. all comments

    @Test
    public void allCommentsOfEachKindPageAndTakeALike() {
        String me = signInNewUser();
        InForDetailActivity article = loaded(InForDetailActivity.class, "inForId", 1);
        click(article.findViewById(R.id.tv_comment_view_all));
        CommentActivity infoComments = next(CommentActivity.class);
        CommRecyclerView list = infoComments.findViewById(R.id.recycle_all_comment);
        // At least two, because earlier runs may have added comments to article 1.
        waitFor(() -> count(list) >= 2);
        // The last row is the oldest comment, the seeded one.
        assertEquals("期待今年的流星雨！", text(row(list, count(list) - 1), R.id.tv_content));
        // The like total is read from the bound entity before the tap, so the label can be checked
        // to be one higher after it.
        int likes = ((CommentViewEntity) item(list, 0)).like.total;
        click(row(list, 0).findViewById(R.id.tv_like));
        waitFor(() -> ((CommentViewEntity) item(list, 0)).liked == 1);
        assertEquals(String.valueOf(likes + 1), text(row(list, 0), R.id.tv_like));

        // Eleven comments are one more than a page: the list shows 10, then 11 after scrolling,
        // with the oldest, 第1条, last at row 10.
        for (int i = 1; i <= 11; i++) {
            api("api/v1.user/commentCelestialBody", "user_id", me, "celestial_body_id", 8, "content", "第" + i + "条");
        }
        // Type 3 is the celestial-body comment list, type 1 below the observatory one.
        Intent bodyIntent = intent(CommentActivity.class, "id", 8).putExtra("type", 3);
        CommRecyclerView bodyList = open(CommentActivity.class, bodyIntent).findViewById(R.id.recycle_all_comment);
        waitFor(() -> count(bodyList) == 10);
        scrollToEnd(bodyList);
        waitFor(() -> count(bodyList) == 11);
        assertEquals("第1条", text(row(bodyList, 10), R.id.tv_content));
        click(row(bodyList, 10).findViewById(R.id.tv_like));
        waitFor(() -> ((CommentViewEntity) item(bodyList, 10)).liked == 1);

        api("api/v1.home/observatoryComment", "user_id", me, "observatory_id", 3, "content", "风很大");
        Intent obsIntent = intent(CommentActivity.class, "id", 3).putExtra("type", 1);
        CommRecyclerView obsList = open(CommentActivity.class, obsIntent).findViewById(R.id.recycle_all_comment);
        waitFor(() -> count(obsList) >= 1);
        // The new comment is shown first.
        assertEquals("风很大", text(row(obsList, 0), R.id.tv_content));
        click(row(obsList, 0).findViewById(R.id.tv_like));
        waitFor(() -> "1".equals(text(row(obsList, 0), R.id.tv_like)));
        click(row(obsList, 0).findViewById(R.id.tv_like));
        waitFor(() -> "0".equals(text(row(obsList, 0), R.id.tv_like)));
        // After like and unlike, both the label and the entity's flag are back to 0.
        assertEquals(0, ((CommentViewEntity) item(obsList, 0)).liked);
    }

    // 6. comment thread

    @Test
    public void commentThreadShowsRepliesTakesRepliesAndLikesItsHead() {
        // Seeds the thread as users 1002 and 1003 before signing in, so the signed-in user owns
        // none of it.
        api("api/v1.user/commentInformation", "user_id", 1002, "information_id", 11, "content", "今晚能看到吗？");
        // Offset 0 lists the newest comment first, which is the one just posted.
        int head = data("api/v1.home/getInformationComment", "user_id", 0, "id", 11, "offset", 0)
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt();
        api("api/v1.user/commentInformation", "user_id", 1003, "information_id", 11,
                "information_comment_id", head, "content", "能看到");
        // The thread is then viewed as a fresh user, whose own replies are named "我".
        signInNewUser();

        InForDetailActivity article = loaded(InForDetailActivity.class, "inForId", 11);
        RecyclerView preview = article.findViewById(R.id.recycle_comment_view);
        click(row(preview, 0));
        CommentDetailActivity thread = next(CommentDetailActivity.class);
        // Tapping a preview row opens the thread with that comment's id.
        assertEquals(head, thread.getIntent().getIntExtra("commentId", 0));
        CommRecyclerView header = thread.findViewById(R.id.recycle_comment_detail);
        CommRecyclerView replies = thread.findViewById(R.id.recycle_replay);
        waitFor(() -> count(replies) == 1);
        assertEquals("今晚能看到吗？", text(row(header, 0), R.id.tv_content));
        // The heading counts replies: one seeded reply gives "全部回复（1）".
        assertEquals("全部回复（1）", text(thread, R.id.tv_comment_total));
        assertEquals("深空猎手", text(row(replies, 0), R.id.tv_name));

        click(thread.findViewById(R.id.btn_send));
        assertEquals("请输入评论内容", toast());
        type(thread, R.id.ed_comment, "同意");
        click(thread.findViewById(R.id.btn_send));
        waitFor(() -> count(replies) == 2);
        assertEquals("全部回复（2）", text(thread, R.id.tv_comment_total));
        assertEquals("我", text(row(replies, 1), R.id.tv_name));
        // The user's own reply has no reply button.
        assertEquals(View.GONE, row(replies, 1).findViewById(R.id.tv_replay).getVisibility());

        // Tapping reply on another user's row makes the next send a reply to that user.
        click(row(replies, 0).findViewById(R.id.tv_replay));
        type(thread, R.id.ed_comment, "谢谢");
        click(thread.findViewById(R.id.btn_send));
        waitFor(() -> count(replies) == 3);
        // A reply to a user is named as sender "回复" recipient.
        assertEquals("我 回复 深空猎手", text(row(replies, 2), R.id.tv_name));

        click(row(header, 0).findViewById(R.id.tv_like));
        waitFor(() -> ((CommentViewEntity) item(header, 0)).liked == 1);
        assertEquals("1", text(row(header, 0), R.id.tv_like));
        // Checks the backend as well as the label: the head comment's like total is now 1.
        assertEquals(1, data("api/v1.home/getInformationCommentInfo", "user_id", 0, "information_comment_id", head)
                .getAsJsonObject("like").get("total").getAsInt());
    }

    // 7. event detail

    @Test
    public void eventDetailSignsUpThroughTheApplyPopAndAHeldEventIsClosed() {
        signInNewUser();
        ActivityDetailActivity event = loaded(ActivityDetailActivity.class, "activity_id", 3);
        assertEquals("星空摄影入门营", text(event, R.id.tv_title));
        assertEquals("云台星空观测站", text(event, R.id.tv_address));
        assertEquals("我要报名", text(event, R.id.tv_apply));
        // Keeps only the digits of the sign-up count, e.g. "已报名5人" gives 5.
        int before = Integer.parseInt(text(event, R.id.tv_num).replaceAll("\\D", ""));

        click(event.findViewById(R.id.tv_apply));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The pop checks its fields in order name, phone, count; each empty one stops the send
        // with its own toast.
        click(pop.findViewById(R.id.tv_confirm));
        assertEquals(str(R.string.input_name), toast());
        type(pop, R.id.ed_name, "张三");
        click(pop.findViewById(R.id.tv_confirm));
        assertEquals(str(R.string.input_phone), toast());
        type(pop, R.id.ed_phone, "13800138000");
        click(pop.findViewById(R.id.tv_confirm));
        assertEquals(str(R.string.input_num), toast());
        type(pop, R.id.ed_num, "2");
        click(pop.findViewById(R.id.tv_confirm));
        // Signing up 2 people raises the shown count by 2, e.g. 5 to "已报名7人".
        waitFor(() -> ("已报名" + (before + 2) + "人").equals(text(event, R.id.tv_num)));
        assertEquals("报名成功", toast());
        // The pop closes after a successful sign-up.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        ActivityDetailActivity held = loaded(ActivityDetailActivity.class, "activity_id", 2);
        assertEquals("报名已结束", text(held, R.id.tv_apply));
        // An event already held shows a closed label and its button cannot be tapped.
        assertFalse(held.findViewById(R.id.tv_apply).isEnabled());
    }

    // 8. posts

    @Test
    public void foundFeedPagesLikesAndUnlikesAPostOpensMediaAndPublishing() {
        signInNewUser();
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.rb_found));
        CommRecyclerView feed = main.findViewById(R.id.recycle_found);
        // The feed, like the news list, pages by 10.
        waitFor(() -> count(feed) == 10);
        scrollToEnd(feed);
        waitFor(() -> count(feed) > 10);

        // Keeps the bound entity: the waits below watch this same object, so the adapter must
        // update it in place.
        FoundEntity first = item(feed, 0);
        int likes = first.like_total;
        click(row(feed, 0).findViewById(R.id.tv_like));
        waitFor(() -> first.liked == 1);
        assertEquals(String.valueOf(likes + 1), text(row(feed, 0), R.id.tv_like));
        click(row(feed, 0).findViewById(R.id.tv_like));
        waitFor(() -> first.liked == 0);
        assertEquals(String.valueOf(likes), text(row(feed, 0), R.id.tv_like));

        // Finds the rows of post 3 (a video) and post 2 (two images) wherever paging put them; 0
        // stays if a post is absent.
        int video = 0;
        int images = 0;
        for (int i = 0; i < count(feed); i++) {
            video = ((FoundEntity) item(feed, i)).id == 3 ? i : video;
            images = ((FoundEntity) item(feed, i)).id == 2 ? i : images;
        }
        click(row(feed, video).findViewById(R.id.tv_video));
        assertTrue(started(VideoActivity.class).getStringExtra("path").endsWith("post_3.mp4"));
        RecyclerView pictures = row(feed, images).findViewById(R.id.recycle_image);
        // Taps the second picture of post 2.
        click(row(pictures, 1).findViewById(R.id.image_found));
        Intent viewer = started(ImageDetailActivity.class);
        // The viewer gets every picture of the post plus the tapped index.
        assertEquals(2, viewer.getStringArrayListExtra("path").size());
        assertEquals(1, viewer.getIntExtra("position", -1));
        // the gallery shows the tapped, second image (the backend's images are one colour each)
        ImageDetailActivity gallery = open(ImageDetailActivity.class, viewer);
        int second = colour(viewer.getStringArrayListExtra("path").get(1));
        // The two pictures differ in colour, so matching the second one proves the gallery opened
        // on the tapped picture.
        assertFalse(near(second, colour(viewer.getStringArrayListExtra("path").get(0))));
        waitFor(() -> near(second, centre(gallery)));

        click(row(feed, images));
        // A tap on the row itself opens the post's detail.
        assertEquals(2, started(PublishDetailActivity.class).getExtras().getInt("foundId"));
        // The floating button opens publishing for a signed-in user.
        click(main.findViewById(R.id.float_btn));
        started(IssueActivity.class);
    }

    @Test
    public void postDetailShowsRepliesCollapsesAndTakesReplies() {
        signInNewUser();
        // Opened as the feed opens it: the post id put as a Serializable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishDetailActivity.class);
        // A Serializable Integer, not an int extra.
        PublishDetailActivity detail = open(PublishDetailActivity.class, intent.putExtra("foundId", (Serializable) 1));
        CommRecyclerView post = detail.findViewById(R.id.recycle_comment_detail);
        CommRecyclerView replies = detail.findViewById(R.id.recycle_replay);
        // At least two, as earlier runs may have added replies.
        waitFor(() -> count(replies) >= 2);
        int before = count(replies);
        assertEquals("今晚的星空第1弹：云层散去，银河很亮。", text(row(post, 0), R.id.tv_content));
        // The heading counts every reply shown.
        assertEquals("全部回复（" + before + "）", text(detail, R.id.tv_comment_total));
        assertEquals("拍得真清楚！", text(row(replies, 0), R.id.tv_content));

        click(detail.findViewById(R.id.image_zd));
        // image_zd toggles the post's body: hidden after one tap, shown after the next.
        assertEquals(View.GONE, post.getVisibility());
        click(detail.findViewById(R.id.image_zd));
        assertEquals(View.VISIBLE, post.getVisibility());

        click(detail.findViewById(R.id.btn_send));
        assertEquals("请输入评论内容", toast());
        type(detail, R.id.ed_comment, "拍得真清楚");
        click(detail.findViewById(R.id.btn_send));
        // A new reply is added after the existing ones, at index before.
        waitFor(() -> count(replies) == before + 1);
        assertEquals("拍得真清楚", text(row(replies, before), R.id.tv_content));
        assertEquals("全部回复（" + (before + 1) + "）", text(detail, R.id.tv_comment_total));

        click(row(replies, 0).findViewById(R.id.tv_replay));
        type(detail, R.id.ed_comment, "同感");
        click(detail.findViewById(R.id.btn_send));
        waitFor(() -> count(replies) == before + 2);
        // A reply to a user's reply is named "我 回复" followed by that user.
        assertEquals("我 回复 观星者", text(row(replies, before + 1), R.id.tv_name));
    }

    // 9, 10. messages and my events

    @Test
    public void messagesFromTheMeTabPageAndOpenTheirDetail() {
        signIn(SEEDED);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.rb_me));
        click(main.findViewById(R.id.image_message));
        MessageActivity messages = next(MessageActivity.class);
        CommRecyclerView list = messages.findViewById(R.id.recycle_message);
        // Messages page by 10 as well.
        waitFor(() -> count(list) == 10);
        scrollToEnd(list);
        waitFor(() -> count(list) > 10);
        // The rows from the second page are system notices.
        assertTrue(text(row(list, count(list) - 1), R.id.tv_title).startsWith("系统通知"));

        String title = text(row(list, 0), R.id.tv_title);
        String content = text(row(list, 0), R.id.tv_content);
        click(row(list, 0));
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        // The detail shows the same title and content as the row that was tapped.
        assertEquals(title, text(detail, R.id.tv_title));
        assertEquals(content, text(detail, R.id.tv_introduce));
        assertFalse(text(detail, R.id.tv_time).isEmpty());
    }

    @Test
    public void myEventsFromTheMeTabOpenTheEvent() {
        signIn(SEEDED);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.rb_me));
        click(main.findViewById(R.id.tv_activity));
        MyActivity mine = next(MyActivity.class);
        CommRecyclerView list = mine.findViewById(R.id.recycle_activity);
        waitFor(() -> count(list) > 0);
        int index = 0;
        // Finds the event by title rather than by position.
        while (!"月全食科普讲座".equals(text(row(list, index), R.id.tv_title))) {
            index++;
        }
        // An online event shows "线上直播" as its address.
        assertEquals("线上直播", text(row(list, index), R.id.tv_address));
        click(row(list, index));
        assertEquals(2, extra(ActivityDetailActivity.class, "activity_id"));
    }

    // 11. Me tab

    @Test
    public void meTabShowsTheProfileBindsAnEmailAndOpensEachRow() {
        String phone = newPhone();
        // A freshly registered user has no email yet.
        String id = registerPhone(phone, "123456");
        signIn(id);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.rb_me));
        View me = tab(main, 3);
        // The default name is "星友" plus the phone from index 7 on; for an 11-digit number that is
        // its last four digits, e.g. 13800138000 gives "星友8000".
        waitFor(() -> ("星友" + phone.substring(7)).equals(text(me, R.id.tv_name)));
        assertEquals("手机号:" + phone, text(me, R.id.tv_phone));
        assertEquals("邮箱：未设置", text(me, R.id.tv_type));
        assertEquals(View.VISIBLE, me.findViewById(R.id.image_change).getVisibility());

        click(me.findViewById(R.id.image_change));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with no email keeps the dialog open and shows the hint.
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals(str(R.string.email_hint), toast());
        assertTrue(dialog.isShowing());
        String email = "t6." + phone + "@example.com";
        type(dialog.getWindow().getDecorView(), R.id.ed_email, email);
        click(dialog.findViewById(R.id.tv_confirm));
        assertFalse(dialog.isShowing());
        waitFor(() -> ("邮箱：" + email).equals(text(me, R.id.tv_type)));
        // The backend stores the new address too, not just the label.
        assertEquals(email, data("api/v1.user/info", "user_id", id).get("email").getAsString());

        // rows and screens pair by index, so both arrays must keep the same order and length;
        // three rows lead to OrderActivity.
        int[] rows = {R.id.tv_order, R.id.image_set, R.id.image_message, R.id.tv_yh, R.id.tv_sc, R.id.tv_data,
                R.id.tv_activity, R.id.tv_cooperation, R.id.tv_shop, R.id.tv_kf, R.id.tv_ys, R.id.tv_complete, R.id.tv_sub};
        Class<?>[] screens = {OrderActivity.class, SettingActivity.class, MessageActivity.class, YhActivity.class,
                ScActivity.class, DataActivity.class, MyActivity.class, CooperationActivity.class,
                FeedbackActivity.class, KfActivity.class, ComWebActivity.class, OrderActivity.class, OrderActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(me.findViewById(rows[i]));
            // Each row's tap must start its paired screen.
            started(screens[i]);
        }
    }

    // rules the jobs rest on

    @Test
    public void aGuestsGatedTapsStartNothingAndTheMeTabSignsIn() {
        UserHelper.clear(RuntimeEnvironment.getApplication());
        MainActivity main = open(MainActivity.class);
        CommRecyclerView asters = main.findViewById(R.id.recycle_aster);
        waitFor(() -> count(asters) > 0);
        // A guest sees no order section.
        assertEquals(View.GONE, main.findViewById(R.id.tv_order_title).getVisibility());

        click(main.findViewById(R.id.rb_found));
        click(main.findViewById(R.id.float_btn));
        // Publishing a post is refused to a guest.
        assertNothingStarted();

        click(main.findViewById(R.id.rb_me));
        View me = tab(main, 3);
        assertNothingStarted();
        // The guest's Me tab shows a sign-in prompt, no name and no email button.
        assertEquals("点击登录", text(me, R.id.tv_type));
        assertEquals("", text(me, R.id.tv_name));
        assertEquals(View.GONE, me.findViewById(R.id.image_change).getVisibility());
        // Orders, messages, my events and collections start nothing for a guest.
        for (int id : new int[]{R.id.tv_order, R.id.image_message, R.id.tv_activity, R.id.tv_sc}) {
            click(me.findViewById(id));
            assertNothingStarted();
        }
        click(me.findViewById(R.id.tv_type));
        // The sign-in prompt opens the login screen.
        started(LoginActivity.class);
        click(me.findViewById(R.id.tv_kf));
        // Customer service stays open to guests.
        started(KfActivity.class);

        InForDetailActivity article = loaded(InForDetailActivity.class, "inForId", 2);
        type(article, R.id.ed_comment, "游客评论");
        click(article.findViewById(R.id.btn_send));
        // A guest's comment is not sent, and nothing is started.
        assertNothingStarted();
    }

    @Test
    public void aPostWithoutItsIdCloses() {
        signInNewUser();
        PublishDetailActivity post = open(PublishDetailActivity.class, new Intent());
        // Without a foundId extra the post screen finishes itself on create.
        assertTrue(post.isFinishing());
    }
}
