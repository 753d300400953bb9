/*
 * Draws a tree image with fifteen fruit slots and fills them from a paged list of levels. InitView
 * sizes the tree from the screen width and places each slot using the margins table scaled by
 * width over 750, so setData only updates contents. setData maps slot i to list entry page * 15 +
 * i, showing the level number, a bobbing friend avatar when one exists, a fruit image chosen by
 * fruit_type and a click handler that reports that list index to the item listener.
 */
package com.zensaren.foster.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.LevelBean;
import com.zensaren.foster.utils.AloneClickListener;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.Utils;

import java.util.List;

public class TreeView extends RelativeLayout {

    ImageView img_tree;
    /**
     * Slots are stored in fruit01 to fruit15 order, so index i pairs with margins[i].
     */
    View[] layout_fruit = new View[15];
    /**
     * Each row is {left, top} in units scaled by screen width over 750 in InitView; a negative top
     * places the slot above the layout's top edge.
     */
    int[][] margins = {{578, -91}, {403, -5},
            {172, 50}, {629, 190},
            {437, 299}, {248, 373},
            {660, 523}, {458, 599},
            {244, 667}, {549, 881},
            {377, 965}, {162, 1021},
            {528, 1193}, {353, 1272},
            {160, 1346}};
    /**
     * Called with null parent and view and id 0, so a listener can rely only on the position.
     */
    AdapterView.OnItemClickListener onItemClickListener;


    public TreeView(Context context) {
        super(context);
        InitView();
    }

    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitView();
    }

    /**
     * mData must hold at least (page + 1) * 15 entries or mData.get fails; e.g. page 2 reads
     * entries 30 to 44.
     */
    public void setData(List<LevelBean.DataBean> mData, int page) {
        for (int i = 0; i < layout_fruit.length; i++) {
            // Final so the click listener below captures the list index rather than the slot
            // number.
            final int index = i + page * 15;
            LevelBean.DataBean dataBean = mData.get(index);
            CustomFontTextView text_number = (CustomFontTextView) layout_fruit[i].findViewById(R.id.text_number);
            text_number.setText(String.valueOf(dataBean.level_number));

            ImageView img_head = (ImageView) layout_fruit[i].findViewById(R.id.img_head);
            if (dataBean.friend_bean != null) {
                img_head.setVisibility(VISIBLE);
                ImageLoad.loadSquare(getContext(), img_head, dataBean.friend_bean.headimgurl, Utils.dpToPx(42), Utils.dpToPx(4));
                // Any running animation is cleared before the new one, which moves the avatar 6 dp
                // down and back every 600 ms, repeating forever.
                img_head.clearAnimation();
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, Utils.dpToPx(6));
                translateAnimation.setDuration(600);
                translateAnimation.setRepeatCount(Animation.INFINITE);
                translateAnimation.setRepeatMode(Animation.REVERSE);
                img_head.startAnimation(translateAnimation);
            } else {
                // Without a friend the avatar is stopped and hidden, so a slot does not keep an
                // avatar from an earlier call.
                img_head.clearAnimation();
                img_head.setVisibility(INVISIBLE);
            }

            ImageView img_tree_fruit = (ImageView) layout_fruit[i].findViewById(R.id.img_tree_fruit);
            // fruit_type runs from -1 to 4; any other value leaves whatever image the slot had
            // before.
            switch (dataBean.fruit_type) {
                case -1://小绿
                    img_tree_fruit.setImageResource(R.mipmap.home_page_picture_small_green_fruit);
                    break;
                case 0://中绿
                    img_tree_fruit.setImageResource(R.mipmap.home_page_picture_green_medium_fruit);
                    break;
                case 1://大绿
                    img_tree_fruit.setImageResource(R.mipmap.home_page_picture_big_green_fruit);
                    break;
                case 2://黄果
                    img_tree_fruit.setImageResource(R.mipmap.home_page_picture_yellow_fruit);
                    break;
                case 3://红果
                    img_tree_fruit.setImageResource(R.mipmap.home_page_picture_red_fruit);
                    break;
                case 4://异果
                    img_tree_fruit.setImageResource(R.mipmap.home_page_picture_coloured_fruit);
                    break;
            }
            // The listener is replaced on each setData call, so clicks report the index from the
            // latest page.
            img_tree_fruit.setOnClickListener(new AloneClickListener() {
                @Override
                public void onClick() {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(null, null, index, 0);
                }
            });
        }
    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void InitView() {
        inflate(getContext(), R.layout.layout_tree, this);
        img_tree = (ImageView) findViewById(R.id.img_tree);
        layout_fruit[0] = findViewById(R.id.layout_fruit01);
        layout_fruit[1] = findViewById(R.id.layout_fruit02);
        layout_fruit[2] = findViewById(R.id.layout_fruit03);
        layout_fruit[3] = findViewById(R.id.layout_fruit04);
        layout_fruit[4] = findViewById(R.id.layout_fruit05);
        layout_fruit[5] = findViewById(R.id.layout_fruit06);
        layout_fruit[6] = findViewById(R.id.layout_fruit07);
        layout_fruit[7] = findViewById(R.id.layout_fruit08);
        layout_fruit[8] = findViewById(R.id.layout_fruit09);
        layout_fruit[9] = findViewById(R.id.layout_fruit10);
        layout_fruit[10] = findViewById(R.id.layout_fruit11);
        layout_fruit[11] = findViewById(R.id.layout_fruit12);
        layout_fruit[12] = findViewById(R.id.layout_fruit13);
        layout_fruit[13] = findViewById(R.id.layout_fruit14);
        layout_fruit[14] = findViewById(R.id.layout_fruit15);


        int widthPixels = Utils.getWidthPixels(getContext());
        // E.g. a 1080 px wide screen gives (int) 2351.52 = 2351 px for the tree image.
        int topHeight = (int) (2.17733f * widthPixels);
        img_tree.getLayoutParams().height = topHeight;

        for (int i = 0; i < layout_fruit.length; i++) {
            LayoutParams layoutParams = (LayoutParams) layout_fruit[i].getLayoutParams();
            // Multiplying before dividing keeps precision in integer maths; e.g. at 1080 px slot 0
            // gets 1080 * 578 / 750 = 832 px minus 28 dp on the left and 1080 * -91 / 750 = -131
            // px plus 82 dp on top.
            layoutParams.leftMargin = widthPixels * margins[i][0] / 750 - Utils.dpToPx(28);
            layoutParams.topMargin = widthPixels * margins[i][1] / 750 + Utils.dpToPx(82);
        }
    }
}
