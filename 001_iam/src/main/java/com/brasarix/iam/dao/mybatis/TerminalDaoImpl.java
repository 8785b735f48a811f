/*
 * Deletes terminals by MAC address and updates their type through the updateType statement.
 */
package com.brasarix.iam.dao.mybatis;

import com.brasarix.iam.dao.TerminalDao;
import com.brasarix.iam.model.sys.Terminal;

import org.springframework.stereotype.Repository;

@Repository
public class TerminalDaoImpl extends BaseDaoImpl<Terminal, Long> implements TerminalDao {
    @Override
    public int delete(String macAddress) {
        // The returned value is the number of rows the deleteone statement removed; zero means no
        // match.
        return super.getSqlSession().delete(findName("deleteone"),macAddress);
    }

    @Override
    public void updatesfyx(Terminal terminal) {
        super.getSqlSession().update(findName("updateType"), terminal);
    }
}
