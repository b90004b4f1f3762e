/*
 * Composes a post for a group. The user enters a title and body and picks images in a gallery
 * picker; the images show in a grid ending with an add tile. On publish, title and content must be
 * non-empty, and each picked image is read and Base64-encoded. Everything is then posted as
 * posts/add with the group id from the intent. mSelectList is the selection read by the grid
 * adapter, the picker and the encoder, and each picker result replaces it. After toasting the
 * server message, the screen closes on code "200" with status "0".
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.brabevel.ywl.R;
import com.brabevel.ywl.util.GlideEngine;
import com.brabevel.ywl.util.GlideUtil;
import com.brabevel.ywl.util.ToastUtil;
import com.brabevel.ywl.view.MyGridView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发帖: title, text and up to 9 images, sent to the group "id".
 */
public class ApplyPostActivity extends BaseActivity {

    private static final String APPLY_URL = "https://www.brabevel800.com/api/data/posts/add";
    /**
     * Caps the picker selection and the grid, so the add tile disappears once 9 images are chosen.
     */
    private static final int MAX_IMG = 9;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_content)
    EditText et_content;

    /**
     * Sent as the "id" field of the post. getStringExtra gives null if the intent lacks it.
     */
    private String id;//群id
    private List<LocalMedia> mSelectList = new ArrayList<>();
    private BaseAdapter gridAdapter;

    @Override
    protected void handleIntent(Intent intent) {
        id = intent.getStringExtra("id");
    }

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_apply_post);
    }

    @Override
    public void initView() {
        tv_title.setText("发帖");
        tv_right.setText("发布");
        gridAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // One cell per image plus the add tile, capped at MAX_IMG: 3 picked gives 4 cells,
                // and 9 picked gives 9 cells with no add tile.
                return Math.min(mSelectList.size() + 1, MAX_IMG);
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(ApplyPostActivity.this).inflate(R.layout.item_apply_post_grid, parent, false);
                ImageView iv_img = view.findViewById(R.id.iv_img);
                // The cell just after the last image is the add tile. With 9 images that index is
                // past getCount, so no add tile is drawn.
                boolean isAdd = position == mSelectList.size();
                view.findViewById(R.id.tv_add).setVisibility(isAdd ? View.VISIBLE : View.GONE);
                if (!isAdd) {
                    GlideUtil.loadNetImageView(ApplyPostActivity.this, mSelectList.get(position).getPath(), iv_img);
                }
                return view;
            }
        };
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // Only the add tile opens the picker; tapping an image cell does nothing.
                if (position == mSelectList.size()) {
                    // The current selection is passed in, so the picker opens with those images
                    // checked and returns at most MAX_IMG.
                    PictureSelector.create(ApplyPostActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(MAX_IMG)
                            .selectionMedia(mSelectList)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            }
        });
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The picker returns the whole new selection, so the old list is cleared rather than
            // appended to.
            mSelectList.clear();
            mSelectList.addAll(PictureSelector.obtainMultipleResult(data));
            gridAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                String title = et_title.getText().toString().trim();
                String content = et_content.getText().toString().trim();
                // Both fields are trimmed, so whitespace-only input counts as empty. Images are
                // optional.
                if (title.length() == 0) {
                    ToastUtil.show(this, "请输入标题", Toast.LENGTH_SHORT);
                } else if (content.length() == 0) {
                    ToastUtil.show(this, "请输入内容", Toast.LENGTH_SHORT);
                } else {
                    PostApply(title, content);
                }
                break;
        }
    }

    private void PostApply(String title, String content) {
        // All images are encoded before the loading dialog shows. One read failure aborts the
        // whole post with a toast.
        List<String> imgs = new ArrayList<>();
        try {
            for (LocalMedia media : mSelectList) {
                imgs.add(encode(media.getPath()));
            }
        } catch (IOException e) {
            ToastUtil.show(this, "图片读取失败", Toast.LENGTH_SHORT);
            return;
        }
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("controller", "posts");
        map.put("action", "add");
        map.put("id", id);
        map.put("title", title);
        map.put("content", content);
        // A list of Base64 strings in selection order, or an empty list if no image was picked.
        map.put("imgs", imgs);
        getJsonUtil().PostJson(this, map, tv_right);
    }

    /**
     * Reads one picked image fully into memory and returns it as single-line Base64 (NO_WRAP adds
     * no line breaks). Content URIs are opened through the ContentResolver and other paths as
     * files.
     */
    private String encode(String path) throws IOException {
        InputStream in = PictureMimeType.isContent(path) ? getContentResolver().openInputStream(Uri.parse(path)) : new FileInputStream(path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 at end of stream; the > 0 test also ends the loop on a zero-length read.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Base64 grows the data by 4/3, so a 3,000-byte image becomes a 4,000-character string.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
        switch (url) {
            case APPLY_URL:
                // Dismissed on any reply to this URL, success or not, to match showLoadingDialog
                // in PostApply.
                dismissLoadingDialog();
                if ("200".equals(code)) {
                    HashMap<String, Object> resultMap = (HashMap<String, Object>) result;
                    ToastUtil.show(this, "" + resultMap.get("msg"), Toast.LENGTH_SHORT);
                    if ("0".equals("" + resultMap.get("status"))) {
                        finish();
                    }
                } else {
                    ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
                }
                break;
        }
    }
}
