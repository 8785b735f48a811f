/*
 * Converts text to pinyin one char at a time with pinyin4j, in lower case, without tone marks, and
 * with ü written as v.
 */
package com.brasarix.core.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ChineseCharacterUtil {

	/**
	 * Hanzi to lower-case pinyin without tones: whole syllables when full, else their first
	 * letters. Other characters are kept as they are.
	 */
	public static String convertHanzi2Pinyin(String hanzi, boolean full) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder result = new StringBuilder();
		for (char c : hanzi.toCharArray()) {
			String[] syllables;
			try {
				// A character with several readings yields several syllables, and only the first
				// is used.
				syllables = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				throw new IllegalStateException(e);
			}
			// A character with no reading, such as a Latin letter or a digit, is appended
			// unchanged.
			if (syllables == null || syllables.length == 0) {
				result.append(c);
			} else {
				// For example, 中国 gives zhongguo when full is true and zg when it is false.
				result.append(full ? syllables[0] : syllables[0].substring(0, 1));
			}
		}
		return result.toString();
	}
}
