/*
 * Feedback screen: the confirm button checks that the text box holds something, then shows a toast
 * and closes the screen, while the back button just closes it.
 */
package com.pribelix.activitys.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribelix.activitys.R;

public class FeedbackActivity extends Activity implements View.OnClickListener{

    private ImageView back_bt_id;

    private TextView btn_confirm;
    private EditText edit_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        init();
    }

    private void init() {
        edit_content = findViewById(R.id.edit_content);

        btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);

        back_bt_id = findViewById(R.id.back_bt_id);
        back_bt_id.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view ID picks the branch; any other ID falls
        // through and does nothing.
        switch (v.getId()){
            case R.id.back_bt_id:{
                finish();
                break;
            }

            case R.id.btn_confirm:{
                String edit_contentStr = edit_content.getText().toString();
                // TextUtils.isEmpty is true only for null or zero length, so whitespace-only text
                // such as "  " still counts as input. Empty input keeps the screen open with a
                // prompt toast.
                if (TextUtils.isEmpty(edit_contentStr)){
                    Toast.makeText(this, "请输入您的意见", Toast.LENGTH_SHORT).show();
                }else {
                    // On success the only effects are the toast and finish.
                    Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                }

                break;
            }
        }
    }

}
