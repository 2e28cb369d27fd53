/*
 * Shows the user's saved addresses in a pull-to-refresh list and opens a detail screen when a row
 * is tapped. process reads the launch type and builds the adapter. onResume, and a successful
 * return from the add-address screen, both reload page 1, while the list's load-more callback asks
 * for later pages. getData fetches addresses by the user's uid. Page 1 replaces the adapter's
 * rows; later pages merge in only ids not yet present. After a load the list is told it succeeded
 * through a 15 ms post.
 */
package com.app.huole.ui.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.adapter.address.AddressAdapter;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.address.AddressItem;
import com.app.huole.model.address.AddressListResponse;
import com.app.huole.ui.address.AddAddressActivity;
import com.app.huole.ui.address.AddressDetailActivity;
import com.app.huole.widget.ReFreshLayout;
import com.app.huole.widget.listener.AdapterViewListener;
import com.app.huole.widget.listener.LoadDataCallBack;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.GenericUtil;

import java.util.List;

public class AddressListActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.freshAddressList)
    ReFreshLayout freshAddressList;
    /**
     * Launch mode read from the "type" extra, defaulting to 0; every value opens the detail screen
     * with the same extras.
     */
    int type = 0;
    /**
     * Request code that lets onActivityResult tell a return from the add-address screen apart from
     * other results.
     */
    final int ADD_CODE = 18;
    AddressAdapter addressAdapter;
    /**
     * Passed as the last argument of every request; the first response or error sets it false, so
     * later requests pass false.
     */
    boolean isLoad = true;
    /**
     * Both extras are kept only so initList can copy them onto the adapter.
     */
    String isNeedToAppearPoints;
    String itemdataid;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle(getString(R.string.address_list));
        title_bar.showLeftNavBack();
        isNeedToAppearPoints = getIntent().getStringExtra("isShowPoint");
        itemdataid = getIntent().getStringExtra("itemdataid");
        findViewById(R.id.btnAddressAdd).setOnClickListener(this);
    }

    @Override
    protected void process(Bundle saveInstantState) {
        type = getIntent().getIntExtra("type", 0);
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 is loaded here rather than in loadFirst, which is empty, so each time the screen
        // comes back to the front the list reloads from the start.
        getData(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddressAdd:
                startActivityForResult(new Intent(this, AddAddressActivity.class), ADD_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads; a cancelled add leaves the current rows as they are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD_CODE:
                    getData(1);
                    break;
            }
        }


    }

    private void initList() {
        addressAdapter = new AddressAdapter(new AdapterViewListener() {
            @Override
            public void onItemClick(int i) {
                // Taps that arrive while the adapter holds no rows are ignored.
                if (GenericUtil.isEmpty(addressAdapter.addressItemList)) {
                    return;
                }
                if (i > addressAdapter.addressItemList.size()) {
                    return;
                }
                switch (type) {
                    case 0:
                        Intent intent = new Intent(AddressListActivity.this, AddressDetailActivity.class);
                        intent.putExtra("addressDetail", addressAdapter.addressItemList.get(i));
                        intent.putExtra("isShowPoint", "1");
                        startActivity(intent);
                        break;
                    default:
                        Intent intent1 = new Intent(AddressListActivity.this, AddressDetailActivity.class);
                        intent1.putExtra("addressDetail", addressAdapter.addressItemList.get(i));
                        intent1.putExtra("isShowPoint", "1");
                        startActivity(intent1);
                        break;
                }
            }
        }, this, this);
        // These values are set after the adapter is built, so the adapter sees them only once this
        // line has run.
        addressAdapter.isNeedToAppearPoints = isNeedToAppearPoints;
        addressAdapter.itemdataid = itemdataid;
        freshAddressList.initListView(new LoadDataCallBack() {
            @Override
            public void loadFirst(int page) {
            }

            @Override
            public void loadMore(int page) {
               getData(page);
            }
        }, addressAdapter);
    }

    Runnable runnable =new Runnable() {
        @Override
        public void run() {
            freshAddressList.loadDataSuccess();
        }
    };
    /**
     * page is not part of the request, which carries only the uid; page only decides how the
     * response is merged into the rows.
     */
    private void getData(final int page) {
        VolleyUtil.getIntance().httpGet(
                AddressListActivity.this,
                RequestParameter.getUrl(
                        ServerUrl.User.userAddress,
                        RequestParameter.getAddress(UserHelper.uid(AddressListActivity.this))
                ),
                null,
                new HttpListener<AddressListResponse>() {
                    @Override
                    public void onResponse(AddressListResponse response) {
                        isLoad = false;
                        if (response != null) {
                            if (!response.isSuccess()) {
                                // A failed response shows the server's message and marks the load
                                // as failed on the list.
                                showShortToast(response.retmsg);
                                freshAddressList.loadFaild();
                            } else {
                                // A null or empty list on page 1 clears the rows. On later pages
                                // it changes no rows and calls neither loadDataSuccess nor loadFaild.
                                if (response.lists != null && response.lists.size() != 0) {
                                    switch (page) {
                                        case 1:
                                            addressAdapter.addressItemList.clear();
                                            // The old list is emptied and then replaced by the
                                            // response's list object, so the adapter's later reads
                                            // use the new list.
                                            addressAdapter.addressItemList = response.lists;
                                            break;
                                        default:
                                            // Example: rows with ids [a, b] and a response of [b,
                                            // c] end up as [a, b, c].
                                            addMissingById(response.lists);
                                            break;
                                    }
                                    /**
                                     * 加载成功
                                     */
                                    freshAddressList.postDelayed(runnable,15);

                                } else if (page == 1) {
                                    addressAdapter.addressItemList.clear();
                                    freshAddressList.postDelayed(runnable,15);
                                }
                            }

                        }
                    }

                    @Override
                    public void onError() {
                        // Errors clear isLoad just as responses do, then report the failure to the
                        // user and to the list.
                        isLoad = false;
                        showErrorResponse();
                        freshAddressList.loadFaild();

                    }
                },
                isLoad
        );
    }

    /**
     * Appends each incoming item whose id matches no current row, checking against the rows as
     * they grow. A response holding [c, c] against rows [a] therefore adds only the first c. Each
     * incoming item is compared with every current row.
     */
    void addMissingById(List<AddressItem> addressItemLists) {
        for (int i = 0; i < addressItemLists.size(); i++) {
            AddressItem addressItem = addressItemLists.get(i);
            boolean alreadyPresent = false;
            for (int k = 0; k < addressAdapter.addressItemList.size(); k++) {
                AddressItem addressItem1 = addressAdapter.addressItemList.get(k);
                if (addressItem.id.equals(addressItem1.id)) {
                    alreadyPresent = true;
                }
            }
            if (!alreadyPresent)
                addressAdapter.addressItemList.add(addressItem);
        }
    }
}
