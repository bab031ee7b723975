/*
 * Shows the illness list fetched from the server, pre-marks the names passed in by the caller, and
 * on save returns the marked names and ids. The incoming "illnesses" extra and both returned
 * extras use two spaces as the separator. The list and the adapter are shared with the listener
 * and callback classes that are built with this activity.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitano.clife.R;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.bean.Illness;
import com.mitano.clife.bean.result.GetIllnessResult;
import com.mitano.dev.library.net.HttpRequest;
import com.mitano.dev.library.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IllnessSelectActivity extends BaseActivity {
    private LoadingDialog loadingDialog;
    private ListView listView;
    private String[] selectedIllnesses = null;
    ArrayList<Illness> illnesses = new ArrayList<>();
    IllnessListAdapter illnessAdapter = null;

    private AdapterView.OnItemClickListener itemClickListener = new IllnessItemClickListener(this);

    /**
     * Marks an illness when its name equals any passed-in name; names that are not in the list are
     * ignored and no mark is ever cleared. Does nothing when no names were passed.
     */
    final void markSelected() {
        if (selectedIllnesses != null) {
            int size = illnesses.size();
            for (int i = 0; i < size; i++) {
                Illness illness = illnesses.get(i);
                int length = selectedIllnesses.length;
                for (int j = 0; j < length; j++) {
                    if (illness.getIllness().equals(selectedIllnesses[j])) {
                        illness.setIsSelected("1");
                        break;
                    }
                }
            }
        }
    }

    /**
     * Joins the selected names and ids with two spaces and trims the trailing pair: "A" with id
     * "3" and "B" with id "7" give "A  B" and "3  7", and no selection gives empty strings.
     * Finishes with RESULT_OK.
     */
    final void saveSelection() {
        StringBuilder result = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        int size = illnesses.size();
        for (int i = 0; i < size; i++) {
            if ("1".equals(illnesses.get(i).getIsSelected())) {
                result.append(illnesses.get(i).getIllness());
                result.append("  ");
                ids.append(illnesses.get(i).getId());
                ids.append("  ");
            }
        }
        Intent intent = new Intent();
        intent.putExtra("illness", result.toString().trim());
        intent.putExtra("ids", ids.toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityName("IllnessSelectActivity");
        MobclickAgent.onEvent(context, "illnessSelect");
        setContentView(R.layout.activity_illnessselect);
        TextView title = (TextView) findViewById(R.id.sub_title_text);
        title.setText(getString(R.string.illness_setting));
        TextView submit = (TextView) findViewById(R.id.sub_title_text_right);
        submit.setText(getString(R.string.app_save));
        submit.setOnClickListener(new IllnessConfirmListener(this));
        listView = (ListView) findViewById(R.id.container);
        String illnessesStr = getIntent().getStringExtra("illnesses");
        // selectedIllnesses stays null when the extra is missing or empty, so markSelected then
        // does nothing.
        if (illnessesStr != null && illnessesStr.length() > 0) {
            selectedIllnesses = illnessesStr.split("  ");
            if (selectedIllnesses == null) {
                selectedIllnesses = new String[]{};
            }
        }
        illnessAdapter = new IllnessListAdapter(this);
        listView.setAdapter(illnessAdapter);
        listView.setOnItemClickListener(itemClickListener);
        loadingDialog = LoadingDialog.create(context)
                .setMessage(getString(R.string.loading));
        loadIllnesses();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadIllnesses() {
        Map<String, String> params = new HashMap<>();
        // Sends an empty device id with the getIllness process; the loading dialog is passed to
        // HttpRequest.
        params.put("deviceID", "");
        params.put("processID", "getIllness");
        new HttpRequest(context, loadingDialog).post(ServerUrls.illnessUrl, params, GetIllnessResult.class
                , new IllnessResultCallback(this, baseActivity));
    }
}
