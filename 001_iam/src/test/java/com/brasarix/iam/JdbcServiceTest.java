/*
 * Runs JdbcService against the test database through raw SQL. It checks statements with and
 * without bind parameters, single-row maps, and sorted paging, including an empty result.
 */
package com.brasarix.iam;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brasarix.core.model.BaseModel;
import com.brasarix.core.util.PageList;
import com.brasarix.iam.service.JdbcService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

@IamTest
class JdbcServiceTest {

	@Resource
	JdbcService jdbcService;

	@Test
	void rawSqlAndPaging() {
		jdbcService.executeSql("CREATE TABLE T_JDBC (ID INT, NAME VARCHAR(10))");
		jdbcService.executeSql("INSERT INTO T_JDBC VALUES (1, 'a'), (2, 'b')");
		// A parameterized insert returns the number of affected rows, here 1.
		assertEquals(1, jdbcService.executeSql("INSERT INTO T_JDBC VALUES (?, ?)", 3, "c"));

		assertEquals(3, jdbcService.findList("SELECT * FROM T_JDBC").size());
		List<Map<String, Object>> rows = jdbcService.findList("SELECT NAME FROM T_JDBC WHERE ID > ?", 1);
		assertEquals(2, rows.size());
		// Row maps are keyed by the column label the database reports, here NAME.
		assertEquals("b", jdbcService.queryForMap("SELECT NAME FROM T_JDBC WHERE ID = 2").get("NAME"));
		assertEquals("c", jdbcService.queryForMap("SELECT NAME FROM T_JDBC WHERE ID = ?", 3).get("NAME"));

		BaseModel desc = new BaseModel();
		// The sort is a JSON list of property/direction pairs. Sorting by ID descending gives c,
		// b, a, so with 2 rows per page, page 1 holds c and b and page 2 holds a.
		desc.setSort("[{\"property\":\"ID\",\"direction\":\"DESC\"}]");
		PageList page1 = jdbcService.findPage("SELECT ID, NAME FROM T_JDBC", desc, 1, 2);
		// The total counts every matching row, 3, not just the rows on the page.
		assertEquals(3, page1.getTotalcount().intValue());
		assertEquals(2, page1.getDataList().size());
		assertEquals("c", ((Map) page1.getDataList().get(0)).get("NAME"));
		PageList page2 = jdbcService.findPage("SELECT ID, NAME FROM T_JDBC", desc, 2, 2);
		assertEquals(1, page2.getDataList().size());
		assertEquals("a", ((Map) page2.getDataList().get(0)).get("NAME"));

		// No matching rows give a total of 0 and an empty list, not null.
		PageList none = jdbcService.findPage("SELECT ID FROM T_JDBC WHERE ID > 9", new BaseModel(), 1, 2);
		assertEquals(0, none.getTotalcount().intValue());
		assertEquals(0, none.getDataList().size());
	}
}
