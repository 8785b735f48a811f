/*
 * Declares a static JDBC connection field that starts as null.
 */
package com.brasarix.iam.data.process;

import java.sql.Connection;

public class SyncCache {
	private static Connection con = null;
}
