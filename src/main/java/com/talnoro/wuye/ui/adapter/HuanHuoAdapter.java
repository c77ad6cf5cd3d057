/*
 * Shows the goods lines of an exchange order in a recycled list, with name, amount, unit, order
 * quantity and picture for each line. The list starts empty and is replaced or extended through
 * addItem, addItems, setItems and clear. Each of these ends in notifyDataSetChanged, and getView
 * reads whatever list is held at draw time.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnoro.wuye.bean.HuanHuoXiangQingBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class HuanHuoAdapter extends BaseAdapter {
    private Context context;
    private List<HuanHuoXiangQingBean.DealInfoBean.RetorderListBean> items = null;
    private LayoutInflater mInflater;

    public HuanHuoAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    /**
     * Replaces the whole list with a new one that holds only this line. Earlier lines are dropped,
     * and any list passed to setItems is no longer referenced.
     */
    public void addItem(HuanHuoXiangQingBean.DealInfoBean.RetorderListBean item) {
        items = new ArrayList<>();
        items.add(item);
        notifyDataSetChanged();
    }

    public void addItems(List<HuanHuoXiangQingBean.DealInfoBean.RetorderListBean> items) {
        Logger.i("---->>comment goods items:" + items);
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * A non-empty list is kept by reference, so later clear and addItems calls change the caller's
     * list. Null or empty input empties the held list in place.
     */
    public void setItems(List<HuanHuoXiangQingBean.DealInfoBean.RetorderListBean> items) {
        if (items == null || items.size() == 0) {
            this.items.clear();
            notifyDataSetChanged();
        } else {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the held list object itself, which may be a list the caller passed to setItems.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Changes made through it reach the screen only after the
     * next notifyDataSetChanged.
     */
    public List<HuanHuoXiangQingBean.DealInfoBean.RetorderListBean> getAllGoods() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.huanhuo, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_monly = (TextView) convertView.findViewById(R.id.tv_monly);
            holder.tv_guige = (TextView) convertView.findViewById(R.id.tv_guige);
            holder.tv_danwei = (TextView) convertView.findViewById(R.id.tv_danwei);
            holder.tv_dhsl = (TextView) convertView.findViewById(R.id.tv_dhsl);
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HuanHuoXiangQingBean.DealInfoBean.RetorderListBean item = items
                .get(position);
        holder.tv_name.setText(item.getGoods_name());
        // The amount prints in double form, so a quotient of 12 shows as "¥12.0".
        holder.tv_monly.setText("¥"
                + item.getFinal_fee() / 100);
        // The unit and order-quantity labels are fixed literals here rather than string resources.
        holder.tv_danwei.setText("单位：" + item.getUnit_name());
        holder.tv_dhsl.setText("订货量：" + item.getAmount());
        // TextUtils.isEmpty covers both null and "", so either one falls back to the placeholder
        // picture.
        if (!TextUtils.isEmpty(item.getImage_path())) {
            FinalImageLoader.getInstance().loadImage(
                    "http://img.shop.example" + item.getImage_path(),
                    holder.iv_img);
        } else {
            holder.iv_img.setImageResource(R.drawable.morentupian);
        }

        return convertView;
    }

    /**
     * Keeps the row's views on the row through setTag, so each inflated row is looked up only
     * once.
     */
    public final class ViewHolder {
        ImageView iv_img;
        public TextView tv_name;
        public TextView tv_monly;

        public TextView tv_guige;
        public TextView tv_danwei;
        public TextView tv_dhsl;

    }
}
