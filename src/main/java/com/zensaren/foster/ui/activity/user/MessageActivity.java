/*
 * Lists push messages stored locally by PersistentData, newest first, and resets the unread
 * counter on entry. Each message is a String array of title, content and time. initData filters
 * and sorts the list and refreshes the RecyclerView adapter; parseTime turns the time string into
 * a number for both sorting and display. An empty-state text shows when no usable message is
 * stored.
 */
package com.zensaren.foster.ui.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaren.foster.R;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消息：推送消息列表（title, content, time），最新的在前
 */
public class MessageActivity extends BaseActivity {

    ImageView imgBack;
    RecyclerView recyclerView;
    TextView textEmpty;

    MyAdapter myAdapter;
    /**
     * Backing list for MyAdapter. Only arrays with at least three entries are added, so reading
     * index 2 in the comparator and the adapter cannot go out of bounds.
     */
    ArrayList<String[]> listMessage = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        imgBack = (ImageView) findViewById(R.id.img_back);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        textEmpty = (TextView) findViewById(R.id.text_empty);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);

        initData();
        // 进入即为已读
        PersistentData.saveMessageUnread(0);
    }

    private void initData() {
        // Clearing first keeps entries from doubling if initData runs again.
        listMessage.clear();
        List<String[]> messages = PersistentData.getMessage();
        if (messages != null) {
            for (String[] message : messages) {
                // Null or short arrays are skipped; for example a two-item {title, content} array
                // with no time is dropped.
                if (message != null && message.length >= 3) {
                    listMessage.add(message);
                }
            }
        }
        // 按时间倒序
        Collections.sort(listMessage, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                long ta = parseTime(a[2]);
                long tb = parseTime(b[2]);
                // Sorts by descending time: for times 1700 and 1600 this returns -1, so 1700 comes
                // first. Unparseable times count as 0 and sink to the end.
                return ta == tb ? 0 : (ta < tb ? 1 : -1);
            }
        });
        textEmpty.setVisibility(listMessage.isEmpty() ? View.VISIBLE : View.GONE);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Any parse failure, including null or non-numeric text, yields 0 instead of throwing.
     */
    private static long parseTime(String time) {
        try {
            return Long.parseLong(time);
        } catch (Exception e) {
            return 0;
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyHolder> {

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyHolder(LayoutInflater.from(MessageActivity.this).inflate(R.layout.item_message, parent, false));
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            String[] message = listMessage.get(position);
            // Title and content may be null inside an array of valid length, so they fall back to
            // empty text.
            holder.textTitle.setText(message[0] == null ? "" : message[0]);
            holder.textContent.setText(message[1] == null ? "" : message[1]);
            long time = parseTime(message[2]);
            // A time of 0 or less, which includes unparseable values, leaves the label blank
            // instead of formatting it.
            holder.textTime.setText(time > 0 ? DateUtils.timeToString(time, "yyyy-MM-dd HH:mm") : "");
        }

        @Override
        public int getItemCount() {
            return listMessage.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView textTitle;
            TextView textContent;
            TextView textTime;

            public MyHolder(View itemView) {
                super(itemView);
                textTitle = itemView.findViewById(R.id.text_title);
                textContent = itemView.findViewById(R.id.text_content);
                textTime = itemView.findViewById(R.id.text_time);
            }
        }
    }
}
