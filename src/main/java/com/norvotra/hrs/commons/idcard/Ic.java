/*
 * Upgrades a 15-digit identity number to 18 digits by inserting "19" after the area code and
 * appending a weighted-sum check character.
 */
package com.norvotra.hrs.commons.idcard;

/**
 * 身份证号工具
 */
public class Ic {

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	/**
	 * 15位身份证号转18位：地区码后补"19"，末尾加 GB 11643 校验码
	 */
	public static String get18Ic(String ic15) {
		String ic17 = ic15.substring(0, 6) + "19" + ic15.substring(6);
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (ic17.charAt(i) - '0') * WEIGHTS[i];
		}
		// The weighted sum mod 11 picks the check character; for example, remainder 5 gives '7'.
		return ic17 + CHECK_CODES[sum % 11];
	}
}
