/*
 * Shows the locally stored browsing history as a list and reopens an entry when it is tapped.
 * onCreate styles the status bar, sets the layout, sizes the top bar and wires the back button. It
 * then calls onListView, which reads every row of the liulan table through LitePal into the
 * liulans field, reverses it and installs an adapter over that list. Tapping a row looks up the
 * same list by position. It then starts a PDF screen or a detail screen, depending on the row's
 * type, and passes the url, title and view count as extras.
 */
package com.lorromex.lazaba.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lorromex.lazaba.MySql.liulan;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.activity.pdf.PdfActivity2;
import com.lorromex.lazaba.utils.StatusBarUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;

import org.litepal.LitePal;

public class liulanActivity extends AppCompatActivity {

    private ListView complete_listView;
    /**
     * Backing list for the adapter; rows appear in the reverse of the order the query returned
     * them.
     */
    private ArrayList<liulan> liulans;

    private View my_topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .statusBarColor(R.color.table_cocle)
                .statusBarDarkFont(true) //黑色
                .init();

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        setContentView(R.layout.activity_liulan);

        my_topbar = findViewById(R.id.my_topbar);
        // Must follow setContentView, because findViewById only finds the top bar once the layout
        // is inflated.
        StatusBarUtil.setMyBarHeight(my_topbar, this);

        complete_listView = findViewById(R.id.complete_listView);
        initView();

        onListView();
    }

    private void initView() {
        ImageView back_image = findViewById(R.id.back_image);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void onListView() {

        // Empties any earlier list before a fresh one is built from the table.
        if (liulans != null) {
            liulans.clear();
        }
        liulans = new ArrayList<liulan>();
        Cursor cursor = LitePal.findBySQL("select * from liulan");
        while (cursor.moveToNext()){

            // Columns are looked up by name, so the table must have id, title, url, cishu and type
            // columns; each row becomes one liulan entry.
            int id =  cursor.getInt(cursor.getColumnIndex("id"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String url = cursor.getString(cursor.getColumnIndex("url"));
            String cishu = cursor.getString(cursor.getColumnIndex("cishu"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            liulans.add(new liulan(id, title, url, cishu, type));
        }
        // Closed once all rows are copied, since the adapter reads only the in-memory list.
        cursor.close();
        // With rows A, B, C from the query, the list shows C, B, A.
        Collections.reverse(liulans); // 集合反转


        complete_listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return liulans.size();
            }

            @Override
            public Object getItem(int i) {
                return liulans.get(i);
            }

            @Override
            public long getItemId(int i) {
                // The position doubles as the id, which onItemClick receives but does not use.
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // A recycled row view is reused as is and only its title text is rewritten below,
                // so every row uses the item1 layout.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.item1, null);
                }
                liulan liulan1 = liulans.get(i);
                TextView item1_tv2 = view.findViewById(R.id.item1_tv2);
                item1_tv2.setText(liulan1.getTitle());
                Log.d("liulanActivity", "---id= "+liulan1.getId());
                Log.d("liulanActivity","---Title= "+liulan1.getTitle());
                Log.d("liulanActivity","---Cishu= "+liulan1.getCishu());
                Log.d("liulanActivity","---Url= "+liulan1.getUrl());
                Log.d("liulanActivity","---type= "+liulan1.getType());

                // Set again on every row render, each time with the same behaviour; position
                // indexes liulans, which matches the displayed order.
                complete_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        liulan liulan = liulans.get(position);
                        String title  = liulan.getTitle();
                        String url    = liulan.getUrl();
                        String cishu  = liulan.getCishu();
                        String type   = liulan.getType();

                        // Only the types "PDF" and "vido" open a screen; any other type, including
                        // null, does nothing on tap.
                        if ("PDF".equals(type)){
                            Intent intent=new Intent(liulanActivity.this, PdfActivity2.class);
                            // Uses the same extra keys that PdfActivity reads for the url, title
                            // and view count.
                            intent.putExtra("sourceUrl",url);
                            intent.putExtra("sourceTitle",title);
                            intent.putExtra("sourceViews",cishu);
                            startActivity(intent);
                        }
                        else if ("vido".equals(type)){
                            Intent intent=new Intent(liulanActivity.this,DetailsActivity.class);
                            intent.putExtra("sourceUrl",url);
                            intent.putExtra("sourceTitle",title);
                            intent.putExtra("sourceViews",cishu);
                            startActivity(intent);
                        }

                    }
                });

                return view;
            }
        });

    }
}
