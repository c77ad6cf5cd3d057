/*
 * Builds, in code, a dialog asking the amount and a remark for one goods row. On 确定 it copies the
 * row's fields into a new Goodslist and passes it to the caller's GoodlistClick. Nothing is
 * returned directly. On 取消 or with an empty amount the callback is never called.
 */
package com.talnoro.wuye.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.list.Goodslist;
import com.talnoro.wuye.ui.myinterface.GoodlistClick;

/**
 * Asks the amount and a remark for one goods row and hands back the order line.
 */
public class DingdanDialog {

    /**
     * The view holds two fields, amount (数量, digits only, starts at 1) and remark (备注). 确定
     * with an amount builds the line from the goods row; the price is the row's a_p.
     */
    public static void Show(final ResultListBean item, Context context, final GoodlistClick click) {
        // 16 dp in pixels: at density 2, pad is 32, which gives 32 px sides and a 16 px top.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad / 2, pad, 0);
        final EditText et_amount = new EditText(context);
        et_amount.setHint("数量");
        et_amount.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The amount starts at 1, so pressing 确定 without typing adds one unit.
        et_amount.setText("1");
        final EditText et_remark = new EditText(context);
        et_remark.setHint("备注");
        layout.addView(et_amount);
        layout.addView(et_remark);
        new AlertDialog.Builder(context)
                .setTitle(item.getGoods_name())
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String amount = et_amount.getText().toString();
                        // An emptied amount only closes the dialog.
                        if (amount.length() == 0) {
                            return;
                        }
                        Goodslist gl = new Goodslist();
                        gl.setSku_id(item.getSku_id());
                        gl.setGoods_name(item.getGoods_name());
                        gl.setSku_vname(item.getSku_vname());
                        gl.setGcode(item.getGcode());
                        gl.setUnit_name(item.getUnit_name());
                        gl.setImage_path(item.getImage_path());
                        // Both price fields are set from a_p through String.valueOf.
                        gl.setPrice(String.valueOf(item.getA_p()));
                        gl.setO_price(String.valueOf(item.getA_p()));
                        gl.setAmount(amount);
                        gl.setRemark(et_remark.getText().toString());
                        gl.setDim_type(item.getDim_type());
                        click.Set(gl);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
