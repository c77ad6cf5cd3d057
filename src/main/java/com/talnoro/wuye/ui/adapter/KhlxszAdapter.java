/*
 * Lists customer types as single text rows, each showing the entry's description. setItems loads a
 * fresh list and addItems appends more, and both show a toast when the given list is null or
 * empty. A non-empty list passed to setItems is kept by reference.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.KeHuLeXingBean;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.ShowToast;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：客户类型适配器
 */
public class KhlxszAdapter extends BaseAdapter {
    private Context context;
    List<KeHuLeXingBean.ResultlistBean> items;

    public KhlxszAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Null or empty input leaves the rows untouched and only shows the 没有更多了 toast.
     */
    public void addItems(List<KeHuLeXingBean.ResultlistBean> items) {
        Logger.i("---->>comment goods items:" + items);
        if (items == null || items.size() == 0) {
            ShowToast.Show(context, context.getString(R.string.没有更多了));
        } else {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Null or empty input clears the rows, redraws, then shows the 当前没有客户类型 toast. Otherwise the
     * list is kept by reference, and later addItems calls append into the caller's list.
     */
    public void setItems(List<KeHuLeXingBean.ResultlistBean> items) {
        if (items == null || items.size() == 0) {
            this.items.clear();
            notifyDataSetChanged();
            ShowToast.Show(context, context.getString(R.string.当前没有客户类型));
        } else {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item110, null);
            vh = new ViewHolder();
            vh.item_tv = (TextView) convertView.findViewById(R.id.item_tv);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        KeHuLeXingBean.ResultlistBean bean = items.get(position);
        // getDescrip is the only field of the bean that reaches the row.
        vh.item_tv.setText(bean.getDescrip());

        return convertView;
    }

    /**
     * Keeps the single text view on the row through setTag, so it is looked up only once per
     * inflated row.
     */
    class ViewHolder {
        TextView item_tv;
    }
}
