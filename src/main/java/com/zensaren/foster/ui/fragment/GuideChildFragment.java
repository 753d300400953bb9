/*
 * Collects a child's profile (avatar, name, gender, birthday, province and city) and turns it into
 * a request parameter map. When the view is created it asks the presenter for the province/city
 * tree. getDataCity flattens the reply into two parallel name lists that feed a two-level picker,
 * and the picked indexes are later mapped back to codes through the same reply. setImgHead shows a
 * local image and asks the presenter to upload it. The uploaded path returned in
 * getDataUploadHeadimg is what getParameter sends.
 */
package com.zensaren.foster.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zensaren.foster.R;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.bean.ChildConfigBean;
import com.zensaren.foster.bean.CityBean;
import com.zensaren.foster.bean.UploadBean;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.bean.WishConfigBean;
import com.zensaren.foster.presenter.GuidePresenter;
import com.zensaren.foster.utils.DateUtils;
import com.zensaren.foster.utils.ImageUtils;
import com.zensaren.foster.utils.MediaPhotoUtils;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the presenter's callback target. Only getDataCity and getDataUploadHeadimg do any work
 * here; the other callbacks are left empty.
 */
public class GuideChildFragment extends BaseFragment<GuidePresenter, GuidePresenter.GuideInterface>
        implements GuidePresenter.GuideInterface {

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.ed_name)
    AppCompatEditText edName;
    @BindView(R.id.img_checked_boy)
    ImageView imgCheckedBoy;
    @BindView(R.id.item_boy)
    LinearLayout itemBoy;
    @BindView(R.id.img_checked_gril)
    ImageView imgCheckedGril;
    @BindView(R.id.item_gril)
    LinearLayout itemGril;
    @BindView(R.id.text_birthday)
    TextView textBirthday;
    @BindView(R.id.text_place)
    TextView textPlace;

    Unbinder unbinder;
    /**
     * Holds the value returned by the upload (bean.data.info), not the local path given to
     * setImgHead. It stays null until that reply arrives, so getParameter refuses to build the map
     * before then.
     */
    private String headPath;
    /**
     * Holds the last city reply. It is null until getDataCity runs, and the place click checks for
     * that before opening the picker.
     */
    private CityBean cityBean;
    /**
     * Index i is the name of province i in cityBean.data.
     */
    private ArrayList<String> provinceList = new ArrayList<>();
    /**
     * cityList.get(i) holds province i's city names in reply order, so picker indexes can be
     * looked up directly in cityBean.data.
     */
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    /**
     * Indexes of the last accepted picker choice. Both start at 0 and change only when a selection
     * passes the guards in the picker callback.
     */
    private int option1, option2;

    @Override
    protected GuidePresenter createPresenter() {
        return new GuidePresenter(getContext());
    }

    public GuideChildFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty bundle so getArguments returns a non-null value.
     */
    public static GuideChildFragment getInstance() {
        GuideChildFragment fragment = new GuideChildFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        View inflate = inflater.inflate(R.layout.fragment_child_info, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        // The city query is sent each time the view is created; the place picker stays unavailable
        // until its reply arrives.
        mPresenter.queryProAndCity();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, so no method that touches views may run
        // after this point.
        unbinder.unbind();
    }

    @OnClick({R.id.img_head, R.id.item_boy, R.id.item_gril, R.id.text_birthday, R.id.text_place})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_head:
                // Item 0 opens the camera and item 1 the album. Both are given the hosting
                // activity rather than this fragment.
                new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                        .setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (i == 0) {
                                    MediaPhotoUtils.openCamera(getActivity());
                                } else if (i == 1) {
                                    MediaPhotoUtils.openAlbum(getActivity());
                                }
                            }
                        })
                        .show();
                break;
            case R.id.item_boy:
                // 1 selects boy and 2 selects girl. Only the checkmark visibility changes, and
                // getParameter reads gender back from it.
                setGender(1);
                break;
            case R.id.item_gril:
                setGender(2);
                break;
            case R.id.text_birthday:
                // Hides the soft keyboard attached to the name field's window so it does not cover
                // the picker.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edName, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(edName.getWindowToken(), 0);
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                int nowYear = Calendar.getInstance().get(Calendar.YEAR);
                // Calendar months are zero-based, so the allowed range runs from January 1 of
                // twelve years before the current year Y to December 31 of Y.
                startDate.set(nowYear - 12, 0, 1);
                endDate.set(nowYear, 11, 31);
                // The picker shows only year, month and day and starts at today. The chosen date
                // is written to textBirthday through DateUtils.dateToStr, and getParameter later
                // sends that text unchanged.
                TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        textBirthday.setText(DateUtils.dateToStr(date));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setDate(selectedDate)
                        .setContentTextSize(20)
                        .setCancelColor(getResources().getColor(R.color.colorPrimary))
                        .setRangDate(startDate, endDate)
                        .build();
                pvTime.show();

                break;
            case R.id.text_place:
                InputMethodManager imm1 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                imm1.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // Until the city reply arrives, a toast is shown and no picker opens.
                if (cityBean == null) {
                    ToastUtils.makeText("正在获取城市");
                    return;
                }
                OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // A negative index means there is no valid choice, so the selection is
                        // ignored.
                        if (options1 < 0) return;
                        if (options2 < 0) return;
                        // Guards the city index against the chosen province's list. For example,
                        // with a province that has 3 cities, options2 = 3 is ignored and the
                        // previous choice is kept.
                        if (cityList.get(options1).size() > options2) {
                            option1 = options1;
                            option2 = options2;
                            String placeText = provinceList.get(option1) + " " + cityList.get(option1).get(option2);
                            textPlace.setText(placeText);
                        }
                    }
                })
                        .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                        .setContentTextSize(20)
                        .setCancelColor(getResources().getColor(R.color.colorPrimary))
                        .build();

                // Passing null as the third level makes this a two-level province and city picker.
                pvOptions.setPicker(provinceList, cityList, null);
                pvOptions.show();
                break;
        }
    }

    /**
     * Values other than 1 and 2 change nothing.
     */
    private void setGender(int sexId) {
        switch (sexId) {
            case 1:
                imgCheckedBoy.setVisibility(View.VISIBLE);
                imgCheckedGril.setVisibility(View.INVISIBLE);
                break;
            case 2:
                imgCheckedBoy.setVisibility(View.INVISIBLE);
                imgCheckedGril.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Checks run in order: avatar upload, name, birthday, place. The first failure shows a toast
     * and returns null, so callers must treat null as "not ready".
     */
    public Map<String, String> getParameter() {
        if (StringUtils.isEmpty(headPath)) {
            ToastUtils.makeText("请设置头像");
            return null;
        }
        if (StringUtils.isEmpty(edName.getText().toString())) {
            ToastUtils.makeText("请填写孩子姓名");
            return null;
        }
        if (StringUtils.isEmpty(textBirthday.getText().toString())) {
            ToastUtils.makeText("请填设置孩子生日");
            return null;
        }
        if (StringUtils.isEmpty(textPlace.getText().toString())) {
            ToastUtils.makeText("请填设置所在地区");
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("headimgurl", headPath);
        map.put("nickname", edName.getText().toString());
        // The boy checkmark being visible gives "1"; any other state gives "2".
        map.put("sex", imgCheckedBoy.getVisibility() == View.VISIBLE ? "1" : "2");
        map.put("birthday", textBirthday.getText().toString());
        // option1 and option2 index cityBean.data directly. This works because getDataCity built
        // provinceList and cityList from that reply in the same order.
        map.put("province_code", cityBean.data.get(option1).province_code);
        map.put("city_code", cityBean.data.get(option1).citylist.get(option2).city_code);
        return map;
    }

    /**
     * Decodes the file scaled to a 104dp square, rounds it, and shows it right away. headPath
     * itself changes only when the upload reply arrives.
     */
    public void setImgHead(String headPath) {
        imgHead.setImageBitmap(ImageUtils.getRoundedBitmap(
                ImageUtils.getBitmap(headPath,
                        Utils.dpToPx(104),
                        Utils.dpToPx(104)),
                Utils.dpToPx(104),
                false)
        );
        // Uploads under the "headimg" type. The reply arrives in getDataUploadHeadimg.
        mPresenter.queryUploadImg(headPath, "headimg");
    }

    @Override
    public void getDataCity(CityBean bean) {
        cityBean = bean;
        // Clearing first means a repeated reply replaces the lists instead of appending
        // duplicates.
        provinceList.clear();
        cityList.clear();
        for (CityBean.DataBean dataBean : cityBean.data) {
            provinceList.add(dataBean.province_name);
            ArrayList<String> cityNameList = new ArrayList<>();
            for (CityBean.DataBean.CitylistBean citylistBean : dataBean.citylist) {
                cityNameList.add(citylistBean.city_name);
            }
            cityList.add(cityNameList);
        }
    }

    @Override
    public void getDataUploadHeadimg(UploadBean bean) {
        headPath = bean.data.info;
    }

    @Override
    public void getDataWishConfig(WishConfigBean bean) {

    }

    @Override
    public void getDataUserInfo(UserInfoBean bean) {

    }

    @Override
    public void getDataChildAdd(ChildBean bean) {

    }

    @Override
    public void getDataChildConfig(ChildConfigBean bean) {

    }

    @Override
    public void getDataWishAdd(BaseBean bean) {

    }
}
