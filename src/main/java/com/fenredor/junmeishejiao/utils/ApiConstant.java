/*
 * Declares an empty class in the utils package with no members.
 */
package com.fenredor.junmeishejiao.utils;

public class ApiConstant {
}
