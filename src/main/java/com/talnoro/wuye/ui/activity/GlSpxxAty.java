/*
 * Shows the details of one goods item. onCreate builds the detail URL from the stored session id
 * and reads sku_id and islingshou from the intent. Load then posts sku_id and hands the parsed
 * data object to show. show fills the labelled fields, choosing the spec text by retail mode and a
 * one-unit or two-unit layout by the unit names and dim_ratio. The fields stay empty until the
 * request answers with ret_status "ok".
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.common.GlHttp;
import com.talnoro.wuye.util.JsonUtil;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：商品信息。按 sku_id 获取商品详情，显示名称、规格、编号、条码、单位、价格和库存。
 */
public class GlSpxxAty extends AutoLayoutActivity {

    protected TextView nameTv;
    protected TextView guigeTv;
    protected TextView bhTv;
    protected TextView tmTv;
    protected TextView dwTv;
    protected TextView jgTv;
    protected TextView kcTv;
    private String url;
    private String sku_id;
    /**
     * Retail mode shows sku_xname as the spec, falling back to sku_vname, as the goods list does.
     */
    private boolean islingshou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_spxx);
        String sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        url = Constant.INTERFACE + GlHttp.SPGL_HQSPXQ + sion;
        sku_id = getIntent().getStringExtra("sku_id");
        // Defaults to false when the extra is absent, which makes show use sku_vname.
        islingshou = getIntent().getBooleanExtra("islingshou", false);

        AutoLinearLayout backLl = (AutoLinearLayout) findViewById(R.id.back_ll);
        TextView headTitleTv = (TextView) findViewById(R.id.head_title_tv);
        nameTv = (TextView) findViewById(R.id.spxx_name_tv);
        guigeTv = (TextView) findViewById(R.id.spxx_guige_tv);
        bhTv = (TextView) findViewById(R.id.spxx_bh_tv);
        tmTv = (TextView) findViewById(R.id.spxx_tm_tv);
        dwTv = (TextView) findViewById(R.id.spxx_dw_tv);
        jgTv = (TextView) findViewById(R.id.spxx_jg_tv);
        kcTv = (TextView) findViewById(R.id.spxx_kc_tv);
        headTitleTv.setText("商品信息");
        backLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Load();
    }

    /**
     * 获取商品详情
     */
    private void Load() {
        Map<String, Object> map = new HashMap<>();
        map.put("sku_id", sku_id);
        Xpost.post(this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // getString throws JSONException when ret_status is absent; the catch below
                    // only logs it, so the fields stay empty.
                    if (json.getString("ret_status").equals("ok")) {
                        // Only the data object goes to JsonUtil, so ResultListBean is filled from
                        // the item's own fields rather than from the envelope around them.
                        show(JsonUtil.fromJson(json.getJSONObject("data").toString(), ResultListBean.class));
                    } else {
                        // optString yields an empty string when ret_msg is missing, instead of
                        // throwing.
                        ShowToast.Show(GlSpxxAty.this, json.optString("ret_msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void show(ResultListBean item) {
        String gg = getString(R.string.规格);
        nameTv.setText(item.getGoods_name());
        if (islingshou && item.getSku_xname() != null && !item.getSku_xname().equals("")) {
            guigeTv.setText(gg + "：" + item.getSku_xname());
        } else {
            guigeTv.setText(gg + "：" + item.getSku_vname());
        }
        bhTv.setText(getString(R.string.编号) + "：" + item.getGcode());
        tmTv.setText(getString(R.string.条码) + "：" + item.getBarcode());
        String dw = getString(R.string.单位) + "：";
        String kc = getString(R.string.库存) + "：";
        // One unit only when both unit names match and dim_ratio is 1, as the goods list shows it.
        if (item.getUnit_name().equals(item.getSub_uname()) && item.getDim_ratio() == 1) {
            dwTv.setText(dw + item.getUnit_name());
            kcTv.setText(kc + item.getLeft_qtt_p());
        } else {
            dwTv.setText(dw + item.getUnit_name() + "/" + item.getSub_uname());
            kcTv.setText(kc + item.getLeft_qtt_p() + "/" + item.getLeft_qtt());
        }
        // a_p is divided by 100.00 as a double, so 1250 shows as ¥12.5 per unit_name; the amount
        // is not padded to two decimals.
        jgTv.setText(getString(R.string.价格) + "：¥" + (item.getA_p() / 100.00) + "/" + item.getUnit_name());
    }
}
