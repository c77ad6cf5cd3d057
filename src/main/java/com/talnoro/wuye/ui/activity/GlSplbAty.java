/*
 * Lists goods for management a page at a time, with pull-down to reload, pull-up for the next page
 * and a search run by the Enter key. Every trigger first sets the shared fields start, state and
 * et_name, then calls load. The response callback in load reads state to decide whether
 * GlsplbAdapter's rows are replaced or extended. The session id is read once in onCreate and built
 * into queryUrl, so every request on this screen uses that id.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.talnoro.wuye.bean.ShangPinListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.GlsplbAdapter;
import com.talnoro.wuye.util.JsonUtil;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：管理商品列表。where 交给适配器，决定点击商品后的动作（如 "sygl" 把商品发给首页管理）。
 */
public class GlSplbAty extends AutoLayoutActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    protected AutoLinearLayout backLl;
    protected TextView headTitleTv;
    protected EditText glSplbEt;
    protected ListView glSplbLv;
    protected PullToRefreshView glSplbPtrv;

    /**
     * These tags are instance fields, not constants, but nothing in this class reassigns them
     * after construction.
     */
    protected int STATE_REFRESH = 1;// 下拉刷新
    protected int STATE_MORE = 2;// 加载更多
    /**
     * Zero-based row offset sent as start. With limit 10, the first page asks for rows 0–9 and the
     * second for rows 10–19.
     */
    private int start = 0;
    private int limit = 10;
    /**
     * The load callback reads this when the answer arrives, not when the request is sent, so it
     * holds whichever trigger ran last.
     */
    private int state = STATE_REFRESH;
    private GlsplbAdapter adapter;
    private String queryUrl;
    private String where;
    // 搜索关键字
    private String et_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_splb);
        where = getIntent().getStringExtra("where");
        // With no stored login data the default is an empty id rather than null, so the URL still
        // builds.
        String sessionId = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        queryUrl = Constant.INTERFACE + "/wap_mgr/goods.GoodsMgr/queryGoods?sessionid=" + sessionId;
        initView();
        load();
    }

    private void initView() {
        backLl = (AutoLinearLayout) findViewById(R.id.back_ll);
        headTitleTv = (TextView) findViewById(R.id.head_title_tv);
        glSplbEt = (EditText) findViewById(R.id.gl_splb_et);
        glSplbLv = (ListView) findViewById(R.id.gl_splb_lv);
        glSplbPtrv = (PullToRefreshView) findViewById(R.id.gl_splb_ptrv);

        headTitleTv.setText("商品列表");
        adapter = new GlsplbAdapter(this, "glsplb");
        // where is set before the list is attached, so every row the adapter draws can already see
        // it.
        adapter.setWhere(where);
        glSplbLv.setAdapter(adapter);
        glSplbPtrv.setOnFooterRefreshListener(this);
        glSplbPtrv.setOnHeaderRefreshListener(this);
        backLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        glSplbEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter searches, or it would run twice.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(glSplbEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    et_name = glSplbEt.getText().toString();
                    // A new search starts at the first page and replaces the rows.
                    start = 0;
                    state = STATE_REFRESH;
                    load();
                }
                // Returning false lets the EditText handle the key itself as well.
                return false;
            }
        });
    }

    /**
     * Posts one page request built from start, limit and the current search text; start is a row
     * offset, not a page number.
     */
    private void load() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("start", start);
        map.put("limit", limit);
        map.put("search_key", et_name);
        Xpost.post(this, queryUrl, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShangPinListBean productList = JsonUtil.fromJson(result, ShangPinListBean.class);
                // A response without a result list changes nothing and shows no message, so the
                // rows on screen stay as they were.
                if (productList.getResultlist() == null) {
                    return;
                }
                // A refresh replaces the rows, a further page is appended.
                if (state == STATE_REFRESH) {
                    adapter.setItems(productList.getResultlist());
                    if (productList.getResultlist().size() == 0) {
                        ShowToast.Show(GlSplbAty.this, getResources().getString(R.string.没有商品));
                    }
                } else if (state == STATE_MORE) {
                    adapter.addItems(productList.getResultlist());
                    if (productList.getResultlist().size() == 0) {
                        ShowToast.Show(GlSplbAty.this, getResources().getString(R.string.没有更多了));
                    }
                }
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The runnable runs one second later on the view's thread, and start and state change only
        // when it runs.
        glSplbPtrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The next page of limit rows.
                start = start + limit;
                state = STATE_MORE;
                load();
                glSplbPtrv.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        glSplbPtrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back to offset 0 so the answer replaces the list; et_name is kept, so the
                // current search is repeated.
                start = 0;
                state = STATE_REFRESH;
                load();
                glSplbPtrv.onHeaderRefreshComplete();
            }
        }, 1000);
    }
}
