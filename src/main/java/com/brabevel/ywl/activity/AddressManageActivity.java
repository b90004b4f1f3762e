/*
 * Lists the user's shipping addresses and opens the edit screen, either for a tapped row or empty
 * for a new address. An inline adapter reads addressList. Each onResume posts address/index, and
 * Response replaces the list's contents and notifies the adapter. Because loading runs on resume,
 * anything saved in the edit screen shows up when the user returns.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收货地址管理
 */
public class AddressManageActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.ll_add_new_address)
    LinearLayout ll_add_new_address;

    /**
     * The adapter and Response share this list. It is refilled in place, so the adapter's
     * reference stays valid.
     */
    private List<HashMap<String, Object>> addressList = new ArrayList<>();

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_address_manage);
    }

    @Override
    public void initView() {
        tv_title.setText("收货地址");
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh and load-more are off, so only onResume reloads the list.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row is a padded white TextView built in code, with no layout resource.
                TextView textView = new TextView(AddressManageActivity.this);
                textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setPadding(30, 24, 30, 24);
                textView.setBackgroundColor(Color.WHITE);
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // A row shows name and phone, then region and detail on a second line. The same
                // map is passed as the "address" extra, so the editor opens in edit mode with its
                // id.
                final HashMap<String, Object> map = addressList.get(position);
                ((TextView) holder.itemView).setText(map.get("name") + "  " + map.get("phone") + "\n" + map.get("region") + " " + map.get("detail"));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(AddressManageActivity.this, AddressEditActivity.class).putExtra("address", map));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return addressList.size();
            }
        });
    }

    //每次回到本页（含编辑返回）重新拉取地址
    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, String> map = new HashMap<>();
        map.put("controller", "address");
        map.put("action", "index");
        getJsonUtil().PostJson(this, map);
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        if ("200".equals(code) && "0".equals("" + ((HashMap) result).get("status"))) {
            // Clearing before addAll makes each resume replace the rows instead of duplicating
            // them.
            addressList.clear();
            addressList.addAll((ArrayList<HashMap<String, Object>>) ((HashMap) result).get("data"));
            xRecyclerView.getAdapter().notifyDataSetChanged();
        } else {
            ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_new_address})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_new_address:
                // No "address" extra, so the editor opens in create mode.
                startActivity(new Intent(this, AddressEditActivity.class));
                break;
        }
    }
}
