/*
 * Shows the items of a return order as rows of the order-detail layout. The two-argument
 * constructor takes the items and reads the image preference. Callers set the flags havehuohao,
 * isred and isyewu before the list is drawn, and getView reads them on every bind. Each bind picks
 * the image by those settings and shows the item-code, spec and reason rows only when they apply.
 * It also computes the row total from price and amount.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnoro.wuye.bean.TuiHuoXiangQingBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import java.util.List;

public class TuihuoDanXiangqingAdapter extends BaseAdapter {

	private Context context;
	private List<TuiHuoXiangQingBean.Data.Items> items = null;
	private boolean havehuohao=false;//是否有货号显示
	private boolean isred=false;
	private boolean isyewu;

	/**
	 * Holds the preference stored under the key 管理图片 and is read only by the two-argument
	 * constructor. With the one-argument constructor it stays null, and getView then loads the
	 * image whenever a path is present.
	 */
	private String gl_tp;

	public TuihuoDanXiangqingAdapter(Context context) {
		this.context = context;
	}
	public TuihuoDanXiangqingAdapter(Context context,
			List<TuiHuoXiangQingBean.Data.Items> items) {
		super();
		this.context = context;
		this.items = items;
		gl_tp = SharedTools.getShared("管理图片", context);

	}

	public List<TuiHuoXiangQingBean.Data.Items> getItems() {
		return items;
	}

	/**
	 * Only swaps the reference and does not call notifyDataSetChanged, so the caller must do that
	 * for the rows to redraw.
	 */
	public void setItems(List<TuiHuoXiangQingBean.Data.Items> items) {
		this.items = items;
	}

	public boolean isHavehuohao() {
		return havehuohao;
	}

	public void setHavehuohao(boolean havehuohao) {
		this.havehuohao = havehuohao;
	}

	public boolean isred() {
		return isred;
	}

	public void setIsred(boolean isred) {
		this.isred = isred;
	}

	public boolean isyewu() {
		return isyewu;
	}

	public void setIsyewu(boolean isyewu) {
		this.isyewu = isyewu;
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		} else {
			return items.size();
		}
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// getImage_path and getReason are compared with equals below, so each item needs them
		// non-null, while the spec may be null.
		final TuiHuoXiangQingBean.Data.Items item = items.get(i);
		
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.item_dingdan_xiangqing, null);
			holder.iv = (ImageView) view.findViewById(R.id.item_xiangqing_iv);
			holder.name = (TextView) view.findViewById(R.id.item_xiangqing_name_tv);
			holder.num = (TextView) view.findViewById(R.id.item_xiangqing_num_tv);
			holder.price = (TextView) view.findViewById(R.id.item_xiangqing_price_tv);
			holder.danjia = (TextView) view.findViewById(R.id.item_xiangqing_danjia_tv);
			holder.beizhu = (TextView) view.findViewById(R.id.item_xiangqing_beizhu_tv);
			holder.beizhu_rl = (RelativeLayout) view.findViewById(R.id.beizhu_rl);
			holder.hh_tv = (TextView) view.findViewById(R.id.hh_tv);
			holder.gg_tv = (TextView) view.findViewById(R.id.gg_tv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// The image is hidden only when isyewu is false and gl_tp is set to something other than
		// "true". Otherwise the image loads whenever the path is non-empty. A recycled row is first
		// shown again with the placeholder, so it keeps nothing of the last bind.
		holder.iv.setVisibility(View.VISIBLE);
		holder.iv.setImageResource(R.drawable.morentupian);
		if(!isyewu){
			if(gl_tp!=null){
				if(gl_tp.equals("true")){
					if(!item.getImage_path().equals("")){
						FinalImageLoader.getInstance().loadImage(
								 "http://img.shop.example"+item.getImage_path(), holder.iv);
					}
				}else{
					holder.iv.setVisibility(View.GONE);
				}
			}else{
				if(!item.getImage_path().equals("")){
					FinalImageLoader.getInstance().loadImage(
							 "http://img.shop.example"+item.getImage_path(), holder.iv);
				}
			}
		}else{
			if(!item.getImage_path().equals("")){
				FinalImageLoader.getInstance().loadImage(
						 "http://img.shop.example"+item.getImage_path(), holder.iv);
			}
		}
		//当有货号的时候
		if(isHavehuohao()){
			holder.hh_tv.setVisibility(View.VISIBLE);
			// The code text is set first, and then the row is hidden again when gcode is null or
			// empty, so only items with a code keep the row.
			holder.hh_tv.setText(context.getString(R.string.货号)+"："+items.get(i).getGcode());
			if(item.getGcode()!=null&&!item.getGcode().equals("")){
				
				holder.hh_tv.setVisibility(View.VISIBLE);
			}else{
				holder.hh_tv.setVisibility(View.GONE);
			}
			// The red price colour is applied only while havehuohao is also true.
			if(isred()){
				holder.price.setTextColor(0xffd0021b);
			}
		}else{
			holder.hh_tv.setVisibility(View.GONE);
		}
		holder.name.setText(item.getGoods_name());
		// getAmount is shown as text here and parsed as an int for the total below.
		holder.num.setText(item.getAmount());
		// The price string is parsed and printed back as a double, so "2.50" shows as 2.5,
		// followed by a slash and the unit name.
		holder.danjia.setText(context.getString(R.string.单价)+"："+"¥"+
				Double.parseDouble(item.getPrice())+"/"+item.getUnit_name());
		// The row total is price times amount, in whole fen. Price "2.5" and amount "4" show "¥10.0".
		// Amount must parse as an int and price as a double.
		holder.price.setText("¥"+Math.round(Double.parseDouble(item.getPrice())*Integer.parseInt(item.getAmount())*100)/100.0);
		// An empty reason hides the whole remark row rather than showing an empty label.
		if(!item.getReason().equals("")){
			holder.beizhu_rl.setVisibility(View.VISIBLE);
			holder.beizhu.setText(context.getString(R.string.退款原因)+"："+item.getReason());
		}else{
			holder.beizhu_rl.setVisibility(View.GONE);
		}
		if(item.getSku_xname()!=null&&!item.getSku_xname().equals("")){
			holder.gg_tv.setVisibility(View.VISIBLE);
			holder.gg_tv.setText(context.getString(R.string.规格)+"："+item.getSku_xname());
		}else{
			holder.gg_tv.setVisibility(View.GONE);
		}
		return view;
	}

	public class ViewHolder {
		ImageView iv;                   //商品图片
		TextView name;                  //商品名称
		TextView num,price,danjia;    //商品数量   价格
		TextView beizhu;                //商品备注
		RelativeLayout beizhu_rl;       //备注
		TextView hh_tv,gg_tv;
	}

}
