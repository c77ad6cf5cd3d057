/*
 * Shows a paged list from the same query endpoint as SyglAty through a GlsplbAdapter, with
 * pull-down to refresh and pull-up to load more. The pull handlers, onResume and the SyglcgEntity
 * event each set start and state and then call load. Its reply replaces or extends the adapter
 * rows unless a later refresh has been asked for. The manage button opens SyglAty, which posts
 * SyglcgEntity after saving, so this list then reloads.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.bean.ShangPinListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.SyglcgEntity;
import com.talnoro.wuye.ui.adapter.GlsplbAdapter;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SytjAty extends AutoLayoutActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * These views are found by id in initView and are null before it runs.
     */
    protected AutoLinearLayout backLl;
    protected TextView headTitleTv;
    protected TextView addZu;
    protected ImageView dayinIv;
    protected AutoRelativeLayout headAuto;
    protected ListView glSplbLv;
    protected PullToRefreshView glSplbPtrv;

    protected int STATE_REFRESH = 1;// 下拉刷新
    protected int STATE_MORE = 2;// 加载更多
    private int start = 0;
    private int limit = 10;
    private int state = STATE_REFRESH;
    private GlsplbAdapter adapter;

    ShangPinListBean productList;
    private String queryUrl;
    private String sessionId;
    /**
     * Counts the refreshes asked for, so that a reply to an earlier one is dropped.
     */
    private int refreshes = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_sytj);
        // initView creates the adapter and initInfo builds queryUrl, so both must run before
        // load.
        initView();
        EventBus.getDefault().register(this);

        initInfo();
        // This load counts as refresh 1 and the one in onResume as refresh 2. If this reply
        // arrives after onResume's load has started, the check in load skips it.
        load();

    }


    @Override
    public void onResume() {
        // Also runs right after onCreate, so the first page is queried again every time this
        // screen is shown.
        super.onResume();
        start = 0;
        state = STATE_REFRESH;
        load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void load() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("start", start);
        map.put("limit", limit);
        // The reply is applied in the state of its own request, and dropped once a later refresh
        // was asked for.
        final int loadState = state;
        // Only a refresh raises the counter; a load-more shares the number of the refresh before
        // it.
        final int refresh = state == STATE_REFRESH ? ++refreshes : refreshes;
        Xpost.post(this, queryUrl, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                if (refresh != refreshes) {
                    return;
                }
                productList = new Gson().fromJson(result, ShangPinListBean.class);
                // A reply whose result list is null is ignored entirely.
                if (productList.getResultlist() != null) {

                    if (productList.getResultlist().size() != 0) {
                        if (loadState == STATE_REFRESH) {
                            adapter.setItems(productList.getResultlist());
                        }
                        if (loadState == STATE_MORE) {
                            adapter.addItems(productList.getResultlist());
                        }
                    } else {
                        if (loadState == STATE_REFRESH) {
                            adapter.setItems(productList.getResultlist());
                            ShowToast.Show(SytjAty.this, getResources().getString(R.string.没有商品));
                        }
                        if (loadState == STATE_MORE) {
                            // Past the last page: the next pull asks for the same page again.
                            start = start - limit;
                            adapter.addItems(productList.getResultlist());
                            ShowToast.Show(SytjAty.this, getResources().getString(R.string.没有更多了));
                        }

                    }
                }


            }
        });
    }

    private void initInfo() {

        sessionId = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        queryUrl = Constant.INTERFACE + "/wap_mgr/shop.ShopskuSlotMgr/query?sessionid=" + sessionId;

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.add_zu:
                Intent i_gl = new Intent(SytjAty.this, SyglAty.class);
                // Passes the page that load last parsed, or null if no reply has been kept yet.
                i_gl.putExtra("bean", productList);
                startActivity(i_gl);
                break;
        }

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        glSplbPtrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("上拉加载");
                // start moves one page forward before load reads it, and the indicator is closed
                // right after load returns.
                start = start + limit;
                state = STATE_MORE;
                load();
                adapter.notifyDataSetChanged();
                glSplbPtrv.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        glSplbPtrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("下拉更新");
                // A pull-down goes back to offset 0 and counts as a new refresh, so a reply still
                // expected from an earlier request is dropped.
                start = 0;
                state = STATE_REFRESH;
                load();
                glSplbPtrv.onHeaderRefreshComplete();
            }
        }, 1000);

    }

    /**
     * Must follow setContentView, since every lookup searches the layout set in onCreate. It also
     * registers this activity for clicks and both pull directions.
     */
    private void initView() {
        backLl = (AutoLinearLayout) findViewById(R.id.back_ll);
        headTitleTv = (TextView) findViewById(R.id.head_title_tv);
        addZu = (TextView) findViewById(R.id.add_zu);
        dayinIv = (ImageView) findViewById(R.id.dayin_iv);
        headAuto = (AutoRelativeLayout) findViewById(R.id.head_auto);
        glSplbLv = (ListView) findViewById(R.id.gl_splb_lv);
        glSplbPtrv = (PullToRefreshView) findViewById(R.id.gl_splb_ptrv);

        headTitleTv.setText(R.string.首页推荐);
        addZu.setText(R.string.管理);
        adapter = new GlsplbAdapter(this, "首页推荐");
        glSplbLv.setAdapter(adapter);
        glSplbPtrv.setOnFooterRefreshListener(this);
        glSplbPtrv.setOnHeaderRefreshListener(this);

        addZu.setOnClickListener(this);
        backLl.setOnClickListener(this);

    }

    /**
     * Delivered on the main thread when SyglAty has saved. Returning to this screen also reloads
     * in onResume, and the earlier reply is dropped if the later refresh has started by then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SyglcgEntity event) {
        start = 0;
        state = STATE_REFRESH;
        load();
    }
}
