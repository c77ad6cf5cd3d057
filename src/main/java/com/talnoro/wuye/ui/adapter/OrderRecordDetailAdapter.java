/*
 * Shows the goods lines of one order, each with name, price, unit, ordered amount, an optional
 * remark and an image. The list is created empty in the constructor and is not replaced by null:
 * setItems clears it in place on null or empty input, and otherwise adopts the caller's list by
 * reference. After that, addItem, addItems and clear change that same list, and getAllGoods
 * returns it live. Every method that changes the list calls notifyDataSetChanged so the view
 * redraws.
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

import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.list.Goodslist;
import com.talnoro.wuye.util.Logger;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

public class OrderRecordDetailAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
	private List<Goodslist> items = null;
	public final class ViewHolder {
		public TextView tv_name ;
		public TextView tv_monly;
		public TextView tv_guige;
		public TextView tv_danwei;
		public TextView tv_dhsl;
		public TextView tv_shangbeizhu;
		ImageView iv_img;
	}
	public OrderRecordDetailAdapter(Context context) {// 构造函数
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.items = new ArrayList<Goodslist>();
	}

	public void addItem(Goodslist item) {
		this.items.add(item);
		notifyDataSetChanged();
	}

	/**
	 * 添加一系列数据
	 */
	public void addItems(List<Goodslist> items) {
		Logger.i("---->>comment goods items:" + items);
		// addAll throws NullPointerException on a null argument. Pass an empty list instead;
		// setItems is the method that accepts null.
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * 设置数据
	 */
	public void setItems(List<Goodslist> items) {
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

	public List<Goodslist> getAllGoods() {
		return items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows are inflated and have their views looked up; recycled rows reuse the
		// ViewHolder stored as the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.orderrecord_detail_dapter_layout, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_monly = (TextView) convertView.findViewById(R.id.tv_monly);
			holder.tv_guige = (TextView) convertView.findViewById(R.id.tv_guige);
			holder.tv_danwei = (TextView) convertView.findViewById(R.id.tv_danwei);
			holder.tv_dhsl = (TextView) convertView.findViewById(R.id.tv_dhsl);
			holder.iv_img= (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_shangbeizhu= (TextView) convertView.findViewById(R.id.tv_shangbeizhu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Goodslist item=items.get(position);
		holder.tv_name.setText(item.getGoods_name());
		// price is a numeric string divided by 100, so "1550" shows as ¥15.5. A non-numeric value
		// throws NumberFormatException.
		holder.tv_monly.setText("¥"+Double.parseDouble(item.getPrice())/100);
		holder.tv_danwei.setText("单位："+item.getUnit_name());
		holder.tv_dhsl.setText("订货量："+item.getAmount());
		// Visibility is set in both cases so that a recycled row does not keep the previous row's
		// state. The remark row is hidden only for an empty remark, and the text below is set
		// either way.
		if(item.getRemark().equals("")){
			holder.tv_shangbeizhu.setVisibility(View.GONE);
		}else{
			holder.tv_shangbeizhu.setVisibility(View.VISIBLE);
		}
		holder.tv_shangbeizhu.setText("商品备注：   "+item.getRemark());
		// A null or empty image path shows the morentupian placeholder. Otherwise the path is
		// appended to a fixed image host and passed to FinalImageLoader, which loads the image
		// into this row's ImageView.
		if (!TextUtils.isEmpty(item.getImage_path())) {
			FinalImageLoader.getInstance().loadImage("http://img.shop.example" + item.getImage_path(), holder.iv_img);
		} else {
			holder.iv_img.setImageResource(R.drawable.morentupian);
		}
		return convertView;
	}

}
