/*
 * Checks the component store and cache: a jar compiled at run time is saved, loaded through
 * SysCompomentCache and configured from attribute xml, and its sn is unique only within one
 * company.
 */
package com.brasarix.iam.data.process;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brasarix.core.util.CurrentAccount;
import com.brasarix.iam.cache.SysCompomentCache;
import com.brasarix.iam.compoment.SyncInteface;
import com.brasarix.iam.model.sys.Compoment;
import com.brasarix.iam.service.SysCompomentService;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

@ProcessTest
class SysCompomentTest {

	@Resource
	SysCompomentService sysCompomentService;
	@Resource
	SysCompomentCache sysCompomentCache;

	@AfterEach
	void logout() {
		CurrentAccount.setCurrentAccount(null);
	}

	@Test
	void storedJarGivesConfiguredInstancesAndItsSnIsUnique() throws Exception {
		CurrentAccount.setCurrentAccount(new CurrentAccount("T3"));
		Long id = Jars.store(sysCompomentService, "T3-COMP", "t3.Sync", Jars.SYNC);
		Compoment again = new Compoment();
		again.setSn("T3-COMP");
		again.setContent(new byte[0]);
		// Same sn in the same company is refused with 100000003; the same object saved under
		// company T3X succeeds with 100000001.
		assertEquals(100000003, sysCompomentService.save(again).getCode());
		again.setCompanySn("T3X");
		assertEquals(100000001, sysCompomentService.save(again).getCode());

		sysCompomentCache.loadAll();
		// getModel builds t3.Sync from the stored jar and sets its code field to 7 from the xml,
		// so execute returns code 7.
		SyncInteface sync = (SyncInteface) sysCompomentCache.getModel(id, "t3.Sync", "<code>7</code>");
		assertEquals(7, sync.execute("x").getCode());
	}
}
