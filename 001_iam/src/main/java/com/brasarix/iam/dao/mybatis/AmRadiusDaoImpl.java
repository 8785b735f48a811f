package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.AmRadiusDao;
import com.brasarix.iam.model.am.Radius;

import org.springframework.stereotype.Repository;

/**
 * @Des:Radius
 */
@Repository
public class AmRadiusDaoImpl extends BaseDaoImpl<Radius, Long> implements AmRadiusDao {

}
