/*
 * Checks the ticket id format from the injected generator and from one built directly: a prefix, a
 * counter that rises by one between calls, a 48-character alphanumeric body that differs on each
 * call, and an optional suffix.
 */
package com.brasarix.iam.ticket.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasarix.iam.IamTest;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

@IamTest
class UniqueTicketIdGeneratorTest {

	@Resource
	UniqueTicketIdGenerator uniqueTicketIdGenerator;

	@Test
	void idsCountUpWithRandomBody() {
		String first = uniqueTicketIdGenerator.getNewTicketId("ST");
		String second = uniqueTicketIdGenerator.getNewTicketId("ST");
		assertTrue(first.matches("ST-\\d+-[0-9A-Za-z]{48}"), first);
		assertTrue(second.matches("ST-\\d+-[0-9A-Za-z]{48}"), second);
		assertEquals(Long.parseLong(first.split("-")[1]) + 1, Long.parseLong(second.split("-")[1]));
		assertNotEquals(first.split("-")[2], second.split("-")[2]);

		// A fresh generator starts its counter at 1 and appends the given suffix after the body.
		String withSuffix = new DefaultUniqueTicketIdGenerator(36, "node1").getNewTicketId("TGT");
		assertTrue(withSuffix.matches("TGT-1-[0-9A-Za-z]{48}-node1"), withSuffix);
	}
}
