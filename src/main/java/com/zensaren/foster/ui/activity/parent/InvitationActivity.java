/*
 * Shows an invitation screen with two panels: a swipeable carousel of invitation cards that can be
 * shared to social platforms, and a history list of past invitations. onCreate binds the views,
 * sets up the pager and the list, and asks InvitePresenter for both the card info and the history.
 * The presenter answers through getDataInviteGetInfo, getDataInviteGetList or onError. Once the
 * card info is stored in inviteInfoBean, the pager adapter, the dot indicator and share all read
 * it through the same position % size mapping. Two tab labels switch which panel is visible.
 */
package com.zensaren.foster.ui.activity.parent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.adapter.AbundantRecyclerAdapter;
import com.zensaren.foster.bean.InviteInfoBean;
import com.zensaren.foster.bean.InviteListBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.InvitePresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.fragment.InvitingChildInfoFragment;
import com.zensaren.foster.ui.fragment.InvitingClassInfoFragment;
import com.zensaren.foster.ui.fragment.InvitingPosterInfoFragment;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.EventCountUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class InvitationActivity extends BaseActivity<InvitePresenter, InvitePresenter.InviteInterface> implements
    InvitePresenter.InviteInterface {
  @BindView(R.id.img_back)
  ImageView imgBack;
  @BindView(R.id.view_bg)
  View viewBg;
  @BindView(R.id.text_inviting_friends)
  TextView textInvitingFriends;
  @BindView(R.id.text_inviting_history)
  TextView textInvitingHistory;
  @BindView(R.id.share_01)
  LinearLayout share01;
  @BindView(R.id.share_02)
  LinearLayout share02;
  @BindView(R.id.share_03)
  LinearLayout share03;
  @BindView(R.id.share_04)
  LinearLayout share04;
  @BindView(R.id.viewpager)
  ViewPager viewpager;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.layout_recycler)
  View layoutRecycler;
  @BindView(R.id.layout_point)
  LinearLayout layoutPoint;
  @BindView(R.id.text_people_number)
  TextView textPeopleNumber;
  @BindView(R.id.text_day_number)
  TextView textDayNumber;
  /**
   * Stays null until the history query answers; MyAdapter reads its data list for both the row
   * count and the row contents.
   */
  InviteListBean inviteListBean;
  /**
   * Stays null until the info query answers; share and the pager adapter's getCount check for that
   * null.
   */
  InviteInfoBean inviteInfoBean;
  MyAdapter myAdapter;
  /**
   * Fakes an endless carousel: getCount reports 10000 copies of the card list, and getItem folds
   * any position back onto a real card with position % size; with 3 cards the count is 30000 and
   * position 14999 maps to card 2.
   */
  FragmentPagerAdapter viewPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
    @Override
    public Fragment getItem(int position) {
      // listInfo mixes three card bean types and each gets its own fragment; any other object
      // falls back to a child-info fragment built with null.
      Object object = inviteInfoBean.data.listInfo.get(position % inviteInfoBean.data.listInfo.size());
      if (object instanceof InviteInfoBean.DataBean.ClassInfoBean)
        return InvitingClassInfoFragment.getInstance((InviteInfoBean.DataBean.ClassInfoBean) object);
      else if (object instanceof InviteInfoBean.DataBean.ChildInfoBean)
        return InvitingChildInfoFragment.getInstance((InviteInfoBean.DataBean.ChildInfoBean) object);
      else if (object instanceof InviteInfoBean.DataBean.PosterInfoBean)
        return InvitingPosterInfoFragment.getInstance((InviteInfoBean.DataBean.PosterInfoBean) object);
      else
        return InvitingChildInfoFragment.getInstance(null);
    }

    @Override
    public int getCount() {
      // Reports zero pages while the info is missing, though the adapter is only attached once the
      // info has arrived.
      if (inviteInfoBean == null)
        return 0;
      else
        return inviteInfoBean.data.listInfo.size() * 10000;
    }
  };

  @Override
  protected InvitePresenter createPresenter() {
    return new InvitePresenter(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_invitation);
    ButterKnife.bind(this);
    // Keeps three pages alive on each side of the current one, so the neighbours that peek in
    // beside it are already built.
    viewpager.setOffscreenPageLimit(3);
    // A negative margin makes adjacent pages overlap by 16dp; ZoomOutPageTransformer then shrinks
    // them and shifts them.
    viewpager.setPageMargin(-Utils.dpToPx(16));
    // Passing true asks the pager to draw the pages in reverse order while the transformer
    // applies.
    viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
    viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // The dot indicator is rebuilt from scratch on every page change instead of only the old
        // and new dots being updated.
        initPoint();
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setHasFixedSize(true);
    myAdapter = new MyAdapter();
    recyclerView.setAdapter(myAdapter);
    // The list shows its loading state until getDataInviteGetList or onError replaces it.
    myAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);
    // Both requests go out together and can answer in either order; the carousel and the list each
    // depend only on their own response.
    mPresenter.queryInviteGetInfo(PersistentData.getChildId());
    mPresenter.queryInviteGetList();
  }

  /**
   * Builds one dot per real card and marks the dot for the current page, folding the pager
   * position with the same modulo the adapter uses; with 3 cards, page 15001 marks dot index 1.
   */
  public void initPoint() {
    // The old dots are removed first so that repeated calls do not stack them.
    layoutPoint.removeAllViews();
    int count;
    if (inviteInfoBean == null)
      count = 0;
    else
      count = inviteInfoBean.data.listInfo.size();
    int currentIndex = viewpager.getCurrentItem() % count;
    for (int i = 0; i < count; i++) {
      ImageView imageView = new ImageView(getBaseContext());
      if (i == currentIndex)
        imageView.setImageResource(R.mipmap.success_point_selected);
      else
        imageView.setImageResource(R.mipmap.success_point_unselected);
      layoutPoint.addView(imageView);
    }
  }


  @OnClick({R.id.img_back, R.id.text_inviting_friends, R.id.text_inviting_history, R.id.share_01, R.id.share_02,
      R.id.share_03, R.id.share_04})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.img_back:
        finish();
        break;
      case R.id.text_inviting_friends:
        // Acts only when the carousel is hidden, so tapping the tab that is already active changes
        // nothing.
        if (!(viewpager.getVisibility() == View.VISIBLE)) {
          textInvitingFriends.setBackgroundResource(R.drawable.selector_circle_blue);
          textInvitingHistory.setBackgroundResource(R.drawable.selector_circle_white);
          textInvitingFriends.setTextColor(getResources().getColor(R.color.text_white));
          textInvitingHistory.setTextColor(0xb349a9f1);
          viewpager.setVisibility(View.VISIBLE);
          // With INVISIBLE rather than GONE, the hidden panel keeps its space in the layout.
          layoutRecycler.setVisibility(View.INVISIBLE);
          // The viewBg view is shown only together with the history panel.
          viewBg.setVisibility(View.INVISIBLE);
        }
        break;
      case R.id.text_inviting_history:
        if (!(layoutRecycler.getVisibility() == View.VISIBLE)) {
          textInvitingFriends.setBackgroundResource(R.drawable.selector_circle_white);
          textInvitingHistory.setBackgroundResource(R.drawable.selector_circle_blue);
          textInvitingHistory.setTextColor(getResources().getColor(R.color.text_white));
          textInvitingFriends.setTextColor(0xb349a9f1);
          viewpager.setVisibility(View.INVISIBLE);
          layoutRecycler.setVisibility(View.VISIBLE);
          viewBg.setVisibility(View.VISIBLE);
        }
        break;
      case R.id.share_01:
        // Each share button passes its own platform to share and logs a click event under its own
        // label.
        share(SHARE_MEDIA.WEIXIN);
        EventCountUtils.viewClick("分享页面点击微信");
        break;
      case R.id.share_02:
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
        EventCountUtils.viewClick("分享页面点击朋友圈");
        break;
      case R.id.share_03:
        share(SHARE_MEDIA.QQ);
        EventCountUtils.viewClick("分享页面点击QQ");
        break;
      case R.id.share_04:
        share(SHARE_MEDIA.SINA);
        EventCountUtils.viewClick("分享页面点击微博");
        break;
    }
  }

  /**
   * Reports how a share ended with a toast: success and cancel show fixed messages, and an error
   * shows the throwable's message.
   */
  UMShareListener uMShareListener = new UMShareListener() {
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
      ToastUtils.makeText("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
      ToastUtils.makeText(throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
      ToastUtils.makeText("分享取消");
    }
  };

  /**
   * Does nothing until the card info has loaded. After that it shares the card on screen, found
   * with the same position % size mapping as the pager adapter, as a web link with a title, a
   * description and a thumbnail taken from the image URL.
   */
  private void share(SHARE_MEDIA snsPlatform) {
    if (inviteInfoBean != null) {
      Object object = inviteInfoBean.data.listInfo.get(viewpager.getCurrentItem() % inviteInfoBean.data.listInfo.size());
      String imageUrl = null, title = null, desc = null, link = null;
      // The three card types each carry their own share-info class with the same four fields, so
      // each branch copies those fields separately.
      if (object instanceof InviteInfoBean.DataBean.ClassInfoBean) {
        InviteInfoBean.DataBean.ClassInfoBean.ShareInfoBean shareInfo = ((InviteInfoBean.DataBean.ClassInfoBean) object).share_info;
        imageUrl = shareInfo.imgurl;
        title = shareInfo.title;
        desc = shareInfo.desc;
        link = shareInfo.link;
      } else if (object instanceof InviteInfoBean.DataBean.ChildInfoBean) {
        InviteInfoBean.DataBean.ChildInfoBean.ShareInfoBeanX shareInfo = ((InviteInfoBean.DataBean.ChildInfoBean) object).share_info;
        imageUrl = shareInfo.imgurl;
        title = shareInfo.title;
        desc = shareInfo.desc;
        link = shareInfo.link;
      } else if (object instanceof InviteInfoBean.DataBean.PosterInfoBean) {
        InviteInfoBean.DataBean.PosterInfoBean.ShareInfoBeanXX shareInfo = ((InviteInfoBean.DataBean.PosterInfoBean) object).share_info;
        imageUrl = shareInfo.imgurl;
        title = shareInfo.title;
        desc = shareInfo.desc;
        link = shareInfo.link;
      }
      UMImage image = new UMImage(this, imageUrl);//网络图片
      UMWeb web = new UMWeb(link);
      web.setTitle(title);//标题
      web.setThumb(image);  //缩略图
      web.setDescription(desc);//描述
      // The share result comes back through uMShareListener, which depends on onActivityResult
      // below forwarding to the share API.
      new ShareAction(this).setPlatform(snsPlatform).withMedia(web).setCallback(uMShareListener).share();
    }
  }

  /**
   * 成功回调
   */
  @Override
  public void getDataInviteGetList(InviteListBean inviteListBean) {
    // An empty data list switches the adapter to its empty state; otherwise the adapter is
    // refreshed and reads its rows from this bean.
    this.inviteListBean = inviteListBean;
    if (Utils.isEmpty(this.inviteListBean.data)) {
      myAdapter.setState(AbundantRecyclerAdapter.STATE_EMPTY);
    } else {
      myAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void getDataInviteGetInfo(InviteInfoBean inviteInfoBean) {
    this.inviteInfoBean = inviteInfoBean;
    // initList runs on the data before the adapter is attached, because getCount and getItem read
    // listInfo as soon as the adapter is set.
    this.inviteInfoBean.data.initList();
    viewpager.setAdapter(viewPagerAdapter);
    // Starts in the middle of the 10000 copies so the user can swipe a long way in either
    // direction; with 3 cards the start is page 15000, which maps to card 0.
    viewpager.setCurrentItem(this.inviteInfoBean.data.listInfo.size() * 5000);
    // The progress bar is looked up by id here because it is not bound as a field.
    findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
    AnimatorUtils.startAnimatorReveal(viewpager, viewpager.getWidth() / 2, viewpager.getHeight() / 2, 600);
    textPeopleNumber.setText("已邀请注册" + this.inviteInfoBean.data.invite_count + "人");
    textDayNumber.setText("获赠课程点数" + this.inviteInfoBean.data.free_class_count + "点");
  }

  @Override
  public void onError(String method, Throwable throwable) {
    super.onError(method, throwable);
    // Only a failed history query puts the list into its error state; a failed info query is left
    // to the base class, and the progress bar stays visible.
    if (method.equals("queryInviteGetList")) {
      myAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarded so the share library can finish flows that return through another activity and
    // then call uMShareListener.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Adapter for the history list. The loading, empty and error states are set through
   * AbundantRecyclerAdapter, and this class supplies the rows through the onCreateHolder,
   * onBindHolder, getCount and getItemType hooks.
   */
  class MyAdapter extends AbundantRecyclerAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
      return new ListHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_invite_list, parent, false));
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder viewHolder, int position) {
      // Each row shows usertel, created_at, reward and type from the bean as plain text.
      InviteListBean.DataBean dataBean = inviteListBean.data.get(position);
      ListHolder listHolder = (ListHolder) viewHolder;
      listHolder.textTitle.setText(dataBean.usertel);
      listHolder.textTime.setText(dataBean.created_at);
      listHolder.textNumber.setText(dataBean.reward);
      listHolder.textType.setText(dataBean.type);
    }

    @Override
    public int getCount() {
      // Reports zero rows until the history query answers.
      if (inviteListBean == null)
        return 0;
      else
        return inviteListBean.data.size();
    }

    @Override
    public int getItemType(int position) {
      // Every row uses the same layout, so a single type 0 is enough.
      return 0;
    }

    class ListHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.text_title)
      TextView textTitle;
      @BindView(R.id.text_number)
      TextView textNumber;
      @BindView(R.id.text_time)
      TextView textTime;
      @BindView(R.id.text_type)
      TextView textType;
      @BindView(R.id.item)
      LinearLayout item;

      ListHolder(View itemView) {
        super(itemView);
        // Binding fills the four text fields and item from the inflated row through
        // ListHolder_ViewBinding.
        ButterKnife.bind(this, itemView);
      }
    }
  }

  /**
   * Transforms the carousel pages: a page within one page width of the centre shrinks to no less
   * than 85% and slides inward as it moves away from the centre, and any page further out is
   * hidden.
   */
  class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    /**
     * Because MIN_ALPHA is 1.0, the alpha formula in transformPage gives 1 for every position in
     * [-1, 1].
     */
    private static final float MIN_ALPHA = 1.0f;
    /**
     * Pages out of range get their scale reset, so a page that scrolls back into range starts from
     * full size.
     */
    private float defaultScale = 1.0f;

    @Override
    public void transformPage(View page, float position) {
      int pageWidth = page.getWidth();
      int pageHeight = page.getHeight();

      if (position < -1) {
        page.setAlpha(0f);
        page.setScaleX(defaultScale);
        page.setScaleY(defaultScale);

      } else if (position <= 1) {
        // Example: position 0.1 gives scaleFactor 0.9 and margins of 5% of the height and width,
        // while position 0.5 already reaches the 0.85 floor.
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float vertMargin = pageHeight * (1 - scaleFactor) / 2;
        float horzMargin = pageWidth * (1 - scaleFactor) / 2;

        if (position < 0) {
          // A page left of centre shifts right, and one right of centre shifts left, by the
          // horizontal margin minus half the vertical one; a 400x600 page at scale 0.9 moves 20 -
          // 15 = 5 px.
          page.setTranslationX(horzMargin - vertMargin / 2);
        } else {
          page.setTranslationX(-horzMargin + vertMargin / 2);
        }
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
        page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

      } else { // (1,+Infinity]
        page.setAlpha(0f);
        page.setScaleX(defaultScale);
        page.setScaleY(defaultScale);
      }

    }
  }

}
