package com.hs.gw.xqueue.consts;

/**
 * 문서 교환 팩(pack.dtd, officepack.dtd) 상수.
 */
public interface PackConst {

	/**
	 * pack 의 header 시작 부분(MessageFormat). {0} 발신기관코드, {1} 발신부서코드, {2} 발신기관명(Base64),
	 * {3} 수신부서코드, {4} 일시, {5} 제목(Base64), {6} 문서ID, {7} 문서종류, {8} 발신자명(Base64),
	 * {9} 발신부서명(Base64). 끝의 "</header>" 는 호출자가 붙인다.
	 */
	public static final String XMLHEADER =
		"<header>\n" +
		"<send-orgcode>{0}</send-orgcode>\n" +
		"<send-id>{1}</send-id>\n" +
		"<send-name>{2}</send-name>\n" +
		"<receive-id>{3}</receive-id>\n" +
		"<date>{4}</date>\n" +
		"<title>{5}</title>\n" +
		"<doc-id>{6}</doc-id>\n" +
		"<doc-type type=\"{7}\" name=\"{8}\" dept=\"{9}\"/>\n";
}
