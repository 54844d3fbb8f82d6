/*
 * Holds integer codes for element events and parse kinds, plus single-bit element flags that are
 * combined with bitwise OR into stop-condition masks.
 */
package com.hs.gw.service.xml.hox.consts;

public class HOXConst {
	
	public static final int EVENT_START_ELEMENT = 1;
	public static final int EVENT_END_ELEMENT = 2;
	
	/**
	 * The codes in this group and the next share the values 1 to 4 pairwise, so AI equals
	 * APPRINFO, CI equals CONTENTINFO, and so on.
	 */
	public static final int HOXPARSE_AI = 1;
	public static final int HOXPARSE_CI = 2;
	public static final int HOXPARSE_EI = 3;
	public static final int HOXPARSE_EXD = 4;
	
	public static final int HOXPARSE_APPRINFO = 1;
	public static final int HOXPARSE_CONTENTINFO = 2;
	public static final int HOXPARSE_EXAMINFO = 3;
	public static final int HOXPARSE_EXAMINERDETAILINFO = 4;
	
	/**
	 * Each flag is a distinct bit (1, 2, 4, 8, 16), so flags combine with | and are tested with &.
	 */
	public static final int STOP_COND_ELEM_DOCINFO = 1;
	public static final int STOP_COND_ELEM_APPROVALFLOW = 1 << 1;
	public static final int STOP_COND_ELEM_EXAMREQUEST = 1 << 2;
	public static final int STOP_COND_ELEM_PREVIEWINFO = 1 << 3;
	public static final int STOP_COND_ELEM_SHAREDINFO = 1 << 4;
	
	/**
	 * For example, STOP_COND_AI_APPR is 1|2|8|16 = 27, while STOP_COND_ALL sets all five bits,
	 * giving 31.
	 */
	public static final int STOP_COND_AI_APPR = STOP_COND_ELEM_DOCINFO | STOP_COND_ELEM_APPROVALFLOW | STOP_COND_ELEM_PREVIEWINFO | STOP_COND_ELEM_SHAREDINFO;
	public static final int STOP_COND_AI_EXAM = STOP_COND_ELEM_DOCINFO | STOP_COND_ELEM_EXAMREQUEST;
	public static final int STOP_COND_CI = STOP_COND_ELEM_DOCINFO;
	public static final int STOP_COND_ALL = STOP_COND_ELEM_DOCINFO | STOP_COND_ELEM_APPROVALFLOW | STOP_COND_ELEM_EXAMREQUEST | STOP_COND_ELEM_PREVIEWINFO | STOP_COND_ELEM_SHAREDINFO;
	
}
