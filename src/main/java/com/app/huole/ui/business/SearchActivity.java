/*
 * Takes a keyword and hands it back to NearBusinessActivity. The "type" received from the caller
 * decides the hint, the launch flags and the "type" that is sent on, and this screen closes after
 * each search.
 */
package com.app.huole.ui.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.ui.home.NearBusinessActivity;

/**
 * 搜索：NearBusinessActivity 的右上角打开本页并带上它的 "type"（列表模式）。
 * 搜索商家时回到那个 NearBusinessActivity（CLEAR_TOP | SINGLE_TOP，它在 onNewIntent 里读取
 * "searchKey" 并按关键字重新加载），原样带回 "type"；搜索商品时像 AiLuoLeActivity 一样以
 * CLEAR_TOP 打开 type 25 的商品搜索结果。
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    EditText etSearch;
    int type;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle("搜索");
        title_bar.showLeftNavBack();
        // Defaults to 0 when the caller passes no type. Values of 20 and up select goods mode.
        type = getIntent().getIntExtra("type", 0);
        etSearch = (EditText) findViewById(R.id.etSearch);
        etSearch.setHint(type >= 20 ? "搜索商品" : "搜索商家");
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.btnSearch).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearch:
                search();
                break;
        }
    }

    /**
     * An empty key clears the search, as on the home page's search field.
     */
    private void search() {
        Intent intent = new Intent(this, NearBusinessActivity.class);
        // With CLEAR_TOP alone, an existing instance in the task is finished and, under the
        // standard launch mode, created again with the new extras. Adding SINGLE_TOP keeps that
        // instance and delivers the intent to it instead.
        intent.setFlags(type >= 20 ? Intent.FLAG_ACTIVITY_CLEAR_TOP : Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("searchKey", etSearch.getText().toString().trim());
        // Goods searches always send 25, whatever goods type arrived. Business searches return the
        // caller's type unchanged.
        intent.putExtra("type", type >= 20 ? 25 : type);
        startActivity(intent);
        // Finishing keeps this screen out of the back stack behind the results.
        finish();
    }
}
