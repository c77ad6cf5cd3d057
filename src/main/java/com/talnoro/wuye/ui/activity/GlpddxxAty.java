/*
 * Shows a stock-count's time, handler and remark, in read-only or editable form. A non-empty
 * "kongzhi" extra selects read-only: it shows the passed shijian, jingbanren and beizhu (or a
 * placeholder) and hides save. Otherwise it shows the current time and the "jbr" extra or the
 * stored "empName", and save stores a non-empty remark under the shared key "beizhu". In both
 * modes a non-empty stored "beizhu" is written into the field last, so it overrides what the
 * branches set.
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
import com.talnoro.wuye.util.DateTimeUtil;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.ShowToast;
import com.xiao.xiao.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class GlpddxxAty extends AutoLayoutActivity implements View.OnClickListener {
    String beizhu;
    /**
     * Any non-empty value counts. GlpddxqTwoAty passes "bukebianji".
     */
    String kongzhi;//是否可以编辑
    /**
     * Read as milliseconds by java.sql.Date in initView. A missing extra gives 0.
     */
    long shijian;//时间
    String jingbanren;//经办人
    /**
     * Preferred over the stored "empName" in the editable mode.
     */
    String jbr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beizhu = this.getIntent().getStringExtra("beizhu");
        kongzhi = this.getIntent().getStringExtra("kongzhi");
        shijian = this.getIntent().getLongExtra("shijian", 0);
        jingbanren = this.getIntent().getStringExtra("jingbanren");
        jbr = this.getIntent().getStringExtra("jbr");
        setContentView(R.layout.activity_glpddxx_aty);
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
    protected EditText etBeizhu;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the save view routes here; the back view has its own listener.
            case R.id.add_zu:
                // Only a truly empty text is refused; a remark of just spaces is saved.
                if (etBeizhu.getText().toString().isEmpty()) {
                    ShowToast.Show(this, getResources().getString(R.string.请输入备注信息));
                } else {
                    SharedTools.saveShared("beizhu", this, etBeizhu.getText().toString());
                    ShowToast.Show(this, getResources().getString(R.string.保存成功));
                    finish();
                }
                break;
        }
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
        etBeizhu = (EditText) findViewById(R.id.et_beizhu);
        addZu.setText(getResources().getString(R.string.保存));
        addZu.setOnClickListener(this);
        headTitleTv.setText(getResources().getString(R.string.盘点单信息));
        backLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This default current time is kept only in the editable mode; the read-only branch
        // overwrites it.
        tvTime.setText(DateTimeUtil.gettime());
        if (jbr != null && jbr.length() > 0) {
            tvJbs.setText(jbr);
        } else {
            tvJbs.setText(SharedTools.getShared("empName", this));
        }
        if (kongzhi != null && kongzhi.length() > 0) {
            etBeizhu.setEnabled(false);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The pattern uses the device's time zone and 24-hour clock. For example, shijian 0 in
            // UTC gives 1970-01-01 00:00:00.
            tvTime.setText(sdf.format(new Date(shijian)));
            tvJbs.setText(jingbanren);
            addZu.setVisibility(View.GONE);
            if (beizhu != null && beizhu.length() > 0) {
                etBeizhu.setText(beizhu);
            } else {
                etBeizhu.setText(getResources().getString(R.string.暂无备注信息));
            }
        } else {
            etBeizhu.setEnabled(true);
            addZu.setVisibility(View.VISIBLE);
        }
        // Runs after both branches, so a stored remark replaces even the read-only text or
        // placeholder. Any exception from the lookup leaves the field unchanged.
        try {
            String s = SharedTools.getShared("beizhu", this);
            if (s != null && s.length() > 0) {
                etBeizhu.setText(s);
            }
        } catch (Exception e) {
        }
    }
}
