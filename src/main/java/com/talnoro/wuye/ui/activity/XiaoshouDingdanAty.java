/*
 * Loads the sales order list from the queryDeals endpoint in pages of ten, using the stored
 * session id, and hands the intent's "where" extra to the row adapter. Pulling down sets the
 * offset back to 0 and replaces the rows. Pulling up moves the offset on by one page and appends
 * the new rows. start and state are shared between the pull callbacks and load's reply handler, so
 * each pull sets both before it calls load. The screen is on EventBus from onCreate to onDestroy
 * and closes when a return order is reported added.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.talnoro.wuye.bean.OrderRecordBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.XsddAdapter;
import com.talnoro.wuye.util.JsonUtil;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：销售订单列表。where 交给适配器："thd" 时点击已完成的订单去新增退货单。
 */
public class XiaoshouDingdanAty extends AutoLayoutActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    protected AutoLinearLayout backLl;
    protected TextView headTitleTv;
    protected ListView xiaoshouLv;
    protected PullToRefreshView xiaoshouPtrv;

    /**
     * STATE_REFRESH and STATE_MORE are the only values state takes; the reply handler reads state
     * to choose between replacing and appending.
     */
    protected int STATE_REFRESH = 1;// 下拉刷新
    protected int STATE_MORE = 2;// 加载更多
    /**
     * start is the row offset sent to the server; with limit 10, successive pages are asked for at
     * 0, 10, 20 and so on.
     */
    private int start = 0;
    private int limit = 10;
    private int state = STATE_REFRESH;
    private XsddAdapter adapter;
    private String queryUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_xiaoshou_dingdan);
        // Registered before any event can arrive; onDestroy unregisters so the bus no longer holds
        // the finished screen.
        EventBus.getDefault().register(this);
        // When no session id has been stored, an empty one goes into the url.
        String sessionId = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        queryUrl = Constant.INTERFACE + "/wap_mgr/deal.DealMgr/queryDeals?sessionid=" + sessionId;

        backLl = (AutoLinearLayout) findViewById(R.id.back_ll);
        headTitleTv = (TextView) findViewById(R.id.head_title_tv);
        xiaoshouLv = (ListView) findViewById(R.id.xiaoshou_lv);
        xiaoshouPtrv = (PullToRefreshView) findViewById(R.id.xiaoshou_ptrv);
        headTitleTv.setText("销售订单");
        // "" lets each row show the status of its own states code.
        adapter = new XsddAdapter(this, new ArrayList<OrderRecordBean.Resultlist>(), "");
        adapter.setWhere(getIntent().getStringExtra("where"));
        xiaoshouLv.setAdapter(adapter);
        xiaoshouPtrv.setOnFooterRefreshListener(this);
        xiaoshouPtrv.setOnHeaderRefreshListener(this);
        backLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first page uses the initial values, start 0 and STATE_REFRESH.
        load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A return order made from one of these orders closes the list too.
     */
    @Subscribe
    public void OnEvent(StrEvent event) {
        if (event.getMsg().equals("新增退货单成功")) {
            finish();
        }
    }

    private void load() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("start", start);
        map.put("limit", limit);
        Xpost.post(this, queryUrl, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                OrderRecordBean bean = JsonUtil.fromJson(result, OrderRecordBean.class);
                // A reply without a result list leaves the shown rows as they are.
                if (bean.getResultlist() == null) {
                    return;
                }
                // A refresh replaces the rows, a further page is appended.
                if (state == STATE_REFRESH) {
                    adapter.setItems(bean.getResultlist());
                } else if (state == STATE_MORE) {
                    adapter.addItems(bean.getResultlist());
                    // Only in more-mode does an empty page bring the no-more toast.
                    if (bean.getResultlist().size() == 0) {
                        ShowToast.Show(XiaoshouDingdanAty.this, getResources().getString(R.string.没有更多了));
                    }
                }
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // After 1000 ms the offset moves one page, e.g. from 0 to 10, so load asks for rows 10 to
        // 19. The pull ends as soon as the request is sent, and the rows change later when the
        // reply arrives.
        xiaoshouPtrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                start = start + limit;
                state = STATE_MORE;
                load();
                xiaoshouPtrv.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        xiaoshouPtrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A header pull always goes back to the first page, whatever pages were loaded
                // before.
                start = 0;
                state = STATE_REFRESH;
                load();
                xiaoshouPtrv.onHeaderRefreshComplete();
            }
        }, 1000);
    }
}
