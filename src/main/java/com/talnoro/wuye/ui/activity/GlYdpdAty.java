/*
 * Shows a paged list of stock counts fetched from the queryPdd endpoint, with two tabs and pull
 * gestures that reload the first page or append the next ten rows. Every reload path sets
 * indexPage and state and then calls Load, which posts the request and hands the parsed list to
 * GlYdpdAdapter. A sliding indicator image under the tabs is placed by InitImageView and animated
 * by ChangeDonghua, which share offset, bmpW and currIndex. The list also reloads its first page
 * when a ShenHeCGEntity event arrives on the main thread, so the activity registers with EventBus
 * in onCreate and unregisters in onDestroy.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.Intent;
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

import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.WUYEApplication;
import com.talnoro.wuye.bean.PanDianListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.ShenHeCGEntity;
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
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：移动盘点
 *
 */
public class GlYdpdAty extends AutoLayoutActivity implements OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, WUYEApplication .ShuaXinListener{
    /**
     * Left inset in pixels that centres the indicator image within half the screen width; set once
     * by InitImageView and used as an animation start point.
     */
    private int offset = 0;
    private int bmpW;
    /**
     * Tab the indicator rests under, 0 or 1; ChangeDonghua does nothing when asked for this same
     * index.
     */
    private int currIndex = 0;
    private ImageView huadong_iv;
    private TextView tv1, tv2;
    private LinearLayout iv_ll;
    String sion, url;
    private ListView gl_kcls_lv;
    GlYdpdAdapter adapter;
    /**
     * indexPage is a row offset sent as start, not a page number: footer loads raise it by 10 (0,
     * 10, 20) to match the limit of 10 in Load.
     */
    int indexPage, num;
    private PullToRefreshView mPullToRefreshView;
    //下拉刷新的常量
    protected int STATE_REFRESH = 1;
    //上拉加载更多的常量
    protected int STATE_MORE = 2;
    /** 当前状态 */
    protected int state;
    /**
     * Status filter passed to Load: 0 at start and 99 after the first tab both leave the states
     * key out, and 1 after the second tab sends states=1.
     */
    private int dd_state=0;
    /**
     * Counts the refreshes asked for, so that a reply to an earlier one is dropped.
     */
    private int refreshes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_gl_ydpd_aty);
        EventBus.getDefault().register(this);
        // initInfo must run before Load because it builds url from the stored session id and sets
        // state to STATE_REFRESH; initView must also precede Load, since the reply writes into
        // adapter.
        initInfo();
        initTitle();
        InitImageView();
        initView();
        Load(dd_state);

    }
    /**
     * 解绑
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts one page of 10 rows, newest dd1 first, starting at indexPage; the reply is ignored
     * when it is null or belongs to an older refresh, and nothing changes unless ret_status is ok.
     */
    private void Load(int states) {
        Map<String, Object> map = new HashMap<>();
        map.put("start", indexPage);
        map.put("limit", 10);
        map.put("ordersort", "dd1 desc");
        // Only status 1 is sent; any other value, such as 0 or 99, leaves the states key out of
        // the request.
        if (states == 1) {
            map.put("states" , states);
        }
        // Callers set state before calling Load; the reply is applied in the state of its own
        // request, and dropped once a later refresh (a tab, a pull down) was asked for.
        final int loadState = state;
        // Example: with refreshes at 2, a tab click takes refresh 3, a footer load right after
        // keeps 3, and a pull-down then takes 4, so replies to the first two that arrive
        // afterwards fail the refresh == refreshes check in Set.
        final int refresh = state == STATE_REFRESH ? ++refreshes : refreshes;
        Xpost.post(this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                if (result != null && refresh == refreshes) {
                    PanDianListBean bean = JsonUtil.fromJson(result, PanDianListBean.class);
                    if (bean.getRet_status().equals("ok")) {
                        // A refresh replaces the rows and a page load appends them.
                        if(loadState==STATE_REFRESH){
                            adapter.setItems(bean.getResultlist());
                        }
                        if(loadState==STATE_MORE){
                            adapter.addItems(bean.getResultlist());
                        }
                        // An empty list shows a toast chosen by the request kind: the no-data
                        // message after a refresh, the no-more message after a page load.
                        if(bean.getResultlist().size()==0){
                            if (loadState == STATE_REFRESH) {
                                ShowToast.Show(GlYdpdAty.this,getResources().getString(R.string.暂时没有盘点数据));
                            }
                            if (loadState == STATE_MORE) {
                                ShowToast.Show(GlYdpdAty.this,getResources().getString(R.string.没有更多了));
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * 初始化基本信息
     */
    private void initInfo(){
        // A missing session id yields an empty string, so url is still built, with an empty
        // sessionid parameter.
        sion = getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
        url = Constant.INTERFACE + "/wap_mgr/stocks.PddMgr/queryPdd?sessionid=" + sion;
        indexPage = 0;
        state=STATE_REFRESH;
        WUYEApplication app = (WUYEApplication) getApplication();
        // Registers this activity with the application as its ShuaXinListener; callback here
        // leaves the bundle unused.
        app.SetListener(this);
    }

    private void initView() {
        iv_ll = (LinearLayout) findViewById(R.id.iv_ll);
        mPullToRefreshView= (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        gl_kcls_lv = (ListView) findViewById(R.id.gl_kcls_lv);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv1.setText(getResources().getString(R.string.全部));
        // tv1 starts in the colour onClick gives the unselected tab.
        tv1.setTextColor(0xff727070);
        tv2.setText(getResources().getString(R.string.待审核));
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        adapter = new GlYdpdAdapter(this);
        gl_kcls_lv.setAdapter(adapter);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.xsdd_title_tv);
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.xsdd_back_ll);
        ImageView add = (ImageView) findViewById(R.id.xsdd_add);
        View view = findViewById(R.id.head_view);
        add.setOnClickListener(this);
        ImageView shaixuan = (ImageView) findViewById(R.id.xsdd_shaixuan);
        title.setText(getResources().getString(R.string.移动盘点));
        back_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GlYdpdAty.this.finish();
            }
        });
        shaixuan.setOnClickListener(this);
    }

    private void InitImageView() {
        huadong_iv = (ImageView) findViewById(R.id.huadong_iv);
        // bmpW and offset feed ChangeDonghua, so this must run before any tab click.
        bmpW = BitmapFactory.decodeResource(getResources(), R.mipmap.huadong_tab).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Example: a 1080 px screen and a 200 px image give (540 - 200) / 2 = 170, centring the
        // image in the left half.
        offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        huadong_iv.setImageMatrix(matrix);
    }

    /**
     * 滑动的动画
     */
    private void ChangeDonghua(int i) {
        // one is the step between tab positions: with offset 170 and bmpW 200 it is 540, half the
        // screen.
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        int two = one * 2; // 页卡1 -> 页卡3 偏移量
        Animation animation = null;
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
            // setFillAfter keeps the image at the end translation once the 300 ms run ends, so the
            // indicator stays under the chosen tab.
            animation.setFillAfter(true);
            animation.setDuration(300);
            huadong_iv.startAnimation(animation);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv1:
                iv_ll.setVisibility(View.VISIBLE);
                tv2.setTextColor(0xff727070);
                tv1.setTextColor(0xff14beff);
                ChangeDonghua(0);
                // Each tab resets indexPage to 0 and state to refresh before loading, so its reply
                // replaces the rows instead of appending.
                dd_state=99;
                indexPage=0;
                state=STATE_REFRESH;
                Load(dd_state);
                break;
            case R.id.tv2:
                dd_state=1;
                indexPage=0;
                state=STATE_REFRESH;
                Load(dd_state);
                iv_ll.setVisibility(View.VISIBLE);
                tv1.setTextColor(0xff727070);
                tv2.setTextColor(0xff14beff);
                ChangeDonghua(1);
                break;
            // The add and filter buttons only open other screens; no reload happens here.
            case R.id.xsdd_add:
                Intent i_xinjian = new Intent(this, GlpdczAty.class);
                startActivity(i_xinjian);
                break;
            case R.id.xsdd_shaixuan:
                Intent i_shaixuan = new Intent(this, GlxzpdAty.class);
                startActivity(i_shaixuan);
                break;


        }
    }

    /**
     * 下拉刷新
     *
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The reload runs after a 1000 ms delay, and onHeaderRefreshComplete is called right after
        // Load posts the request, not when its reply arrives.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("下拉更新");
                indexPage=0;
                state=STATE_REFRESH;
                Load(dd_state);
                adapter.notifyDataSetChanged();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        },1000);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advances by the page size, e.g. from 0 to 10 then 20; any refresh resets it to
                // 0.
                indexPage=indexPage+10;
                state=STATE_MORE;
                Load(dd_state);
                adapter.notifyDataSetChanged();
                mPullToRefreshView.onFooterRefreshComplete();
            }
        },1000);
    }

    @Override
    public void callback(Bundle b) {

    }

    /**
     * Delivered on the main thread, so it may touch indexPage, state and the adapter as the click
     * handlers do; it reloads the first page with the current tab's filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShenHeCGEntity eventEntity) {
       indexPage=0;
        state=STATE_REFRESH;
        Load(dd_state);
    }


}
