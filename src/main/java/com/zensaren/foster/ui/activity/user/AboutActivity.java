/*
 * Shows the About screen: the app version in the header, an intro text and an upgrade history, the
 * last two filled from the presenter's about query. onCreate binds the views, shows the waiting
 * dialog and calls mPresenter.queryAppAbout. The result arrives in getDataAppAbout, which renders
 * the intro as HTML and inflates one row per upgrade entry into layoutUpgrade. getDataConfig
 * belongs to the shared presenter interface and does nothing here.
 */
package com.zensaren.foster.ui.activity.user;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.AboutBean;
import com.zensaren.foster.bean.ConfigBean;
import com.zensaren.foster.presenter.WelcomePresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.Utils;

/**
 * 关于我们：介绍与版本更新记录
 */
public class AboutActivity extends BaseActivity<WelcomePresenter, WelcomePresenter.ConfigInterface> implements WelcomePresenter.ConfigInterface {

    ImageView imgBack;
    TextView textVersion;
    TextView textAbout;
    LinearLayout layoutUpgrade;

    @Override
    protected WelcomePresenter createPresenter() {
        return new WelcomePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        imgBack = (ImageView) findViewById(R.id.img_back);
        textVersion = (TextView) findViewById(R.id.text_version);
        textAbout = (TextView) findViewById(R.id.text_about);
        layoutUpgrade = (LinearLayout) findViewById(R.id.layout_upgrade);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        textVersion.setText("当前版本 V" + Utils.getVersionName());
        waittingDialog.show();
        // The answer comes back in getDataAppAbout, which does not dismiss the waiting dialog
        // itself.
        mPresenter.queryAppAbout();
    }

    @Override
    public void getDataAppAbout(AboutBean bean) {
        // With no data block, the intro text and the upgrade list keep whatever they showed
        // before.
        if (bean.data == null) return;
        // 介绍文字里带有 &nbsp; 等 html 字符
        if (!StringUtils.isEmpty(bean.data.about)) {
            // Html.fromHtml treats plain line breaks as whitespace, so newlines become <br> first;
            // for example "a\nb" shows on two lines only after the replace.
            textAbout.setText(Html.fromHtml(bean.data.about.replace("\n", "<br>")));
        }
        // Clearing first keeps rows from piling up if the result is delivered more than once.
        layoutUpgrade.removeAllViews();
        if (bean.data.upgrade == null) return;
        for (AboutBean.DataBean.UpgradeBean upgradeBean : bean.data.upgrade) {
            // Inflating with attachToRoot false uses layoutUpgrade only for layout params; the row
            // is added explicitly below.
            View item = LayoutInflater.from(this).inflate(R.layout.item_about_upgrade, layoutUpgrade, false);
            ((TextView) item.findViewById(R.id.text_version_name)).setText(upgradeBean.version_name);
            ((TextView) item.findViewById(R.id.text_date)).setText(upgradeBean.updated_at);
            ((TextView) item.findViewById(R.id.text_content)).setText(upgradeBean.upgrade_point);
            layoutUpgrade.addView(item);
        }
    }

    @Override
    public void getDataConfig(ConfigBean data) {
        // 关于页不查询配置
    }
}
