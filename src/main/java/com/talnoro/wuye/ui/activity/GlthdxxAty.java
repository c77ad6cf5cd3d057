/*
 * Shows a read-only return-order detail screen built from a TuiHuoXiangQingBean passed in the
 * launching intent under the key "bean". onCreate reads the bean, inflates the layout, binds the
 * views in initView and then fills them in setView, so the bean must be present and the views
 * bound before setView runs. No network call is made. Every value comes from the bean's data
 * object, except the status line, which is always set to one fixed string resource.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.bean.TuiHuoXiangQingBean;
import com.xiao.xiao.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class GlthdxxAty extends AutoLayoutActivity {

	/**
	 * Set once in onCreate from the intent extra. setView dereferences it without a null check, so
	 * starting this screen without the extra fails there.
	 */
	private TuiHuoXiangQingBean bean;
	protected AutoLinearLayout backLl;
	protected TextView headTitleTv;
	protected TextView addZu;
	protected ImageView dayinIv;
	protected AutoRelativeLayout headAuto;
	protected TextView tvDingdanbanhao;
	protected View v3;
	protected RelativeLayout rlThdxx;
	protected RelativeLayout beizhuRl;
	protected TextView tvGldhorywly;
	protected TextView tvGlxsdorywly;
	protected TextView tvJbr;
	protected TextView tvShangpinbeizhu;
	protected TextView tvShsj;
	protected TextView tvShr;
	protected TextView tvZt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bean = (TuiHuoXiangQingBean) getIntent().getSerializableExtra("bean");
		super.setContentView(R.layout.activity_glthdxx_aty);
		initView();
		setView();
	}

	private void initView() {
		backLl = (AutoLinearLayout) findViewById(R.id.back_ll);
		headTitleTv = (TextView) findViewById(R.id.head_title_tv);
		addZu = (TextView) findViewById(R.id.add_zu);
		dayinIv = (ImageView) findViewById(R.id.dayin_iv);
		headAuto = (AutoRelativeLayout) findViewById(R.id.head_auto);
		tvDingdanbanhao = (TextView) findViewById(R.id.tv_dingdanbanhao);
		v3 = findViewById(R.id.v_3);
		rlThdxx = (RelativeLayout) findViewById(R.id.rl_thdxx);
		tvGldhorywly = (TextView) findViewById(R.id.tv_gldhorywly);
		tvGlxsdorywly = (TextView) findViewById(R.id.tv_glxsdorywly);
		tvJbr = (TextView) findViewById(R.id.tv_jbr);
		tvShangpinbeizhu = (TextView) findViewById(R.id.tv_shangpinbeizhu);
		beizhuRl = (RelativeLayout) findViewById(R.id.beizhu_rl);
		tvShsj = (TextView) findViewById(R.id.tv_shsj);
		tvShr = (TextView) findViewById(R.id.tv_shr);
		tvZt = (TextView) findViewById(R.id.tv_zt);

		// The header's extra action text is hidden. Only the back row gets a click listener, and
		// it simply closes the screen.
		addZu.setVisibility(View.GONE);
		headTitleTv.setText(getResources().getString(R.string.退货单信息));
		backLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setView() {
		tvDingdanbanhao.setText(bean.getData().getOrder_no());
		// With a non-empty deal number, the pair of rows shows the linked-number label and that
		// number. Otherwise it shows the source label and the salesman name, falling back to the
		// creator when the name is null or empty.
		if(bean.getData().getDealNo()!=null&&bean.getData().getDealNo().length()>0){//有关联单号
			tvGldhorywly.setText(getResources().getString(R.string.关联单号));
			tvGlxsdorywly.setText(bean.getData().getDealNo());
		}else{
			tvGldhorywly.setText(getResources().getString(R.string.业务来源));
			if(bean.getData().getSalesman_name()!=null&&bean.getData().getSalesman_name().length()>0){
				tvGlxsdorywly.setText(bean.getData().getSalesman_name());
			}else{
				tvGlxsdorywly.setText(bean.getData().getCreator());
			}
		}
		tvJbr.setText(bean.getData().getCreator());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// getDd3 is parsed as epoch milliseconds, so a null or non-numeric value makes
		// Long.parseLong throw NumberFormatException. For example, "0" formats as 1970-01-01
		// 00:00:00 UTC, shifted by the device time zone.
		tvShsj.setText(sdf.format(new Date(Long.parseLong(bean.getData().getDd3()))));
		tvShr.setText(bean.getData().getOper_name());
		tvZt.setText(getResources().getString(R.string.已完成));
	}
}
