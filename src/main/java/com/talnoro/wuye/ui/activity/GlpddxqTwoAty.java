/*
 * Shows the detail of one stock-count record picked by the "pdid" extra. Load posts pdid to
 * getPddInfo, and only an "ok" reply replaces bean and the adapter's rows. The "state" extra picks
 * the mode: 99 hides every action, any other value shows the edit entry and the submit bar.
 * Tapping a row opens a dialog with that row's figures. Submitting posts pdid to confirm, and an
 * "ok" reply broadcasts a ShenHeCGEntity and closes the screen. onCreate must read the extras and
 * run initView and initInfo before Load, because Load's callback uses adapter and url.
 */
package com.talnoro.wuye.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.bean.PanDianDanXQBean;
import com.talnoro.wuye.bean.SuccessBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.ShenHeCGEntity;
import com.talnoro.wuye.ui.adapter.PanDianShangPinTwoAdapter;
import com.talnoro.wuye.util.JsonUtil;
import com.talnoro.wuye.util.ListDataSave;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GlpddxqTwoAty extends AutoLayoutActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Mode from the "state" extra, 0 when absent. Only 99 is tested: it selects the read-only
     * layout in initView and GlpddxxTwoAty for the info row.
     */
    int state;

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so a first launch fetches the detail here as well as
        // in onCreate. Returning from the edit screen refreshes the rows the same way.
        Load(pdid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which is still sent as pdd_id.
        pdid = this.getIntent().getIntExtra("pdid", 0);
        // Read before initView, because initView chooses which controls to show from this value.
        state = this.getIntent().getIntExtra("state", 0);
        super.setContentView(R.layout.activity_glpddxq_two_aty);
        // The order matters: initView builds adapter and initInfo builds url, and both are used
        // when Load's reply arrives.
        initView();
        initInfo();
        Load(pdid);
    }

    protected AutoLinearLayout backLl;
    protected TextView headTitleTv;
    protected ImageView dayinIv;
    protected AutoRelativeLayout headAuto;
    PanDianShangPinTwoAdapter adapter;
    protected AutoRelativeLayout glZhxxRl;
    protected ListView glPdLv;
    protected LinearLayout llSaomiao;
    protected Button skqrTijiaoBtn;
    protected LinearLayout llShenhei;
    protected TextView addZu;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reads bean, so a tap does nothing until a detail reply has arrived.
            case R.id.gl_zhxx_rl:
                if (bean == null) {
                    break;
                }
                // For state 99 the whole bean goes to GlpddxxTwoAty. Otherwise three fields go to
                // GlpddxxAty, and the non-empty "kongzhi" value makes that screen read-only.
                if (state == 99) {
                    Intent intent = new Intent(this, GlpddxxTwoAty.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, GlpddxxAty.class);
                    intent.putExtra("beizhu", bean.getData().getS1());
                    intent.putExtra("kongzhi", "bukebianji");
                    intent.putExtra("shijian", bean.getData().getOrder_day());
                    intent.putExtra("jingbanren", bean.getData().getCreater());
                    startActivity(intent);
                }
                break;
            case R.id.ll_saomiao:
                // Opens the scanner with a "nali" extra that names where the scan came from.
                Intent isaoma = new Intent(this, MipcaActivityCapture.class);
                isaoma.putExtra("nali", "新增盘点保存");
                startActivity(isaoma);
                break;
            // The screen stays open unless confirm replies "ok"; see LoadSH.
            case R.id.skqr_tijiao_btn:
                //审核
                LoadSH(pdid);
                break;
            case R.id.back_ll:
                finish();
                break;
            case R.id.add_zu:
                // bean may still be null here if no detail reply has arrived yet.
                Intent intent = new Intent(this, GlpddxqAty.class);
                intent.putExtra("bean2", bean);
                intent.putExtra("where", "bj");
                intent.putExtra("pdid", pdid);
                startActivity(intent);
                // startActivity only queues the launch, so the "pd" list store and the shared
                // "beizhu" value are cleared before the started screen runs onCreate. GlpddxxAty
                // would otherwise prefill a stale remark from "beizhu".
                ListDataSave save = new ListDataSave(this, "pd");
                save.cleanr();
                SharedTools.Clear("beizhu", this);
                break;
        }
    }

    private void initView() {
        backLl = (AutoLinearLayout) findViewById(R.id.back_ll);
        headTitleTv = (TextView) findViewById(R.id.head_title_tv);
        addZu = (TextView) findViewById(R.id.add_zu);
        dayinIv = (ImageView) findViewById(R.id.dayin_iv);
        headAuto = (AutoRelativeLayout) findViewById(R.id.head_auto);
        glZhxxRl = (AutoRelativeLayout) findViewById(R.id.gl_zhxx_rl);
        glPdLv = (ListView) findViewById(R.id.gl_pd_lv);
        llSaomiao = (LinearLayout) findViewById(R.id.ll_saomiao);
        skqrTijiaoBtn = (Button) findViewById(R.id.skqr_tijiao_btn);
        llShenhei = (LinearLayout) findViewById(R.id.ll_shenhei);
        headTitleTv.setText(getResources().getString(R.string.盘点单详情));
        adapter = new PanDianShangPinTwoAdapter(this);
        glPdLv.setAdapter(adapter);
        backLl.setOnClickListener(this);
        llSaomiao.setOnClickListener(this);
        glZhxxRl.setOnClickListener(this);
        addZu.setOnClickListener(this);
        skqrTijiaoBtn.setOnClickListener(this);
        // The scanner bar is hidden in both branches. Only the edit entry and the submit bar
        // depend on state.
        if (state == 99) {
            addZu.setVisibility(View.GONE);
            llSaomiao.setVisibility(View.GONE);
            llShenhei.setVisibility(View.GONE);
        } else {
            addZu.setVisibility(View.VISIBLE);
            llSaomiao.setVisibility(View.GONE);
            llShenhei.setVisibility(View.VISIBLE);
            addZu.setText(getResources().getString(R.string.编辑));
        }
        glPdLv.setOnItemClickListener(this);
    }

    /**
     * Filled by initInfo from the "USERDATE" preferences. It is "" when nothing was stored, and it
     * is still appended to both URLs.
     */
    String sessionId;
    String url;
    /**
     * Null until the first "ok" detail reply, and replaced only by a later "ok" reply.
     */
    PanDianDanXQBean bean;
    String urlqr;
    int pdid;

    private void initInfo() {
        sessionId = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        url = Constant.INTERFACE + "/wap_mgr/stocks.PddMgr/getPddInfo?sessionid=" + sessionId;
        // Both endpoints carry the session in the query string; the record id goes in the posted
        // map.
        urlqr = Constant.INTERFACE + "/wap_mgr/stocks.PddMgr/confirm?sessionid=" + sessionId;
    }

    /**
     * pdd_id is sent as a String here, while LoadSH puts it as an int.
     */
    private void Load(int pddId) {
        Map<String, Object> map = new HashMap<>();
        map.put("pdd_id", "" + pddId);
        Xpost.post(this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // A null result, or a status other than "ok", leaves the list and bean as they
                // were.
                if (result != null) {
                    PanDianDanXQBean reply = JsonUtil.fromJson(result, PanDianDanXQBean.class);
                    if (reply.getRet_status().equals("ok")) {
                        bean = reply;
                        // The adapter receives the same list object held in bean, so onItemClick's
                        // position indexes the row that was tapped.
                        adapter.setItems(bean.getData().getPdd_flow());
                        // An empty list still replaces the adapter's items, so old rows are
                        // cleared before the toast appears.
                        if (bean.getData().getPdd_flow().size() == 0) {
                            ShowToast.Show(GlpddxqTwoAty.this, getResources().getString(R.string.暂时没有盘点数据));
                        }
                    }
                }
            }
        });
    }

    ///审核盘点详情页面
    public void showbianjiDialog(final PanDianDanXQBean.DataBean.PddFlowBean item) {
        // Builds a one-off dialog for a single pdd_flow row. It has two sections, sales stock and
        // return stock, and each shows the current figure, the counted figure and a status.
        View view = LayoutInflater.from(this).inflate(R.layout.pandianzanshidialog_layout, null);
        ImageView iv_imgtui = (ImageView) view.findViewById(R.id.iv_imgtui);
        TextView tv_guige = (TextView) view.findViewById(R.id.tv_guige);
        TextView tv_tiaoma = (TextView) view.findViewById(R.id.tv_tiaoma);
        TextView tv_nametui = (TextView) view.findViewById(R.id.tv_nametui);
        TextView tv_dqkc = (TextView) view.findViewById(R.id.tv_dqkc);
        TextView tv_dqxskc = (TextView) view.findViewById(R.id.tv_dqxskc);
        TextView tv_xssjkc = (TextView) view.findViewById(R.id.tv_xssjkc);
        TextView tv_sjxskc = (TextView) view.findViewById(R.id.tv_sjxskc);
        TextView tv_ztxs = (TextView) view.findViewById(R.id.tv_ztxs);
        TextView tv_ztsxkc = (TextView) view.findViewById(R.id.tv_ztsxkc);
        TextView tv_thkc = (TextView) view.findViewById(R.id.tv_thkc);
        TextView tv_dqthkc = (TextView) view.findViewById(R.id.tv_dqthkc);
        TextView tv_thsjkc = (TextView) view.findViewById(R.id.tv_thsjkc);
        TextView tv_sjthkc = (TextView) view.findViewById(R.id.tv_sjthkc);
        TextView tv_thzt = (TextView) view.findViewById(R.id.tv_thzt);
        TextView tv_ztthkc = (TextView) view.findViewById(R.id.tv_ztthkc);
        TextView tv_bcjx = (TextView) view.findViewById(R.id.tv_bcjx);
        iv_imgtui.setImageResource(R.drawable.morentupian);
        // The image view is loaded with the default picture and then hidden, so it never shows.
        iv_imgtui.setVisibility(View.GONE);
        tv_nametui.setText(item.getGoods_name());
        tv_guige.setText(getResources().getString(R.string.规格) + "：" + item.getSpec_name());
        tv_tiaoma.setText(getResources().getString(R.string.条码) + "：" + item.getBarcode());
        // These set only the caption labels. The values go into the matching tv_dq*, tv_sj* and
        // tv_zt* views below.
        tv_dqkc.setText(getResources().getString(R.string.当前库存) + "：");
        tv_xssjkc.setText(getResources().getString(R.string.实际库存)+"：");
        tv_ztxs.setText(getResources().getString(R.string.状态) + "：");
        tv_thkc.setText(getResources().getString(R.string.当前库存) + "：");
        tv_thsjkc.setText(getResources().getString(R.string.实际库存)+"：");
        tv_thzt.setText(getResources().getString(R.string.状态) + "：");
        //当前销售盘点详情
        tv_dqxskc.setText(item.getAmt() + item.getUnit_name() + item.getAmt_nil() + item.getSub_uname());
        //实际销售盘点详情
        tv_sjxskc.setText(item.getStk() + item.getUnit_name() + item.getStk_nil() + item.getSub_uname());
        //当前退货盘点详情
        tv_dqthkc.setText(item.getRet_amt() + item.getUnit_name() + item.getRet_amt_nil() + item.getSub_uname());
        //实际退货盘点详情
        tv_sjthkc.setText(item.getRet_stk() + item.getUnit_name() + item.getRet_stk_nil() + item.getSub_uname());
        //状态
        if (item.getAmount_diff() == 0) {
            // A difference of 0 shows the no-gain-no-loss text. The sign of amount_diff then picks
            // the gain or loss label, followed by the amount_diff_p text.
            tv_ztsxkc.setText(getResources().getString(R.string.无盈亏));
        } else if (item.getAmount_diff() > 0) {
            tv_ztsxkc.setText(getResources().getString(R.string.盘盈)+" "+ item.getAmount_diff_p());
        } else if (item.getAmount_diff() < 0) {
            // The loss label carries the sign, so replace strips every "-" from the text. For
            // example, "-3" is shown as 3.
            tv_ztsxkc.setText(getResources().getString(R.string.盘亏)+" "+ item.getAmount_diff_p().replace("-", ""));
        }
        //退货状态
        if (item.getRet_amount_diff() == 0) {
            tv_ztthkc.setText(getResources().getString(R.string.无盈亏));
        } else if (item.getRet_amount_diff() > 0) {
            tv_ztthkc.setText(getResources().getString(R.string.盘盈)+" "+ item.getRet_amount_diff_p());
        } else if (item.getRet_amount_diff() < 0) {
            // This follows the same sign rule as the sales status, but uses ret_amount_diff and
            // ret_amount_diff_p.
            tv_ztthkc.setText(getResources().getString(R.string.盘亏)+" "+ item.getRet_amount_diff_p().replace("-", ""));
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its layout is set. setContentView on the window after show()
        // replaces the content the AlertDialog sets up when shown.
        dialog.show();
        tv_bcjx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //将属性设置给窗体
        Window window = dialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高  
        android.view.WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值  
        // The width is 80% of the display width, truncated. For example, a 1080-pixel display
        // gives 864.
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8  
        window.setAttributes(p);     //设置生效  
        // Clearing both flags lets the dialog window take focus and the input method.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //将布局设置给Dialog
        dialog.getWindow().setContentView(view);
        // A touch outside no longer dismisses the dialog, so tv_bcjx (or the back key) closes it.
        dialog.setCanceledOnTouchOutside(false);
    }

    private void LoadSH(int pddId) {
        Map<String, Object> map = new HashMap<>();
        // pdd_id is put as an Integer here, unlike the String used in Load.
        map.put("pdd_id", pddId);
        Xpost.post(this, urlqr, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                if (result != null) {
                    SuccessBean bean = JsonUtil.fromJson(result, SuccessBean.class);
                    if (bean.getRet_status().equals("ok")) {
                        ShowToast.Show(GlpddxqTwoAty.this, getResources().getString(R.string.审核成功));
                        // Sends the event to the default EventBus, so any subscriber registered
                        // elsewhere sees it before this screen finishes.
                        EventBus.getDefault().post(new ShenHeCGEntity("shcg"));
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row list shows only items taken from bean, so rows can be tapped only after bean has
        // been set.
        showbianjiDialog(bean.getData().getPdd_flow().get(position));
    }
}
