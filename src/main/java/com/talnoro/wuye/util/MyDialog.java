/*
 * Two dialogs that report back through callbacks. One fetches rows from the server and lets the
 * user pick one; the other asks for a number. The list dialog opens from the reply callback, so
 * the context must still have a live window when the reply arrives.
 */
package com.talnoro.wuye.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.talnoro.wuye.ui.myinterface.OnEtDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Pick-from-list and number-input dialogs.
 */
public class MyDialog {

    /**
     * Receives the id and text of the picked row.
     */
    public interface ListClick {
        void set(String id, String value);
    }

    /**
     * Posts to url and lists the reply's "resultlist" rows by "name"; a pick hands back that row's
     * "id" and "name".
     */
    public static void LoadListDialog(final Context context, String url, final ListClick click) {
        // An empty parameter map is posted, so the url has to carry any query data.
        Xpost.post(context, url, new HashMap<String, Object>(), new SetSuccesClick() {
            @Override
            public void Set(String result) {
                try {
                    // getJSONArray and getString throw on a missing key, so a reply without
                    // "resultlist", or a row without "id" or "name", shows no dialog at all.
                    JSONArray rows = new JSONObject(result).getJSONArray("resultlist");
                    // The two arrays stay index-aligned, so the picked position gives the id and
                    // name of the same row.
                    final String[] ids = new String[rows.length()];
                    final String[] names = new String[rows.length()];
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        ids[i] = row.getString("id");
                        names[i] = row.getString("name");
                    }
                    new AlertDialog.Builder(context)
                            .setItems(names, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    click.set(ids[which], names[which]);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks for a number; 确定 hands the typed text on when there is any.
     */
    public static void ShowDialog2num(Context context, final OnEtDialog onEt) {
        final EditText et = new EditText(context);
        // Digits and a decimal point can be typed, but no sign.
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        new AlertDialog.Builder(context)
                .setTitle("请输入数字")
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String s = et.getText().toString();
                        // Empty text is ignored; the dialog closes either way.
                        if (s.length() > 0) {
                            onEt.Set(s);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
