package com.solririo.camrea.setting;

/**
 * @category 定义照片质量
 */
public class PhotoQuality {
	/**
	 * 高清照片
	 */
	public static final int QUALITY_HIGH = 0x01;
	/**
	 * 普通照片
	 */
	public static final int QUALITY_NORMAL = 0x00;
}
