/*
 * Declares an empty class with no fields or methods.
 */
package com.brasarix.iam.data.process;

public class TestAddress {

}
