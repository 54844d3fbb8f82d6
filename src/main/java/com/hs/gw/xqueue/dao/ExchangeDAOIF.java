package com.hs.gw.xqueue.dao;

import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.xqueue.ExchangeInfo;

/**
 * 테이블 EXCHANGE. insert/update 메소드는 문장을 tm 의 트랜잭션에 추가만 한다. 조회는 행이 없으면 3202.
 */
public interface ExchangeDAOIF {
	/** 일련번호(SEQNO)는 현재 최댓값 + 1 로 매긴다. */
	public int insert(TManagerIF tm, ExchangeInfo info);

	/** 발신/수신/문서종류가 같고 아직 가져가지 않은(STATUS 0) 가장 오래된 건. */
	public int getRegisteredExchangeInfo(TManagerIF tm, HS_ID hsSenderID, HS_ID hsReceiverID, short sDocType,
			ExchangeInfo info);

	public int getExchangeInfoBySeqNo(TManagerIF tm, int nSeqNo, ExchangeInfo info);

	/**
	 * nSeqNo selects the row and nStatus becomes its STATUS.
	 */
	public int updateStatus(TManagerIF tm, int nSeqNo, int nStatus);

	/** 교환 ID 의 상태를 ulType 으로 바꾸는 문장을 tm 에 추가한다. */
	public int updateAddToTM(TManagerIF tm, HS_ID hsExchangeID, int ulType);
}
