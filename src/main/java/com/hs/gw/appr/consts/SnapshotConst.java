package com.hs.gw.appr.consts;

/**
 * 스냅샷 상수집합 <br>
 * com.hs.gw.appr.consts.ApprConst 내용에서 분리한 상세 상수
 * 
 */
@SuppressWarnings("DM_DEFAULT_ENCODING")
public class SnapshotConst {
	/**
	 * TABLE_NAME, SQL_SELECT and SQL_DELETE are parallel arrays: entry i of each refers to the
	 * same table. Reordering or inserting in one array without the others breaks that match.
	 */
	public static final String[] TABLE_NAME = {
        "approval", 			// AppovalDO.java 테이블(APPROVAL) 과 연관없음
        "apprprocvariable", 	// APPROVALPROCVARIABLE 테이블 - APPROVAL 테이블과 1:1관계
        "participant", 			// SIGNER 테이블 (apprid조건으로 findByApprId이용) 
        "flow", 				// APPROVALCONTENT 테이블 - APPROVAL 테이블과 1:1관계
        "document", 			// DOCMBR(objectinfoid), ATTACH 테이블 조회의 결과를 이용 조회
        "docmbr", 				// DOCMBR(objectinfoid) 테이블
        "exam", 				// EXAM 테이블 (apprid조건으로 ExamDo.findAllObjectsByApprId함수로 조회 )
        "fldrmbr" 				// FLDRMBR(fldrmbrid) 테이블
	};
	
	/**
	 * Each query has a single parameter. It is apprid, except for objectinfoid in entries 4 and 5
	 * and fldrmbrid in entry 7.
	 */
	public static final String[] SQL_SELECT = {
		"select * from approval where apprid = ?",
        "select * from apprprocvariable where apprid = ?",
        "select * from participant where apprid = ?",
		"select * from flow where apprid = ?",
        "select * from document where objectid in (select objectid from docmbr where objectinfoid = ?)",
        "select * from docmbr where objectinfoid = ?",						
		"select * from exam where apprid = ?",
        "select * from fldrmbr where fldrmbrid = ?"

	};

	/**
	 * Entry 4 finds its document rows through docmbr. It therefore has to run before entry 5
	 * deletes those docmbr rows; otherwise the subquery is empty and the documents stay.
	 */
	public static final String[] SQL_DELETE = {
	    "delete approval where apprid = ?",
        "delete apprprocvariable where apprid = ?",
        "delete participant where apprid = ?",
		"delete flow where apprid = ?",
        "delete document where objectid in (select objectid from docmbr where objectinfoid = ?)",
        "delete docmbr where objectinfoid = ?",						
		"delete exam where apprid = ?",
        "delete fldrmbr where fldrmbrid = ?"
	};
	
	/**
	 * Each entry's comment gives its index followed by the field pair it applies to. The indexes
	 * are grouped as 0..3 main data, 4..5 sub data and 6..7 owner data.
	 */
	public static final int[] DOCUMENT_TYPE = {
		11,		// 0 = doc_id, document 						<- main_data
		24,		// 1 = proc_id, processedContent 				<- main_data
		13,		// 2 = proc_id, new attachment 				<- main_data
		12,		// 3 = proc_id, new attachment name				<- main_data
	
		14,		// 4 = proc_id, streamFlowPoint 					<- sub_data
		15,		// 5 = proc_id, new binary(ex. image quality)	<- sub_data

		19,		// 6 = orgID, userExaminer 						<- owner_data
		44		// 7 = orgID, userOrganization 					<- owner_data
	};
}
