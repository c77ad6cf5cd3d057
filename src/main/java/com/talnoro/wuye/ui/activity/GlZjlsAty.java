/*
 * Shows a paged list of fund records from one of two endpoints, queryDeals for the first tab and
 * queryRetorder for the second, always sending states 99 plus optional date and buyer filters. Tab
 * clicks, pull gestures and filter results each set start and state and then call Load, which
 * parses the reply with Gson into OrderRecordBean and hands its list to GlZjlsAdapter2. The filter
 * button opens GlZjlssxAty with the current filter values; new values come back through the
 * application's ShuaXinListener callback, which resets to the first page and reloads.
 * InitImageView and ChangeDonghua position and animate a sliding indicator under the tabs.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.OrderRecordBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.GlZjlsAdapter2;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：资金流水
 */
public class GlZjlsAty extends AutoLayoutActivity implements OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener ,WUYEApplication .ShuaXinListener{
    private int offset = 0;
    private int bmpW;
    private int currIndex = 0;
    private ImageView huadong_iv;
    private TextView tv1, tv2;
    private LinearLayout iv_ll;
    /**
     * url is the endpoint Load posts to and is always either dh_url or th_url, switched by the
     * tabs; both carry the session id as a query parameter.
     */
    private String url, th_url, dh_url;
    private String sion;
    private ListView gl_kcls_lv;
    GlZjlsAdapter2 adapter;
    PullToRefreshView ptrv;
    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;
    /**
     * start is the row offset sent to the server; it steps by limit, so footer loads ask for rows
     * 0, 10, 20 and so on.
     */
    private int start = 0, limit = 10;
    private int state = STATE_REFRESH;
    /**
     * Filter values, empty when unset; Load leaves any empty one out of the request, and callback
     * replaces them as a group.
     */
    private String buyer_id = "", dd1_s = "", dd1_e = "", buyer_name = "";
    /**
     * Counts the refreshes asked for, so that a reply to an earlier one is dropped.
     */
    private int refreshes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_zjls);
        // initInfo runs first so url exists before Load, and initView creates the adapter that
        // Load's reply writes to.
        initInfo();
        initTitle();
        InitImageView();
        initView();
        Load();
    }
    private void Load(){
        Map<String,Object> map=new HashMap<>();
        map.put("start", start);
        map.put("limit", limit);
        map.put("states", 99);
        // These equals calls need the filter fields non-null; they start empty and only callback
        // sets them, from the bundle.
        if (!dd1_s.equals("")) {
            map.put("dd1_s", dd1_s);
        }
        if (!dd1_e.equals("")) {
            map.put("dd1_e", dd1_e);
        }
        if (!buyer_id.equals("")) {
            map.put("buyer_id", buyer_id);
        }

        // Callers set state before calling Load; the reply is applied in the state of its own
        // request, and dropped once a later refresh (a tab, a filter, a pull down) was asked for.
        final int loadState = state;
        // Example: switching to the second tab while the first tab's reply is pending bumps
        // refreshes, so the late queryDeals reply is dropped instead of filling the second tab's
        // list.
        final int refresh = state == STATE_REFRESH ? ++refreshes : refreshes;
        Xpost.post(this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                if (refresh != refreshes) {
                    return;
                }
                // A refresh replaces the rows and a page load appends them.
                OrderRecordBean bean = new Gson().fromJson(result, OrderRecordBean.class);
                // onClick has already called setShouru, so the adapter knows which tab it renders
                // before these rows arrive.
                if (loadState == STATE_REFRESH) {
                    adapter.setItems(bean.getResultlist());
                } else if (loadState == STATE_MORE) {
                    adapter.addItems(bean.getResultlist());
                }

            }
        });
    }

    private void initInfo() {
        // Passes this activity to the application through SetListener. callback is this screen's
        // ShuaXinListener entry point.
        WUYEApplication app = (WUYEApplication) getApplication();
        app.SetListener(this);
        SharedPreferences sharedPreferences = getSharedPreferences("USERDATE", Context.MODE_PRIVATE);
        sion = sharedPreferences.getString("sessionId", "");
        dh_url = Constant.INTERFACE + "/wap_mgr/deal.DealMgr/queryDeals?sessionid=" + sion;
        th_url = Constant.INTERFACE + "/wap_mgr/deal.RetorderMgr/queryRetorder?sessionid=" + sion;
        // url starts on dh_url to match tv1 as the first tab, in line with currIndex 0.
        url = dh_url;
    }

    private void initView() {
        ptrv = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        ptrv.setOnFooterRefreshListener(this);
        ptrv.setOnHeaderRefreshListener(this);
        iv_ll = (LinearLayout) findViewById(R.id.iv_ll);
        iv_ll.setVisibility(View.VISIBLE);
        gl_kcls_lv = (ListView) findViewById(R.id.gl_kcls_lv);
        adapter = new GlZjlsAdapter2(this);
        gl_kcls_lv.setAdapter(adapter);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv1.setText(getResources().getString(R.string.收入记录));
        tv2.setText(getResources().getString(R.string.支出记录));
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
    }

    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.xsdd_title_tv);
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.xsdd_back_ll);
        ImageView add = (ImageView) findViewById(R.id.xsdd_add);
        View view = findViewById(R.id.head_view);
        // The add button and head_view are hidden, leaving back and filter as the title bar's only
        // actions.
        add.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        ImageView shaixuan = (ImageView) findViewById(R.id.xsdd_shaixuan);
        title.setText(getResources().getString(R.string.资金流水));
        back_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GlZjlsAty.this.finish();
            }
        });
        shaixuan.setOnClickListener(this);
    }

    private void InitImageView() {
        huadong_iv = (ImageView) findViewById(R.id.huadong_iv);
        bmpW = BitmapFactory.decodeResource(getResources(), R.mipmap.huadong_tab).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Example: a 720 px screen and a 120 px image give (360 - 120) / 2 = 120.
        offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        huadong_iv.setImageMatrix(matrix);
    }

    /**
     * 滑动的动画
     */
    private void ChangeDonghua(int i) {
        // one equals 2·offset + bmpW, about half the screen width; with the values above it is
        // 120·2 + 120 = 360.
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        int two = one * 2; // 页卡1 -> 页卡3 偏移量
        Animation animation = null;
        // Clicking the tab already shown skips the animation, but onClick still reloads the list.
        if (currIndex != i) {
            switch (i) {
                case 0:
                    animation = new TranslateAnimation(one, 0, 0, 0);
                    break;
                case 1:
                    animation = new TranslateAnimation(offset, one, 0, 0);
                    break;
                default:
                    break;
            }
            currIndex = i;
            animation.setFillAfter(true);
            animation.setDuration(300);
            huadong_iv.startAnimation(animation);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv1:
                start = 0;
                state = STATE_REFRESH;
                tv2.setTextColor(0xff727070);
                tv1.setTextColor(0xff14beff);
                ChangeDonghua(0);
                // Switching url before Load sends this refresh to queryDeals; the date and buyer
                // filters stay in force across tab changes.
                url = dh_url;
                adapter.setShouru(true);
                Load();

                break;
            case R.id.tv2:
                start = 0;
                state = STATE_REFRESH;
                tv1.setTextColor(0xff727070);
                tv2.setTextColor(0xff14beff);
                ChangeDonghua(1);
                url = th_url;
                adapter.setShouru(false);
                Load();
                break;
            case R.id.xsdd_shaixuan:
                // The current filter values are passed out so the filter screen can show them; the
                // chosen values return through callback rather than an activity result.
                Intent i_shaixuan = new Intent(this, GlZjlssxAty.class);
                i_shaixuan.putExtra("dd_id", buyer_id);
                i_shaixuan.putExtra("time_s", dd1_s);
                i_shaixuan.putExtra("time_e", dd1_e);
                i_shaixuan.putExtra("dd_name", buyer_name);
                startActivity(i_shaixuan);
                break;
        }

    }

    /**
     * 上拉加载
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        ptrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("上拉加载");
                // Example: after two footer loads start is 20.
                start = start + limit;
                state = STATE_MORE;
                Load();
                // onFooterRefreshComplete is called right after the request is posted, before its
                // reply arrives.
                ptrv.onFooterRefreshComplete();
            }
        }, 1000);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        ptrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("下拉更新");
                start = 0;
                state = STATE_REFRESH;
                Load();
                ptrv.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void callback(Bundle b) {
        // Only a bundle whose name is 销售订单 is handled; any other bundle sent to this listener is
        // ignored.
        if (b.getString("name").equals("销售订单")) {
            start = 0;
            state = STATE_REFRESH;
            dd1_s = b.getString("time_s");
            dd1_e = b.getString("time_e");
            // The filter screen's placeholder labels mean no date was picked, so they become empty
            // strings and Load omits them.
            if (dd1_e.equals("结束时间")) {
                dd1_e = "";
            }
            if (dd1_s.equals("开始时间")) {
                dd1_s = "";
            }
            buyer_id = b.getString("id");
            // buyer_name is never sent by Load; it is kept only to hand back to the filter screen.
            buyer_name=b.getString("dd_name");
            Load();
        }

    }


}
