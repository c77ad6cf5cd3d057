/*
 * Launcher list of entry screens. An ArrayAdapter shows names, and a tap starts the activity at
 * the same index in screens.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.xiao.xiao.R;

/**
 * 功能：启动页，列出各个入口界面
 */
public class MainAty extends AutoLayoutActivity {

    /**
     * Row texts and the screens they open, in the same order.
     */
    private String[] names = {"首页推荐", "移动盘点", "资金流水", "新增退货单"};
    /**
     * Indexed by list position. Both arrays must stay the same length, or tapping a row past the
     * end of screens throws ArrayIndexOutOfBoundsException.
     */
    private Class<?>[] screens = {SytjAty.class, GlYdpdAty.class, GlZjlsAty.class, GlXzthdAty.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_main);
        TextView headTitleTv = (TextView) findViewById(R.id.head_title_tv);
        AutoLinearLayout backLl = (AutoLinearLayout) findViewById(R.id.back_ll);
        ListView mainLv = (ListView) findViewById(R.id.main_lv);
        headTitleTv.setText(R.string.app_name);
        backLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mainLv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        mainLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the tapped row's index; for example, row 2 opens GlZjlsAty.
                startActivity(new Intent(MainAty.this, screens[position]));
            }
        });
    }
}
