/*
 * Shows titled sections, each holding its own vertical sub-list of columns drawn by a YuGoAdapter.
 * Each bind builds a fresh layout manager and adapter for the row's nested RecyclerView and
 * attaches a scroll listener. The paging fields live on the outer adapter, so every row's listener
 * shares and advances the same pageIndex, loadFlag and showMore. In this class totalPage stays 1,
 * so reaching the end of a sub-list only sets showMore to false.
 */
package com.lorromex.lazaba.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.lazaba.R;
import com.lorromex.lazaba.bean.ColumnsABean;
import com.lorromex.lazaba.bean.ColumnsBean;

import java.util.ArrayList;
import java.util.List;

public class RealTimeAdapter extends RecyclerView.Adapter<RealTimeAdapter.RecyclerViewHolder> {

    private Activity mActivity;
    private List<ColumnsBean> mList;
    private int currentPosition = 0;
    /**
     * pageIndex also decides in onBindViewHolder whether a row's columns are used directly or
     * copied.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int total = 0;
    private int totalPage = 1;
    private boolean loadFlag = true;
    private String categoryId = "";

    private String goryId = "";
    private boolean showMore = true;
    private boolean expanded = true;

    public RealTimeAdapter(Activity activity, List<ColumnsBean> datas) {
        this.mActivity = activity;
        this.mList = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the item's layout params without
        // adding the view yet; RecyclerView attaches it itself.
        View convertView = LayoutInflater.from(mActivity).inflate(R.layout.itme_real_time_info, parent, false);
        return new RecyclerViewHolder(convertView);
    }

    private OnItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {

        try {
            holder.tvDataBar.setText(mList.get(position).getTitle());
            List<ColumnsABean> columns = new ArrayList<>();
            if (mList.get(position).getColumns() != null) {
                // On page 1 the nested adapter gets the bean's own column list; after pageIndex
                // has advanced, each later bind gets a new copy instead.
                if (pageIndex == 1) {
                    columns = mList.get(position).getColumns();
                } else {
                    // A null columns value leaves an empty list, so the section shows its title
                    // with no entries.
                    columns.addAll(mList.get(position).getColumns());
                }
            }
            //refresh
            holder.refreshData(columns, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The incoming items are added to the list object given in the constructor rather than
     * replacing it.
     */
    public void updateData(List<ColumnsBean> datas) {
        //可以新增数据
        mList.clear();
        mList.addAll(datas);
        this.notifyDataSetChanged();
    }

    public void addData(List<ColumnsBean> datas) {
        //可以新增数据
        mList.addAll(datas);
        this.notifyDataSetChanged();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDataBar;
        private RelativeLayout revLayoutReal;
        private RecyclerView realView;
        private List<ColumnsABean> columnList = new ArrayList<>();
        private YuGoAdapter adapter;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvDataBar = itemView.findViewById(R.id.tvDataBar);
            realView = itemView.findViewById(R.id.realView);
            revLayoutReal = itemView.findViewById(R.id.revLayoutReal);
        }

        /**
         * Each bind creates a new layout manager and adapter, and replaces realView's scroll
         * listener with one for them.
         */
        public void refreshData(List<ColumnsABean> data, int position) {
            // The listener below reads columnList, so it must point at the list just given to the
            // nested adapter.
            columnList = data;
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
            adapter = new YuGoAdapter(mActivity, columnList);
            realView.setLayoutManager(layoutManager);
            realView.setAdapter(adapter);
            realView.setFocusable(false);
            realView.setNestedScrollingEnabled(false);
            // Removing the listeners from the holder's earlier binds stops them from stacking,
            // which would advance the page several times per scroll.
            realView.clearOnScrollListeners();
            realView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The layout manager is the one captured from this bind, matching the adapter
                    // now attached.
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Requiring an index above 0 ignores an empty list (-1) and a list whose only
                    // visible item is the first one.
                    if (lastVisibleItem > 0) {
                        // Example: with 20 columns, a last visible index of 19 gives 19 + 1 == 20,
                        // so the end has been reached.
                        if ((lastVisibleItem + 1) == columnList.size()) {
                            if (loadFlag && totalPage > pageIndex) {
                                pageIndex += 1;
                                // loadFlag is cleared so further scroll events cannot advance
                                // pageIndex again; nothing in this class sets it back to true.
                                loadFlag = false;
                            } else if (loadFlag && pageIndex >= totalPage && showMore) {
                                // Happens at most once, since showMore is never set back to true
                                // here.
                                showMore = false;
                            }
                        }
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }
}
