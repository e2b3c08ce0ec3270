/*
 * Lists recharge plans as cards and highlights one as selected. currentPosition starts at 0, so
 * the first plan is highlighted before any tap. A tap stores the new position, tells the listener
 * and redraws all rows, so the old card loses its highlight and the new one gains it.
 * onBindViewHolder chooses between two complete styles by comparing each row's position with
 * currentPosition.
 */
package com.lorromex.lazaba.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.lazaba.R;
import com.zsxf.framework.bean.RechageBean;

import java.util.List;

public class NoVipDectineAdapter extends RecyclerView.Adapter<NoVipDectineAdapter.RecyclerViewHolder> {

    private Activity mActivity;
    private List<RechageBean> mList;
    private int currentPosition = 0;
    private String type;

    public NoVipDectineAdapter(Activity activity, List<RechageBean> datas) {
        // Logging the size here means a null list throws before any field is set.
        Log.d("TAG--", datas.size() + "");
        this.mActivity = activity;
        this.mList = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View convertView = LayoutInflater.from(mActivity).inflate(R.layout.no_vip_dectine_item, null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(convertView);
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                currentPosition = position;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
                // A full refresh is needed because two rows change: the one that was selected and
                // the one just tapped.
                notifyDataSetChanged();
            }
        });
        return holder;
    }

    private OnItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {

        holder.setIsRecyclable(false);//禁止复用
        Log.d("TAG---", String.valueOf(position));
        //为选中的事件 添加背景
        try {

            // Both branches set the same texts and the same properties, so a bound row carries no
            // styling from an earlier bind; they differ only in background, badge image and text
            // colors.
            if (currentPosition == position) {
                holder.titleView.setText(mList.get(position).getName());
                // Example: a price of 30 is shown as "原价： ¥30" and struck through below.
                holder.priceView.setText("原价： ¥" + mList.get(position).getPrice());
                holder.salePriceView.setText("¥" + mList.get(position).getSalePrice());
                // setFlags replaces all paint flags with strike-through plus anti-alias, so the
                // original price is struck out in both states.
                holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.background_rechage_circle_selected));
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.white));
                holder.titleView.setBackgroundResource(R.mipmap.svip_logo);
                holder.priceView.setTextColor(mActivity.getResources().getColor(R.color.white));
                holder.salePriceView.setTextColor(mActivity.getResources().getColor(R.color.white));
            } else {
                holder.titleView.setText(mList.get(position).getName());
                holder.priceView.setText("原价： ¥" + mList.get(position).getPrice());
                holder.salePriceView.setText("¥" + mList.get(position).getSalePrice());
                holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.background_rechage_circle));
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
                holder.titleView.setBackgroundResource(R.mipmap.vip_logo);
                holder.priceView.setTextColor(mActivity.getResources().getColor(R.color.color_B1B1B1));
                holder.salePriceView.setTextColor(mActivity.getResources().getColor(R.color.color_DCAD55));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * currentPosition is not reset, so after loading a shorter list the stored index may match no
     * row and nothing is highlighted.
     */
    public void updateData(List<RechageBean> datas) {
        //先清理之前的数据
        mList.clear();
        //再将新数据加入
        mList.addAll(datas);
        //提示数据刷新了
        notifyDataSetChanged();
    }


    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView priceView;
        private TextView salePriceView;
        private LinearLayout itemContainer;


        public RecyclerViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.rechage_item_title);
            priceView = itemView.findViewById(R.id.rechage_item_price);
            salePriceView = itemView.findViewById(R.id.rechage_item_sale_price);
            itemContainer = itemView.findViewById(R.id.rechage_item_container);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }
}
