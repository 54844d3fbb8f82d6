package com.hs.gw.reply.consts;

/**
 * Reply status codes are stored as single ASCII digit bytes, '0' through '6', not as the numbers 0
 * through 6.
 */
public interface ReplyAssignConst
{
	byte REPLYSTATUS_NOTYET = '0';		// 요청 전
	byte REPLYSTATUS_WAIT = '1';		// 요청 중
	byte REPLYSTATUS_REPLYSEND = '2';	// 회신 중
	byte REPLYSTATUS_REJECT = '3';		// 회신 반송
	byte REPLYSTATUS_WITHDRAWAL = '4';	// 회신 회수
	byte REPLYSTATUS_REPLYDRAFT = '5';	// 회신 초안저장
	byte REPLYSTATUS_FINISH = '6';		// 회신 완료
}
