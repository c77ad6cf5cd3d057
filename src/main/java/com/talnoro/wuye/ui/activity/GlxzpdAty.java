/*
 * Shows the entry screen for starting a new stock count. Its scan row opens the
 * MipcaActivityCapture scanner and its back row closes the screen. Both rows share one click
 * handler that dispatches on the view id.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.util.ListDataSave;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.xiao.xiao.R;

public class GlxzpdAty extends AutoLayoutActivity implements View.OnClickListener {

	protected AutoLinearLayout backLl;
	protected TextView headTitleTv;
	protected TextView addZu;
	protected ImageView dayinIv;
	protected AutoRelativeLayout headAuto;
	protected LinearLayout llSaomiao;
	ResultListBean bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_glxzpd_aty);
		initView();
	}
	
	private void initView() {
		backLl = (AutoLinearLayout) findViewById(R.id.back_ll);
		headTitleTv = (TextView) findViewById(R.id.head_title_tv);
		addZu = (TextView) findViewById(R.id.add_zu);
		dayinIv = (ImageView) findViewById(R.id.dayin_iv);
		headAuto = (AutoRelativeLayout) findViewById(R.id.head_auto);
		llSaomiao = (LinearLayout) findViewById(R.id.ll_saomiao);
		
		addZu.setVisibility(View.GONE);
		headTitleTv.setText(getResources().getString(R.string.新增盘点));
		backLl.setOnClickListener(this);
		llSaomiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_saomiao:
			//关联扫码
			Intent isaoma=new Intent(GlxzpdAty.this, MipcaActivityCapture.class);
			// The scanner receives a fixed string value under the extra key "nali".
			isaoma.putExtra("nali", "新增盘点");
			startActivity(isaoma);
			// startActivity only queues the launch, so cleanr on the ListDataSave opened with name
			// "pd" runs before the scanner screen appears. Each tap on the scan row repeats both
			// steps.
			ListDataSave save2 = new ListDataSave(GlxzpdAty.this, "pd");
			save2.cleanr();
			break;
		case R.id.back_ll:
			finish();
			break;
		}
	}

}
