/*
 * Base RecyclerView adapter that adds placeholder rows and a load-more footer around the items a
 * subclass supplies through getCount, getItemType, onCreateHolder and onBindHolder. When the list
 * is empty, the public state field picks a single empty, loading or error row. When items exist
 * and a footer callback is set, one footer row is added at the end. Binding that footer starts
 * paging: it calls the callback once more than five items exist, no load is running and over 500
 * ms have passed since the last load began. Callers end a load with setRefreshingLoadMore(false)
 * and switch placeholders with setState.
 */
package com.zensaren.foster.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensaren.foster.R;
import com.zensaren.foster.utils.LogUtils;

public abstract class AbundantRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //无数据
    public final int EMPTY_TYPE_LIGHT = 0;
    //无数据
    public final int EMPTY_TYPE_DARK = 1;
    //默认
    public final int TYPE_DEFAULT = 10000;
    //加载中
    public final int TYPE_LOADING = 10001;
    //无数据
    public final int TYPE_EMPTY = 10002;
    //错误
    public final int TYPE_ERROR = 10003;
    //加载更多
    public final int TYPE_FOODTER = 10004;

    /**
     * These share their numbers with the TYPE_ constants (STATE_FOODTER and TYPE_FOODTER are both
     * 10004). That is why setRefreshingLoadMore can assign a TYPE_ value to state while
     * getItemViewType compares state against STATE_ values. A subclass item type of 10001 to 10004
     * would be treated as a built-in row in onCreateViewHolder.
     */
    public static final int STATE_DEFAULT = 10000;
    public static final int STATE_LOADING = 10001;
    public static final int STATE_EMPTY = 10002;
    public static final int STATE_ERROR = 10003;
    public static final int STATE_FOODTER = 10004;

    //加载更多回调
    public FooterLoadCallback footerLoadCallback;
    /**
     * Time in milliseconds when the last load-more began; footer binds within 500 ms of it start
     * no new load.
     */
    private long refreshingLoadMoreTime;

    /**
     * Called when the footer is bound and a new page should be fetched; once a callback is set,
     * non-empty lists also get the extra footer row.
     */
    public interface FooterLoadCallback {
        void onFooterLoadCallback();
    }

    //加载更多viewHolder
    private LoadMoreViewHolder loadMoreViewHolder;

    //默认显示的状态
    public int state = TYPE_DEFAULT;

    /**
     * 加载更多回调
     */
    public void setFooterLoadCallback(FooterLoadCallback footerLoadCallback) {
        this.footerLoadCallback = footerLoadCallback;
    }

    /**
     * 数据数量
     */
    public abstract int getCount();

    /**
     * 获取类型
     */
    public abstract int getItemType(int position);

    /**
     * 创建holder
     */
    public abstract RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType);

    /**
     * 绑定holder
     */
    public abstract void onBindHolder(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    @CallSuper
    public int getItemViewType(int position) {
        // Placeholder states only affect an empty list; once items exist, state no longer changes
        // row types.
        if (getCount() == 0 && state == STATE_EMPTY) return TYPE_EMPTY;
        if (getCount() == 0 && state == STATE_LOADING) return TYPE_LOADING;
        if (getCount() == 0 && state == STATE_ERROR) return TYPE_ERROR;
        // With a callback set, any position at or past getCount is the footer, which is the one
        // added row.
        if (footerLoadCallback != null && position >= getCount()) return TYPE_FOODTER;
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        // Example: getCount 0 with STATE_LOADING gives one row; getCount 0 with STATE_DEFAULT
        // gives zero rows, with no footer; getCount 8 with a callback set gives 9 rows.
        if (getCount() == 0 && (state == STATE_EMPTY || state == STATE_LOADING || state == STATE_ERROR))
            return 1;
        if (getCount() == 0) return getCount();
        return getCount() + (footerLoadCallback == null ? 0 : 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_EMPTY) {
            //无数据
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            //无数据相关文字
            emptyViewHolder.text_empty.setText(getEmptyText());
            //无数据相关图片
            if (getEmptyType() == EMPTY_TYPE_LIGHT) {
                // Light styling pairs the blue picture with blue text; any other getEmptyType
                // value falls to the dark picture with near-white text.
                emptyViewHolder.img_empty.setImageResource(R.mipmap.pic_no_data_blue);
                emptyViewHolder.text_empty.setTextColor(0xFF49A9F1);
            } else {
                emptyViewHolder.img_empty.setImageResource(R.mipmap.pic_no_data);
                emptyViewHolder.text_empty.setTextColor(0xFFF0F0F0);
            }

        } else if (type == TYPE_LOADING) {
            //加载中

        } else if (type == TYPE_ERROR) {
            //错误

        } else if (type == TYPE_FOODTER) {
            //加载更多
            LogUtils.e("显示下一页" + state + " ,, " + getCount());
            // The holder is kept so setRefreshingLoadMore can later show it or fade it out.
            loadMoreViewHolder = (LoadMoreViewHolder) holder;
            // Example: 10 items, default state, last load began 800 ms ago, so a load starts. The
            // same bind 200 ms later, or any bind while a load is running, takes the else branch,
            // which fades the footer and resets state to default.
            if (getCount() > 5 && state != STATE_FOODTER && (System.currentTimeMillis() - refreshingLoadMoreTime) > 500) {//5 控制初始化不显示
                // State is set to loading before the callback runs, so a bind during the callback
                // is held back by the state check.
                setRefreshingLoadMore(true);
                footerLoadCallback.onFooterLoadCallback();
            } else {
                setRefreshingLoadMore(false);
            }

        } else {
            if (footerLoadCallback == null || position < getCount()) {
                //回调给子类
                onBindHolder(holder, position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built-in types get holders inflated from fixed layouts; every other type is created by
        // the subclass.
        if (viewType == TYPE_EMPTY) {
            //无数据
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty, parent, false));

        } else if (viewType == TYPE_LOADING) {
            //加载中
            return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading, parent, false));

        } else if (viewType == TYPE_ERROR) {
            //错误
            return new ErrorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_error, parent, false));

        } else if (viewType == TYPE_FOODTER) {
            //加载更多
            return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more, parent, false));

        } else {
            //回调给子类
            return onCreateHolder(parent, viewType);
        }

    }

    /**
     * 无内容时所显示的文字
     */
    public String getEmptyText() {
        // Subclasses override this to change the empty-row message; getEmptyType likewise chooses
        // its styling, light by default.
        return "没有数据哦~";
    }

    /**
     * 无内容时所显示的类型
     */
    public int getEmptyType() {
        return EMPTY_TYPE_LIGHT;
    }

    /**
     * 设置刷新加载更多
     */
    public void setRefreshingLoadMore(boolean isRefreshingLoadMore) {
        // State changes even when no footer holder exists yet, so it still controls the next
        // footer bind.
        if (isRefreshingLoadMore) {
            state = TYPE_FOODTER;
        } else {
            state = TYPE_DEFAULT;
        }
        if (loadMoreViewHolder == null) return;
        if (isRefreshingLoadMore) {
            loadMoreViewHolder.itemView.setVisibility(View.VISIBLE);
            // Records when this load began, for the 500 ms check in onBindViewHolder.
            refreshingLoadMoreTime = System.currentTimeMillis();
        } else {
            // Fades the footer from opaque to clear over 300 ms and then makes it invisible, so it
            // keeps its space in the list.
            ObjectAnimator animator = ObjectAnimator.ofFloat(loadMoreViewHolder.itemView, "alpha", 1, 0).setDuration(300);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    loadMoreViewHolder.itemView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }
    }

    /**
     * 通知刷新
     */
    public void setState(int state) {
        // Every state change redraws all rows, because both the row count and the row types depend
        // on state.
        this.state = state;
        notifyDataSetChanged();
    }

    /**
     * 错误view
     */
    class ErrorViewHolder extends RecyclerView.ViewHolder {
        public ErrorViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 加载更多holder
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        /**
         * itemView holds the same view the base class stores; the other fields are looked up
         * inside it once, in the constructor.
         */
        public View itemView, layout_loadmore;
        public ProgressBar progress_bar;
        public TextView text_loading;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            layout_loadmore = itemView.findViewById(R.id.layout_loadmore);
            progress_bar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            text_loading = (TextView) itemView.findViewById(R.id.text_loading);
        }
    }

    /**
     * 加载中holder
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 无内容holder
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_empty;
        public TextView text_empty;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once here, and the empty-row branch of onBindViewHolder
            // sets their picture, text and color.
            img_empty = (ImageView) itemView.findViewById(R.id.img_empty);
            text_empty = (TextView) itemView.findViewById(R.id.text_empty);
        }
    }


}
