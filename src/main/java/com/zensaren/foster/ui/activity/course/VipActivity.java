/*
 * Shows the current child's VIP status and lets the user claim a VIP reward or open the purchase
 * dialog. onCreate binds views and asks the presenter for VIP info. The presenter answers through
 * getDataVipInfo, which stores the bean and redraws through InitView. A claim goes through
 * queryVipReceive, whose reply marks the cached bean as received, redraws and broadcasts. Closing
 * the purchase dialog queries the info again, so the screen refreshes after a payment attempt.
 */
package com.zensaren.foster.ui.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.VipInfoBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.VipPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.fragment.dialog.BaseBSDialogFragment;
import com.zensaren.foster.ui.fragment.dialog.PayOrderDialog;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.EventCountUtils;

public class VipActivity extends BaseActivity<VipPresenter, VipPresenter.VipInterface> implements VipPresenter.VipInterface {

	@Override
	protected VipPresenter createPresenter() {
		return new VipPresenter(this);
	}

	@BindView(R.id.img_back)
	ImageView imgBack;
	@BindView(R.id.img_icon)
	ClickImageView imgIcon;
	@BindView(R.id.text_name)
	TextView textName;
	@BindView(R.id.text_vip)
	CustomFontTextView textVip;
	@BindView(R.id.text_describe)
	TextView textDescribe;
	@BindView(R.id.btn_next)
	TextView btnNext;
	/**
	 * Latest VIP info from the presenter; it is null until the first reply, and InitView and the
	 * icon click return early while it is null.
	 */
	VipInfoBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip);

		ButterKnife.bind(this);

		mPresenter.queryVipGetInfo(PersistentData.getChildId());
	}

	/**
	 * Sets the name, its colour, the icon, the badge and the expiry text from bean, so it can be
	 * called again after every update.
	 */
	private void InitView() {
		if (bean == null) {
			return;
		}
		textName.setText(bean.data.nickname);
		// The colour depends only on sex: the value 1 picks one fixed colour and any other value
		// picks the other.
		if (bean.data.sex == 1) {
			textName.setTextColor(0xFF83CAE9);
		} else {
			textName.setTextColor(0xFFFE659D);
		}

		// Three icon states: VIP with the reward claimed, VIP with it unclaimed, and non-VIP,
		// which uses the nonactivated images for icon and badge whatever is_receive holds.
		if (bean.data.is_vip == 1) {
			if (bean.data.is_receive == 1) {
				imgIcon.setImageResource(R.mipmap.vip_pic_box_received);
			} else {
				imgIcon.setImageResource(R.mipmap.vip_pic_box_receive);
			}
			textVip.setBackgroundResource(R.mipmap.vip_icon_vip);
		} else {
			imgIcon.setImageResource(R.mipmap.vip_pic_box_received_nonactivated);
			textVip.setBackgroundResource(R.mipmap.vip_icon_vip_nonactivated);
		}
		// The expiry text reads "VIP有效期至：" followed by end_day.
		textDescribe.setText("VIP有效期至：" + bean.data.end_day);
	}

	@Override
	public void getDataVipInfo(VipInfoBean bean) {
		this.bean = bean;
		InitView();
	}

	@Override
	public void getDataVipReceive(BaseBean bean) {
		// The cached flag is updated instead of re-querying, so the icon switches to the received
		// image at once; the broadcast lets receivers registered for BROADCAST_CONSUME_COIN react.
		this.bean.data.is_receive = 1;
		InitView();
		sendBroadcast(new Intent("BROADCAST_CONSUME_COIN"));
	}

	@OnClick({R.id.img_back, R.id.btn_next, R.id.img_icon})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.img_icon:
				if (bean == null) {
					return;
				}
				// Only a VIP whose reward is not yet received starts a claim; any other tap does
				// nothing. The waiting dialog is shown while the request runs.
				if (bean.data.is_vip == 1 && bean.data.is_receive != 1) {
					waittingDialog.show();
					mPresenter.queryVipReceive(PersistentData.getChildId());
				}
				break;
			case R.id.btn_next:
				// Whenever the payment dialog is dismissed, VIP info is fetched again so a new
				// status or expiry date appears.
				PayOrderDialog.getInstance("2").setDismissListener(new BaseBSDialogFragment.DismissListener() {
					@Override
					public void dismissDialog(Object object) {
						waittingDialog.show();
						mPresenter.queryVipGetInfo(PersistentData.getChildId());
					}
				}).show(getSupportFragmentManager(), "PayOrderDialog");
				EventCountUtils.viewClick("VIP购买/续费");
				break;
		}
	}
}
