/*
 * Adds to BaseDao a paged AuthReaml lookup by app, plus app binding.
 */
package com.brasarix.iam.dao;

import com.brasarix.core.util.PageList;
import com.brasarix.iam.model.am.AuthReaml;

/**
 * 认证域Dao
 */
public interface AmAuthReamlDao extends BaseDao<AuthReaml, Long> {
	 PageList<AuthReaml> findreamlByAppId(AuthReaml authReaml,Integer pageNum,Integer pageSize);
	/**
	 * Both bindApp and unBindApp take appId first, then reamlId.
	 */
	void bindApp(Long appId, Long reamlId);
	void unBindApp(Long appId, Long reamlId);
	
}
