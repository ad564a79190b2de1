/*
 * Keeps a clear icon in the right compound-drawable slot. updateClearIcon redraws it after every
 * focus or text change. Releasing a touch over the icon empties the text, and the resulting
 * onTextChanged call hides the icon again.
 */
package com.pribelix.activitys.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.pribelix.activitys.R;

/**
 * An EditText with a clear icon at its end, shown while it has focus and holds text. A tap on the
 * icon empties the field.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A drawableRight/drawableEnd from XML is used as the icon; otherwise the default one.
        Drawable drawable = getCompoundDrawables()[2];
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_search_clear);
        }
        setDrawable(drawable);
    }

    public void setClearDrawable(int drawableRes) {
        setDrawable(ContextCompat.getDrawable(getContext(), drawableRes));
    }

    private void setDrawable(Drawable drawable) {
        mClearDrawable = drawable;
        if (mClearDrawable != null) {
            // Bounds are needed because setCompoundDrawables, unlike its WithIntrinsicBounds
            // variant, draws a drawable with the bounds it already has.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Also called from the super constructor (onTextChanged), before mClearDrawable is set.
        if (mClearDrawable == null) {
            return;
        }
        // The icon shows only with focus plus non-empty text. Right after construction, with no
        // focus, the slot is emptied even when XML set a drawable.
        boolean visible = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon area runs from the total right padding (icon plus drawable padding) to the
            // plain right padding. Example: with width 600, total right padding 80 and right
            // padding 20, a release at x between 520 and 580 clears the text.
            int iconStart = getWidth() - getTotalPaddingRight();
            if (event.getX() > iconStart && event.getX() < getWidth() - getPaddingRight()) {
                setText("");
                // Returning true consumes the release, so the normal tap handling, such as cursor
                // placement and clicks, does not run for it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
