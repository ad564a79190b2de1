/*
 * Listens for global layout on the activity's content view. Whenever the visible window height
 * changes, it sets the view's layout height to the visible height while the keyboard is large, and
 * back to its original value otherwise. The content view must already be set before assistActivity
 * is called, since the constructor takes the first child of android.R.id.content.
 */
package com.pribelix.activitys.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps the content above the soft keyboard: while the keyboard covers more than a quarter of the
 * window, the content's height is cut to the visible part.
 */
public class SoftHideKeyBoardUtil {

    private final View mChildOfContent;
    private final int originalHeight;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // The layout-param height from the layout, such as MATCH_PARENT, restored when the
        // keyboard goes.
        originalHeight = mChildOfContent.getLayoutParams().height;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first layout always applies. The layout pass
        // caused by requestLayout finds the same height and does nothing, which stops a loop.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
            // Example: root height 2000 px and visible frame 1200 px differ by 800 px, more than
            // 500 px, so the content becomes 1200 px tall.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                params.height = usableHeightNow;
            } else {
                params.height = originalHeight;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}
