/*
 * Binds ResultListBean goods rows into a recycled list. Three settings decide how each row looks
 * and what a tap does: a mode string given to the constructor, an optional where value, and the
 * islingshou flag. The host fills the list through setItems or addItems, and each call redraws the
 * list. getView reuses row views through a ViewHolder, resets the picture, fills the code, unit,
 * stock or price text for the mode, and installs a click listener. A tap posts a
 * ShangPinBeanEntity on the default EventBus, or starts a detail or stock activity with the sku
 * id, or does both.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.evenbus.ShangPinBeanEntity;
import com.talnoro.wuye.ui.activity.GlKcmxAty;
import com.talnoro.wuye.ui.activity.GlSpxxAty;
import com.talnoro.wuye.ui.activity.GlpddxqAty;
import com.talnoro.wuye.ui.activity.LsKcmxAty;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：管理商品列表适配器
 */
public class GlsplbAdapter extends BaseAdapter {
    Context context;
    /**
     * Mode selector read in getView and in the click handler. The code reacts to "kccx", "首页推荐",
     * "splb" and "glsplb". Any other value gets the price layout and no tap action.
     */
    String str_nali;
    /**
     * When true, the name gains the sku_vname and the spec line prefers sku_xname. In "kccx" mode,
     * taps open LsKcmxAty instead of GlKcmxAty.
     */
    private boolean islingshou = false;

    public boolean islingshou() {
        return islingshou;
    }

    public void setIslingshou(boolean islingshou) {
        this.islingshou = islingshou;
    }

    private List<ResultListBean> items = null;
    /**
     * Picture switch, read once from shared preferences in the constructor and compared with
     * "true" for each row. A later change to the setting reaches this adapter only when a new
     * adapter is built.
     */
    String yw_tp;

    public GlsplbAdapter(Context context, String str_nali) {
        this.context = context;
        this.str_nali = str_nali;
        items = new ArrayList<>();
        yw_tp = SharedTools.getShared("管理图片", context);
    }

    /**
     * Sub-mode for "splb" and "glsplb" taps: "pandian", "sygl", or null or empty. The listener
     * reads this field when the row is clicked, not when it is bound, so setting it later still
     * changes the taps of rows already shown.
     */
    String where;

    public void setWhere(String where) {
        this.where = where;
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
        // The position doubles as the id, so a row's id changes whenever items are inserted or
        // removed before it.
        return position;
    }

    public void addItems(List<ResultListBean> items) {
        Logger.i("---->>comment goods items:" + items);
        // Appends to whichever list is held. After setItems with a non-empty list, that is the
        // caller's own list object.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItems(List<ResultListBean> items) {
        // Null or empty input clears the held list in place, which also empties a caller's list
        // stored by an earlier call. Otherwise the given list is kept by reference, not copied.
        if (items == null || items.size() == 0) {
            this.items.clear();
            notifyDataSetChanged();
        } else {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gl_splb, null);
            vh.iv = (ImageView) convertView.findViewById(R.id.item_gl_splb_iv);
            vh.name = (TextView) convertView.findViewById(R.id.item_gl_splb_name);
            vh.guige = (TextView) convertView.findViewById(R.id.item_gl_splb_guige);
            vh.jiage = (TextView) convertView.findViewById(R.id.item_gl_splb_jiage);
            vh.kucun = (TextView) convertView.findViewById(R.id.item_gl_splb_kucun);
            vh.pdz = (TextView) convertView.findViewById(R.id.pdz_tv);
            vh.hh_tv = (TextView) convertView.findViewById(R.id.hh_tv);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final ResultListBean item = items.get(position);
        // Reset to the placeholder first so a recycled row does not show the previous item's
        // picture while the new one loads, nor its state-5 grey or fading.
        vh.iv.setImageResource(R.drawable.morentupian);
        vh.iv.clearColorFilter();
        vh.iv.setAlpha(1f);
        String dw = context.getString(R.string.单位);
        String kc = context.getString(R.string.库存);
        String jg = context.getString(R.string.价格);
        String gg = context.getString(R.string.规格);
        String bh = context.getString(R.string.编号);
        // The picture area appears only when the setting is "true". For state "5" the pdz label is
        // shown, and the picture is either greyed by a multiply filter or, when there is no image
        // path, faded to half alpha.
        if (yw_tp.equals("true")) {
            vh.iv.setVisibility(View.VISIBLE);
            // A path made only of spaces counts as missing. For example, "  " becomes "" once
            // spaces are removed, so it falls to the placeholder branch.
            if (null != item.getImage_path() && !item.getImage_path().replace(" ", "").equals("")) {
                FinalImageLoader.getInstance().loadImage("http://img.shop.example" + item.getImage_path(), vh.iv);
                if (item.getStates().equals("5")) {
                    vh.iv.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    vh.pdz.setVisibility(View.VISIBLE);
                } else {
                    vh.pdz.setVisibility(View.GONE);
                }
            } else {
                vh.iv.setImageResource(R.drawable.morentupian);
                if (item.getStates().equals("5")) {
                    vh.iv.setAlpha(0.5f);
                    vh.pdz.setVisibility(View.VISIBLE);
                    vh.pdz.setTextColor(Color.BLACK);

                } else {
                    vh.pdz.setVisibility(View.GONE);
                }
            }
        } else {
            vh.iv.setVisibility(View.GONE);
        }
        // The code line is hidden for a null or empty gcode; otherwise it shows the 编号 label, "："
        // and the gcode.
        if (item.getGcode() == null || item.getGcode().equals("")) {
            vh.hh_tv.setVisibility(View.GONE);
        } else {
            vh.hh_tv.setVisibility(View.VISIBLE);
            vh.hh_tv.setText(bh + "：" + item.getGcode());
        }
        if (str_nali.equals("kccx")) {
            vh.kucun.setVisibility(View.VISIBLE);
            // Single-unit goods show one unit and one stock figure, and the price view holds the
            // unit text in this mode. Otherwise both are joined with a slash: unit "box" and
            // sub-unit "bottle" give "box/bottle", and stock reads left_qtt_p/left_qtt.
            if (item.getUnit_name().equals(item.getSub_uname()) && item.getDim_ratio() == 1) {
                vh.jiage.setText(dw + "：" + item.getUnit_name());
                vh.kucun.setText(kc + "：" + item.getLeft_qtt_p());
            } else {
                vh.jiage.setText(dw + "：" + item.getUnit_name() + "/" + item.getSub_uname());
                vh.kucun.setText(kc + "：" + item.getLeft_qtt_p() + "/" + item.getLeft_qtt());
            }
        } else if (str_nali.equals("首页推荐")) {
            vh.kucun.setVisibility(View.GONE);
            vh.hh_tv.setVisibility(item.getGcode() == null || item.getGcode().equals("") ? View.GONE : View.VISIBLE);
            vh.guige.setVisibility(View.GONE);
            vh.hh_tv.setText(bh + "：" + item.getGcode());
            vh.jiage.setText(gg + "：" + item.getSku_vname());
        } else {
            vh.kucun.setText(kc + "：" + item.getLeft_qtt_p());
            // getA_p() is divided by 100.00, so a stored 1250 shows as "¥12.5", followed by "/"
            // and the unit name.
            vh.jiage.setText(jg + "：¥" + (item.getA_p() / 100.00) + "/" + item.getUnit_name());
        }
        // This block runs after the mode branches. So in retail mode the spec view is made visible
        // again, even in recommended mode where it was just hidden.
        if (islingshou) {
            vh.name.setText(item.getGoods_name() + " " + item.getSku_vname());
            if (item.getSku_xname() != null && !item.getSku_xname().equals("")) {
                vh.guige.setVisibility(View.VISIBLE);
                vh.guige.setText(gg + "：" + item.getSku_xname());
            } else {
                vh.guige.setVisibility(View.VISIBLE);
                vh.guige.setText(gg + "：" + item.getSku_vname());
            }
        } else {
            vh.name.setText(item.getGoods_name());
            vh.guige.setText(gg + "：" + item.getSku_vname());
        }
        // A new listener is set on every bind and captures this position's item. A recycled row
        // therefore taps through to the goods it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branches are tried in order and at most one runs. Combinations not listed,
                // such as "splb" with "sygl", do nothing.
                if (str_nali.equals("splb") && where != null && where.equals("pandian")) {
                    EventBus.getDefault().post(new ShangPinBeanEntity(item));
                } else if (str_nali.equals("splb") && (where == null || where.length() == 0)) {
                    Intent i_xx = new Intent(context, GlSpxxAty.class);
                    i_xx.putExtra("sku_id", item.getSku_id());
                    i_xx.putExtra("from", str_nali);
                    context.startActivity(i_xx);

                } else if (str_nali.equals("kccx")) {
                    if (islingshou) {
                        Intent i_mx = new Intent(context, LsKcmxAty.class);
                        i_mx.putExtra("sku_id", item.getSku_id());
                        context.startActivity(i_mx);
                    } else {
                        Intent i_mx = new Intent(context, GlKcmxAty.class);
                        i_mx.putExtra("sku_id", item.getSku_id());
                        context.startActivity(i_mx);
                    }
                } else if (str_nali.equals("glsplb") && where != null && where.equals("pandian")) {
                    EventBus.getDefault().post(new ShangPinBeanEntity(item));
                    // The inventory-count route posts the goods event and also passes the whole
                    // bean to GlpddxqAty. For that, ResultListBean must be storable as an Intent
                    // extra.
                    Intent in = new Intent(context, GlpddxqAty.class);
                    in.putExtra("bean", item);
                    context.startActivity(in);
                } else if (str_nali.equals("glsplb") && where != null && where.equals("sygl")) {
                    EventBus.getDefault().post(new ShangPinBeanEntity(item));
                } else if (str_nali.equals("glsplb") && (where == null || where.length() == 0)) {
                    EventBus.getDefault().post(new ShangPinBeanEntity(item));
                    Intent i_xx = new Intent(context, GlSpxxAty.class);
                    i_xx.putExtra("sku_id", item.getSku_id());
                    i_xx.putExtra("from", str_nali);
                    // Only this route passes the retail flag to GlSpxxAty.
                    i_xx.putExtra("islingshou", islingshou);
                    context.startActivity(i_xx);
                } else if (str_nali.equals("首页推荐")) {
                    Intent i_xx = new Intent(context, GlSpxxAty.class);
                    i_xx.putExtra("sku_id", item.getSku_id());
                    // Recommended taps open the same info screen as the plain "splb" route, with
                    // "splb" as the origin instead of the mode string.
                    i_xx.putExtra("from", "splb");
                    context.startActivity(i_xx);
                }
            }
        });
        return convertView;
    }

    /**
     * Keeps the row's views on the row through setTag, so findViewById runs only once per inflated
     * row.
     */
    class ViewHolder {
        ImageView iv;
        TextView name;
        TextView guige;
        TextView jiage;
        TextView kucun;
        TextView pdz;
        TextView hh_tv;
    }
}
