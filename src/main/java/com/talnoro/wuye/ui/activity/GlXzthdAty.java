/*
 * Screen for creating a return order: it collects a customer, a salesman, a remark, a storage mode
 * and a list of goods lines, then posts them as one nested map to the return-order endpoint. Goods
 * lines come from a product picker's activity result, or from a QR scan that runs a goods search
 * and then opens a confirmation dialog. Every add and every swipe-delete updates the running
 * quantity and price totals together with the list, and rebuilds the list adapter. EventBus
 * registration lasts from onCreate to onDestroy; a success event, including the one this screen
 * posts itself, closes the screen.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.bean.ShangPinListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.list.Goodslist;
import com.talnoro.wuye.ui.adapter.DingdanXiangqingNewAdapter;
import com.talnoro.wuye.ui.dialog.DingdanDialog;
import com.talnoro.wuye.ui.myinterface.GoodlistClick;
import com.talnoro.wuye.ui.widget.InScrollListview2;
import com.talnoro.wuye.util.LoaddialogUtil;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.NetCheckUtil;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.xiao.xiao.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also listens for the application's refresh callback, which only reveals the order-number row.
 */
public class GlXzthdAty extends AutoLayoutActivity implements WUYEApplication.ShuaXinListener, View.OnClickListener {

    /**
     * Toggle state for iv_kaiguan: 0 shows ll_yingcang, 1 shows gl_xzglxsd.
     */
    int kaiguan = 0;
    /**
     * Toggled by iv_kaiguantwo; 1 is sent as retStorage 1 for every item and 0 as retStorage 2.
     */
    int storageMode = 0;
    private TextView ywly_tv;
    private RelativeLayout gl_ddbh_rl;
    private RelativeLayout gl_spxq_rl;
    private RelativeLayout gl_xzglxsd;
    private RelativeLayout gl_jbr_rl;
    private InScrollListview2 xiugai_lv;
    /**
     * Goods lines of the pending order, created in initView; it feeds the adapter, the totals and
     * the retorderItems payload, so it must change only together with sp_num and sp_price.
     */
    private List<Goodslist> list;
    private DingdanXiangqingNewAdapter adapter;
    private TextView xzkh_tv;
    private LoaddialogUtil loaddialog;
    /**
     * Both URLs are built once in initInfo with the stored session id appended as a query
     * parameter.
     */
    private String goods_url;
    private String post_url;
    private String sion;
    private LinearLayout gl_add_ll;
    private ImageView gl_add;
    private ImageView gl_saoma;
    private ImageView iv_kaiguan;
    private LinearLayout ll_yingcang;
    /**
     * Running total in yuan: each line adds amount times price divided by 100, e.g. price "1250"
     * and amount "2" add 25.0, shown as ¥25.00.
     */
    private double sp_price;
    private TextView gl_price;
    /**
     * Running total of units across all lines, parsed from each line's amount string.
     */
    private int sp_num;
    private TextView gl_num, gl_number;
    /**
     * Formats sp_price with exactly two decimals, e.g. 25.5 becomes "25.50".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    private Switch tuishou_s;
    EditText et_beizhu;
    private ImageView iv_kaiguantwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aty_gl_xzthd);
        EventBus.getDefault().register(this);
        // initInfo must run first because it creates loaddialog and the URLs; initView must run
        // before initSwipLv, which attaches the swipe menu to xiugai_lv.
        initInfo();
        initTitle();
        initView();
        initSwipLv();
    }

    /**
     * 获得消息通知
     *
     * @param event
     */
    @Subscribe
    public void OnEvent(StrEvent event) {
        // Messages are matched by exact text; the customer id is kept as the view's tag, and
        // CouldPost treats a null tag as no customer chosen.
        if (event.getMsg().equals("选择客户")) {
            xzkh_tv.setText(event.getName());
            xzkh_tv.setTag(event.getId());
        } else if (event.getMsg().equals("新增退货单成功")) {
            // This screen also receives the event it posts itself in TjPost, as well as the same
            // event from elsewhere.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate so the bus does not keep
        // delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void initInfo() {
        loaddialog = new LoaddialogUtil(this);
        WUYEApplication app = (WUYEApplication) getApplication();
        app.SetListener(this);
        // The session id comes from the USERDATE preferences and is appended to every request URL
        // on this screen.
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        goods_url = Constant.INTERFACE + "/wap/goods.SearchGoods/queryGoods" +
                "?sessionid=" + sion;
        post_url = Constant.INTERFACE + "/wap_mgr/deal.RetorderMgr/retGoods" + "?sessionid=" + sion;
    }

    private void initView() {

        tuishou_s = (Switch) findViewById(R.id.tuishou_s);
        et_beizhu = (EditText) findViewById(R.id.et_beizhu);
        xzkh_tv = (TextView) findViewById(R.id.xzkh_tv);
        ywly_tv = (TextView) findViewById(R.id.ywly_tv);
        xiugai_lv = (InScrollListview2) findViewById(R.id.xiugai_lv);
        list = new ArrayList<>();
        gl_ddbh_rl = (RelativeLayout) findViewById(R.id.gl_ddbh_rl);
        gl_spxq_rl = (RelativeLayout) findViewById(R.id.gl_spxq_rl);
        gl_xzglxsd = (RelativeLayout) findViewById(R.id.gl_xzglxsd);
        gl_spxq_rl.setOnClickListener(this);
        gl_xzglxsd.setOnClickListener(this);
        gl_jbr_rl = (RelativeLayout) findViewById(R.id.gl_jbr_rl);
        gl_jbr_rl.setOnClickListener(this);
        gl_add_ll = (LinearLayout) findViewById(R.id.gl_add_ll);
        ll_yingcang = (LinearLayout) findViewById(R.id.ll_yingcang);
        gl_add = (ImageView) findViewById(R.id.gl_add);
        gl_add.setOnClickListener(this);
        gl_saoma = (ImageView) findViewById(R.id.gl_saoma);
        iv_kaiguan = (ImageView) findViewById(R.id.iv_kaiguan);
        iv_kaiguantwo = (ImageView) findViewById(R.id.iv_kaiguantwo);
        gl_saoma.setOnClickListener(this);
        iv_kaiguan.setOnClickListener(this);
        iv_kaiguantwo.setOnClickListener(this);
        gl_number = (TextView) findViewById(R.id.gl_number);
        gl_price = (TextView) findViewById(R.id.gl_price);
        gl_num = (TextView) findViewById(R.id.gl_num);
        SharedTools.getShared("empName", GlXzthdAty.this);
        SharedTools.getShared("empNo", GlXzthdAty.this);
    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView title_tv = (TextView) findViewById(R.id.head_title_tv);
        TextView add_zu_tv = (TextView) findViewById(R.id.add_zu);
        add_zu_tv.setText("提交");
        add_zu_tv.setOnClickListener(this);
        title_tv.setText("新增退货单");
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_kaiguan:
                // Flips between the two panels and swaps the switch drawable so the icon matches
                // the visible panel.
                if (kaiguan == 0) {
                    iv_kaiguan.setImageResource(R.drawable.bg_kaiguanlv);
                    gl_xzglxsd.setVisibility(View.VISIBLE);
                    ll_yingcang.setVisibility(View.GONE);
                    kaiguan = 1;
                } else if (kaiguan == 1) {
                    iv_kaiguan.setImageResource(R.drawable.bg_kaiguanhui);
                    gl_xzglxsd.setVisibility(View.GONE);
                    ll_yingcang.setVisibility(View.VISIBLE);
                    kaiguan = 0;
                }
                break;
            case R.id.add_zu:
                TjPost();
                break;
            case R.id.gl_jbr_rl:
                // The chosen salesman id is stored as the tag of ywly_tv and sent as salesman on
                // submit; CouldPost does not require it.
                String list_url3 = Constant.INTERFACE + "/wap_mgr/user.SalesmanMgr/listCustSales" + "?sessionid=" + sion;
                MyDialog.LoadListDialog(GlXzthdAty.this, list_url3, new MyDialog.ListClick() {
                    @Override
                    public void set(String id, String value) {
                        ywly_tv.setText(value);
                        ywly_tv.setTag(id);
                    }
                });
                break;
            case R.id.gl_add:
                // onActivityResult dispatches on the result code 2000, not on this request code,
                // so the picker must return that result code with a Goodslist under "bean".
                Intent iadd = new Intent(GlXzthdAty.this, ProductActivity.class);
                iadd.putExtra("id", "");
                iadd.putExtra("dingtui", "退货2");
                startActivityForResult(iadd, 2000);
                break;
            case R.id.gl_saoma:
                // The scanner is expected to return result code 1000 with the scanned label under
                // "assetLabelNo".
                Intent ixiugai = new Intent(GlXzthdAty.this, MipcaActivityCapture.class);
                ixiugai.putExtra("nali", "修改订单");
                startActivityForResult(ixiugai, 1000);
                break;
            case R.id.gl_spxq_rl:
                // The picked customer comes back through the "选择客户" EventBus message, not through
                // an activity result.
                Intent i_kehu = new Intent(GlXzthdAty.this, GlKhlbAty.class);
                i_kehu.putExtra("what", "选择客户");
                startActivity(i_kehu);
                break;
            case R.id.gl_xzglxsd:
                Intent xz = new Intent(GlXzthdAty.this, XiaoshouDingdanAty.class);
                xz.putExtra("where", "thd");
                startActivity(xz);
                break;
            case R.id.iv_kaiguantwo:
                if (storageMode == 0) {
                    iv_kaiguantwo.setImageResource(R.drawable.bg_kaiguanshou);
                    storageMode = 1;
                } else if (storageMode == 1) {
                    iv_kaiguantwo.setImageResource(R.drawable.bg_kaiguantui);
                    storageMode = 0;
                }
                break;
        }
    }

    /**
     * Runs only after CouldPost passes; the body has the header map under "aapRetorder" and one
     * map per goods line under "retorderItems".
     */
    private void TjPost() {
        if (CouldPost()) {
            Map<String, Object> map = new HashMap<>();
            Map<String, Object> map1 = new HashMap<>();
            List<Map<String, Object>> map_list = new ArrayList<>();
            map1.put("buyerId", xzkh_tv.getTag());
            map1.put("payTypeId", 3);
            map1.put("markstar", 0);
            map1.put("n1", 0);
            map1.put("n2", 0);
            map1.put("n3", 0);
            map1.put("n4", 0);
            map1.put("n5", 0);
            // shipTime is today's local date as eight digits, year then month then day.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            String str_time = formatter.format(new Date(System.currentTimeMillis()));
            map1.put("shipTime", str_time);
            map1.put("flatId", 1);
            map1.put("salesman", ywly_tv.getTag());
            map1.put("creator", SharedTools.getShared("empName", GlXzthdAty.this));
            map1.put("s1", et_beizhu.getText().toString());
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> map3 = new HashMap<>();
                map3.put("dealId", 0);
                map3.put("dealNo", "");
                map3.put("skuId", list.get(i).getSku_id());
                map3.put("pkgId", 0);
                map3.put("pkgName", "");
                // Prices are parsed as doubles and truncated to int, so "1250.7" is sent as 1250;
                // the values keep the list's own units and are not divided by 100.
                int price = (int) Double.parseDouble(list.get(i).getPrice());
                int oprice = (int) Double.parseDouble(list.get(i).getO_price());
                map3.put("price", price);
                map3.put("oPrice", oprice);
                map3.put("amount", list.get(i).getAmount());
                map3.put("oAmount", 0);
                map3.put("s1", list.get(i).getRemark());
                map3.put("reasonId", 0);
                // reason carries the remark with double quotes removed, while s1 keeps the raw
                // remark.
                map3.put("reason", list.get(i).getRemark().replace("\"", ""));
                map3.put("dimType", list.get(i).getDim_type());
                // This header field is overwritten on every pass, so it ends up holding the last
                // line's amount.
                map1.put("amountUnit", list.get(i).getAmount());
                if (storageMode == 1) {
                    map3.put("retStorage", 1);
                } else {
                    map3.put("retStorage", 2);
                }
                map_list.add(map3);
            }
            map.put("aapRetorder", map1);
            map.put("retorderItems", map_list);
            // Only the success path is handled here; on success it toasts, broadcasts the event
            // and closes the screen.
            Xpost.post(this, post_url, map, new SetSuccesClick() {
                @Override
                public void Set(String result) {
                    ShowToast.Show(GlXzthdAty.this, "新增退货单成功");
                    EventBus.getDefault().post(new StrEvent("新增退货单成功"));
                    finish();
                }
            });
        }
    }

    /**
     * Checks goods before customer and shows one toast for the first missing input; returns true
     * only when both are present.
     */
    private boolean CouldPost() {
        boolean f = false;
        if (list == null || list.size() == 0) {
            ShowToast.Show(this, "请选择商品");
        } else if (xzkh_tv.getTag() == null) {
            ShowToast.Show(this, "请选择客户");
        } else {
            f = true;
        }
        return f;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode; any other code, including a cancel, falls through without
        // reading data.
        if (resultCode == 2000) {
            Goodslist gl = (Goodslist) data.getExtras().getSerializable("bean");
            list.add(gl);
            // Adds the same amount to both totals, e.g. amount "3" at price "500" adds 3 units and
            // ¥15.00.
            sp_num += Integer.parseInt(gl.getAmount());
            double jiage = Double.parseDouble(gl.getPrice()) / 100;
            int num = Integer.parseInt(gl.getAmount());
            sp_price += num * jiage;
            gl_price.setText("¥" + df.format(sp_price));
            gl_num.setText(sp_num + "");
            // The adapter is recreated over the same list instead of being notified, so the view
            // always reflects the current list.
            adapter = new DingdanXiangqingNewAdapter(this, list);
            adapter.setFrom("管理版");
            adapter.setHavehuohao(true);
            xiugai_lv.setAdapter(adapter);
            gl_add_ll.setVisibility(View.VISIBLE);

        } else if (resultCode == 1000) {
            // The scanned label is used as the search key.
            String number = data.getExtras().getString("assetLabelNo");
            onLoadShangPinSousuo(number);
        }
    }


    /**
     * 侧滑删除菜单初始化
     */
    private void initSwipLv() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        GlXzthdAty.this);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.RED));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(20);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        // Every row gets one red 90dp delete item; tapping it triggers the listener below with the
        // row position.
        xiugai_lv.setMenuCreator(creator);
        xiugai_lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Totals are reduced before list.remove, because the amount and price are read
                // from the row being deleted.
                sp_num = sp_num - Integer.parseInt(list.get(position).getAmount());
                gl_num.setText(sp_num + "");
                double jiage = Double.parseDouble(list.get(position).getPrice()) / 100;
                int num = Integer.parseInt(list.get(position).getAmount());
                sp_price = sp_price - num * jiage;
                gl_price.setText("¥" + df.format(sp_price));
                list.remove(position);
                adapter = new DingdanXiangqingNewAdapter(GlXzthdAty.this, list);
                adapter.setFrom("管理版");
                adapter.setHavehuohao(true);
                xiugai_lv.setAdapter(adapter);
                // Returning false lets the swipe menu close after the delete.
                return false;
            }
        });
    }

    /**
     * Rounds to the nearest pixel, e.g. 90dp at density 1.5 gives 135.5, which truncates to 135.
     */
    public int dp2px(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void callback(Bundle bundle) {
        // Refresh callback from the application; it only makes the order-number row visible.
        gl_ddbh_rl.setVisibility(View.VISIBLE);
    }

    /**
     * 根据二维码获取商品
     *
     * @param catid
     */
    private void onLoadShangPinSousuo(String catid) {
        // Asks for at most five matches starting at offset 0, but only the first match is used.
        Map<String, Object> map = new HashMap<>();
        map.put("buyer_id", 0);
        map.put("search_key", catid);
        map.put("start", 0);
        map.put("limit", 5);
        // Goes through the local post helper, so when offline onFailure runs at once without
        // onStart.
        post(goods_url, map, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                loaddialog.showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                loaddialog.dismissLoadingDialog();
                Toast.makeText(GlXzthdAty.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                loaddialog.dismissLoadingDialog();
                Log.i("sousuo", response.result);
                System.out.println(response.result);
                // An empty result list shows "没有该商品"; a null response body does nothing.
                if (response.result != null) {
                    ShangPinListBean tp = new Gson().fromJson(response.result, ShangPinListBean.class
                    );
                    if (tp.getResultlist().size() != 0) {
                        // The first match is shown in DingdanDialog, which returns a Goodslist for
                        // the line to add.
                        final ResultListBean item = tp.getResultlist().get(0);
                        //添加
                        DingdanDialog.Show(item, GlXzthdAty.this, new GoodlistClick() {
                            @Override
                            public void Set(Goodslist gl) {
                                // Same bookkeeping as a picker result: both totals first, then the
                                // list, the adapter and showing gl_add_ll.
                                sp_num = sp_num + Integer.parseInt(gl.getAmount());
                                gl_num.setText("" + sp_num);
                                double jiage = Double.parseDouble(gl.getPrice()) / 100;
                                int num = Integer.parseInt(gl.getAmount());
                                sp_price = (num * jiage) + sp_price;
                                gl_price.setText("¥" + df.format(sp_price));
                                list.add(gl);
                                adapter = new DingdanXiangqingNewAdapter(getApplicationContext(), list);
                                adapter.setFrom("管理版");
                                adapter.setHavehuohao(true);
                                xiugai_lv.setAdapter(adapter);
                                gl_add_ll.setVisibility(View.VISIBLE);

                            }
                        });
                    } else {
                        ShowToast.Show(getApplicationContext(), "没有该商品");
                    }
                }
            }
        });
    }

    public <T> void post(String url, Map<String, Object> params, RequestCallBack<T> callback) {
        // When there is no connection the callback fails synchronously with a network-error
        // HttpException and an empty message, and no request is sent.
        if (NetCheckUtil.checkConnection(getApplicationContext()) == false) {
            HttpException error = new HttpException("网络错误请检查网络");
            callback.onFailure(error, "");
        } else {
            // Otherwise the request goes through the shared MyHttpClient instance, which calls the
            // callback.
            MyHttpClient.getInstance(GlXzthdAty.this).post(url, params, callback);
        }
    }
}
