// Stand-in for the BasePopup library (razerdp.basepopup.BasePopupWindow, 2.x API), which no registry
// here serves in that form. Only the members the app's pops call are provided: the content view comes
// from onCreateContentView(), and it is shown in a real android.widget.PopupWindow that covers the
// activity, with a dimmed background, the popup gravity honoured and the show/dismiss animations run.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Keeps its own mShowing flag, which is set when a show starts and cleared when a dismiss starts
 * or the window closes, so isShowing is false while a dismiss animation still plays and true while
 * a show waits for the activity window to attach. dismiss plays the dismiss animation, then closes
 * the PopupWindow after the animation's start offset plus duration through mRealDismiss on the
 * main-thread handler; showing again first cancels that pending close. On each layout, PopupRoot
 * places the content by mPopupGravity, around the anchor when one is set, and clamps it to the
 * root's bounds.
 */
public abstract class BasePopupWindow {

    // Translucent black behind the content.
    private static final int BACKGROUND_COLOR = 0x99000000;

    private final Context mContext;
    private final PopupRoot mRoot;
    private final View mContentView;
    private final PopupWindow mPopupWindow;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private int mPopupGravity = Gravity.CENTER;
    private boolean mOutSideDismiss = true;
    private boolean mOutSideTouchable = false;
    private boolean mAlignBackground = false;
    private EditText mAutoShowInputEdit;
    private boolean mAutoShowInput = false;
    private View mAnchorView;
    private boolean mShowing = false;

    private final Runnable mRealDismiss = new Runnable() {
        @Override
        public void run() {
            mContentView.clearAnimation();
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    };

    public BasePopupWindow(Context context) {
        mContext = context;
        mRoot = new PopupRoot(context);
        mContentView = onCreateContentView();
        if (mContentView.getLayoutParams() == null) {
            mContentView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mRoot.addView(mContentView);

        mPopupWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(0);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Also reached when the back key closes the window.
                mShowing = false;
                mHandler.removeCallbacks(mRealDismiss);
                mContentView.clearAnimation();
            }
        });
    }

    /**
     * The popup's content. Called once, from the constructor.
     */
    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /**
     * Inflates a layout for onCreateContentView, keeping the layout's own width and height.
     */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, mRoot, false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) mContentView.findViewById(id);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Slides by fractions of the content's own height, e.g. (1, 0) comes up from below.
     */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        return animation;
    }

    public BasePopupWindow setPopupGravity(int popupGravity) {
        mPopupGravity = popupGravity;
        return this;
    }

    /**
     * Whether a touch outside the content closes the popup.
     */
    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
        return this;
    }

    public BasePopupWindow setAllowDismissWhenTouchOutside(boolean dismissWhenTouchOutside) {
        return setOutSideDismiss(dismissWhenTouchOutside);
    }

    /**
     * Whether a touch outside the content also reaches the activity behind the popup.
     */
    public BasePopupWindow setOutSideTouchable(boolean outSideTouchable) {
        mOutSideTouchable = outSideTouchable;
        return this;
    }

    /**
     * With an anchor, the dimmed background starts at the anchor's edge instead of covering it.
     */
    public BasePopupWindow setAlignBackground(boolean alignBackground) {
        mAlignBackground = alignBackground;
        return this;
    }

    /**
     * Focuses the field and opens the keyboard each time the popup shows.
     */
    public BasePopupWindow setAutoShowInputMethod(EditText editText, boolean autoShow) {
        mAutoShowInputEdit = editText;
        mAutoShowInput = autoShow;
        return this;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void showPopupWindow() {
        show(null);
    }

    public void showPopupWindow(View anchorView) {
        show(anchorView);
    }

    /**
     * Anchors to the activity's view with this id; with no such view the popup shows unanchored.
     */
    public void showPopupWindow(int anchorViewResid) {
        Activity activity = findActivity(mContext);
        View anchor = activity == null ? null : activity.findViewById(anchorViewResid);
        show(anchor);
    }

    public void dismiss() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        if (mAutoShowInputEdit != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mAutoShowInputEdit.getWindowToken(), 0);
            }
        }
        Animation animation = onCreateDismissAnimation();
        if (animation != null && mPopupWindow.isShowing()) {
            mContentView.startAnimation(animation);
            mHandler.postDelayed(mRealDismiss, animation.getStartOffset() + animation.getDuration());
        } else {
            mRealDismiss.run();
        }
    }

    private void show(View anchor) {
        Activity activity = findActivity(mContext);
        if (activity == null) {
            throw new IllegalStateException("BasePopupWindow needs an Activity context");
        }
        final View parent = activity.getWindow().getDecorView();
        mAnchorView = anchor;
        mShowing = true;
        mHandler.removeCallbacks(mRealDismiss);
        mContentView.clearAnimation();

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        lp.gravity = mPopupGravity;
        mContentView.setLayoutParams(lp);
        mRoot.requestLayout();
        mRoot.invalidate();

        if (parent.getWindowToken() == null) {
            // The activity window is not attached yet: show once it is.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    if (mShowing && !mPopupWindow.isShowing()) {
                        openWindow(parent);
                    }
                }
            });
            return;
        }
        if (!mPopupWindow.isShowing()) {
            openWindow(parent);
        } else {
            startShowAnimation();
        }
    }

    private void openWindow(View parent) {
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        startShowAnimation();
        if (mAutoShowInput && mAutoShowInputEdit != null) {
            final EditText editText = mAutoShowInputEdit;
            editText.post(new Runnable() {
                @Override
                public void run() {
                    editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            });
        }
    }

    private void startShowAnimation() {
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            mContentView.startAnimation(animation);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Full-window root: draws the dim background, places the content by gravity (next to the anchor
     * when there is one) and handles touches outside the content.
     */
    private class PopupRoot extends FrameLayout {
        private final Paint backgroundPaint = new Paint();
        private final Rect contentRect = new Rect();
        private final Rect anchorRect = new Rect();

        PopupRoot(Context context) {
            super(context);
            setWillNotDraw(false);
            backgroundPaint.setColor(BACKGROUND_COLOR);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (mAnchorView == null || mContentView.getVisibility() == GONE) {
                return;
            }
            int[] anchorLoc = new int[2];
            int[] rootLoc = new int[2];
            mAnchorView.getLocationOnScreen(anchorLoc);
            getLocationOnScreen(rootLoc);
            int aLeft = anchorLoc[0] - rootLoc[0];
            int aTop = anchorLoc[1] - rootLoc[1];
            anchorRect.set(aLeft, aTop, aLeft + mAnchorView.getWidth(), aTop + mAnchorView.getHeight());

            int w = mContentView.getMeasuredWidth();
            int h = mContentView.getMeasuredHeight();
            int vertical = mPopupGravity & Gravity.VERTICAL_GRAVITY_MASK;
            int horizontal = Gravity.getAbsoluteGravity(mPopupGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            int x;
            int y;
            if (vertical == Gravity.BOTTOM) {
                y = anchorRect.bottom;
            } else if (vertical == Gravity.TOP) {
                y = anchorRect.top - h;
            } else {
                y = anchorRect.top + (anchorRect.height() - h) / 2;
            }
            if (horizontal == Gravity.LEFT) {
                x = anchorRect.left;
            } else if (horizontal == Gravity.RIGHT) {
                x = anchorRect.right - w;
            } else {
                x = anchorRect.left + (anchorRect.width() - w) / 2;
            }
            x = Math.max(0, Math.min(x, getWidth() - w));
            y = Math.max(0, Math.min(y, getHeight() - h));
            mContentView.layout(x, y, x + w, y + h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mAnchorView != null && mAlignBackground) {
                int vertical = mPopupGravity & Gravity.VERTICAL_GRAVITY_MASK;
                if (vertical == Gravity.TOP) {
                    canvas.drawRect(0, 0, getWidth(), anchorRect.top, backgroundPaint);
                } else {
                    canvas.drawRect(0, anchorRect.bottom, getWidth(), getHeight(), backgroundPaint);
                }
            } else {
                canvas.drawColor(BACKGROUND_COLOR);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            contentRect.set(mContentView.getLeft(), mContentView.getTop(), mContentView.getRight(), mContentView.getBottom());
            boolean inside = contentRect.contains((int) event.getX(), (int) event.getY());
            if (inside) {
                return true;
            }
            if (mOutSideTouchable) {
                Activity activity = findActivity(mContext);
                if (activity != null) {
                    activity.dispatchTouchEvent(event);
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP && mOutSideDismiss) {
                dismiss();
            }
            return true;
        }
    }
}
