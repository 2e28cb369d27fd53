/*
 * Shows a paged news list under four tabs, loading pages from the article list endpoint into an
 * XListView. A tab click sets newsType, resets page to 1 and calls getData, which maps the tab to
 * a server type and calls getCommunityNews. Pulling the header reloads page 1, and pulling the
 * footer asks for the next page. The shared page field moves ahead before a request and steps back
 * when a later page fails. tabGeneration goes up on every tab click, which lets replies started
 * under an earlier tab be dropped. Page 1 replaces the adapter's list and later pages append to
 * it.
 */
package com.app.huole.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.adapter.newsflash.NewsFlashNewAdapter;
import com.app.huole.base.BaseFragment;
import com.app.huole.common.RequestParameter;
import com.app.huole.model.article.ArticleListResponse;
import com.app.huole.ui.newsflash.NewsFlashDetailActivity;
import com.app.huole.widget.xlistview.XListView;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.GenericUtil;

public class NewsFlashFragment2 extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.layoutNewsFlashTab)
    RadioGroup layoutNewsFlashTab;
    @Bind(R.id.freshNews)
    XListView freshNews;
    NewsFlashNewAdapter adapter;
    @Bind(R.id.tvCommunityNews)
    RadioButton tvCommunityNews;
    @Bind(R.id.tvGovernmentNews)
    RadioButton tvGovernmentNews;
    @Bind(R.id.tvGovernmentInfo)
    RadioButton tvGovernmentInfo;
    @Bind(R.id.tvPropertyNews)
    RadioButton tvPropertyNews;

    /**
     * The last page requested. A header pull sets it to 1 and a footer pull adds one. A failed
     * later page steps it back, so the next footer pull asks for that same page again.
     */
    int page = 0;
    boolean showLoading = false;
    int newsType = 0;//快讯类别（0：社区快讯 1：政府消息 2：政府资讯 3：物业公司）
    /**
     * Each request captures this value and compares it when the reply arrives. A reply started
     * under tab 0 that arrives after a switch to tab 1 is therefore ignored.
     */
    int tabGeneration = 0;

    public NewsFlashFragment2() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_news_flash2;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvCommunityNews.setOnClickListener(this);
        tvGovernmentNews.setOnClickListener(this);
        tvGovernmentInfo.setOnClickListener(this);
        tvPropertyNews.setOnClickListener(this);
        freshNews.showHeader(true);
        freshNews.showFooter(false);
        freshNews.setCallback(new XListView.Callback() {
            @Override
            public void onHeaderTriggerd() {
                page = 1;
                getData(page);
            }

            @Override
            public void onFooterTriggerd() {
                page++;
                getData(page);
            }


        });
        freshNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewsFlashDetailActivity.class);
                // Subtracting one makes list position 1 read index 0 of communityNewses, with
                // position 0 taken by the header row shown above the items.
                intent.putExtra("urlstring", adapter.communityNewses.get(position - 1).url);
                intent.putExtra("titleString", "快讯详情");
                startActivity(intent);
            }
        });
        adapter = new NewsFlashNewAdapter(getActivity());
        freshNews.setAdapter(adapter);
    }

    /**
     * Only stores the flag. The next getCommunityNews passes it to httpGet, and every onResponse
     * resets it to false.
     */
    public void showLoading(boolean enble) {
        showLoading = enble;
    }

    private void initList() {

    }


    public void getData(int page) {
        this.page = page;
        // Maps the tab index to the server's article type: 0 stays 0, 1 becomes 2, 2 becomes 3 and
        // 3 becomes 4. For example, the government info tab requests type 3. Any other value sends
        // no request.
        switch (newsType) {
            case 0:
                getCommunityNews(page, 0);
                break;
            case 1:
                getCommunityNews(page, 2);
                break;
            case 2:
                getCommunityNews(page, 3);
                break;
            case 3:
                getCommunityNews(page, 4);
                break;
            default:
        }
    }

    private void getCommunityNews(final int page, int newsType) {
        final int generation = tabGeneration;
        VolleyUtil.getIntance().httpGet(getActivity(), ServerUrl.article.articleList, RequestParameter.getArticleList(page, String.valueOf(newsType)),
                new HttpListener<ArticleListResponse>() {

                    @Override
                    public void onResponse(ArticleListResponse resp) {
                        // The footer and the loading flag are reset before the stale check, so
                        // even a dropped reply ends the footer's loading state.
                        freshNews.footerFinished();
                        showLoading(false);
                        if (generation != tabGeneration) {
                            return;
                        }
                        if (!resp.isSuccess()) {
                            // Only later pages roll back. A failed page 3 sets page to 2, while a
                            // failed page 1 leaves it at 1.
                            if (page > 1) {
                                NewsFlashFragment2.this.page = page - 1;
                            }
                            freshNews.headerFinished(false);
                            showShortToast(TextUtils.isEmpty(resp.retmsg) ? AndroidUtil.getNetWornExceptionString(getActivity()) : resp.retmsg);
                        } else {
                            switch (page) {
                                case 1:
                                    adapter.communityNewses.clear();
                                    adapter.communityNewses = resp.lists;
                                    break;
                                default:
                                    adapter.communityNewses.addAll(resp.lists);
                                    break;
                            }
                            adapter.notifyDataSetChanged();
                            freshNews.headerFinished(true);
                            // A full page of at least 10 items keeps the footer for loading more.
                            // A page of 7 items hides it, which ends paging for this tab.
                            if (!GenericUtil.isEmpty(resp.lists) && resp.lists.size() >= 10) {
                                freshNews.showFooter(true);
                            } else {
                                freshNews.showFooter(false);
                            }
                        }

                    }

                    @Override
                    public void onError() {
                        if (page > 1 && generation == tabGeneration) {
                            NewsFlashFragment2.this.page = page - 1;
                        }
                        freshNews.headerFinished(false);
                        freshNews.footerFinished();
                        showErrorResponse();
                    }
                }, showLoading);
    }

    @Override
    public void onClick(View v) {
        // It goes up before the switch, so any click, even on the tab already shown, drops replies
        // still in flight.
        tabGeneration++;
        switch (v.getId()) {
            case R.id.tvCommunityNews://快讯类别（0：社区快讯）
                newsType = 0;
                page = 1;
                getData(1);
                break;
            case R.id.tvGovernmentNews://（1消息
                newsType = 1;
                page = 1;
                getData(1);
                break;
            case R.id.tvGovernmentInfo://资讯（2）
                newsType = 2;
                page = 1;
                getData(1);
                break;
            case R.id.tvPropertyNews://物业公司（3）
                newsType = 3;
                page = 1;
                getData(1);
                break;
            default:
        }
    }
}
