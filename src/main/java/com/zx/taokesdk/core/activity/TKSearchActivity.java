/*
 * TKBaseActivity runs initView before initAdapter, so the text and editor listeners are attached
 * once the views are found, and the adapter is created before the user can type. mData is shared
 * state: onSuccess replaces it with the parsed list and gives that list to the adapter, so a
 * tapped row's position indexes the word that row shows.
 */
package com.zx.taokesdk.core.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.by.zhangying.adhelper.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zx.taokesdk.core.adapter.TKSrchAssocAdapter;
import com.zx.taokesdk.core.base.TKBaseActivity;
import com.zx.taokesdk.core.cb.TKGenericListCallback;
import com.zx.taokesdk.core.http.TkReqHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索：输入时列出服务器给的联想词；点联想词或键盘的搜索键，以该词打开 TKCategoryActivity。
 * 输入为空时不搜索，也不列联想词。
 */
public class TKSearchActivity extends TKBaseActivity implements TextWatcher, TextView.OnEditorActionListener, BaseQuickAdapter.OnItemChildClickListener {
    EditText mInput;
    RecyclerView mRecyclerView;
    private TKSrchAssocAdapter mAdapter;
    /**
     * onItemChildClick reads this list by position, so it must be replaced together with the
     * adapter's data.
     */
    private List<String> mData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.tk_activity_search;
    }

    @Override
    protected View getMoveTopView() {
        // Null tells the base class that this screen has no move-to-top view.
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        mInput = findViewById(R.id.tk_search_input);
        mRecyclerView = findViewById(R.id.tk_search_recycler);
        mInput.addTextChangedListener(this);
        mInput.setOnEditorActionListener(this);
        // Suggestions show as a vertical list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // The adapter starts with the empty mData list.
        mAdapter = new TKSrchAssocAdapter(R.layout.tk_srch_asso_item, mData);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so input of only spaces counts as empty.
        String keyword = s.toString().trim();
        if (keyword.isEmpty()) {
            // Clears the old suggestions at once, without a request.
            mData.clear();
            mAdapter.notifyDataSetChanged();
            return;
        }
        // Each edit starts its own request, and nothing cancels earlier ones.
        TkReqHelper.suggest(keyword, new TKGenericListCallback() {
            @Override
            public void onSuccess(String data) {
                // 回来时输入已变的旧回答不显示
                if (!keyword.equals(mInput.getText().toString().trim())) return;
                // Example: data ["a","ab"] gives a two-item list, and a tap at position 1 then
                // searches "ab".
                mData = JSON.parseArray(data, String.class);
                mAdapter.setNewData(mData);
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; returning false leaves other actions to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(mInput.getText().toString().trim());
            return true;
        }
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Searches the tapped suggestion as shown, without putting it into the input.
        search(mData.get(position));
    }

    private void search(String keyword) {
        // Stops empty keywords, for example the search key pressed on a blank input.
        if (TextUtils.isEmpty(keyword)) return;
        Intent intent = new Intent(this, TKCategoryActivity.class);
        // The term travels as the "keyword" extra.
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }
}
