/*
 * Searches stock-take records page by page, either by record number or by a date range, and lists
 * them through GlYdpdAdapter. Both queries go to the same endpoint and share the paging fields
 * start and limit and the flag state. A refresh resets start to 0 and replaces the list, while
 * load-more advances start by limit and appends. Pressing enter in the search box runs the number
 * query. A bundle named "pandiantiaojian" arriving in callback, where the activity is registered
 * as the application's listener, runs the date-range query. Pull gestures pick one of the two
 * queries depending on whether the search box is empty. The screen registers on EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.PanDianListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.GlYdpdAdapter;
import com.talnoro.wuye.util.JsonUtil;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：盘点查找界面
 */

public class GlpdczAty extends AutoLayoutActivity implements
        WUYEApplication.ShuaXinListener, PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {
    private GlYdpdAdapter adapter;

    private PullToRefreshView ptrv;
    /**
     * state holds one of these two values; the response handlers use it to choose between
     * replacing and appending items.
     */
    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;
    /**
     * start is the row offset sent to the server and limit is the page size, so after two
     * load-more pulls start is 20.
     */
    private int start = 0;
    private int limit = 10;
    private int state = STATE_REFRESH;
    private int pageFlag;
    private boolean isYouhuo = false;
    private boolean isXiaoliang = false;
    private boolean isShijian = false;
    /**
     * times and timee are set only by callback and stay null until a filter bundle arrives.
     */
    private String times;
    private String timee;
    private String fenlei_n = "";
    private String pinpai_n = "";
    /**
     * Read from the intent; initTitle uses it to decide what happens to the add button.
     */
    private String where;

    // 接口
    private String s2;
    private String sion;
    /**
     * Sent as pdd_no. It is null until enter is pressed or a filter bundle arrives, and it keeps
     * the last captured text rather than the box's current text.
     */
    private String et_name;

    // 控件
    private ListView gl_splb_lv;
    private EditText gl_splb_et;
    // 商品分类
    private String fenlei;
    // 商品品牌
    private String pinpai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glpdcz_aty);
        // Registration lets OnEvent receive StrEvent posts, such as the one GlglxsdAty sends after
        // saving; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);// 注册Event
        // initInfo must run before initTitle, which reads where.
        initInfo();
        initTitle();
        initView();
    }

    @Subscribe
    public void OnEvent(StrEvent s) {
        // Only the mode is reset: start keeps its value and no request is issued, so the next load
        // decides what is fetched.
        state = STATE_REFRESH;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);// 注销Event
    }

    // 下拉全部商品
    private void load() {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("limit", limit);
        map.put("pdd_no", et_name);
        map.put("ordersort", "dd1 desc");
        Xpost.post(this, s2, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                PanDianListBean tp = JsonUtil.fromJson(
                        result, PanDianListBean.class);
                // A response without a result list leaves the adapter untouched.
                if (tp.getResultlist() == null) {
                    return;
                }
                if (tp.getResultlist().size() != 0) {
                    if (state == STATE_REFRESH) {
                        adapter.setItems(tp.getResultlist());
                    }
                    if (state == STATE_MORE) {
                        adapter.addItems(tp.getResultlist());
                    }
                } else {
                    // On a refresh an empty page clears the list before the toast; on load-more
                    // nothing is appended and a "no more" toast is shown.
                    if (state == STATE_REFRESH) {
                        adapter.setItems(tp.getResultlist());
                        ShowToast.Show(GlpdczAty.this, getResources().getString(
                                R.string.没有盘点单));
                    }
                    if (state == STATE_MORE) {
                        adapter.addItems(tp.getResultlist());
                        ShowToast.Show(GlpdczAty.this, getResources().getString(
                                R.string.没有更多了));
                    }

                }
            }
        });
    }

    // 条件筛选
    private void load(String time_s, String time_e) {
        // Same handling as load(), plus the date range; order_day_s is put even when null.
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("limit", limit);
        map.put("pdd_no", et_name);
        map.put("order_day_s", time_s);
        // The end day is extended to the last second, so orders placed on that day are included.
        // Before any filter has arrived, time_e is null and no end day is sent.
        if (time_e != null) {
            map.put("order_day_e", time_e + " " + "23:59:59");
        }
        map.put("ordersort", "dd1 desc");
        Xpost.post(this, s2, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                PanDianListBean tp = JsonUtil.fromJson(
                        result, PanDianListBean.class);
                if (tp.getResultlist() == null) {
                    return;
                }
                if (tp.getResultlist().size() != 0) {
                    if (state == STATE_REFRESH) {
                        adapter.setItems(tp.getResultlist());
                    }
                    if (state == STATE_MORE) {
                        adapter.addItems(tp.getResultlist());
                    }
                } else {
                    if (state == STATE_REFRESH) {
                        adapter.setItems(tp.getResultlist());
                        ShowToast.Show(GlpdczAty.this, getResources().getString(
                                R.string.没有盘点单));
                    }
                    if (state == STATE_MORE) {
                        adapter.addItems(tp.getResultlist());
                        ShowToast.Show(GlpdczAty.this, getResources().getString(
                                R.string.没有更多了));
                    }

                }
            }
        });
    }

    private void initInfo() {
        where = getIntent().getStringExtra("where");
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");

        // 盘点信息查询
        s2 = Constant.INTERFACE + "/wap_mgr/stocks.PddMgr/queryPdd?sessionid="
                + sion;

        // Hands this activity to the application as its ShuaXinListener, so filter bundles arrive
        // through callback.
        WUYEApplication app = (WUYEApplication) getApplication();
        app.SetListener(GlpdczAty.this);

    }

    private void initView() {
        ptrv = (PullToRefreshView) findViewById(R.id.gl_splb_ptrv);
        ptrv.setOnFooterRefreshListener(this);
        ptrv.setOnHeaderRefreshListener(this);
        // 查找框
        gl_splb_et = (EditText) findViewById(R.id.gl_splb_et);
        gl_splb_et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View arg0, int arg1, KeyEvent event) {
                // 判断事件为回车事件,这里要判断event.ACTION_DOWN,否则会执行二次
                if (arg1 == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 强制隐藏Android输入法窗口
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    et_name = gl_splb_et.getText().toString();
                    if (et_name == null) {
                        et_name = "";
                    }
                    // A new search starts again from the first page and replaces the list.
                    start = 0;
                    state = STATE_REFRESH;
                    load();
                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        });

        gl_splb_lv = (ListView) findViewById(R.id.gl_splb_lv);
        adapter = new GlYdpdAdapter(this);
        gl_splb_lv.setAdapter(adapter);
    }

    // 初始化title
    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.xsdd_title_tv);
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.xsdd_back_ll);
        ImageView add = (ImageView) findViewById(R.id.xsdd_add);
        add.setVisibility(View.GONE);
        ImageView shaixuan = (ImageView) findViewById(R.id.xsdd_shaixuan);
        title.setText(getResources().getString(R.string.盘点查找));
        back_ll.setOnClickListener(this);
        // A null or empty where gives the add button this click handler, "yewu" hides it again,
        // and any other value leaves it as set above.
        if (where == null) {
            add.setOnClickListener(this);
        } else {
            if (where.equals("")) {
                add.setOnClickListener(this);
            } else if (where.equals("yewu")) {
                add.setVisibility(View.GONE);
            }
        }
        shaixuan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xsdd_back_ll:
                finish();
                break;
            case R.id.xsdd_shaixuan:
                Intent i_shaixuan = new Intent(this, GlSxpddAty.class);
                startActivity(i_shaixuan);
                // Clearing the box makes later pull gestures use the date-range query, because
                // they check whether the box is empty.
                gl_splb_et.setText("");
                gl_splb_et.setHint(getResources().getString(R.string.请输入盘点单号));
                break;
            default:
                break;
        }
    }

    // 上拉加载
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // 异步获取最新数据
        ptrv.postDelayed(new Runnable() {

            @Override
            public void run() {
                System.out.println("上拉加载");
                // Advances the offset by one page, e.g. from 0 to 10, before querying.
                start = start + limit;
                state = STATE_MORE;
                // An empty box runs the date-range query with times and timee, which are null
                // before any filter. Otherwise the number query runs with et_name.
                if (gl_splb_et.getText().toString().isEmpty()) {
                    load(times, timee);
                } else {
                    load();
                }
                adapter.notifyDataSetChanged();
                // The footer is marked complete right after the load call, not in the response
                // handler.
                ptrv.onFooterRefreshComplete();
            }
        }, 1000);
    }

    // 下拉刷新
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // 异步获取最新数据
        ptrv.postDelayed(new Runnable() {

            @Override
            public void run() {
                System.out.println("下拉更新");
                // A pull-down always restarts at offset 0 in replace mode.
                start = 0;
                state = STATE_REFRESH;
                if (gl_splb_et.getText().toString().isEmpty()) {
                    load(times, timee);
                } else {
                    load();
                }
                ptrv.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void callback(Bundle bundle) {

        // getString("name") must return non-null here; bundles with any other name are ignored.
        if (bundle.getString("name").equals("pandiantiaojian")) {
            // The current box text is captured as pdd_no, so the date-range query also filters by
            // number when the box is not empty.
            et_name = gl_splb_et.getText().toString();// 订单编号
            times = bundle.getString("time_s");// 开始时间
            timee = bundle.getString("time_e");// 结束时间
            start = 0;
            state = STATE_REFRESH;
            load(times, timee);
        }

    }
}
