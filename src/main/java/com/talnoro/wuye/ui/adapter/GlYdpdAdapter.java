/*
 * Lists stocktake sheets by number, time and status, and opens the detail screen with the sheet's
 * id and state when a row is tapped. Rows arrive through setItems, which makes the caller's list
 * the backing list, or addItems, which appends to the current one. Both then refresh the view.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.PanDianListBean;
import com.talnoro.wuye.ui.activity.GlpddxqTwoAty;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 移动盘点的盘点单列表：单号、时间、状态。点击一行打开盘点单详情。
 */
public class GlYdpdAdapter extends BaseAdapter {
    private Context context;
    private List<PanDianListBean.ResultlistBean> list;

    public GlYdpdAdapter(Context context) {
        this.context = context;
        // Starts with an empty list so addItems works before any setItems.
        this.list = new ArrayList<>();
    }

    /**
     * 添加一系列数据。不覆盖原来的
     */
    public void addItems(List<PanDianListBean.ResultlistBean> list) {
        // Appends to whichever list setItems last installed, so that list has to accept additions.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 设置数据，覆盖原来的
     */
    public void setItems(List<PanDianListBean.ResultlistBean> list) {
        // The caller's list object itself becomes the backing list; no copy is made here.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list passed to setItems counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gl_ydpd, null);
            vh.tv_no = (TextView) convertView.findViewById(R.id.ydpd_no_tv);
            vh.tv_time = (TextView) convertView.findViewById(R.id.ydpd_time_tv);
            vh.tv_state = (TextView) convertView.findViewById(R.id.ydpd_state_tv);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final PanDianListBean.ResultlistBean bean = list.get(position);

        vh.tv_no.setText(context.getString(R.string.编号) + "：" + bean.getPdd_no());
        // dd1 is epoch milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        vh.tv_time.setText(context.getString(R.string.时间) + "：" + sdf.format(new Date(bean.getDd1())));
        // 99 is a finished sheet; any other state still waits for review.
        if (bean.getStates() == 99) {
            vh.tv_state.setText(context.getString(R.string.已完成));
        } else {
            vh.tv_state.setText(context.getString(R.string.待审核));
        }

        // The listener is set on every bind so a recycled row opens the sheet it now shows,
        // through the final bean captured above.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i_to = new Intent(context, GlpddxqTwoAty.class);
                i_to.putExtra("pdid", bean.getPdd_id());
                // The state goes as the int states code, 99 or otherwise.
                i_to.putExtra("state", bean.getStates());
                context.startActivity(i_to);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tv_no;
        private TextView tv_time;
        private TextView tv_state;
    }
}
