/*
 * Filter screen for fund flow records. It opens with the current filter passed as extras, lets the
 * user change the two dates and the customer, and on confirm hands the values to the application's
 * ShuaXin and closes. The customer comes back from GlKhlbAty as an EventBus StrEvent. For that
 * reason the screen registers in onCreate and unregisters in onDestroy, so it stays subscribed
 * while GlKhlbAty is on top.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.util.DateTimeUtil;
import com.talnoro.wuye.evenbus.StrEvent;
import com.xiao.xiao.R;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：资金流水筛选。开始、结束日期和客户，确定后交给等待的资金流水界面。
 */
public class GlZjlssxAty extends AutoLayoutActivity implements View.OnClickListener {

    protected AutoLinearLayout backLl;
    protected TextView headTitleTv;
    protected TextView addZu;
    protected RelativeLayout kssjRl;
    protected RelativeLayout jssjRl;
    protected RelativeLayout kehuRl;
    protected TextView kssjTv;
    protected TextView jssjTv;
    protected TextView kehuTv;
    /**
     * The chosen customer; "" means none, which GlZjlsAty takes as no customer filter.
     */
    private String dd_id, dd_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_zjlssx);
        // Registered before any view setup so that a customer event can reach this screen while
        // GlKhlbAty is shown. EventBus needs the @Subscribe method below for register to succeed.
        EventBus.getDefault().register(this);
        backLl = (AutoLinearLayout) findViewById(R.id.back_ll);
        headTitleTv = (TextView) findViewById(R.id.head_title_tv);
        addZu = (TextView) findViewById(R.id.add_zu);
        kssjRl = (RelativeLayout) findViewById(R.id.zjlssx_kssj_rl);
        jssjRl = (RelativeLayout) findViewById(R.id.zjlssx_jssj_rl);
        kehuRl = (RelativeLayout) findViewById(R.id.zjlssx_kehu_rl);
        kssjTv = (TextView) findViewById(R.id.zjlssx_kssj_tv);
        jssjTv = (TextView) findViewById(R.id.zjlssx_jssj_tv);
        kehuTv = (TextView) findViewById(R.id.zjlssx_kehu_tv);
        headTitleTv.setText("筛选");
        addZu.setText("确定");

        // The current filter comes in as extras; an empty date shows its placeholder text.
        Intent in = getIntent();
        // The caller must pass dd_id, dd_name, time_s and time_e, because the equals checks below
        // call methods on them.
        dd_id = in.getStringExtra("dd_id");
        dd_name = in.getStringExtra("dd_name");
        String time_s = in.getStringExtra("time_s");
        String time_e = in.getStringExtra("time_e");
        kssjTv.setText(time_s.equals("") ? "开始时间" : time_s);
        jssjTv.setText(time_e.equals("") ? "结束时间" : time_e);
        // With no customer, the row shows the placeholder while dd_name stays empty, so confirm
        // sends an empty name, not the placeholder text.
        kehuTv.setText(dd_name.equals("") ? "选择客户" : dd_name);

        backLl.setOnClickListener(this);
        addZu.setOnClickListener(this);
        kssjRl.setOnClickListener(this);
        jssjRl.setOnClickListener(this);
        kehuRl.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The customer picked in GlKhlbAty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(StrEvent event) {
        // Delivered on the main thread, so kehuTv can be set directly. Only events tagged "选择客户"
        // change the customer; any other StrEvent message is ignored.
        if (event.getMsg().equals("选择客户")) {
            dd_id = event.getId();
            dd_name = event.getName();
            kehuTv.setText(dd_name);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.zjlssx_kssj_rl:
                DateTimeUtil.pickDate(this, kssjTv);
                break;
            case R.id.zjlssx_jssj_rl:
                DateTimeUtil.pickDate(this, jssjTv);
                break;
            case R.id.zjlssx_kehu_rl:
                Intent i_kehu = new Intent(this, GlKhlbAty.class);
                // what carries the same text that OnEvent filters on. The chosen customer comes
                // back through OnEvent, not as an activity result.
                i_kehu.putExtra("what", "选择客户");
                startActivity(i_kehu);
                break;
            case R.id.add_zu:
                // GlZjlsAty reads name, time_s, time_e (the placeholder texts mean no date), id and
                // dd_name.
                Bundle b = new Bundle();
                b.putString("name", "销售订单");
                b.putString("time_s", kssjTv.getText().toString());
                b.putString("time_e", jssjTv.getText().toString());
                // dd_id goes out under the key id, while the name keeps the key dd_name.
                b.putString("id", dd_id);
                b.putString("dd_name", dd_name);
                ((WUYEApplication) getApplication()).ShuaXin(b);
                finish();
                break;
        }
    }
}
