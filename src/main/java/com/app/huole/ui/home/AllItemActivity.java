/*
 * Shows the goods categories as one flat list. process takes the cached category list when it is
 * non-empty and otherwise fetches it, saving a successful answer. showCategories flattens the list
 * into two parallel lists, rows and parents. The adapter styles each row by comparing the two
 * lists, and a click reads both at the same position to build the NearBusinessActivity intent.
 */
package com.app.huole.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.SaveUtils;
import com.app.huole.common.ServerUrl;
import com.app.huole.model.goods.GoodsCategoryResponse;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类：爱活乐首页第八格。列出商品大分类及其下一级分类（缓存的 goods/catelist，
 * 没有缓存时请求并保存）；点一项打开 NearBusinessActivity 的大分类列表：
 * "type" 26，"cate_id" 为所点分类，"cate_sub_id" 为它所属的大分类。
 */
public class AllItemActivity extends BaseActivity {

    ListView lvAllItem;
    /**
     * Flattened rows: each big category followed by its sub categories.
     */
    List<GoodsCategoryResponse.GoodBigCategoryEntity> rows = new ArrayList<>();
    /**
     * The big category each row belongs to (a big category belongs to itself).
     */
    List<GoodsCategoryResponse.GoodBigCategoryEntity> parents = new ArrayList<>();
    /**
     * The adapter reads rows and parents directly, so both lists must be filled before
     * notifyDataSetChanged is called.
     */
    CategoryAdapter adapter = new CategoryAdapter();

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_all_item;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle("全部分类");
        title_bar.showLeftNavBack();
        lvAllItem = (ListView) findViewById(R.id.lvAllItem);
        lvAllItem.setAdapter(adapter);
        lvAllItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // rows and parents share indexes. For a big category both extras carry its own
                // cate_id; for a sub category, cate_sub_id carries its parent's id.
                startActivity(new Intent(AllItemActivity.this, NearBusinessActivity.class)
                        .putExtra("type", 26)
                        .putExtra("cate_id", rows.get(position).cate_id)
                        .putExtra("cate_sub_id", parents.get(position).cate_id));
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // A non-empty cache is used without contacting the server, so the list changes only once
        // the cache is replaced.
        GoodsCategoryResponse cached = SaveUtils.getInstance().getGoodsCateList(this);
        if (cached != null && !GenericUtil.isEmpty(cached.lists)) {
            showCategories(cached.lists);
            return;
        }
        VolleyUtil.getIntance().httpGet(this, RequestParameter.getUrl(ServerUrl.Goods.cateList, RequestParameter.getGoodsDetail("")), null,
                new HttpListener<GoodsCategoryResponse>() {
                    @Override
                    public void onResponse(GoodsCategoryResponse response) {
                        // A null response counts as a failure with no answer; a failed status
                        // shows the server's retmsg instead.
                        if (response == null) {
                            showErrorResponse();
                        } else if (!response.isSuccess()) {
                            showShortToast(response.retmsg);
                        } else {
                            // Saved before it is shown, so the next visit is served from the
                            // cache.
                            SaveUtils.getInstance().saveGoodsCateList(response, AllItemActivity.this);
                            showCategories(response.lists);
                        }
                    }

                    @Override
                    public void onError() {
                        showErrorResponse();
                    }
                }, true);
    }

    /**
     * Example: [A{a1, a2}, B] gives rows [A, a1, a2, B] and parents [A, A, A, B]. Skipping a null
     * big category also drops its sub categories.
     */
    void showCategories(List<GoodsCategoryResponse.GoodBigCategoryEntity> lists) {
        rows.clear();
        parents.clear();
        if (lists != null) {
            for (GoodsCategoryResponse.GoodBigCategoryEntity big : lists) {
                if (big == null) {
                    continue;
                }
                rows.add(big);
                parents.add(big);
                if (big.sub != null) {
                    for (GoodsCategoryResponse.GoodBigCategoryEntity sub : big.sub) {
                        if (sub != null) {
                            rows.add(sub);
                            parents.add(big);
                        }
                    }
                }
            }
        }
        // Runs even when lists is null, so the view then shows an empty list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Big categories in dark bold text, sub categories indented in grey.
     */
    class CategoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public GoodsCategoryResponse.GoodBigCategoryEntity getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast holds because this adapter only ever creates TextViews as rows.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(AllItemActivity.this);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            // Converts dp to pixels. At density 3, the 12dp padding is 36 px and the 32dp
            // sub-category indent is 96 px.
            float density = getResources().getDisplayMetrics().density;
            // Reference equality: showCategories pairs each big category with itself, while a sub
            // category is paired with its parent.
            boolean isBig = rows.get(position) == parents.get(position);
            tv.setPadding((int) ((isBig ? 12 : 32) * density), (int) (12 * density), (int) (12 * density), (int) (12 * density));
            tv.setTextColor(isBig ? 0xFF333333 : 0xFF666666);
            tv.getPaint().setFakeBoldText(isBig);
            tv.setText(rows.get(position).cate_name);
            return tv;
        }
    }
}
