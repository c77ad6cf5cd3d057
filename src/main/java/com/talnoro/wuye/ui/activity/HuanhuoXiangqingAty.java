/*
 * Shows an exchange-order detail screen for the order id passed in the intent under "orderid".
 * onCreate reads that id and the stored session id, builds the detail URL, binds the views and
 * then posts deal_id to the server. On an "ok" reply, the Gson-parsed bean fills the header
 * fields, the sign icon, the amount and the status, and then the first exchange and return item
 * rows. Tapping the detail row toggles the item panel, and the header action text, made visible
 * only for state 1, opens a dialog whose callback posts a cancel request and closes the screen on
 * success. Both requests go through post, which checks connectivity first.
 */
package com.talnoro.wuye.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.HuanHuoXiangQingBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.ui.adapter.HuanhuoXiangqingAdapter;
import com.talnoro.wuye.util.MyDialog2;
import com.talnoro.wuye.util.NetCheckUtil;
import com.talnoro.wuye.util.SetDialogClick;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HuanhuoXiangqingAty extends AutoLayoutActivity implements
		View.OnClickListener {
	private LinearLayout back_ll;
	private TextView title_tv;
	private TextView danhaobianhao;
	private  TextView yewuxingming;
	private TextView dingdanzhuangtai;
	private TextView kehumingcheng;
	private TextView lianxidianhua;
	private TextView kehudizhi;
	private TextView dingdanjine;
	private ImageView spxq_iv;
	private TextView shangpingshuliang;
	private HuanhuoXiangqingAdapter adapter;
	private RelativeLayout num_rl;
	private View num_view;
	private RelativeLayout spxq_rl;
	/**
	 * Tracks whether the item panel is expanded. It starts false, so the first tap on the detail
	 * row expands it.
	 */
	private boolean isopen = false;
	/**
	 * Null until the detail request succeeds. The header fill and iniTuihuan read it only inside
	 * that success path.
	 */
	private HuanHuoXiangQingBean bean;
	/**
	 * Detail endpoint with the session id as a query parameter, built once in initInfo before load
	 * uses it.
	 */
	private String url;
	private String sion;
	private String orderid;
	private TextView add_zu_tv;
	private LinearLayout tuihuan_ll;
	private Button xiugai_btn;
	private String mystate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_huanhuo_xiangqing);
		initInfo();
		initView();
		load(orderid);

	}

	/**
	 * Must run before load, because load posts to url and sends orderid. A missing extra leaves
	 * orderid null, and that null goes into the request map as is.
	 */
	private void initInfo() {
		orderid = getIntent().getStringExtra("orderid");
		mystate=getIntent().getStringExtra("mystate");
		SharedPreferences sf = getSharedPreferences("USERDATE",
				MODE_PRIVATE);
		sion = sf.getString("sessionId", "");
		url = Constant.INTERFACE
				+ "/wap/exchg.ExchgDealsMgr/getExchgDealInfo?sessionid=" + sion;
	}

	private void initView() {
		num_view = findViewById(R.id.num_view);
		tuihuan_ll = (LinearLayout) findViewById(R.id.tuihuan_ll);
		num_rl = (RelativeLayout) findViewById(R.id.num_rl);
		// The quantity row and its divider are hidden on this screen whatever the reply holds.
		num_view.setVisibility(View.GONE);
		num_rl.setVisibility(View.GONE);
		xiugai_btn = (Button) findViewById(R.id.xiangqing_xiugai_btn);
		xiugai_btn.setOnClickListener(this);
		spxq_iv = (ImageView) findViewById(R.id.spxq_iv);
		spxq_rl = (RelativeLayout) findViewById(R.id.spxq_rl);
		spxq_rl.setOnClickListener(this);
		back_ll = (LinearLayout) findViewById(R.id.back_ll);
		title_tv = (TextView) findViewById(R.id.head_title_tv);
		add_zu_tv = (TextView) findViewById(R.id.add_zu);
		title_tv.setText(getResources().getString(R.string.换货单详情));
		add_zu_tv.setText(getResources().getString(R.string.取消));
		// The cancel action starts hidden. The detail reply makes it visible only when the state
		// is 1.
		add_zu_tv.setVisibility(View.GONE);
		add_zu_tv.setOnClickListener(this);

		back_ll.setOnClickListener(this);
		danhaobianhao = (TextView) findViewById(R.id.tv_dingdanbanhao);
		yewuxingming = (TextView) findViewById(R.id.tv_yewuxingming);
		dingdanzhuangtai = (TextView) findViewById(R.id.tv_dingdanzhangtai);
		kehumingcheng = (TextView) findViewById(R.id.tv_kehumingcheng);
		lianxidianhua = (TextView) findViewById(R.id.tv_lianxidianhua);
		kehudizhi = (TextView) findViewById(R.id.tv_kehudizhi);
		dingdanjine = (TextView) findViewById(R.id.dingdanjine);
		shangpingshuliang = (TextView) findViewById(R.id.tv_shangpinshuliang);

	}

	private void load(String orderid) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("deal_id", orderid);
		post(url, map, new RequestCallBack<String>() {

			@Override
			public void onStart() {

				super.onStart();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(HuanhuoXiangqingAty.this,
						getResources().getString(R.string.网络错误请检查网络), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("", arg0.result);
				Log.w("post", arg0.result);
				// Nothing is filled when the reply body is null or its ret_status is not "ok"; the
				// views keep their layout text.
				if (arg0.result != null) {
					bean = new Gson().fromJson(arg0.result,
							HuanHuoXiangQingBean.class);
					if (bean.getRet_status().equals("ok")) {
						danhaobianhao.setText(bean.getDeal_info().getDeal_no());
						yewuxingming.setText(bean.getDeal_info().getSalesman_name());
						kehumingcheng.setText(bean.getDeal_info().getBuyer_name());
						lianxidianhua.setText(bean.getDeal_info().getShip_mob());
						// Ampersands are stripped from the shipping address before display.
						kehudizhi.setText((bean.getDeal_info()
								.getShip_addrs().replace("&", "")));
						// The sign of final_fee is dropped here and shown by the icon instead. For
						// example, a fee of -2550 becomes "2550", which the amount line shows as
						// ¥25.5, with the tui1 icon.
						String strmony = String.valueOf(bean.getDeal_info().getFinal_fee())
								.replace("-", "");
						ImageView tuibu_iv = (ImageView) findViewById(R.id.tuibu_iv);
						// Positive fees show bu1 and negative fees show tui1. At zero, the icon's
						// visibility is left as the layout sets it.
						if (bean.getDeal_info().getFinal_fee() > 0) {
							tuibu_iv.setVisibility(View.VISIBLE);
							tuibu_iv.setImageResource(R.drawable.bu1);
						} else if (bean.getDeal_info().getFinal_fee() == 0) {

						} else if (bean.getDeal_info().getFinal_fee() < 0) {
							tuibu_iv.setVisibility(View.VISIBLE);
							tuibu_iv.setImageResource(R.drawable.tui1);
						}
						dingdanjine.setText("\u00A5"+(Double.parseDouble(strmony) / 100));
						System.out.println(bean.getDeal_info().getStates());
						// Only states -1, 1, 6 and 99 set a status text. Any other value leaves
						// the status text and the cancel action as they were.
						switch (bean.getDeal_info().getStates()) {
						case -1:
							add_zu_tv.setVisibility(View.GONE);
							dingdanzhuangtai.setText(getResources().getString(R.string.已取消));
							break;
						case 1:
							dingdanzhuangtai.setText(getResources().getString(R.string.待审核));
							add_zu_tv.setVisibility(View.VISIBLE);
							add_zu_tv.setOnClickListener(HuanhuoXiangqingAty.this);
							break;
						case 6:
							add_zu_tv.setVisibility(View.GONE);
							dingdanzhuangtai.setText(getResources().getString(R.string.待发货));
							break;
						case 99:
							add_zu_tv.setVisibility(View.GONE);
							dingdanzhuangtai.setText(getResources().getString(R.string.已完成));
							break;
						}
						 
						// Item rows are filled only after the header, and only on an ok reply.
						iniTuihuan();

					}

				}
			}
		});
	}

	private void iniTuihuan() {
		// Only the first entry of each list is shown. An empty list makes get(0) throw
		// IndexOutOfBoundsException.
		HuanHuoXiangQingBean.DealInfoBean.OrdersListBean huanhuo = bean.getDeal_info().getOrders_list().get(0);
		HuanHuoXiangQingBean.DealInfoBean.RetorderListBean tuihuo = bean.getDeal_info().getRetorder_list().get(0);
		
		TextView name_h = (TextView) findViewById(R.id.item_xiangqing_name_tv_h);
		TextView name_t = (TextView) findViewById(R.id.item_xiangqing_name_tv_t);
		TextView num_h = (TextView) findViewById(R.id.item_xiangqing_num_tv_h);
		TextView num_t = (TextView) findViewById(R.id.item_xiangqing_num_tv_t);
		TextView danjia_h = (TextView) findViewById(R.id.item_xiangqing_danjia_tv_h);
		TextView danjia_t = (TextView) findViewById(R.id.item_xiangqing_danjia_tv_t);
		TextView price_h = (TextView) findViewById(R.id.item_xiangqing_price_tv_h);
		TextView price_t = (TextView) findViewById(R.id.item_xiangqing_price_tv_t);
		TextView beizhu_h = (TextView) findViewById(R.id.item_xiangqing_beizhu_tv_h);
		TextView beizhu_t = (TextView) findViewById(R.id.item_xiangqing_beizhu_tv_t);
		ImageView tui_iv = (ImageView) findViewById(R.id.item_xiangqing_iv_t);
		ImageView huan_iv = (ImageView) findViewById(R.id.item_xiangqing_iv_h);
		// Each image URL is a fixed host prefix joined to the item's image path.
		FinalImageLoader.getInstance().loadImage("http://img.shop-images.example"+huanhuo.getImage_path(), huan_iv);
		FinalImageLoader.getInstance().loadImage("http://img.shop-images.example"+tuihuo.getImage_path(), tui_iv);
		num_h.setText("X" + huanhuo.getAmount());
		num_t.setText("X" + tuihuo.getAmount());
		name_h.setText(huanhuo.getGoods_name() + "   "
				+ huanhuo.getSpec_name());
		name_t.setText(tuihuo.getGoods_name() + "   "
				+ tuihuo.getSpec_name());
		String dj=getResources().getString(R.string.单价);
		// The unit-price line and the total line both show price divided by 100, and the
		// unit-price line also appends the unit name.
		danjia_h.setText(dj+"  \u00A5"
				+ (huanhuo.getPrice() / 100)
				+ "/" + huanhuo.getUnit_name());
		danjia_t.setText(dj+"  \u00A5"
				+ (tuihuo.getPrice() / 100)
				+ "/" + tuihuo.getUnit_name());
		price_h.setText("\u00A5" + huanhuo.getPrice() / 100);
		price_t.setText("\u00A5" + tuihuo.getPrice() / 100);
		
	}

	/**
	 * post请求
	 * 
	 * @param url
	 * @param params
	 * @param callback
	 */
	public <T> void post(String url, Map<String, Object> params,
			RequestCallBack<T> callback) {
		// Without a connection no request is sent. The callback's onFailure is called at once on
		// the caller's thread, with an HttpException carrying the network-error text and an empty
		// message string, so the caller's failure toast still appears. Otherwise the request goes
		// to the MyHttpClient instance for this activity.
		if (!NetCheckUtil.checkConnection(getApplicationContext())) {
			HttpException error = new HttpException(getResources().getString(R.string.网络错误请检查网络));
			callback.onFailure(error, "");
		} else {
			MyHttpClient.getInstance(HuanhuoXiangqingAty.this).post(url, params,
					callback);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.spxq_rl:
			// The arrow and panel are set from the current isopen before it is flipped, so
			// successive taps alternate between expanding and collapsing.
			if (!isopen) {
				spxq_iv.setImageResource(R.drawable.xiazhankai);
				tuihuan_ll.setVisibility(View.VISIBLE);
			} else {
				spxq_iv.setImageResource(R.drawable.arrow_right);
				tuihuan_ll.setVisibility(View.GONE);
			}
			isopen = !isopen ? true : false;
			break;
		case R.id.back_ll:
			finish();
			break;
		case R.id.add_zu:// 取消
			// The cancel request runs inside the SetDialogClick callback passed to
			// MyDialog2.ShowDialog, not directly on the tap.
			MyDialog2.ShowDialog(HuanhuoXiangqingAty.this, new SetDialogClick() {
				@Override
				public void Set() {
					String quxiao_url = Constant.INTERFACE
							+ "/wap/exchg.ExchgDealsMgr/cancel?sessionid="
							+ sion;
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("deal_id", orderid);
					// The cancel call sends the same deal_id as the detail request, plus flat set
					// to 1.
					map.put("flat", 1);
					post(quxiao_url, map, new RequestCallBack<String>() {

						@Override
						public void onStart() {

							super.onStart();
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Toast.makeText(HuanhuoXiangqingAty.this,
									getResources().getString(R.string.取消换货单失败), Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.i("", arg0.result);
							if (arg0.result != null) {
								try {
									JSONObject json = new JSONObject(
											arg0.result);
									// Only ret_status "ok" finishes the screen. Any other status
									// or a null body shows the failure toast, while malformed JSON
									// or a missing ret_status key only prints the stack trace.
									if (json.getString("ret_status").equals(
											"ok")) {
										Toast.makeText(
												HuanhuoXiangqingAty.this,
												getResources().getString(R.string.取消换货单成功), Toast.LENGTH_SHORT)
												.show();
										finish();
									} else {
										Toast.makeText(
												HuanhuoXiangqingAty.this,
												getResources().getString(R.string.取消换货单失败), Toast.LENGTH_SHORT)
												.show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								Toast.makeText(HuanhuoXiangqingAty.this,
										getResources().getString(R.string.取消换货单失败),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			});

			break;
		default:
			break;
		}
	}

}
