/*
 * Lists sales orders as rows of buyer, deal number, amount, time and status, and opens a detail
 * screen when a row is tapped. The list passed to the constructor is held directly, and addItems
 * and setItems change or replace it, each followed by a redraw. getView derives the status text
 * from the order state unless a fixed status string was set. The where value set by the caller
 * decides which screen a tap opens.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talnoro.wuye.bean.OrderRecordBean;
import com.talnoro.wuye.ui.activity.GlDdxqAty;
import com.talnoro.wuye.ui.activity.GlglxsdAty;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class XsddAdapter extends BaseAdapter {

	private Context context;
	private List<OrderRecordBean.Resultlist> list;
	String zhuangtai;
	String yw_tp;
	/**
	 * A where equal to "thd" switches row taps to choosing completed orders. Any other value,
	 * including null, opens the order details.
	 */
	String where,from;
	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setWhere(String where) {
		this.where = where;
	}

	public void setZhuangtai(String zhuangtai) {
		this.zhuangtai = zhuangtai;
	}

	/**
	 * zhuangtai must not be null, because getView calls equals on it.
	 */
	public XsddAdapter(Context context, List<OrderRecordBean.Resultlist> list,String zhuangtai) {
		super();
		this.context = context;
		this.list = list;
		this.zhuangtai = zhuangtai;
		yw_tp = SharedTools.getShared("管理图片", context);
	}

	public void addItems(List<OrderRecordBean.Resultlist> items) {
		Logger.i("---->>comment goods items:" + items);
		// Appends to the held list itself, which may be the caller's list, so that list grows too.
		// The list must not be null.
		this.list.addAll(items);
		notifyDataSetChanged();
	}

	public void setItems(List<OrderRecordBean.Resultlist> list) {
		// A null or empty argument clears the current list in place instead of replacing it, so
		// the view ends up empty.
		if (list == null || list.size() == 0) {
			this.list.clear();
			notifyDataSetChanged();
		} else {
			this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dingdan_genzong_layout,
					null);
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tv_time1 = (TextView) convertView.findViewById(R.id.tv_time1);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			vh.tv_zhuangtai = (TextView) convertView.findViewById(R.id.tv_zhuangtai);

			convertView.setTag(vh);
		} else
			vh = (ViewHolder) convertView.getTag();

		final OrderRecordBean.Resultlist bean = list.get(position);
		
		vh.tv_name.setText(bean.getBuyer_name());
		// final_fee is in fen, so 12345 displays as ¥123.45.
		vh.tv_price.setText(context.getString(R.string.订单金额) + "：" + "¥" + bean.getFinal_fee() / 100.00);
		vh.tv_time1.setText(bean.getDeal_no());
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		// dd1 is a millisecond timestamp held as a string and is formatted in the device's default
		// time zone. A non-numeric value throws NumberFormatException.
		String st = sdf.format(new Date(Long.parseLong(bean.getDd1())));
		vh.tv_time.setText(context.getString(R.string.时间)+":"+st);
		// An empty zhuangtai means each row shows its own status. Any other value is shown
		// unchanged on every row.
		if(zhuangtai.equals("")){
			// Codes not listed here leave the status empty. Code 10 with a pay_status other than 0
			// or 99 behaves the same way.
			vh.tv_zhuangtai.setText("");
			switch (bean.getStates()) {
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
				if (bean.getPay_status() == 0) {
					vh.tv_zhuangtai.setText(context.getString(R.string.待收款));
				} else if (bean.getPay_status() == 99) {
					vh.tv_zhuangtai.setText(context.getString(R.string.已完成));
				}
				break;
			case 99:
				vh.tv_zhuangtai.setText(context.getString(R.string.已完成));
				break;
			default:
				break;
			}
		}else{
			vh.tv_zhuangtai.setText(zhuangtai);
		}

		// A new listener is set on every bind, so a recycled row opens the order now bound to it,
		// not the one it held before.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(where!=null&&where.equals("thd")){
					// In the "thd" flow only orders in state 99 can be picked, and any other state
					// only shows a toast.
					if (bean.getStates()==99) {
						Intent i = new Intent(context,GlglxsdAty.class);
						i.putExtra("deal_id", bean.getDeal_id());
						context.startActivity(i);
					}else{
						Toast.makeText(context, context.getString(R.string.请选择已完成的销售订单), Toast.LENGTH_SHORT).show();
					}
				}else{
					Intent i = new Intent(context,GlDdxqAty.class);
					i.putExtra("state", bean.getStates());
					i.putExtra("deal_id", bean.getDeal_id());
					i.putExtra("pay_state", bean.getPay_status());
					context.startActivity(i);
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		private TextView tv_name;
		private TextView tv_zhuangtai;
		// 订单号
		private TextView tv_time1;
		private TextView tv_time;
		// 金钱
		private TextView tv_price;
	}

}
