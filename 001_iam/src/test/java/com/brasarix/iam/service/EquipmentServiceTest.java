package com.brasarix.iam.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brasarix.iam.IamTest;
import com.brasarix.iam.LoggedIn;
import com.brasarix.iam.model.im.Equipment;
import com.brasarix.iam.model.im.EquipmentType;
import com.brasarix.iam.model.im.EquipmentUser;
import com.brasarix.iam.model.sys.Field;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

/**
 * Runs as account 9001 of company T9. Saving an equipment type creates a table named by its table
 * name, and removing the type drops that table.
 */
@IamTest
@LoggedIn(company = "T9", id = 9001, loginName = "t9admin")
class EquipmentServiceTest {

	@Resource
	EquipmentService equipmentService;
	@Resource
	EquipmentTypeService equipmentTypeService;
	@Resource
	SysFieldService sysFieldService;
	@Resource
	JdbcService jdbcService;

	/**
	 * Only the table name is set. The id is filled in by save and is read later through getId.
	 */
	static EquipmentType type(String tableName) {
		EquipmentType type = new EquipmentType();
		type.setTableName(tableName);
		return type;
	}

	/**
	 * The type must be saved first, because its id is read here.
	 */
	static Equipment equipment(String sn, EquipmentType type, Map<String, Object> attrs) {
		Equipment equipment = new Equipment();
		equipment.setSn(sn);
		equipment.setEquipmentTypeId(type.getId());
		equipment.setExtraAttrs(attrs);
		return equipment;
	}

	static Map<String, Object> attrs(String imei) {
		Map<String, Object> attrs = new HashMap<String, Object>();
		attrs.put("IMEI", imei);
		return attrs;
	}

	/**
	 * Counts schema tables with exactly this name: 1 while the type's table exists, 0 after it is
	 * dropped.
	 */
	int tables(String name) {
		return jdbcService.findList("SELECT * FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME = ?", name).size();
	}

	@Test
	void typeTableHoldsTheEquipmentAttributes() {
		EquipmentType type = type("T9_PHONE");
		assertEquals(100000001, equipmentTypeService.save(type).getCode());
		// The same table name again is refused with 100000003, and the first type stays.
		assertEquals(100000003, equipmentTypeService.save(type("T9_PHONE")).getCode());
		assertEquals(100000002, equipmentTypeService.save(type("T9-PHONE")).getCode()); // only a plain table name
		// An edit is held to the same name rule, so the table keeps the name T9_PHONE.
		EquipmentType rename = type("T9-PHONE");
		rename.setId(type.getId());
		assertEquals(100000002, equipmentTypeService.edit(rename).getCode());
		assertEquals(1, tables("T9_PHONE"));
		// Saving the type also adds five basic fields to SYS_FIELD, and exactly one of them has a
		// default value.
		assertEquals(5, jdbcService.findList("SELECT * FROM SYS_FIELD WHERE OBJ_ID = ? AND IS_BASIC = 1", type.getId()).size());
		assertEquals(1, jdbcService.findList("SELECT * FROM SYS_FIELD WHERE OBJ_ID = ? AND DEFAULT_VALUE IS NOT NULL", type.getId()).size());
		Field imei = new Field();
		imei.setObjId(type.getId());
		imei.setName("IMEI");
		imei.setLen(32);
		imei.setIsBasic(Field.BASIC_FIELD_NO);
		// IMEI is declared unique among equipment of this type, which is why a second "111" below
		// is refused.
		imei.setIsUnique(1);
		sysFieldService.save(imei);

		Equipment phone = equipment("t9phone", type, attrs("111"));
		phone.setToken("tok");
		assertEquals(100000001, equipmentService.save(phone).getCode());
		// A second equipment with the same sn is refused with 100000003, even with a different
		// IMEI.
		assertEquals(100000003, equipmentService.save(equipment("t9phone", type, attrs("999"))).getCode());
		// A new sn that repeats the unique IMEI "111" is refused with 100000002.
		assertEquals(100000002, equipmentService.save(equipment("t9phone2", type, attrs("111"))).getCode());
		// A null IMEI does not collide with the unique check.
		assertEquals(100000001, equipmentService.save(equipment("t9phone3", type, attrs(null))).getCode());
		// The refused saves left the first equipment's IMEI unchanged.
		assertEquals("111", equipmentService.findById(phone.getId()).getExtraAttrs().get("IMEI"));

		Equipment edit = equipment("t9phone", type, attrs("222"));
		edit.setId(phone.getId());
		edit.setToken("tok2");
		assertEquals(100000001, equipmentService.edit(edit).getCode());
		// The status is applied through updateStatus, after the edit.
		edit.setStatus(2);
		equipmentService.updateStatus(edit);
		Equipment found = equipmentService.findById(phone.getId());
		assertEquals("222", found.getExtraAttrs().get("IMEI"));
		assertEquals("tok2", found.getToken());
		assertEquals(Integer.valueOf(2), found.getStatus());

		equipmentService.removeByIds(new Long[] { phone.getId() });
		assertEquals(0, jdbcService.findList("SELECT * FROM IM_EQUIPMENT WHERE ID = ?", phone.getId()).size());
		equipmentTypeService.removeByIds(new Long[] { type.getId() });
		assertEquals(0, tables("T9_PHONE"));
	}

	/**
	 * One import row. USERID holds comma-separated user ids, and IMEI goes to the type's own
	 * table.
	 */
	static Map<String, Object> row(String sn, String userIds) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("EQUIPMENT_SN", sn);
		row.put("EQUIPMENT_STATUS", 1);
		row.put("EQUIPMENT_TOKEN", sn + "-token");
		row.put("USERID", userIds);
		row.put("IMEI", sn + "-imei");
		return row;
	}

	@Test
	void importAndUserLinks() {
		jdbcService.executeSql("INSERT INTO IM_USER_TYPE (ID, TABLE_NAME, COMPANY_SN) VALUES (9401, 'SENSE_USER', 'T9')");
		// Only users 9402 and 9403 exist. The row with 9499 refers to a missing user, and the
		// third row has an empty user list.
		jdbcService.executeSql("INSERT INTO IM_USER (ID, SN, USER_TYPE_ID, COMPANY_SN) VALUES (9402, 't9user', 9401, 'T9'), (9403, 't9user2', 9401, 'T9')");
		EquipmentType type = type("T9_CARD");
		equipmentTypeService.save(type);
		// The IMEI column is added straight to the type table, not through SYS_FIELD.
		jdbcService.executeSql("ALTER TABLE T9_CARD ADD IMEI VARCHAR(32)");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(Arrays.asList(row("t9card1", "9402,9403"),
				row("t9card2", "9402,9499"), row("t9card3", "")));
		equipmentService.importEquipment(rows, type.getId());
		List<Map<String, Object>> saved = jdbcService.findList(
				"SELECT E.SN, E.SOURCE, E.USER_IDS, E.TOKEN, C.IMEI FROM IM_EQUIPMENT E, T9_CARD C WHERE C.ID = E.ID AND E.EQUIPMENT_TYPE_ID = ?", type.getId());
		// Only t9card1 is kept. The rows with the unknown user and the empty user list are left
		// out.
		assertEquals(1, saved.size());
		// Imported equipment gets SOURCE 2. The expected text follows the column order of the
		// SELECT.
		assertEquals("{SN=t9card1, SOURCE=2, USER_IDS=9402,9403, TOKEN=t9card1-token, IMEI=t9card1-imei}", saved.get(0).toString());

		Equipment card = new Equipment();
		card.setSn("t9card1");
		Long cardId = equipmentService.findByObject(card).getId();
		// After both users are linked, removing one leaves exactly the other.
		equipmentService.saveEquipmentUsers(Arrays.asList(9402L, 9403L), Arrays.asList(cardId));
		EquipmentUser filter = new EquipmentUser();
		filter.setEquipmentId(cardId);
		assertEquals(2, equipmentService.findEquipmentUserList(filter, 1, 10).getTotalcount().intValue());
		equipmentService.removeEquipmentUsers(Arrays.asList(9402L), Arrays.asList(cardId));
		List<EquipmentUser> left = equipmentService.findEquipmentUserList(filter, 1, 10).getDataList();
		assertEquals(1, left.size());
		assertEquals(Long.valueOf(9403L), left.get(0).getUserId());
	}
}
