/*
 * Shows a child-state picker. It reads a ChildBean from the launching intent, collects the child's
 * current tag ids into a set, and hands that set to a GuideChildStateFragment added to the layout
 * container. The fragment reports selections through a click listener whose view tag becomes the
 * count shown as n/10. The OK button returns the fragment's parameter string as the tags extra
 * with RESULT_OK.
 */
package com.zensaren.foster.ui.activity.children;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.fragment.GuideChildStateFragment;
import com.zensaren.foster.utils.StringUtils;

import java.util.HashSet;

/**
 * 修改状态
 */
public class ChildStateActivity extends BaseActivity {

    public static final int STATE_SWITCH_REQUEST_CODE = 3003; // 修改状态请求码

    GuideChildStateFragment gf;

    ChildBean childBean;

    @BindView(R.id.text_num) TextView textNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_state);
        ButterKnife.bind(this);

        // The intent must carry extras with a ChildBean under childBean whose data.tag list is
        // non-null; otherwise this line or the loop below throws.
        childBean = (ChildBean) getIntent().getExtras().getSerializable("childBean");

        // A set, so a tag id that appears more than once in the bean is passed on only once.
        HashSet<String> hashSet = new HashSet();
        for (ChildBean.DataBean.TagBean tagBean : childBean.data.tag) {
            hashSet.add(tagBean.tag_id);
        }

        gf = GuideChildStateFragment.getInstance(hashSet);
        getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment, gf, gf.getClass().getName()).commit();
        gf.setOnSelectListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment passes the count in the view's tag: a tag of 3 shows 3/10, and a
                // missing tag shows null/10.
                textNum.setText(v.getTag() + "/10");
            }
        });
    }

    @OnClick({R.id.img_back, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Back finishes without setResult, so the caller receives RESULT_CANCELED.
                finish();
                break;
            case R.id.btn_ok:
                // With an empty parameter the screen stays open and no result is set.
                if (StringUtils.isEmpty(gf.getParameter()))
                    return;

                setResult(RESULT_OK, new Intent().putExtra("tags", gf.getParameter()));
                finish();
                break;
        }

    }
}
