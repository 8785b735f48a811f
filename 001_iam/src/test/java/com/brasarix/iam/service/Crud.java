package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.brasarix.core.model.BaseModel;
import com.brasarix.core.util.GenericsUtil;

import java.util.function.Function;

/**
 * The plain service jobs of access management: save, find, list, page, edit and remove.
 */
final class Crud {

	/**
	 * change(id) holds only the id and one new value (read by changed); kept reads a value the
	 * edit must leave alone.
	 */
	static <T extends BaseModel> void check(BaseService<T, Long> service, T row, Function<Long, T> change,
			Function<T, Object> changed, Function<T, Object> kept) {
		assertEquals(100000001, service.save(row).getCode());
		Long id = GenericsUtil.getId(row);
		assertEquals(1, service.findList(row).size());
		assertEquals(1, service.findPage(row, 1, 10).getTotalcount().intValue());
		T edit = change.apply(id);
		assertEquals(100000001, service.edit(edit).getCode());
		T found = service.findById(id);
		assertEquals(changed.apply(edit), changed.apply(found));
		assertEquals(kept.apply(row), kept.apply(found));
		service.removeByIds(new Long[] { id });
		assertNull(service.findById(id));
	}
}
