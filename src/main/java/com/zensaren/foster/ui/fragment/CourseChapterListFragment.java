/*
 * Lists the chapters of one class, bottom to top, with each row showing a status icon, a star
 * count, a connecting line and an avatar. getInstance packs class_id, degree_id and price into the
 * arguments, and onCreateView reads them back. onShow asks the presenter for the chapter list and
 * friend info only while no chapter list has arrived. getDataClassChapterList and
 * getDataClassFriendInfoBean store the results in bean and friendClassMap and refresh the adapter.
 * The adapter works out each row's look from the chapter's status and the status of the chapter
 * before it. Tapping an open chapter shows CourseChapterListDialog, and closing that dialog
 * reloads the list.
 */
package com.zensaren.foster.ui.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.ClassBalanceBean;
import com.zensaren.foster.bean.ClassBaseInfoBean;
import com.zensaren.foster.bean.ClassChapterListBean;
import com.zensaren.foster.bean.ClassFriendInfoBean;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.ClassChallengePresenter;
import com.zensaren.foster.ui.fragment.dialog.BaseDialogFragment;
import com.zensaren.foster.ui.fragment.dialog.CourseChapterListDialog;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;

import java.util.HashMap;

public class CourseChapterListFragment extends BaseFragment<ClassChallengePresenter, ClassChallengePresenter.ClassChallengeInterface> implements ClassChallengePresenter.ClassChallengeInterface {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Unbinder unbinder;
    MyAdapter myAdapter;
    String class_id;
    /**
     * class_id and degree_id come from the arguments and go into every presenter query.
     */
    String degree_id;
    /**
     * Null until the first chapter list arrives; while null, onShow queries and the adapter
     * reports zero rows.
     */
    ClassChapterListBean bean;
    /**
     * Attached only in onCreateView, so it must be set before the view is created to take effect.
     */
    RecyclerView.OnScrollListener onScrollListener;
    String price;
    /**
     * Maps chapter_id to a friend's avatar URL; a repeated chapter_id keeps the last URL, and
     * entries stay in place across reloads.
     */
    HashMap<String, String> friendClassMap = new HashMap<>();
    /**
     * Runs the delayed refresh; onDestroyView clears it.
     */
    Handler handler = new Handler();

    @Override
    protected ClassChallengePresenter createPresenter() {
        return new ClassChallengePresenter(getContext());
    }

    public static CourseChapterListFragment getInstance(String class_id, String degree_id, String price) {
        CourseChapterListFragment challengeFragment = new CourseChapterListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("class_id", class_id);
        bundle.putString("degree_id", degree_id);
        bundle.putString("price", price);
        challengeFragment.setArguments(bundle);
        return challengeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        class_id = bundle.getString("class_id");
        degree_id = bundle.getString("degree_id");
        price = bundle.getString("price");
        View view = inflater.inflate(R.layout.fragment_class_chapter_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Reversed layout puts position 0 at the bottom, so the first chapter sits at the bottom
        // and the list rises upward.
        manager.setReverseLayout(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = -(int) (Utils.getWidthPixels(getContext()) * 0.08333f);
                // Offsets are fractions of the screen width. Position 0, at the bottom, gets a
                // bottom gap; the last position, at the top, gets a top gap. On a 1080 px wide
                // screen that is (int)(1080 * 0.07) = 75 px and (int)(1080 * 0.2) = 216 px.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.bottom = (int) (Utils.getWidthPixels(getContext()) * 0.07f);
                } else {
                    outRect.bottom = 0;
                }
                if (parent.getChildLayoutPosition(view) == myAdapter.getItemCount() - 1) {
                    outRect.top = (int) (Utils.getWidthPixels(getContext()) * 0.2f);
                } else {
                    outRect.top = 0;
                }
            }
        });
        if (onScrollListener != null) {
            recyclerView.addOnScrollListener(onScrollListener);
        }
        // Created after the decoration, whose getItemOffsets reads myAdapter but is only called
        // during layout.
        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
        return view;
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public void onShow() {
        super.onShow();
        // After the first load, reloads come only from closing the chapter dialog.
        if (bean == null) {
            mPresenter.queryClassGetChapterList(PersistentData.getChildId(), class_id, degree_id);
            mPresenter.queryClassGetFriendInfo(PersistentData.getChildId(), class_id, degree_id);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Keeps the delayed refresh from running against a destroyed view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void getDataPayGetClass(ClassBalanceBean bean) {

    }

    @Override
    public void getDataClassBaseInfoBean(ClassBaseInfoBean bean) {

    }

    @Override
    public void getDataClassChapterList(ClassChapterListBean bean) {
        this.bean = bean;
        // Hidden even when the list comes back empty, so the spinner does not stay on.
        progressBar.setVisibility(View.INVISIBLE);
        if (!Utils.isEmpty(this.bean.data)) {
            myAdapter.notifyDataSetChanged();
            AnimatorUtils.startAnimatorAlpha(recyclerView, 0, 1);
            // scroll to the first chapter that is currently playable
            for (int i = 0; i < this.bean.data.size(); i++) {
                ClassChapterListBean.DataBean data = this.bean.data.get(i);
                // Scrolls to the first playable chapter: status 1, or status 0 when it is the
                // first row or follows a status 2 row. For statuses [2, 2, 0, 0], i = 0 and i = 1
                // fail and i = 2 matches, since row 1 has status 2; the list then eases a further
                // third of the screen height.
                if (data.status == 1 || (data.status == 0 && (i == 0 || this.bean.data.get(i - 1).status == 2))) {
                    recyclerView.scrollToPosition(i);
                    recyclerView.smoothScrollBy(0, Utils.getHeightPixels(getContext()) / 3);
                    break;
                }
            }
            // Rebinds every row again 500 ms later, after the scroll has been requested.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    myAdapter.notifyDataSetChanged();
                }
            }, 500);
        }
    }

    @Override
    public void getDataClassCompleteChapter(BadgeResultBean bean) {

    }

    @Override
    public void getDataClassBuyChapter(BaseBean bean) {

    }

    @Override
    public void getDataClassFriendInfoBean(ClassFriendInfoBean bean) {
        // Refreshes even if the chapter list has not arrived; the adapter then still has zero
        // rows.
        for (ClassFriendInfoBean.DataBean dataBean : bean.data) {
            friendClassMap.put(dataBean.chapter_id, dataBean.headimgurl);
        }
        myAdapter.notifyDataSetChanged();
    }

    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Every row uses the same layout.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ListHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_class_chapter_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // bean is non-null here, because getItemCount returns 0 until it is set.
            final ClassChapterListBean.DataBean db = bean.data.get(position);
            ListHolder listHolder = (ListHolder) holder;
            // For example, chapter_no 3 and title "Intro" give "3.Intro".
            listHolder.textTitle.setText(db.chapter_no + "." + db.title);
            listHolder.textTitle.setSelected(true);
            // Status 1 shows a blue icon and brown lines; status 2 shows a green key, gold star
            // text and white lines; status 0 shows brown lines and a pink icon if it is the first
            // row or follows a status 2 row, gray otherwise.
            switch (db.status) {
                case 1:
                    listHolder.imgOk.setImageResource(R.mipmap.pass_through_icon_blue);
                    listHolder.textStar.setTextColor(Color.WHITE);
                    listHolder.textStar.setText(db.star_count + " 未获得");
                    listHolder.imgLeftLine.setImageResource(R.mipmap.pass_through_picture_left_brown_line);
                    listHolder.imgRightLine.setImageResource(R.mipmap.pass_through_picture_right_brown_line);
                    break;
                case 2://已完成
                    listHolder.imgOk.setImageResource(R.mipmap.pass_through_picture_green_key);
                    listHolder.textStar.setTextColor(0xFFF6D679);
                    listHolder.textStar.setText(db.star_count + " 已获得");
                    listHolder.imgLeftLine.setImageResource(R.mipmap.pass_through_picture_left_white_line);
                    listHolder.imgRightLine.setImageResource(R.mipmap.pass_through_picture_right_white_line);
                    break;
                case 0://未完成
                    if (position != 0 && bean.data.get(position - 1).status != 2) {
                        listHolder.imgOk.setImageResource(R.mipmap.pass_through_picture_gray);
                    } else {
                        listHolder.imgOk.setImageResource(R.mipmap.pass_through_icon_pink);
                    }
                    listHolder.textStar.setTextColor(Color.WHITE);
                    listHolder.textStar.setText(db.star_count + " 未获得");
                    listHolder.imgLeftLine.setImageResource(R.mipmap.pass_through_picture_left_brown_line);
                    listHolder.imgRightLine.setImageResource(R.mipmap.pass_through_picture_right_brown_line);
                    break;
            }
            // Even positions show only the left line and odd positions only the right, so the path
            // zigzags up the screen.
            if (position % 2 == 0) {
                listHolder.imgLeftLine.setVisibility(View.VISIBLE);
                listHolder.imgRightLine.setVisibility(View.INVISIBLE);
            } else {
                listHolder.imgLeftLine.setVisibility(View.INVISIBLE);
                listHolder.imgRightLine.setVisibility(View.VISIBLE);
            }
            // Playable rows, by the same rule used for scrolling, show the current child's avatar,
            // picked by matching child_id with PersistentData.getChildId(). If no child matches,
            // the view stays visible but nothing is loaded into it. Other rows show a friend's
            // avatar when friendClassMap has the chapter and hide the view when it does not.
            if (db.status == 1 || (db.status == 0 && (position == 0 || bean.data.get(position - 1).status == 2))) {
                listHolder.imgHead.setVisibility(View.VISIBLE);
                for (UserInfoBean.DataBean.ChildrenBean childrenBean : MainApplication.getInstance().userInfoBean.data.children) {
                    if (childrenBean.child_id.equals(PersistentData.getChildId())) {
                        ImageLoad.loadSquare(getContext(), listHolder.imgHead, childrenBean.headimgurl, Utils.dpToPx(42), Utils.dpToPx(4));
                        break;
                    }
                }
            } else {
                if (friendClassMap.containsKey(db.chapter_id)) {
                    listHolder.imgHead.setVisibility(View.VISIBLE);
                    ImageLoad.loadSquare(getContext(), listHolder.imgHead, friendClassMap.get(db.chapter_id), Utils.dpToPx(42), Utils.dpToPx(4));
                } else {
                    listHolder.imgHead.setVisibility(View.INVISIBLE);
                }
            }
            listHolder.imgOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A status 0 chapter after one that is not status 2 is locked, so the tap does
                    // nothing.
                    if (db.status == 0 && position != 0 && bean.data.get(position - 1).status != 2) {
                        return;
                    }
                    // When the restricted-learning flag is set for this child and class, only
                    // status 2 chapters can still open the dialog.
                    if (PersistentData.getRestrictedLearning(PersistentData.getChildId(), class_id) && db.status != 2) {
                        ToastUtils.makeText("当前课程今日完成已达上限");
                    } else {
                        CourseChapterListDialog.getInstance(db, class_id, price).setDismissListener(new BaseDialogFragment.DismissListener() {
                            @Override
                            public void dismissDialog(Object o) {
                                // Reloads the chapter list, which replaces bean, scrolls again and
                                // rebinds every row.
                                mPresenter.queryClassGetChapterList(PersistentData.getChildId(), class_id, degree_id);
                            }
                        }).show(getFragmentManager(), "CourseChapterListDialog");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero until the first chapter list has arrived.
            return bean == null ? 0 : bean.data.size();
        }

        class ListHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_left_line)
            ImageView imgLeftLine;
            @BindView(R.id.img_right_line)
            ImageView imgRightLine;
            @BindView(R.id.img_ok)
            ClickImageView imgOk;
            @BindView(R.id.img_head)
            ImageView imgHead;
            @BindView(R.id.text_title)
            CustomFontTextView textTitle;
            @BindView(R.id.text_star)
            CustomFontTextView textStar;

            public ListHolder(View view) {
                super(view);
                // Binds the annotated fields above through the row's ViewBinding class.
                ButterKnife.bind(this, view);
            }
        }
    }
}
