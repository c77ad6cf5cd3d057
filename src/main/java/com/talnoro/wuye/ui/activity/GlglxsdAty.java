/*
 * Shows one order's details, fetched by the deal_id passed in the intent, and saves a return order
 * built from that order. onCreate runs initInfo first, which reads the session id, builds both
 * request URLs and reads deal_id. It then runs initView, which binds the views and calls Load.
 * Load's response fills bean, shows the order header and total quantity, and lists the goods.
 * Tapping save runs TjPost, which reads every field from bean, adds the remark box text and the
 * storage mode chosen with iv_kaiguan, posts the return order, and on success broadcasts a
 * StrEvent and closes the screen.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.bean.OrderRecordDetailBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.DingdanXiangqingNewAdapter;
import com.talnoro.wuye.ui.widget.InScrollListview2;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：退货单新增
 */

public class GlglxsdAty extends AutoLayoutActivity implements View.OnClickListener {

    protected AutoLinearLayout backLl;
    protected TextView headTitleTv;
    protected TextView addZu;
    protected ImageView dayinIv;
    protected AutoRelativeLayout headAuto;
    protected TextView tvDdh;
    protected TextView tvKehu;
    protected InScrollListview2 xiugaiLv;
    protected TextView glPrice;
    protected TextView glNum;
    protected EditText etBeizhu;
    /**
     * Created only when the loaded order has at least one goods line; otherwise the list stays
     * without an adapter.
     */
    DingdanXiangqingNewAdapter adapter;
    /**
     * Tapped to toggle storageMode; its image shows the current mode.
     */
    protected ImageView iv_kaiguan;
    protected Switch tuishouS;
    /**
     * Session id appended as the sessionid query parameter of both URLs.
     */
    private String sion;

    /**
     * 接口
     **/
    private String url;
    private String post_url;
    /**
     * Null until Load's response arrives; setView and TjPost both read the order from it.
     */
    OrderRecordDetailBean bean;
    private String deal_id;
    /**
     * Takes only the values 0 and 1, flipped by each tap on iv_kaiguan; TjPost maps 0 to
     * retStorage 2 and 1 to retStorage 1 for every item.
     */
    int storageMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_glglxsd_aty);
        // Must precede initView, because initView ends by calling Load, which needs url and
        // deal_id.
        initInfo();
        initView();
    }

    private void initView() {
        backLl = (AutoLinearLayout) findViewById(R.id.back_ll);
        headTitleTv = (TextView) findViewById(R.id.head_title_tv);
        addZu = (TextView) findViewById(R.id.add_zu);
        dayinIv = (ImageView) findViewById(R.id.dayin_iv);
        iv_kaiguan = (ImageView) findViewById(R.id.iv_kaiguan);
        headAuto = (AutoRelativeLayout) findViewById(R.id.head_auto);
        tvDdh = (TextView) findViewById(R.id.tv_ddh);
        tvKehu = (TextView) findViewById(R.id.tv_kehu);
        xiugaiLv = (InScrollListview2) findViewById(R.id.xiugai_lv);
        glPrice = (TextView) findViewById(R.id.gl_price);
        glNum = (TextView) findViewById(R.id.gl_num);
        etBeizhu = (EditText) findViewById(R.id.et_beizhu);
        tuishouS = (Switch) findViewById(R.id.tuishou_s);
        headTitleTv.setText(getResources().getString(R.string.新增退货单));
        addZu.setText(getResources().getString(R.string.保存));
        backLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addZu.setOnClickListener(this);
        iv_kaiguan.setOnClickListener(this);
        Load();
    }

    private void initInfo() {

        // With no stored session the default is an empty string, so both URLs carry an empty
        // sessionid.
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        /**
         * 获取订单详情
         * */
        url = Constant.INTERFACE + "/wap_mgr/deal.DealMgr/getDealInfo?sessionid=" + sion;
        /**
         * 新增退货单
         * */
        post_url = Constant.INTERFACE + "/wap_mgr/deal.RetorderMgr/retGoods?sessionid=" + sion;

        // getStringExtra returns null when the extra is absent, and that null is sent as deal_id.
        deal_id = getIntent().getStringExtra("deal_id");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_kaiguan:
                // Each tap swaps the image and the mode together, so the picture always matches
                // the value TjPost will send.
                if (storageMode == 0) {
                    iv_kaiguan.setImageResource(R.drawable.bg_kaiguanshou);
                    storageMode = 1;
                } else if (storageMode == 1) {
                    iv_kaiguan.setImageResource(R.drawable.bg_kaiguantui);
                    storageMode = 0;
                }
                break;
            case R.id.add_zu:
                TjPost();
                break;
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
                // The whole response string is parsed into bean; setView and the adapter read the
                // goods list it holds.
                bean = new Gson().fromJson(result, OrderRecordDetailBean.class);
                // An answer without the order (an error) leaves the screen empty.
                if (bean.getDeal_info() == null) {
                    return;
                }
                // 设置订单值
                setView();
                // An empty goods list leaves the list view unchanged and shows a toast instead.
                if (bean.getDeal_info().getGoods_list().size() != 0) {
                    adapter = new DingdanXiangqingNewAdapter(getApplicationContext(), bean.getDeal_info().getGoods_list());
                    adapter.setFrom("管理版");
                    adapter.setHavehuohao(true);
                    xiugaiLv.setAdapter(adapter);
                } else {
                    ShowToast.Show(getApplicationContext(), getResources().getString(R.string.没有商品列表));
                }
            }
        });
    }

    /**
     * 设置订单信息
     */
    private void setView() {
        tvDdh.setText(bean.getDeal_info().getDeal_no());
        tvKehu.setText(bean.getDeal_info().getBuyer_name());
        int num = 0;
        // The total quantity is the sum of each line's amount, which must be integer text, e.g.
        // "2" and "3" give "5".
        for (int i = 0; i < bean.getDeal_info().getGoods_list().size(); i++) {
            int amount = Integer.parseInt(bean.getDeal_info().getGoods_list().get(i).getAmount());
            num += amount;
        }
        glNum.setText(num + "");
        // The server's formatted fee is shown as is, behind a ¥ sign.
        glPrice.setText("¥" + bean.getDeal_info().getFinal_fee_format());
    }

    /**
     * 新增退货单
     */
    private void TjPost() {
        // Every header and item field is read from bean, so saving waits for Load's response
        // with the order; until then a tap does nothing.
        if (bean == null || bean.getDeal_info() == null) {
            return;
        }
        // map is the request body: "aapRetorder" holds the header (map1) and "retorderItems" holds
        // one map per goods line.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> map1 = new HashMap<>();
        List<Map<String, Object>> map_list = new ArrayList<>();
        //aapRetorder  退货单信息
        map1.put("buyerId", bean.getDeal_info().getBuyer_id());//客户id
        map1.put("dealId", bean.getDeal_info().getDeal_id());//订单id
        map1.put("dealNo", bean.getDeal_info().getDeal_no());//订单号
        map1.put("payTypeId", 3);//付款方式
        map1.put("markstar", 0);//备注星数
        map1.put("n1", 0);//是否申请退货单
        map1.put("n2", 0);//是否已现退修改(订单号)
        map1.put("n3", 0);//使用现付款
        map1.put("n4", 0);//是否已退修返款
        map1.put("n5", 0);
        // shipTime is the current date on the device, written as eight digits: year, month, day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String str_time = formatter.format(new Date(System.currentTimeMillis()));
        map1.put("shipTime", str_time);//配送时间 日期型
        map1.put("flatId", 1);
        map1.put("salesman", null);//销售人员
        map1.put("creator", SharedTools.getShared("empName", this));//制单人员
        map1.put("s1", etBeizhu.getText().toString());//订单备注
        //retorderItems 退货明细
        for (int i = 0; i < bean.getDeal_info().getGoods_list().size(); i++) {
            Map<String, Object> map3 = new HashMap<>();
            map3.put("dealId", 0);//订单id
            map3.put("dealNo", "");//订单编号
            map3.put("skuId", bean.getDeal_info().getGoods_list().get(i).getSku_id());//商品sku_id
            map3.put("pkgId", 0);//套餐id
            map3.put("pkgName", "");//套餐name
            // Prices arrive as text, are parsed as double and then cast to int, which drops the
            // fraction: "12.90" is sent as 12.
            int price = (int) Double.parseDouble(bean.getDeal_info().getGoods_list().get(i).getPrice());
            int oprice = (int) Double.parseDouble(bean.getDeal_info().getGoods_list().get(i).getO_price());
            map3.put("price", price);//商品价格
            map3.put("oPrice", oprice);//原价
            map3.put("amount", bean.getDeal_info().getGoods_list().get(i).getAmount());//商品数量
            map3.put("oAmount", 0);//原始数量
            map3.put("s1", bean.getDeal_info().getGoods_list().get(i).getRemark());//备注
            map3.put("reasonId", 0);//退货原因id
            // reason is the line remark with every double quote removed, e.g. a"b becomes ab; s1
            // keeps the raw remark.
            map3.put("reason", bean.getDeal_info().getGoods_list().get(i).getRemark().replace("\"", ""));//自填原因
            map3.put("dimType", bean.getDeal_info().getGoods_list().get(i).getDim_type());//菜品口味列表
            // This key is written into the header map on every pass, so the header keeps the last
            // line's amount; with no lines it is never set.
            map1.put("amountUnit", bean.getDeal_info().getGoods_list().get(i).getAmount());//商品单位
            //是否入库，1：入待售，2:入待售后
            if (storageMode == 0) {
                map3.put("retStorage", 2);
            } else {
                map3.put("retStorage", 1);
            }
            map_list.add(map3);
        }
        map.put("aapRetorder", map1);
        map.put("retorderItems", map_list);

        // On success the screen shows a toast and posts a StrEvent with the same text, which
        // reaches any registered subscriber such as GlpdczAty.OnEvent. It then finishes.
        Xpost.post(this, post_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlglxsdAty.this, "新增退货单成功");
                EventBus.getDefault().post(new StrEvent("新增退货单成功"));
                finish();
            }
        });
    }

}
