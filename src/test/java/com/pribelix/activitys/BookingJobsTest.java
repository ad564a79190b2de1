/*
 * Robolectric tests that drive the booking flow against a backend stub. They cover choosing the
 * shooting mode, normal and professional booking through their picker screens, ordering again from
 * a finished order, confirming and paying, the pay-success screen and saving a viewed image. Each
 * test signs in a seeded or freshly created account, opens a screen and taps views through
 * clickHandled, so a tap no listener takes fails on the spot. Each picker's result is handed back
 * to its caller with answer, because Robolectric does not route activity results between
 * activities itself. Orders made straight through the API (majorOrder) let the confirm tests start
 * without walking the booking screens, and the server's order status is checked afterwards.
 */
package com.pribelix.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelix.activitys.api.AccountApi;
import com.pribelix.activitys.api.SubApi;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.AsterEntity;
import com.pribelix.activitys.entity.ObservatoryEntity;
import com.pribelix.activitys.entity.OrderAllEntity;
import com.pribelix.activitys.entity.SubEntity;
import com.pribelix.activitys.entity.TargetEntity;
import com.pribelix.activitys.entity.TelescopeEntity;
import com.pribelix.activitys.entity.YhEntity;
import com.pribelix.activitys.ui.account.view.ChooseIdentityActivity;
import com.pribelix.activitys.ui.aster.view.AsterActivity;
import com.pribelix.activitys.ui.data.WatchImageActivity;
import com.pribelix.activitys.ui.home.MainActivity;
import com.pribelix.activitys.ui.order.view.OrderActivity;
import com.pribelix.activitys.ui.order.view.OrderCompleteFragment;
import com.pribelix.activitys.ui.subscribe.view.ChooseObservatoryActivity;
import com.pribelix.activitys.ui.subscribe.view.ChooseTelescopeActivity;
import com.pribelix.activitys.ui.subscribe.view.ConfirmSubActivity;
import com.pribelix.activitys.ui.subscribe.view.InputObjActivity;
import com.pribelix.activitys.ui.subscribe.view.ObjDetailActivity;
import com.pribelix.activitys.ui.subscribe.view.PaySuccessActivity;
import com.pribelix.activitys.ui.subscribe.view.PersonalSubActivity;
import com.pribelix.activitys.ui.subscribe.view.ProfessionalSubActivity;
import com.pribelix.activitys.ui.subscribe.view.TelescopeDetailActivity;
import com.pribelix.activitys.ui.subscribe.view.TimeSelectorActivity;
import com.pribelix.activitys.ui.web.ComWebActivity;
import com.pribelix.activitys.ui.yh.ChooseYhActivity;
import com.pribelix.activitys.utils.UserHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendStub;

/**
 * Booking observing time and paying: mode choice, normal and professional booking with their
 * pickers, order again, confirm and pay, pay success, saving a viewed image.
 */
public class BookingJobsTest extends JobTest {

    // ------------------------------------------------------------------ helpers

    private static Context app() {
        // The Robolectric application, used as the context for colours and for the stored user.
        return RuntimeEnvironment.getApplication();
    }

    /** A click that a click listener must take. */
    private static void clickHandled(View v) {
        // The view goes into the failure message, so a tap that no listener took names the view at
        // fault instead of failing later at a screen that never opened.
        assertTrue("clickable " + v, click(v));
    }

    private static void clickHandled(Activity a, int id) {
        // Looks the id up in the activity's content; an id absent from it gives null to
        // clickHandled.
        clickHandled(a.findViewById(id));
    }

    private static void layout(View root) {
        // Every layout in these tests uses the same 1080x1920 size that row() uses, so measured
        // rows agree.
        layOut(root, 1080, 1920);
    }

    private static RecyclerView list(Activity a, int id) {
        // Lays out the decor view first so the RecyclerView has been measured before its rows are
        // counted or fetched.
        layout(a.getWindow().getDecorView());
        return list(a.getWindow().getDecorView(), id);
    }

    private static RecyclerView list(View parent, int id) {
        // The id names the CommRecyclerView wrapper, not the inner list; another view type under
        // that id throws ClassCastException.
        return ((CommRecyclerView) parent.findViewById(id)).getRecyclerView();
    }

    /** The row at pos, laid out. */
    private static View row(RecyclerView rv, int pos) {
        // Uses the same 1080x1920 size as layout().
        return row(rv, pos, 1080, 1920);
    }

    /** Hands the picker's result back to the screen that started it. */
    private static void answer(Activity caller, Activity picker) {
        // The picker must have ended itself before its result is read; otherwise the result code
        // and data may still be unset.
        assertTrue(picker.isFinishing());
        // The caller's result handler gets the intent that started the picker, together with the
        // picker's result code and data.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        // Idles so the caller has acted on the result before the test reads the caller's views.
        idle();
    }

    /** Waits for a row showing text in the showing pop's list (pop_bin) and taps it. */
    private static void popPick(String text) {
        // The pop's rows can arrive later, so the wait polls popRow until a row with exactly this
        // text exists; popRow runs again to get that row for the tap.
        waitFor(() -> popRow(text) != null);
        clickHandled(popRow(text));
    }

    private static View popRow(String text) {
        // Searches the pop currently shown, through its CommRecyclerView with id recycle; rows
        // match on the exact text of tv_content, that TextView is the tap target, and no match
        // gives null.
        RecyclerView rv = list(popup(), R.id.recycle);
        for (int i = 0; i < count(rv); i++) {
            TextView tv = row(rv, i).findViewById(R.id.tv_content);
            if (text.equals(tv.getText().toString())) {
                return tv;
            }
        }
        return null;
    }

    private static void loadDone() {
        // Passes once the latest dialog is hidden, or when no dialog was ever shown, so a loading
        // dialog that has not appeared yet is not waited for.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A new account of this test's own (a first WeChat sign-in: no phone, no e-mail). */
    private static String freshUser(String tag) {
        // The nanoTime suffix gives each call its own WeChat code, so each call signs in a new
        // account; for example, tag pay gives the code t8-pay- followed by the nanosecond count.
        String body = "{\"code\":\"t8-" + tag + "-" + System.nanoTime() + "\"}";
        // Calls the login API directly and blocks for its first emission; the returned user id is
        // then signed in locally.
        String id = RetrofitHelper.createApi(AccountApi.class).wxLogin(body).blockingFirst().data.user_id;
        signIn(id);
        return id;
    }

    /**
     * Taps the cell of day in the shown month's grid (six weeks from the Monday on or before the
     * 1st), paging on while the grid lacks it; returns the day's colour. Of the pager's pages, the
     * shown month's is the one whose 1st stands at that month's weekday.
     */
    private static int pickDay(TimeSelectorActivity a, LocalDate day) {
        // At most three rounds. Each round reads the shown month from the headers and looks for
        // that month's page among the pager's children; if the day is not on the grid, it pages
        // one month on.
        for (int tries = 0; tries < 3; tries++) {
            // Each header holds a number followed by a unit character, which is stripped before
            // the number is parsed.
            LocalDate first = LocalDate.of(Integer.parseInt(text(a, R.id.show_year_view).replace("年", "")),
                    Integer.parseInt(text(a, R.id.show_month_view).replace("月", "")), 1);
            // A cell for today shows a marker instead of its number, so when the 1st is today the
            // 1st's cell is matched by that marker.
            String one = first.equals(LocalDate.now()) ? "今" : "1";
            // DayOfWeek numbers Monday as 1, so offset is the 1st's column in a grid that starts
            // on Monday: a month starting on a Wednesday gives offset 2.
            int offset = first.getDayOfWeek().getValue() - 1;
            // Cells are counted from the grid's first cell. For a 1st on a Wednesday (offset 2)
            // and the 15th as the day, index is 2 + 14 = 16.
            long index = offset + ChronoUnit.DAYS.between(first, day);
            ViewGroup pager = a.findViewById(R.id.calendar_view);
            // The grid holds 42 cells (six weeks), so an index of 42 or more skips every page and
            // moves on a month. The page whose cell at offset shows the 1st is the shown month's
            // page.
            for (int p = 0; index < 42 && p < pager.getChildCount(); p++) {
                ViewGroup page = (ViewGroup) pager.getChildAt(p);
                if (text(page.getChildAt(offset), R.id.date).equals(one)) {
                    View cell = page.getChildAt((int) index);
                    // Guards the arithmetic: the cell reached by index must show the day's number.
                    assertEquals(String.valueOf(day.getDayOfMonth()), text(cell, R.id.date));
                    // The colour is read before the tap, so the caller gets the colour the grid
                    // gave the day before it was chosen.
                    int colour = ((TextView) cell.findViewById(R.id.date)).getCurrentTextColor();
                    clickHandled(cell);
                    return colour;
                }
            }
            // The day lies past this grid, so the calendar moves one month on and the next round
            // recomputes from the new headers.
            clickHandled(a, R.id.next_month);
        }
        throw new AssertionError("no cell for " + day);
    }

    /**
     * Returns the first row whose item matches the predicate. The item is cast to T unchecked, so
     * a predicate typed for another entity fails with ClassCastException.
     */
    private static <T> int indexOf(RecyclerView rv, java.util.function.Predicate<T> p) {
        for (int i = 0; i < count(rv); i++) {
            if (p.test(item(rv, i))) {
                return i;
            }
        }
        // No match fails the test instead of returning -1.
        throw new AssertionError("no such row");
    }

    /** Waits until the mode screen's refresh of the stored user (saved without a nickname) is back. */
    private static void userLoaded() {
        // The stored user is read again on each poll, so the wait ends as soon as any save leaves
        // a non-empty nickname.
        waitFor(() -> !UserHelper.getUserInfo(app()).nickname.isEmpty());
    }

    /** An unpaid one-hour professional order of userId on telescope 3 (500/hour) that day. */
    private static int majorOrder(String userId, LocalDate day) {
        // The one target: RA 5h 35m 17s, Dec -5° 23' 28", filter L, 60 s exposures at bin 1x1, ten
        // frames.
        String target = "[{\"ra_h\":5,\"ra_m\":35,\"ra_s\":17,\"dec1\":-5,\"dec2\":23,\"dec3\":28,"
                + "\"filter\":\"L\",\"exposure_time\":60,\"bin\":\"1x1\",\"number\":10}]";
        // Tries the hours 20:00 to 23:00 in turn, since an hour may already be booked; the first
        // hour that yields an order is used.
        for (int h = 20; h <= 23; h++) {
            String body = "{\"user_id\":\"" + userId + "\",\"observatory_id\":2,\"telescope_id\":3,\"time\":\""
                    + day + " " + h + ":00\",\"view_duration_time\":3600,\"target\":" + target + "}";
            // A null data field counts as a refused hour, and the next hour is tried.
            SubEntity order = RetrofitHelper.createApi(SubApi.class).subProfessional(body).blockingFirst().data;
            if (order != null) {
                return order.id;
            }
        }
        // All four hours refused fails the test, naming the day.
        throw new AssertionError("no free hour on " + day);
    }

    // ------------------------------------------------------------------ job 1: mode choice

    @Test
    public void modeChoiceFromObservatoryAndCouponOpensTheBookingScreens() {
        // The seeded account has a phone, so the professional mode is open to it.
        signIn(SEEDED, BackendStub.USER_PHONE);
        // The observatory id and name come in as extras; the name must reach the normal booking
        // screen unchanged.
        ChooseIdentityActivity a = open(ChooseIdentityActivity.class,
                new Intent().putExtra("observatoryId", 1).putExtra("name", "青岚山天文台"));
        // Waits for the mode labels and then for the user refresh, so the taps below meet a fully
        // loaded screen.
        waitFor(() -> text(a, R.id.tv2).startsWith("专业模式"));
        userLoaded();
        assertTrue(text(a, R.id.tv1), text(a, R.id.tv1).startsWith("普通模式"));
        // Confirming before a mode is chosen is refused with a toast.
        clickHandled(a, R.id.btn_confirm);
        assertEquals("请选择拍摄模式", toast());
        clickHandled(a, R.id.ll_normal);
        assertTrue(((Checkable) a.findViewById(R.id.tv_normal)).isChecked());
        clickHandled(a, R.id.btn_confirm);
        PersonalSubActivity sub = next(PersonalSubActivity.class);
        // The normal screen gets type 0 and the observatory id passed through.
        assertEquals(0, sub.getIntent().getIntExtra("type", -1));
        assertEquals(1, sub.getIntent().getIntExtra("observatoryId", -1));
        assertEquals("青岚山天文台", text(sub, R.id.tv_observatory));

        // From a coupon: the professional screen gets the coupon.
        signIn(SEEDED, BackendStub.USER_PHONE);
        // An id extra marks the coupon path; the ll_identity row chooses the professional mode.
        ChooseIdentityActivity c = open(ChooseIdentityActivity.class,
                new Intent().putExtra("id", "2").putExtra("name", "观测85折券"));
        waitFor(() -> text(c, R.id.tv2).startsWith("专业模式"));
        userLoaded();
        clickHandled(c, R.id.ll_identity);
        clickHandled(c, R.id.btn_confirm);
        ProfessionalSubActivity pro = next(ProfessionalSubActivity.class);
        // The coupon's id and name travel on to the professional screen.
        assertEquals("2", pro.getIntent().getStringExtra("id"));
        assertEquals("观测85折券", text(pro, R.id.tv_yh));
    }

    @Test
    public void modeChoiceRefusesALowBodyAndAnAccountWithoutPhoneOrEmail() {
        signIn(SEEDED, BackendStub.USER_PHONE);
        // The backend reports body 6 as too low for normal mode in the coming month, so tapping
        // normal shows a message dialog and leaves the option unchecked.
        ChooseIdentityActivity a = open(ChooseIdentityActivity.class,
                new Intent().putExtra("celestial_bodyId", 6).putExtra("name", "十字架二"));
        waitFor(() -> text(a, R.id.tv2).startsWith("专业模式"));
        userLoaded();
        clickHandled(a, R.id.ll_normal);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("该天体最近一个月高度过低，无法使用普通模式观测",
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertFalse(((Checkable) a.findViewById(R.id.tv_normal)).isChecked());

        // A fresh WeChat account has neither phone nor e-mail, so confirming the professional mode
        // only shows a toast and starts no screen.
        freshUser("nophone");
        ChooseIdentityActivity b = open(ChooseIdentityActivity.class,
                new Intent().putExtra("observatoryId", 2).putExtra("name", "云台星空观测站"));
        waitFor(() -> text(b, R.id.tv2).startsWith("专业模式"));
        userLoaded();
        clickHandled(b, R.id.ll_identity);
        clickHandled(b, R.id.btn_confirm);
        assertEquals("请您到“我的”界面绑定手机号或邮箱后再操作哦", toast());
        assertEquals(null, shadowOf(b).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ job 2: normal booking

    @Test
    public void normalBookingPicksBodyObservatoryTelescopeAndSlotThenOpensConfirm() {
        freshUser("normal");
        // type 0 with coupon id 1: the coupon's name shows at once, before anything is picked.
        PersonalSubActivity sub = open(PersonalSubActivity.class, new Intent()
                .putExtra("type", 0).putExtra("id", "1").putExtra("name", "新人立减20元"));
        assertEquals("新人立减20元", text(sub, R.id.tv_yh));

        clickHandled(sub, R.id.ll_aster);
        AsterActivity aster = next(AsterActivity.class);
        // The body picker is started with activityType 1.
        assertEquals(1, aster.getIntent().getIntExtra("activityType", 0));
        RecyclerView bodies = list(aster, R.id.recycle_aster);
        waitFor(() -> count(bodies) > 0);
        AsterEntity body = item(bodies, 0);
        // The hot image on the first row picks that body and ends the picker.
        clickHandled(row(bodies, 0).findViewById(R.id.image_hot));
        answer(sub, aster);
        assertEquals(body.name, text(sub, R.id.tv_aster));

        clickHandled(sub, R.id.ll_observatory);
        ChooseObservatoryActivity obs = next(ChooseObservatoryActivity.class);
        assertEquals(1, obs.getIntent().getIntExtra("type", 0));
        // The observatory picker is limited to the chosen body, passed as aster_id, and is told
        // type 1 for normal booking.
        assertEquals(body.id, obs.getIntent().getIntExtra("aster_id", 0));
        RecyclerView observatories = list(obs, R.id.recycle_choose);
        waitFor(() -> count(observatories) > 0);
        // Rows are found by id rather than by position, since the list's order comes from the
        // backend.
        int o = indexOf(observatories, (ObservatoryEntity e) -> e.id == 1);
        clickHandled(row(observatories, o).findViewById(R.id.ll_choose));
        answer(sub, obs);
        assertEquals("青岚山天文台", text(sub, R.id.tv_observatory));

        clickHandled(sub, R.id.ll_telescope);
        ChooseTelescopeActivity tel = next(ChooseTelescopeActivity.class);
        assertEquals(1, tel.getIntent().getIntExtra("typeSub", 0));
        RecyclerView telescopes = list(tel, R.id.recycle_telescope);
        waitFor(() -> count(telescopes) > 0);
        int t = indexOf(telescopes, (TelescopeEntity.ListBean e) -> e.id == 1);
        View telRow = row(telescopes, t);
        // Telescope 1 is priced per booking.
        assertEquals("￥120/次", ((TextView) telRow.findViewById(R.id.tv_price)).getText().toString());
        // The detail link opens a web screen; only its start is checked.
        clickHandled(telRow.findViewById(R.id.tv_detail));
        started(ComWebActivity.class);
        // The schedule shows seven days, each day's row holding four entries in ll_data.
        clickHandled(telRow.findViewById(R.id.tv_look_time));
        TelescopeDetailActivity schedule = next(TelescopeDetailActivity.class);
        RecyclerView days = list(schedule, R.id.recycle_telescope_detail);
        waitFor(() -> count(days) == 7);
        assertEquals(4, ((LinearLayout) row(days, 0).findViewById(R.id.ll_data)).getChildCount());
        // The telescope list is still alive under the schedule screen, so its choose button is
        // tapped directly.
        clickHandled(row(telescopes, t).findViewById(R.id.tv_choose));
        answer(sub, tel);
        assertEquals("RC 400mm 反射望远镜", text(sub, R.id.tv_telescope));

        clickHandled(sub, R.id.ll_time);
        TimeSelectorActivity time = next(TimeSelectorActivity.class);
        // The time screen shows a loading dialog; pickDay needs the loaded calendar.
        loadDone();
        // Twelve days ahead can fall beyond the shown grid, which pickDay handles by paging.
        LocalDate day = LocalDate.now().plusDays(12);
        // The day's number is expected in the green colour, and picking it reveals the slot
        // chooser.
        assertEquals(ContextCompat.getColor(app(), R.color.green), pickDay(time, day));
        assertEquals(View.VISIBLE, time.findViewById(R.id.ll_choose_sd).getVisibility());
        clickHandled(time, R.id.tv_choose_sd);
        // The first slot's text is kept as the expected label after the tap.
        RecyclerView slots = list(popup(), R.id.recycle);
        String slot = ((TextView) row(slots, 0).findViewById(R.id.tv_content)).getText().toString();
        clickHandled(row(slots, 0).findViewById(R.id.tv_content));
        assertEquals(slot, text(time, R.id.tv_choose_sd));
        clickHandled(time, R.id.tv_confirm);
        answer(sub, time);
        // The booking screen shows the ISO date, a space, then the slot text.
        assertEquals(day + " " + slot, text(sub, R.id.tv_time));
        // The price arrives after the time is set, so the test waits until it reads the
        // telescope's 120 per booking with two decimals.
        waitFor(() -> text(sub, R.id.tv_price).equals("￥120.00"));

        // Committing ends the booking screen and starts confirm with the coupon id and the new
        // order's id; the server holds that order at status 0.
        clickHandled(sub, R.id.tv_commit);
        waitFor(sub::isFinishing);
        Intent confirm = started(ConfirmSubActivity.class);
        assertEquals("1", confirm.getStringExtra("id"));
        assertEquals(0, server.orderStatus(confirm.getIntExtra("orderId", -1)));
    }

    // ------------------------------------------------------------------ job 5: confirm and pay

    @Test
    public void confirmShowsTheOrderTakesAClaimedCouponAndPays() {
        String uid = freshUser("pay");
        LocalDate day = LocalDate.now().plusDays(16);
        // The order is made through the API, so the confirm screen is opened directly with its id.
        int orderId = majorOrder(uid, day);
        // Kept as a controller so the screen can be paused and stopped while the coupon picker is
        // in front, and later restarted.
        ActivityController<ConfirmSubActivity> ctl = controller(ConfirmSubActivity.class,
                intent(ConfirmSubActivity.class, "orderId", orderId)).setup();
        ConfirmSubActivity a = ctl.get();
        // One hour on telescope 3 at 500 per hour gives ￥500.00.
        waitFor(() -> text(a, R.id.tv_money).equals("￥500.00"));
        assertEquals("查看", text(a, R.id.tv_obj));
        assertTrue(text(a, R.id.tv_time).startsWith(day.toString()));
        assertEquals("云台星空观测站", text(a, R.id.tv_observation));
        assertEquals("RC 600mm 反射望远镜", text(a, R.id.tv_telescope));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_checked).getVisibility());
        assertTrue(((Checkable) a.findViewById(R.id.tv_no)).isChecked());
        assertFalse(((Checkable) a.findViewById(R.id.tv_yes)).isChecked());
        // Opened from confirm, the target list is read-only: isLook is set, and the remove,
        // confirm and add controls are hidden.
        clickHandled(a, R.id.tv_obj);
        ObjDetailActivity look = next(ObjDetailActivity.class);
        assertTrue(look.isLook);
        RecyclerView targets = list(look, R.id.recycle_obj_detail);
        waitFor(() -> count(targets) == 1);
        assertEquals("60", ((TextView) row(targets, 0).findViewById(R.id.tv_time_content)).getText().toString());
        assertEquals(View.GONE, row(targets, 0).findViewById(R.id.image_remove).getVisibility());
        assertEquals(View.GONE, look.findViewById(R.id.tv_confirm).getVisibility());
        assertEquals(View.GONE, look.findViewById(R.id.tv_right).getVisibility());
        // Advancing the clock one second lets the pay countdown tick; a new order must show 14 or
        // 15 minutes left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(a, R.id.tv_pay_time), text(a, R.id.tv_pay_time).matches("请在1[45]分\\d+秒内完成支付.*"));

        // The coupon picker: an unclaimed coupon is claimed by the first tap and taken by the second.
        clickHandled(a, R.id.tv_yh_num);
        // Pausing and stopping the confirm screen matches it going to the back while the coupon
        // picker is in front.
        ctl.pause().stop();
        ChooseYhActivity yh = next(ChooseYhActivity.class);
        // The coupons that confirm offers travel as a serializable extra, and the coupon label
        // shows how many there are.
        List<?> offered = (List<?>) yh.getIntent().getSerializableExtra("entity");
        assertEquals(a.getString(R.string.yh_mun, offered.size()), text(a, R.id.tv_yh_num));
        RecyclerView coupons = list(yh, R.id.recycle_yh);
        // Coupon 3 starts unclaimed: the first tap claims it and the picker stays open, the second
        // tap picks it and ends the picker.
        int c = indexOf(coupons, (YhEntity.Yh e) -> e.id == 3);
        clickHandled(row(coupons, c).findViewById(R.id.ly_yh));
        waitFor(() -> ((YhEntity.Yh) item(coupons, c)).is_own == 1);
        assertFalse(yh.isFinishing());
        clickHandled(row(coupons, c).findViewById(R.id.ly_yh));
        answer(a, yh);
        // Restarted and resumed as after coming back to the front, so the screen can refresh with
        // the chosen coupon.
        ctl.restart().resume();
        // 500 less 50 gives 450, shown as ￥450.0 with one decimal, unlike the two-decimal base
        // price.
        waitFor(() -> text(a, R.id.tv_money).equals("￥450.0"));
        assertEquals("满300减50", text(a, R.id.tv_yh_num));

        // Alipay without the Alipay app: the SDK's answer is shown and the order stays unpaid.
        // (The SDK refuses a request within 3 s of its clock's start as a repeat; the test clock starts near 0.)
        int toasts = ShadowToast.shownToastCount();
        // Five seconds of clock moves past the SDK's three-second repeat window described above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        clickHandled(a, R.id.tv_commit);
        // Only a toast beyond the count taken before the tap counts as the SDK's answer.
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(toast().isEmpty());
        assertFalse(a.isFinishing());
        // The failed Alipay call leaves the screen open and the order unpaid.
        assertEquals(0, server.orderStatus(orderId));

        // WeChat: the pay request goes to the WeChat SDK.
        ((RadioGroup) a.findViewById(R.id.confirm_rg)).check(R.id.rb_vx);
        // Logs are cleared so the match below can only come from this tap.
        ShadowLog.clear();
        clickHandled(a, R.id.tv_commit);
        // The WeChat SDK's own log line for the sent request shows the pay request left the app.
        waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.equals("sendReq, req type = 5")));
        assertEquals(0, server.orderStatus(orderId));

        // An order the backend answers with code 2 goes to the pay-success screen.
        server.markPaid(orderId);
        // With the server's order marked paid, the same tap leads to the pay-success screen.
        clickHandled(a, R.id.tv_commit);
        waitFor(() -> {
            // getNextStartedActivity takes each started intent off Robolectric's queue, so the
            // poll walks past earlier starts until pay success appears.
            Intent i = shadowOf(a).getNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(PaySuccessActivity.class.getName());
        });
    }

    @Test
    public void confirmCancelsTheOrderWhenThePayTimeRunsOut() {
        String uid = freshUser("late");
        int orderId = majorOrder(uid, LocalDate.now().plusDays(17));
        // Opened plainly, since nothing here needs pausing.
        ConfirmSubActivity a = open(ConfirmSubActivity.class, new Intent().putExtra("orderId", orderId));
        waitFor(() -> text(a, R.id.tv_money).equals("￥500.00"));
        // Sixteen minutes passes the pay window (at most 15 minutes, as the countdown check
        // shows), so the screen cancels the order and shows an alert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("已经取消预约", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // The server holds the cancelled order at status 6.
        assertEquals(6, server.orderStatus(orderId));
        // The alert's positive button closes the confirm screen.
        clickHandled(d.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
    }

    // ------------------------------------------------------------------ job 3: professional booking

    @Test
    public void professionalBookingSetsObservatoryTelescopeTargetAndTimeThenOpensConfirm() {
        freshUser("major");
        // type 0 and no coupon.
        ProfessionalSubActivity sub = open(ProfessionalSubActivity.class, new Intent().putExtra("type", 0));

        clickHandled(sub, R.id.ll_observatory);
        ChooseObservatoryActivity obs = next(ChooseObservatoryActivity.class);
        // The professional screen tells the observatory picker type 2, where normal booking sent
        // 1.
        assertEquals(2, obs.getIntent().getIntExtra("type", 0));
        RecyclerView observatories = list(obs, R.id.recycle_choose);
        waitFor(() -> count(observatories) > 0);
        int o = indexOf(observatories, (ObservatoryEntity e) -> e.id == 2);
        clickHandled(row(observatories, o).findViewById(R.id.ll_choose));
        answer(sub, obs);
        assertEquals("云台星空观测站", text(sub, R.id.tv_observatory));
        // Choosing the observatory also sets the time-zone label.
        assertEquals("UTC+8", text(sub, R.id.tv_time_zone));

        clickHandled(sub, R.id.ll_telescope);
        ChooseTelescopeActivity tel = next(ChooseTelescopeActivity.class);
        assertEquals(2, tel.getIntent().getIntExtra("typeSub", 0));
        RecyclerView telescopes = list(tel, R.id.recycle_telescope);
        waitFor(() -> count(telescopes) > 0);
        int t = indexOf(telescopes, (TelescopeEntity.ListBean e) -> e.id == 4);
        // Telescope 4 is priced per hour.
        assertEquals("￥200/小时", ((TextView) row(telescopes, t).findViewById(R.id.tv_price)).getText().toString());
        clickHandled(row(telescopes, t).findViewById(R.id.tv_choose));
        answer(sub, tel);
        assertEquals("牛顿 250mm 反射望远镜", text(sub, R.id.tv_telescope));

        clickHandled(sub, R.id.ll_target);
        ObjDetailActivity targets = next(ObjDetailActivity.class);
        // The target editor gets the chosen telescope's id.
        assertEquals(4, targets.getIntent().getIntExtra("telescope_id", 0));
        RecyclerView rows = list(targets, R.id.recycle_obj_detail);
        // The editor starts with one empty row; tv_right adds a row, and that row's image_remove
        // takes it away again.
        waitFor(() -> count(rows) == 1);
        clickHandled(targets, R.id.tv_right);
        assertEquals(2, count(rows));
        clickHandled(row(rows, 1).findViewById(R.id.image_remove));
        assertEquals(1, count(rows));
        // Setting the target opens the coordinate search; searching M42 fills the ed_h field with
        // 5 and ed_1 with -5.
        clickHandled(row(rows, 0).findViewById(R.id.tv_obj));
        InputObjActivity input = next(InputObjActivity.class);
        ((EditText) input.findViewById(R.id.et_search)).setText("M42");
        clickHandled(input, R.id.iv_obj_search);
        waitFor(() -> text(input, R.id.ed_h).equals("5"));
        assertEquals("-5", text(input, R.id.ed_1));
        clickHandled(input, R.id.tv_confirm);
        // The coordinate screen answers the target editor, not the booking screen.
        answer(targets, input);
        clickHandled(row(rows, 0).findViewById(R.id.tv_time_content));
        // Exposure, bin and filter each open a pop list picked by its text; the frame count uses a
        // pop with an edit field and a confirm image.
        popPick("60");
        clickHandled(row(rows, 0).findViewById(R.id.ll_bin));
        popPick("1x1");
        clickHandled(row(rows, 0).findViewById(R.id.ll_filter));
        popPick("L");
        clickHandled(row(rows, 0).findViewById(R.id.ed_zs));
        ((EditText) popup().findViewById(R.id.ed)).setText("10");
        clickHandled(popup().findViewById(R.id.image_sure));
        View r = row(rows, 0);
        assertEquals("60 1x1 L 10", ((TextView) r.findViewById(R.id.tv_time_content)).getText() + " "
                + ((TextView) r.findViewById(R.id.tv_bin_content)).getText() + " "
                + ((TextView) r.findViewById(R.id.tv_filter_content)).getText() + " "
                + ((TextView) r.findViewById(R.id.ed_zs)).getText());
        clickHandled(targets, R.id.tv_confirm);
        answer(sub, targets);
        // The booking screen shows the count of set targets.
        assertEquals("已设置1个目标", text(sub, R.id.tv_target));

        clickHandled(sub, R.id.ll_time);
        TimeSelectorActivity time = next(TimeSelectorActivity.class);
        // The time screen gets userType 2 from the professional screen.
        assertEquals(2, time.getIntent().getIntExtra("userType", 0));
        loadDone();
        LocalDate day = LocalDate.now().plusDays(13);
        pickDay(time, day);
        // On that day, the time screen lists four slots in fl_time.
        assertEquals(4, ((LinearLayout) time.findViewById(R.id.fl_time)).getChildCount());
        clickHandled(time, R.id.tv_choose_sd);
        RecyclerView slots = list(popup(), R.id.recycle);
        // The third slot is 22:00-23:00.
        clickHandled(row(slots, 2).findViewById(R.id.tv_content));
        assertEquals("时段3 22:00-23:00", text(time, R.id.tv_choose_sd));
        clickHandled(time, R.id.tv_confirm);
        answer(sub, time);
        // Only the hour range goes back to the booking screen, without the slot's label.
        assertEquals(day + " 22:00-23:00", text(sub, R.id.tv_time));
        // One hour at 200 per hour gives ￥200.00.
        waitFor(() -> text(sub, R.id.tv_price).equals("￥200.00"));

        clickHandled(sub, R.id.tv_commit);
        waitFor(sub::isFinishing);
        Intent confirm = started(ConfirmSubActivity.class);
        assertEquals(0, server.orderStatus(confirm.getIntExtra("orderId", -1)));
    }

    @Test
    public void targetEditorNamesTheMissingFieldAndChecksCoordinates() {
        freshUser("targets");
        ObjDetailActivity d = open(ObjDetailActivity.class, new Intent().putExtra("telescope_id", 4));
        RecyclerView rows = list(d, R.id.recycle_obj_detail);
        waitFor(() -> count(rows) == 1);
        // An empty editor names the first row as lacking its target content.
        clickHandled(d, R.id.tv_confirm);
        assertEquals("请完善拍摄目标一中的目标内容", toast());

        clickHandled(row(rows, 0).findViewById(R.id.tv_obj));
        InputObjActivity in = next(InputObjActivity.class);
        // An empty search and an empty confirm are each refused with their own toast.
        clickHandled(in, R.id.iv_obj_search);
        assertEquals("请输入搜索内容", toast());
        clickHandled(in, R.id.tv_confirm);
        assertEquals(in.getString(R.string.please_input_sub_content), toast());
        // Each round puts one field out of range and all the others in range, then expects that
        // field's own error string.
        int[] ids = {R.id.ed_h, R.id.ed_1, R.id.ed_m, R.id.ed_s, R.id.ed_2, R.id.ed_3};
        String[] bad = {"24", "-90", "60", "60", "60", "60"};
        int[] errors = {R.string.input_error1, R.string.input_error2, R.string.input_error3,
                R.string.input_error4, R.string.input_error5, R.string.input_error6};
        for (int i = 0; i < ids.length; i++) {
            // In round i only field i gets bad[i]; otherwise field 1 gets -89 and the rest 0.
            // Round 0 sets ed_h to 24 with ed_1 at -89, and round 1 sets ed_1 to -90.
            for (int j = 0; j < ids.length; j++) {
                ((EditText) in.findViewById(ids[j])).setText(j == i ? bad[i] : j == 1 ? "-89" : "0");
            }
            clickHandled(in, R.id.tv_confirm);
            // The error expected is the one at the same index; a different check failing first
            // would show another toast.
            assertEquals(in.getString(errors[i]), toast());
        }
        ((EditText) in.findViewById(R.id.ed_3)).setText("59");
        // The last round left ed_3 at 60; 59 makes every field valid, so confirm ends the
        // coordinate screen with its result.
        clickHandled(in, R.id.tv_confirm);
        answer(d, in);
        clickHandled(d, R.id.tv_confirm);
        // With the target set, the next missing field named is the exposure time.
        assertEquals("请输入拍摄目标一中的曝光时间", toast());

        // A telescope without filters asks for none; a second row missing its bin is named.
        TargetEntity done = new TargetEntity();
        // done has every field a row needs on a telescope without filters.
        done.ra_h = done.ra_m = done.ra_s = done.dec1 = done.dec2 = done.dec3 = "1";
        done.exposure_time = "60";
        done.bin = "1x1";
        done.number = 5;
        // noBin lacks only its bin.
        TargetEntity noBin = new TargetEntity();
        noBin.ra_h = noBin.ra_m = noBin.ra_s = noBin.dec1 = noBin.dec2 = noBin.dec3 = "2";
        noBin.exposure_time = "30";
        noBin.number = 3;
        // Telescope 2 has no filters, so its rows hide the filter picker and confirm does not ask
        // for one.
        ObjDetailActivity e = open(ObjDetailActivity.class, new Intent().putExtra("telescope_id", 2)
                .putExtra("target", new ArrayList<>(Arrays.asList(done, noBin))));
        RecyclerView rows2 = list(e, R.id.recycle_obj_detail);
        waitFor(() -> count(rows2) == 2);
        assertEquals(View.GONE, row(rows2, 0).findViewById(R.id.ll_filter).getVisibility());
        clickHandled(e, R.id.tv_confirm);
        // The second row is named in words, as the first was.
        assertEquals("请选择拍摄目标二中的Bin", toast());
        // Past the fifth row the row is named by its number.
        ObjDetailActivity six = open(ObjDetailActivity.class, new Intent().putExtra("telescope_id", 2)
                .putExtra("target", new ArrayList<>(Arrays.asList(done, done, done, done, done, noBin))));
        // Six rows, the last lacking its bin.
        waitFor(() -> count(list(six, R.id.recycle_obj_detail)) == 6);
        clickHandled(six, R.id.tv_confirm);
        // The sixth row is named by the digit 6.
        assertEquals("请选择拍摄目标6中的Bin", toast());
        // Removing noBin from the two-row editor leaves only the complete row.
        clickHandled(row(rows2, 1).findViewById(R.id.image_remove));
        clickHandled(e, R.id.tv_confirm);
        // Result code 104 carries the remaining targets back under the target extra.
        assertEquals(104, shadowOf(e).getResultCode());
        List<?> back = (List<?>) shadowOf(e).getResultIntent().getSerializableExtra("target");
        assertEquals(1, back.size());
    }

    // ------------------------------------------------------------------ job 4: order again

    @Test
    public void orderAgainPrefillsBothBookingScreens() {
        signIn(SEEDED, BackendStub.USER_PHONE);
        // position 4 opens the orders screen on the tab whose fragment is OrderCompleteFragment.
        OrderActivity orders = open(OrderActivity.class, new Intent().putExtra("position", 4));
        // The fragment is found by its type among the manager's fragments; get() throws if none is
        // there.
        Fragment f = orders.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof OrderCompleteFragment).findFirst().get();
        RecyclerView rv = list(f.getView(), R.id.recycle_order_complete);
        waitFor(() -> count(rv) > 0);
        // Laid out again after the list has filled, so its rows have sizes.
        layout(orders.getWindow().getDecorView());

        // A normal order is one whose name lacks the professional prefix.
        int n = indexOf(rv, (OrderAllEntity e) -> !e.name.startsWith("专业拍摄"));
        OrderAllEntity normal = item(rv, n);
        clickHandled(row(rv, n).findViewById(R.id.tv_yue));
        PersonalSubActivity sub = next(PersonalSubActivity.class);
        // Ordering again opens the normal screen with type 2, prefilled with body, time,
        // observatory, telescope and a price.
        assertEquals(2, sub.getIntent().getIntExtra("type", 0));
        assertEquals(normal.name, text(sub, R.id.tv_aster));
        assertEquals(normal.view_time, text(sub, R.id.tv_time));
        assertFalse(text(sub, R.id.tv_observatory).startsWith("请选择"));
        assertFalse(text(sub, R.id.tv_telescope).startsWith("请选择"));
        assertTrue(text(sub, R.id.tv_price).startsWith("￥"));

        int m = indexOf(rv, (OrderAllEntity e) -> e.name.startsWith("专业拍摄"));
        OrderAllEntity major = item(rv, m);
        clickHandled(row(rv, m).findViewById(R.id.tv_yue));
        ProfessionalSubActivity pro = next(ProfessionalSubActivity.class);
        assertEquals(major.view_time, text(pro, R.id.tv_time));
        // Only the digits are compared: those in the order's name must equal those in the target
        // label.
        assertEquals(major.name.replaceAll("\\D", ""), text(pro, R.id.tv_target).replaceAll("\\D", ""));
        assertEquals("UTC+8", text(pro, R.id.tv_time_zone));
        assertFalse(text(pro, R.id.tv_telescope).startsWith("请选择"));
        assertTrue(text(pro, R.id.tv_price).startsWith("￥"));
    }

    // ------------------------------------------------------------------ job 6: pay success

    @Test
    public void paySuccessOpensTheBookedOrdersOrGoesHome() {
        signIn(SEEDED, BackendStub.USER_PHONE);
        PaySuccessActivity a = open(PaySuccessActivity.class);
        // tv_check opens the orders screen at position 2 and ends the pay-success screen.
        clickHandled(a, R.id.tv_check);
        Intent orders = started(OrderActivity.class);
        assertEquals(2, orders.getIntExtra("position", -1));
        assertTrue(a.isFinishing());

        PaySuccessActivity b = open(PaySuccessActivity.class);
        // tv_home starts the main screen.
        clickHandled(b, R.id.tv_home);
        started(MainActivity.class);
    }

    // ------------------------------------------------------------------ job 7: save a viewed image

    @Test
    public void savingAViewedImageNeedsTheStoragePermission() {
        // An image served by the backend stub.
        String url = server.baseUrl() + "files/body_1.png";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WatchImageActivity a = open(WatchImageActivity.class,
                new Intent().putExtra(WatchImageActivity.EXTRA_URL, url).putExtra("isShowRight", true));
        // Counts files in the public Pictures folder before and after the save; a folder that does
        // not exist yet counts as zero.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        int before = dir.exists() ? dir.list().length : 0;
        clickHandled(a, R.id.tv_right);
        waitFor(() -> "图片已保存到相册".equals(toast()));
        assertEquals(before + 1, dir.list().length);

        // With the permission denied, the tap asks for it, and the test answers that request with
        // a denial under the same request code.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WatchImageActivity b = open(WatchImageActivity.class,
                new Intent().putExtra(WatchImageActivity.EXTRA_URL, url).putExtra("isShowRight", true));
        clickHandled(b, R.id.tv_right);
        int code = shadowOf(b).getLastRequestedPermission().requestCode;
        b.onRequestPermissionsResult(code, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // The denial shows the base permission explanation dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(b.getString(R.string.base_permission_message),
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
    }
}
