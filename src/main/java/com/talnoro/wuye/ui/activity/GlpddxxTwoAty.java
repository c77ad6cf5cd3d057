/*
 * Shows the stored info of a stock-count record taken from the serialized "bean" extra: creation
 * time, creator, audit time, auditor, status and remark. All values come from bean.getData();
 * nothing here can be saved, and the save view is hidden.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.bean.PanDianDanXQBean;
import com.xiao.xiao.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class GlpddxxTwoAty extends AutoLayoutActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be non-null, because initView dereferences it without a check. GlpddxqTwoAty
        // opens this screen only after its own bean is set.
        bean = (PanDianDanXQBean) this.getIntent().getSerializableExtra("bean");
        super.setContentView(R.layout.activity_glpddxx_two_aty);
        initView();
    }

    protected AutoLinearLayout backLl;
    protected TextView headTitleTv;
    protected TextView addZu;
    protected ImageView dayinIv;
    protected AutoRelativeLayout headAuto;
    protected TextView tvTime;
    protected TextView tvJbs;
    protected RelativeLayout rksjRl;
    protected TextView tvShtime;
    protected TextView tvShr;
    protected TextView tvZt;
    protected EditText etBeizhu;
    PanDianDanXQBean bean;

    @Override
    public void onClick(View v) {
    }

    private void initView() {
        backLl = (AutoLinearLayout) findViewById(R.id.back_ll);
        headTitleTv = (TextView) findViewById(R.id.head_title_tv);
        addZu = (TextView) findViewById(R.id.add_zu);
        dayinIv = (ImageView) findViewById(R.id.dayin_iv);
        headAuto = (AutoRelativeLayout) findViewById(R.id.head_auto);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvJbs = (TextView) findViewById(R.id.tv_jbs);
        rksjRl = (RelativeLayout) findViewById(R.id.rksj_rl);
        tvShtime = (TextView) findViewById(R.id.tv_shtime);
        tvShr = (TextView) findViewById(R.id.tv_shr);
        tvZt = (TextView) findViewById(R.id.tv_zt);
        etBeizhu = (EditText) findViewById(R.id.et_beizhu);
        // The save view is hidden, so the shared layout's header shows only back and title.
        addZu.setVisibility(View.GONE);
        headTitleTv.setText(getResources().getString(R.string.盘点单信息));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // order_day is read as milliseconds since the epoch and shown with the same pattern as
        // audit_time below.
        tvTime.setText(sdf.format(new Date(bean.getData().getOrder_day())));
        tvJbs.setText(bean.getData().getCreater());

        tvShtime.setText(sdf.format(new Date(bean.getData().getAudit_time())));
        tvShr.setText(bean.getData().getAudit_name());

        // states 99 picks the 完成 string; every other value shows 待审核.
        if (bean.getData().getStates() == 99) {
            tvZt.setText(getResources().getString(R.string.完成));
        } else {
            tvZt.setText(getResources().getString(R.string.待审核));
        }
        if (bean.getData().getS1() != null && bean.getData().getS1().length() > 0) {
            etBeizhu.setText(bean.getData().getS1());
        } else {
            // An absent or empty remark sets only the hint, so the field's text stays empty.
            etBeizhu.setHint(getResources().getString(R.string.暂无备注信息));
        }
        backLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
