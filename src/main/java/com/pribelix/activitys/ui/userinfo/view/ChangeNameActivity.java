/*
 * Screen that collects a new nickname and hands it back to the activity that started it, in the
 * result Intent under the extra key newName; it does no network work itself.
 */
package com.pribelix.activitys.ui.userinfo.view;

import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity;

public class ChangeNameActivity extends BaseActivity {

    @BindView(R.id.ed_name)
    EditText edName;

    @Override
    protected int createLayout() {
        return R.layout.activity_change_name;
    }

    /**
     * Returns the trimmed name with result code SettingActivity.CHANGE_NAME.
     * Blank input only shows a toast.
     */
    @OnClick(R.id.tv_save)
    public void save() {
        // getEdContent is called twice here, and both calls trim the same text, so the value
        // tested is the value returned.
        if (getEdContent() == null) {
            showToast(getString(R.string.input_name));
        } else {
            Intent intent = new Intent();
            intent.putExtra("newName", getEdContent());
            setResult(SettingActivity.CHANGE_NAME, intent);
            finish();
        }
    }

    private String getEdContent() {
        // Whitespace-only input counts as empty: "   " gives null, while "  Ann " gives "Ann".
        if (edName.getText().toString().trim().isEmpty()) {
            return null;
        } else {
            return  edName.getText().toString().trim();
        }
    }
}
