/*
 * Shows stocktake lines from PanDianShangPinBean items: the name with its spec, the item number,
 * and current and actual stock. Each stock value appears as two figures written as a main-unit
 * count and a sub-unit count. Current stock is computed here from raw sub-unit counts and
 * huansuanguanxi, while actual stock is printed from fields that are already split. Rows are
 * loaded with setItems, which clears in place on null or empty input and otherwise adopts the
 * caller's list, or appended with addItem and addItems. Each of these calls notifyDataSetChanged.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.PanDianShangPinBean;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class PanDianShangPinAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
	private List<PanDianShangPinBean> items = null;
	public final class ViewHolder {
		public TextView tv_name ;
		public TextView tv_guige;
		public TextView tv_dqkc;

		public TextView tv_sjkc;
		public TextView tv_dqkcx;
		public TextView tv_dqkct;
		public TextView tv_sjkcx;
		public TextView tv_sjkct;

	}
	/**
	 * Starts at -1; in this class it is only read and written through getI and setI.
	 */
	int i=-1;


	public PanDianShangPinAdapter(Context context) {// 构造函数
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.items = new ArrayList<PanDianShangPinBean>();
	}

	public int getI() {
		return i;
	}

	public void setI(int i) {
		this.i = i;
	}



	public void addItem(PanDianShangPinBean item) {
		this.items.add(item);
		notifyDataSetChanged();
	}

	/**
	 * 添加一系列数据
	 */
	public void addItems(List<PanDianShangPinBean> items) {
		Logger.i("---->>comment goods items:" + items);
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * 设置数据
	 */
	public void setItems(List<PanDianShangPinBean> items) {
		if(items == null || items.size() == 0) {
			this.items.clear();
			notifyDataSetChanged();
			return;
		}
		this.items = items;
		notifyDataSetChanged();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public List<PanDianShangPinBean> getAllGoods() {
		return items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int arg0, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// New rows are inflated from item_pdsp and their eight TextViews cached in a ViewHolder
		// tag; recycled rows reuse that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_pdsp, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_guige = (TextView) convertView.findViewById(R.id.tv_guige);
			holder.tv_dqkc = (TextView) convertView.findViewById(R.id.tv_dqkc);
			holder.tv_sjkc = (TextView) convertView.findViewById(R.id.tv_sjkc);
			holder.tv_dqkcx = (TextView) convertView.findViewById(R.id.tv_dqkcx);
			holder.tv_dqkct= (TextView) convertView.findViewById(R.id.tv_dqkct);
			holder.tv_sjkcx= (TextView) convertView.findViewById(R.id.tv_sjkcx);
			holder.tv_sjkct= (TextView) convertView.findViewById(R.id.tv_sjkct);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PanDianShangPinBean item=items.get(arg0);


		holder.tv_name.setText(item.getName()+item.getGuige());
		holder.tv_guige.setText(context.getString(R.string.货号)+":  "+item.getHuohao());
		// These two labels hold only the captions; the figures go into the x and t fields below.
		holder.tv_dqkc.setText(context.getString(R.string.当前库存)+":  ");
		holder.tv_sjkc.setText(context.getString(R.string.实际库存)+":  ");
		// Xling is parsed as an int, divided by huansuanguanxi for the main-unit count and taken
		// modulo it for the remainder, then joined left to right as text. With Xling "25" and an
		// int factor of 12, this gives 2, zhudw, 1, fudw. A non-numeric Xling throws
		// NumberFormatException.
		holder.tv_dqkcx.setText(
				Integer.parseInt(item.getXling())/item.getHuansuanguanxi()+item.getZhudw()
						+Integer.parseInt(item.getXling())%item.getHuansuanguanxi()+item.getFudw());
		// The same split is applied to Tling for the second current-stock figure.
		holder.tv_dqkct.setText(
				Integer.parseInt(item.getTling())/item.getHuansuanguanxi()+item.getZhudw()
						+Integer.parseInt(item.getTling())%item.getHuansuanguanxi()+item.getFudw());
		// Actual stock is shown from the stored whole and remainder fields, with no conversion.
		holder.tv_sjkcx.setText(item.getSxzheng()+item.getZhudw()+item.getSxling()+item.getFudw());
		holder.tv_sjkct.setText(item.getStzheng()+item.getZhudw()+item.getStling()+item.getFudw());
		return convertView;
	}

}
