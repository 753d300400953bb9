/*
 * Shows a dialog with a child's star balance, two history totals and two tabbed lists, one of
 * income entries and one of spending entries. getInstance puts the ChildBean into the fragment
 * arguments. onCreateView reads it back, binds the views, sets up both lists in a loading state
 * and asks the presenter for that child's star list. The presenter answers through
 * getDataStarList, which stores the StarListBean that both adapters read, or through onError,
 * which puts both lists into an error state. When the view is destroyed, the current star count is
 * passed to the dismiss listener, but only if data has arrived.
 */
package com.zensaren.foster.ui.fragment.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zensaren.foster.R;
import com.zensaren.foster.adapter.AbundantRecyclerAdapter;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.bean.StarListBean;
import com.zensaren.foster.presenter.StarListPresenter;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.Utils;

public class StarListDialog extends BaseDialogFragment<StarListPresenter, StarListPresenter.StarListInterface> implements StarListPresenter.StarListInterface {


    Unbinder unbinder;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.text_star)
    CustomFontTextView textStar;
    @BindView(R.id.text_star_history)
    TextView textStarHistory;
    @BindView(R.id.text_star_pay)
    TextView textStarPay;
    @BindView(R.id.layout_user)
    LinearLayout layoutUser;
    @BindView(R.id.text_tag01)
    CustomFontTextView textTag01;
    @BindView(R.id.text_tag02)
    CustomFontTextView textTag02;
    @BindView(R.id.layout_tag)
    LinearLayout layoutTag;
    @BindView(R.id.recycler_view01)
    RecyclerView recyclerView01;
    @BindView(R.id.recycler_view02)
    RecyclerView recyclerView02;

    /**
     * Read from the arguments in onCreateView, and needed there for the avatar URL and the
     * child_id query.
     */
    ChildBean childBean;
    /**
     * Stays null until the presenter answers, and each adapter reports zero rows while it is null.
     */
    StarListBean starListBean;
    IncomeAdapter incomeAdapter;
    ExpenditureAdapter expenditureAdapter;
    @BindView(R.id.constraintLayout)
    RelativeLayout constraintLayout;

    public static StarListDialog getInstance(ChildBean childBean) {
        StarListDialog fragment = new StarListDialog();
        Bundle bundle = new Bundle();
        // The bean travels in the arguments bundle, so it is still there when the framework
        // recreates the fragment.
        bundle.putSerializable("childBean", childBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent window background lets the layout's own shape show at the dialog's edges.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setWindowAnimations(R.style.dialogAnimation);
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is fixed at 85% of the screen and the height follows the content, so a
            // 1080 px wide display gives (int)(1080 * 0.85) = 918 px.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected StarListPresenter createPresenter() {
        return new StarListPresenter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // This must run before initView and the query, because both dereference childBean.data.
        childBean = (ChildBean) getArguments().getSerializable("childBean");
        View view = inflater.inflate(R.layout.fragment_star_list, container, false);
        // Binding has to come before initView, because initView uses the bound RecyclerViews and
        // imgHead.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // The request is sent only after initView has created both adapters, because onError and
        // getDataStarList dereference them.
        mPresenter.queryStarList(childBean.data.child_id);
        return view;
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView01.setLayoutManager(layoutManager);
        // Row updates are not expected to change the lists' own size, so RecyclerView can skip
        // relayout of the lists on content changes.
        recyclerView01.setHasFixedSize(true);
        LinearLayoutManager layoutManage2 = new LinearLayoutManager(getContext());
        recyclerView02.setLayoutManager(layoutManage2);
        recyclerView02.setHasFixedSize(true);
        ImageLoad.loadRounded(getContext(), imgHead, childBean.data.headimgurl, Utils.dpToPx(48.0F));
        incomeAdapter = new IncomeAdapter();
        expenditureAdapter = new ExpenditureAdapter();
        recyclerView01.setAdapter(incomeAdapter);
        recyclerView02.setAdapter(expenditureAdapter);
        // Both lists show the adapter's loading state until getDataStarList or onError changes it.
        incomeAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);
        expenditureAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);
    }

    /**
     * Called through the listeners that StarListDialog_ViewBinding attaches. The text_tag01 tab
     * shows the income list and the text_tag02 tab shows the spending list. INVISIBLE keeps the
     * hidden list's layout space, so switching tabs does not resize the dialog.
     */
    @OnClick({R.id.img_close, R.id.text_tag01, R.id.text_tag02})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.text_tag01:
                textTag01.setTextColor(getResources().getColor(R.color.text_white));
                // The tab that is not selected gets this fixed ARGB color, and the selected tab
                // gets text_white.
                textTag02.setTextColor(0xFF57C6DD);
                textTag01.setBackgroundResource(R.mipmap.friend_list_tab_bg_disabled);
                textTag02.setBackgroundResource(R.mipmap.friend_list_tab_bg);
                recyclerView01.setVisibility(View.VISIBLE);
                recyclerView02.setVisibility(View.INVISIBLE);
                break;
            case R.id.text_tag02:
                textTag01.setTextColor(0xFF57C6DD);
                textTag02.setTextColor(getResources().getColor(R.color.text_white));
                textTag01.setBackgroundResource(R.mipmap.friend_list_tab_bg);
                textTag02.setBackgroundResource(R.mipmap.friend_list_tab_bg_disabled);
                recyclerView01.setVisibility(View.INVISIBLE);
                recyclerView02.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every bound view field is null, so nothing may touch them later.
        unbinder.unbind();
        // The listener is only told the current balance when a successful response was received;
        // on error or early dismissal it is not called.
        if (dismissListener != null && starListBean != null) {
            dismissListener.dismissDialog(starListBean.data.star_count);
        }
    }

    @Override
    public void onError(String tag, Throwable e) {
        super.onError(tag, e);
        // Only failures of the queryStarList request change the lists, and other tags are left to
        // the base class.
        if (tag.equals("queryStarList")) {
            incomeAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
            expenditureAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
        }
    }

    @Override
    public void getDataStarList(StarListBean starListBean) {
        // The bean is stored before notifying, because getCount and onBindHolder of both adapters
        // read this field.
        this.starListBean = starListBean;
        textStar.setText(String.valueOf(starListBean.data.star_count));
        textStarHistory.setText("历史获得：" + String.valueOf(starListBean.data.history_star_count));
        textStarPay.setText("历史支出：" + String.valueOf(starListBean.data.expenditure_count));
        // Each list is checked on its own, so income can show the empty state while spending shows
        // rows, or the other way round.
        if (Utils.isEmpty(this.starListBean.data.income)) {
            incomeAdapter.setState(AbundantRecyclerAdapter.STATE_EMPTY);
        }
        if (Utils.isEmpty(this.starListBean.data.expenditure)) {
            expenditureAdapter.setState(AbundantRecyclerAdapter.STATE_EMPTY);
        }
        // Both adapters are refreshed in every case, so non-empty lists re-query getCount and bind
        // their rows.
        incomeAdapter.notifyDataSetChanged();
        expenditureAdapter.notifyDataSetChanged();
    }

    /**
     * Shows starListBean.data.income. It uses one row type (0) and the item_star_list layout for
     * every row.
     */
    class IncomeAdapter extends AbundantRecyclerAdapter {

        class MyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_icon)
            ImageView imgIcon;
            @BindView(R.id.text_name)
            TextView textName;
            @BindView(R.id.text_time)
            TextView textTime;
            @BindView(R.id.text_star)
            CustomFontTextView textStar;
            @BindView(R.id.item)
            LinearLayout item;

            public MyHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public int getCount() {
            // Before the response arrives it reports 0, so the RecyclerView creates no holders
            // that would read the null bean.
            return null == starListBean ? 0 : starListBean.data.income.size();
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new MyHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_star_list, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
            MyHolder myHolder = (MyHolder) holder;
            // Each icon is loaded at 48 dp by 48 dp, converted to pixels for the image loader.
            ImageLoad.loadImage(getContext(), myHolder.imgIcon, starListBean.data.income.get(position).icon, Utils.dpToPx(48.0F), Utils.dpToPx(48.0F));
            myHolder.textName.setText(starListBean.data.income.get(position).name);
            myHolder.textStar.setText(String.valueOf(starListBean.data.income.get(position).star_count));
            // The creation time is shown after a separator prefix, exactly as the server returned
            // it.
            myHolder.textTime.setText("·  " + starListBean.data.income.get(position).created_at);
        }

        @Override
        public int getEmptyType() {
            return 1;
        }

    }

    /**
     * Works like IncomeAdapter with the same layout and holder fields, but reads
     * starListBean.data.expenditure instead.
     */
    class ExpenditureAdapter extends AbundantRecyclerAdapter {

        class MyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_icon)
            ImageView imgIcon;
            @BindView(R.id.text_name)
            TextView textName;
            @BindView(R.id.text_time)
            TextView textTime;
            @BindView(R.id.text_star)
            CustomFontTextView textStar;
            @BindView(R.id.item)
            LinearLayout item;

            public MyHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public int getCount() {
            // Stays 0 while no response has been stored, matching IncomeAdapter.
            return null == starListBean ? 0 : starListBean.data.expenditure.size();
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new MyHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_star_list, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
            MyHolder myHolder = (MyHolder) holder;
            ImageLoad.loadImage(getContext(), myHolder.imgIcon, starListBean.data.expenditure.get(position).icon, Utils.dpToPx(48.0F), Utils.dpToPx(48.0F));
            myHolder.textName.setText(starListBean.data.expenditure.get(position).name);
            myHolder.textStar.setText(String.valueOf(starListBean.data.expenditure.get(position).star_count));
            myHolder.textTime.setText("·  " + starListBean.data.expenditure.get(position).created_at);
        }

        @Override
        public int getEmptyType() {
            return 1;
        }

    }
}
