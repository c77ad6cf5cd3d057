/*
 * Shows a paged list of product slots from the query endpoint and lets the user edit it before
 * saving. The pull gestures set start and state and then call load, whose reply replaces or
 * extends the adapter rows; the refreshes counter discards stale replies. Products that arrive as
 * ShangPinBeanEntity events go into the rows, and their sku ids are kept in list. The done button
 * posts that list to the add endpoint and, on an ok reply, broadcasts SyglcgEntity and closes.
 * Deleting a row either drops a still-pending id locally or asks the server to delete it and then
 * reloads from the first page.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.bean.ShangPinListBean;
import com.talnoro.wuye.bean.SuccessBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.ShangPinBeanEntity;
import com.talnoro.wuye.evenbus.SyglcgEntity;
import com.talnoro.wuye.ui.widget.CanDragListView;
import com.talnoro.wuye.util.JsonUtil;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the listener for its own clicks and for both pull directions; initView registers it
 * for each of them.
 */
public class SyglAty extends AutoLayoutActivity implements View.OnClickListener, CanDragListView.OnChanageListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {


    /**
     * The bound fields are not private because SyglAty$$ViewBinder assigns them directly. They are
     * null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.back_ll)
    AutoLinearLayout backLl;
    @Bind(R.id.head_title_tv)
    TextView headTitleTv;
    @Bind(R.id.add_zu)
    TextView addZu;
    @Bind(R.id.lv)
    ListView lv;
    /**
     * Created in initView; load, deleteload and the event handler all change its rows.
     */
    private SyglAdapter adapter;


    @Bind(R.id.add_rl)
    RelativeLayout addRl;

    @Bind(R.id.gl_splb_ptrv)
    PullToRefreshView glSplbPtrv;
    /**
     * All three endpoint URLs carry the session id read in initView, so they hold usable values
     * only after initView has run.
     */
    private String queryUrl;
    private String deleteUrl;
    private String sessionId;
    /**
     * The last page reply parsed by load, overwritten by each reply that is not dropped.
     */
    ShangPinListBean productList;
    private String addUrl;


    protected int STATE_REFRESH = 1;// 下拉刷新
    protected int STATE_MORE = 2;// 加载更多
    /**
     * Offset of the next page request. With limit as the page size, pages start at 0, 10, 20 and
     * so on.
     */
    private int start = 0;
    private int limit = 10;
    /**
     * Tells load whether its reply replaces the rows or is appended. The pull handlers and
     * deleteload set it just before they call load.
     */
    private int state = STATE_REFRESH;
    /**
     * Counts the refreshes asked for, so that a reply to an earlier one is dropped.
     */
    private int refreshes = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_sygl);
        // bind must come before initView, which uses the bound views, and initView must come
        // before load, which needs queryUrl and the adapter.
        ButterKnife.bind(this);
        // Stays registered until onDestroy, so products posted while the activity is stopped still
        // reach the list.
        EventBus.getDefault().register(this);
        initView();
        load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void initView() {
        // When no session id is stored, the default is used and the URLs are built anyway.
        sessionId = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        deleteUrl = Constant.INTERFACE + "/wap_mgr/shop.ShopskuSlotMgr/del?sessionid=" + sessionId;
        queryUrl = Constant.INTERFACE + "/wap_mgr/shop.ShopskuSlotMgr/query?sessionid=" + sessionId;
        addUrl = Constant.INTERFACE + "/wap_mgr/shop.ShopskuSlotMgr/add?sessionid=" + sessionId;
        headTitleTv.setText(getResources().getString(R.string.首页管理));
        addZu.setText(getResources().getString(R.string.完成));
        adapter = new SyglAdapter(this);

        lv.setAdapter(adapter);


        backLl.setOnClickListener(this);
        addRl.setOnClickListener(this);
        addZu.setOnClickListener(this);

        glSplbPtrv.setOnFooterRefreshListener(this);
        glSplbPtrv.setOnHeaderRefreshListener(this);
    }

    private void load() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("start", start);
        map.put("limit", limit);
        // state must be set before load is called. The reply is applied in the state of its own
        // request, and dropped once a later refresh was asked for.
        final int loadState = state;
        // Example: two refreshes set refreshes to 2, and a load-more started after them also takes
        // 2 and is kept. If a third refresh starts before that reply arrives, refreshes becomes 3
        // and both earlier replies fail the check below.
        final int refresh = state == STATE_REFRESH ? ++refreshes : refreshes;
        Xpost.post(this, queryUrl, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                if (refresh != refreshes) {
                    return;
                }
                // A reply whose result list is null changes nothing: neither the rows nor start.
                productList = new Gson().fromJson(result, ShangPinListBean.class);
                if (productList.getResultlist() != null) {
                    if (productList.getResultlist().size() != 0) {
                        if (loadState == STATE_REFRESH) {
                            adapter.setItems(productList.getResultlist());
                        }
                        if (loadState == STATE_MORE) {
                            adapter.addItems(productList.getResultlist());
                        }
                    } else {
                        // On an empty page a refresh clears the list, while a load-more keeps the
                        // rows already shown and the next pull asks for the same page again.
                        if (loadState == STATE_REFRESH) {
                            adapter.setItems(productList.getResultlist());
                            ShowToast.Show(SyglAty.this, getResources().getString(R.string.没有商品));
                        }
                        if (loadState == STATE_MORE) {
                            // Example: with pages 0 and 10 shown, the pull set start to 20; the
                            // empty reply puts it back to 10, the last page that had rows.
                            start = start - limit;
                            adapter.addItems(productList.getResultlist());
                            ShowToast.Show(SyglAty.this, getResources().getString(R.string.没有更多了));
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The load runs one second after the pull, posted to the refresh view's message queue on
        // the main thread.
        glSplbPtrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("上拉加载");
                // start moves one page forward before load reads it, and STATE_MORE makes the
                // reply append.
                start = start + limit;
                state = STATE_MORE;
                load();
                adapter.notifyDataSetChanged();
                // The footer indicator is closed right after load returns.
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
                // Going back to offset 0 with STATE_REFRESH makes the reply replace all rows, and
                // load counts it as a new refresh.
                start = 0;
                state = STATE_REFRESH;
                // Rows added through events are replaced as well, but their ids stay in list and
                // down still sends them.
                load();
                glSplbPtrv.onHeaderRefreshComplete();
            }
        }, 1000);

    }

    ///wap_mgr/shop.ShopskuSlotMgr/del
    private void deleteload(String skuId) {
        // The server takes a list of ids even for one delete, so the single id is wrapped. On an
        // "ok" reply the list is reloaded from the first page.
        Map<String, Object> map = new HashMap<String, Object>();
        List list = new ArrayList();
        list.add(skuId);
        map.put("skuIds", list);
        Xpost.post(this, deleteUrl, map, new SetSuccesClick() {


            @Override
            public void Set(String result) {
                SuccessBean bean = JsonUtil.fromJson(result, SuccessBean.class);
                // A null bean or a status other than ok leaves the rows as they are and shows
                // nothing.
                if (bean != null && bean.getRet_status().equals("ok")) {
                    ShowToast.Show(SyglAty.this, getResources().getString(R.string.删除成功));
                    // The reload starts over at offset 0 as a refresh, so the deleted row
                    // disappears and later pages must be pulled again.
                    start = 0;
                    state = STATE_REFRESH;
                    load();
                }
            }
        });
    }


    @Override
    public void onStop(int start, int end) {

    }

    @Override
    public void onChange(int start, int to) {

    }

    /**
     * As an inner class it reads the activity's list and calls deleteload from its own click
     * handler.
     */
    public class SyglAdapter extends BaseAdapter implements View.OnClickListener {

        Context context;
        private List<ResultListBean> items = null;
        /**
         * Read once when the adapter is created. Only the exact value "true" shows product images,
         * so a changed setting takes effect only with a new adapter.
         */
        String yw_tp;

        public SyglAdapter(Context context) {
            this.context = context;
            yw_tp = SharedTools.getShared("管理图片", context);
            items = new ArrayList<ResultListBean>();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the id, so ids shift when rows are inserted or removed.
            return i;
        }

        /**
         * Appends to the current backing list, which after setItems is the caller's own list.
         */
        public void addItems(List<ResultListBean> items) {
            Logger.i("---->>comment goods items:" + items);
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }

        /**
         * An empty or null page empties the current list in place. A non-empty page becomes the
         * backing list itself, not a copy, so later addItems calls and removals change that list.
         */
        public void setItems(List<ResultListBean> items) {
            if (items == null || items.size() == 0) {
                this.items.clear();
                notifyDataSetChanged();
            } else {
                this.items = items;
                this.notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder vh ;
            // The child views are inflated and looked up only for new rows; recycled rows reuse
            // the holder stored in the view's tag.
            if (view == null) {
                view = LayoutInflater.from(SyglAty.this).inflate(R.layout.item_gl_sygl, null);
                vh = new ViewHolder();
                vh.iv = (ImageView) view.findViewById(R.id.iv);
                vh.del_iv = (ImageView) view.findViewById(R.id.del_iv);
                vh.td_iv = (ImageView) view.findViewById(R.id.td_iv);
                vh.name_tv = (TextView) view.findViewById(R.id.name_tv);
                vh.bm_tv = (TextView) view.findViewById(R.id.bm_tv);
                vh.gg_tv = (TextView) view.findViewById(R.id.gg_tv);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            // recycled rows must carry the current position
            vh.del_iv.setTag(i);
            if (yw_tp.equals("true")) {
                vh.iv.setVisibility(View.VISIBLE);
                // Paths that are null or contain only spaces fall back to the default image.
                if (items.get(i).getImage_path() != null && !items.get(i).getImage_path().replace(" ", "").equals("")) {
                    FinalImageLoader.getInstance().loadImage("http://img.example" + items.get(i).getImage_path(), vh.iv);
                } else {
                    vh.iv.setImageResource(R.drawable.morentupian);
                }
            } else {
                vh.iv.setVisibility(View.GONE);
            }

            vh.name_tv.setText(items.get(i).getTitle_name());
            vh.bm_tv.setText(context.getResources().getString(R.string.规格)+": " + items.get(i).getSku_vname());
            // The raw a_p value is divided by 100.0, so 1250 shows as 12.5, followed by a slash
            // and the unit name.
            vh.gg_tv.setText(context.getResources().getString(R.string.价格)+": " + items.get(i).getA_p() / 100.0 + "/" + items.get(i).getUnit_name());

            // The adapter itself is the listener and finds the row from the tag set above.
            vh.del_iv.setOnClickListener(this);

            return view;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.del_iv:
                    int position = -1;
                    try {
                        // A missing or non-numeric tag throws in toString or parseInt, which
                        // leaves position at -1.
                        position = Integer.parseInt(v.getTag().toString());
                    } catch (Exception e) {
                    }
                    if (position == -1) {
                        ShowToast.Show(SyglAty.this, getResources().getString(R.string.未知错误));
                        return;
                    }

                    // items added locally but not yet saved are only removed from the pending list
                    if (list != null && list.size() > 0 && list.contains(items.get(position).getSku_id())) {
                        // Entries equal to the row's sku id are taken out of list, then the row is
                        // removed from items with no server call.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).equals(items.get(position).getSku_id())) {
                                list.remove(i);
                            }
                        }

                        items.remove(position);
                        this.notifyDataSetChanged();
                    } else {
                        // Rows that came from the server are deleted there, and the row stays on
                        // screen until the reload that follows an ok reply.
                        deleteload(items.get(position).getSku_id());
                    }

                    break;
            }

        }

        class ViewHolder {
            ImageView iv;
            ImageView del_iv;
            ImageView td_iv;
            TextView name_tv;
            TextView bm_tv;
            TextView gg_tv;
        }
    }


    /**
     * Sku ids of products added through events and not yet saved; down sends this whole list as
     * skuIds.
     */
    List list = new ArrayList();

    /**
     * EventBus delivers this on the main thread, so it can change the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShangPinBeanEntity event) {
        // New products go to the top of the rows shown, whatever pages were loaded.
        adapter.items.add(0, event.getBean());
        // There is no duplicate check, so a product sent twice gives two rows and its id appears
        // twice in list.
        list.add(event.getBean().getSku_id());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;

            case R.id.add_zu:
                // With nothing pending, the done button only shows a toast and posts nothing.
                if (list == null || list.size() == 0) {
                    ShowToast.Show(this, getResources().getString(R.string.请添加商品));
                } else {
                    down();
                }
                break;
            case R.id.add_rl:
                // Opens GlSplbAty with where set to sygl. This screen stays underneath and keeps
                // its rows and list.
                Intent i_splb = new Intent(SyglAty.this, GlSplbAty.class);
                i_splb.putExtra("where", "sygl");
                startActivity(i_splb);

                break;
        }
    }

    public void down() {
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("skuIds", list);
        Xpost.post(this, addUrl, map2, new SetSuccesClick() {


            @Override
            public void Set(String result) {

                // A null reply is ignored. On ok, SyglcgEntity lets subscribers such as SytjAty
                // reload, and then the screen closes.
                if (result != null) {
                    SuccessBean bean = JsonUtil.fromJson(result, SuccessBean.class);
                    if (bean.getRet_status().equals("ok")) {
                        ShowToast.Show(SyglAty.this, getResources().getString(R.string.保存成功));
                        EventBus.getDefault().post(new SyglcgEntity("cg"));
                        finish();
                    }
                }

            }
        });
    }


}
