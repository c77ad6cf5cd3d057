/*
 * Renders the goods lines of an exchange detail. Each row shows a picture, the name with its spec,
 * the quantity, the unit price, the line total and an optional refund reason. The list is fixed at
 * construction and never replaced, so the caller owns it and must call notifyDataSetChanged after
 * changing it.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnoro.wuye.bean.HuanHuoXiangQingBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.xiao.xiao.R;

import java.util.List;

public class HuanhuoXiangqingAdapter extends BaseAdapter {

    private Context context;
    private List<HuanHuoXiangQingBean.DealInfoBean.RetorderListBean> items;

    /**
     * Stores the caller's list itself. getCount and getView read it again on every redraw.
     */
    public HuanhuoXiangqingAdapter(Context context, List<HuanHuoXiangQingBean.DealInfoBean.RetorderListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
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
        HuanHuoXiangQingBean.DealInfoBean.RetorderListBean item = items.get(position);
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dingdan_xiangqing, null);
            vh.iv = (ImageView) convertView.findViewById(R.id.item_xiangqing_iv);
            vh.name = (TextView) convertView.findViewById(R.id.item_xiangqing_name_tv);
            vh.num = (TextView) convertView.findViewById(R.id.item_xiangqing_num_tv);
            vh.price = (TextView) convertView.findViewById(R.id.item_xiangqing_price_tv);
            vh.danjia = (TextView) convertView.findViewById(R.id.item_xiangqing_danjia_tv);
            vh.beizhu = (TextView) convertView.findViewById(R.id.item_xiangqing_beizhu_tv);
            vh.beizhu_rl = (RelativeLayout) convertView.findViewById(R.id.beizhu_rl);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // A null or empty path shows the placeholder. Otherwise the picture is loaded from the
        // image host joined with the path.
        if (!TextUtils.isEmpty(item.getImage_path())) {
            FinalImageLoader.getInstance().loadImage("http://img.shop.example" + item.getImage_path(), vh.iv);
        } else {
            vh.iv.setImageResource(R.drawable.morentupian);
        }
        vh.num.setText("X" + item.getAmount());
        vh.name.setText(item.getGoods_name() + "   " + item.getSpec_name());

        // Both money values are divided by 100 before they are printed after ¥. The unit price
        // line reads the 单价 label, the quotient, "/" and the unit name.
        vh.danjia.setText(context.getString(R.string.单价) + "   ¥" + (item.getPrice() / 100) + "/" + item.getUnit_name());
        vh.price.setText("¥" + item.getFinal_fee() / 100);
        // The reason row appears only for a non-empty reason. It is hidden otherwise, so a
        // recycled row does not keep the previous line's reason.
        if (!item.getReason().equals("")) {
            vh.beizhu_rl.setVisibility(View.VISIBLE);
            vh.beizhu.setText(context.getString(R.string.退款原因) + "：" + item.getReason());
        } else {
            vh.beizhu_rl.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Keeps the row's views on the row, so findViewById runs only once per inflated row.
     */
    public class ViewHolder {
        ImageView iv;
        TextView name, num, price, danjia, beizhu;
        RelativeLayout beizhu_rl;
    }
}
