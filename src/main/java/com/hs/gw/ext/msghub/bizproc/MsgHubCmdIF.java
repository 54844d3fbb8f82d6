package com.hs.gw.ext.msghub.bizproc;

import com.hs.frmwk.xml.dom.Element;

/**
 *	MSG HUB의 커맨드 인터페이스 
 */  
public interface MsgHubCmdIF {
	/**
	 * @return 실행 결과
	 */
	public String getResult();

	
	/**
	 * @param element	커맨드 실행에 필요한 데이터
	 * @param isUpdate  업데이트 모드로 실행
	 * @return 실행결과 0:성공, 그외 실패
	 */
	public int execute(Element element, boolean isUpdate);
}
