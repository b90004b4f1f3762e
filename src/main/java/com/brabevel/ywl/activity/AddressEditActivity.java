/*
 * Edits or creates a shipping address. An "address" map in the intent prefills the form, and
 * confirm posts address/save with that map's id, or an empty id for a new entry. The region comes
 * from a fixed list in a dialog. Every reply's message is toasted, and the screen closes only on
 * code "200" with status "0".
 */
package com.brabevel.ywl.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.util.ToastUtil;

import java.util.HashMap;

/**
 * 编辑收货地址（extra "address" 为空时新增）
 */
public class AddressEditActivity extends BaseActivity {

    /**
     * Fixed choices for the region dialog; the chosen string is sent unchanged as the "region"
     * field.
     */
    private static final String[] REGIONS = {"北京市 海淀区", "北京市 朝阳区", "上海市 浦东新区", "广东省 广州市", "浙江省 杭州市", "四川省 成都市"};

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_select_city)
    TextView tv_select_city;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.et_detail_address)
    EditText et_detail_address;

    private HashMap<String, Object> address;

    @Override
    protected void handleIntent(Intent intent) {
        // Null when the screen is opened to add an address; initView and the save request both
        // branch on it.
        address = (HashMap<String, Object>) intent.getSerializableExtra("address");
    }

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_address_edit);
    }

    @Override
    public void initView() {
        tv_title.setText(address == null ? "新增地址" : "编辑地址");
        if (address != null) {
            // Appending "" shows "null" for a missing key instead of failing.
            et_name.setText("" + address.get("name"));
            et_phone_number.setText("" + address.get("phone"));
            tv_select_city.setText("" + address.get("region"));
            et_detail_address.setText("" + address.get("detail"));
        }
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
        // result must be a map with a "status" entry. Code "200" alone does not close the screen.
        if ("200".equals(code) && "0".equals("" + ((HashMap) result).get("status"))) {
            finish();
        }
    }

    @OnClick({R.id.tv_select_city, R.id.tv_confirm, R.id.ll_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_select_city:
                new AlertDialog.Builder(this).setTitle("所在地区").setItems(REGIONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into REGIONS of the row the user tapped.
                        tv_select_city.setText(REGIONS[which]);
                    }
                }).show();
                break;
            case R.id.tv_confirm:
                HashMap<String, String> map = new HashMap<>();
                map.put("controller", "address");
                map.put("action", "save");
                // An empty id asks the server to create a record; editing reuses the id from the
                // passed map.
                map.put("id", address == null ? "" : "" + address.get("id"));
                map.put("name", et_name.getText().toString());
                map.put("phone", et_phone_number.getText().toString());
                map.put("region", tv_select_city.getText().toString());
                map.put("detail", et_detail_address.getText().toString());
                getJsonUtil().PostJson(this, map, tv_confirm);
                break;
        }
    }
}
