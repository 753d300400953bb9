/*
 * Adds a wish for a child. A GuideWishFragment collects the input, and on OK its parameters are
 * sent to WishListPresenter.queryWishAdd. On success the activity broadcasts
 * "BROADCAST_WISH_EXCHANGE" and closes. The remaining wish-list callbacks are required by the
 * interface and do nothing here.
 */
package com.zensaren.foster.ui.activity.parent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.bean.WishListBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.WishListPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.fragment.GuideWishFragment;

import java.util.Map;

public class WishAddActivity extends BaseActivity<WishListPresenter, WishListPresenter.WishListInterface> implements WishListPresenter.WishListInterface {

    /**
     * Read from the "child_id" intent extra and handed to the fragment.
     */
    String child_id;
    GuideWishFragment gf;

    @Override
    protected WishListPresenter createPresenter() {
        return new WishListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_add);
        ButterKnife.bind(this);
        child_id = getIntent().getStringExtra("child_id");

        // The fallback name passed to the fragment when no child in the stored user info matches
        // PersistentData.getChildId(). If several children match, the last one wins.
        String name = "孩子按压";
        for (UserInfoBean.DataBean.ChildrenBean childrenBean : MainApplication.getInstance().userInfoBean.data.children) {
            if (childrenBean.child_id.equals(PersistentData.getChildId())) {
                name = childrenBean.nickname;
            }
        }

        gf = GuideWishFragment.getInstance(child_id, name);
        // The fragment is added under its class name as tag into R.id.layout_fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment, gf, gf.getClass().getName()).commit();
    }

    @OnClick({R.id.img_back, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_ok:
                Map<String, String> map = gf.getParameter();
                // When getParameter returns null, nothing is sent and the waiting dialog stays
                // hidden.
                if (map != null) {
                    waittingDialog.show();
                    // Uses the child id from the fragment's map rather than the child_id field,
                    // and passes null as the fourth argument.
                    mPresenter.queryWishAdd(map.get("name"), map.get("star_count"), map.get("child_id"), null);
                }
                break;
        }
    }

    @Override
    public void getDataWishList(WishListBean data) {
    }

    @Override
    public void getDataWishAdd(BaseBean data) {
        // The broadcast is sent before finish so that listeners for this action hear about the
        // added wish.
        sendBroadcast(new Intent("BROADCAST_WISH_EXCHANGE"));
        finish();
    }

    @Override
    public void getDataWishExchange(BadgeResultBean data) {
    }

    @Override
    public void getDataWishDel(BaseBean data) {
    }
}
