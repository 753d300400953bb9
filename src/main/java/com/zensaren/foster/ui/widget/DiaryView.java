/*
 * Builds and edits a diary page: a header area sized from the screen width, a background image,
 * and a scroll view whose inner layout holds DiaryItemView children. showJSON parses saved JSON
 * with Gson, rescales the canvas and every item rect by the ratio of screen width to saved canvas
 * width, and adds one locked item view per entry. addView adds or replaces one typed item while
 * editing, and getJSON walks the children back into JSON. The isEnable flag is shared: setEnable
 * changes it and the hint views, and each item view copies it when created. bgPath, set only by
 * addBgView, decides whether a background is saved and whether resetScreenshot hides the hints.
 */
package com.zensaren.foster.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zensaren.foster.R;
import com.zensaren.foster.bean.DiaryBean;
import com.zensaren.foster.bean.DiaryItemBean;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.MediaPhotoUtils;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.Utils;

import java.util.ArrayList;

public class DiaryView extends RelativeLayout {

    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.layout_img)
    RelativeLayout layoutImg;
    @BindView(R.id.layout_main)
    RelativeLayout layoutMain;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Empty or null means no background: getJSON then omits the background object and
     * resetScreenshot hides the hint views.
     */
    String bgPath;
    /**
     * Written into the saved sound object by getJSON only when non-empty.
     */
    String voicePath;

    /**
     * Read when each item view is created, so changing it later leaves existing items with the
     * state they copied.
     */
    boolean isEnable = true;

    /**
     * Kept as an Activity, not just a Context, because the background dialog and the camera and
     * album helpers are given it.
     */
    Activity activity;

    public DiaryView(Activity activity) {
        super(activity);
        this.activity = activity;
        init(activity);
    }

    private void init(Context context) {
        // Inflation must come before binding, since the bound views are looked up inside the
        // inflated layout.
        inflate(getContext(), R.layout.layout_diary, this);
        ButterKnife.bind(this);
        // The header height is a fixed fraction of screen width, e.g. 1080 px wide gives (int)
        // 590.976 = 590 px; addView uses this height to offset new items.
        layoutImg.getLayoutParams().height = (int) (Utils.getWidthPixels(getContext()) * 0.5472f);
    }

    /**
     * 读取JSON数据到界面上
     */
    public void showJSON(String json) {
        // Locks the page before items are built, so every item created below receives false at
        // setEnable(isEnable).
        setEnable(false);
        DiaryBean bean = new Gson().fromJson(json, DiaryBean.class);
        // One factor maps the saved canvas onto this screen; e.g. a saved width of 540 on a 1080
        // px screen gives 2, so a rect with cx 100 becomes 200.
        float scale = Utils.getWidthPixels(getContext()) / bean.canvas.width;
        bean.canvas.height = (int) (bean.canvas.height * scale);
        //处理坐标
        for (DiaryBean.ItemsBean itemsBean : bean.items) {
            // Size and centre are all scaled and truncated to int; rotate and zoom are applied
            // unscaled below.
            itemsBean.rect.width = (int) (itemsBean.rect.width * scale);
            itemsBean.rect.height = (int) (itemsBean.rect.height * scale);
            itemsBean.rect.cx = (int) (itemsBean.rect.cx * scale);
            itemsBean.rect.cy = (int) (itemsBean.rect.cy * scale);
        }
        //设置控件高度
        scrollView.getLayoutParams().height = (int) bean.canvas.height;
        //添加背景
        if (bean.background != null && !StringUtils.isEmpty(bean.background.path)) {
            // Goes through addBgView so bgPath is set and a later getJSON writes the background
            // back.
            addBgView(bean.background.path);
        }
        //为界面添加元素
        for (DiaryBean.ItemsBean itemsBean : bean.items) {
            // Each item gets the scroll view and the scaled canvas height as its panel height.
            DiaryItemView diaryItemView = new DiaryItemView(getContext());
            diaryItemView.setScrollView(scrollView);
            diaryItemView.setPanelHeight((int) bean.canvas.height);
            // Only "text" is treated as text; every other type is built as an image item. The
            // decoded text is also stored back in the parsed bean; colour is copied only for text
            // and path only for images.
            if (itemsBean.type.equals("text")) {//文本
                DiaryItemBean diaryItemBean = new DiaryItemBean();
                diaryItemBean.type = itemsBean.type;
                itemsBean.text = StringUtils.decode(itemsBean.text);
                diaryItemBean.text = itemsBean.text;
                diaryItemBean.color = itemsBean.color;
                diaryItemView.setTextView(diaryItemBean);
            } else {//图片类型
                DiaryItemBean diaryItemBean = new DiaryItemBean();
                diaryItemBean.type = itemsBean.type;
                diaryItemBean.path = itemsBean.path;
                diaryItemBean.text = itemsBean.text;
                diaryItemView.setImageView(diaryItemBean);
            }
            //设置坐标
            diaryItemView.setCenterXY((int) itemsBean.rect.cx, (int) itemsBean.rect.cy);
            // Rotation and zoom come straight from the saved values.
            diaryItemView.setRotate(itemsBean.rotate);
            diaryItemView.setScale(itemsBean.zoom);
            diaryItemView.setEnable(isEnable);
            // Children are added in the saved order, which getJSON later turns into layerindex 1,
            // 2, 3 and so on.
            layoutMain.addView(diaryItemView);
        }
    }

    /**
     * 重置选中状态
     */
    public void reset() {
        // Only DiaryItemView children are reset; any other child of layoutMain is skipped.
        for (int i = 0; i < layoutMain.getChildCount(); i++) {
            if (layoutMain.getChildAt(i) instanceof DiaryItemView) {
                ((DiaryItemView) layoutMain.getChildAt(i)).reset();
            }
        }
    }

    /**
     * 为了成功截图
     */
    public void resetScreenshot() {
        // Hints are hidden only when there is no background; nothing here shows them again, that
        // happens through setEnable(true).
        if (StringUtils.isEmpty(bgPath)) {
            findViewById(R.id.view_hint).setVisibility(INVISIBLE);
            findViewById(R.id.text_hint).setVisibility(INVISIBLE);
        }
        reset();
    }

    /**
     * Only changes the flag and the hint views; item views already added keep the state they
     * copied at creation.
     */
    public void setEnable(boolean enable) {
        isEnable = enable;
        if (enable) {//可编辑
            findViewById(R.id.text_hint).setVisibility(VISIBLE);
            findViewById(R.id.view_hint).setVisibility(VISIBLE);
        } else {//不可编辑
            findViewById(R.id.text_hint).setVisibility(INVISIBLE);
            findViewById(R.id.view_hint).setVisibility(INVISIBLE);
        }
    }

    /**
     * 添加背景
     */
    public void addBgView(String url) {
        bgPath = url;
        // Passes the screen width as both size arguments and records the path for getJSON.
        ImageLoad.loadImage(getContext(), imgBg, url, Utils.getWidthPixels(getContext()), Utils.getWidthPixels(getContext()));
    }

    /**
     * 添加元素
     */
    public void addView(DiaryItemBean itemBean) {
        //移除已经存在的view
        for (int i = 0; i < layoutMain.getChildCount(); i++) {
            // Children made by addView carry their type as tag; views from showJSON have no tag
            // and are never removed here. The break stops at the first match, so at most one view
            // is removed per call.
            if (layoutMain.getChildAt(i).getTag() != null) {
                String string = layoutMain.getChildAt(i).getTag().toString();
                if (itemBean.type.equals(string)) {
                    layoutMain.removeView(layoutMain.getChildAt(i));
                    break;
                }
            }
        }
        // An unselected non-text bean only removes its old view, which is how deselecting a type
        // clears it from the page; text is always re-added.
        if (itemBean.isSelect || itemBean.type.equals("text")) {
            DiaryItemView diaryItemView = new DiaryItemView(getContext());
            diaryItemView.setTag(itemBean.type);
            diaryItemView.setScrollView(scrollView);
            int[] scrollViewLocation = new int[2];
            scrollView.getLocationInWindow(scrollViewLocation);
            // Panel height is the visible area below the scroll view's top, or the scroll view's
            // own height if that is larger.
            diaryItemView.setPanelHeight(getPanelHeight());
            if (itemBean.type.equals("text")) {
                // Start offsets form a grid of quarter-width cells below the header, each shifted
                // a further 16 dp: mood, event, people and address take columns 0 to 3 of the
                // first row, more takes column 0 and text column 1 of the second row. E.g. on a
                // 1080 px screen people is shifted 16 dp plus 540 px. Types not listed get no
                // offset.
                diaryItemView.setTextView(itemBean);
                //设置居中
                diaryItemView.setPaneScrollTo(-Utils.dpToPx(16) - Utils.getWidthPixels(getContext()) / 4,
                        -layoutImg.getLayoutParams().height - Utils.dpToPx(16) - Utils.getWidthPixels(getContext()) / 4);
            } else {
                diaryItemView.setImageView(itemBean);
                if (itemBean.type.equals("mood")) {
                    diaryItemView.setPaneScrollTo(-Utils.dpToPx(16), -layoutImg.getLayoutParams().height - Utils.dpToPx(16));
                }
                if (itemBean.type.equals("event")) {
                    diaryItemView.setPaneScrollTo(-Utils.dpToPx(16) - Utils.getWidthPixels(getContext()) / 4,
                            -layoutImg.getLayoutParams().height - Utils.dpToPx(16));
                }
                if (itemBean.type.equals("people")) {
                    diaryItemView.setPaneScrollTo(-Utils.dpToPx(16) - Utils.getWidthPixels(getContext()) / 4 * 2,
                            -layoutImg.getLayoutParams().height - Utils.dpToPx(16));
                }
                if (itemBean.type.equals("address")) {
                    diaryItemView.setPaneScrollTo(-Utils.dpToPx(16) - Utils.getWidthPixels(getContext()) / 4 * 3,
                            -layoutImg.getLayoutParams().height - Utils.dpToPx(16));
                }
                if (itemBean.type.equals("more")) {
                    diaryItemView.setPaneScrollTo(-Utils.dpToPx(16),
                            -layoutImg.getLayoutParams().height - Utils.dpToPx(16) - Utils.getWidthPixels(getContext()) / 4);
                }
            }
            // Copies the current lock state, then scales the new view in from 0 to 1.
            diaryItemView.setEnable(isEnable);
            layoutMain.addView(diaryItemView);
            AnimatorUtils.startAnimatorScale(diaryItemView, 0, 1);
        }
    }

    /**
     * 获取当前日记的JSON数据
     */
    public String getJSON() {
        // Background and sound objects are created only when their paths are non-empty; otherwise
        // they stay unset in the bean.
        DiaryBean bean = new DiaryBean();
        //背景
        if (!StringUtils.isEmpty(bgPath)) {
            bean.background = new DiaryBean.BackgroundBean();
            bean.background.path = bgPath;
        }
        //录音
        if (!StringUtils.isEmpty(voicePath)) {
            bean.sound = new DiaryBean.SoundBean();
            bean.sound.path = voicePath;
            // The sound time is always written as 10.
            bean.sound.time = 10;
        }
        //界面信息
        int[] scrollViewLocation = new int[2];
        scrollView.getLocationInWindow(scrollViewLocation);
        bean.canvas = new DiaryBean.CanvasBean();
        // The saved width is the scroll view's width, which showJSON divides the screen width by
        // when reloading.
        bean.canvas.width = scrollView.getWidth();
        bean.canvas.height = getPanelHeight();
        //item
        int layerindex = 1;
        bean.items = new ArrayList<>();
        // layerindex counts only DiaryItemView children, from 1 in child order, so items later in
        // the list are drawn above earlier ones.
        for (int i = 0; i < layoutMain.getChildCount(); i++) {
            if (layoutMain.getChildAt(i) instanceof DiaryItemView) {
                DiaryItemView child = (DiaryItemView) layoutMain.getChildAt(i);
                DiaryBean.ItemsBean itemsBean = new DiaryBean.ItemsBean();
                itemsBean.type = child.getType();
                itemsBean.path = child.getPath();
                itemsBean.rotate = child.getRotate();
                itemsBean.zoom = child.getZoom();
                itemsBean.text = child.getText();
                itemsBean.color = child.getColor();
                itemsBean.layerindex = layerindex;
                layerindex++;
                // getRect supplies cx, cy, width and height in that order.
                int[] rect = child.getRect();
                itemsBean.rect = new DiaryBean.ItemsBean.RectBean();
                itemsBean.rect.cx = rect[0];
                itemsBean.rect.cy = rect[1];
                itemsBean.rect.width = rect[2];
                itemsBean.rect.height = rect[3];
                bean.items.add(itemsBean);
            }
        }
        return new Gson().toJson(bean);
    }

    /**
     * 获取container高度
     */
    public int getPanelHeight() {
        //获取container的高度
        int[] scrollViewLocation = new int[2];
        scrollView.getLocationInWindow(scrollViewLocation);
        // Example: a 1920 px high screen, scroll view top at 600 px and 56 dp = 168 px at 3x
        // density gives 1152; if the scroll view is already 1300 px tall, 1300 is returned
        // instead.
        int panelHeight = Utils.getHeightPixels(getContext()) - scrollViewLocation[1] - Utils.dpToPx(56);
        if (scrollView.getHeight() > panelHeight) {
            panelHeight = scrollView.getHeight();
        }
        return panelHeight;
    }

    @OnClick(R.id.img_bg)
    public void onViewClicked() {
        // Opens the picker only while editable; item 0 starts the camera and item 1 the album.
        if (isEnable) {
            new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                    .setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                MediaPhotoUtils.openCamera(activity);
                            } else if (which == 1) {
                                MediaPhotoUtils.openAlbum(activity);
                            }
                        }
                    }).show();
        }
    }

    public void removeView(DiaryItemBean bean) {

    }
}
