/*
 * Defines shared integer constants: template kinds numbered 0 to 5 and form type codes.
 */
package com.hs.gw.form.consts;

public interface FormConst {

	public static final int TEMPLATE_NORMAL = 0;
	public static final int TEMPLATE_GIAN = 1;
	public static final int TEMPLATE_SIHAENG = 2;
	public static final int TEMPLATE_REPORT = 3;
	public static final int TEMPLATE_DUPLINE = 4;
	public static final int TEMPLATE_UNIFORM = 5;

	// Form Type
	public static final int FORMTYPE_LINKAGE          = 0x00100000;
	/**
	 * These codes use only low bits and share none with the linkage flag, so 0x00100000 |
	 * 0x00000004 gives 0x00100004 with both parts recoverable.
	 */
	public static final int FORMTYPE_HWN              = 0x00000001;
	public static final int FORMTYPE_AWP              = 0x00000002;
	public static final int FORMTYPE_BFF              = 0x00000003;
	public static final int FORMTYPE_HWP2002          = 0x00000004;

}
