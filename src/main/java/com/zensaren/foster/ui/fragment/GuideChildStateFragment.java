/*
 * Shows a two-column grid of selectable tags grouped under headers and lets the user check up to
 * ten. A set of tag ids passed in the arguments pre-checks matching tags when the presenter's
 * config reply arrives. initView flattens the groups into one list in which each group is preceded
 * by a header row that has a name but no tag id, and the adapter uses that missing id to tell
 * headers from tags. Every check change recounts the selection, updates the counter text and, when
 * a listener is set, reports the count. getParameter joins the checked tag ids into one string.
 */
package com.zensaren.foster.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Of the presenter callbacks, only getDataChildConfig does any work here.
 */
public class GuideChildStateFragment extends BaseFragment<GuidePresenter, GuidePresenter.GuideInterface>
        implements GuidePresenter.GuideInterface {

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    Unbinder unbinder;
    MyAdapter myAdapter;
    /**
     * When set, this listener receives textTitle on every recount, with the checked count stored
     * as its tag.
     */
    View.OnClickListener listener;

    /**
     * Flat list of header rows and tag rows in display order. An adapter position is an index into
     * this list.
     */
    ArrayList<ChildConfigBean.DataBean.ListBean> listBean = new ArrayList<>();
    /**
     * Tag ids to pre-check. The value from the arguments replaces the initial empty set.
     */
    HashSet<String> switchSet = new HashSet<>();
    /**
     * Derived count, recomputed by initCheckedNumber and used to enforce the ten-item limit.
     */
    int checkedNumber = 0;

    @Override
    protected GuidePresenter createPresenter() {
        return new GuidePresenter(getContext());
    }

    public GuideChildStateFragment() {
        // Required empty public constructor
    }

    public static GuideChildStateFragment getInstance() {
        // Passing an empty set means nothing starts checked.
        return getInstance(new HashSet<String>());
    }

    public static GuideChildStateFragment getInstance(HashSet<String> set) {
        GuideChildStateFragment fragment = new GuideChildStateFragment();
        Bundle args = new Bundle();
        args.putSerializable("switchSet", set);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Both getInstance variants store this key; without it the empty field default stays in
        // place.
        if (bundle.containsKey("switchSet")) {
            switchSet = (HashSet<String>) bundle.getSerializable("switchSet");
        }
        View inflate = inflater.inflate(R.layout.fragment_child_state, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        // The layout manager must be set before the adapter, because onAttachedToRecyclerView
        // casts it to GridLayoutManager.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
        mPresenter.queryChildConfig();
        return inflate;
    }

    /**
     * Joins checked ids in list order with a trailing comma; for example, checked ids 3 and 7 give
     * "3,7,". If nothing is checked, it shows a toast and returns null.
     */
    public String getParameter() {
        String str = "";
        for (ChildConfigBean.DataBean.ListBean listBean : listBean) {
            if (listBean.isChecked) {
                str += listBean.tag_id + ",";
            }
        }
        if (StringUtils.isEmpty(str)) {
            ToastUtils.makeText("至少选择一项");
            return null;
        }
        return str;
    }

    public void setOnSelectListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * The counter text is always updated. When a listener exists, the title is hidden and the
     * count, as a string tag on textTitle, is passed through the listener's onClick instead.
     */
    private void initCheckedNumber() {
        checkedNumber = 0;
        for (ChildConfigBean.DataBean.ListBean listBean : listBean) {
            if (listBean.isChecked) {
                checkedNumber++;
            }
        }
        // For example, four checked tags give the text ending in "4/10".
        textTitle.setText("已选择        " + checkedNumber + "/10");
        if (listener != null) {
            textTitle.setVisibility(View.GONE);
            textTitle.setTag(String.valueOf(checkedNumber));
            listener.onClick(textTitle);
        }
    }

    private void initView(ChildConfigBean bean) {
        // Clearing first lets a repeated config reply rebuild the list instead of appending to it.
        listBean.clear();
        for (ChildConfigBean.DataBean dataBean : bean.data) {
            // The header row gets only a name. Its unset tag_id is what isTitle uses to recognise
            // it.
            ChildConfigBean.DataBean.ListBean title = new ChildConfigBean.DataBean.ListBean();
            title.name = dataBean.name;
            listBean.add(title);
            for (ChildConfigBean.DataBean.ListBean listBean : dataBean.list) {
                // Checks match on tag_id and are stored on the reply's own objects.
                if (switchSet.contains(listBean.tag_id)) {
                    listBean.isChecked = true;
                }
                this.listBean.add(listBean);
            }
        }
        // Recounts before notifying, so the limit check and the counter match the new list.
        initCheckedNumber();
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void getDataChildConfig(ChildConfigBean bean) {
        initView(bean);
    }

    @Override
    public void getDataCity(CityBean bean) {

    }

    @Override
    public void getDataUploadHeadimg(UploadBean bean) {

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
    public void getDataWishAdd(BaseBean bean) {

    }

    class MyAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 is a header and type 1 is a tag cell, as returned by getItemViewType.
            if (viewType == 0) {
                return new TitleHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_config_title, parent, false));
            }
            return new GridHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_config, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (isTitle(position)) {
                TitleHolder titleHolder = (TitleHolder) holder;
                titleHolder.text_title.setText(listBean.get(position).name);
            } else {
                GridHolder gridHolder = (GridHolder) holder;
                gridHolder.text_content.setText(listBean.get(position).name);
                if (listBean.get(position).isChecked) {
                    gridHolder.item.setBackgroundResource(R.drawable.selector_rec_round_blue);
                    gridHolder.text_content.setTextColor(getResources().getColor(R.color.text_white));
                } else {
                    gridHolder.item.setBackgroundResource(R.drawable.selector_rec_round_gray);
                    gridHolder.text_content.setTextColor(getResources().getColor(R.color.text_black));
                }
                // A new listener is attached on every bind and refers to the position passed to
                // that bind.
                gridHolder.item.setOnClickListener(new AloneClickListener() {
                    @Override
                    public void onClick() {
                        // Only adding an eleventh check is refused; unchecking is always allowed.
                        // For example, with 10 checked, tapping an unchecked tag shows a toast,
                        // while tapping a checked one drops the count to 9.
                        if (checkedNumber >= 10 && !listBean.get(position).isChecked) {
                            ToastUtils.makeText("已达10条选择上线");
                            return;
                        }
                        // Toggles the flag and repaints only this holder, without notifying the
                        // adapter.
                        listBean.get(position).isChecked = !listBean.get(position).isChecked;
                        if (listBean.get(position).isChecked) {
                            gridHolder.item.setBackgroundResource(R.drawable.selector_rec_round_blue);
                            gridHolder.text_content.setTextColor(getResources().getColor(R.color.text_white));
                        } else {
                            gridHolder.item.setBackgroundResource(R.drawable.selector_rec_round_gray);
                            gridHolder.text_content.setTextColor(getResources().getColor(R.color.text_black));
                        }
                        initCheckedNumber();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return listBean.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (isTitle(position)) return 0;
            else return 1;
        }

        /**
         * True for the header rows built in initView, whose tag_id is never set.
         */
        public boolean isTitle(int position) {
            return StringUtils.isEmpty(listBean.get(position).tag_id);
        }

        /**
         * Headers span both columns and tags take one. For example, a group of three tags shows a
         * full-width header, then a row of two tags, then a row of one.
         */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isTitle(position))
                        return 2;
                    else
                        return 1;
                }
            });
        }

        class TitleHolder extends RecyclerView.ViewHolder {
            TextView text_title;

            public TitleHolder(View itemView) {
                super(itemView);
                text_title = itemView.findViewById(R.id.text_title);
                text_title.setTextSize(16);
            }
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
                text_content.setTextSize(14);
                // Tag cells share a fixed 44dp height, and their icon stays hidden on this screen.
                item.getLayoutParams().height = Utils.dpToPx(44);
                img_icon.setVisibility(View.GONE);
            }
        }
    }

}
