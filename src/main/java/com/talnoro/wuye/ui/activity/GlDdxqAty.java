/*
 * Shows one sales order's detail. onCreate reads the session id and the deal_id extra, builds the
 * detail url, binds the views, then requests the detail once. The reply fills the order number, a
 * status text from the code pair, the customer, the summed item count and the formatted total. It
 * also sets a goods-list adapter in management mode with item codes shown.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.talnoro.wuye.bean.OrderRecordDetailBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.DingdanXiangqingNewAdapter;
import com.talnoro.wuye.ui.widget.InScrollListview;
import com.talnoro.wuye.util.JsonUtil;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：销售订单详情。订单号、状态、客户、商品行和合计。
 */
public class GlDdxqAty extends AutoLayoutActivity {

    protected AutoLinearLayout backLl;
    protected TextView headTitleTv;
    protected TextView ddhTv;
    protected TextView zhuangtaiTv;
    protected TextView kehuTv;
    protected InScrollListview ddxqLv;
    protected TextView numTv;
    protected TextView priceTv;
    private String url;
    private String deal_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_ddxq);
        // Session id saved under USERDATE; it travels as a query parameter, while deal_id goes in
        // the JSON body.
        String sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        url = Constant.INTERFACE + "/wap_mgr/deal.DealMgr/getDealInfo?sessionid=" + sion;
        // The caller passes the order id as a string extra.
        deal_id = getIntent().getStringExtra("deal_id");

        backLl = (AutoLinearLayout) findViewById(R.id.back_ll);
        headTitleTv = (TextView) findViewById(R.id.head_title_tv);
        ddhTv = (TextView) findViewById(R.id.ddxq_ddh_tv);
        zhuangtaiTv = (TextView) findViewById(R.id.ddxq_zhuangtai_tv);
        kehuTv = (TextView) findViewById(R.id.ddxq_kehu_tv);
        ddxqLv = (InScrollListview) findViewById(R.id.ddxq_lv);
        numTv = (TextView) findViewById(R.id.ddxq_num_tv);
        priceTv = (TextView) findViewById(R.id.ddxq_price_tv);
        headTitleTv.setText("订单详情");
        backLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after the views are bound, because the reply handler writes straight into them.
        Load();
    }

    /**
     * Status text of the loaded order's states and pay_status codes, read the same way as the
     * order list rows.
     */
    private String stateText(int state, int pay_state) {
        // Codes -1, 1, 6, 9 and 99 each map straight to one text; 10 also needs pay_status.
        switch (state) {
            case -1:
                return getString(R.string.已取消);
            case 1:
                return getString(R.string.待审核);
            case 6:
                return getString(R.string.待付款);
            case 9:
                return getString(R.string.待发货);
            case 10:
                // E.g. states 10 with pay_status 0 shows as awaiting collection and with 99 as
                // finished; any other pay_status gives an empty text.
                if (pay_state == 0) {
                    return getString(R.string.待收款);
                } else if (pay_state == 99) {
                    return getString(R.string.已完成);
                }
                return "";
            case 99:
                return getString(R.string.已完成);
            // Unknown codes leave the status view blank rather than throwing.
            default:
                return "";
        }
    }

    /**
     * 获取订单详情
     */
    private void Load() {
        Map<String, Object> map = new HashMap<>();
        map.put("deal_id", deal_id);
        Xpost.post(this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                OrderRecordDetailBean bean = JsonUtil.fromJson(result, OrderRecordDetailBean.class);
                OrderRecordDetailBean.DealInfoBean info = bean.getDeal_info();
                ddhTv.setText(info.getDeal_no());
                zhuangtaiTv.setText(stateText(info.getStates(), info.getPay_status()));
                kehuTv.setText(info.getBuyer_name());
                // amount is an integer string.
                int num = 0;
                // E.g. lines with amounts "2" and "3" give 5; a non-integer amount throws
                // NumberFormatException here.
                for (int i = 0; i < info.getGoods_list().size(); i++) {
                    num += Integer.parseInt(info.getGoods_list().get(i).getAmount());
                }
                numTv.setText(num + "");
                // The total is shown as the server formatted it, not worked out from the lines.
                priceTv.setText("¥" + info.getFinal_fee_format());
                // The adapter gets the reply's own goods list, with management mode and item-code
                // display switched on before it is attached.
                DingdanXiangqingNewAdapter adapter = new DingdanXiangqingNewAdapter(GlDdxqAty.this, info.getGoods_list());
                adapter.setFrom("管理版");
                adapter.setHavehuohao(true);
                ddxqLv.setAdapter(adapter);
            }
        });
    }
}
