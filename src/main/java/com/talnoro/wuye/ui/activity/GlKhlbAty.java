/*
 * Lists customers page by page and lets the user pick one. Each request posts start and limit to a
 * query url that carries the session id. The reply replaces the adapter's rows after a pull-down
 * refresh and extends them after a pull-up load; both pulls wait one second, adjust start and
 * state, then load. Tapping a row posts a bus event with that customer's name and id and closes
 * the screen.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.util.JsonUtil;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：客户列表。点击客户发出 StrEvent("选择客户", 名称, id) 并关闭。
 */
public class GlKhlbAty extends AutoLayoutActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    protected AutoLinearLayout backLl;
    protected TextView headTitleTv;
    protected ListView glKhlbLv;
    protected PullToRefreshView glKhlbPtrv;

    /**
     * Mode flags that load() reads to choose between replacing and appending rows.
     */
    protected int STATE_REFRESH = 1;// 下拉刷新
    protected int STATE_MORE = 2;// 加载更多
    /**
     * Offset of the next page; it moves by limit on each pull-up and back to 0 on pull-down, e.g.
     * 0, 10, 20.
     */
    private int start = 0;
    private int limit = 10;
    /**
     * Starts as refresh, so the first load fills an empty list.
     */
    private int state = STATE_REFRESH;
    private KehuAdapter adapter;
    private String queryUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_khlb);
        String sessionId = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        queryUrl = Constant.INTERFACE + "/wap_mgr/customer.CustomerMgr/queryCustomer?sessionid=" + sessionId;

        backLl = (AutoLinearLayout) findViewById(R.id.back_ll);
        headTitleTv = (TextView) findViewById(R.id.head_title_tv);
        glKhlbLv = (ListView) findViewById(R.id.gl_khlb_lv);
        glKhlbPtrv = (PullToRefreshView) findViewById(R.id.gl_khlb_ptrv);
        // The caller names the job, e.g. "选择客户".
        headTitleTv.setText(getIntent().getStringExtra("what"));
        adapter = new KehuAdapter();
        glKhlbLv.setAdapter(adapter);
        glKhlbPtrv.setOnFooterRefreshListener(this);
        glKhlbPtrv.setOnHeaderRefreshListener(this);
        backLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        glKhlbLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's own list, which holds exactly the rows on screen.
                KehuBean.Kehu kh = adapter.items.get(position);
                // The message text marks this as a customer choice; the name and id ride along
                // with it.
                EventBus.getDefault().post(new StrEvent("选择客户", kh.getCust_name(), kh.getCust_id()));
                finish();
            }
        });
        // First page, with start 0 and limit 10.
        load();
    }

    private void load() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("start", start);
        map.put("limit", limit);
        Xpost.post(this, queryUrl, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                KehuBean tp = JsonUtil.fromJson(result, KehuBean.class);
                // A reply without a list leaves the rows on screen unchanged.
                if (tp.getResultlist() == null) {
                    return;
                }
                // A refresh replaces the rows, a further page is appended.
                if (state == STATE_REFRESH) {
                    adapter.items.clear();
                }
                adapter.items.addAll(tp.getResultlist());
                adapter.notifyDataSetChanged();
                // An empty page from a pull-up shows the no-more toast; an empty refresh just
                // leaves the list empty.
                if (tp.getResultlist().size() == 0 && state == STATE_MORE) {
                    ShowToast.Show(GlKhlbAty.this, getResources().getString(R.string.没有更多了));
                }
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        glKhlbPtrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advances before loading, e.g. from 10 to 20, so the request asks for the next
                // page.
                start = start + limit;
                state = STATE_MORE;
                load();
                // The footer is closed here, not in the reply handler.
                glKhlbPtrv.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        glKhlbPtrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back to the first page, so the reply replaces every row.
                start = 0;
                state = STATE_REFRESH;
                load();
                glKhlbPtrv.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * One page of customers as queryCustomer answers it.
     */
    static class KehuBean {
        /**
         * Filled by parsing; only cust_id, cust_name and mobile are read from each row.
         */
        private List<Kehu> resultlist;

        public List<Kehu> getResultlist() {
            return resultlist;
        }

        static class Kehu {
            private String cust_id;
            private String cust_name;
            private String mobile;

            public String getCust_id() {
                return cust_id;
            }

            public String getCust_name() {
                return cust_name;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }

    /**
     * Customer rows: name and phone.
     */
    class KehuAdapter extends BaseAdapter {
        /**
         * Shared with the click listener and load(), which changes it in place and then notifies.
         */
        List<KehuBean.Kehu> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since customers have string ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused when offered, so both text views are rewritten every time.
            if (convertView == null) {
                convertView = LayoutInflater.from(GlKhlbAty.this).inflate(R.layout.item_gl_khlb, null);
            }
            TextView name = (TextView) convertView.findViewById(R.id.item_khlb_name);
            TextView phone = (TextView) convertView.findViewById(R.id.item_khlb_phone);
            KehuBean.Kehu kh = items.get(position);
            name.setText(kh.getCust_name());
            phone.setText(kh.getMobile());
            return convertView;
        }
    }
}
