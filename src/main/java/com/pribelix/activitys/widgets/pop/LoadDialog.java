/*
 * Shows a loading dialog with a spinner, using the bottom-dialog style, that outside touches don't
 * close; once the layout is set, its window is resized to 90 percent of the screen width and
 * centred.
 */
package com.pribelix.activitys.widgets.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.github.ybq.android.spinkit.SpinKitView;
import com.pribelix.activitys.R;
import com.pribelix.activitys.base.utils.DisplayUtils;

public class LoadDialog extends Dialog {
    SpinKitView spinKitView;

    public LoadDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_dlg);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        spinKitView=findViewById(R.id.spin_kit);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The int cast truncates the width, so a 1080-pixel screen gives 972. The attributes are
        // read, changed and written back, and this runs after setContentView in onCreate.
        lp.width = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.9);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

}
