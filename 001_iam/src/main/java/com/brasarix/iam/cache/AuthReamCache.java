/*
 * Caches the login modules and find modules of each auth realm returned by the service. Entries
 * are keyed by the company serial number and the realm serial number joined with an underscore.
 * The inherited reload thread calls loadAll, which puts fresh lists over the old entries; realms
 * no longer returned keep their earlier entries. Both lookups build the key from the company of
 * CurrentAccount. They return a new list that is empty when nothing is cached.
 */
package com.brasarix.iam.cache;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.iam.model.am.AuthReaml;
import com.brasarix.iam.model.am.FindModule;
import com.brasarix.iam.model.am.LoginModule;
import com.brasarix.iam.service.AmAuthReamlService;
import com.brasarix.iam.service.AmFindModuleService;
import com.brasarix.iam.service.AmLoginModuleService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component("authReamCache")
public class AuthReamCache extends BaseCache {

	@Resource
	private AmAuthReamlService amAuthReamlService;
	@Resource
	private AmLoginModuleService amLoginModuleService;
	@Resource
	private AmFindModuleService amFindModuleService;

	/**
	 * Key example: company "C1" and realm "R1" give "C1_R1", and both maps use the same key.
	 */
	private Map<String, List<LoginModule>> loginModuleCache = new ConcurrentHashMap<String, List<LoginModule>>();
	private Map<String, List<FindModule>> findModuleCache = new ConcurrentHashMap<String, List<FindModule>>();

	@Override
	public void loadAll() {
		List<AuthReaml> list = amAuthReamlService.findAll();
		if (list != null) {
			for (AuthReaml authReaml : list) {
				findModuleCache.put(authReaml.getCompanySn() + "_" + authReaml.getSn(), amFindModuleService.findListByReamlId(authReaml.getId()));
				loginModuleCache.put(authReaml.getCompanySn() + "_" + authReaml.getSn(), amLoginModuleService.findListByReamlId(authReaml.getId()));
			}
		}
	}

	public List<LoginModule> findListLoginModuleByReamlSn(String sn) {
		// Copying into a new list lets callers add or remove items without changing the cached
		// list; the module objects themselves are shared.
		List<LoginModule> authReamlModules = new ArrayList<>();
		List<LoginModule> mapModule = loginModuleCache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_" + sn);
		if (mapModule != null) {
			for (LoginModule loginModule : mapModule) {
				authReamlModules.add(loginModule);
			}
		}
		return authReamlModules;
	}

	
	public List<FindModule> findListFindModuleByReamlSn(String sn) {
		List<FindModule> authReamlModules = new ArrayList<FindModule>();
		List<FindModule> mapModule = findModuleCache.get(CurrentAccount.getCurrentAccount().getCompanySn() + "_" + sn);
		if (mapModule != null) {
			for (FindModule findModule : mapModule) {
				authReamlModules.add(findModule);
			}
		}
		return authReamlModules;
	}
}
