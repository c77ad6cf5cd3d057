/*
 * Builds or edits a stock-count order as a list of product rows, each holding expected sales and
 * return stock plus counted amounts split into a main and a sub unit. Rows enter through an add
 * dialog, opened for a product passed in the intent, found by a label search, or delivered on the
 * event bus; tapping a row opens an edit dialog that changes or deletes it. Each add, edit and
 * delete writes the whole list to ListDataSave under key "pd", so the draft outlives this screen.
 * The save button rebuilds the request from that stored list and posts it with an order header; an
 * "ok" reply clears the draft and closes the screen. In edit mode the list is first replaced by
 * the rows of the existing order from the intent, and EventBus registration spans onCreate to
 * onDestroy.
 */
package com.talnoro.wuye.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.bean.PanDianDanXQBean;
import com.talnoro.wuye.bean.PanDianShangPinBean;
import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.bean.ShangPinListBean;
import com.talnoro.wuye.bean.SuccessBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.BaoCunEntity;
import com.talnoro.wuye.evenbus.ShangPinBeanEntity;
import com.talnoro.wuye.evenbus.ShenHeCGEntity;
import com.talnoro.wuye.evenbus.XinKaiSaoMiaoEntity;
import com.talnoro.wuye.ui.adapter.PanDianShangPinAdapter;
import com.talnoro.wuye.util.DateTimeUtil;
import com.talnoro.wuye.util.JsonUtil;
import com.talnoro.wuye.util.ListDataSave;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*盘点单详情*/
public class GlpddxqAty extends AutoLayoutActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Bound in initView. Of these views, back, the add_zu header text, the info row and the scan
     * area get this activity as their click listener and are dispatched in onClick by id.
     */
    protected AutoLinearLayout backLl;
    protected TextView headTitleTv;
    protected TextView addZu;
    protected ImageView dayinIv;
    protected AutoRelativeLayout headAuto;
    protected AutoRelativeLayout glZhxxRl;
    protected ListView glPdLv;
    protected LinearLayout llSaomiao;
    /**
     * Displays items. Each change to the list is followed by setItems and notifyDataSetChanged so
     * the ListView redraws with the new rows.
     */
    PanDianShangPinAdapter adapter;
    /**
     * The draft rows. Reassigned from storage in onCreate and in the save branch of onClick, and
     * mutated in place by both dialogs. onItemClick indexes into it by list position, and the edit
     * dialog's delete removes by that same position.
     */
    List<PanDianShangPinBean> items = new ArrayList<>();
    /**
     * Save endpoint with the session id in the query string, built in initInfo.
     */
    String url;
    /**
     * Session id read once from the USERDATE preferences; both endpoint URLs embed it.
     */
    String sion;

    /**
     * Storage for the draft under key "pd". It is assigned in onCreate after the first dialog may
     * already be open. This works because the dialog only touches it when a button is tapped, and
     * that happens after onCreate has returned.
     */
    ListDataSave save;

    /**
     * Product for the add dialog. It comes from the intent extra "bean" and is replaced by each
     * ShangPinBeanEntity event.
     */
    ResultListBean bean;
    /**
     * Existing order passed as "bean2". In edit mode its data supplies the rows, and its s1 and s2
     * values go to the info screen.
     */
    PanDianDanXQBean bean2;
    /**
     * Order id from the intent, defaulting to 0. It is sent as pddId only in edit mode; otherwise
     * load always sends "0".
     */
    int pdid;
    String where;//bj说明是编辑
    /**
     * Goods search endpoint used by loadsaomiao, also carrying the session id.
     */
    String goodsUrl;
    /**
     * Label number from the intent. When non-empty, onCreate searches for it and opens the add
     * dialog on the first match.
     */
    String assetLabelNo;

    /**
     * Request rows built from the stored draft in onClick. The list is cleared before each build
     * so a second tap on save does not send every row twice.
     */
    List<Map<String , Object>> map_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras read as null, and pdid as 0. The null and length checks below decide
        // which start-up paths run.
        bean = (ResultListBean) getIntent().getSerializableExtra("bean");
        bean2 = (PanDianDanXQBean) getIntent().getSerializableExtra("bean2");
        pdid = getIntent().getIntExtra("pdid",0);
        where = getIntent().getStringExtra("where");
        assetLabelNo = getIntent().getStringExtra("assetLabelNo");
        // The layout must be set before initView, because its findViewById calls return views from
        // this layout.
        super.setContentView(R.layout.activity_glpddxq_aty);
        // initInfo must run before anything that posts, because loadsaomiao and the save button
        // use url and goodsUrl built from the session id.
        initInfo();
        initView();
        // A product passed in directly opens the add dialog at once, before the stored draft is
        // even loaded.
        if (bean != null){
            showDialog(bean);
        }

        // The length check treats a missing label and an empty label the same: either one skips
        // the search.
        if (assetLabelNo!=null&&assetLabelNo.length()>0){
            loadsaomiao();
        }
        // Created only after showDialog and loadsaomiao have been called. Their handlers use it on
        // a tap or on a reply, not during the calls themselves.
        save = new ListDataSave(this,"pd");
        // The draft list is kept across screens under key "pd" and shown. If reading it throws,
        // items keeps the empty list it was initialised with.
        try {
            items = save.getDataList("pd");
            // The adapter gets the stored list, so rows saved by an earlier visit appear again.
            adapter.setItems(items);
        }catch (Exception e){
        }
        // Edit mode: the stored draft that was just loaded is discarded, and the list is rebuilt
        // from the existing order so the two never mix.
        if (bean2 != null && where != null && where.equals("bj")) {
            items.clear();
            // Each flow entry becomes one row. Sales totals in sub units are rebuilt as amt_nil +
            // dim_ratio × amt. For example, amt 2, amt_nil 3 and dim_ratio 12 give 27.
            for (int i = 0; i < bean2.getData().getPdd_flow().size(); i++) {
                PanDianShangPinBean bean = new PanDianShangPinBean();
                bean.setTiaoma(bean2.getData().getPdd_flow().get(i).getBarcode());//条码
                bean.setName(bean2.getData().getPdd_flow().get(i).getGoods_name());//名
                bean.setBjid(bean2.getData().getPdd_flow().get(i).getSku_id()+"");//编号
                bean.setGuige(bean2.getData().getPdd_flow().get(i).getSpec_name());//规格
                bean.setHuohao(bean2.getData().getPdd_flow().get(i).getGcode());//货号
                bean.setXzheng(bean2.getData().getPdd_flow().get(i).getAmt()+"");//销售整
                bean.setXling((bean2.getData().getPdd_flow().get(i).getAmt_nil()+(bean2.getData().getPdd_flow().get(i).getDim_ratio()*bean2.getData().getPdd_flow().get(i).getAmt()))+"");//销售零
                bean.setZhudw(bean2.getData().getPdd_flow().get(i).getUnit_name());//主
                bean.setFudw(bean2.getData().getPdd_flow().get(i).getSub_uname());//副
                bean.setTzheng(bean2.getData().getPdd_flow().get(i).getRet_amt() + "");//退货整
                // Returns use the same sum: ret_amt_nil + dim_ratio × ret_amt. The edit dialog
                // later splits tling back by dim_ratio, so 27 with ratio 12 shows as 2 main and 3
                // sub units.
                bean.setTling((bean2.getData().getPdd_flow().get(i).getRet_amt_nil()+(bean2.getData().getPdd_flow().get(i).getDim_ratio()*bean2.getData().getPdd_flow().get(i).getRet_amt())) + "");//退货零
                // The counted amounts are copied as stored, with main and sub parts kept in
                // separate fields and not combined.
                bean.setSxzheng(bean2.getData().getPdd_flow().get(i).getStk() + "");//实销整
                bean.setSxling(bean2.getData().getPdd_flow().get(i).getStk_nil() + "");//实销零
                bean.setStzheng(bean2.getData().getPdd_flow().get(i).getRet_stk() + "");//实退整
                bean.setStling((bean2.getData().getPdd_flow().get(i).getRet_stk_nil()) + "");//实退零
                bean.setHuansuanguanxi(bean2.getData().getPdd_flow().get(i).getDim_ratio());//换算关系
                // xskc holds the same sales total as xling. The edit dialog parses it as an
                // integer and splits it by dim_ratio for its expected-stock text.
                bean.setXskc((bean2.getData().getPdd_flow().get(i).getAmt_nil()+(bean2.getData().getPdd_flow().get(i).getDim_ratio()*bean2.getData().getPdd_flow().get(i).getAmt()))+"");
                items.add(bean);
            }
            // Persisting here makes the rebuilt rows the draft. The save button reads from
            // storage, so without this write it would send the old draft instead.
            save.setDataList("pd", items);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
        // Registered last, so events only arrive once the views, adapter and storage exist.
        EventBus.getDefault().register(this);
    }

    /**
     * The session id is read once, and both URLs embed it. A later change to the stored id is not
     * seen until the activity is created again.
     */
    private void initInfo() {
        sion = getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
        url = Constant.INTERFACE + "/wap_mgr/stocks.PddMgr/savePdd?sessionid=" + sion;
        goodsUrl = Constant.INTERFACE + "/wap_mgr/goods.GoodsMgr/queryGoods?sessionid=" + sion;
    }

    /**
     * Finds the views, sets the header texts, attaches a fresh adapter and wires the click
     * listeners. The adapter must exist before onCreate calls setItems on it.
     */
    private void initView() {
        backLl = (AutoLinearLayout) findViewById(R.id.back_ll);
        headTitleTv = (TextView) findViewById(R.id.head_title_tv);
        addZu = (TextView) findViewById(R.id.add_zu);
        dayinIv = (ImageView) findViewById(R.id.dayin_iv);
        headAuto = (AutoRelativeLayout) findViewById(R.id.head_auto);
        glZhxxRl = (AutoRelativeLayout) findViewById(R.id.gl_zhxx_rl);
        glPdLv = (ListView) findViewById(R.id.gl_pd_lv);
        llSaomiao = (LinearLayout) findViewById(R.id.ll_saomiao);
        // The right-hand header text serves as the save button and is handled under add_zu in
        // onClick.
        addZu.setText(getResources().getString(R.string.保存));

        headTitleTv.setText(getResources().getString(R.string.新增盘点));
        adapter = new PanDianShangPinAdapter(this);
        glPdLv.setAdapter(adapter);
        glPdLv.setOnItemClickListener(this);
        backLl.setOnClickListener(this);
        llSaomiao.setOnClickListener(this);
        glZhxxRl.setOnClickListener(this);
        addZu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id among the four targets wired in initView. Ids not listed fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.add_zu:
                // The request is built from storage, not from the in-memory list, so it sends the
                // last persisted state, and items is replaced by that read. Any exception while
                // reading or mapping skips load, so nothing is sent and no message appears.
                try {
                    items = save.getDataList("pd");
                    map_list.clear();
                    // Each row maps to one flow entry with the sku id and the four counted
                    // amounts, passed as the strings the user entered.
                    for (int i = 0; i < items.size(); i++) {
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("skuId",items.get(i).getBjid());

                        map1.put("stk", items.get(i).getSxzheng());
                        map1.put("stkNil", items.get(i).getSxling());
                        map1.put("retStk", items.get(i).getStzheng());
                        map1.put("retStkNil", items.get(i).getStling());
                        map_list.add(map1);
                    }
                    load();
                }catch (Exception e){
                }
                break;
            // Starts the scanner with the extra "nali", posts XinKaiSaoMiaoEntity, then finishes
            // this screen. From here on, the draft lives only in storage.
            case R.id.ll_saomiao:
                /*二维码扫描*/
                Intent isaoma = new Intent(this, MipcaActivityCapture.class);
                isaoma.putExtra("nali","新增盘点");
                startActivity(isaoma);
                EventBus.getDefault().post(new XinKaiSaoMiaoEntity("xinkai"));
                finish();
                break;
            // Opens GlpddxxAty. In edit mode it passes the order's s1 and s2 as "beizhu" and
            // "jbr"; a new order opens it with no extras.
            case R.id.gl_zhxx_rl:
                /*创建人信息修改*/
                Intent intent =  new Intent(this,GlpddxxAty.class);
                if (bean2 != null && where != null && where.equals("bj")) {
                    intent.putExtra("beizhu",bean2.getData().getS1());
                    intent.putExtra("jbr",bean2.getData().getS2());
                }
                startActivity(intent);

                break;
        }
    }

    /**
     * Posts the order header and flow rows to url. map_list must be filled first; onClick fills it
     * just before calling this method.
     */
    public void load(){
        Map<String,Object> map = new HashMap<>();
        // pddId is the order id when editing and "0" otherwise. Both values are sent as strings.
        if (where != null && where.equals("bj")) {
            map.put("pddId",pdid+"");
        }else {
            map.put("pddId", "0");
        }
        // The order time comes from the device clock at send time, formatted as year-month-day
        // with a 24-hour clock time.
        map.put("orderDay",DateTimeUtil.formatDate(DateTimeUtil.gettime(), "yyyy-MM-dd HH:mm:ss"));
        // s1 is read from the shared value "beizhu". A successful save clears that value.
        map.put("s1", SharedTools.getShared("beizhu",this));//备注
        // The body nests the header under pddBean and the rows under flowList.
        Map<String,Object> map2 = new HashMap<>();
        map2.put("pddBean", map);
        map2.put("flowList", map_list);
        Xpost.post(this, url, map2, new SetSuccesClick() {
            @Override
            public void Set(String s) {
                // Only a non-null reply whose ret_status is "ok" changes anything. Any other reply
                // leaves the screen and the draft as they are, so the user can tap save again.
                if (s != null) {
                    SuccessBean bean = JsonUtil.fromJson(s, SuccessBean.class);
                    if (bean.getRet_status().equals("ok")) {
                        ShowToast.Show(GlpddxqAty.this, getResources().getString(R.string.保存成功));
                        // ShenHeCGEntity is posted before finishing, so other subscribers hear of
                        // the save while this screen is still open.
                        EventBus.getDefault().post(new ShenHeCGEntity("shcg"));
                        // The in-memory list, the stored "pd" data and the shared remark are all
                        // cleared, so the next count starts empty.
                        items.clear();
                        save.cleanr();
                        SharedTools.Clear("beizhu",GlpddxqAty.this);
                        finish();
                    }
                }
            }
        });

    }

    /**
     * Searches goods with assetLabelNo as search_key, taking the first page of at most 10 results.
     * It opens the add dialog for the first result only; a null or empty result list shows
     * nothing.
     */
    private void loadsaomiao() {
        final Map<String, Object> map = new HashMap<>();
        map.put("start", 0);
        map.put("limit", 10);
        map.put("search_key", assetLabelNo);
        Xpost.post(this, goodsUrl, map, new SetSuccesClick() {
            @Override
            public void Set(String s) {
                // The reply is parsed with Gson directly into ShangPinListBean.
                ShangPinListBean tp =new Gson().fromJson(s,ShangPinListBean.class);
                if (tp.getResultlist()!=null&&tp.getResultlist().size()!=0){

                    showDialog(tp.getResultlist().get(0));
                }
            }
        });
    }

    /**
     * Opens the add dialog for one product, with fields prefilled from its stock split into main
     * and sub units. Both save buttons append a new row to items and persist the list, so adding
     * the same product twice gives two rows.
     */
    public void showDialog(final ResultListBean item){
        View view = LayoutInflater.from(this).inflate(R.layout.pandiandialog_layout, null);
        final ImageView iv_imgtui = (ImageView) view.findViewById(R.id.iv_imgtui);
        final ImageView iv_jiansjxskcjianj = (ImageView) view.findViewById(R.id.iv_jiansjxskcjianj);
        final ImageView iv_jiansjxskcjiaj = (ImageView) view.findViewById(R.id.iv_jiansjxskcjiaj);
        final ImageView iv_jiansjxskcjiang = (ImageView) view.findViewById(R.id.iv_jiansjxskcjiang);
        final ImageView iv_jiansjxskcjiag = (ImageView) view.findViewById(R.id.iv_jiansjxskcjiag);
        final ImageView iv_sjthkcjianj = (ImageView) view.findViewById(R.id.iv_sjthkcjianj);
        final ImageView iv_sjthkcjiaj = (ImageView) view.findViewById(R.id.iv_sjthkcjiaj);
        final ImageView iv_sjthkcjiang = (ImageView) view.findViewById(R.id.iv_sjthkcjiang);
        final ImageView iv_sjthkcjiag = (ImageView) view.findViewById(R.id.iv_sjthkcjiag);
        final TextView tv_guige = (TextView) view.findViewById(R.id.tv_guige);
        final TextView tv_tiaoma = (TextView) view.findViewById(R.id.tv_tiaoma);
        final TextView tv_xskcjian = (TextView) view.findViewById(R.id.tv_xskcjian);
        final TextView tv_xskcge = (TextView) view.findViewById(R.id.tv_xskcge);
        final TextView tv_thkcjian = (TextView) view.findViewById(R.id.tv_thkcjian);
        final TextView tv_thkcge = (TextView) view.findViewById(R.id.tv_thkcge);
        final TextView tv_bcjx = (TextView) view.findViewById(R.id.tv_bcjx);
        final TextView tv_bc = (TextView) view.findViewById(R.id.tv_bc);
        final TextView tv_nametui = (TextView) view.findViewById(R.id.tv_nametui);
        final TextView tv_sjxskcz = (TextView) view.findViewById(R.id.tv_sjxskcz);
        final TextView tv_sjxskcf = (TextView) view.findViewById(R.id.tv_sjxskcf);
        final TextView tv_sjthkcz = (TextView) view.findViewById(R.id.tv_sjthkcz);
        final TextView tv_sjthkcf = (TextView) view.findViewById(R.id.tv_sjthkcf);
        final EditText et_sjxskcj = (EditText) view.findViewById(R.id.et_sjxskcj);
        final EditText et_sjxskcg = (EditText) view.findViewById(R.id.et_sjxskcg);
        final EditText et_sjthkcj = (EditText) view.findViewById(R.id.et_sjthkcj);
        final EditText et_sjthkcg = (EditText) view.findViewById(R.id.et_sjthkcg);
        // A blank path, including one made only of spaces, falls back to the default picture, and
        // the image view is then hidden.
        if (item.getImage_path() != null && !item.getImage_path().replace(" ", "").equals("")) {
            FinalImageLoader.getInstance().loadImage("http://img.example" + item.getImage_path(), iv_imgtui);
        } else {
            iv_imgtui.setImageResource(R.drawable.morentupian);
            iv_imgtui.setVisibility(View.GONE);
        }


        tv_nametui.setText(item.getGoods_name());
        tv_guige.setText(getResources().getString(R.string.规格)+"："+item.getSku_vname());
        tv_tiaoma.setText(getResources().getString(R.string.条码)+"："+item.getBarcode());
        // Expected stock text: stocks is parsed as an int, then split into quotient and remainder
        // by dim_ratio, with the unit names placed after each part. stocks "25" with dim_ratio 12
        // gives 2 main and 1 sub. dim_ratio must be non-zero, and stocks must be numeric.
        tv_xskcjian.setText(Integer.parseInt(item.getStocks())/item.getDim_ratio()+item.getUnit_name()+Integer.parseInt(item.getStocks())%item.getDim_ratio()+item.getSub_uname());
        // Returns are shown the same way, from ret_qtt.
        tv_thkcjian.setText(Integer.parseInt(item.getRet_qtt())/item.getDim_ratio()+item.getUnit_name()+Integer.parseInt(item.getRet_qtt())%item.getDim_ratio()+item.getSub_uname());
        tv_sjxskcz.setText(item.getUnit_name());//主单位
        tv_sjxskcf.setText(item.getSub_uname());//辅单位
        tv_sjthkcz.setText(item.getUnit_name());
        tv_sjthkcf.setText(item.getSub_uname());
        // Equal unit names mean a single unit. The sub-unit inputs are disabled with a "-" hint,
        // their step buttons get grey icons, and only the main parts are prefilled.
        if (item.getUnit_name().equals(item.getSub_uname())){
            iv_jiansjxskcjiang.setImageResource(R.drawable.jianhui);
            iv_jiansjxskcjiag.setImageResource(R.drawable.jiahui);
            iv_sjthkcjiang.setImageResource(R.drawable.jianhui);
            iv_sjthkcjiag.setImageResource(R.drawable.jiahui);
            // Only the integer quotient is prefilled, so the remainder is not shown. For example,
            // stocks "25" with ratio 12 prefills 2.
            et_sjxskcj.setText(Integer.parseInt(item.getStocks())/item.getDim_ratio() + "");
            et_sjthkcj.setText(Integer.parseInt(item.getRet_qtt())/item.getDim_ratio() + "");
            et_sjthkcg.setHint("-");
            et_sjthkcg.setEnabled(false);
            et_sjxskcg.setHint("-");
            et_sjxskcg.setEnabled(false);
        }else{
            // The prefill splits stock into quotient and remainder. For example, 25 with ratio 12
            // gives 2 in the main field and 1 in the sub field; returns are split the same way.
            et_sjxskcj.setText(Integer.parseInt(item.getStocks())/item.getDim_ratio() + "");
            et_sjxskcg.setText(Integer.parseInt(item.getStocks())%item.getDim_ratio() + "");
            et_sjthkcj.setText(Integer.parseInt(item.getRet_qtt())/item.getDim_ratio() + "");
            et_sjthkcg.setText(Integer.parseInt(item.getRet_qtt())%item.getDim_ratio() + "");
        }
        // The dialog is shown first and its content set at the end. AlertDialog installs its own
        // layout when first shown, and setting the window content afterwards replaces that layout.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        // Save checks the inputs, appends a row, persists the list, refreshes the view, closes the
        // dialog and posts BaoCunEntity. The activity stays open for more items.
        tv_bc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single-unit mode requires only the two main fields, and both sub parts are
                // stored as "0".
                if (item.getUnit_name().equals(item.getSub_uname())) {
                    if (et_sjxskcj.getText().toString().isEmpty()) {
                        ShowToast.Show(GlpddxqAty.this, getResources().getString(R.string.请输入实际销售库存));
                    } else if (et_sjthkcj.getText().toString().isEmpty()) {
                        ShowToast.Show(GlpddxqAty.this, getResources().getString(R.string.请输入实际退货库存));
                    } else {
                        PanDianShangPinBean bean=new PanDianShangPinBean();
                        bean.setBjid(item.getSku_id());//编号
                        bean.setTouxiang(item.getImage_path());//头像？
                        // xskc keeps the raw stock string. The edit dialog later parses it and
                        // splits it by the ratio.
                        bean.setXskc(item.getStocks());
                        bean.setTiaoma(item.getBarcode());//条码
                        bean.setName(item.getGoods_name());//名
                        bean.setGuige(item.getSku_vname());//规格
                        bean.setHuohao(item.getGcode());//货号
                        bean.setXzheng(item.getLeft_qtt_p()+"");//销售整
                        bean.setXling(item.getLeft_qtt()+"");//销售零
                        bean.setTzheng(item.getRet_qtt_p());//退货整
                        bean.setTling(item.getRet_qtt());//退货零
                        bean.setZhudw(item.getUnit_name());//主
                        bean.setFudw(item.getSub_uname());//副
                        // Counted amounts are stored as typed, without parsing, and reach the
                        // request in that form.
                        bean.setSxzheng(et_sjxskcj.getText().toString());//实销整
                        bean.setSxling("0");//实销零
                        bean.setStzheng(et_sjthkcj.getText().toString());//实退整
                        bean.setStling("0");//实退零
                        bean.setHuansuanguanxi(item.getDim_ratio());//换算关系
                        items.add(bean);
                        // The whole list is written back each time, so storage and items hold the
                        // same rows after each add.
                        save.setDataList("pd",items);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                        EventBus.getDefault().post(new BaoCunEntity("guanbiba"));
                    }
                }else{
                    // Two-unit mode needs all four fields. The first incomplete pair decides which
                    // message is shown, and nothing is saved.
                    if (et_sjxskcj.getText().toString().isEmpty()||et_sjxskcg.getText().toString().isEmpty()) {
                        ShowToast.Show(GlpddxqAty.this, getResources().getString(R.string.请输入实际销售库存));
                    } else if (et_sjthkcg.getText().toString().isEmpty()||et_sjthkcj.getText().toString().isEmpty()) {
                        ShowToast.Show(GlpddxqAty.this, getResources().getString(R.string.请输入实际退货库存));
                    } else {
                        PanDianShangPinBean bean=new PanDianShangPinBean();
                        bean.setBjid(item.getSku_id());//编号
                        bean.setTouxiang(item.getImage_path());//头像？
                        bean.setXskc(item.getStocks());
                        bean.setTiaoma(item.getBarcode());//条码
                        bean.setName(item.getGoods_name());//名
                        bean.setGuige(item.getSku_vname());//规格
                        bean.setHuohao(item.getGcode());//货号
                        bean.setXzheng(item.getLeft_qtt_p()+"");//销售整
                        bean.setXling(item.getLeft_qtt()+"");//销售零
                        bean.setTzheng(item.getRet_qtt_p());//退货整
                        bean.setTling(item.getRet_qtt());//退货零
                        bean.setZhudw(item.getUnit_name());//主
                        bean.setFudw(item.getSub_uname());//副
                        bean.setSxzheng(et_sjxskcj.getText().toString());//实销整
                        bean.setSxling(et_sjxskcg.getText().toString());//实销零
                        bean.setStzheng(et_sjthkcj.getText().toString());//实退整
                        bean.setStling(et_sjthkcg.getText().toString());//实退零
                        bean.setHuansuanguanxi(item.getDim_ratio() );//换算关系
                        items.add(bean);
                        save.setDataList("pd", items);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                        EventBus.getDefault().post(new BaoCunEntity("guanbiba"));
                    }
                }
            }
        });
        // Same checks and same row as the save button, but without the BaoCunEntity post; it also
        // finishes the activity after closing the dialog.
        tv_bcjx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getUnit_name().equals(item.getSub_uname())) {
                    if (et_sjxskcj.getText().toString().isEmpty()) {
                        ShowToast.Show(GlpddxqAty.this, getResources().getString(R.string.请输入实际销售库存));
                    } else if (et_sjthkcj.getText().toString().isEmpty()) {
                        ShowToast.Show(GlpddxqAty.this, getResources().getString(R.string.请输入实际退货库存));
                    } else {
                        PanDianShangPinBean bean=new PanDianShangPinBean();
                        bean.setBjid(item.getSku_id());//编号
                        bean.setTouxiang(item.getImage_path());//头像？
                        bean.setXskc(item.getStocks());
                        bean.setTiaoma(item.getBarcode());//条码
                        bean.setName(item.getGoods_name());//名
                        bean.setGuige(item.getSku_vname());//规格
                        bean.setHuohao(item.getGcode());//货号
                        bean.setXzheng(item.getLeft_qtt_p()+"");//销售整
                        bean.setXling(item.getLeft_qtt()+"");//销售零
                        bean.setTzheng(item.getRet_qtt_p());//退货整
                        bean.setTling(item.getRet_qtt());//退货零
                        bean.setZhudw(item.getUnit_name());//主
                        bean.setFudw(item.getSub_uname());//副
                        bean.setSxzheng(et_sjxskcj.getText().toString());//实销整
                        bean.setSxling("0");//实销零
                        bean.setStzheng(et_sjthkcj.getText().toString());//实退整
                        bean.setStling("0");//实退零
                        bean.setHuansuanguanxi(item.getDim_ratio());//换算关系
                        items.add(bean);
                        save.setDataList("pd",items);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                        // Once the screen closes, the new row survives only in storage.
                        GlpddxqAty.this.finish();
                    }
                }else{
                    if (et_sjxskcj.getText().toString().isEmpty()||et_sjxskcg.getText().toString().isEmpty()) {
                        ShowToast.Show(GlpddxqAty.this, getResources().getString(R.string.请输入实际销售库存));
                    } else if (et_sjthkcg.getText().toString().isEmpty()||et_sjthkcj.getText().toString().isEmpty()) {
                        ShowToast.Show(GlpddxqAty.this, getResources().getString(R.string.请输入实际退货库存));
                    } else {
                        PanDianShangPinBean bean=new PanDianShangPinBean();
                        bean.setBjid(item.getSku_id());//编号
                        bean.setTouxiang(item.getImage_path());//头像？
                        bean.setXskc(item.getStocks());
                        bean.setTiaoma(item.getBarcode());//条码
                        bean.setName(item.getGoods_name());//名
                        bean.setGuige(item.getSku_vname());//规格
                        bean.setHuohao(item.getGcode());//货号
                        bean.setXzheng(item.getLeft_qtt_p()+"");//销售整
                        bean.setXling(item.getLeft_qtt()+"");//销售零
                        bean.setTzheng(item.getRet_qtt_p());//退货整
                        bean.setTling(item.getRet_qtt());//退货零
                        bean.setZhudw(item.getUnit_name());//主
                        bean.setFudw(item.getSub_uname());//副
                        bean.setSxzheng(et_sjxskcj.getText().toString());//实销整
                        bean.setSxling(et_sjxskcg.getText().toString());//实销零
                        bean.setStzheng(et_sjthkcj.getText().toString());//实退整
                        bean.setStling(et_sjthkcg.getText().toString());//实退零
                        bean.setHuansuanguanxi(item.getDim_ratio() );//换算关系
                        items.add(bean);
                        save.setDataList("pd",items);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                        // The two-unit branch ends the same way: the row is persisted, then the
                        // screen closes.
                        GlpddxqAty.this.finish();
                    }
                }

            }
        });

        // Step buttons. In single-unit mode only the four main-unit buttons get listeners, so the
        // greyed sub-unit buttons do nothing on tap.
        if (item.getUnit_name().equals(item.getSub_uname())){
            iv_jiansjxskcjianj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With text in the field, sxj is reset to 0 and the typed value is lowered by
                    // one, never below 0. With the field empty, sxj itself steps down from its
                    // last value, also stopping at 0.
                    if (et_sjxskcj.getText().toString().length()>0){
                        sxj=0;
                        if (Integer.parseInt(et_sjxskcj.getText().toString())>0){
                            et_sjxskcj.setText((Integer.parseInt(et_sjxskcj.getText().toString())-1)+"");
                        }
                    }else{
                        if (sxj > 0) {
                            sxj--;
                            et_sjxskcj.setText(sxj + "");
                        }
                    }
                }
            });
            // Plus raises the typed value by one, so "4" becomes "5". On an empty field, sxj
            // counts up from whatever earlier taps left; starting from 0, the first tap writes
            // "1".
            iv_jiansjxskcjiaj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjxskcj.getText().toString().length()>0){
                        sxj=0;
                        et_sjxskcj.setText((Integer.parseInt(et_sjxskcj.getText().toString())+1)+"");
                    }else{
                        sxj++;
                        et_sjxskcj.setText(sxj + "");
                    }

                }
            });
            // The return-side main buttons follow the same rules, using stj as the counter for an
            // empty field.
            iv_sjthkcjianj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjthkcj.getText().toString().length()>0){
                        stj=0;
                        if (Integer.parseInt(et_sjthkcj.getText().toString())>0){
                            et_sjthkcj.setText((Integer.parseInt(et_sjthkcj.getText().toString())-1)+"");
                        }
                    }else if (stj > 0) {
                        stj--;
                        et_sjthkcj.setText(stj + "");
                    }
                }
            });
            iv_sjthkcjiaj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjthkcj.getText().toString().length()>0){
                        stj=0;
                        et_sjthkcj.setText((Integer.parseInt(et_sjthkcj.getText().toString())+1)+"");
                    }else{
                        stj++;
                        et_sjthkcj.setText(stj + "");
                    }

                }
            });
        }else{
            // Two-unit mode: the same main-unit handlers, plus four sub-unit handlers using sxg
            // and stg.
            iv_jiansjxskcjianj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjxskcj.getText().toString().length()>0){
                        sxj=0;
                        if (Integer.parseInt(et_sjxskcj.getText().toString())>0){
                            et_sjxskcj.setText((Integer.parseInt(et_sjxskcj.getText().toString())-1)+"");
                        }
                    }else{
                        if (sxj > 0) {
                            sxj--;
                            et_sjxskcj.setText(sxj + "");
                        }
                    }
                }
            });
            iv_jiansjxskcjiaj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjxskcj.getText().toString().length()>0){
                        sxj=0;
                        et_sjxskcj.setText((Integer.parseInt(et_sjxskcj.getText().toString())+1)+"");
                    }else {
                        sxj++;
                        et_sjxskcj.setText(sxj + "");
                    }

                }
            });
            // Sub-unit steps ignore dim_ratio. The sub value can go past the ratio, for example to
            // 15 with ratio 12, and nothing carries into the main field.
            iv_jiansjxskcjiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjxskcg.getText().toString().length()>0){
                        sxg =0;
                        if (Integer.parseInt(et_sjxskcg.getText().toString())>0){
                            et_sjxskcg.setText((Integer.parseInt(et_sjxskcg.getText().toString())-1)+"");
                        }
                    }else if(sxg > 0) {
                        sxg--;
                        et_sjxskcg.setText(sxg + "");
                    }
                }
            });
            iv_jiansjxskcjiag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjxskcg.getText().toString().length()>0){
                        sxg =0;
                        et_sjxskcg.setText((Integer.parseInt(et_sjxskcg.getText().toString())+1)+"");
                    }else {
                        sxg++;
                        et_sjxskcg.setText(sxg + "");
                    }
                }
            });
            iv_sjthkcjianj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjthkcj.getText().toString().length()>0){
                        stj=0;
                        if (Integer.parseInt(et_sjthkcj.getText().toString())>0){
                            et_sjthkcj.setText((Integer.parseInt(et_sjthkcj.getText().toString())-1)+"");
                        }
                    }else if (stj > 0) {
                        stj--;
                        et_sjthkcj.setText(stj + "");
                    }
                }
            });
            iv_sjthkcjiaj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjthkcj.getText().toString().length()>0){
                        stj=0;
                        et_sjthkcj.setText((Integer.parseInt(et_sjthkcj.getText().toString())+1)+"");
                    }else {
                        stj++;
                        et_sjthkcj.setText(stj + "");
                    }
                }
            });
            // The return-side sub buttons mirror the sales-side ones, with stg as the counter for
            // an empty field.
            iv_sjthkcjiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjthkcg.getText().toString().length()>0){
                        stg=0;
                        if (Integer.parseInt(et_sjthkcg.getText().toString())>0){
                            et_sjthkcg.setText((Integer.parseInt(et_sjthkcg.getText().toString())-1)+"");
                        }
                    }else if (stg > 0) {
                        stg--;
                        et_sjthkcg.setText(stg + "");
                    }
                }
            });
            iv_sjthkcjiag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjthkcg.getText().toString().length()>0){
                        stg=0;
                        et_sjthkcg.setText((Integer.parseInt(et_sjthkcg.getText().toString())+1)+"");
                    }else {
                        stg++;
                        et_sjthkcg.setText(stg + "");
                    }
                }
            });
        }

        // The dialog width is 80% of the display width, for example 864 px on a 1080 px screen.
        // The height stays as the window sets it.
        Window window = dialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        window.setAttributes(p);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its content has no text field. Clearing it
        // together with FLAG_NOT_FOCUSABLE lets the EditTexts in the custom view take focus and
        // bring up the soft keyboard.
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setContentView(view);
        // Touches outside do not close the dialog, but the back key still cancels it without
        // saving.
        dialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Counters for the add dialog's four fields, used only while a field is empty. They are
     * activity fields, so a value left by one dialog carries into the next one until a tap on a
     * non-empty field resets it to 0.
     */
    int sxj=0;
    int sxg=0;
    int stj=0;
    int stg=0;

    /**
     * Opens the edit dialog for the row at list position pp. item is the same object held in
     * items, so save changes it in place, while the other button removes the row at pp. Both
     * buttons write the list back to storage.
     */
    public void showbianjiDialog(PanDianShangPinBean item,int pp){
        View view = LayoutInflater.from(this).inflate(R.layout.pandianbianjidialog_layout, null);
        final ImageView iv_imgtui = (ImageView) view.findViewById(R.id.iv_imgtui);
        final ImageView iv_jiansjxskcjianj = (ImageView) view.findViewById(R.id.iv_jiansjxskcjianj);
        final ImageView iv_jiansjxskcjiaj = (ImageView) view.findViewById(R.id.iv_jiansjxskcjiaj);
        final ImageView iv_jiansjxskcjiang = (ImageView) view.findViewById(R.id.iv_jiansjxskcjiang);
        final ImageView iv_jiansjxskcjiag = (ImageView) view.findViewById(R.id.iv_jiansjxskcjiag);
        final ImageView iv_sjthkcjianj = (ImageView) view.findViewById(R.id.iv_sjthkcjianj);
        final ImageView iv_sjthkcjiaj = (ImageView) view.findViewById(R.id.iv_sjthkcjiaj);
        final ImageView iv_sjthkcjiang = (ImageView) view.findViewById(R.id.iv_sjthkcjiang);
        final ImageView iv_sjthkcjiag = (ImageView) view.findViewById(R.id.iv_sjthkcjiag);
        final TextView tv_guige = (TextView) view.findViewById(R.id.tv_guige);
        final TextView tv_tiaoma = (TextView) view.findViewById(R.id.tv_tiaoma);
        final TextView tv_xskcjian = (TextView) view.findViewById(R.id.tv_xskcjian);
        final TextView tv_xskcge = (TextView) view.findViewById(R.id.tv_xskcge);
        final TextView tv_thkcjian = (TextView) view.findViewById(R.id.tv_thkcjian);
        final TextView tv_thkcge = (TextView) view.findViewById(R.id.tv_thkcge);
        final TextView tv_bcjx = (TextView) view.findViewById(R.id.tv_bcjx);
        final TextView tv_bc = (TextView) view.findViewById(R.id.tv_bc);
        final TextView tv_nametui = (TextView) view.findViewById(R.id.tv_nametui);
        final TextView tv_sjxskcz = (TextView) view.findViewById(R.id.tv_sjxskcz);
        final TextView tv_sjxskcf = (TextView) view.findViewById(R.id.tv_sjxskcf);
        final TextView tv_sjthkcz = (TextView) view.findViewById(R.id.tv_sjthkcz);
        final TextView tv_sjthkcf = (TextView) view.findViewById(R.id.tv_sjthkcf);
        final EditText et_sjxskcj = (EditText) view.findViewById(R.id.et_sjxskcj);
        final EditText et_sjxskcg = (EditText) view.findViewById(R.id.et_sjxskcg);
        final EditText et_sjthkcj = (EditText) view.findViewById(R.id.et_sjthkcj);
        final EditText et_sjthkcg = (EditText) view.findViewById(R.id.et_sjthkcg);
        // Image fallback works as in the add dialog, using the stored touxiang path.
        if (item.getTouxiang()!= null && !item.getTouxiang().replace(" ", "").equals("")) {
            FinalImageLoader.getInstance().loadImage("http://img.example" + item.getTouxiang(), iv_imgtui);
        } else {
            iv_imgtui.setImageResource(R.drawable.morentupian);
            iv_imgtui.setVisibility(View.GONE);
        }


        tv_nametui.setText(item.getName());
        tv_guige.setText(getResources().getString(R.string.规格)+"："+item.getGuige());
        tv_tiaoma.setText(getResources().getString(R.string.条码)+"："+item.getTiaoma());
        // The expected sales text splits xskc by huansuanguanxi; for example, 27 with ratio 12
        // shows 2 main and 3 sub units. huansuanguanxi must be non-zero.
        tv_xskcjian.setText(Integer.parseInt(item.getXskc())/item.getHuansuanguanxi()+item.getZhudw()+Integer.parseInt(item.getXskc())%item.getHuansuanguanxi()+item.getFudw());
        // Expected returns come from tling and are split the same way. Rows built in edit mode
        // carry the combined total from the flow entry here.
        tv_thkcjian.setText(Integer.parseInt(item.getTling())/item.getHuansuanguanxi()+item.getZhudw()+Integer.parseInt(item.getTling())%item.getHuansuanguanxi()+item.getFudw());
        tv_sjxskcz.setText(item.getZhudw());//主单位
        tv_sjxskcf.setText(item.getFudw());//辅单位
        tv_sjthkcz.setText(item.getZhudw());
        tv_sjthkcf.setText(item.getFudw());
        // The fields are prefilled from the saved counted values, not from stock. Single-unit rows
        // disable the sub fields, as the add dialog does.
        if (item.getZhudw().equals(item.getFudw())){
            iv_jiansjxskcjiang.setImageResource(R.drawable.jianhui);
            iv_jiansjxskcjiag.setImageResource(R.drawable.jiahui);
            iv_sjthkcjiang.setImageResource(R.drawable.jianhui);
            iv_sjthkcjiag.setImageResource(R.drawable.jiahui);
            et_sjxskcj.setText(item.getSxzheng());
            et_sjthkcj.setText(item.getStzheng());
            et_sjthkcg.setHint("-");
            et_sjthkcg.setEnabled(false);
            et_sjxskcg.setHint("-");
            et_sjxskcg.setEnabled(false);
        }else{
            et_sjxskcj.setText(item.getSxzheng());
            et_sjxskcg.setText(item.getSxling());
            et_sjthkcj.setText(item.getStzheng());
            et_sjthkcg.setText(item.getStling());
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // Save changes only the four counted amounts. The other setters write each field's current
        // value back, leaving it as it was.
        tv_bc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single-unit rows again store "0" for both sub parts.
                if (item.getZhudw().equals(item.getFudw())) {
                    if (et_sjxskcj.getText().toString().isEmpty()) {
                        ShowToast.Show(GlpddxqAty.this, getResources().getString(R.string.请输入实际销售库存));
                    } else if (et_sjthkcj.getText().toString().isEmpty()) {
                        ShowToast.Show(GlpddxqAty.this, getResources().getString(R.string.请输入实际退货库存));
                    } else {
                        item.setBjid(item.getBjid());//编号
                        item.setName(item.getName());//名
                        item.setGuige(item.getGuige());//规格
                        item.setHuohao(item.getHuohao());//货号
                        item.setXzheng(item.getXzheng()+"");//销售整
                        item.setXling(item.getXling()+"");//销售零
                        item.setTzheng(item.getTzheng());//退货整
                        item.setTling(item.getTling());//退货零
                        item.setZhudw(item.getZhudw());//主
                        item.setFudw(item.getFudw());//副
                        item.setSxzheng(et_sjxskcj.getText().toString());//实销整
                        item.setSxling("0");//实销零
                        item.setStzheng(et_sjthkcj.getText().toString());//实退整
                        item.setStling("0");//实退零
                        item.setHuansuanguanxi(item.getHuansuanguanxi());//换算关系
                        // Nothing is added here: item already sits in items, so persisting the
                        // list records the change.
                        save.setDataList("pd",items);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }else{
                    if (et_sjxskcj.getText().toString().isEmpty()||et_sjxskcg.getText().toString().isEmpty()) {
                        ShowToast.Show(GlpddxqAty.this, getResources().getString(R.string.请输入实际销售库存));
                    } else if (et_sjthkcg.getText().toString().isEmpty()||et_sjthkcj.getText().toString().isEmpty()) {
                        ShowToast.Show(GlpddxqAty.this, getResources().getString(R.string.请输入实际退货库存));
                    } else {
                        item.setBjid(item.getBjid());//编号
                        item.setName(item.getName());//名
                        item.setGuige(item.getGuige());//规格
                        item.setHuohao(item.getHuohao());//货号
                        item.setXzheng(item.getXzheng()+"");//销售整
                        item.setXling(item.getXling()+"");//销售零
                        item.setTzheng(item.getTzheng());//退货整
                        item.setTling(item.getTling());//退货零
                        item.setZhudw(item.getZhudw());//主
                        item.setFudw(item.getFudw());//副
                        item.setSxzheng(et_sjxskcj.getText().toString());//实销整
                        item.setSxling(et_sjxskcg.getText().toString());//实销零
                        item.setStzheng(et_sjthkcj.getText().toString());//实退整
                        item.setStling(et_sjthkcg.getText().toString());//实退零
                        item.setHuansuanguanxi(item.getHuansuanguanxi() );//换算关系
                        save.setDataList("pd",items);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }
            }
        });
        // Removes the row. If it is the only row, both the list and storage are emptied; otherwise
        // the element at pp is removed, pp being the position onItemClick passed in.
        tv_bcjx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items != null&&items.size() == 1 ){
                    items.clear();
                    save.cleanr();
                }else{
                    items.remove(pp);
                }
                // The list is written back after either branch, so removing the last row leaves an
                // empty list stored under "pd".
                save.setDataList("pd",items);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        // The edit dialog's step buttons use their own counters, sxjTwo, sxgTwo, stjTwo and
        // stgTwo, with the same empty-field rules as the add dialog.
        if (item.getZhudw().equals(item.getFudw())){
            iv_jiansjxskcjianj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjxskcj.getText().toString().length()>0){
                        sxjTwo=0;
                        if (Integer.parseInt(et_sjxskcj.getText().toString())>0){
                            et_sjxskcj.setText((Integer.parseInt(et_sjxskcj.getText().toString())-1)+"");
                        }
                    }else {
                        if (sxjTwo > 0) {
                            sxjTwo--;
                            et_sjxskcj.setText(sxjTwo + "");
                        }
                    }
                }
            });
            iv_jiansjxskcjiaj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjxskcj.getText().toString().length()>0){
                        sxjTwo=0;
                        et_sjxskcj.setText((Integer.parseInt(et_sjxskcj.getText().toString())+1)+"");
                    }else {
                        sxjTwo++;
                        et_sjxskcj.setText(sxjTwo + "");
                    }
                }
            });
            iv_sjthkcjianj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjthkcj.getText().toString().length()>0){
                        stjTwo=0;
                        if (Integer.parseInt(et_sjthkcj.getText().toString())>0){
                            et_sjthkcj.setText((Integer.parseInt(et_sjthkcj.getText().toString())-1)+"");
                        }
                    }else {
                        if (stjTwo > 0) {
                            stjTwo--;
                            et_sjthkcj.setText(stjTwo + "");
                        }
                    }
                }
            });
            iv_sjthkcjiaj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjthkcj.getText().toString().length()>0){
                        stjTwo=0;
                        et_sjthkcj.setText((Integer.parseInt(et_sjthkcj.getText().toString())+1)+"");
                    }else {
                        stjTwo++;
                        et_sjthkcj.setText(stjTwo + "");
                    }
                }
            });
        }else{
            // In two-unit mode the delete handler is set again with the same body, and this
            // assignment replaces the one above.
            tv_bcjx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items != null&&items.size() == 1 ){
                        items.clear();
                        save.cleanr();
                    }else{
                        items.remove(pp);
                    }
                    save.setDataList("pd",items);
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
            iv_jiansjxskcjianj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjxskcj.getText().toString().length()>0){
                        sxjTwo=0;
                        if (Integer.parseInt(et_sjxskcj.getText().toString())>0){
                            et_sjxskcj.setText((Integer.parseInt(et_sjxskcj.getText().toString())-1)+"");
                        }
                    }else {
                        if (sxjTwo > 0) {
                            sxjTwo--;
                            et_sjxskcj.setText(sxjTwo + "");
                        }
                    }

                }
            });
            iv_jiansjxskcjiaj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjxskcj.getText().toString().length()>0){
                        sxjTwo=0;
                        et_sjxskcj.setText((Integer.parseInt(et_sjxskcj.getText().toString())+1)+"");
                    }else {
                        sxjTwo++;
                        et_sjxskcj.setText(sxjTwo + "");
                    }

                }
            });
            // Sub-unit step buttons get listeners only for two-unit rows.
            iv_jiansjxskcjiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjxskcg.getText().toString().length()>0){
                        sxgTwo=0;
                        if (Integer.parseInt(et_sjxskcg.getText().toString())>0){
                            et_sjxskcg.setText((Integer.parseInt(et_sjxskcg.getText().toString())-1)+"");
                        }
                    }else {
                        if (sxgTwo > 0) {
                            sxgTwo--;
                            et_sjxskcg.setText(sxgTwo + "");
                        }
                    }
                }
            });
            iv_jiansjxskcjiag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjxskcg.getText().toString().length()>0){
                        sxgTwo=0;
                        et_sjxskcg.setText((Integer.parseInt(et_sjxskcg.getText().toString())+1)+"");
                    }else {
                        sxgTwo++;
                        et_sjxskcg.setText(sxgTwo + "");
                    }
                }
            });
            iv_sjthkcjianj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjthkcj.getText().toString().length()>0){
                        stjTwo=0;
                        if (Integer.parseInt(et_sjthkcj.getText().toString())>0){
                            et_sjthkcj.setText((Integer.parseInt(et_sjthkcj.getText().toString())-1)+"");
                        }
                    }else {
                        if (stjTwo > 0) {
                            stjTwo--;
                            et_sjthkcj.setText(stjTwo + "");
                        }
                    }
                }
            });
            iv_sjthkcjiaj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjthkcj.getText().toString().length()>0){
                        stjTwo=0;
                        et_sjthkcj.setText((Integer.parseInt(et_sjthkcj.getText().toString())+1)+"");
                    }else {
                        stjTwo++;
                        et_sjthkcj.setText(stjTwo + "");
                    }
                }
            });
            iv_sjthkcjiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjthkcg.getText().toString().length()>0){
                        stgTwo=0;
                        if (Integer.parseInt(et_sjthkcg.getText().toString())>0){
                            et_sjthkcg.setText((Integer.parseInt(et_sjthkcg.getText().toString())-1)+"");
                        }
                    }else {
                        if (stgTwo > 0) {
                            stgTwo--;
                            et_sjthkcg.setText(stgTwo + "");
                        }
                    }
                }
            });
            iv_sjthkcjiag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_sjthkcg.getText().toString().length()>0){
                        stgTwo=0;
                        et_sjthkcg.setText((Integer.parseInt(et_sjthkcg.getText().toString())+1)+"");
                    }else {
                        stgTwo++;
                        et_sjthkcg.setText(stgTwo + "");
                    }
                }
            });
        }

        // Same sizing, focus flags and outside-touch rule as the add dialog.
        Window window = dialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        window.setAttributes(p);
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Counters for the edit dialog, kept apart from the add dialog's counters and shared by every
     * edit dialog this activity opens.
     */
    int sxjTwo  = 0;
    int sxgTwo  = 0;
    int stjTwo  = 0;
    int stgTwo  = 0;


    /**
     * Unregisters so the bus stops delivering to a destroyed activity; this pairs with the
     * register at the end of onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivery on the main thread lets the handler build the dialog directly. Each
     * ShangPinBeanEntity replaces bean and opens a new add dialog, even if one is already showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShangPinBeanEntity event) {
        this.bean = event.getBean();
        showDialog(bean);
    }

    /**
     * Opens the edit dialog for the tapped row and passes its position, which the delete button
     * uses.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        showbianjiDialog(items.get(position),position);
    }
}
