/*
 * Shows one return order fetched from the server and, for the order's pending state, lets a
 * non-salesman user edit prices and the remark, save them, approve the order or cancel it.
 * onCreate reads the intent and session, builds the endpoint URLs, binds the views and then calls
 * load, whose response fills the shared bean that every later action reads. The price dialog
 * changes item prices inside bean and recomputes the displayed total; BjPost and ShenhePost send
 * those items back as parallel lists. The text of the top-right label doubles as the edit state,
 * moving from edit to save, or offering cancel. Requests go through post, which reports a missing
 * connection through the same callback.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.TuiHuoXiangQingBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.ui.adapter.TuihuoDanXiangqingNewAdapter;
import com.talnoro.wuye.ui.dialog.LoadingDialog;
import com.talnoro.wuye.ui.myinterface.OnEtDialog;
import com.talnoro.wuye.ui.widget.InScrollListview;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.MyDialog2;
import com.talnoro.wuye.util.NetCheckUtil;
import com.talnoro.wuye.util.SetDialogClick;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TuihuodanXiangqingNewAty extends AutoLayoutActivity implements View.OnClickListener {

    /**
     * Session id read from the USERDATE preferences; it is appended to every request URL and is an
     * empty string when none was stored.
     */
    private String sion;
    private String orderid;
    private ImageView spxq_iv;
    private RelativeLayout spxq_rl;
    private ImageView dayin_iv;
    private TextView title_tv;
    private TextView add_zu_tv;
    private ListView shangpingxiangqing_lv;
    private LinearLayout back_ll;
    private Button post_btn;
    /**
     * Detail URL for the salesman flow; the order id sits in the path as well as in the body.
     */
    private String url;
    private String url1;
    private String sh_url;
    private String post_url;
    private String bj_url;
    /**
     * True unless the caller passes isyewu=false; it picks the detail endpoint and request key,
     * and when false it unlocks editing and approval.
     */
    private boolean isyewu;
    /**
     * Parsed detail response, replaced on each successful load; the price dialog mutates its items
     * in place, and onClick, ShenhePost and BjPost read from it.
     */
    private TuiHuoXiangQingBean bean;
    private TuihuoDanXiangqingNewAdapter adapter;
    private TextView danhaobianhao;
    private TextView yewuxingming;
    private TextView kehumingcheng;
    private TextView shangpingshuliang;
    private TextView dingdanjine;
    private TextView tv_glxsd;
    private RelativeLayout rl_glxsd;
    private RelativeLayout rl_ywly;
    private RelativeLayout rl_thdxx;
    private RelativeLayout rl_thdh;
    private TextView tv_spxq;
    private TextView xiugai_btn;
    View v_1;
    View v_2;
    View v_3;
    EditText tv_beizhu;

    protected LoadingDialog mProgressDailog;


    /**
     * Whether the item list is expanded; it starts collapsed and each tap on spxq_rl flips it.
     */
    private boolean isopen = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: load needs orderid and the URLs from initInfo, and its callback
        // writes into the views bound by initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuihuodan_xiangqing_new_aty);
        initInfo();
        initView();
        load(orderid);

    }

    private void initInfo() {
        isyewu = getIntent().getBooleanExtra("isyewu",true);
        // The dialog is created before any request so showLoadingDialog and dismissLoadingDialog
        // find a non-null instance.
        createLoadingDialog(this);
        orderid = getIntent().getStringExtra("orderid");
        SharedPreferences preferences = getSharedPreferences("USERDATE", MODE_PRIVATE);
        sion = preferences.getString("sessionId","");
        url = Constant.INTERFACE+"/wap/deal.RetorderMgr/getRetGoods/"+orderid+"?sessionid="+sion;
        url1 = Constant.INTERFACE+"/wap_mgr/deal.RetorderMgr/getRetGoods?sessionid="+sion;
        sh_url = Constant.INTERFACE+"/wap_mgr/deal.RetorderMgr/confirm?sessionid="+sion;
        post_url = Constant.INTERFACE+"/wap_mgr/deal.RetorderMgr/retGoods?sessionid="+sion;
        bj_url = Constant.INTERFACE+"/wap_mgr/deal.RetorderMgr/modPrice?sessionid="+sion;
    }

    private void initView() {
        post_btn = (Button) findViewById(R.id.post_btn);
        post_btn.setOnClickListener(this);
        dayin_iv = (ImageView) findViewById(R.id.dayin_iv);
        dayin_iv.setOnClickListener(this);
        shangpingxiangqing_lv = (InScrollListview) findViewById(R.id.shangpingxiangqing_lv);
        spxq_iv = (ImageView) findViewById(R.id.spxq_iv);
        spxq_rl = (RelativeLayout) findViewById(R.id.spxq_rl);
        rl_glxsd = (RelativeLayout) findViewById(R.id.rl_glxsd);
        rl_ywly = (RelativeLayout) findViewById(R.id.rl_ywly);
        rl_thdxx = (RelativeLayout) findViewById(R.id.rl_thdxx);
        rl_thdh = (RelativeLayout) findViewById(R.id.rl_thdh);
        spxq_rl.setOnClickListener(this);
        rl_thdxx.setOnClickListener(this);

        back_ll = (LinearLayout) findViewById(R.id.back_ll);
        title_tv = (TextView) findViewById(R.id.head_title_tv);
        add_zu_tv = (TextView) findViewById(R.id.add_zu);
        add_zu_tv.setVisibility(View.GONE);
        // The menu label starts hidden and only reappears once load finds the order in state 1.
        title_tv.setText(getResources().getString(R.string.退货单详情));
        back_ll.setOnClickListener(this);
        //赋值
        danhaobianhao = (TextView) findViewById(R.id.tv_dingdanbanhao);
        yewuxingming = (TextView) findViewById(R.id.tv_yewuxingming);
        kehumingcheng = (TextView) findViewById(R.id.tv_kehumingcheng);
        dingdanjine = (TextView) findViewById(R.id.dingdanjine);
        shangpingshuliang = (TextView) findViewById(R.id.tv_shangpinshuliang);
        tv_glxsd = (TextView)findViewById(R.id.tv_glxsd);
        tv_spxq = (TextView)findViewById(R.id.tv_spxq);
        tv_beizhu = (EditText)findViewById(R.id.tv_beizhu);
        // The remark stays read-only until the edit label is tapped and switches to save.
        tv_beizhu.setEnabled(false);
        v_1 = findViewById(R.id.v_1);
        v_2 = findViewById(R.id.v_2);
        v_3 = findViewById(R.id.v_3);
    }

    private void load(String orderid) {
        Map<String,Object> map = new HashMap<>();
        String str_url;
        // Salesman flow uses url with the id under deal_id; otherwise url1 with the id under
        // order_id.
        if (isyewu){
            str_url = url;
            map.put("deal_id",orderid);
        }else {
            str_url = url1;
            map.put("order_id",orderid);
        }

        post(str_url, map, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Also reached synchronously from post when there is no connection; onStart never
                // ran then, so the dismiss guard simply finds no dialog showing.
                dismissLoadingDialog();
                ShowToast.Show(getApplicationContext(), getResources().getString(R.string.网络错误请检查网络));
            }
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dismissLoadingDialog();
                Log.i("", arg0.result);
                Log.w("post", arg0.result);
                if (arg0.result != null) {
                    // Any status other than ok skips every update, leaving the screen unfilled
                    // without a message.
                    bean = new Gson().fromJson(arg0.result, TuiHuoXiangQingBean.class);
                    if (bean.getRet_status().equals("ok")) {
                        // Four layouts result: linked sales order and state 1 shows the linked
                        // number; no linked order and state 1 shows the salesman row; any other
                        // state, with or without a linked order, hides those rows and shows
                        // rl_thdxx, which opens the full return details.
                        if (bean.getData().getDealNo() != null && bean.getData().getDealNo().length() > 0 ){//有关联销售单
                            if (bean.getData().getStates() == 1){
                                rl_ywly.setVisibility(View.GONE);
                                v_2.setVisibility(View.GONE);
                                rl_glxsd.setVisibility(View.VISIBLE);
                                v_1.setVisibility(View.VISIBLE);
                                tv_glxsd.setText(bean.getData().getDealNo());
                            }else {
                                rl_ywly.setVisibility(View.GONE);
                                rl_thdh.setVisibility(View.GONE);
                                v_2.setVisibility(View.GONE);
                                v_3.setVisibility(View.GONE);
                                rl_glxsd.setVisibility(View.GONE);
                                v_1.setVisibility(View.VISIBLE);
                                rl_thdxx.setVisibility(View.VISIBLE);
                            }

                        }else {
                            if (bean.getData().getStates() == 1){//审核中的数据
                                rl_ywly.setVisibility(View.VISIBLE);
                                v_2.setVisibility(View.VISIBLE);
                                rl_glxsd.setVisibility(View.GONE);
                                v_1.setVisibility(View.GONE);
                                // An empty or null salesman name falls back to the creator, so the
                                // row is never left blank on purpose.
                                if (bean.getData().getSalesman_name() != null && !bean.getData().getSalesman_name().equals("")){
                                    yewuxingming.setText(bean.getData().getSalesman_name());
                                }else {//没有业务员姓名时显示创建人
                                    yewuxingming.setText(bean.getData().getCreator());
                                }
                            }else {
                                rl_ywly.setVisibility(View.GONE);
                                rl_thdh.setVisibility(View.GONE);
                                v_2.setVisibility(View.GONE);
                                v_3.setVisibility(View.GONE);
                                rl_glxsd.setVisibility(View.GONE);
                                v_1.setVisibility(View.VISIBLE);
                                rl_thdxx.setVisibility(View.VISIBLE);
                            }

                        }
                        tv_beizhu.setText(bean.getData().getS1());


                        danhaobianhao.setText(bean.getData().getOrder_no());
                        kehumingcheng.setText(bean.getData().getBuyer_name());
                        shangpingshuliang.setText(bean.getData().getAmount());
                        // The total is shown with a ¥ prefix; BjPost strips that prefix before
                        // sending, so nothing else may be added to this text.
                        dingdanjine.setText("¥" + bean.getData().getFinal_fee());
                        //退货单详细
                        adapter = new TuihuoDanXiangqingNewAdapter(TuihuodanXiangqingNewAty.this, bean.getData().getItems());
                        adapter.setIsyewu(isyewu);
                        adapter.setHavehuohao(true);
                        shangpingxiangqing_lv.setAdapter(adapter);
                        // Only state 1 gets actions; every other state leaves the label hidden and
                        // the list without a click handler.
                        switch (bean.getData().getStates()){
                            case 1://审核中的订单
                                add_zu_tv.setVisibility(View.VISIBLE);
                                add_zu_tv.setText(getResources().getString(R.string.取消));
                                add_zu_tv.setOnClickListener(TuihuodanXiangqingNewAty.this);

                                // For a non-salesman the label set to cancel just above is
                                // overwritten with edit, so cancelling stays available to the
                                // salesman flow only.
                                if (!isyewu){ //非业务员能编辑
                                    post_btn.setVisibility(View.VISIBLE);
                                    add_zu_tv.setVisibility(View.VISIBLE);
                                    add_zu_tv.setText(getResources().getString(R.string.编辑));
                                    add_zu_tv.setOnClickListener(TuihuodanXiangqingNewAty.this);

                                    shangpingxiangqing_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, final int i, long id) {
                                            //如果是编辑状态下才能修改价格
                                            if (add_zu_tv.getText().toString().equals(getResources().getString(R.string.编辑))){
                                                ShowToast.Show(getApplicationContext(),getResources().getString(R.string.请先点击编辑));
                                            }else {
                                                MyDialog.ShowDialog2num(TuihuodanXiangqingNewAty.this, new OnEtDialog() {
                                                    @Override
                                                    public void Set(String s) {
                                                        // Prices and amounts are stored as strings;
                                                        // Double.parseDouble and Integer.parseInt throw on
                                                        // empty or non-numeric values, including what the
                                                        // dialog returns.
                                                        double ii1 = Double.parseDouble(bean.getData().getItems().get(i).getPrice());
                                                        double ii2 = Double.parseDouble(s);
                                                        double d = ii2 - ii1;
                                                        bean.getData().getItems().get(i).setPrice(s);

                                                        adapter.notifyDataSetChanged();
                                                        // The total is rebuilt from all items, not adjusted
                                                        // by the one change. Example: items 2.5 x 4 and 1.2
                                                        // x 3 give 10 + 3.6 = 13.6, shown as ¥13.6; a sum of
                                                        // 3.3333 rounds 333.33 to 333 and shows ¥3.33.
                                                        double jiage = 0;
                                                        for (int i = 0;i<bean.getData().getItems().size();i++){
                                                            jiage+= Double.parseDouble(bean.getData().getItems().get(i).getPrice()) * Integer.parseInt(bean.getData().getItems().get(i).getAmount());
                                                        }
                                                        // BjPost reads this text back as finalFee, so the
                                                        // total must stay numeric after removing "¥". It
                                                        // is kept in whole fen.
                                                        dingdanjine.setText("¥"+Math.round(jiage*100)/100.0);
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                                break;
                        }
                    }
                }
            }
        });

    }

    /**
     * Shared request helper: offline it fails at once with a localized HttpException and an empty
     * message and sends nothing; online it hands the call to the MyHttpClient singleton.
     */
    public <T> void post(String url, Map<String,Object> params, RequestCallBack<T> callback) {
        if(NetCheckUtil.checkConnection(getApplicationContext()) == false){
            HttpException error = new HttpException(getResources().getString(R.string.网络错误请检查网络));
            callback.onFailure(error,"");
        }else{
            MyHttpClient.getInstance(this).post(url, params, callback);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_thdxx://退货单信息
                Intent i = new Intent(this, GlthdxxAty.class);
                // The whole parsed bean travels as an extra, so the next screen gets the same data
                // without another request.
                i.putExtra("bean",bean);
                startActivity(i);
                break;
            case R.id.spxq_rl:
                // Expanding shows the edit hint only for a loaded order in state 1; collapsing
                // always restores the plain title.
                if (!isopen){
                    spxq_iv.setImageResource(R.drawable.xiazhankai);
                    shangpingxiangqing_lv.setVisibility(View.VISIBLE);
                    // Until load has brought the order, the plain title is shown.
                    if (bean != null && bean.getData() != null && bean.getData().getStates() == 1){
                        tv_spxq.setText(getResources().getString(R.string.点击商品可修改价格));
                    }else {
                        tv_spxq.setText(getResources().getString(R.string.商品详情));
                    }
                }else {
                    spxq_iv.setImageResource(R.drawable.arrow_right);
                    shangpingxiangqing_lv.setVisibility(View.GONE);
                    tv_spxq.setText(getResources().getString(R.string.商品详情));
                }
                isopen = !isopen;
                break;
            case R.id.post_btn://审核按钮
                // Approval submits whatever prices and remark are currently held, edited or not,
                // and relies on bean having been filled by load.
                ShenhePost();
                break;
            case R.id.back_ll:
                finish();
                break;
            case R.id.add_zu://编辑,保存,取消
                // Label text drives the flow: edit switches to save and unlocks the remark and
                // price dialog; save sends the edits; cancel asks for confirmation first. These
                // checks compare against literal Chinese text while the label is set from string
                // resources.
                if (add_zu_tv.getText().equals("编辑")){
                    add_zu_tv.setText(getResources().getString(R.string.保存));
                    tv_beizhu.setEnabled(true);
                }else if (add_zu_tv.getText().equals("保存")){
                    BjPost();
                }else if (add_zu_tv.getText().equals("取消")){
                    // The cancel request only runs after the user confirms in MyDialog2.
                    MyDialog2.ShowDialog(this, new SetDialogClick() {
                        @Override
                        public void Set() {
                            Map<String,Object> map = new HashMap<>();
                            map.put("order_id",orderid);
                            // flat is sent here as an integer, while ShenhePost and BjPost send
                            // the string "1".
                            map.put("flat",1);

                            // Cancelling uses the /wap/ path rather than the /wap_mgr/ path used
                            // by the other actions.
                            String url_quxiao =Constant.INTERFACE+"/wap/deal.RetorderMgr/cancel?sessionid="+sion;

                            post(url_quxiao, map, new RequestCallBack<String>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    showLoadingDialog();
                                }

                                @Override
                                public void onFailure(HttpException arg0, String arg1) {
                                    // A failed cancel only dismisses the dialog; the user gets no
                                    // message.
                                    dismissLoadingDialog();
                                }
                                @Override
                                public void onSuccess(ResponseInfo<String> arg0) {
                                    dismissLoadingDialog();
                                    Log.i("", arg0.result);
                                    Log.w("post", arg0.result);
                                    if (arg0.result != null) {
                                        try {
                                            // Only ret_status equal to ok closes the screen; a
                                            // body that is not valid JSON is just logged, with no
                                            // toast.
                                            if (new JSONObject(arg0.result).getString("ret_status").equals("ok")){
                                                ShowToast.Show(getApplicationContext(),getResources().getString(R.string.取消退货单成功));
                                                finish();
                                            }else {
                                                ShowToast.Show(getApplicationContext(),getResources().getString(R.string.取消退货单失败));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        ShowToast.Show(getApplicationContext(),getResources().getString(R.string.取消退货单失败));
                                    }
                                }
                            });
                        }
                    });
                }
                break;
        }
    }


    /**
     * Builds the approval body from bean: seq_id and price are parallel lists, so index n in both
     * belongs to item n.
     */
    private void ShenhePost(){
        Map<String,Object> map = new HashMap<>();
        map.put("order_id",bean.getData().getOrder_id());

        List<String> list_mx = new ArrayList<>();
        List<String> list_dj = new ArrayList<>();
        // One entry per item in list order; an empty item list sends two empty lists.
        for (int i = 0;i<bean.getData().getItems().size();i++){
            list_mx.add(bean.getData().getItems().get(i).getSeq_id());
            list_dj.add(bean.getData().getItems().get(i).getPrice());
        }
        map.put("order_id",bean.getData().getOrder_id());
        map.put("seq_id",list_mx);
        map.put("price",list_dj);

        // The remark is sent as s2 here, while BjPost sends it as s1.
        map.put("s2",tv_beizhu.getText().toString());

        map.put("flat","1");

        // Xpost calls Set only on success; it then notifies EventBus subscribers so other screens
        // can refresh, and closes this screen.
        Xpost.post(this, sh_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(TuihuodanXiangqingNewAty.this,getResources().getString(R.string.审核退货单成功));
                EventBus.getDefault().post(new StrEvent("审核退货单成功"));
                finish();
            }
        });
    }

    /**
     * Saves edited prices, the displayed total and the remark; it uses camelCase keys, unlike
     * ShenhePost's snake_case ones.
     */
    private void BjPost(){
        Map<String,Object> map = new HashMap<>();

        List<String> list_mx = new ArrayList<>();
        List<String> list_dj = new ArrayList<>();
        // Same parallel-list layout as ShenhePost: seqId[n] and price[n] describe item n.
        for (int i = 0;i<bean.getData().getItems().size();i++){
            list_mx.add(bean.getData().getItems().get(i).getSeq_id());
            list_dj.add(bean.getData().getItems().get(i).getPrice());
        }
        map.put("orderId",bean.getData().getOrder_id());
        map.put("seqId", list_mx);
        map.put("price", list_dj);
        // finalFee comes from the screen, not a fresh sum, so it reflects the last dialog edit or
        // the server total if none was made.
        map.put("finalFee",dingdanjine.getText().toString().replace("¥",""));

        map.put("s1",tv_beizhu.getText().toString());

        map.put("flat","1");

        Xpost.post(this, bj_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(TuihuodanXiangqingNewAty.this,"修改退货单成功");
                // Success sends a StrEvent with its own text, separate from the approval event, so
                // subscribers can tell the two apart.
                EventBus.getDefault().post(new StrEvent("新增退货单成功"));
                finish();
            }
        });
    }

    public void showLoadingDialog() {
        // Guards skip the call when the dialog is missing or already in the wanted state, so
        // repeated or unmatched calls are harmless.
        if (mProgressDailog != null && !mProgressDailog.isShowing()) {
            mProgressDailog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mProgressDailog != null && mProgressDailog.isShowing()) {
            mProgressDailog.dismiss();
        }
    }

    /**
     * set the message to the progress dialog
     *
     * @param strMessage
     *            message to display
     */
    protected void setLoadingDialogMessage(String strMessage) {
        // Needs createLoadingDialog to have run first, otherwise mProgressDailog is still null.
        mProgressDailog.setMessage(strMessage);
    }

    /**
     * create a new progress dialog
     *
     * @param context
     *            current context
     * @return Dialog
     */
    protected LoadingDialog createLoadingDialog(Context context) {
        // Replaces any earlier instance; initInfo calls it once per activity.
        mProgressDailog = LoadingDialog.createDialog(context);
        return mProgressDailog;
    }
}
