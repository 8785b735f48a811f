package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasarix.core.model.BaseModel;
import com.brasarix.core.util.GenericsUtil;
import com.brasarix.core.util.PageList;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * The plain service jobs: save, find, list, page, edit and remove.
 */
final class Crud {

	/**
	 * change(id) holds only the id and one new value (read by changed); kept reads a value the
	 * edit must leave alone.
	 */
	static <T extends BaseModel> void check(BaseService<T, Long> service, T row, Function<Long, T> change,
			Function<T, Object> changed, Function<T, Object> kept) {
		assertEquals(100000001, service.save(row).getCode());
		// save fills the id into the row it is given.
		Long id = GenericsUtil.getId(row);
		// With the saved row as filter, the list must match just that row, so test values have to
		// be unique.
		assertEquals(1, service.findList(row).size());
		assertEquals(1, service.findPage(row, 1, 10).getTotalcount().intValue());
		T edit = change.apply(id);
		assertEquals(100000001, service.edit(edit).getCode());
		T found = service.findById(id);
		assertEquals(changed.apply(edit), changed.apply(found));
		// Reading kept from the saved row shows edit leaves fields absent from change as stored.
		assertEquals(kept.apply(row), kept.apply(found));
		service.removeByIds(new Long[] { id });
		assertNull(service.findById(id));
	}

	/**
	 * Saves two rows (set gives each its value), edits the first to its value in capitals, finds it, lists and
	 * pages both (one a page) and removes them.
	 */
	static <T extends BaseModel> void twoRows(BaseService<T, Long> service, Supplier<T> make, BiConsumer<T, String> set,
			Function<T, String> get) {
		// Counts rows already there, so the checks hold when other rows exist.
		int before = service.findList(make.get()).size();
		T a = make.get();
		set.accept(a, "crud-a");
		T b = make.get();
		set.accept(b, "crud-b");
		assertTrue(service.save(a).getSuccess());
		assertTrue(service.save(b).getSuccess());
		Long id = GenericsUtil.getId(a);

		set.accept(a, "CRUD-A");
		assertTrue(service.edit(a).getSuccess());
		assertEquals("CRUD-A", get.apply(service.findById(id)));
		assertEquals(before + 2, service.findList(make.get()).size());
		// Page 2 with one row a page: the total counts every row, the data only one.
		PageList<T> page = service.findPage(make.get(), 2, 1);
		assertEquals(before + 2, page.getTotalcount().intValue());
		assertEquals(1, page.getDataList().size());

		// Both rows go in one call, leaving the count as it was before.
		assertTrue(service.removeByIds(new Long[] { id, GenericsUtil.getId(b) }).getSuccess());
		assertNull(service.findById(id));
		assertEquals(before, service.findList(make.get()).size());
	}
}
