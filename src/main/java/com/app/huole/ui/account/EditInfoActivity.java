/*
 * Lets the user edit one field of either their personal profile or a shop's business info, with
 * the field chosen by the integer code extra, and posts the whole record back to the server.
 * initPageView reads the intent extras, picks shop or user mode, and fills the label and edit box
 * through initShopDetail or initUserDetail. The update button routes to saveShopInfo or
 * saveUserInfo by the isShopInfo flag. Each save builds a form map from the current record,
 * overwrites the edited key with the box text, validates some fields and posts the map. On success
 * the updated record goes back in the result intent and the screen closes.
 */
package com.app.huole.ui.account;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.biz.BizInfoResponse;
import com.app.huole.model.user.UserInfoResponse;
import com.app.huole.widget.CleanableEditText;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;

import java.util.HashMap;

/**
 * 编辑个人信息
 */
public class EditInfoActivity extends BaseActivity implements View.OnClickListener {

    // 要编辑的字段：181姓名 182邮箱 183手机/联系电话 184身份证 186爱好 187所在地/店铺地址
    //        188昵称 189联系人 190商家名称
    int code;

    /**
     * Set by the generated ViewBinder and cleared on unbind; it shows the label of the field being
     * edited.
     */
    @Bind(R.id.tvUserInfoHint)
    TextView tvUserInfoHint;

    @Bind(R.id.etUserInfo)
    CleanableEditText etUserInfo;

    // 个人资料内容
    UserInfoResponse userInfoResponse;
    // 商家信息
    BizInfoResponse bizInfoData;

    // 商家名称
    String bizname;
    // 地址
    String address;
    String level;
    // 营业时间
    String open_time;
    // 电话
    String tel;
    // 联系人
    String contact;

    String nickname;
    String email;
    String phone;
    String cert_id;
    String hobby;

    /**
     * Read from the "category" extra and used only when no shop object was passed: 100 fills shop
     * fields, 200 fills user fields, and any other value leaves the editor as the layout defines
     * it.
     */
    int category;
    /**
     * True only when a BizInfoResponse arrived under "shopInfoKey"; this flag alone decides which
     * save method the button calls.
     */
    boolean isShopInfo;


    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_edit_info;
    }


    @Override
    protected void initPageView() {
        super.initPageView();

        findViewById(R.id.btnUpdateInfo).setOnClickListener(this);
        title_bar.setTitle("会员资料");

        // A missing "code" extra defaults to 0, which matches no case in either init method, so
        // the label and edit box keep their layout text.
        code = getIntent().getIntExtra("code", 0);
        category = getIntent().getIntExtra("category", 0);
        bizInfoData = (BizInfoResponse) getIntent().getSerializableExtra("shopInfoKey");
        if (bizInfoData != null) {
            isShopInfo = true;
        }

        if (isShopInfo) {
            initShopDetail();
        } else {
            // The user record may be absent; initUserDetail then shows an empty string for the
            // chosen field.
            userInfoResponse = (UserInfoResponse) getIntent().getSerializableExtra("userInfoResp");

            switch (category) {
                case 100:
                    initShopDetail();
                    break;
                case 200:
                    initUserDetail(userInfoResponse);
                    break;
            }
        }
    }

    /**
     * 初始化用户信息
     */
    void initUserDetail(UserInfoResponse userInfoResponse) {
        // Each code sets the label and copies the matching field of the record into the edit box;
        // codes outside 181–188, and 185, leave both untouched.
        switch (code) {
            case 181:
                tvUserInfoHint.setText("姓名");
                etUserInfo.setText(userInfoResponse == null ? "" : userInfoResponse.truename);
                break;
            case 182:
                tvUserInfoHint.setText("邮箱");
                etUserInfo.setText(userInfoResponse == null ? "" : userInfoResponse.email);
                break;
            case 183:
                tvUserInfoHint.setText("手机");
                etUserInfo.setText(userInfoResponse == null ? "" : userInfoResponse.phone);
                // Only the phone case switches the keyboard to digits; other fields keep the
                // layout's input type.
                etUserInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;

            case 184:
                tvUserInfoHint.setText("身份证");
                etUserInfo.setText(userInfoResponse == null ? "" : userInfoResponse.cert_id);
                break;

            case 186:
                tvUserInfoHint.setText("爱好");
                etUserInfo.setText(userInfoResponse == null ? "" : userInfoResponse.hobby);
                break;

            case 187:
                tvUserInfoHint.setText("所在地");
                etUserInfo.setText(userInfoResponse == null ? "" : userInfoResponse.address);
                break;

            case 188:
                tvUserInfoHint.setText("昵称");
                etUserInfo.setText(userInfoResponse == null ? "" : userInfoResponse.nickname);
                break;
        }
        // Moves the cursor past the last character, e.g. text of length 5 gives selection 5, so
        // typing appends to the existing value.
        etUserInfo.setSelection(etUserInfo.getText().length());
    }

    /**
     * 初始化商家信息
     */
    void initShopDetail() {
        // Shop values for the editor come from separate string extras, not from bizInfoData, and
        // any missing extra becomes an empty string.
        bizname = getIntent().getStringExtra("bizname");
        address = getIntent().getStringExtra("address");
        level = getIntent().getStringExtra("level");
        open_time = getIntent().getStringExtra("open_time");
        tel = getIntent().getStringExtra("tel");
        contact = getIntent().getStringExtra("contact");

        if (bizname == null) bizname = "";
        if (address == null) address = "";
        if (level == null) level = "";
        if (open_time == null) open_time = "";
        if (tel == null) tel = "";
        if (contact == null) contact = "";

        // Shop mode maps 189 to contact, 183 to telephone, 187 to shop address and 190 to business
        // name; other codes leave the editor untouched.
        if (code == 189) {
            tvUserInfoHint.setText("联系人");
            etUserInfo.setText(contact);
        } else if (code == 183) {
            tvUserInfoHint.setText("联系电话");
            etUserInfo.setText(tel);
        } else if (code == 187) {
            tvUserInfoHint.setText("店铺地址");
            etUserInfo.setText(address);
        } else if (code == 190) {
            tvUserInfoHint.setText("商家名称");
            etUserInfo.setText(bizname);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The same button serves both modes; isShopInfo picks the save path.
            case R.id.btnUpdateInfo: {
                // 保存修改的信息
                if (isShopInfo) {
                    saveShopInfo();
                } else {
                    saveUserInfo();
                }
            }
            break;
        }
    }

    public boolean emailValidation(String email) {
        String str = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return email.matches(str);
    }

    /**
     * 判断是否包含汉字
     * @param str 字符串
     * @return 包含汉字true,否则返回false
     */
    public static boolean isContainChinese(String str) {
        // Compares the encoded byte count with the character count. Under UTF-8, "张a" has 4 bytes
        // and 2 chars, a difference of 2, so it returns true. Pure ASCII gives 0 and returns
        // false.
        int stringLenght = str.getBytes().length;
        int sLength = str.length();
        int hasNum = stringLenght - sLength;
        if (hasNum!= 0) {
            if (hasNum > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 保存商家信息修改
     */
    void saveShopInfo() {
        HashMap<String, String> datas = new HashMap<>();
        // The icon URL is cut back to a relative path by replacing the server base URL with "/";
        // an empty or absent icon stays "".
        String ico = (bizInfoData == null ? "" : TextUtils.isEmpty(bizInfoData.ico) ? "" : bizInfoData.ico);
        ico = ico.replace(ServerUrl.BaseUrl, "/");

        // Every key is first filled from the current shop record so that unchanged fields are
        // resent as they are; the switch below then overwrites only the edited key.
        datas.put("bizname", (bizInfoData == null ? "" : TextUtils.isEmpty(bizInfoData.bizname) ? "" : bizInfoData.bizname));
        datas.put("contact", (bizInfoData == null ? "" : TextUtils.isEmpty(bizInfoData.contact) ? "" : bizInfoData.contact));
        datas.put("address", (bizInfoData == null ? "" : TextUtils.isEmpty(bizInfoData.address) ? "" : bizInfoData.address));
        datas.put("open_time", (bizInfoData == null ? "" : TextUtils.isEmpty(bizInfoData.open_time) ? "" : bizInfoData.open_time));
        datas.put("ico", ico);
        datas.put("tel", (bizInfoData == null ? "" : TextUtils.isEmpty(bizInfoData.tel) ? "" : bizInfoData.tel));
        datas.put("uid", UserHelper.uid(this));
        datas.put("sid", UserHelper.sid(this));

        // The edited text goes both into the form map and into bizInfoData, so the object returned
        // on success already holds the new value.
        switch (code) {
            case 183:
                tvUserInfoHint.setText("联系电话");
                // More than 13 characters shows a toast and returns before any request is sent,
                // e.g. a 14-digit input is rejected.
                if(etUserInfo.getText().toString().length() > 13) {
                    showShortToast("电话长度不能超过13位");
                    return;
                }
                datas.put("tel", etUserInfo.getText().toString());
                bizInfoData.tel = etUserInfo.getText().toString();
                break;
            case 187:
                tvUserInfoHint.setText("店铺地址");
                datas.put("address", etUserInfo.getText().toString());
                bizInfoData.address = etUserInfo.getText().toString();
                break;
            case 189:
                tvUserInfoHint.setText("联系人");
                datas.put("contact", etUserInfo.getText().toString());
                bizInfoData.contact = etUserInfo.getText().toString();
                break;
            case 190:
                tvUserInfoHint.setText("商家名称");
                datas.put("bizname", etUserInfo.getText().toString());
                bizInfoData.bizname = etUserInfo.getText().toString();
                break;
        }

        // A null response shows the generic error, a response without success shows the server's
        // retmsg, and only success returns the record and closes the screen.
        VolleyUtil.getIntance().httpPost(this, ServerUrl.Biz.bizInfoupdate, datas, new HttpListener<UserInfoResponse>() {
            @Override
            public void onError() {
                showErrorResponse();
            }

            @Override
            public void onResponse(UserInfoResponse response) {
                if (response == null) {
                    showErrorResponse();
                } else if (!response.isSuccess()) {
                    showShortToast(response.retmsg);
                } else {
                    showShortToast("编辑成功");
                    // Hands the edited shop record back under the same "shopInfoKey" it arrived
                    // with.
                    setResult(RESULT_OK, new Intent().putExtra("shopInfoKey", bizInfoData));
                    finish();
                }
            }
        }, true);
    }

    /**
     * 保存用户信息修改
     */
    void saveUserInfo() {
        HashMap<String, String> datas = new HashMap<>();

        // ico 头像 cert_pic 身份证照片 注意ico cert_pic字段的http可用于下载，提交的时候，请把http替换为相对路径
        String ico = (userInfoResponse == null ? "" : TextUtils.isEmpty(userInfoResponse.ico) ? "" : userInfoResponse.ico);
        ico = ico.replace(ServerUrl.BaseUrl, "/");

        // The ID photo URL gets the same base-URL-to-"/" conversion as the avatar.
        String cert_pic = (userInfoResponse == null ? "" : TextUtils.isEmpty(userInfoResponse.cert_pic) ? "" : userInfoResponse.cert_pic);
        cert_pic = cert_pic.replace(ServerUrl.BaseUrl, "/");

        // Fields are prefilled from the current profile, with null or empty values sent as "", so
        // the server receives the full profile with only the edited key changed.
        datas.put("nickname", (userInfoResponse == null ? "" : TextUtils.isEmpty(userInfoResponse.nickname) ? "" : userInfoResponse.nickname));
        datas.put("email", (userInfoResponse == null ? "" : TextUtils.isEmpty(userInfoResponse.email) ? "" : userInfoResponse.email));
        datas.put("phone", (userInfoResponse == null ? "" : TextUtils.isEmpty(userInfoResponse.phone) ? "" : userInfoResponse.phone));
        datas.put("ico", ico);
        datas.put("cert_pic", cert_pic);

        datas.put("truename", (userInfoResponse == null ? "" : TextUtils.isEmpty(userInfoResponse.truename) ? "" : userInfoResponse.truename));
        datas.put("cert_id", (userInfoResponse == null ? "" : TextUtils.isEmpty(userInfoResponse.cert_id) ? "" : userInfoResponse.cert_id));
        datas.put("hobby", (userInfoResponse == null ? "" : TextUtils.isEmpty(userInfoResponse.hobby) ? "" : userInfoResponse.hobby));
        datas.put("address", (userInfoResponse == null ? "" : TextUtils.isEmpty(userInfoResponse.address) ? "" : userInfoResponse.address));

        switch (code) {
            case 181:
                tvUserInfoHint.setText("姓名");
                datas.put("truename", etUserInfo.getText().toString());
                userInfoResponse.truename = etUserInfo.getText().toString();
                break;
            case 182:
                tvUserInfoHint.setText("邮箱");
                String email = etUserInfo.getText().toString();
                if(!email.contains("@")) {
                    showShortToast("请输入正确的邮箱格式");
                    return;
                }

                if(!email.contains(".c")) {
                    showShortToast("请输入正确的邮箱格式");
                    return;
                }

                if(!emailValidation(email)) {
                    showShortToast("请输入正确的邮箱格式");
                    return;
                }

                if(isContainChinese(email)) {
                    showShortToast("请输入正确的邮箱格式");
                    return;
                }

                datas.put("email", etUserInfo.getText().toString());
                userInfoResponse.email = etUserInfo.getText().toString();
                break;
            case 183:
                tvUserInfoHint.setText("手机");
                datas.put("phone", etUserInfo.getText().toString());
                userInfoResponse.phone = etUserInfo.getText().toString();
                break;

            case 184:
                tvUserInfoHint.setText("身份证");
                // The ID number must have no multi-byte characters and exactly 18 characters, e.g.
                // a 17-digit entry is rejected.
                String idcard = etUserInfo.getText().toString();
                if(isContainChinese(idcard)) {
                    showShortToast("请输入正确的身份证格式");
                    return;
                }

                if(idcard.length() != 18) {
                    showShortToast("请输入正确的身份证格式");
                    return;
                }
                datas.put("cert_id", etUserInfo.getText().toString());
                userInfoResponse.cert_id = etUserInfo.getText().toString();
                break;

            case 186:
                tvUserInfoHint.setText("爱好");
                datas.put("hobby", etUserInfo.getText().toString());
                userInfoResponse.hobby = etUserInfo.getText().toString();
                break;

            case 187:
                tvUserInfoHint.setText("地址");
                datas.put("address", etUserInfo.getText().toString());
                userInfoResponse.address = etUserInfo.getText().toString();
                break;

            case 188:
                tvUserInfoHint.setText("昵称");
                datas.put("nickname", etUserInfo.getText().toString());
                userInfoResponse.nickname = etUserInfo.getText().toString();
                break;
        }

        // uid is added after the switch; unlike the shop save, no sid is sent.
        datas.put("uid", UserHelper.uid(this));

        VolleyUtil.getIntance().httpPost(this, ServerUrl.User.updateUserInfo, datas, new HttpListener<UserInfoResponse>() {
            @Override
            public void onError() {
                showErrorResponse();
            }

            @Override
            public void onResponse(UserInfoResponse response) {
                if (response == null) {
                    showErrorResponse();
                } else if (!response.isSuccess()) {
                    showShortToast(response.retmsg);
                } else {
                    showShortToast("编辑成功");
                    // Hands the edited profile back under "userInfoResp", the key it was read
                    // from.
                    setResult(RESULT_OK, new Intent().putExtra("userInfoResp", userInfoResponse));
                    finish();
                }
            }
        }, true);
    }

}
