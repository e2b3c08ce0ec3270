/*
 * Displays a list of columns, each row showing a title above a nested RecyclerView of that
 * column's ads, drawn by YuGoAdsAdapter. Tapping a row's linDataItem hides or shows revLayout and
 * swaps imgBackNO and imgBackFFO. The open or closed state is kept per adapter position, so
 * recycled holders redraw the right state in onBindViewHolder. Each bind passes the row's ads to
 * refreshData, which builds a new layout manager and ads adapter and attaches a scroll listener.
 * The paging fields are shared by every row's listener, so scrolling any nested list to its end
 * moves the same page counter.
 */
package com.lorromex.lazaba.adapter;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.lazaba.R;
import com.lorromex.lazaba.bean.AdsBean;
import com.lorromex.lazaba.bean.ColumnsABean;

import java.util.ArrayList;
import java.util.List;

public class YuGoAdapter extends RecyclerView.Adapter<YuGoAdapter.RecyclerViewHolder> {

    private Activity mActivity;
    private List<ColumnsABean> mList;
    private int currentPosition = 0;

    /**
     * pageIndex starts at 1 and only the scroll listener raises it. onBindViewHolder also reads it
     * to decide whether a row gets its own ads list or a copy.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int total = 0;
    private int totalPage = 1;
    /**
     * loadFlag gates both paging branches in the scroll listener, which sets it to false after one
     * page step; once it is false, neither branch runs.
     */
    private boolean loadFlag = true;
    private String categoryId = "";
    private String goryId = "";

    private boolean showMore=true;
    // 每一行的展开状态（按位置），没记过的行是展开的
    private SparseBooleanArray expanded=new SparseBooleanArray();

    /**
     * The list is kept by reference, so updateData and addData also change the caller's list.
     */
    public YuGoAdapter(Activity mActivity, List<ColumnsABean> mList) {
        this.mActivity = mActivity;
        this.mList = mList;
    }

    // 创建ViewHolder
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.itme_columns, viewGroup, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(inflate);

        // The listener is set once per holder, so it reads the position at tap time instead of
        // capturing it, because the holder is rebound to other positions as the list scrolls.
        holder.linDataItem.setOnClickListener(v -> {
            // While the holder has no position, getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1), and the toggle is stored under key -1.
            int position = holder.getAdapterPosition();

            // 切换展开/收起状态
            if (expanded.get(position, true)) {
                // The row is open. This tap hides revLayout and shows imgBackNO.
                holder.imgBackNO.setVisibility(View.VISIBLE);
                holder.imgBackFFO.setVisibility(View.GONE);
                holder.revLayout.setVisibility(View.GONE);
                // Recording false lets onBindViewHolder redraw this row closed after its holder is
                // recycled.
                expanded.put(position, false);
            } else {
                holder.imgBackNO.setVisibility(View.GONE);
                holder.imgBackFFO.setVisibility(View.VISIBLE);
                holder.revLayout.setVisibility(View.VISIBLE);
                expanded.put(position, true);
            }

        });

        return holder;
    }

    // 绑定ViewHolder
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        try {

            holder.itemTitle.setText(mList.get(position).getTitle());
            // 复用的行显示这一行自己的展开状态
            boolean open = expanded.get(position, true);
            // The default of true matches the click handler's default, so a row that was never
            // tapped binds open.
            holder.imgBackNO.setVisibility(open ? View.GONE : View.VISIBLE);
            holder.imgBackFFO.setVisibility(open ? View.VISIBLE : View.GONE);
            holder.revLayout.setVisibility(open ? View.VISIBLE : View.GONE);

            // A null ads list leaves this list empty. On page 1 the row's own list object is
            // passed; on any later page a new copy is passed, so the nested adapter no longer
            // shares it with the bean.
            List<AdsBean> list = new ArrayList<>();
            if (null != mList.get(position).getAds()){
                if (pageIndex == 1){
                    list =  mList.get(position).getAds();
                }else {
                    list.addAll(mList.get(position).getAds());
                }
            }

            holder.refreshData(list, position);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 返回item数量
    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(List<ColumnsABean> newList) {
        // If newList is mList itself, clear() empties it first and nothing is added back.
        mList.clear();
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    public void addData(List<ColumnsABean> newList) {
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    // 定义一个ViewHolder
    class RecyclerViewHolder extends RecyclerView.ViewHolder{

        private RecyclerView specialView; // 子项。
        private TextView itemTitle;

        private ImageView imgBackNO;
        private ImageView imgBackFFO;
        private LinearLayout linDataItem;
        private RelativeLayout revLayout;

        private YuGoAdsAdapter adapter;

        private List<AdsBean> adsList = new ArrayList<>();

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            itemTitle = itemView.findViewById(R.id.tv_content);
            linDataItem = itemView.findViewById(R.id.linDataItem);
            specialView = itemView.findViewById(R.id.specialView);

            imgBackNO = itemView.findViewById(R.id.imgBackNO);
            imgBackFFO = itemView.findViewById(R.id.imgBackFFO);
            revLayout = itemView.findViewById(R.id.revLayout);

        }

        public void refreshData(List<AdsBean> adsList, int position) {
            this.adsList = adsList;
            // A new layout manager and adapter are made on every bind, and a span count of 1 lays
            // the ads out in a single column.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 1);
            adapter = new YuGoAdsAdapter(mActivity, this.adsList);
            specialView.setLayoutManager(gridLayoutManager);
            specialView.setAdapter(adapter);
            specialView.setFocusable(false);
            specialView.setNestedScrollingEnabled(false);

            // Clearing first keeps listeners from piling up when the same holder is rebound.
            specialView.clearOnScrollListeners();
            specialView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Example: with 20 ads and position 19 the last one visible, 19 + 1 equals the
                    // size of 20, so the end-of-list branch runs. If pageIndex is 1 and totalPage
                    // is 3, pageIndex becomes 2 and loadFlag becomes false. A last position of 0
                    // or -1 is skipped.
                    int lastItemPos = gridLayoutManager.findLastVisibleItemPosition();

                    if (lastItemPos > 0) {
                        lastItemPos = lastItemPos + 1;
                        // 加载更多
                        if (lastItemPos == RecyclerViewHolder.this.adsList.size()) {
                            if (loadFlag && totalPage > pageIndex) { //上拉加载
                                pageIndex++;
                                loadFlag = false;
                            } else if (loadFlag && pageIndex >= totalPage && showMore) {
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

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

}
