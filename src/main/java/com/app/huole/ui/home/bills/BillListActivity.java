/*
 * Shows the user's bill log as a paged list with pull-to-refresh and load-more. initPageView sets
 * up the list and requests page 1; the header callback reloads page 1 and the footer callback asks
 * for the page after the last one loaded. getData sends the uid and page number, then on success
 * replaces the adapter's list for page 1 or appends for later pages, showing the footer only when
 * a full page of at least 10 items arrived. Tapping a row opens the bill detail screen with that
 * item as the "billItem" extra.
 */
package com.app.huole.ui.home.bills;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.adapter.bill.BillAdapter;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.bill.BillResponse;
import com.app.huole.widget.listener.AdapterViewListener;
import com.app.huole.widget.xlistview.XListView;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.GenericUtil;

/**
 * 账单列表
 */
public class BillListActivity extends BaseActivity {
    @Bind(R.id.mListView)
    XListView mListView;
    /**
     * Number of the last page loaded; getData writes it only on success, so a failed load-more
     * asks for the same next page again.
     */
    int page = 1;
    BillAdapter adapter;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_bill_list;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle(getString(R.string.bill_list));
        title_bar.showLeftNavBack();
        initList();
        getData(1);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
    }

    private void initList() {
        mListView.showHeader(true);
        mListView.showFooter(false);
        mListView.setCallback(new XListView.Callback() {
            @Override
            public void onHeaderTriggerd() {
                // The counter is reset before the request, so if this refresh fails a later
                // load-more asks for page 2 even when more pages are on screen.
                page = 1;
                getData(page);
            }

            @Override
            public void onFooterTriggerd() {
                getData(page + 1);
            }
        });
        // Both the adapter's own click callback and the list's item listener open the detail
        // screen; the callback indexes the list directly, while the list listener first subtracts
        // the header rows.
        adapter = new BillAdapter(new AdapterViewListener() {
            @Override
            public void onItemClick(int position) {
                if (!GenericUtil.isEmpty(adapter.lists, position)) {
                    startActivity(new Intent(BillListActivity.this, BillDetailActivity.class).putExtra("billItem", adapter.lists.get(position)));
                }
            }
        }, this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header views, so with one header a tap at position 1
                // maps to item 0; the pos >= 0 check keeps a tap on the header itself from
                // reaching the list.
                if (!GenericUtil.isEmpty(adapter.lists, position - mListView.getHeaderViewsCount())) {
                    int pos = position - mListView.getHeaderViewsCount();
                    if (pos >= 0) {
                        startActivity(new Intent(BillListActivity.this, BillDetailActivity.class).putExtra("billItem", adapter.lists.get(pos)));
                    }
                }
            }
        });
    }


    private void getData(final int page) {
        VolleyUtil.getIntance().httpGet(this, RequestParameter.getUrl(ServerUrl.User.userMoneyLog,
                        RequestParameter.getBillList(UserHelper.uid(this), String.valueOf(page))), null,
                new HttpListener<BillResponse>() {
                    @Override
                    public void onResponse(BillResponse response) {
                        // The footer is finished on every response, while the header is finished
                        // with true or false depending on the outcome.
                        mListView.footerFinished();
                        if (response == null) {
                            showErrorResponse();
                            mListView.headerFinished(false);
                            return;
                        }
                        if (!response.isSuccess()) {
                            showShortToast(response.retmsg);
                            mListView.headerFinished(false);
                        } else {
                            // Copies the parameter, which shadows the field, into the field; doing
                            // it only here leaves the counter unchanged after any failed request.
                            BillListActivity.this.page = page;
                            switch (page) {
                                case 1:
                                    // Page 1 swaps in the response's list, so a refresh drops all
                                    // earlier pages; later pages append to the list already held.
                                    adapter.lists = response.lists;
                                    break;
                                default:
                                    adapter.lists.addAll(response.lists);
                                    break;
                            }
                            // Fewer than 10 items is taken as the last page: a page of 7 items
                            // hides the footer, while a page of 10 shows it so another load can
                            // follow.
                            if (GenericUtil.isEmpty(response.lists) || response.lists.size() < 10) {
                                mListView.showFooter(false);
                            } else {
                                mListView.showFooter(true);
                            }
                            adapter.notifyDataSetChanged();
                            mListView.headerFinished(true);
                        }
                    }

                    // A network failure leaves both the list and the page counter as they were and
                    // only ends the header and footer states.
                    @Override
                    public void onError() {
                        mListView.headerFinished(false);
                        mListView.footerFinished();
                    }
                }
                , false);
    }


}
