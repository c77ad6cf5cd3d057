/*
 * Draws one row per order goods line: picture, name with spec, unit price, amount, line total,
 * remark, and the goods code when enabled. The picture setting is read once at construction.
 * setFrom and setHavehuohao are set by the caller before the list shows, and getView reads all
 * three on every row. Row views are recycled through a ViewHolder stored as each row's tag.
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

import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.list.Goodslist;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 订单商品行：图片、名称、单价、数量、小计、备注，有货号时显示货号。
 */
public class DingdanXiangqingNewAdapter extends BaseAdapter {

    private Context context;
    private List<Goodslist> items;
    private boolean havehuohao = false;//是否有货号显示
    private String from;//"管理版"：图片按"管理图片"设置显示
    private String gl_tp;
    /**
     * Always two decimals: 12.5 shows as "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public DingdanXiangqingNewAdapter(Context context, List<Goodslist> items) {
        this.context = context;
        this.items = items;
        // The picture setting is read once; changing it later needs a new adapter.
        gl_tp = SharedTools.getShared("管理图片", context);
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setHavehuohao(boolean havehuohao) {
        this.havehuohao = havehuohao;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return items == null ? 0 : items.size();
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
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_dingdan_xiangqing, null);
            holder.iv = (ImageView) view.findViewById(R.id.item_xiangqing_iv);
            holder.name = (TextView) view.findViewById(R.id.item_xiangqing_name_tv);
            holder.num = (TextView) view.findViewById(R.id.item_xiangqing_num_tv);
            holder.price = (TextView) view.findViewById(R.id.item_xiangqing_price_tv);
            holder.danjia = (TextView) view.findViewById(R.id.item_xiangqing_danjia_tv);
            holder.beizhu = (TextView) view.findViewById(R.id.item_xiangqing_beizhu_tv);
            holder.beizhu_rl = (RelativeLayout) view.findViewById(R.id.beizhu_rl);
            holder.hh_tv = (TextView) view.findViewById(R.id.hh_tv);
            // Keeping the holder as the tag lets a recycled row skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Goodslist item = items.get(i);

        // 管理版 shows pictures only when the 管理图片 setting is "true".
        if ("管理版".equals(from) && !"true".equals(gl_tp)) {
            holder.iv.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(item.getImage_path())) {
            // The stored path is appended to the fixed image host to make the full url.
            FinalImageLoader.getInstance().loadImage(
                    "http://img.shop.example" + item.getImage_path(), holder.iv);
        }
        // 货号 shows only with a real code.
        if (havehuohao && !TextUtils.isEmpty(item.getGcode())) {
            holder.hh_tv.setVisibility(View.VISIBLE);
            holder.hh_tv.setText(context.getString(R.string.货号) + "：" + item.getGcode());
        } else {
            holder.hh_tv.setVisibility(View.GONE);
        }
        // Name and spec are joined by one space when there is a spec.
        if (TextUtils.isEmpty(item.getSku_vname())) {
            holder.name.setText(item.getGoods_name());
        } else {
            holder.name.setText(item.getGoods_name() + " " + item.getSku_vname());
        }
        // The amount shows as the text it came with; the same text is read as a whole number for
        // the total below.
        holder.num.setText(item.getAmount());
        // Price is in hundredths: "1250" with amount "3" shows ¥12.50 each and ¥37.50 in all.
        double price = Double.parseDouble(item.getPrice()) / 100;
        holder.danjia.setText(context.getString(R.string.单价) + "：" + "¥" + df.format(price)
                + "/" + item.getUnit_name());
        // Total is the unit price times the whole-number amount, formatted the same way as the
        // unit price.
        holder.price.setText("¥" + df.format(price * Integer.parseInt(item.getAmount())));
        if (!TextUtils.isEmpty(item.getRemark())) {
            // With no remark the block is hidden rather than emptied, so the row gets shorter.
            holder.beizhu_rl.setVisibility(View.VISIBLE);
            holder.beizhu.setText(item.getRemark());
        } else {
            holder.beizhu_rl.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        ImageView iv;                   //商品图片
        TextView name;                  //商品名称
        TextView num, price, danjia;    //商品数量   小计   单价
        TextView beizhu;                //商品备注
        RelativeLayout beizhu_rl;       //备注
        TextView hh_tv;                 //货号
    }
}
