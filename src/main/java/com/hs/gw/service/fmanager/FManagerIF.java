package com.hs.gw.service.fmanager;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.common.HS_ID;

import java.util.ArrayList;

/**
 * 파일을 관리하는 인터페이스
 */
public interface FManagerIF {
	/**
	 * <pre>
	 *  클라이언트로 부터  파일 목록을 받아, 파일을 전송한다.
	 *   inputstream ==>> fid0 fid1 fid2 ... fidN
	 * </pre>
	 * @param transport 파일을 전송하기 위한 transport
	 * @param uwFileCnt 파일의 갯수
	 * @return 파일 전송 성공 여부
	 */
	int getFiles(HNetTransport transport, short uwFileCnt);
	
	/**
	 * <pre>
	 * aFileList에 들어가 있는 HS_ID를 통해 각각의 파일을 가져와 파일 정보를 
	 * transport에 추가 한다.
	 * </pre>
	 * @param hsCurUserID 현재 결재자ID
	 * @param transport 파일을 전송하기 위한 transport
	 * @param aFileList 다운로드 대상 ID들
	 * @return 파일 추가 성공 여부
	 */
	int addFilesToTransport(HS_ID hsCurUserID, HNetTransport transport, ArrayList aFileList);

	/**
	 * 파일을 하나 열어 hnetfile에 담는다.
	 * @param did 파일 ID
	 * @param hnetfile 가져올 데이터를 담는 객체
	 * @return 데이터 가져오기의 성공 여부
	 */
	int getFile(HS_ID did, HNetFile hnetfile);
	
	/**
	 * 문서 타입에 해당하는 실제 파일 ID를 구해 문서를 여는 작업.
	 * @param nOpenType 파일의 열기 타입
	 * @param nOpenSrc 파일의 열기 준비단계
	 * @param nDocumentType 파일이 가져야할 문서타입
	 * @param nOrder 파일의 순서
	 * @param hsFileID 원본 파일 ID
	 * @param shFilePath 결과빛 반환될 파일의 절대경로명
	 * @return 문서를 여는 작업의 성공여부
	 */
	int openFile(int nOpenType, int nOpenSrc, int nDocumentType, int nOrder, HS_ID hsFileID, StringHolder shFilePath);

	/**
	 * 지정한 열기 타입으로 문서를 여는 작업.
	 * @param nOpenType 열기 타입
	 * @param nOpenSrc 열기 준비단계
	 * @param fileID 원본파일 ID
	 * @param shFilePath 결과빛 반환될 파일의 절대경로명
	 * @return 문서를 여는 작업의 성공여부
	 */
	int openFile(int nOpenType, int nOpenSrc, HS_ID fileID, StringHolder shFilePath);

	/**
	 * 문서 ID로 문서를 지정한 경로에 여는 작업.
	 * @param fileID 원본파일ID
	 * @param szFilePath 결과빛 반환될 파일의 절대경로명
	 * @return 문서를 여는 작업의 성공여부
	 */
	int openFile(HS_ID fileID, String szFilePath);
	
	/**
	 * 파일 ID들을 열어 HNetFileArrayList에 파일 목록을 저장한다.
	 * @param aFileID 파일 ID들
	 * @param aHNetFile 파일 정보를 담는 HNetFile들
	 * @return 파일 열기의 성공여부
	 */
	int openFile(ArrayList aFileID, HNetFileArrayList aHNetFile);
	
	/**
	 * 파일 ID를 열어 HNetfile에 파일 정보를 저장한다.
	 * @param hsFileID 파일 ID
	 * @param hnetfile 파일 객체
	 * @return 파일 열기의 성공여부
	 */
	int openFile(HS_ID hsFileID, HNetFile hnetfile);
	
	/**
	 * 파일 ID들을 열어 파일 정보와 ResultSet들을 함께 모은다.
	 * @param aFileID 파일 ID들
	 * @param aHNetFile 파일 정보를 담는 HNetFile들
	 * @param resultSets 가져온 데이터의 ResultSet들
	 * @return 파일 열기의 성공 여부
	 */
	int openFilesOneSession(ArrayList aFileID, HNetFileArrayList aHNetFile, ArrayList resultSets);
}
