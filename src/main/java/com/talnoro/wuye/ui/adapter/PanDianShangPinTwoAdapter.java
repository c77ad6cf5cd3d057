/*
 * Shows the goods lines of a stocktake record from PddFlowBean items, using the same item_pdsp
 * layout and list handling as the other stocktake adapter. Here every figure comes precomputed
 * from the bean: each of the four stock fields joins a main count with unit_name and a remainder
 * count with sub_uname. setItems clears the list in place on null or empty input and otherwise
 * adopts the caller's list by reference. addItem, addItems and clear then change the current list,
 * and each calls notifyDataSetChanged.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnoro.wuye.bean.PanDianDanXQBean;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class PanDianShangPinTwoAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
	private List<PanDianDanXQBean.DataBean.PddFlowBean> items = null;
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


	public PanDianShangPinTwoAdapter(Context context) {// 构造函数
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.items = new ArrayList<PanDianDanXQBean.DataBean.PddFlowBean>();
	}

	public int getI() {
		return i;
	}

	public void setI(int i) {
		this.i = i;
	}



	public void addItem(PanDianDanXQBean.DataBean.PddFlowBean item) {
		this.items.add(item);
		notifyDataSetChanged();
	}

	/**
	 * 添加一系列数据
	 */
	public void addItems(List<PanDianDanXQBean.DataBean.PddFlowBean> items) {
		Logger.i("---->>comment goods items:" + items);
		// addAll throws on a null list, so pass an empty list instead; setItems is the method that
		// accepts null.
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * 设置数据
	 */
	public void setItems(List<PanDianDanXQBean.DataBean.PddFlowBean> items) {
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

	public List<PanDianDanXQBean.DataBean.PddFlowBean> getAllGoods() {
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
		// New rows are inflated and their TextViews cached in a ViewHolder tag; recycled rows take
		// the holder back from the tag.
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
		PanDianDanXQBean.DataBean.PddFlowBean item=items.get(arg0);


		// Name and spec are joined with no separator, and a null part appears as the text null.
		holder.tv_name.setText(item.getGoods_name()+item.getSpec_name());
		holder.tv_guige.setText(context.getString(R.string.货号)+":  "+item.getGcode());
		holder.tv_dqkc.setText(context.getString(R.string.当前库存)+":  ");
		holder.tv_sjkc.setText(context.getString(R.string.实际库存)+":  ");
		// amt with amt_nil fills the first current-stock field and ret_amt with ret_amt_nil the
		// second. The stk and ret_stk lines below fill the actual-stock fields in the same
		// main-then-sub order, with no unit conversion.
		holder.tv_dqkcx.setText(item.getAmt()+item.getUnit_name()+item.getAmt_nil()+item.getSub_uname());
		holder.tv_dqkct.setText(item.getRet_amt()+item.getUnit_name()+item.getRet_amt_nil()+item.getSub_uname());
		holder.tv_sjkcx.setText(item.getStk()+item.getUnit_name()+item.getStk_nil()+item.getSub_uname());
		holder.tv_sjkct.setText(item.getRet_stk()+item.getUnit_name()+item.getRet_stk_nil()+item.getSub_uname());
		return convertView;
	}

}
