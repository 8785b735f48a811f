package com.brasarix.iam.dao;

import com.brasarix.iam.model.sys.Terminal;

/**
 * <p>
 * ClassName: TerminalDao <br/>
 * </p>
 * <p>
 *      服务器终端表Dao
 * </p>
 */
public interface TerminalDao extends BaseDao<Terminal, Long> {

	/**
	 * Deletes by the MAC address rather than by the Long id.
	 */
	int delete(String macAddress);
	
	/**
	 * Updates the active or locked flag of the terminal.
	 */
	void updatesfyx(Terminal entity);

}
