// Stand-in for Android-PickerView's OptionsPickerView: instead of linked wheels, an android.app.AlertDialog
// with one ListView per level (tags "options1", "options2", "options3"); picking in a level refills the
// levels below it. The positive button ("确定") calls OnOptionsSelectListener with the picked indexes
// (-1 for a level with no items) and the button as the view; "取消" just closes.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the level lists and one current pick per level; setPicker, and a pick in a higher level,
 * reset the lower picks to 0, and refill rebuilds every shown list from them. The dialog and its
 * lists are created once, on the first show, so list2 and list3 exist only if those levels were
 * set by then. The submit handler is attached after dialog.show() because AlertDialog gives out
 * its buttons only once shown. Unlike Android-PickerView, whose view is built from a PickerOptions
 * object, this constructor takes the colours, text size and dialog mode directly.
 */
public class OptionsPickerView {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final int submitColor;
    private final int cancelColor;
    private final int contentTextSize;
    private final boolean isDialog;

    private List options1Items = Collections.EMPTY_LIST;
    private List options2Items;
    private List options3Items;
    private int option1;
    private int option2;
    private int option3;

    private AlertDialog dialog;
    private ListView list1;
    private ListView list2;
    private ListView list3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int submitColor, int cancelColor,
                             int contentTextSize, boolean isDialog) {
        this.context = context;
        this.listener = listener;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
        this.contentTextSize = contentTextSize;
        this.isDialog = isDialog;
    }

    /**
     * Level 1 is a list of items; level 2, when given, holds one list per level-1 item;
     * level 3, when given, one list of lists per level-1 item.
     */
    public void setPicker(List options1Items, List options2Items, List options3Items) {
        this.options1Items = options1Items == null ? Collections.EMPTY_LIST : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        option1 = 0;
        option2 = 0;
        option3 = 0;
        if (dialog != null) {
            refill();
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        refill();
        dialog.show();
        Button submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (submitColor != 0) {
            submit.setTextColor(submitColor);
        }
        if (cancelColor != 0) {
            cancel.setTextColor(cancelColor);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(index(options1Items, option1), index(level2(), option2), index(level3(), option3), v);
                }
            }
        });
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private AlertDialog createDialog() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        list1 = addList(layout, "options1");
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                option1 = position;
                option2 = 0;
                option3 = 0;
                refill();
            }
        });
        if (options2Items != null) {
            list2 = addList(layout, "options2");
            list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    option2 = position;
                    option3 = 0;
                    refill();
                }
            });
        }
        if (options3Items != null) {
            list3 = addList(layout, "options3");
            list3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    option3 = position;
                }
            });
        }
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        if (!isDialog && alertDialog.getWindow() != null) {
            alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return alertDialog;
    }

    private ListView addList(LinearLayout layout, String tag) {
        ListView listView = new ListView(context);
        listView.setTag(tag);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, context.getResources().getDisplayMetrics());
        layout.addView(listView, new LinearLayout.LayoutParams(0, height, 1));
        return listView;
    }

    private void refill() {
        fill(list1, options1Items, option1);
        fill(list2, level2(), option2);
        fill(list3, level3(), option3);
    }

    private void fill(ListView listView, List items, int selected) {
        if (listView == null) {
            return;
        }
        final List<String> labels = new ArrayList<String>();
        for (Object item : items) {
            labels.add(String.valueOf(item));
        }
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
                return view;
            }
        });
        if (selected < labels.size()) {
            listView.setItemChecked(selected, true);
            listView.setSelection(selected);
        }
    }

    private List level2() {
        return subList(options2Items, option1);
    }

    private List level3() {
        return subList(subList(options3Items, option1), option2);
    }

    private static List subList(List lists, int index) {
        if (lists == null || index < 0 || index >= lists.size() || !(lists.get(index) instanceof List)) {
            return Collections.EMPTY_LIST;
        }
        return (List) lists.get(index);
    }

    private static int index(List items, int selected) {
        return items.isEmpty() ? -1 : Math.min(selected, items.size() - 1);
    }
}
