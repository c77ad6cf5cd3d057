/*
 * Lists areas, showing each area's name and ncode in an item_quyu_layout row. setItems is the only
 * way to load data: null or empty input clears the current list in place; otherwise the caller's
 * list is adopted by reference and the view is told to redraw.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.QuYuListBean;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

/**区域列表适配
 */

public class QuYuListAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
    private List<QuYuListBean.ListAreaBean> items = null;
    public final class ViewHolder {
        public TextView tv1;
        public TextView tvcode;
    }
    public QuYuListAdapter(Context context) {// 构造函数
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }
    @Override
    public int getCount() {
        // The empty check gives the same result as size(); only a null list changes the outcome,
        // which reports 0 rows.
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    /**
     * 设置数据
     */
    public void setItems(List<QuYuListBean.ListAreaBean> items) {
        if(items == null || items.size() == 0) {
            this.items.clear();
            notifyDataSetChanged();
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when no recycled view is offered, and the two TextViews are
        // cached in a ViewHolder tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_quyu_layout, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tvcode = (TextView) convertView.findViewById(R.id.tvcode);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QuYuListBean.ListAreaBean item=items.get(position);

        holder.tv1.setText(item.getArea_name());
        holder.tvcode.setText(item.getNcode());

        return convertView;
    }
}
