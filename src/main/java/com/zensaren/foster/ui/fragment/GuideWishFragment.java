/*
 * Collects one wish for a child (a name, a star count and two fingerprint confirmations) and hands
 * it back as a parameter map. onCreateView reads the optional child_id and nickname arguments,
 * limits both inputs, sets up a two-column preset grid and asks the GuidePresenter for wish
 * presets. The presenter answers through getDataWishConfig, which swaps in the presets and
 * refreshes the grid. Tapping a preset copies its name, star count and remark into the form, and
 * touching either fingerprint image reveals its confirm overlay. The host later calls
 * getParameter, which checks the fields in a fixed order and returns null after a toast at the
 * first gap.
 */
package com.zensaren.foster.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.bean.ChildConfigBean;
import com.zensaren.foster.bean.CityBean;
import com.zensaren.foster.bean.UploadBean;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.bean.WishConfigBean;
import com.zensaren.foster.presenter.GuidePresenter;
import com.zensaren.foster.utils.AloneClickListener;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.EmojiFilter;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class GuideWishFragment extends BaseFragment<GuidePresenter, GuidePresenter.GuideInterface> implements GuidePresenter.GuideInterface {

    Unbinder unbinder;
    /**
     * Set from the arguments in onCreateView or later by setChildInfo; getParameter refuses to
     * build a map while StringUtils.isEmpty reports it empty.
     */
    String child_id;
    MyAdapter myAdapter;
    /**
     * Starts as a fresh bean and is replaced wholesale by getDataWishConfig; the adapter reads
     * this field at bind time, so it follows whichever bean was set last.
     */
    WishConfigBean wishConfigBean = new WishConfigBean();
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ed_name)
    AppCompatEditText edName;
    @BindView(R.id.ed_number)
    AppCompatEditText edNumber;
    @BindView(R.id.text_proposal)
    TextView textProposal;
    @BindView(R.id.img_fingerprint_child)
    ImageView imgFingerprintChild;
    @BindView(R.id.img_fingerprint_child_confirm)
    ImageView imgFingerprintChildConfirm;
    @BindView(R.id.text_fingerprint_child)
    TextView textFingerprintChild;
    @BindView(R.id.img_fingerprint_parent)
    ImageView imgFingerprintParent;
    @BindView(R.id.img_fingerprint_parent_confirm)
    ImageView imgFingerprintParentConfirm;
    @BindView(R.id.text_fingerprint_parent)
    TextView textFingerprintParent;

    @Override
    protected GuidePresenter createPresenter() {
        return new GuidePresenter(getContext());
    }

    /**
     * Both values go into the bundle even when null, so onCreateView finds both keys and uses
     * whatever values they hold.
     */
    public static GuideWishFragment getInstance(String child_id,String nickname) {
        GuideWishFragment fragment = new GuideWishFragment();
        Bundle bundle = new Bundle();
        bundle.putString("child_id", child_id);
        bundle.putString("nickname",nickname);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With empty arguments child_id stays unset, so the host must supply it through setChildInfo
     * before getParameter can succeed.
     */
    public static GuideWishFragment getInstance() {
        GuideWishFragment fragment = new GuideWishFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wish_add, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // The key checks let the no-argument getInstance path through without touching child_id or
        // the child label.
        if (bundle.containsKey("child_id")) {
            child_id = bundle.getString("child_id");
        }
        if (bundle.containsKey("nickname")) {
            textFingerprintChild.setText(getArguments().getString("nickname"));
        }
        // The name is capped at 10 characters and the star count at 6, with EmojiFilter first in
        // each filter chain.
        edName.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(10)});
        edNumber.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(6)});
        // Vertical scrolling is disabled so scrollView moves the whole form; horizontal scrolling
        // keeps the default behaviour.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);


        imgFingerprintChild.setOnTouchListener(onTouchListener);
        imgFingerprintParent.setOnTouchListener(onTouchListener);
        // The presets come back through getDataWishConfig, which refreshes the grid.
        mPresenter.queryWishConfig();

        return view;

    }

    /**
     * Shared by both fingerprint images: a touch on a hidden overlay makes it visible and starts
     * AnimatorUtils.startAnimatorReveal with the touch coordinates and 1000, while an overlay that
     * is already visible is left as it is. Returning false leaves the event unconsumed.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v == imgFingerprintChild) {
                // The child label turns colorPrimary only when its overlay is first shown.
                if (imgFingerprintChildConfirm.getVisibility() == View.VISIBLE) {

                } else {
                    textFingerprintChild.setTextColor(getResources().getColor(R.color.colorPrimary));
                    imgFingerprintChildConfirm.setVisibility(View.VISIBLE);
                    AnimatorUtils.startAnimatorReveal(imgFingerprintChildConfirm, event.getX(), event.getY(), 1000);
                }
            } else {
                if (v == imgFingerprintParent) {
                    // Unlike the child branch, the parent label is recoloured on every touch,
                    // before the visibility check.
                    textFingerprintParent.setTextColor(getResources().getColor(R.color.colorPrimary));
                    if (imgFingerprintParentConfirm.getVisibility() == View.VISIBLE) {

                    } else {
                        imgFingerprintParentConfirm.setVisibility(View.VISIBLE);
                        AnimatorUtils.startAnimatorReveal(imgFingerprintParentConfirm, event.getX(), event.getY(), 1000);
                    }
                }
            }
            return false;
        }
    };


    /**
     * Writes to textFingerprintChild, so it must run between onCreateView and onDestroyView; a
     * null nickname keeps the current label, but child_id is overwritten even with null.
     */
    public void setChildInfo(String child_id, String nickname) {
        this.child_id = child_id;
        if (nickname != null) textFingerprintChild.setText(nickname);
    }

    /**
     * Checks run in order (child id, name, star count, both fingerprints), and the first failure
     * shows a toast and returns null, so callers must treat null as not ready. For example, a
     * filled form with only the child overlay visible scrolls to the bottom, shows a toast and
     * returns null.
     */
    public Map<String, String> getParameter() {
        if (StringUtils.isEmpty(child_id)) {
            ToastUtils.makeText("数据错误，没有孩子ID");
            return null;
        }
        if (StringUtils.isEmpty(edName.getText().toString())) {
            ToastUtils.makeText("请填写心愿名称");
            return null;
        }
        if (StringUtils.isEmpty(edNumber.getText().toString())) {
            ToastUtils.makeText("请填写兑换的星星数量");
            return null;
        }
        // Both overlays must be visible, because their visibility is the only record that each
        // fingerprint was pressed.
        if (imgFingerprintChildConfirm.getVisibility() == View.VISIBLE && imgFingerprintParentConfirm.getVisibility() == View.VISIBLE) {

        } else {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            ToastUtils.makeText("需要按压指纹");
            return null;
        }

        // Values are the raw input strings; star_count is whatever text edNumber holds, at most 6
        // characters because of its filter.
        Map<String, String> map = new HashMap<>();
        map.put("name", edName.getText().toString());
        map.put("star_count", edNumber.getText().toString());
        map.put("child_id", child_id);
        return map;
    }


    /**
     * Grid of wish presets backed by wishConfigBean.data, with a single item layout and a single
     * view type.
     */
    class MyAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            GridHolder gridHolder = new GridHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_config, parent, false));
            return gridHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GridHolder gridHolder = (GridHolder) holder;
            // Each row reads the entry at position from the current bean, and the icon is
            // requested at 24 × 24 dp.
            gridHolder.text_content.setText(wishConfigBean.data.get(position).name);
            ImageLoad.loadImage(getContext(), gridHolder.img_icon, wishConfigBean.data.get(position).icon, Utils.dpToPx(24), Utils.dpToPx(24));
            // A new listener is set on every bind; a click overwrites whatever the user typed with
            // the preset's name and star count and shows its remark in textProposal.
            gridHolder.item.setOnClickListener(new AloneClickListener() {
                @Override
                public void onClick() {
                    edName.setText(wishConfigBean.data.get(position).name);
                    edNumber.setText(String.valueOf(wishConfigBean.data.get(position).star_count));
                    textProposal.setText(wishConfigBean.data.get(position).remark);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count follows the bean last passed to getDataWishConfig.
            return wishConfigBean.data.size();
        }

        class GridHolder extends RecyclerView.ViewHolder {

            TextView text_content;
            ImageView img_icon;
            View item;

            public GridHolder(View itemView) {
                super(itemView);
                text_content = itemView.findViewById(R.id.text_content);
                img_icon = itemView.findViewById(R.id.img_icon);
                item = itemView.findViewById(R.id.item);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; getParameter and setChildInfo must not run after this.
        unbinder.unbind();
    }

    @Override
    public void getDataWishConfig(WishConfigBean mBean) {
        // There is no merging: the new bean replaces the old list completely before the grid is
        // redrawn.
        this.wishConfigBean = mBean;
        myAdapter.notifyDataSetChanged();
    }

    /**
     * This fragment acts only on the wish-config result; this callback and the other
     * GuideInterface callbacks below do nothing here.
     */
    @Override
    public void getDataChildAdd(ChildBean mBean) {

    }

    @Override
    public void getDataUploadHeadimg(UploadBean mBean) {

    }

    @Override
    public void getDataUserInfo(UserInfoBean mBean) {

    }

    @Override
    public void getDataChildConfig(ChildConfigBean mBean) {

    }

    @Override
    public void getDataWishAdd(BaseBean mBean) {

    }

    @Override
    public void getDataCity(CityBean mBean) {

    }


}
