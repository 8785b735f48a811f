/*
 * Reads the application-function ids assigned to a position through the fully named mapped
 * statement imPositionAppFunc.findAppFuncIdsByPositionId and returns the rows as a list of Long.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.PositionAppFuncDao;
import com.brasarix.iam.model.im.PositionAppFunc;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PositionAppFuncDaoImpl extends BaseDaoImpl<PositionAppFunc, Long> implements PositionAppFuncDao {
	/**
	 * 根据职务id获取应用资源功能id
	 *
	 * @param positionId
	 *            职务id
	 * @return 应用资源功能id集合
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Long> findAppFuncIdsByPositionId(Long positionId) {
		return this.getSqlSession().selectList("imPositionAppFunc.findAppFuncIdsByPositionId", positionId);
	}
}
