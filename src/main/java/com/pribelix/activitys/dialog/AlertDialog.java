package com.pribelix.activitys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pribelix.activitys.R;

/**
 * A dialog whose whole content is one layout. The Builder inflates it through DialogViewHelper,
 * wires the click listeners by view id and sizes the window.
 */
public class AlertDialog extends Dialog {

    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context mContext;
        private int mLayoutId;
        private boolean mCancelable = true;
        private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mAnimations;
        private final SparseArray<View.OnClickListener> mClickArray = new SparseArray<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        /**
         * false keeps both the back key and taps outside from closing the dialog.
         */
        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * Sizes in pixels, or WindowManager.LayoutParams.WRAP_CONTENT / MATCH_PARENT.
         */
        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder addDefaultAnimation() {
            mAnimations = R.style.SupportDialogAnim;
            return this;
        }

        /**
         * The listener is set on the view with this id in the content layout once create() runs.
         * An id the layout does not have is ignored.
         */
        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            mClickArray.put(viewId, listener);
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(mContext, R.style.SupportDialog);
            DialogViewHelper viewHelper = new DialogViewHelper(mContext, mLayoutId);
            dialog.setContentView(viewHelper.getContentView());
            for (int i = 0; i < mClickArray.size(); i++) {
                viewHelper.setOnClickListener(mClickArray.keyAt(i), mClickArray.valueAt(i));
            }
            dialog.setCancelable(mCancelable);
            Window window = dialog.getWindow();
            window.setLayout(mWidth, mHeight);
            if (mAnimations != 0) {
                window.setWindowAnimations(mAnimations);
            }
            return dialog;
        }
    }
}
