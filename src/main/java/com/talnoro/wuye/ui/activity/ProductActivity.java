/*
 * Picks a goods item for an order. The screen pages through the goods search for a buyer, and a
 * tap opens DingdanDialog for that row. The Goodslist line the dialog completes is returned to the
 * caller, and the screen then closes. Pulls and the Enter search set the shared fields start,
 * state and et_name before calling load, and the response callback reads state to decide whether
 * rows are cleared first or kept. The rows live in ProductAdapter's items list, which the activity
 * fills directly and then refreshes with notifyDataSetChanged.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.bean.ShangPinListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.list.Goodslist;
import com.talnoro.wuye.ui.dialog.DingdanDialog;
import com.talnoro.wuye.ui.myinterface.GoodlistClick;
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

/**
 * 功能：选择商品。点击商品填数量和备注，订单行以结果码 2000、extra "bean" 交回。
 */
public class ProductActivity extends AutoLayoutActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    protected AutoLinearLayout backLl;
    protected TextView headTitleTv;
    protected EditText productEt;
    protected ListView productLv;
    protected PullToRefreshView productPtrv;

    protected int STATE_REFRESH = 1;// 下拉刷新
    protected int STATE_MORE = 2;// 加载更多
    private int start = 0;
    private int limit = 10;
    private int state = STATE_REFRESH;
    private ProductAdapter adapter;
    private String queryUrl;
    /**
     * The customer the goods are picked for; "" means none, sent as buyer 0.
     */
    private String buyer_id;
    // 搜索关键字
    private String et_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_product);
        // The caller must pass id, because load calls equals on it for every request.
        buyer_id = getIntent().getStringExtra("id");
        String sessionId = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        // The session id is fixed into this search URL once, so later requests from this screen
        // keep using it.
        queryUrl = Constant.INTERFACE + "/wap/goods.SearchGoods/queryGoods?sessionid=" + sessionId;
        initView();
        load();
    }

    private void initView() {
        backLl = (AutoLinearLayout) findViewById(R.id.back_ll);
        headTitleTv = (TextView) findViewById(R.id.head_title_tv);
        productEt = (EditText) findViewById(R.id.product_et);
        productLv = (ListView) findViewById(R.id.product_lv);
        productPtrv = (PullToRefreshView) findViewById(R.id.product_ptrv);

        headTitleTv.setText("选择商品");
        adapter = new ProductAdapter();
        productLv.setAdapter(adapter);
        productPtrv.setOnFooterRefreshListener(this);
        productPtrv.setOnHeaderRefreshListener(this);
        backLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        productLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes items directly. That holds because every change to items is
                // followed by notifyDataSetChanged.
                DingdanDialog.Show(adapter.items.get(position), ProductActivity.this, new GoodlistClick() {
                    @Override
                    public void Set(Goodslist gl) {
                        // The caller reads result code 2000 and the line under "bean".
                        Intent data = new Intent();
                        data.putExtra("bean", gl);
                        // setResult runs before finish so the result reaches the calling screen.
                        setResult(2000, data);
                        finish();
                    }
                });
            }
        });
        productEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter searches, or it would run twice.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(productEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    et_name = productEt.getText().toString();
                    start = 0;
                    state = STATE_REFRESH;
                    load();
                }
                // Returning false lets the key continue to the EditText's own handling.
                return false;
            }
        });
    }

    /**
     * Same body as the scan search of GlXzthdAty, with the search text and the current page.
     */
    private void load() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Sends the integer 0 when there is no buyer, otherwise the id string as given.
        map.put("buyer_id", buyer_id.equals("") ? 0 : buyer_id);
        map.put("search_key", et_name);
        // start is a zero-based offset: after one pull-up it is 10, and the request asks for rows
        // 10–19.
        map.put("start", start);
        map.put("limit", limit);
        Xpost.post(this, queryUrl, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShangPinListBean tp = JsonUtil.fromJson(result, ShangPinListBean.class);
                // A response with no result list is dropped without a message, and items stay as
                // they were.
                if (tp.getResultlist() == null) {
                    return;
                }
                // A refresh replaces the rows, a further page is appended.
                if (state == STATE_REFRESH) {
                    adapter.items.clear();
                    if (tp.getResultlist().size() == 0) {
                        ShowToast.Show(ProductActivity.this, getResources().getString(R.string.没有商品));
                    }
                } else if (tp.getResultlist().size() == 0) {
                    ShowToast.Show(ProductActivity.this, getResources().getString(R.string.没有更多了));
                }
                // Both branches end here. A refresh clears the list and then fills it, a further
                // page is appended, and even an empty page still triggers a notify.
                adapter.items.addAll(tp.getResultlist());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Waits one second on the view's thread, then advances start and loads.
        productPtrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // start grows by limit even when the page comes back empty, so the next pull asks
                // for the offset after that one.
                start = start + limit;
                state = STATE_MORE;
                load();
                productPtrv.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        productPtrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resets to the first page but keeps et_name, so a pull-down repeats the current
                // search.
                start = 0;
                state = STATE_REFRESH;
                load();
                productPtrv.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * Goods rows: name, spec and price per unit (a_p is in hundredths).
     */
    class ProductAdapter extends BaseAdapter {
        /**
         * The adapter holds this list, but load in the activity writes to it, so every change must
         * be followed by notifyDataSetChanged.
         */
        List<ResultListBean> items = new ArrayList<>();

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
            // Row ids are positions, so they change whenever the list is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ProductActivity.this).inflate(R.layout.item_product, null);
            }
            // A recycled row is reused, and all three texts are rewritten below, so no old values
            // stay in it.
            TextView name = (TextView) convertView.findViewById(R.id.item_product_name);
            TextView guige = (TextView) convertView.findViewById(R.id.item_product_guige);
            TextView jiage = (TextView) convertView.findViewById(R.id.item_product_jiage);
            ResultListBean item = items.get(position);
            name.setText(item.getGoods_name());
            // Always shows sku_vname here, while GlSpxxAty shows sku_xname in retail mode.
            guige.setText(getString(R.string.规格) + "：" + item.getSku_vname());
            // a_p is in hundredths: 899 shows as ¥8.99 per unit_name.
            jiage.setText(getString(R.string.价格) + "：¥" + (item.getA_p() / 100.00) + "/" + item.getUnit_name());
            return convertView;
        }
    }
}
