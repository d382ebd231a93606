/*
 * Parses package type strings made of a pin count and letters in either order, such as 48LQFP or
 * LQFP48. getPackageFromPackageType and getPinNum use the same two patterns. The is* checks
 * classify the letter part by substring, so one type can satisfy several of them, e.g. VFQFPN
 * matches both isQFP and isQFN.
 */
package org.cysatra.mcu.ui.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PackageTypesDataOption {
	
	/**
	 * Returns the uppercase letter part, e.g. lqfp64 gives LQFP. Input matching neither pattern,
	 * such as QFN32A, falls back to QFP, so isQFP is true for it.
	 */
	public static String getPackageFromPackageType(String packageType) {
		packageType = packageType.trim().toUpperCase();//转为大写
		String type = "";
		String regexNumStart = "^([0-9]+)([-.a-zA-Z-]+)$";// 有数字在前的 Package
		String regexNumEnd = "^([-.a-zA-Z-]+)([0-9]+)$";// 有数字在后面的 Package
		Pattern pattern = Pattern.compile(regexNumStart);
		Matcher matcher = pattern.matcher(packageType);
		if (matcher.find()) {
			type = matcher.group(2);
		} else {
			pattern = Pattern.compile(regexNumEnd);
			Matcher m = pattern.matcher(packageType);
			if (m.find()) {
				type = m.group(1);
			}
		}
		if (type == null || "".equals(type.trim())) {
			type = "QFP";
		}
		return type;
	}
	/**根据芯片型号信息，判断是否是BGA封装
	 * @param packageType
	 * @return
	 */
	public static boolean isBGA(String packageType) {
		String type = getPackageFromPackageType(packageType);		
		boolean flag = false;
		String[] bgaArr = { "BGA", "CPAC", "OPMAC", "PAC", "PGA", "WLCSP" };
		for (String bga : bgaArr) {
			if (type.contains(bga)) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/** 根据芯片型号信息，判断是否是QFP封装
	 * @param packageType
	 * @return
	 */
	public static boolean isQFP(String packageType) {
		String type = getPackageFromPackageType(packageType);			
		boolean flag = false;
		String[] qfpArr = { "QFP", "QUAD", "PFPF", "QFH", "QIC", "QIP"  };
		for (String qfp : qfpArr) {
			if (type.contains(qfp)) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/** 根据芯片型号信息，判断是否是QFN封装
	 * @param packageType
	 * @return
	 */
	public static boolean isQFN(String packageType) {
		String type = getPackageFromPackageType(packageType);		
		boolean flag = false;
		String[] qfnArr = { "QFN", "LCC", "QFI", "QFJ", "VFQFPN" };
		for (String qfn : qfnArr) {
			if (type.contains(qfn)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**根据芯片型号信息，判断是否是SOP封装
	 * @param packageType
	 * @return
	 */
	public static boolean isSOP(String packageType) {
		String type = getPackageFromPackageType(packageType);		
		boolean flag = false;
		// SO matches any type containing it, such as SSOP, TSSOP or SOIC.
		String[] sopArr = { "SO", "DFP", "DIP", "DIC", "DIL", "DSO", "DTP", "MFP", "SQL"};
		for (String sop : sopArr) {
			if (type.contains(sop)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**根据芯片型号信息，返回pin数目
	 * @param pTypeStr
	 * @return
	 */
	public static int getPinNum(String pTypeStr) {
		pTypeStr = pTypeStr.trim();
		int result = 0;
		String regexNumStart = "^([0-9]+)([-.a-zA-Z-]+)$";// 有数字在前的 Package
		String regexNumEnd = "^([-.a-zA-Z-]+)([0-9]+)$";// 有数字在后面的 Package
		// 校验出来的数量
		Pattern pattern = Pattern.compile(regexNumStart);
		Matcher matcher = pattern.matcher(pTypeStr);
		if (matcher.find()) {
			result = Integer.parseInt(matcher.group(1));
		} else {
			pattern = Pattern.compile(regexNumEnd);
			Matcher m = pattern.matcher(pTypeStr);
			if (m.find()) {
				result = Integer.parseInt(m.group(2));
			}
		}

		// 如果算完还小于12，统统算作0；否则向上取为4的倍数
		if (result < 12) {
			result = 0;
		}
		int mod = result % 4;
		if (mod != 0) {
			result += 4 - mod;
		}
		return result;
	}
}
