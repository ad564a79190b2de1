/*
 * Lets the user enter or look up a sky position as right ascension (hours, minutes, seconds) and
 * declination (degrees, minutes, seconds), then hands it back to the calling screen. initViews
 * reads a list position, a view-only flag and an existing Obj from the intent extras and prefills
 * the six fields. A name search, started from the icon or the keyboard search key, asks the
 * searchInput API for coordinates and overwrites the fields. confirm checks every field, builds a
 * new Obj from the trimmed text and returns it with the original position under result code 101.
 */
package com.pribelix.activitys.ui.subscribe.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.api.ComApi;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.base.utils.AppUtil;
import com.pribelix.activitys.base.widget.ClearEditText;
import com.pribelix.activitys.entity.InputBean;
import com.pribelix.activitys.entity.Obj;
import com.pribelix.activitys.widgets.pop.LoadDialog;

import java.util.HashMap;

public class InputObjActivity extends BaseActivity {
    @BindView(R.id.ed_h)
    EditText edH;
    @BindView(R.id.ed_m)
    EditText edM;
    @BindView(R.id.ed_s)
    EditText edS;
    @BindView(R.id.ed_1)
    EditText ed1;
    @BindView(R.id.ed_2)
    EditText ed2;
    @BindView(R.id.ed_3)
    EditText ed3;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.iv_obj_search)
    ImageView ivObjSearch;
    /**
     * Index taken from the caller's extras and echoed back unchanged in the result; it stays 0
     * when no extras were sent.
     */
    private int position = 0;
    private Obj entity = null;
    /**
     * When true, the confirm button is hidden, so this screen cannot return a result through
     * confirm.
     */
    private boolean isLook = false;
    @Override
    protected int createLayout() {
        return R.layout.activity_input_obj;
    }

    @OnClick(R.id.tv_back)
    public void back() {
        // The keyboard is closed through edH before the activity finishes.
        AppUtil.hideInput(InputObjActivity.this, edH);
        finish();
    }

    @Override
    public void initViews() {
        etSearch.setClearDrawable(R.drawable.ic_search_clear);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
             position = bundle.getInt("position");
             isLook = bundle.getBoolean("isLook",false);
             // The Obj is read as a Serializable; when it is absent, the fields stay as the layout
             // left them.
             entity = (Obj) bundle.getSerializable("obj");
             if (isLook){
                 findViewById(R.id.tv_confirm).setVisibility(View.GONE);
             }else {
                 findViewById(R.id.tv_confirm).setVisibility(View.VISIBLE);
             }
            if (entity != null){
                // Stored strings go in as they are, with ram to the minutes field and rah to the
                // hours field.
                edM.setText(entity.ram);
                edH.setText(entity.rah);
                edS.setText(entity.ras);
                ed1.setText(entity.dec1);
                ed2.setText(entity.dec2);
                ed3.setText(entity.dec3);
            }
        }
        //键盘搜索
        search();
        //点击搜索按钮
        ivObjSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank text is not sent; the query that is sent is trimmed.
                if (!etSearch.getText().toString().trim().isEmpty()){
                    searchData(etSearch.getText().toString().trim());
                    AppUtil.hideInput(InputObjActivity.this, etSearch);
                }else {
                    showToast("请输入搜索内容");
                }

            }
        });
    }

    //赤经 时
    private String getRah(){
        // Each getter re-reads its field and returns the trimmed text, or null when the field is
        // blank, so confirm can treat null as missing input.
        if (edH.getText().toString().trim().isEmpty()){
            return null;
        }else {
            return  edH.getText().toString().trim();
        }
    }
    //赤经 分
    private String getRam(){
        if (edM.getText().toString().trim().isEmpty()){
            return null;
        }else {
            return  edM.getText().toString().trim();
        }
    }
    //赤经 秒
    private String getRas(){
        if (edS.getText().toString().trim().isEmpty()){
            return null;
        }else {
            return  edS.getText().toString().trim();
        }
    }
    //赤纬 度
    private String getDec1(){
        if (ed1.getText().toString().trim().isEmpty()){
            return null;
        }else {
            return  ed1.getText().toString().trim();
        }
    }
    //赤纬 分
    private String getDec2(){
        if (ed2.getText().toString().trim().isEmpty()){
            return null;
        }else {
            return  ed2.getText().toString().trim();
        }
    }
    //赤纬 秒
    private String getDec3(){
        if (ed3.getText().toString().trim().isEmpty()){
            return null;
        }else {
            return  ed3.getText().toString().trim();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtil.hideInput(InputObjActivity.this, edH);
        finish();
    }

    @OnClick(R.id.tv_confirm)
    public void confirm() {
        AppUtil.hideInput(InputObjActivity.this, edH);
        // All six fields must be non-blank before any range check runs, and the first blank one
        // stops with the same message.
        if (getRah() == null){
            showToast(getString(R.string.please_input_sub_content));
            return;
        }
        if (getRam() == null){
            showToast(getString(R.string.please_input_sub_content));
            return;
        }
        if (getRas() == null){
            showToast(getString(R.string.please_input_sub_content));
            return;
        }
        if (getDec1() == null){
            showToast(getString(R.string.please_input_sub_content));
            return;
        }
        if (getDec2() == null){
            showToast(getString(R.string.please_input_sub_content));
            return;
        }
        if (getDec3() == null){
            showToast(getString(R.string.please_input_sub_content));
            return;
        }
        // Range checks run in a fixed order (hours, declination degrees, RA minutes, RA seconds,
        // declination minutes, declination seconds), and only the first failure is shown. Hours
        // are limited to 23, and minutes and seconds to 59; no lower limit is tested.
        if (Integer.valueOf(getRah()) > 23){
            showToast(getString(R.string.input_error1));
            return;
        }
        // Declination degrees are tested by absolute value, so -45 and 45 pass while 90 or -90
        // fails.
        if (Math.abs(Integer.valueOf(getDec1())) > 89){
            showToast(getString(R.string.input_error2));
            return;
        }
        if (Integer.valueOf(getRam()) > 59){
            showToast(getString(R.string.input_error3));
            return;
        }

        if (Integer.valueOf(getRas()) > 59){
            showToast(getString(R.string.input_error4));
            return;
        }

        if (Integer.valueOf(getDec2()) > 59){
            showToast(getString(R.string.input_error5));
            return;
        }
        if (Integer.valueOf(getDec3()) > 59){
            showToast(getString(R.string.input_error6));
            return;
        }
        // A new Obj is built instead of editing the one passed in, using the same trimmed strings
        // that passed the checks.
        Obj obj = new Obj();
        obj.rah = getRah();
        obj.ram = getRam();
        obj.ras = getRas();
        obj.dec1 = getDec1();
        obj.dec2 = getDec2();
        obj.dec3 = getDec3();
        Intent intent = new Intent();
        intent.putExtra("position",position);
        intent.putExtra("obj",obj);
        // Result code 101 carries the position and the Obj, and the caller reads both from the
        // returned Intent.
        setResult(101,intent);
        finish();
    }
    /**
     * 根据名称搜索赤经、赤纬数据
     * @param name
     */
    private void searchData(String name) {
        // The loading dialog is dismissed in both callbacks, on success and on failure.
        LoadDialog loadDialog = new LoadDialog(this);
        loadDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        // The request body is the name wrapped as a JSON object under the key "name".
        map.put("name", name);
        addSubscriber(RetrofitHelper.createApi(ComApi.class).searchInput(createJsonBody(map)), new BaseSubscriber<HttpResult<InputBean>>() {
            @Override
            protected void onSuccess(HttpResult<InputBean> result, int statusCode) {
                loadDialog.dismiss();
                // With no data, the fields keep their current values. Otherwise all six are
                // replaced, with decd, decm and decs going to the declination degree, minute and
                // second fields.
                if (result.data != null) {
                    // Prefixing "" turns each value into text whatever its type.
                    edM.setText("" + result.data.ram);
                    edH.setText("" + result.data.rah);
                    edS.setText("" + result.data.ras);
                    ed1.setText("" + result.data.decd);
                    ed2.setText("" + result.data.decm);
                    ed3.setText("" + result.data.decs);
                }
            }

            @Override
            protected void onFail(String errorMsg, int errorCode, Object o) {
                showToast(errorMsg);
                loadDialog.dismiss();
            }
        });
    }
    public void search() {
        // The text watcher does nothing; only the keyboard action below triggers a search.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Unlike the icon click, this path sends the trimmed text even when it is blank.
                // Returning true consumes the search action, and other actions are left to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchData(etSearch.getText().toString().trim());
                    AppUtil.hideInput(InputObjActivity.this, etSearch);
                    return true;
                }
                return false;
            }
        });
    }
}
