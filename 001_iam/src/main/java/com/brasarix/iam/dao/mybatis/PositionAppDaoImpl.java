/*
 * Reads the application ids assigned to a position through the mapped statement
 * imPositionApp.findAppIdsByPositionId, which is named in full here rather than built through
 * findName.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.PositionAppDao;
import com.brasarix.iam.model.im.PositionApp;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PositionAppDaoImpl extends BaseDaoImpl<PositionApp, Long> implements PositionAppDao {
	/**
	 * 根据职务id获取应用资源id
	 *
	 * @param positionId
	 *            职务id
	 * @return 应用id集合
	 */
	@Override
	public List<Long> findAppIdsByPositionId(Long positionId) {
		return this.getSqlSession().selectList("imPositionApp.findAppIdsByPositionId", positionId);
	}
}
