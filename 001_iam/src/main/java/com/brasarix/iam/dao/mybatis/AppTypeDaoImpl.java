/*
 * Gives the AppType model the inherited generic MyBatis operations under the imAppType statement
 * namespace.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.AppTypeDao;
import com.brasarix.iam.model.im.AppType;

import org.springframework.stereotype.Repository;

@Repository
public class AppTypeDaoImpl  extends BaseDaoImpl<AppType, Long>  implements AppTypeDao{
}
