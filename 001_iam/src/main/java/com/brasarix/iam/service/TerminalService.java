/*
 * Service contract for Terminal entities, adding deletion by MAC address and a batch operation
 * over ids.
 */
package com.brasarix.iam.service;

import com.brasarix.iam.model.sys.Terminal;

public interface TerminalService extends BaseService<Terminal, Long> {
	public int delete(String macAddress);
	public void sfyx(Long[] ids);
}
