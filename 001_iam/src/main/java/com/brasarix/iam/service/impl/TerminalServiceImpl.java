/*
 * Spring service for Terminal records that adds deletion by MAC address and a batch change setting
 * type 0 on the given ids, beside the inherited operations.
 */
package com.brasarix.iam.service.impl;

import com.brasarix.iam.dao.TerminalDao;
import com.brasarix.iam.model.sys.Terminal;
import com.brasarix.iam.service.TerminalService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("sysTerminalService")
public class TerminalServiceImpl extends BaseServiceImpl<Terminal, Long> implements TerminalService {

    private TerminalDao terminalDao;

    @Resource
    public void setTerminalDao(TerminalDao terminalDao) {
        this.terminalDao = terminalDao;
        this.baseDao = terminalDao;
    }

    @Override
    public int delete(String macAddress){ 
    	
        	return terminalDao.delete(macAddress);
    
    }

	/**
	 * One Terminal is reused for all ids, with only id and type set, and updatesfyx is called once
	 * per id.
	 */
	@Override
	public void sfyx(Long[] ids) {
		Terminal terminal = new Terminal();	        
        for(Long id :ids){
        	terminal.setId(id);
        	terminal.setType(0);	      
        	terminalDao.updatesfyx(terminal);
        }
	}

}
