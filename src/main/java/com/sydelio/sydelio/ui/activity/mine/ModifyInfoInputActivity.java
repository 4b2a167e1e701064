/*
 * Edits a single text value for the caller and returns it as an activity result. The caller
 * launches it through startActivity with a title, the current value and a request code. The title
 * also switches to numeric input for the phone-number case. Save returns the trimmed text with a
 * result code equal to the request code and closes the screen.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.utils.StringUtil;

/**
 * Description:修改用户信息输入界面
 */
public class ModifyInfoInputActivity extends BaseActivity {

    @BindView(R.id.et)
    EditText editText;
    @BindView(R.id.main_tv_right)
    TextView tvRight;

    /**
     * Read from the "code" extra, which falls back to 0, and reused as the result code.
     */
    private int requestCode;

    @Override
    protected int initContentView() {
        return R.layout.activity_modify_info_input;
    }

    @Override
    protected void initData() {

    }

    /**
     * @param activity    上下文
     * @param title       标题
     * @param msg         标题对应的最新信息
     * @param requestCode 请求码
     */
    public static void startActivity(Activity activity, String title, String msg, int requestCode) {
        Intent intent = new Intent(activity, ModifyInfoInputActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("msg", msg);
        intent.putExtra("code", requestCode);
        // The request code is sent both as the launch request code and as an extra, so this screen
        // can echo it back in setResult.
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void initUiAndListener() {
        String title = getIntent().getStringExtra("title");
        String msg = getIntent().getStringExtra("msg");
        requestCode = getIntent().getIntExtra("code", 0);

        setTitle(title);

        // Only this exact title switches the keyboard to digits; any other title keeps the
        // layout's input type.
        if (title.equals("修改手机号")) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        editText.setText(msg);

        //右上角保存
        tvRight.setVisibility(View.VISIBLE);

        tvRight.setText("保存");
        tvRight.setOnClickListener(v -> {
            String s = editText.getText().toString().trim();
            // Save does nothing when the trimmed text fails checkStr, so input that is only
            // spaces, such as "   ", leaves the screen open. Input of "  abc " returns "abc".
            if (StringUtil.checkStr(s)) {
                Intent intent = new Intent();
                intent.putExtra("msg", s);
                // The result code is the request code, not RESULT_OK, so onActivityResult callers
                // must compare resultCode with the value they passed in.
                setResult(requestCode, intent);
                finish();
            }
        });


    }
}
