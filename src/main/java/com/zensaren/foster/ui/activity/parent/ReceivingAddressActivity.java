/*
 * Lets the parent edit and save the delivery address: name, phone, province and city, and street
 * address. onCreate asks LotteryPresenter for the saved address and for the province and city
 * table. getDataUserGetAddress fills the form, and getDataCity flattens the table into the two
 * picker lists. The province field opens a two-level picker that writes codes and names into the
 * first address entry. The OK button copies the text fields into that same entry, checks them and
 * sends it with queryUserAddAddress, and a successful save closes the screen in
 * getDataUserAddAddress.
 */
package com.zensaren.foster.ui.activity.parent;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.zensaren.foster.presenter.LotteryPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;

import java.util.ArrayList;

/**
 * 收货地址编辑页面
 */

public class ReceivingAddressActivity extends BaseActivity<LotteryPresenter, LotteryPresenter.LotteryViewInterface> implements LotteryPresenter.LotteryViewInterface {
    //名字
    @BindView(R.id.ed_name)
    AppCompatEditText edName;
    //电话
    @BindView(R.id.ed_tel)
    AppCompatEditText edTel;
    //省市
    @BindView(R.id.ed_city)
    TextView edCity;
    //地址
    @BindView(R.id.ed_place)
    AppCompatEditText edPlace;
    
    // 地址信息
    UserAddressBean userAddressBean;
    /**
     * Holds the raw province and city table and stays null until getDataCity runs, which is why
     * the picker refuses to open before then.
     */
    CityBean cityBean;
    
    //省份
    ArrayList<String> provinceList = new ArrayList<>();
    //城市集合
    ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    
    /**
     * Besides going back, imgBack supplies the window token used to hide the keyboard.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    
    @Override
    protected LotteryPresenter createPresenter() {
        return new LotteryPresenter(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiving_address);
        ButterKnife.bind(this);
        // userAddressBean is still null at this point, so this call fills nothing; the form is
        // filled when the address result arrives.
        initView();
        //查询收货地址与省市信息
        mPresenter.queryUserGetAddress();
        // The two requests are independent and may answer in either order, so each click path
        // checks the field it needs for null.
        mPresenter.queryProAndCity();
    }
    
    private void initView() {
        if(userAddressBean != null){
            // Only the first address entry is shown or edited anywhere on this screen.
            edName.setText(userAddressBean.data.get(0).username);
            edTel.setText(userAddressBean.data.get(0).usertel);
            edPlace.setText(userAddressBean.data.get(0).address);
            edCity.setText(userAddressBean.data.get(0).province_name + "-" + userAddressBean.data.get(0).city_name);
        }
    }
    
    
    //点击事件
    @OnClick({R.id.img_back, R.id.ed_city, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back: //返回
                finish();
                break;
            case R.id.ed_city:  //省市信息
                //还没获取到市信息
                if(cityBean == null){
                    ToastUtils.makeText("正在获取城市");return;
                }
                if(userAddressBean == null){
                    ToastUtils.makeText("正在获取位置");return;
                }
                //收起软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(imgBack, InputMethodManager.RESULT_SHOWN);
                // The keyboard is hidden before the picker is shown.
                imm.hideSoftInputFromWindow(imgBack.getWindowToken(), 0);
                //创建选择框对象
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Negative indexes mean no valid choice, so the selection is ignored.
                        if(options1 < 0 || options2 < 0){
                            return;
                        }
                        // Ignores a city index outside the chosen province's list; for a province
                        // with three cities, an options2 of 3 is dropped.
                        if(!(cityBean.data.get(options1).citylist.size() > options2)){
                            return;
                        }
                        //设置选择的省市
                        userAddressBean.data.get(0).province_code = cityBean.data.get(options1).province_code;
                        userAddressBean.data.get(0).city_code = cityBean.data.get(options1).citylist.get(options2).city_code;
                        userAddressBean.data.get(0).province_name = cityBean.data.get(options1).province_name;
                        userAddressBean.data.get(0).city_name = cityBean.data.get(options1).citylist.get(options2).city_name;
                        //设置城市选择框的文字
                        edCity.setText(userAddressBean.data.get(0).province_name + "-" + userAddressBean.data.get(0).city_name);
                    }
                }).setSubmitColor(getResources().getColor(R.color.colorPrimary)).setContentTextSize(20).setCancelColor(getResources().getColor(R.color.colorPrimary)).build();
                // Both lists follow cityBean.data order, so options1 and options2 index cityBean
                // directly; passing null leaves out the third level.
                pvOptions.setPicker(provinceList, cityList, null);
                pvOptions.show();
                break;
            case R.id.btn_ok:   //确定按钮
                //判断是否获得用户信息
                if(userAddressBean == null)
                {
                    ToastUtils.makeText("正在获取位置");return;
                }
                // The text fields are copied into the entry before validation, so edits stay in
                // userAddressBean even if a check fails.
                final UserAddressBean.DataBean dataBean = userAddressBean.data.get(0);
                dataBean.username = edName.getText().toString();    //设置用户信息
                dataBean.usertel = edTel.getText().toString();
                dataBean.address = edPlace.getText().toString();
                // Checks run in the order name, phone, province, address; the first empty one
                // shows its toast and stops the save.
                if(StringUtils.isEmpty(dataBean.username)){
                    ToastUtils.makeText("您需要填写名字");return;
                }
                if(StringUtils.isEmpty(dataBean.usertel)){
                    ToastUtils.makeText("您需要填写电话");return;
                }
                // province_code comes only from the picker or from the loaded address, never from
                // a text field.
                if(StringUtils.isEmpty(dataBean.province_code)){
                    ToastUtils.makeText("您需要填写省市");return;
                }
                if(StringUtils.isEmpty(dataBean.address)){
                    ToastUtils.makeText("您需要填写位置");return;
                }
                // The waiting dialog is shown before the save request goes out.
                waittingDialog.show();
                mPresenter.queryUserAddAddress(dataBean.username,dataBean.usertel,dataBean.province_code,dataBean.city_code,dataBean.address);
                break;
        }
    }
    
    //获取用户收货地址
    @Override
    public void getDataUserGetAddress(UserAddressBean userAddressBean) {
        this.userAddressBean = userAddressBean;
        // An empty result is replaced by one blank entry so every later get(0) has a target; the
        // form then stays blank.
        if(Utils.isEmpty(this.userAddressBean.data)){
            this.userAddressBean.data = new ArrayList<>();
            this.userAddressBean.data.add(new UserAddressBean.DataBean());
        }else{
            initView();
        }
    }
    
    //获取省市信息
    @Override
    public void getDataCity(CityBean cityBean) {
        this.cityBean = cityBean;
        //清除 省 市
        provinceList.clear();
        // Both lists are cleared first so a repeated result does not append a second copy.
        cityList.clear();
        for (CityBean.DataBean oDataBean : this.cityBean.data){
            //内部变量存储省
            provinceList.add(oDataBean.province_name);
            //   市
            ArrayList<String> nowCityList = new ArrayList<>();
            for (CityBean.DataBean.CitylistBean oChiceBean : oDataBean.citylist){
                nowCityList.add(oChiceBean.city_name);
            }
            // Each province adds one inner list; for example, one province with two cities gives a
            // provinceList of size 1 and a cityList holding one list of two names.
            cityList.add(nowCityList);
        }
    }
    
    //更改收货地址
    @Override
    public void getDataUserAddAddress(BaseBean baseBean) {
        // Any result of the save closes the screen; the bean's contents are not inspected.
        finish();
    }
    
    
    /**
     * The remaining callbacks of the view interface are not used by this screen and have empty
     * bodies.
     */
    @Override
    public void getDataLotteryAdd(LotteryAddBean lotteryAddBean) {
    
    }
    
    @Override
    public void getDataLotteryGet(LotteryPrizeBean lotteryPrizeBean) {
    
    }
    
    @Override
    public void getDataLotteryGetAllWinner(LotteryWinnerBean lotteryWinnerBean) {
    
    }
    
    @Override
    public void getDataLotteryGetPrize(LotteryPrizeBean lotteryPrizeBean) {
    
    }
    
    @Override
    public void getDataLotteryUpdateAddress(BaseBean baseBean) {
    
    }
}
