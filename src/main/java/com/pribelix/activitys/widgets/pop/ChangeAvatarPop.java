/*
 * Offers take-photo, pick-from-album and cancel choices in a bottom popup that only its buttons
 * can close. Each choice dismisses first. Photo and album then call the matching AvatarListener
 * method when one is set, and cancel only dismisses.
 */
package com.pribelix.activitys.widgets.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.pribelix.activitys.R;

import razerdp.basepopup.BasePopupWindow;

public class ChangeAvatarPop extends BasePopupWindow implements View.OnClickListener {

    private TextView tvPhoto, tvAlbum, tvCancel;

    private AvatarListener avatarListener;

    public ChangeAvatarPop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        setOutSideDismiss(false);
        setOutSideTouchable(false);
        init();
    }

    private void init() {
        tvPhoto = findViewById(R.id.tv_photo);
        tvAlbum = findViewById(R.id.tv_album);
        tvCancel = findViewById(R.id.tv_cancel);

        tvPhoto.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Vertical translation from 1.0 to 0.0 over 500 ms through the library helper; the dismiss
        // animation runs the same path in reverse.
        return getTranslateVerticalAnimation(1.0f, 0.0f, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f, 1.0f, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_change_avatar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_photo:
                // The popup is dismissed before the callback runs, so a listener that starts
                // another screen does so with the popup already closing.
                dismiss();
                if (avatarListener != null) {
                    avatarListener.takePhoto();
                }
                break;
            case R.id.tv_album:
                dismiss();
                if (avatarListener != null) {
                    avatarListener.takeAlbum();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void setAvatarListener(AvatarListener avatarListener) {
        this.avatarListener = avatarListener;
    }

    /**
     * Implemented by the caller; takePhoto or takeAlbum runs once per tap on its button, and only
     * when a listener is set.
     */
    public interface AvatarListener {
        void takePhoto();

        void takeAlbum();

    }
}
