package com.mining.app.zxing.decoding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnoro.wuye.ui.activity.GlpddxqAty;

/**
 * Stand-in for the camera barcode scanner screen: the camera is a device and can't run here, so
 * the code is typed in instead, then handed on as the opening screen ("nali") expects.
 */
public class MipcaActivityCapture extends Activity {

    private EditText codeEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        codeEt = new EditText(this);
        root.addView(codeEt, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button okBtn = new Button(this);
        okBtn.setText("确定");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever is typed, even an empty text, is handed on unchecked, whereas a camera
                // scanner returns only a code it has decoded.
                handleCode(codeEt.getText().toString());
            }
        });
        root.addView(okBtn, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void handleCode(String code) {
        String nali = getIntent().getStringExtra("nali");
        if ("修改订单".equals(nali)) {
            // Back to the return order screen, which looks the goods up
            Intent data = new Intent();
            data.putExtra("assetLabelNo", code);
            setResult(1000, data);
            finish();
        } else if ("新增盘点".equals(nali) || "新增盘点保存".equals(nali)) {
            // On to the stocktake screen, which looks the goods up
            Intent intent = new Intent(this, GlpddxqAty.class);
            intent.putExtra("assetLabelNo", code);
            startActivity(intent);
            finish();
        }
    }
}
