/*
 * Binds the line items of a return record to list rows, one row per item. setItems supplies the
 * list and triggers a redraw. getView inflates a row once, caches its views in a ViewHolder stored
 * as the row's tag, and fills the image, name, unit price, amount, total and reason from the item
 * at that position.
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

import com.talnoro.wuye.bean.TuiHuoXiangQingBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.xiao.xiao.R;

import java.util.List;

public class TuiHuoXiangQingAdapter extends BaseAdapter {
	/**
	 * Stays null until setItems gets a non-empty list, and getCount reports 0 while it is null.
	 */
	List<TuiHuoXiangQingBean.Data.Items> list = null;
	private Context context;
	private LayoutInflater inflater;
	
public TuiHuoXiangQingAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null || list.size() == 0 ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setItems(List<TuiHuoXiangQingBean.Data.Items> list) {
		// A null or empty argument keeps the list already held, so the rows shown before remain
		// after the redraw.
		if (list == null || list.size() == 0) {
			notifyDataSetChanged();
		} else {
			this.list = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A new row is inflated and its views are looked up once. A recycled row gets its cached
		// views back from the tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.tuihuoxiangqing_adapter_layout, null);
			vh.dishImg = (ImageView) convertView.findViewById(R.id.iv_dish_img);
			vh.dishName = (TextView) convertView.findViewById(R.id.tv_dish_name);
			vh.tv_pifajia = (TextView) convertView.findViewById(R.id.tv_pifajia);
			vh.tv_shuliang = (TextView) convertView.findViewById(R.id.tv_shuliang);
			vh.tv_jine = (TextView) convertView.findViewById(R.id.tv_jine);
			vh.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
			
			convertView.setTag(vh);
		} else
			vh = (ViewHolder) convertView.getTag();
		
		TuiHuoXiangQingBean.Data.Items bean = list.get(position);
		
		if (!TextUtils.isEmpty(bean.getImage_path())) {// 设置商品图片
			FinalImageLoader.getInstance().loadImage("http://img.shop.example" + bean.getImage_path(), vh.dishImg);
		} else {
			vh.dishImg.setImageResource(R.drawable.morentupian);
		}
		vh.dishName.setText(bean.getGoods_name());
		
		vh.tv_pifajia.setText("退货单价   ¥" + bean.getPrice());// 批发价
		
		// total_fee is a string in fen and is divided by 100 here, while the unit price above is
		// shown as given: a total_fee of "1250" displays as 12.5. A non-numeric total_fee throws
		// NumberFormatException.
		vh.tv_jine.setText("退货合计  ¥" + Double.parseDouble(bean.getTotal_fee()) / 100);
		
		vh.tv_shuliang.setText("数量 ：" + bean.getAmount());  //份数
		
		vh.tv_reason.setText("原因    " + bean.getReason());

		return convertView;
	}

	class ViewHolder {
		private ImageView dishImg;//商品图片
		private TextView dishName;//商品名称
		private TextView tv_dishes_num;//份数
		private TextView tv_shuliang;//商品数量
		private TextView tv_pifajia;//批发价
		private TextView tv_jine;//商品总金额
		private TextView tv_reason;//原因
	}
}
