/*
 * Lists order records for one document type, chosen by from, and opens another screen when a row
 * is tapped. Callers set from (and sxfrom when a sales row should open the selection screen), then
 * load rows with setItems, which replaces the list, or addItems, which appends. Both call
 * notifyDataSetChanged, so the list view asks getCount and getView again. getView fills in buyer,
 * amount, time, number and a status label for each row, then attaches a click listener whose
 * target screen depends on from and sxfrom. from is compared with equals, so it must be set before
 * the first row is drawn.
 */
package com.talnoro.wuye.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.OrderRecordBean;
import com.talnoro.wuye.ui.activity.GlDdxqAty;
import com.talnoro.wuye.ui.activity.GlglxsdAty;
import com.talnoro.wuye.ui.activity.LsDbdxqAty;
import com.talnoro.wuye.ui.activity.TuihuodanXiangqingNewAty;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**交易列表的订单适配器
 */

public class LsddAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, read string resources and start activities. It must be an Activity
     * when sxfrom is 新增退货单, because that click casts it in order to finish the screen.
     */
    private Context context;
    /**
     * Stays null until setItems or addItems is called; getCount counts null as no rows.
     */
    private List<OrderRecordBean.Resultlist> list;
    String from;//单据类型：销售单、零售退货单、调拨单
    String sxfrom = "";//空串：查看详情。新增退货单：选择关联的销售单
    public LsddAdapter(Context context) {
        this.context=context;
    }

    public String getSxfrom() {
        return sxfrom;
    }

    public void setSxfrom(String sxfrom) {
        this.sxfrom = sxfrom;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * 添加一系列数据。不覆盖原来的
     */
    public void addItems(List<OrderRecordBean.Resultlist > list) {
        Logger.i("---->>comment goods items:" + list);
        // A null argument is replaced by an empty list, so addAll below adds nothing but the view
        // is still refreshed.
        if(list == null) {
            list = new ArrayList<OrderRecordBean.Resultlist>();
        }
        // The backing list is created on the first append, because setItems may also have left it
        // null.
        if(this.list == null) {
            this.list = new ArrayList<OrderRecordBean.Resultlist>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * 设置数据，覆盖原来的
     */
    public void setItems(List<OrderRecordBean.Resultlist > list) {
        // Both branches store the given list as it is, including null or an empty list, so
        // setItems(null) makes getCount return 0. The list is kept by reference, so later addItems
        // calls append into the caller's list.
        if(list == null || list.size() == 0) {
            this.list=list;
            notifyDataSetChanged();
            return;
        }else{
            this.list=list;
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh=null;
        // Rows are recycled: a view is inflated only when convertView is null, and its TextViews
        // are cached in a ViewHolder tag so reused rows skip findViewById.
        if (convertView == null) {
            vh=new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dingdan_genzong_layout, null);
            vh.tv_name= (TextView) convertView.findViewById(R.id.tv_name);
            vh.tv_time1= (TextView) convertView.findViewById(R.id.tv_time1);
            vh.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tv_zhuangtai = (TextView) convertView.findViewById(R.id.tv_zhuangtai);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        OrderRecordBean.Resultlist bean=list.get(position);

        vh.tv_name.setText(bean.getBuyer_name());

        // final_fee is divided by 100.0 for display, so 1250 shows as 12.5 and 1200 as 12.0 after
        // the ¥ sign, with no fixed decimal formatting.
        vh.tv_price.setText(context.getString(R.string.订单金额)+"：¥"+bean.getFinal_fee()/100.0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // dd1 must hold a decimal count of milliseconds. It is parsed to a long and formatted in
        // the device's default time zone, and a non-numeric value throws NumberFormatException.
        String st = sdf.format(new Date(Long.parseLong(bean.getDd1())));
        vh.tv_time.setText(context.getString(R.string.时间)+":"+st);

        // Cleared first because a recycled row would otherwise keep the previous row's status
        // whenever no branch below sets one, such as a 调拨单 row or state 10 with a pay_status other
        // than 0 or 99.
        vh.tv_zhuangtai.setText("");
        if(from.equals("销售单")){
            // Sales rows show deal_no in tv_time1, while return rows show order_no.
            vh.tv_time1.setText(bean.getDeal_no());
            switch (bean.getStates()){
                case -1:
                    vh.tv_zhuangtai.setText(context.getString(R.string.已取消));
                    break;
                case 1:
                    vh.tv_zhuangtai.setText(context.getString(R.string.待审核));
                    break;
                case 6:
                    vh.tv_zhuangtai.setText(context.getString(R.string.待付款));
                    break;
                case 9:
                    vh.tv_zhuangtai.setText(context.getString(R.string.待发货));
                    break;
                case 10:
                    // State 10 depends on pay_status: 0 gives 待收款 and 99 gives 已完成, the same label
                    // as state 99.
                    if(bean.getPay_status()==0){
                        vh.tv_zhuangtai.setText(context.getString(R.string.待收款));
                    }else if(bean.getPay_status()==99){
                        vh.tv_zhuangtai.setText(context.getString(R.string.已完成));
                    }
                    break;
                case 99:
                    vh.tv_zhuangtai.setText(context.getString(R.string.已完成));
                    break;
            }
        }else if(from.equals("零售退货单")){
            vh.tv_time1.setText(bean.getOrder_no());
            if(bean.getStates()==1){
                vh.tv_zhuangtai.setText(context.getString(R.string.待审核));
            }else if(bean.getStates()==-1){
                vh.tv_zhuangtai.setText(context.getString(R.string.已取消));
            }else if(bean.getStates()==99){
                vh.tv_zhuangtai.setText(context.getString(R.string.已完成));
            }
        }
        // A new listener is attached on every bind so that it captures the current position. A
        // listener set only at inflation would keep opening the row that the recycled view first
        // showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(from.equals("调拨单")){
                    // Transfer rows open LsDbdxqAty with no extras.
                    Intent i_to = new Intent(context, LsDbdxqAty.class);
                    context.startActivity(i_to);
                }else if(from.equals("销售单")){
                    // sxfrom picks the target. Empty opens GlDdxqAty; 新增退货单 opens GlglxsdAty
                    // and then closes the current screen.
                    if(sxfrom.equals("")){
                        Intent i_to = new Intent(context, GlDdxqAty.class);
                        i_to.putExtra("deal_id",list.get(position).getDeal_id());
                        context.startActivity(i_to);
                    }else if(sxfrom.equals("新增退货单")){
                        Intent i_to = new Intent(context, GlglxsdAty.class);
                        i_to.putExtra("deal_id",list.get(position).getDeal_id());
                        context.startActivity(i_to);
                        ((Activity) context).finish();
                    }
                }else if(from.equals("零售退货单")){
                    // Return rows pass order_id (as the String extra orderid), while sales rows
                    // pass deal_id.
                    Intent i_to = new Intent(context, TuihuodanXiangqingNewAty.class);
                    i_to.putExtra("orderid",list.get(position).getOrder_id());
                    context.startActivity(i_to);
                }
            }
        });
        return convertView;
    }
    class ViewHolder{
        private TextView tv_time;
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_zhuangtai;
        private TextView tv_time1;
    }
}
