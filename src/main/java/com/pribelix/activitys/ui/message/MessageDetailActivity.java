/*
 * Shows one message passed in the intent extras under the "message" key. Its title, ctime and
 * content go into three text views.
 */
package com.pribelix.activitys.ui.message;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.entity.MessageEntity;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_introduce)
    TextView tvContent;

    @Override
    protected int createLayout() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the views keep their layout defaults. With extras, the "message" entry is
        // cast to MessageEntity.
        if (bundle != null) {
            MessageEntity entity = (MessageEntity) bundle.getSerializable("message");
            tvTitle.setText(entity.title);
            tvTime.setText(entity.ctime);
            tvContent.setText(entity.content);
        }
    }
}
