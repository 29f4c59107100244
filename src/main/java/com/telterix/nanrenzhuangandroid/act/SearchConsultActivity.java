/*
 * Searches news by keyword. The search click sends the edit text's keyword to AppApi.searchConsult
 * with this class as the callback, and a success replaces the adapter's whole list with the parsed
 * ConsultListBean data. Failures and errors do nothing, so the results of the last successful
 * search stay on screen.
 */
package com.telterix.nanrenzhuangandroid.act;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.adapter.ConsultAdapter;
import com.telterix.nanrenzhuangandroid.base.BaseActivity;
import com.telterix.nanrenzhuangandroid.callback.HandleDataCallBack;
import com.telterix.nanrenzhuangandroid.entity.ConsultListBean;
import com.telterix.nanrenzhuangandroid.utils.AppApi;

/**
 * 搜索资讯: the news whose titles hold the keyword. An empty keyword sends nothing.
 */
public class SearchConsultActivity extends BaseActivity implements HandleDataCallBack, View.OnClickListener {
	private EditText edSearch;
	private ConsultAdapter consultAdapter;

	@Override
	protected int getContentView() {
		return R.layout.activity_search_consult;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		edSearch = findViewById(R.id.ed_search);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.search).setOnClickListener(this);
		RecyclerView recyclerView = findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		// Starts with no data, so the list is empty until the first search succeeds.
		consultAdapter = new ConsultAdapter(null);
		recyclerView.setAdapter(consultAdapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.search:
				String keyword = edSearch.getText().toString();
				// Only an empty keyword is blocked; a keyword of spaces only, such as " ", is not
				// empty and is sent.
				if (!TextUtils.isEmpty(keyword)) {
					AppApi.searchConsult(keyword, this, 0, this);
				}
				break;
		}
	}

	@Override
	public void handlerSuccessData(String result, int tag) {
		// Each success replaces the previous results rather than appending to them.
		consultAdapter.setNewData(JSON.parseObject(result, ConsultListBean.class).getData());
	}

	@Override
	public void handlerFailData(String failString, int tag) {
	}

	@Override
	public void handleErrorData(String error, int tag) {
	}
}
