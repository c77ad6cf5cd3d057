/*
 * Shows a bare title bar whose back control closes the screen. The text comes from title(), which
 * subclasses override to reuse the same layout under another name.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.xiao.xiao.R;

/**
 * 功能：库存明细（只有标题栏，返回关闭）
 */
public class GlKcmxAty extends AutoLayoutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_head);
        TextView headTitleTv = (TextView) findViewById(R.id.head_title_tv);
        AutoLinearLayout backLl = (AutoLinearLayout) findViewById(R.id.back_ll);
        // Calls the overridable title(), so a subclass's text appears with no other change.
        headTitleTv.setText(title());
        backLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The title bar's text; the other title-only screens name themselves here.
     */
    protected String title() {
        return "库存明细";
    }
}
