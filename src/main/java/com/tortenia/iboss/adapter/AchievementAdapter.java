/*
 * Passes the row layout and the name and code TextView ids to NameCodeAdapter, and supplies each
 * item's organization name and code through getName and getCode.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.AchievementInfo;

import java.util.List;

/**
 * 部门选择列表：每行一项，点击由调用方按位置从同一个列表取值
 */
public class AchievementAdapter extends NameCodeAdapter<AchievementInfo> {

	public AchievementAdapter(Context pContext, List<AchievementInfo> pList) {
		super(pContext, pList, R.layout.achievement_item, R.id.tv_organization_name, R.id.tv_organization_code);
	}

	@Override
	protected String getName(AchievementInfo item) {
		return item.getOrganizationName();
	}

	@Override
	protected String getCode(AchievementInfo item) {
		return item.getOrganizationCode();
	}
}
