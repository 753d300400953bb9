/*
 * Edits the delivery address for a lottery win. getInstance stores the user's address, or a
 * placeholder holding one empty entry, together with the lottery bean. onCreateView prefills the
 * form from the first entry and asks the presenter for provinces and cities. getDataCity fills the
 * two lists that back a two-level picker, and each pick writes codes and names into the first
 * entry. OK validates the fields in order, shows the waiting dialog and sends the update.
 * getDataLotteryUpdateAddress then hands the edited bean to dismissListener and closes.
 */
package com.zensaren.foster.ui.fragment.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zensaren.foster.R;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.CityBean;
import com.zensaren.foster.bean.LotteryAddBean;
import com.zensaren.foster.bean.LotteryPrizeBean;
import com.zensaren.foster.bean.LotteryWinnerBean;
import com.zensaren.foster.bean.UserAddressBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.LotteryPresenter;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;

import java.util.ArrayList;

/**
 * Acts as its own LotteryPresenter view, so results come back through the interface methods below.
 * Only getDataCity and getDataLotteryUpdateAddress act on them.
 */
public class ModifyAddressDialog extends BaseDialogFragment<LotteryPresenter, LotteryPresenter.LotteryViewInterface>
        implements LotteryPresenter.LotteryViewInterface {

    Unbinder unbinder;

    /**
     * Parallel lists: provinceList[i] is a province name and cityList[i] holds that province's
     * city names. The picker relies on this pairing.
     */
    ArrayList<String> provinceList = new ArrayList<>();
    ArrayList<ArrayList<String>> cityList = new ArrayList<>();

    @BindView(R.id.ed_name)
    AppCompatEditText edName;
    @BindView(R.id.ed_tel)
    AppCompatEditText edTel;
    @BindView(R.id.ed_city)
    TextView edCity;
    @BindView(R.id.ed_place)
    AppCompatEditText edPlace;
    @BindView(R.id.img_ok)
    ClickImageView imgOk;
    @BindView(R.id.img_close)
    ClickImageView imgClose;
    View view;
    /**
     * Stays null until getDataCity runs. The city tap checks it before opening the picker.
     */
    CityBean cityBean;
    UserAddressBean userAddressBean;
    LotteryAddBean lotteryAddBean;

    public static ModifyAddressDialog getInstance(UserAddressBean bean, LotteryAddBean lotteryAddBean) {

        ModifyAddressDialog fragment = new ModifyAddressDialog();

        Bundle bundle = new Bundle();
        // The placeholder makes sure data.get(0) exists, since the picker callback and the OK
        // handler both write to that first entry.
        if (bean != null && !Utils.isEmpty(bean.data)) {
            bundle.putSerializable("userAddressBean", bean);
        } else {
            UserAddressBean userAddressBean = new UserAddressBean();
            userAddressBean.data = new ArrayList<>();
            userAddressBean.data.add(new UserAddressBean.DataBean());
            bundle.putSerializable("userAddressBean", userAddressBean);
        }
        bundle.putSerializable("lotteryAddBean", lotteryAddBean);

        fragment.setArguments(bundle);

        return fragment;
    }


    public ModifyAddressDialog() {
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setWindowAnimations(R.style.dialogAnimation);
        // Dims the activity behind the dialog to 75%.
        getDialog().getWindow().getAttributes().dimAmount = 0.75f;
        Dialog dialog = getDialog();
        if (null != dialog) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 85% of the screen. For example, 1080 px of screen width gives a 918 px
            // dialog.
            int width = (int) (dm.widthPixels * 0.85);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    protected LotteryPresenter createPresenter() {
        return new LotteryPresenter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        lotteryAddBean = (LotteryAddBean) bundle.getSerializable("lotteryAddBean");
        userAddressBean = (UserAddressBean) bundle.getSerializable("userAddressBean");

        view = inflater.inflate(R.layout.fragment_modify_address, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Prefills only when the first entry has a username. The city text uses the form
        // "province-city", the same form the picker writes.
        if (userAddressBean != null && !Utils.isEmpty(userAddressBean.data)
                && !StringUtils.isEmpty(userAddressBean.data.get(0).username)) {
            edName.setText(userAddressBean.data.get(0).username);
            edTel.setText(userAddressBean.data.get(0).usertel);
            edPlace.setText(userAddressBean.data.get(0).address);
            edCity.setText(userAddressBean.data.get(0).province_name + "-" + userAddressBean.data.get(0).city_name);
        }

        // The answer arrives in getDataCity, which fills the picker lists.
        mPresenter.queryProAndCity();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.ed_city, R.id.img_ok, R.id.img_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ed_city:
                // The picker cannot open before the city data has arrived, so a toast is shown and
                // the tap returns.
                if (cityBean == null) {
                    ToastUtils.makeText("正在获取城市");
                    return;
                }
                OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Accepts a pick only when both indices are non-negative and the city
                        // index is inside that province's city list. For example, with a province
                        // of 3 cities, option2 = 3 is ignored. Codes and names are saved together
                        // so that OK can send the codes.
                        if (options1 >= 0 && option2 >= 0 &&
                                cityBean.data.get(options1).citylist.size() > option2) {
                            userAddressBean.data.get(0).province_code = cityBean.data.get(options1).province_code;
                            userAddressBean.data.get(0).city_code = cityBean.data.get(options1).citylist.get(option2).city_code;
                            userAddressBean.data.get(0).province_name = cityBean.data.get(options1).province_name;
                            userAddressBean.data.get(0).city_name = cityBean.data.get(options1).citylist.get(option2).city_name;
                            edCity.setText(userAddressBean.data.get(0).province_name + "-" + userAddressBean.data.get(0).city_name);
                        }
                    }
                })
                        .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                        .setContentTextSize(20)
                        .isDialog(true)
                        .setCancelColor(getResources().getColor(R.color.colorPrimary))
                        .build();
                // Passing null for the third level gives a two-column picker.
                pvOptions.setPicker(provinceList, cityList, null);
                pvOptions.show();
                break;
            case R.id.img_ok:
                // The typed values are copied into the entry before validation. The checks run
                // name, phone, province code, then address, and the first empty one shows a toast
                // and stops.
                UserAddressBean.DataBean userBean = userAddressBean.data.get(0);
                userBean.username = edName.getText().toString();
                userBean.usertel = edTel.getText().toString();
                userBean.address = edPlace.getText().toString();
                if (StringUtils.isEmpty(userBean.username)) {
                    ToastUtils.makeText("您需要填写名字");
                    return;
                }
                if (StringUtils.isEmpty(userBean.usertel)) {
                    ToastUtils.makeText("您需要填写电话");
                    return;
                }
                // province_code is set only by the picker or by a supplied address, so typing
                // cannot satisfy this check.
                if (StringUtils.isEmpty(userBean.province_code)) {
                    ToastUtils.makeText("您需要填写省市");
                    return;
                }
                if (StringUtils.isEmpty(userBean.address)) {
                    ToastUtils.makeText("您需要填写位置");
                    return;
                }

                waittingDialog.show();
                // Sends the child id from persistent storage along with lottery_winner_id, which
                // comes from the lotteryAddBean passed to getInstance.
                mPresenter.queryLotteryUpdateAddress(PersistentData.getChildId(), userBean.username,
                        userBean.usertel, userBean.province_code, userBean.city_code,
                        userBean.address, lotteryAddBean.data.lottery_winner_id);
                break;
            case R.id.img_close:
                dismiss();
                break;
        }
    }

    @Override
    public void getDataUserGetAddress(UserAddressBean dataBeans) {

    }

    @Override
    public void getDataLotteryUpdateAddress(BaseBean baseBean) {
        if (dismissListener != null) {
            dismissListener.dismissDialog(userAddressBean);
        }
        dismiss();
    }

    @Override
    public void getDataUserAddAddress(BaseBean baseBean) {

    }

    @Override
    public void getDataLotteryAdd(LotteryAddBean lotteryAddBean) {

    }

    @Override
    public void getDataLotteryGetAllWinner(LotteryWinnerBean bean) {

    }

    @Override
    public void getDataLotteryGetPrize(LotteryPrizeBean lotteryPrizeBean) {

    }

    @Override
    public void getDataLotteryGet(LotteryPrizeBean bean) {

    }

    /**
     * Rebuilds both picker lists from the response. Clearing them first keeps repeated responses
     * from adding duplicates. For example, two provinces with 2 and 3 cities give provinceList of
     * size 2 and cityList of [2 names, 3 names].
     */
    @Override
    public void getDataCity(CityBean bean) {
        this.cityBean = bean;
        provinceList.clear();
        cityList.clear();

        for (CityBean.DataBean dataBean : cityBean.data) {
            provinceList.add(dataBean.province_name);
            ArrayList<String> citys = new ArrayList<>();
            // The loop variable shadows the cityBean field, and inside this loop it refers to one
            // city item.
            for (CityBean.DataBean.CitylistBean cityBean : dataBean.citylist) {
                citys.add(cityBean.city_name);
            }
            cityList.add(citys);
        }

    }
}
