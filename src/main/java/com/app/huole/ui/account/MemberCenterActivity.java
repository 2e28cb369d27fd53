/*
 * Shows the signed-in member's profile summary and works as a menu of account screens. process
 * requests user info for the stored uid. A successful reply is kept in userInfoResponse, copied to
 * Config.userInfo, saved through UserHelper and drawn by initData. Most rows just start another
 * activity, but the avatar and withdrawal rows do nothing until a reply has arrived. When the
 * profile screen returns, its result swaps in a new avatar read from a file path, and a successful
 * withdrawal triggers a fresh info request so the balance is redrawn.
 */
package com.app.huole.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.Config;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.user.UserInfoResponse;
import com.app.huole.ui.MainActivity;
import com.app.huole.ui.bank.BindBankCardActivity;
import com.app.huole.ui.cash.ApplicationWithdrawActivity;
import com.app.huole.ui.city.AddressListActivity;
import com.app.huole.ui.collection.MyCollectionActivity;
import com.app.huole.ui.comment.CommentListActivity;
import com.app.huole.ui.coupon.CouponListActivity;
import com.app.huole.ui.message.MessageListActivity;
import com.app.huole.ui.order.OrderListActivity;
import com.app.huole.ui.pay.SettingPayPwdActivity;
import com.app.huole.utils.ImageLoaderUtil;
import com.app.huole.widget.TipsDialog;
import com.app.huole.widget.ViewListener;
import com.app.huole.wxapi.StatusPay;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;

/**
 * 个人中心
 */
public class MemberCenterActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 1 is for the
     * withdrawal screen and 2 is for the profile screen.
     */
    final int CODE_APPLAY = 1;
    final int CODE_USER_INFO = 2;

    @Bind(R.id.ivAvatar)
    ImageView ivAvatar;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.tvPointsAndGrade)
    TextView tvPointsAndGrade;
    @Bind(R.id.tvUserBalance)
    TextView tvUserBalance;
    @Bind(R.id.tvMyHuoLe)
    TextView tvMyHuoLe;
    @Bind(R.id.tvMyMessage)
    TextView tvMyMessage;
    @Bind(R.id.tvMemberNeedPayOrder)
    TextView tvMemberNeedPayOrder;
    @Bind(R.id.tvMemberPayedOrder)
    TextView tvMemberPayedOrder;
    @Bind(R.id.tvMemberShoppingCart)
    TextView tvMemberShoppingCart;
    @Bind(R.id.tvShipAddress)
    TextView tvShipAddress;
    @Bind(R.id.tvUpdatePassword)
    TextView tvUpdatePassword;
    @Bind(R.id.tvMyCollection)
    TextView tvMyCollection;
    @Bind(R.id.tvMyComment)
    TextView tvMyComment;
    @Bind(R.id.layoutAvatar)
    RelativeLayout layoutAvatar;

    @Bind(R.id.tvApplicationCash)
    TextView tvApplicationCash;
    @Bind(R.id.tvMyBankCard)
    TextView tvMyBankCard;
    @Bind(R.id.tvSettingPayPassword)
    TextView tvSettingPayPassword;

    /**
     * Holds the last successful user-info reply. It is null until the first request succeeds, and
     * the avatar and withdrawal branches of onClick are skipped while it is null.
     */
    UserInfoResponse userInfoResponse;
    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_member_center;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle(getString(R.string.account_member_center));
        title_bar.showLeftNavBack();

        // The right title button has empty text and only the settings icon, and it opens
        // SettingActivity.
        title_bar.setRightButton("", R.drawable.ic_setting_white);
        title_bar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MemberCenterActivity.this, SettingActivity.class));
            }
        });

        // The logout button has no @Bind field, so its listener is set through a direct lookup. It
        // and every row below route into onClick.
        findViewById(R.id.btnLoginOut).setOnClickListener(this);
        tvMyHuoLe.setOnClickListener(this);
        tvMyMessage.setOnClickListener(this);
        tvUserBalance.setOnClickListener(this);
        layoutAvatar.setOnClickListener(this);
        tvMemberNeedPayOrder.setOnClickListener(this);
        tvMemberPayedOrder.setOnClickListener(this);
        tvMemberShoppingCart.setOnClickListener(this);
        tvShipAddress.setOnClickListener(this);
        tvUpdatePassword.setOnClickListener(this);
        tvMyCollection.setOnClickListener(this);
        tvMyComment.setOnClickListener(this);
        tvApplicationCash.setOnClickListener(this);
        tvMyBankCard.setOnClickListener(this);
        tvSettingPayPassword.setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // Until this request's reply reaches initData, the views keep whatever the layout defines.
        getUserInfo();
    }

    /**
     * Publishes the reply to Config.userInfo and to stored user data before filling the views. A
     * null reply leaves both the views and the stored data unchanged.
     */
    void initData(){
        if(userInfoResponse != null){
            Config.userInfo = userInfoResponse;
            UserHelper.saveUserInfo(this, userInfoResponse);

            tvUserName.setText(userInfoResponse.nickname);
            // Single segment: a score of 120 and a level of 3 render as one grey line at size 14
            // with both values filled into the format.
            AndroidUtil.setTextSizeColor(
                    tvPointsAndGrade,
                    new String[]{String.format("积分：%s      等级：%s", userInfoResponse.score, userInfoResponse.level)},
                    new int[]{getResources().getColor(R.color.text_color_999999)},
                    new int[]{14}
            );

            // Three segments with sizes 14, 20 and 14: the formatted amount, a newline, then the
            // label. This puts the balance above its caption, all in the same grey.
            AndroidUtil.setTextSizeColor(
                    tvUserBalance,
                    new String[]{userInfoResponse.money_format, "\n", "我的余额"},
                    new int[]{getResources().getColor(R.color.text_color_666666),
                            getResources().getColor(R.color.text_color_666666),
                            getResources().getColor(R.color.text_color_666666)},
                    new int[]{14,20,14}
            );
            // Loads the ico URL into ivAvatar and passes ic_default_avatar as the default image
            // resource.
            ImageLoaderUtil.displayCache(userInfoResponse.ico, ivAvatar, R.drawable.ic_default_avatar);
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(){
        // The GET URL is built from the user-info endpoint plus the uid that UserHelper stores for
        // this context.
        VolleyUtil.getIntance().httpGet(MemberCenterActivity.this,
                RequestParameter.getUrl(ServerUrl.User.userInfo,
                        RequestParameter.getUserInfo(UserHelper.uid(this))), null,
                new HttpListener<UserInfoResponse>() {
            @Override
            public void onError() {
                // On a network failure the error goes to the shared error display, and
                // userInfoResponse keeps its earlier value.
                showErrorResponse();
            }

            @Override
            public void onResponse(UserInfoResponse response) {
                // A null reply is ignored silently. An unsuccessful one shows the server's retmsg
                // and leaves the earlier data on screen.
                if (response != null) {
                    if (response.isSuccess()) {
                        userInfoResponse = response;
                        initData();
                    }else {
                        showShortToast(response.retmsg);
                    }
                }
            }
        },true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutAvatar:
                // Passes the whole reply to UserInfoActivity. Its result comes back under
                // CODE_USER_INFO.
                if(userInfoResponse != null){
                    startActivityForResult(new Intent(MemberCenterActivity.this, UserInfoActivity.class)
                            .putExtra("userInfo", userInfoResponse), CODE_USER_INFO);
                }
                break;
            case R.id.tvUserBalance:
                if(userInfoResponse != null){

                }
                break;
            case R.id.tvMyHuoLe:
                startActivity(new Intent(this, CouponListActivity.class));
                break;
            case R.id.tvMyMessage:
                startActivity(new Intent(this, MessageListActivity.class));
                break;
            case R.id.tvMemberNeedPayOrder://待付款
                // The orderType extra picks the list: 1 for orders awaiting payment and 2 for
                // orders awaiting delivery, as the inline comments say.
                startActivity(new Intent(this, OrderListActivity.class).putExtra("orderType", 1));
                break;
            case R.id.tvMemberPayedOrder://待收货
                startActivity(new Intent(this, OrderListActivity.class).putExtra("orderType", 2));
                break;
            case R.id.tvMyBankCard://我的银行卡
                startActivity(new Intent(this, BindBankCardActivity.class));
                break;
            case R.id.tvApplicationCash://申请提现
                if(userInfoResponse != null){
                    // Passes the raw money field, not money_format, to the withdrawal screen. A
                    // RESULT_OK return under CODE_APPLAY reloads the info.
                    startActivityForResult(new Intent(this, ApplicationWithdrawActivity.class)
                            .putExtra("common_string_extra", userInfoResponse.money), CODE_APPLAY);
                }
                break;
            case R.id.tvMemberShoppingCart:
                startActivity(new Intent(this, ShoppingCartActivity.class));
                break;
            case R.id.tvShipAddress:
                // Sends type 0 and isShowPoint "1" as extras to the address list.
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("type",0);
                intent.putExtra("isShowPoint", "1");
                startActivity(intent);
                break;
            case R.id.tvUpdatePassword: //修改密码
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.tvSettingPayPassword:
                startActivityForResult(new Intent(this, SettingPayPwdActivity.class), StatusPay.CODE_SET_PWD);
                break;
            case R.id.tvMyCollection:
                startActivity(new Intent(this, MyCollectionActivity.class));
                break;
            case R.id.tvMyComment:
                startActivity(new Intent(this, CommentListActivity.class));
                break;
            case R.id.btnLoginOut:
                TipsDialog.showTwoButtonDialog(this, "确定退出当前帐号吗？", new ViewListener.OnConfirmListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        // Clears the in-memory user and the stored login before going to
                        // MainActivity. If MainActivity is already in the task,
                        // FLAG_ACTIVITY_CLEAR_TOP also finishes the activities above it, including
                        // this one.
                        Config.userInfo = null;
                        UserHelper.loginOut(MemberCenterActivity.this);
                        Intent itent = new Intent(MemberCenterActivity.this,MainActivity.class);
                        itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(itent);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The profile screen returns a local image path under "path". The avatar is decoded from
        // that file directly, without requesting user info again.
        if(requestCode == CODE_USER_INFO && resultCode == Activity.RESULT_OK && data != null){
            String path = data.getStringExtra("path");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // An inSampleSize of 2 decodes at half the width and half the height, so a 1200x900
            // photo becomes 600x450, a quarter of the pixels.
            options.inSampleSize=2;
            Bitmap sourceBitmap = BitmapFactory.decodeFile(path, options);
            ivAvatar.setImageBitmap(sourceBitmap);
        }
        // After a successful withdrawal the info is requested again, so tvUserBalance shows the
        // new amount.
        if(requestCode == CODE_APPLAY && resultCode == Activity.RESULT_OK){
            getUserInfo();
        }
    }
}
