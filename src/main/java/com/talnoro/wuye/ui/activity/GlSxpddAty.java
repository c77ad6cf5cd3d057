/*
 * Filter screen for stock-take orders. Each date row opens a date picker tied to its TextView. The
 * confirm button packs the two shown dates into a Bundle, hands it to the application's ShuaXin
 * and closes the screen. The dates are read from the TextViews only at confirm time, so the view
 * text is the screen's only state.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.util.DateTimeUtil;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能：盘点单筛选。选开始、结束日期，确定后交给等待的盘点查找界面。
 */
public class GlSxpddAty extends AutoLayoutActivity implements View.OnClickListener {

    protected AutoLinearLayout backLl;
    protected TextView headTitleTv;
    protected TextView addZu;
    protected RelativeLayout kssjRl;
    protected RelativeLayout jssjRl;
    protected TextView kssjTv;
    protected TextView jssjTv;
    /**
     * Day-only pattern; it is used only to fill both date fields on start.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_sxpdd);
        backLl = (AutoLinearLayout) findViewById(R.id.back_ll);
        headTitleTv = (TextView) findViewById(R.id.head_title_tv);
        addZu = (TextView) findViewById(R.id.add_zu);
        kssjRl = (RelativeLayout) findViewById(R.id.sxpdd_kssj_rl);
        jssjRl = (RelativeLayout) findViewById(R.id.sxpdd_jssj_rl);
        kssjTv = (TextView) findViewById(R.id.sxpdd_kssj_tv);
        jssjTv = (TextView) findViewById(R.id.sxpdd_jssj_tv);
        headTitleTv.setText("筛选");
        addZu.setText("确定");
        // Both days start at today, so the dates handed back are always whole days.
        String today = sdf.format(new Date());
        kssjTv.setText(today);
        jssjTv.setText(today);
        backLl.setOnClickListener(this);
        addZu.setOnClickListener(this);
        kssjRl.setOnClickListener(this);
        jssjRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.sxpdd_kssj_rl:
                // The picker is given kssjTv, and kssjTv's text is what confirm later reads as
                // time_s.
                DateTimeUtil.pickDate(this, kssjTv);
                break;
            case R.id.sxpdd_jssj_rl:
                DateTimeUtil.pickDate(this, jssjTv);
                break;
            case R.id.add_zu:
                // GlpdczAty reads name, time_s and time_e.
                Bundle b = new Bundle();
                // name marks which filter this bundle carries.
                b.putString("name", "pandiantiaojian");
                b.putString("time_s", kssjTv.getText().toString());
                b.putString("time_e", jssjTv.getText().toString());
                ((WUYEApplication) getApplication()).ShuaXin(b);
                // ShuaXin has already received the bundle when this screen closes.
                finish();
                break;
        }
    }
}
