/*
 * Builds an initials string by taking the first letter of each Chinese character's pinyin through
 * pinyin4j, and passes other characters through unchanged.
 */
package com.lanvania.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音
 */
public class HanziToPinyin {

	/**
	 * 取每个汉字拼音的首字母，如"张伟"得到"zw"；非汉字字符原样保留
	 */
	public static String getPinYinHeadChar(String str) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// pinyin4j returns null for characters it has no reading for. A character with several
			// readings uses only the first, so a reading such as "zhang1" contributes 'z'.
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
				sb.append(pinyin[0].charAt(0));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
