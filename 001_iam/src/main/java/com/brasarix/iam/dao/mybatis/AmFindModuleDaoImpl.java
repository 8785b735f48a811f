/*
 * Adds to the generic FindModule DAO one list query, passing the id straight to the
 * findListByReamlId statement.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.AmFindModuleDao;
import com.brasarix.iam.model.am.FindModule;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AmFindModuleDaoImpl extends BaseDaoImpl<FindModule, Long> implements AmFindModuleDao {

	@Override
	public List<FindModule> findModelByReamlId(Long id){
		return getSqlSession().selectList(
				findName("findListByReamlId"), id);	
	}
}
