/*
 * Drives the observatory, celestial-body, collection and coupon screens under Robolectric against
 * the test server, and checks both what each screen shows and what the backend holds afterwards.
 * Each test signs in as the seeded user, a fresh user or no one, then reaches a screen by the taps
 * a user would make. Asynchronous loads are polled with waitFor. The private helpers lay windows
 * out at fixed sizes so RecyclerView rows get bound, read collections back through post, and pick
 * rows of the last popup. Tests that toggle the seeded user's collections toggle twice, so the
 * backend ends as it began.
 */
package com.pribelix.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.widget.web.ComWebView;
import com.pribelix.activitys.ui.account.view.ChooseIdentityActivity;
import com.pribelix.activitys.ui.comment.view.CommentActivity;
import com.pribelix.activitys.ui.data.WatchImageActivity;
import com.pribelix.activitys.ui.aster.view.AsterActivity;
import com.pribelix.activitys.ui.aster.view.AsterDetailActivity;
import com.pribelix.activitys.ui.home.MainActivity;
import com.pribelix.activitys.ui.sc.view.ScActivity;
import com.pribelix.activitys.ui.sc.view.ScAsterFragment;
import com.pribelix.activitys.ui.yh.YhActivity;
import com.pribelix.activitys.ui.observatory.view.TqActivity;
import com.pribelix.activitys.ui.observatory.view.ObservatoryActivity;
import com.pribelix.activitys.ui.observatory.view.ObservatoryDetailActivity;
import com.pribelix.activitys.utils.UserHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs: observatories, celestial bodies, collections and coupons. */
public class CatalogJobsTest extends JobTest {

    /**
     * Opens a celestial body's detail, which loads on create and again on resume, and waits for
     * both loads (the description tells them apart), so that a late one sets nothing back.
     */
    private AsterDetailActivity openAster(int id, String describes) {
        // Only create() runs here, so the description's first load can be caught before the
        // lifecycle reaches resume.
        ActivityController<AsterDetailActivity> opening = controller(AsterDetailActivity.class,
                intent(AsterDetailActivity.class, "aster_id", id)).create();
        // The description WebView's shadow records the last loadData call, which is how both loads
        // are observed.
        WebView describe = opening.get().findViewById(R.id.tv_content);
        waitFor(() -> shadowOf(describe).getLastLoadData() != null);
        // Blanking the recorded data makes the next wait fail until the resume load lands. Without
        // it, a create-time load that already holds the text would pass early, and the resume load
        // could arrive after the test had moved on.
        describe.loadData("", "text/html", null);
        // Finishes the lifecycle by hand; resume triggers the second load.
        opening.start().postCreate(null).resume().visible();
        waitFor(() -> shadowOf(describe).getLastLoadData().data.contains(describes));
        return opening.get();
    }

    /** Opens the Me tab of the main screen and taps one of its entries. */
    private void meTab(int entry) {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_me);
        click(main, entry);
    }

    /** Lays the window out (small, so that lists scroll) and returns the list's RecyclerView. */
    private static RecyclerView rows(CommRecyclerView list) {
        // 480×240 is small enough that a page of rows overflows, so the scroll in scrollToEnd has
        // somewhere to go.
        layOut(list.getRootView(), 480, 240);
        return list.getRecyclerView();
    }

    private static View row(CommRecyclerView list, int position) {
        // Uses the same small window as rows(), so positions match what scrollToEnd sees.
        return row(list.getRecyclerView(), position, 480, 240);
    }

    /** Scrolls a list to its end as a finger would, which asks for the next page. */
    private static void scrollToEnd(CommRecyclerView list) {
        RecyclerView rv = rows(list);
        rv.scrollBy(0, 10000);
        // Lays out again after the scroll, so the rows and footer the scroll reveals are measured
        // before footerShown reads them.
        rows(list);
    }

    /** Lays a detail screen out at full height and returns the row at that position of a plain list. */
    private static View row(RecyclerView rv, int position) {
        // A 4000-pixel height fits every row of a detail screen's non-paging list, so any position
        // can be reached without scrolling.
        return row(rv, position, 480, 4000);
    }

    /** The names in the signed-in user's collections, as the backend holds them. */
    private static String collections() {
        String id = UserHelper.getUserInfo(RuntimeEnvironment.getApplication()).id;
        // The whole JSON reply as text: callers only test whether a name occurs in it.
        return post("api/v1.user/myCollect", "user_id", id).toString();
    }

    /** The names of a list's rows, in order. */
    private static String names(CommRecyclerView list, int nameId) {
        StringBuilder names = new StringBuilder();
        // count(list) is re-read on every pass, so the loop follows the list as it stands.
        for (int i = 0; i < count(list); i++) {
            // Joins with commas and no spaces, e.g. "全部,星云,星系", which is the form the tests
            // compare against.
            names.append(i == 0 ? "" : ",").append(text(row(list, i), nameId));
        }
        return names.toString();
    }

    /** Picks a row of the AsterPop shown last. */
    private static void pick(int position) {
        // popup() returns the most recent popup, so pick must come right after the tap that opened
        // the filter or sort list.
        CommRecyclerView items = popup().findViewById(R.id.recycle_pop_aster);
        click(row(items, position).findViewById(R.id.ll_item));
    }

    private static boolean footerShown(CommRecyclerView list) {
        // The footer is the list's loading-more indicator; it is visible while a next-page request
        // is in flight.
        return list.findViewById(R.id.base_footer).getVisibility() == View.VISIBLE;
    }

    // ---------------------------------------------------------------- 1. observatory list

    @Test
    public void observatoryListFromHomeSearchesPagesAndOpensARow() {
        signIn(SEEDED);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.tv_observatory_more));
        ObservatoryActivity screen = next(ObservatoryActivity.class);
        CommRecyclerView list = screen.findViewById(R.id.recycle_observatory);
        // The seeded backend has three observatories, all on the first page.
        waitFor(() -> count(list) == 3);

        ((TextView) screen.findViewById(R.id.ed_search)).setText("丽江");
        waitFor(() -> count(list) == 1);
        assertEquals("云台星空观测站", text(row(list, 0), R.id.tv_observatory));
        assertEquals("云南省丽江市云台镇", text(row(list, 0), R.id.tv_observatory_address));

        ((TextView) screen.findViewById(R.id.ed_search)).setText("");
        // Clearing the keyword brings back the unfiltered list.
        waitFor(() -> count(list) == 3);
        scrollToEnd(list);
        assertTrue("load-more started", footerShown(list));
        waitFor(() -> !footerShown(list));
        // The next page is empty, so loading more adds nothing and the count stays 3.
        assertEquals("the next page starts after the rows shown", 3, count(list));

        click(row(list, 2).findViewById(R.id.ll_observatory));
        Intent detail = started(ObservatoryDetailActivity.class);
        // The third row of the unfiltered list is the observatory with id 3.
        assertEquals(3, detail.getIntExtra("id", 0));
    }

    // ---------------------------------------------------------------- 2. observatory detail

    @Test
    public void observatoryDetailShowsCollectsAndLeadsOn() {
        signIn(SEEDED);
        ObservatoryDetailActivity screen = open(ObservatoryDetailActivity.class,
                intent(ObservatoryDetailActivity.class, "id", 2));
        waitFor(() -> text(screen, R.id.tv_name).equals("云台星空观测站"));
        assertEquals("云南省丽江市云台镇", text(screen, R.id.tv_address));
        WebView describe = screen.findViewById(R.id.tv_introduce);
        assertTrue(shadowOf(describe).getLastLoadData().data.contains("视宁度优良"));

        CheckBox box = screen.findViewById(R.id.sc_box);
        // Reads the current state from the backend first, because earlier runs may have left it
        // collected or not; the test only asserts that each tap flips it.
        boolean collected = collections().contains("云台星空观测站");
        assertEquals(collected, box.isChecked());
        click(box);
        waitFor(() -> collections().contains("云台星空观测站") != collected);
        click(box);
        // The second tap restores the starting state, keeping the seeded data stable across runs.
        waitFor(() -> collections().contains("云台星空观测站") == collected);

        click(screen.findViewById(R.id.image));
        Intent image = started(WatchImageActivity.class);
        // The full-size image URL is built from the server base and the observatory id (2).
        assertEquals(server.baseUrl() + "files/observatory_2.png", image.getStringExtra(WatchImageActivity.EXTRA_URL));

        click(screen.findViewById(R.id.image_tq));
        TqActivity weather = next(TqActivity.class);
        assertEquals(weather.getString(R.string.tq), text(weather, R.id.include_tv));
        WebView page = ((ComWebView) weather.findViewById(R.id.web_com)).getWebView();
        // The weather page is a web view whose URL also ends in the observatory id.
        waitFor(() -> (server.baseUrl() + "pages/weather/2").equals(shadowOf(page).getLastLoadedUrl()));

        click(screen.findViewById(R.id.tv_sub));
        Intent mode = started(ChooseIdentityActivity.class);
        // Booking passes the observatory's id and name on to the identity chooser.
        assertEquals(2, mode.getIntExtra("observatoryId", -1));
        assertEquals("云台星空观测站", mode.getStringExtra("name"));
    }

    @Test
    public void observatoryCommentsPostLikeAndListAll() {
        signIn(SEEDED);
        ObservatoryDetailActivity screen = open(ObservatoryDetailActivity.class,
                intent(ObservatoryDetailActivity.class, "id", 1));
        RecyclerView comments = screen.findViewById(R.id.recycle_comment_view);
        // Waits for seeded comments to load before posting, so the new comment lands on a loaded
        // list.
        waitFor(() -> comments.getAdapter().getItemCount() > 0);

        click(screen.findViewById(R.id.tv_comment_view_send));
        View pop = popup();
        click(pop.findViewById(R.id.image_sure));
        // Sending with an empty field is refused with a toast, and the popup stays open for the
        // second try.
        assertEquals(screen.getString(R.string.content_empty), toast());
        // nanoTime makes the text unique, so the wait below can only match this run's comment and
        // not one left by an earlier run.
        String mine = "今晚视宁度很好 " + System.nanoTime();
        ((TextView) pop.findViewById(R.id.ed)).setText(mine);
        click(pop.findViewById(R.id.image_sure));
        waitFor(() -> screen.getString(R.string.comment_success).equals(toast()));
        // The newest comment is shown first, at row 0.
        waitFor(() -> text(row(comments, 0), R.id.tv_content).equals(mine));

        TextView like = row(comments, 0).findViewById(R.id.tv_like);
        // A fresh comment starts with no likes.
        assertEquals("0", like.getText().toString());
        click(like);
        waitFor(() -> text(row(comments, 0), R.id.tv_like).equals("1"));
        assertTrue(((android.widget.Checkable) row(comments, 0).findViewById(R.id.tv_like)).isChecked());

        click(screen.findViewById(R.id.tv_comment_view_all));
        Intent all = started(CommentActivity.class);
        assertEquals(1, all.getIntExtra("id", 0));
        // Type 1 marks observatory comments for the all-comments screen; the celestial-body test
        // expects 3.
        assertEquals(1, all.getIntExtra("type", 0));
    }

    // ---------------------------------------------------------------- 3. celestial-body list

    @Test
    public void asterListFromHomeFiltersSortsSearchesAndPages() {
        signIn(SEEDED);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.tv_aster_more));
        AsterActivity screen = next(AsterActivity.class);
        CommRecyclerView list = screen.findViewById(R.id.recycle_aster);
        // Eight seeded bodies fill the first page, in default order with M42 first.
        waitFor(() -> count(list) == 8);
        assertEquals("猎户座大星云 M42", text(row(list, 0), R.id.tv_hot));
        scrollToEnd(list);
        assertTrue("load-more started", footerShown(list));
        waitFor(() -> !footerShown(list));
        // As with observatories, the next page is empty, so the count is unchanged.
        assertEquals(8, count(list));

        click(screen.findViewById(R.id.ll_all));
        // The category popup lists "全部" first, then the five kinds.
        assertEquals("全部,星云,星系,星团,行星,恒星", names(popup().findViewById(R.id.recycle_pop_aster), R.id.tv_title));
        // Position 2 is the third entry, "星系", so only the two galaxies remain.
        pick(2);
        waitFor(() -> names(list, R.id.tv_hot).equals("仙女座星系 M31,三角座星系 M33"));

        ((TextView) screen.findViewById(R.id.ed_search)).setText("M4");
        // The keyword replaces the category filter: both "M4" matches are nebula and cluster, not
        // galaxies.
        waitFor(() -> names(list, R.id.tv_hot).equals("猎户座大星云 M42,昴星团 M45"));
        click(screen.findViewById(R.id.ll_default));
        CommRecyclerView sorts = popup().findViewById(R.id.recycle_pop_aster);
        // The sort popup's entries come from the default_aster string array, in array order.
        assertEquals(String.join(",", screen.getResources().getStringArray(R.array.default_aster)),
                names(sorts, R.id.tv_title));
        pick(2);
        // Sort option 2 reverses the order of the two matches.
        waitFor(() -> names(list, R.id.tv_hot).equals("昴星团 M45,猎户座大星云 M42"));
        // A pull to refresh drops the sort and keeps the keyword.
        screen.onRefresh();
        waitFor(() -> names(list, R.id.tv_hot).equals("猎户座大星云 M42,昴星团 M45"));

        click(row(list, 1).findViewById(R.id.image_hot));
        Intent detail = started(AsterDetailActivity.class);
        // After the refresh the order is M42 then M45, so row 1 is M45, whose id is 3.
        assertEquals(3, detail.getIntExtra("aster_id", -1));
    }

    // ---------------------------------------------------------------- 4. celestial-body detail

    @Test
    public void asterDetailShowsAlbumCollectsAndBooks() {
        signIn(SEEDED);
        // Body 4's description contains the given text, which openAster waits for.
        AsterDetailActivity screen = openAster(4, "木星，视星等-2.5");
        assertEquals("木星", text(screen, R.id.include_tv));

        CheckBox box = screen.findViewById(R.id.like_box);
        boolean collected = collections().contains("木星");
        assertEquals(collected, box.isChecked());
        click(box);
        waitFor(() -> collections().contains("木星") != collected);
        click(box);
        waitFor(() -> collections().contains("木星") == collected);

        click(screen.findViewById(R.id.image_more));
        View album = popup();
        // The album popup opens on its first picture of three.
        assertEquals("1", text(album, R.id.tv_now_item));
        assertEquals("/3", text(album, R.id.tv_total_item));

        click(screen.findViewById(R.id.image_aster));
        Intent image = started(WatchImageActivity.class);
        assertEquals(server.baseUrl() + "files/body_4.png", image.getStringExtra(WatchImageActivity.EXTRA_URL));

        click(screen.findViewById(R.id.tv_sub));
        Intent mode = started(ChooseIdentityActivity.class);
        // Booking a body passes celestial_bodyId instead of the observatory key.
        assertEquals(4, mode.getIntExtra("celestial_bodyId", -1));
        assertEquals("木星", mode.getStringExtra("name"));
    }

    @Test
    public void asterCommentsPostLikeUnlikeAndListAll() {
        signIn(SEEDED);
        AsterDetailActivity screen = openAster(5, "礁湖星云 M8，视星等6.0");
        RecyclerView comments = screen.findViewById(R.id.recycle_comment_view);

        click(screen.findViewById(R.id.tv_comment_view_send));
        View pop = popup();
        ((TextView) pop.findViewById(R.id.ed)).setText("   ");
        click(pop.findViewById(R.id.image_sure));
        assertEquals(screen.getString(R.string.content_empty), toast());
        String mine = "好漂亮 " + System.nanoTime();
        ((TextView) pop.findViewById(R.id.ed)).setText(mine);
        click(pop.findViewById(R.id.image_sure));
        // Unlike the observatory test, there is no earlier wait for the list, so the adapter's
        // count is checked before row 0 is read.
        waitFor(() -> comments.getAdapter().getItemCount() > 0 && text(row(comments, 0), R.id.tv_content).equals(mine));

        click(row(comments, 0).findViewById(R.id.tv_like));
        waitFor(() -> text(row(comments, 0), R.id.tv_like).equals("1"));
        // A second tap takes the like back, so the count returns to 0 and the box is unchecked.
        click(row(comments, 0).findViewById(R.id.tv_like));
        waitFor(() -> text(row(comments, 0), R.id.tv_like).equals("0"));
        assertTrue(!((android.widget.Checkable) row(comments, 0).findViewById(R.id.tv_like)).isChecked());

        click(screen.findViewById(R.id.tv_comment_view_all));
        Intent all = started(CommentActivity.class);
        assertEquals(5, all.getIntExtra("id", 0));
        assertEquals(3, all.getIntExtra("type", 0));
    }

    // ---------------------------------------------------------------- 5. my collections

    @Test
    public void collectionsFromMeTabOpenAndRemove() {
        // A fresh user starts with no collections, so exactly the two added next are shown.
        String me = signInNewUser();
        post("api/v1.user/collectCelestialBody", "user_id", me, "celestial_body_id", 5);
        post("api/v1.user/collectObservatory", "user_id", me, "observatory_id", 3);
        meTab(R.id.tv_sc);
        // Builds the started ScActivity through a controller so it can be recreated below.
        ActivityController<ScActivity> shown = controller(ScActivity.class, started(ScActivity.class)).setup();
        // turning the device gives the new screen back its tab, and no second one
        ScActivity screen = shown.recreate().get();
        // Counting fragments catches a duplicate tab that would be added if the activity created
        // its fragment again on top of the restored one.
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ScAsterFragment).count());

        CommRecyclerView bodies = screen.findViewById(R.id.recycle_sc_aster);
        waitFor(() -> count(bodies) == 1);
        assertEquals("礁湖星云 M8", text(row(bodies, 0), R.id.tv_name));
        click(row(bodies, 0).findViewById(R.id.content_sc));
        // The body list uses the activity's own started-activity record rather than started().
        assertEquals(5, shadowOf(screen).getNextStartedActivity().getIntExtra("aster_id", -1));

        click(screen.findViewById(R.id.rb2));
        CommRecyclerView observatories = screen.findViewById(R.id.recycle_sc_observatory);
        waitFor(() -> count(observatories) == 1);
        assertEquals("高原暗夜观测点", text(row(observatories, 0), R.id.tv_name));
        click(row(observatories, 0).findViewById(R.id.content_sc));
        Intent detail = started(ObservatoryDetailActivity.class);
        assertEquals(3, detail.getIntExtra("id", 0));

        click(row(observatories, 0).findViewById(R.id.image_sc));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button dismisses the confirm dialog without removing anything.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("cancel keeps the row", 1, count(observatories));
        click(row(observatories, 0).findViewById(R.id.image_sc));
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The row leaves the list at once, before the backend call returns; the backend is then
        // polled.
        assertEquals(0, count(observatories));
        waitFor(() -> !collections().contains("高原暗夜观测点"));
        // Removing the observatory leaves the body collection alone.
        assertTrue(collections().contains("礁湖星云 M8"));
    }

    // ---------------------------------------------------------------- 6. my coupons

    @Test
    public void couponsFromMeTabShareAndUse() {
        String me = signInNewUser();
        // Gives the fresh user coupon 3, so the list has exactly one row.
        post("api/v1.user/getCoupon", "user_id", me, "coupon_id", 3);
        meTab(R.id.tv_yh);
        YhActivity screen = next(YhActivity.class);
        CommRecyclerView list = screen.findViewById(R.id.recycle_yh);
        waitFor(() -> count(list) == 1);
        View coupon = row(list, 0);
        assertEquals("满300减50", text(coupon, R.id.tv_item_title));
        assertEquals("满300元可用", text(coupon, R.id.tv_item_mj));

        click(coupon.findViewById(R.id.tv_item_share));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share goes through a chooser; the actual send intent is its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("index.html?coupon_id=3"));

        click(row(list, 0).findViewById(R.id.tv_item_use));
        Intent mode = started(ChooseIdentityActivity.class);
        // The coupon id reaches the chooser as the string "3", not an int.
        assertEquals("3", mode.getStringExtra("id"));
        assertEquals("满300减50", mode.getStringExtra("name"));
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    @Test
    public void searchesWithoutAMatchShowAnEmptyList() {
        signIn(SEEDED);
        ObservatoryActivity observatories = open(ObservatoryActivity.class);
        CommRecyclerView list = observatories.findViewById(R.id.recycle_observatory);
        waitFor(() -> count(list) == 3);
        ((TextView) observatories.findViewById(R.id.ed_search)).setText("火星基地");
        waitFor(() -> count(list) == 0);
        // An empty result shows the list's empty view rather than hiding the list.
        assertEquals(View.VISIBLE, list.findViewById(R.id.base_empty).getVisibility());

        AsterActivity bodies = open(AsterActivity.class);
        CommRecyclerView asters = bodies.findViewById(R.id.recycle_aster);
        waitFor(() -> count(asters) == 8);
        ((TextView) bodies.findViewById(R.id.ed_search)).setText("火星基地");
        waitFor(() -> count(asters) == 0);
        assertEquals(View.VISIBLE, asters.findViewById(R.id.base_empty).getVisibility());
    }

    @Test
    public void guestsCannotCommentLikeOrBook() {
        // Clears the stored user, so every screen below runs as a guest.
        UserHelper.clear(RuntimeEnvironment.getApplication());
        ObservatoryDetailActivity observatory = open(ObservatoryDetailActivity.class,
                intent(ObservatoryDetailActivity.class, "id", 1));
        RecyclerView comments = observatory.findViewById(R.id.recycle_comment_view);
        waitFor(() -> comments.getAdapter().getItemCount() > 0);
        // Records the like count so the guest's tap can be shown to change nothing.
        String likes = text(row(comments, 0), R.id.tv_like);
        // Neither sending a comment nor booking starts any screen for a guest.
        for (int id : new int[]{R.id.tv_comment_view_send, R.id.tv_sub}) {
            click(observatory.findViewById(id));
            assertNothingStarted();
        }
        click(row(comments, 0).findViewById(R.id.tv_like));
        assertNothingStarted();
        // The comment popup did not open either.
        assertNull("no edit pop for a guest", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Runs pending work first, so a like request, had one been sent, would already have
        // changed the count.
        idle();
        assertEquals(likes, text(row(comments, 0), R.id.tv_like));

        AsterDetailActivity aster = open(AsterDetailActivity.class, intent(AsterDetailActivity.class, "aster_id", 1));
        waitFor(() -> text(aster, R.id.include_tv).equals("猎户座大星云 M42"));
        // Booking a body is refused to guests as well.
        click(aster.findViewById(R.id.tv_sub));
        assertNothingStarted();
    }
}
